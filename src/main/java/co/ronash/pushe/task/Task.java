package co.ronash.pushe.task;

import android.content.Context;

/**
 * A unit of work run by TaskManager, either on its queue or as a scheduled job.
 */
public abstract class Task {

    /**
     * Subclasses run as jobs need a public constructor taking no arguments, or one taking a Pack.
     */
    public abstract void execute(Context context);
}
