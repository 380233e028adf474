/*
 * Round-trips one outgoing message per factory through its payload Pack and JSON text, and checks
 * that the factory rebuilds a message with an equal payload. The NetworkInfo message is filled in
 * by hand, and the others come from their builders.
 */
package co.ronash.pushe.message.factory;

import static org.junit.Assert.assertEquals;

import co.ronash.pushe.util.ListPack;
import co.ronash.pushe.util.Pack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FactoryTest {

    /** Each factory reads back the payload its message wrote, after the JSON it is stored as. */
    @Test
    public void buildMessageReadsBackPayload() throws Exception {
        NetworkInfo net = new NetworkInfo();
        net.setMessageId("n1");
        net.active = true;
        net.publicIp = "10.1.2.3";
        net.networkType = "wifi";
        Pack item = new Pack();
        item.put("k", "v");
        ListPack items = new ListPack();
        items.add(item);
        // The same Pack is added twice, so the list case also covers a repeated entry.
        items.add(item);
        check(new RegistrationBuilder(), new RegistrationBuilder().buildRegistration(RuntimeEnvironment.getApplication()));
        check(new ReplyBuilder(), new ReplyBuilder().buildForId("m1"));
        check(new NetworkInfoBuilder(), net);
        check(new ListPackBuilder(), new ListPackBuilder().buildFromListPack(items));
    }

    void check(MessageFactory factory, OutgoingMessage m) throws Exception {
        Pack sent = m.toPayload();
        // Only the payloads are compared, not the message objects, so only what toPayload writes
        // has to survive the trip.
        assertEquals(sent, factory.buildMessage(Pack.fromJson(sent.toJson())).toPayload());
    }
}
