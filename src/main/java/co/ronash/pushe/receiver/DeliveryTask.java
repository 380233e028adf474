package co.ronash.pushe.receiver;

import android.content.Context;

import co.ronash.pushe.handler.ResponseHandler;
import co.ronash.pushe.message.inbound.InboundMessage;
import co.ronash.pushe.task.Task;

/**
 * Queued task that, once the TaskManager runs it, passes one parsed inbound message to the
 * ResponseHandler chosen for its message kind.
 */
class DeliveryTask extends Task {
    final InboundMessage packet;
    final GcmMessageHandler handler;
    final ResponseHandler client;

    DeliveryTask(GcmMessageHandler handler, ResponseHandler client, InboundMessage packet) {
        this.handler = handler;
        this.client = client;
        this.packet = packet;
    }

    @Override
    public void execute(Context context) {
        // The context argument is not passed on; the client was already created with a context
        // when the task was built.
        client.handle(packet);
    }
}
