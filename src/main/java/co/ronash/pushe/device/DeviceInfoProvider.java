/*
 * Reads OS version, model and brand from Build, SIM operator and country from TelephonyManager,
 * and network state from NetworkUtils, each call reading afresh with nothing cached.
 */
package co.ronash.pushe.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import co.ronash.pushe.util.NetworkException;
import co.ronash.pushe.util.NetworkUtils;

/**
 * OS, hardware, SIM and network details for the registration message.
 */
public class DeviceInfoProvider {

    private final Context context;

    public DeviceInfoProvider(Context context) {
        this.context = context;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public SimInfo getSimInfo() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return new SimInfo(tm.getSimOperatorName(), tm.getSimCountryIso());
    }

    public NetworkState getNetworkInfo() {
        // A NetworkException from NetworkUtils is taken as no connection, giving connected false
        // and a null type instead of passing the exception to the caller.
        try {
            return new NetworkState(true, NetworkUtils.getNetworkType(context));
        } catch (NetworkException e) {
            return new NetworkState(false, null);
        }
    }
}
