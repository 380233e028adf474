package co.ronash.pushe.handler;

import android.content.Context;

import co.ronash.pushe.message.ResponseMessage;
import co.ronash.pushe.message.inbound.InboundMessage;
import co.ronash.pushe.storage.Preferences;

/**
 * Marks the app registered when the server answers the registration with status "0". Any other
 * status leaves it unregistered, so the next Pushe.initialize registers again.
 */
public class RegistrationResponseHandler implements ResponseHandler {

    private final Context context;

    public RegistrationResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle(InboundMessage message) {
        // The constant comes first so a null status counts as not registered instead of throwing;
        // the cast expects a ResponseMessage.
        if ("0".equals(((ResponseMessage) message).getStatus())) {
            Preferences.getInstance(context).put("$registered", true);
        }
    }
}
