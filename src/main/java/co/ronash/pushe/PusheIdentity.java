package co.ronash.pushe;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import co.ronash.pushe.storage.Preferences;
import co.ronash.pushe.util.RandomStrings;

/**
 * Who this app is to GCM and to the push server: the GCM token got at registration, an instance
 * id made once, and the sender id from the manifest.
 */
public class PusheIdentity {

    private static final String TOKEN_KEY = "$gcm_token";
    private static final String INSTANCE_ID_KEY = "$instance_id";
    private final Context context;

    private PusheIdentity(Context context) {
        this.context = context;
    }

    /** Wraps the caller's context each time: all state lives in Preferences. */
    public static PusheIdentity getInstance(Context context) {
        return new PusheIdentity(context);
    }

    /** @return the GCM token kept at registration, or null before it */
    public String getToken() {
        return Preferences.getInstance(context).getString(TOKEN_KEY, null);
    }

    public void setToken(String token) {
        Preferences.getInstance(context).put(TOKEN_KEY, token);
    }

    /** Made on first use and kept from then on. */
    public String getInstanceId() {
        // The class lock covers both the read and the write, so two threads on first use cannot
        // each create and store a different id.
        synchronized (PusheIdentity.class) {
            Preferences prefs = Preferences.getInstance(context);
            String id = prefs.getString(INSTANCE_ID_KEY, null);
            if (id == null) {
                id = RandomStrings.generate(16);
                prefs.put(INSTANCE_ID_KEY, id);
            }
            return id;
        }
    }

    /** The application meta-data "co.ronash.pushe.sender_id" of the manifest. */
    public String getSenderId() {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing key gives the string "null" rather than null, and a numeric value comes
            // back as its decimal text.
            return String.valueOf(info.metaData.get("co.ronash.pushe.sender_id"));
        } catch (PackageManager.NameNotFoundException e) {
            // The running app's own package is always installed, so this is not expected.
            throw new IllegalStateException("Own package not found", e);
        }
    }
}
