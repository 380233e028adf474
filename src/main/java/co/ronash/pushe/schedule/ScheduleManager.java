package co.ronash.pushe.schedule;

import android.content.Context;

import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.TaskOptions;

/**
 * Schedules the periodic collection of a type's data. Scheduling a type again replaces its
 * earlier schedule.
 */
public class ScheduleManager {

    /** Interval used when a schedule command gives none: six hours. */
    private static final long DEFAULT_INTERVAL = 6 * 60 * 60 * 1000L;
    private static final ScheduleManager instance = new ScheduleManager();

    public static ScheduleManager getInstance() {
        return instance;
    }

    public void schedule(Context context, ScheduleType type, long delay) {
        // The delay is the third TaskOptions value, in milliseconds as DEFAULT_INTERVAL is.
        TaskManager.getInstance(context).enqueue(type.taskClass,
                new TaskOptions(0L, 0L, delay, true, false, true));
    }

    public void schedule(Context context, ScheduleType type) {
        // Six hours is 6 × 60 × 60 × 1000 = 21,600,000 ms.
        schedule(context, type, DEFAULT_INTERVAL);
    }
}
