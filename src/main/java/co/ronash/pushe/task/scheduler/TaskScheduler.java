package co.ronash.pushe.task.scheduler;

import android.content.Context;

import co.ronash.pushe.task.TaskOptions;

/**
 * Schedules tasks as jobs under a tag; scheduling a tag again replaces its job.
 */
public interface TaskScheduler {

    /** Cancels the job scheduled under the tag. */
    void cancel(Context context, String jobTag);

    /** Schedules a job under the tag with the given options. */
    void schedule(Context context, String jobTag, TaskOptions options);
}
