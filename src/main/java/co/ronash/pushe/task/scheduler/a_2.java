package co.ronash.pushe.task.scheduler;

import android.content.Context;

import co.ronash.pushe.task.a.d;

/**
 * Schedules tasks as jobs under a tag; scheduling a tag again replaces its job.
 */
public interface a_2 {

    /** Cancels the job scheduled under the tag. */
    void a(Context context, String jobTag);

    /** Schedules a job under the tag with the given options. */
    void a(Context context, String jobTag, d task);
}
