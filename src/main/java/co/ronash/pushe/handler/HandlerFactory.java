package co.ronash.pushe.handler;

import android.content.Context;

/**
 * Creates the handler for one downstream message kind.
 */
public interface HandlerFactory {

    /**
     * Returns a new handler per call; MessageKind supplies constructor references such as
     * NotificationHandler::new.
     */
    ResponseHandler createHandler(Context context);
}
