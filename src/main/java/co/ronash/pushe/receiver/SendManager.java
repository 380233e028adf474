/*
 * Decides whether upstream data of a given type is sent now or stored for batching. Each dispatch
 * method checks isSendAllowed, then reads the per-type send-immediate flag from Preferences.
 * Sending wraps the data in a ListPack inside a DataPackBuilder pack and hands it to
 * UpstreamSender. Saving writes it to DataStore and flushes once the stored-size counter in
 * Preferences reaches 3100. One shared instance is kept, and each getInstance call replaces its
 * context.
 */
package co.ronash.pushe.receiver;

import android.content.Context;

import co.ronash.pushe.storage.DataStore;
import co.ronash.pushe.storage.Preferences;
import co.ronash.pushe.util.ListPack;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.log.LogData;
import co.ronash.pushe.log.PusheLog;
import co.ronash.pushe.message.factory.DataPackBuilder;

import java.util.Map;

public class SendManager {

    private static SendManager instance = null;
    private Context context;

    public SendManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation runs the constructor once; the context passed on any later call
     * still overwrites the stored one.
     */
    public static SendManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SendManager.class) {
                if (instance == null) {
                    instance = new SendManager(context);
                }
            }
        }
        instance.setContext(context);
        return instance;
    }

    private synchronized void flushIfFull() {
        // This counter is reset to 0 by flushStoredMessages; the save methods here only read it
        // through this check.
        long curSize = Preferences.getInstance(context).getInt("_$_sch_total_size", 0);
        if (curSize >= 3100L) {
            this.flushStoredMessages(false);
        }
    }

    private void sendListPack(String type, ListPack pack) {
        // The envelope is built from an empty Pack, and the data goes under its type key, for
        // example {"t3": [ ... ]}.
        Pack result = new DataPackBuilder().build(new Pack());
        result.put(type, pack);
        new UpstreamSender(this.getContext()).sendPack(result);
    }

    private void sendPack(String type, Pack pack) {
        ListPack listPack = new ListPack();
        listPack.add(pack);
        this.sendListPack(type, listPack);
    }

    private void sendString(String type, String data) {
        Pack pack = new Pack();
        pack.put(type, data);
        this.sendPack(type, pack);
    }

    private boolean isSendAllowed(String type) {
        boolean res = true;
        // Types outside this list are always allowed. Listed types are refused while
        // "last_upstream_time" is non-zero and at most 86400000 ms (one day) old; a value set two
        // hours ago blocks them, while 0 or one from 25 hours ago allows them. Refused data is
        // neither sent nor stored.
        if (!"t14".equals(type) && !"t18".equals(type) && !"t16".equals(type) && !"t3".equals(type) && !"t5".equals(type) && !"t19".equals(type) && !"t20".equals(type) && !"t17".equals(type) && !"t21".equals(type)) {
            res = true;
        } else {
            long lastUpstreamTime = Preferences.getInstance(this.getContext()).getLong("last_upstream_time", 0L);
            long now = System.currentTimeMillis();
            if (lastUpstreamTime != 0L && now - lastUpstreamTime <= 86400000L) {
                PusheLog.debug("Can not save/send this message data because another pushe app is responsible for it.",
                        new LogData("Message Type", type));
                res = false;
            } else {
                res = true;
            }
        }
        return res;
    }

    private synchronized void saveListPack(String type, ListPack pack) {
        DataStore dataStore = new DataStore(this.getContext());
        dataStore.saveListPack(pack, type);
        PusheLog.info("SendManager saved ListPack to DB",
                new LogData("Type", type, "listPack", pack.toJson(),
                        "size", String.valueOf(pack.toJson().getBytes().length)));

        this.flushIfFull();
    }

    private synchronized void savePack(String type, Pack pack) {
        long dbInsertId = (new DataStore(this.getContext())).savePack(pack, type);
        if (dbInsertId > 0L) {
            PusheLog.info("SendManager saved pack to DB",
                    new LogData("Type", type, "data", pack.toJson(),
                            "size", String.valueOf(pack.toJson().getBytes().length)));
        }
        this.flushIfFull();
    }

    private synchronized void saveString(String type, String data) {
        long dbInsertId = (new DataStore(this.getContext())).saveString(data, type);
        if (dbInsertId > 0L) {
            PusheLog.info("SendManager saved string to DB",
                    new LogData("Type", type, "data", data,
                            "size", String.valueOf(data.getBytes().length)));
        }
        this.flushIfFull();
    }

    public Context getContext() {
        return this.context;
    }

    public void dispatchListPack(String type, ListPack listPack) {
        if (this.isSendAllowed(type)) {
            if (this.isSendImmediate(type)) {
                this.sendListPack(type, listPack);
            } else {
                this.saveListPack(type, listPack);
            }
        }
    }

    public void dispatchPack(String type, Pack pack) {
        if (this.isSendAllowed(type)) {
            if (this.isSendImmediate(type)) {
                this.sendPack(type, pack);

            } else {
                this.savePack(type, pack);

            }
        }
    }

    public void dispatchString(String type, String data) {
        if (this.isSendAllowed(type)) {
            if (this.isSendImmediate(type)) {
                this.sendString(type, data);
            } else {
                this.saveString(type, data);
            }
        }
    }

    public void setSendImmediate(String type, boolean val) {
        Preferences.getInstance(this.getContext()).put("$send_immediate_" + type, val);
    }

    public synchronized void flushStoredMessages(boolean force) {
        DataStore dataStore = new DataStore(getContext());
        Map<String, ListPack> storedData = dataStore.getAll();
        UpstreamSender sender = new UpstreamSender(getContext());

        Pack result = new Pack();
        long curSize = 0L;

        for (String type : storedData.keySet()) {
            // The containsKey check sits inside the loop because a sent batch resets result, so
            // the next entry must recreate its type's list.
            for (int i = 0; i < storedData.get(type).size(); i++) {
                if (!result.containsKey(type))
                    result.put(type, new ListPack());
                try {
                    // Stored entries are either packs or strings; a ClassCastException from
                    // getPack marks a string entry.
                    Pack dataPack = storedData.get(type).getPack(i);
                    result.getListPack(type).add(dataPack);
                    curSize += dataPack.toJson().getBytes().length;
                } catch (ClassCastException e) {
                    String dataString = storedData.get(type).getString(i);
                    result.getListPack(type).add(dataString);
                    curSize += dataString.getBytes().length;
                }
                // Example: entries of 2000 and 1500 bytes reach 3500 after the second, so both go
                // out together and counting restarts at 0. A batch can therefore exceed 3100 by up
                // to one entry.
                if (curSize >= 3100L) {
                    sender.sendPack(new DataPackBuilder().build(result));
                    result = new Pack();
                    curSize = 0L;
                }
            }
        }

        // The store and counter are cleared only after every full batch has gone to
        // UpstreamSender, which queues its own retries on failure.
        dataStore.clear();
        Preferences.getInstance(context).put("_$_sch_total_size", 0);

        // With force, the remainder under 3100 bytes goes out as a final batch; an empty remainder
        // sends nothing.
        if (force && curSize > 0) {
            sender.sendPack(new DataPackBuilder().build(result));
        }

        // without force, whatever is left below the size limit is stored again
        if (!force)
            for (String type : result.keySet()) {
                dataStore.saveListPack(result.getListPack(type), type);
            }

    }

    public boolean isSendImmediate(String type) {
        // Flags default to false, so a type whose flag was never set is stored rather than sent.
        return Preferences.getInstance(this.getContext()).getBoolean("$send_immediate_" + type, false);
    }

    public void setContext(Context context) {
        this.context = context;
    }


}
