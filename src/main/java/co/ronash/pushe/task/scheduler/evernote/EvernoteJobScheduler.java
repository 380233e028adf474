/*
 * Schedules background tasks through the android-job JobManager and also acts as its JobCreator.
 * The constructor registers the instance, so every job the manager runs is built by create() as a
 * TaskJob carrying its tag. schedule() builds a one-off or a periodic request, depending on the
 * task's period. It stores the returned job id in Preferences under the job tag, and cancel()
 * later reads that id back to cancel the job.
 */
package co.ronash.pushe.task.scheduler.evernote;

import android.content.Context;

import co.ronash.pushe.log.PusheLog;
import co.ronash.pushe.storage.Preferences;
import co.ronash.pushe.task.TaskOptions;
import co.ronash.pushe.task.scheduler.TaskScheduler;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

public class EvernoteJobScheduler implements TaskScheduler, JobCreator {

    public EvernoteJobScheduler(Context context) {
        JobManager.create(context).addJobCreator(this);
    }

    private JobRequest createOneOffRequest(String jobTag, TaskOptions options) {
        JobRequest.Builder jb = new JobRequest.Builder(jobTag);
        applyCommonSettings(jb, options);
        // The window start is shifted by one millisecond, so a window of 0 to 60000 becomes 1 to
        // 60000, while the end is kept.
        jb.setExecutionWindow(options.getWindowStart() + 1, options.getWindowEnd());
        return jb.build();
    }

    /**
     * Shared by both request kinds: it sets the replace-existing flag, persistence across reboot,
     * and a CONNECTED network requirement only when the task needs the network.
     */
    private void applyCommonSettings(JobRequest.Builder jb, TaskOptions options) {
        jb.setUpdateCurrent(options.isUpdateCurrent());
        jb.setPersisted(options.isPersisted());
        if (options.needsNetwork())
            jb.setRequiredNetworkType(JobRequest.NetworkType.CONNECTED);
        else
            jb.setRequiredNetworkType(JobRequest.NetworkType.ANY);
    }

    private JobRequest createPeriodicRequest(String jobTag, TaskOptions options) {
        Long interval = options.getPeriod();
        // Only a random share of up to a quarter of the period is added; the quarter itself is
        // not. For a period of 3600000 ms, staticDelay is 900000, and the final interval falls
        // between 3600000 and 4499999 ms.
        Long staticDelay = interval / 4;
        Long randomDelay = Long.valueOf((int) (staticDelay * Math.random()));

        JobRequest.Builder jb = new JobRequest.Builder(jobTag);
        applyCommonSettings(jb, options);
        jb.setPeriodic(interval + randomDelay);
        return jb.build();
    }

    @Override
    public void cancel(Context context, String jobTag) {
        Preferences prefUtils = Preferences.getInstance(context);
        // A tag never scheduled, or an id of 0 or less, leaves everything untouched.
        if (prefUtils.contains(jobTag)) {
            int jobId = prefUtils.getInt(jobTag, 0);
            if (jobId > 0) {
                JobManager.create(context).cancel(jobId);
                PusheLog.debug("Cancel job :" + jobId);
            }
        }
    }

    @Override
    public void schedule(Context context, String jobTag, TaskOptions options) {
        // The period must be non-null, because the comparison below unboxes it.
        assert options.getPeriod() != null;
        JobRequest jobRequest;
        if (options.getPeriod() <= 0) {
            jobRequest = createOneOffRequest(jobTag, options);
        } else {
            jobRequest = createPeriodicRequest(jobTag, options);
        }
        int jobId = jobRequest.schedule();
        // Overwrites any id stored earlier for the same tag, so cancel() only reaches the most
        // recent job.
        Preferences.getInstance(context).put(jobTag, jobId);
    }

    @Override
    public Job create(String jobType) {
        return new TaskJob(jobType);
    }

}
