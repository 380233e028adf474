package co.ronash.pushe.task.a;

/**
 * Options of a scheduled task, read by the job scheduler. Times are in milliseconds from now; a
 * period of 0 or less makes a one-off job.
 */
public class d {

    private final long windowStart;
    private final long windowEnd;
    private final long period;
    private final boolean persisted;
    private final boolean needsNetwork;
    private final boolean updateCurrent;

    public d(long windowStart, long windowEnd, long period, boolean persisted,
             boolean needsNetwork, boolean updateCurrent) {
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
        this.period = period;
        this.persisted = persisted;
        this.needsNetwork = needsNetwork;
        this.updateCurrent = updateCurrent;
    }

    /** Window end. */
    public long a() {
        return windowEnd;
    }

    /** Window start. */
    public long b() {
        return windowStart;
    }

    /** Period, 0 or less for a one-off job. */
    public Long c() {
        return period;
    }

    /** Persisted across reboots. */
    public boolean f() {
        return persisted;
    }

    /** Needs a connected network. */
    public boolean g() {
        return needsNetwork;
    }

    /** Replaces a job under the same tag. */
    public boolean h() {
        return updateCurrent;
    }
}
