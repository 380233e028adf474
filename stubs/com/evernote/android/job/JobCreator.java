/*
 * Stand-in for Evernote's android-job library (com.evernote:android-job needs androidx.core, which
 * no reachable registry serves): makes the job that runs under a tag.
 */
package com.evernote.android.job;

public interface JobCreator {

    /** The job for the tag, or null when this creator does not know it. */
    Job create(String tag);
}
