package co.ronash.pushe.task.scheduler.a;

import android.content.Context;

import co.ronash.pushe.log.PusheLog;
import co.ronash.pushe.storage.Preferences;
import co.ronash.pushe.task.a.d;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

public class EvernoteJobScheduler implements co.ronash.pushe.task.scheduler.a_2, JobCreator {

    public EvernoteJobScheduler(Context context) {
        JobManager.create(context).addJobCreator(this);
    }

    private JobRequest createOneOffRequest(String jobTag, d task) {
        JobRequest.Builder jb = new JobRequest.Builder(jobTag);
        applyCommonSettings(jb, task);
        jb.setExecutionWindow(task.b() + 1, task.a());
        return jb.build();
    }

    private void applyCommonSettings(JobRequest.Builder jb, d task) {
        jb.setUpdateCurrent(task.h());
        jb.setPersisted(task.f());
        if (task.g())
            jb.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
        else
            jb.setRequiredNetworkType(JobRequest.NetworkType.ANY);
    }

    private JobRequest createPeriodicRequest(String jobTag, d task) {
        Long interval = task.c();
        Long staticDelay = interval / 4;
        Long randomDelay = Long.valueOf((int) (staticDelay * Math.random()));

        JobRequest.Builder jb = new JobRequest.Builder(jobTag);
        applyCommonSettings(jb, task);
        jb.setPeriodic(interval + randomDelay);
        return jb.build();
    }

    @Override
    public void a(Context context, String jobTag) {
        Preferences prefUtils = Preferences.getInstance(context);
        if (prefUtils.contains(jobTag)) {
            int jobId = prefUtils.getInt(jobTag, 0);
            if (jobId > 0) {
                JobManager.create(context).cancel(jobId);
                PusheLog.debug("Cancel job :" + jobId);
            }
        }
    }

    @Override
    public void a(Context context, String jobTag, d task) {
        assert task.c() != null;
        JobRequest jobRequest;
        if (task.c() <= 0) {
            jobRequest = createOneOffRequest(jobTag, task);
        } else {
            jobRequest = createPeriodicRequest(jobTag, task);
        }
        int jobId = jobRequest.schedule();
        Preferences.getInstance(context).put(jobTag, jobId);
    }

    @Override
    public Job create(String jobType) {
        return new a_2(jobType);
    }

}
