/*
 * Sends upstream data through GoogleCloudMessaging, either as an OutgoingMessage or as a raw Pack.
 * Both paths stamp the pack with instance id, Android id and current time, convert it to a Bundle
 * and send it to the sender id at gcm.googleapis.com. The data is then recorded in
 * MessageDatabase, so later ack or failure callbacks can find it by id. sendMessage and sendPack
 * wrap the immediate send; on IOException or PackException they save the data with MessageSaver
 * and submit an UpstreamTask to try again.
 */
package co.ronash.pushe.receiver;

import android.content.Context;
import android.os.Bundle;

import co.ronash.pushe.PusheIdentity;
import co.ronash.pushe.device.DeviceIdProvider;
import co.ronash.pushe.message.MessageSaver;
import co.ronash.pushe.util.BundleConverter;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.PackException;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.PusheLog;
import co.ronash.pushe.log.Stats;
import co.ronash.pushe.storage.MessageDatabase;
import co.ronash.pushe.message.factory.MessageType;
import co.ronash.pushe.message.factory.OutgoingMessage;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.impl.UpstreamTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class UpstreamSender {

    private Context context;

    public UpstreamSender(Context context) {
        this.context = context;
    }

    private void retryLater(OutgoingMessage message) {
        // Only the message id is handed to the task, so the retry relies on the message saved on
        // the line before.
        MessageSaver.getInstance().save(context, message);
        Pack pack = new Pack();
        pack.put("message_id", message.getMessageId());
        TaskManager.getInstance(context).submit(UpstreamTask.class, pack);
    }

    private void addDeviceInfo(Pack pack) {
        DeviceIdProvider deviceIds = new DeviceIdProvider(context);
        // These fields are written into the caller's pack itself, so a pack that fails and is
        // queued again already carries them, and a later attempt puts them again.
        pack.put(
                "instance_id",
                PusheIdentity.getInstance(context).getInstanceId());
        pack.put("android_id", deviceIds.getAndroidId());
        pack.put("time", String.valueOf(System.currentTimeMillis()));
    }

    public void sendMessage(OutgoingMessage message) {
        try {
            sendMessageNow(message);
        } catch (IOException | PackException e) {
            PusheLog.error("Sending Upstream Message failed in UpstreamSender.sendMessage() - " +
                            e.getLocalizedMessage(),
                    new LogData("Message ID", message.getMessageId(),
                            "Message", message.toPayload().toJson()));
            retryLater(message);
        }
    }

    public void sendPack(Pack pack) {

        // The id is read before sending so the failure path can log and save under it.
        String messageId = pack.getString("message_id");
        try {
            sendPackNow(pack);
        } catch (IOException | PackException e) {
            PusheLog.error("Sending Upstream Message failed in UpstreamSender.sendMessage() - " +
                            e.getLocalizedMessage(),
                    new LogData("Message ID", messageId,
                            "Message Type", "Refactored Upstream Message"));
            MessageSaver.getInstance().save(context, pack, messageId);
            // Unlike retryLater, the whole pack, with the device fields already added, is given to
            // the task.
            TaskManager.getInstance(context).submit(UpstreamTask.class, pack);
        }
    }

    public void sendMessageNow(OutgoingMessage message) throws PackException, IOException {
        Stats.increment(context, "$stats_send_attempts");
        Pack pack = message.toPayload();
        addDeviceInfo(pack);
        Bundle bundle = BundleConverter.toBundle(pack);

        PusheLog.info("Sending Upstream Message",
                new LogData("Message ID", message.getMessageId(),
                        "Data", bundle.toString(),
                        "Size", String.valueOf(pack.toJson().length())
                ));

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        // The second argument is the message id that GCM reports back in the ack and failure
        // callbacks.
        gcm.send(PusheIdentity.getInstance(context).getSenderId() + "@gcm.googleapis.com",
                message.getMessageId(), bundle);

        MessageDatabase md = MessageDatabase.getInstance(context);
        // Storing happens only after send returns; if send throws, nothing is stored here and the
        // caller's retry path takes over. The contains check stops a retried message being stored
        // twice.
        md.cleanup();
        if (!md.contains(message.getMessageId())) {
            md.store(message);
            PusheLog.debug("Sent Upstream Message stored in DB",
                    new LogData("Message ID", message.getMessageId(),
                            "Size", String.valueOf(pack.toJson().length())));
        }
        // Counted as sent only after send returned without exception, while attempts are counted
        // at the top either way.
        Stats.increment(context, "$stats_sent_messages");
    }

    public void sendPackNow(Pack pack) throws PackException, IOException {
        Stats.increment(context, "$stats_send_attempts");
        addDeviceInfo(pack);
        Bundle bundle = BundleConverter.toBundle(pack);

        String messageId = pack.getString("message_id");

        PusheLog.info("Sending Upstream Message",
                new LogData("Message ID", messageId,
                        "Message Type", MessageType.REFACTORED_UPSTREAM.toString(),
                        "Data", bundle.toString(),
                        "Size", String.valueOf(pack.toJson().getBytes().length)
                ));
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);

        gcm.send(PusheIdentity.getInstance(context).getSenderId() + "@gcm.googleapis.com",
                messageId,
                bundle);

        MessageDatabase md = MessageDatabase.getInstance(context);
        md.cleanup();
        if (!md.contains(messageId)) {
            // The stored pack includes the device fields added above.
            md.store(pack, messageId);
            PusheLog.debug("Sent Upstream Message stored in DB",
                    new LogData("Message ID", messageId,
                            "Message Type ", "refactored upstream",
                            "Size", String.valueOf(pack.toJson().getBytes().length)
                    ));
        }
        Stats.increment(context, "$stats_sent_messages");
    }
}
