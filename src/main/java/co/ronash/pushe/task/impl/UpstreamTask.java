package co.ronash.pushe.task.impl;

import android.content.Context;

import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.PusheLog;
import co.ronash.pushe.receiver.UpstreamSender;
import co.ronash.pushe.storage.MessageDatabase;
import co.ronash.pushe.task.Task;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.PackException;

import java.io.IOException;

/**
 * Retries an upstream message: sends the stored message named by the pack's message_id, and
 * submits itself again when that fails. A message no longer stored (already acked) is skipped.
 */
public class UpstreamTask extends Task {

    private final Pack pack;

    /**
     * TaskJob finds this constructor by reflection with a Pack argument, so its signature must
     * stay.
     */
    public UpstreamTask(Pack pack) {
        this.pack = pack;
    }

    @Override
    public void execute(Context context) {
        String messageId = pack.getString("message_id");
        Pack message = MessageDatabase.getInstance(context).getMessage(messageId);
        // Null once the message was acked and removed, so a late retry sends nothing.
        if (message == null) {
            PusheLog.debug("Upstream message to retry is no longer stored",
                    new LogData("Message ID", messageId));
            return;
        }
        try {
            new UpstreamSender(context).sendPackNow(message);
        } catch (IOException | PackException e) {
            PusheLog.error("Retrying upstream message failed - " + e.getLocalizedMessage(),
                    new LogData("Message ID", messageId));
            // The same pack gives the same tag, so this run replaces any pending one. Other
            // exceptions are not caught here.
            TaskManager.getInstance(context).submit(UpstreamTask.class, pack);
        }
    }
}
