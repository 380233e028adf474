package co.ronash.pushe.device;

import android.content.Context;

/**
 * Source of the app's details for the registration message. RegistrationBuilder reads the app
 * version itself, so it only passes this along.
 */
public class AppInfoProvider {

    /**
     * The caller's context as given, not turned into the application context.
     */
    private final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }
}
