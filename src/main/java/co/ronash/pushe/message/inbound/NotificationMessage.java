package co.ronash.pushe.message.inbound;

import co.ronash.pushe.util.Pack;

/**
 * A notification to show: title, content and the custom JSON meant for the app.
 */
public class NotificationMessage extends InboundMessage {

    private final String title;
    private final String content;
    private final Pack custom;
    private final Pack data;

    /**
     * Parses the t30 sub-pack. The custom "json" arrives as a Pack and may be missing (null).
     */
    public NotificationMessage(Pack pack) {
        title = pack.getString("title");
        content = pack.getString("content");
        // NotificationHandler hands on "{}" in place of a null.
        custom = pack.getPack("json");
        // The pack itself, not a copy, title, content and json included.
        data = pack;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Pack getCustom() {
        return custom;
    }

    /**
     * The whole pack the message was parsed from.
     */
    public Pack getData() {
        return data;
    }

    @Override
    public boolean requiresReply() {
        // Every notification gets a t1 reply.
        return true;
    }
}
