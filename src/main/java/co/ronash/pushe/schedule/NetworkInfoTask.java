package co.ronash.pushe.schedule;

import android.content.Context;

import co.ronash.pushe.handler.NetworkInfoHandler;
import co.ronash.pushe.task.Task;

/**
 * Collects the network info and hands it to SendManager, each period of its schedule.
 */
public class NetworkInfoTask extends Task {

    @Override
    public void execute(Context context) {
        // NetworkInfoHandler does not read its message, so null is passed.
        new NetworkInfoHandler(context).handle(null);
    }
}
