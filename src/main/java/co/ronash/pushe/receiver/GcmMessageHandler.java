/*
 * Turns each incoming GCM data message into work. onMessageReceived converts the Bundle to a Pack,
 * and handleReceivedMessage splits out sub-packs stored under the supported type keys. Sub-packs
 * carrying "status" go to ResponseTask as server responses. The remaining sub-packs go to
 * processMessage, as does the outer message unless a non-empty "t30" sub-pack was seen.
 * processMessage parses by kind, records send-immediate flags, sends replies, sets schedules,
 * stores delayed or update notifications and enqueues a DeliveryTask. The upstream callbacks keep
 * the sent-message database in step.
 */
package co.ronash.pushe.receiver;

import android.content.Context;
import android.os.Bundle;

import co.ronash.pushe.schedule.ScheduleManager;
import co.ronash.pushe.schedule.ScheduleType;
import co.ronash.pushe.handler.ResponseHandler;
import co.ronash.pushe.storage.MessageDatabase;
import co.ronash.pushe.storage.Preferences;
import co.ronash.pushe.message.MessageSaver;
import co.ronash.pushe.message.ResponseMessage;
import co.ronash.pushe.message.ResponseParser;
import co.ronash.pushe.message.inbound.InboundMessage;
import co.ronash.pushe.message.inbound.MessageKind;
import co.ronash.pushe.message.inbound.MessageParser;
import co.ronash.pushe.util.BundleConverter;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.util.RandomStrings;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.PusheLog;
import co.ronash.pushe.log.Stats;
import co.ronash.pushe.message.factory.ReplyBuilder;
import co.ronash.pushe.message.factory.ReplyMessage;
import co.ronash.pushe.task.TaskManager;
import co.ronash.pushe.task.builder.ScheduleTaskBuilder;
import co.ronash.pushe.task.impl.ScheduleTask;
import co.ronash.pushe.task.impl.UpstreamTask;

import java.util.Date;

public class GcmMessageHandler {

    Context context;
    /**
     * Reset to true at the start of each handleReceivedMessage and cleared only by a non-empty
     * "t30" sub-pack, so it is per-call state held on the instance.
     */
    private boolean pendingDispatch = true;

    public GcmMessageHandler(Context context) {
        this.context = context;
    }

    private boolean handleResponse(Pack data) {
        String status = data.getString("status", null);
        // A pack without "status" is not a response and goes to processMessage instead. If the
        // parser returns null, the pack still counts as a response but nothing is enqueued.
        if (status == null) {
            return false;
        }
        ResponseMessage response = new ResponseParser().parse(data);

        if (response != null) {
            TaskManager tasks = TaskManager.getInstance(context);
            tasks.enqueue(new ResponseTask(this, response));
            PusheLog.info("Message Response Received",
                    new LogData(
                            "Data", data.toString(),
                            "Message Type", response.getMessageType().toString()));
        }
        return true;
    }

    /**
     * Tags a typed sub-pack with the outer message id and its type, then tries it as a response.
     *
     * @return true if the message was a response
     */
    private boolean handleTypedResponse(Pack data, String messageId, int type) {
        // Tagging happens before the check, so even a sub-pack that is not a response reaches
        // processMessage carrying the outer id and a numeric "type" such as "30".
        data.put("message_id", messageId);
        data.put("type", String.valueOf(type));

        return handleResponse(data);
    }

    private void handleSendSchedule(Pack mainPack) {
        Pack pack;
        if ((pack = mainPack.getPack("send_schedule")) != null) {
            PusheLog.debug("Send schedule command received dict:" + pack);
            Long delay = 0L;
            // If reading "schedule" as a Long throws, getLongValue is used instead.
            try {
                delay = pack.getLong("schedule");
            } catch (Exception ex) {
                delay = pack.getLongValue("schedule");
            }
            // Delays under 60000 ms are ignored; for example 30000 schedules nothing, while 120000
            // enqueues a ScheduleTask with that delay.
            if (delay >= 60000L) {
                TaskManager tasks = TaskManager.getInstance(context);
                tasks.enqueue(ScheduleTask.class, new ScheduleTaskBuilder()
                        .setDelay(delay)
                        .build());
            }
        }
    }

    private boolean delayUntilAppOpen(Pack pack, String type) {
        if (isNotificationType(type)) {
            String delayRes = pack.getString("delay_until", "");
            // Only "open_app" defers the notification. The pack is stamped with the current time
            // and a numeric type ("t31" becomes "31"). It is then stored under one Preferences
            // key, so a later delayed notification replaces an earlier one.
            if (!delayRes.isEmpty() && delayRes.equals("open_app")) {
                pack.put("time", String.valueOf(System.currentTimeMillis()));
                pack.put("type", type.replace("t", ""));
                Preferences.getInstance(context).put("delayed_notification", pack);
                return true;
            }
        }
        return false;
    }

    public static boolean isNotificationType(String type) {
        boolean res = false;
        if (type != null) {
            int typeNum = -1;
            try {
                // replace strips every "t", so "t31" gives 31; text that still does not parse
                // leaves typeNum at -1 and the literal name checks decide.
                typeNum = Integer.parseInt(type.replace("t", ""));
            } catch (Exception e) {

            }
            res = "t31".equals(type) || "t32".equals(type) || "t30".equals(type) || typeNum == MessageKind.NOTIFICATION.getCode();
        }
        return res;
    }

    private void handleUpdateNotification(Pack pack, String type) {
        if (isNotificationType(type)) {
            String cancelUpdate = pack.getString("cancel_update", "");
            if (!cancelUpdate.isEmpty()) {
                Preferences.getInstance(context).remove("update_app_notif");
                return;
            }
            // Only a positive "av_code" stores the pack; a missing one defaults to -1 and is
            // ignored.
            if (pack.getInt("av_code", -1) > 0) {
                pack.put("time", String.valueOf((System.currentTimeMillis())));
                pack.put("type", type.replace("t", ""));
                Preferences.getInstance(context).put("update_app_notif", pack);
            }
        }
    }

    public void onMessageDeleted() {
        PusheLog.error("message deleted from gcm.send");
        Stats.increment(context, "$stats_deleted_messages");
    }

    /**
     * Sub-packs are handled in this array's order, so with both "t1" and "t30" present the "t1"
     * sub-pack is processed first.
     */
    private String[] supportedTypes = {"t1", "t3", "t4", "t5", "t10", "t11",
            "t14", "t12", "t16", "t17", "t18", "t19", "t20", "t21", "t22", "t30", "t31", "t32"};

    public void handleReceivedMessage(Pack data, String from) {
        pendingDispatch = true;
        handleSendSchedule(data);
        String msgId = data.getString("message_id");

        for (int i = 0; i < supportedTypes.length; i++) {
            Pack pack = data.getPack(supportedTypes[i]);
            int type = Integer.parseInt(supportedTypes[i].substring(1));
            if (pack != null) {
                if (supportedTypes[i].equals("t30")) {
                    if (!pack.isEmpty()) {
                        pendingDispatch = false;
                    }
                }
                // Removed before handling, so the outer message, if processed afterwards, no
                // longer contains this sub-pack.
                data.remove(supportedTypes[i]);
                if (handleTypedResponse(pack, msgId, type)) {
                    Stats.increment(context, "$stats_recv_response");
                } else {
                    processMessage(msgId, pack, supportedTypes[i], from);
                }
            }
        }
        // Example: with "type":"t1" and a non-empty "t30", only the sub-pack is handled. With no
        // "t30", or an empty one, the outer pack is also processed under its own "type". A missing
        // "type" is only counted as a bad message.
        if (pendingDispatch) {
            String type = data.getString("type");
            if (type == null) {
                Stats.increment(context, "$stats_bad_recv_messages");
            } else {
                processMessage(msgId, data, type, from);
            }
        }
    }

    public void onUpstreamAck(String msgId) {
        PusheLog.info("Upstream Message Sent",
                new LogData("Message ID", msgId));
        // The row was stored by UpstreamSender when the message was sent; any count other than 1
        // is only logged.
        int res = MessageDatabase.getInstance(context).deleteMessage(msgId);
        if (res != 1)
            PusheLog.warn("Removing sent upstream message with msgId=" + msgId + " from DB " +
                            "affected " + res + " row instead of expected 1 row.");
        Stats.increment(context, "$stats_acked_messages");
    }

    public void onMessageReceived(String from, Bundle bundle) {
        Pack data = BundleConverter.fromBundle(bundle);
        PusheLog.debug("Message Received from GCM. msg=" + data.toJson());
        handleReceivedMessage(data, from);
    }

    public void processMessage(String msgId, Pack data, String type, String from) {

        // Notification types share one send-immediate flag stored under "t1" and default it to
        // true; other types keep a flag per type that defaults to false.
        boolean restrictSendImmediate = isNotificationType(type);
        MessageKind messageKind = MessageKind.fromCode(Integer.parseInt(type.replace("t", "")));

        if (messageKind == null) {
            PusheLog.warn("Unsupported Message Received from GCM.",
                    new LogData("msg", data.toString(), "Message Type", type));
            Stats.increment(context, "$stats_bad_recv_messages");

        } else {
            MessageParser parser = messageKind.getParser();

            // These run before parsing, so any "time" and numeric "type" fields they add to data
            // are seen by the parser.
            boolean delayed = delayUntilAppOpen(data, type);
            handleUpdateNotification(data, type);

            InboundMessage message = parser.parse(data);

            message.setId(msgId);

            boolean sendImmediate;

            if (restrictSendImmediate)
                sendImmediate = data.getBoolean("send_immediate", true);
            else
                sendImmediate = data.getBoolean("send_immediate", false);

            String upstreamType = data.getString("collection", "");

            if (restrictSendImmediate)
                SendManager.getInstance(context).setSendImmediate("t1", sendImmediate);

            else
                SendManager.getInstance(context).setSendImmediate(type, sendImmediate);


            // The reply refers to the inbound id set above and is dispatched as "t1", so it
            // follows the "t1" send-immediate flag.
            if (message.requiresReply()) {
                ReplyMessage reply = new ReplyBuilder().buildForMessage(message);
                SendManager.getInstance(context).dispatchPack("t1", reply.toPayload());
            }
            ScheduleType typeEnum = ScheduleType.fromString(type);
            // Scheduling needs a type that ScheduleType recognises and "collection" equal to
            // "schedule". A delay of 60000 ms or more schedules with that delay, exactly -1 uses
            // the manager's default, and any other value, such as 5000, schedules nothing.
            if (typeEnum != null && "schedule".equals(upstreamType)) {
                Long delay = 0L;
                try {
                    delay = data.getLong("schedule");
                } catch (Exception ex) {
                    delay = data.getLongValue("schedule");
                }
                if (delay >= 60000L) {
                    ScheduleManager.getInstance().schedule(context, typeEnum, delay);
                } else if (delay == -1L) {
                    ScheduleManager.getInstance().schedule(context, typeEnum);
                }
            }

            // Only notification types, or "collection" equal to "immediate", reach delivery; other
            // messages stop after flags, replies and scheduling.
            if (restrictSendImmediate || "immediate".equals(upstreamType)) {
                Stats.increment(context, "$stats_recv_messages");

                long lastApp = Preferences.getInstance(context).getLong("$open_app_time", -1L);

                boolean isRecentOpenApp = false;
                if (lastApp != -1L) {
                    Date dateOpen = new Date();
                    // Example: an open recorded 49000 ms ago is within the 60000 ms window; a
                    // stored value of -1 means no open was recorded.
                    isRecentOpenApp = (dateOpen.getTime() - lastApp) <= 60000L;
                }

                // delayed notifications are still delivered if the app was opened within the last minute
                if (isRecentOpenApp || !delayed) {
                    ResponseHandler client = messageKind.getHandlerFactory().createHandler(context);
                    TaskManager tasks = TaskManager.getInstance(context);
                    tasks.enqueue(new DeliveryTask(this, client, message));
                }
            }

        }
    }

    public void onUpstreamFailed(String msgId, String error) {
        Stats.increment(context, "$stats_sent_errors");
        // Only errors mentioning SERVICE_NOT_AVAILABLE or TooManyMessages are retried; all others
        // are only logged, and the stored message stays in the database.
        if (!error.contains("SERVICE_NOT_AVAILABLE") && !error.contains("TooManyMessages")) {
            PusheLog.error("Upstream Message Failed with unexpected error- " + error,
                    new LogData("Message ID", msgId, "Error", error));

        } else {
            Pack pack = MessageDatabase.getInstance(context).getMessage(msgId);
            if (pack != null) {
                // The copy is saved and submitted under a fresh 10-character id before the old row
                // is deleted, so the message stays in storage throughout.
                String newId = RandomStrings.generate(10);
                pack.put("message_id", newId);
                MessageSaver.getInstance().save(context, pack, newId);
                TaskManager tasks = TaskManager.getInstance(context);
                tasks.submit(UpstreamTask.class, pack);
                MessageDatabase.getInstance(context).deleteMessage(msgId);
                PusheLog.debug("Failed upstream message dropped from DB and message rescheduled with a new msgId",
                        new LogData(
                                "Failed Message ID= ", msgId,
                                "New Message ID= ", newId,
                                "Message Data=", pack.toJson()
                        ));
            }
        }
    }


}
