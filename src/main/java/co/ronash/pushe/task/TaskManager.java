package co.ronash.pushe.task;

import android.content.Context;

import co.ronash.pushe.task.scheduler.TaskScheduler;
import co.ronash.pushe.task.scheduler.evernote.EvernoteJobScheduler;
import co.ronash.pushe.util.Pack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks in order on one background thread, and schedules task classes as jobs. A job's tag
 * is the class name, followed for a submitted run by ':' and its pack's JSON, so scheduling the
 * same class (or class and pack) again replaces the job.
 */
public class TaskManager {

    private static TaskManager instance;
    /**
     * One thread, so enqueued tasks run one at a time in the order given.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Context context;
    private TaskScheduler scheduler;

    /** Takes the application context on each call; a new one gets a new scheduler. */
    public static synchronized TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager();
        }
        Context appContext = context.getApplicationContext();
        // Compared by identity: the first call, or any new application context, builds a scheduler
        // for it.
        if (instance.context != appContext) {
            instance.context = appContext;
            instance.scheduler = new EvernoteJobScheduler(appContext);
        }
        return instance;
    }

    public void enqueue(final Task task) {
        // Captured now, so a later getInstance with another context does not change this run.
        final Context appContext = context;
        executor.execute(() -> task.execute(appContext));
    }

    public void enqueue(Class<? extends Task> taskClass, TaskOptions options) {
        scheduler.schedule(context, taskClass.getName(), options);
    }

    /**
     * Schedules one run of the task, built with the pack, as soon as the network is there.
     */
    public void submit(Class<? extends Task> taskClass, Pack pack) {
        // One-off window of 0 to 60000 ms, kept across reboots; the same class and pack JSON
        // replace a pending run.
        scheduler.schedule(context, taskClass.getName() + ":" + pack.toJson(),
                new TaskOptions(0L, 60000L, 0L, true, true, true));
    }
}
