package co.ronash.pushe.device;

import android.content.Context;
import android.provider.Settings;

/**
 * Ids of this device for upstream messages.
 */
public class DeviceIdProvider {

    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * Hardware ids (IMEI and the like) are closed to apps since Android 10, so the device is known
     * by its Android id.
     */
    public String getDeviceId() {
        return getAndroidId();
    }

    public String getAndroidId() {
        // Since Android 8 this value differs per app signing key and user, and a factory reset
        // changes it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
