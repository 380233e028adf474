/*
 * Builds ListPackMessage objects in one of two ways. From a received Pack, it takes the message id
 * and the packs listed under "t16". From a bare ListPack, it uses a fresh random id and copies
 * every entry.
 */
package co.ronash.pushe.message.factory;

import java.util.ArrayList;
import java.util.List;

import co.ronash.pushe.util.ListPack;
import co.ronash.pushe.util.Pack;

public class ListPackBuilder extends MessageFactory {

    @Override
    public OutgoingMessage buildMessage(Pack pack) {
        ListPackMessage packList = new ListPackMessage();
        setMessageIdFrom(packList, pack);
        // When "t16" is absent the items are never set, so the message keeps whatever item list it
        // was constructed with.
        ListPack listPack = pack.getListPack("t16", null);
        if (listPack != null) {
            List<Pack> packs = new ArrayList<>();
            for (int i = 0; i < listPack.size(); i++)
                packs.add(listPack.getPack(i));
            packList.setItems(packs);
        }
        return packList;
    }

    public ListPackMessage buildFromListPack(ListPack pack) {
        ListPackMessage message = new ListPackMessage();
        setNewMessageId(message);
        for (int i = 0; i < pack.size(); i++) {
            message.items.add(pack.getPack(i));
        }
        return message;
    }
}
