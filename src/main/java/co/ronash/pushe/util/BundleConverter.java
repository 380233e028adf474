package co.ronash.pushe.util;

import android.os.Bundle;

/**
 * Converts between packs and the string-valued Bundles that GCM carries. Nested packs and lists
 * travel as JSON text.
 */
public class BundleConverter {

    /**
     * Every value is read as a string; one holding a JSON object or array becomes a Pack or
     * ListPack, any other stays a string.
     */
    public static Pack fromBundle(Bundle bundle) {
        Pack pack = new Pack();
        for (String key : bundle.keySet()) {
            // Any value type is read through toString(), so an Integer 5 arrives as "5".
            String text = bundle.get(key) == null ? null : bundle.get(key).toString();
            Object value = text;
            try {
                // A string that only looks like JSON, such as "{abc", fails to parse and is kept
                // as it is.
                if (text != null && text.startsWith("{"))
                    value = Pack.fromJson(text);
                else if (text != null && text.startsWith("["))
                    value = ListPack.fromJson(text);
            } catch (PackException e) {
                // not JSON after all: it stays a string
            }
            pack.put(key, value);
        }
        return pack;
    }

    /**
     * Null values are left out. A value that is not a string, pack, list pack, number or boolean
     * throws.
     */
    public static Bundle toBundle(Pack pack) throws PackException {
        Bundle bundle = new Bundle();
        for (String key : pack.keySet()) {
            Object value = pack.get(key);
            if (value instanceof Pack)
                bundle.putString(key, ((Pack) value).toJson());
            else if (value instanceof ListPack)
                bundle.putString(key, ((ListPack) value).toJson());
            else if (value instanceof String || value instanceof Number || value instanceof Boolean)
                bundle.putString(key, String.valueOf(value));
            else if (value != null)
                throw new PackException("Can not put " + value.getClass().getName() +
                        " in a Bundle, key=" + key);
        }
        return bundle;
    }
}
