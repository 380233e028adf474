/*
 * Builds the t16 upstream message: the base payload plus the items copied into a ListPack in list
 * order.
 */
package co.ronash.pushe.message.factory;

import java.util.ArrayList;
import java.util.List;

import co.ronash.pushe.util.ListPack;
import co.ronash.pushe.util.Pack;

/**
 * Upstream list of packs, sent in order under t16.
 */
public class ListPackMessage extends OutgoingMessage {

    List<Pack> items = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so changes made to it later show in the payload.
     */
    public void setItems(List<Pack> items) {
        this.items = items;
    }

    @Override
    public Pack toPayload() {
        Pack payload = super.toPayload();
        ListPack listPack = new ListPack();
        listPack.addAll(items);
        payload.put("t16", listPack);
        return payload;
    }

    @Override
    public MessageType getType() {
        return MessageType.LIST_PACK;
    }
}
