package co.ronash.pushe.task;

/**
 * Options of a scheduled task, read by the job scheduler. Times are in milliseconds from now; a
 * period of 0 or less makes a one-off job.
 */
public class TaskOptions {

    /**
     * Example: 5000 and 65000 let the job run between 5 and 65 seconds after scheduling.
     */
    private final long windowStart;
    private final long windowEnd;
    private final long period;
    private final boolean persisted;
    private final boolean needsNetwork;
    private final boolean updateCurrent;

    public TaskOptions(long windowStart, long windowEnd, long period, boolean persisted,
                       boolean needsNetwork, boolean updateCurrent) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.period = period;
        this.persisted = persisted;
        this.needsNetwork = needsNetwork;
        this.updateCurrent = updateCurrent;
    }

    public long getWindowEnd() {
        return windowEnd;
    }

    public long getWindowStart() {
        return windowStart;
    }

    /** Period, 0 or less for a one-off job. */
    public Long getPeriod() {
        return period;
    }

    /** Persisted across reboots. */
    public boolean isPersisted() {
        return persisted;
    }

    /** Needs a connected network. */
    public boolean needsNetwork() {
        return needsNetwork;
    }

    /** Replaces a job under the same tag. */
    public boolean isUpdateCurrent() {
        return updateCurrent;
    }
}
