package co.ronash.pushe.handler;

import android.content.Context;

/**
 * Gives the handler for responses to one upstream message type.
 */
public interface ResponseDispatcher {

    /**
     * MessageType supplies RegistrationResponseHandler::new for REGISTER and null for the other
     * types.
     */
    ResponseHandler getHandler(Context context);
}
