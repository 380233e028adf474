package co.ronash.pushe.task.scheduler.evernote;

import co.ronash.pushe.log.PusheLog;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.PackException;

import com.evernote.android.job.Job;

/**
 * Runs the task named by its tag: the task class name, followed for a submitted run by ':' and
 * the JSON of the pack its constructor takes.
 */
public class TaskJob extends Job {

    private final String tag;

    public TaskJob(String tag) {
        this.tag = tag;
    }

    @Override
    protected Result onRunJob() {
        // First colon only: class names hold none, while the pack JSON may hold many.
        int split = tag.indexOf(':');
        try {
            Task task;
            if (split < 0) {
                // Without a public no-argument constructor this throws a
                // ReflectiveOperationException, and the job fails.
                task = (Task) Class.forName(tag).getConstructor().newInstance();
            } else {
                task = (Task) Class.forName(tag.substring(0, split)).getConstructor(Pack.class)
                        .newInstance(Pack.fromJson(tag.substring(split + 1)));
            }
            task.execute(getContext());
            return Result.SUCCESS;
        } catch (ReflectiveOperationException | PackException e) {
            PusheLog.error("Running scheduled task failed - " + e, tag);
            return Result.FAILURE;
        }
    }
}
