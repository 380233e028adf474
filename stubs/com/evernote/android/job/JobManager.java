/*
 * Stand-in for Evernote's android-job library (com.evernote:android-job needs androidx.core, which
 * no reachable registry serves): runs each job on the main looper when its window opens (a
 * periodic job after each period), waiting while it needs a network that is not connected.
 */
package com.evernote.android.job;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class JobManager {

    /** How long a job that needs the network waits before looking again. */
    private static final long NETWORK_WAIT = 30000L;

    static JobManager instance;
    private final List<JobCreator> creators = new ArrayList<>();
    private final Map<Integer, JobRequest> jobs = new HashMap<>();
    private Context context;
    private int lastId;

    /** The one JobManager, now using the given context's application. */
    public static synchronized JobManager create(Context context) {
        if (instance == null) {
            instance = new JobManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public synchronized void addJobCreator(JobCreator creator) {
        creators.add(creator);
    }

    /** With update current, a job already scheduled under the same tag is cancelled first. */
    synchronized int schedule(JobRequest request) {
        if (request.updateCurrent) {
            for (JobRequest job : new ArrayList<>(jobs.values())) {
                if (job.tag.equals(request.tag)) {
                    cancel(job.id);
                }
            }
        }
        request.id = ++lastId;
        request.handler = new Handler(Looper.getMainLooper());
        jobs.put(request.id, request);
        request.handler.postDelayed(() -> run(request),
                request.period > 0 ? request.period : request.start);
        return request.id;
    }

    public synchronized void cancel(int id) {
        JobRequest request = jobs.remove(id);
        if (request != null) {
            request.handler.removeCallbacksAndMessages(null);
        }
    }

    private void run(JobRequest request) {
        Job job = null;
        synchronized (this) {
            if (request.networkType == JobRequest.NetworkType.CONNECTED && !isConnected()) {
                request.handler.postDelayed(() -> run(request), NETWORK_WAIT);
                return;
            }
            if (request.period > 0) {
                request.handler.postDelayed(() -> run(request), request.period);
            } else {
                jobs.remove(request.id);
            }
            for (JobCreator creator : creators) {
                job = creator.create(request.tag);
                if (job != null) {
                    job.context = context;
                    break;
                }
            }
        }
        if (job != null) {
            // Runs on the main thread and its result is ignored, unlike android-job, which runs
            // jobs in the background and reschedules on RESCHEDULE.
            job.onRunJob();
        }
    }

    private boolean isConnected() {
        ConnectivityManager cm = context.getSystemService(ConnectivityManager.class);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
