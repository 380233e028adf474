/*
 * Queued task that routes a parsed server response to the handler registered for its message type.
 */
package co.ronash.pushe.receiver;

import android.content.Context;

import co.ronash.pushe.handler.ResponseDispatcher;
import co.ronash.pushe.message.ResponseMessage;
import co.ronash.pushe.task.Task;

class ResponseTask extends Task {
    final ResponseMessage message;
    final GcmMessageHandler handler;

    ResponseTask(GcmMessageHandler handler, ResponseMessage message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void execute(Context context) {
        // A type without a dispatcher drops the response silently; the handler is built from the
        // GcmMessageHandler's context, not the one passed to execute.
        ResponseDispatcher dispatcher = message.getMessageType().getDispatcher();
        if (dispatcher != null)
            dispatcher.getHandler(handler.context).handle(message);
    }

}
