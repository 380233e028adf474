/*
 * Stand-in for Evernote's android-job library (com.evernote:android-job needs androidx.core, which
 * no reachable registry serves): the work that JobManager runs on the main looper.
 */
package com.evernote.android.job;

import android.content.Context;

public abstract class Job {

    public enum Result {
        SUCCESS, FAILURE, RESCHEDULE
    }

    Context context;

    protected abstract Result onRunJob();

    /** The application context, set by JobManager before the run. */
    public final Context getContext() {
        return context;
    }
}
