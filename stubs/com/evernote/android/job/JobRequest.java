/*
 * Stand-in for Evernote's android-job library (com.evernote:android-job needs androidx.core, which
 * no reachable registry serves): a job's tag, timing and conditions. JobManager runs a job as its
 * window opens, so the window end is not kept.
 */
package com.evernote.android.job;

import android.os.Handler;

public final class JobRequest {

    public enum NetworkType {
        ANY, CONNECTED
    }

    final String tag;
    long start;
    long period;
    boolean persisted;
    NetworkType networkType = NetworkType.ANY;
    boolean updateCurrent;
    int id;
    Handler handler;

    private JobRequest(String tag) {
        this.tag = tag;
    }

    /** Hands the request to JobManager and returns its job id. */
    public int schedule() {
        return JobManager.instance.schedule(this);
    }

    public static final class Builder {

        private final JobRequest request;

        public Builder(String tag) {
            request = new JobRequest(tag);
        }

        public Builder setExecutionWindow(long startMs, long endMs) {
            request.start = startMs;
            return this;
        }

        public Builder setPeriodic(long intervalMs) {
            request.period = intervalMs;
            return this;
        }

        /**
         * Only stored here, so jobs die with the process, unlike android-job's persisted jobs,
         * which survive reboot.
         */
        public Builder setPersisted(boolean persisted) {
            request.persisted = persisted;
            return this;
        }

        public Builder setRequiredNetworkType(NetworkType networkType) {
            request.networkType = networkType;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            request.updateCurrent = updateCurrent;
            return this;
        }

        public JobRequest build() {
            return request;
        }
    }
}
