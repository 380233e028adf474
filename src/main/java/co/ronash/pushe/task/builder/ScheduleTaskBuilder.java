package co.ronash.pushe.task.builder;

import co.ronash.pushe.task.TaskOptions;

/**
 * Builds the options of a one-off ScheduleTask run that needs the network, its window opening
 * after the delay and closing a minute later.
 */
public class ScheduleTaskBuilder {

    /**
     * Defaults to 0, so build() without setDelay gives a window of 0 to 60000 ms.
     */
    private long delay;

    public ScheduleTaskBuilder setDelay(long delay) {
        this.delay = delay;
        return this;
    }

    public TaskOptions build() {
        return new TaskOptions(delay, delay + 60000L, 0L, true, true, true);
    }
}
