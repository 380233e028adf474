package co.ronash.pushe.task.impl;

import android.content.Context;

import co.ronash.pushe.receiver.SendManager;
import co.ronash.pushe.task.Task;

/**
 * Sends all upstream data buffered by SendManager, as a send_schedule command asks.
 */
public class ScheduleTask extends Task {

    /**
     * TaskJob builds this by reflection through its implicit no-argument constructor.
     */
    @Override
    public void execute(Context context) {
        SendManager.getInstance(context).flushStoredMessages(true);
    }
}
