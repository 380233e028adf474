package co.ronash.pushe.message;

import co.ronash.pushe.message.factory.MessageType;
import co.ronash.pushe.util.Pack;

public class ResponseParser {

    /**
     * The numeric "type" names the answered message type. A missing or unknown type gives null.
     */
    public ResponseMessage parse(Pack pack) {
        // The default -1 is no MessageType code.
        MessageType type = MessageType.fromCode(pack.getInt("type", -1));
        if (type == null) {
            return null;
        }
        ResponseMessage response = new ResponseMessage(type, pack.getString("status"));
        // This is the InboundMessage id, taken from the pack's message_id.
        response.setId(pack.getString("message_id"));
        return response;
    }
}
