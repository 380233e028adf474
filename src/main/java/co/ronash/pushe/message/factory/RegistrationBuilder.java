/*
 * Assembles REGISTER messages. The live path gathers device id, OS, SIM, network, model and brand
 * from the three providers, the token from PusheIdentity and the app's own version from the
 * package manager, all under a fresh random message id. buildRegistration only supplies default
 * providers to buildRegistrationFrom. buildMessage reverses RegistrationMessage.toPayload by
 * reading the same keys back out of a Pack.
 */
package co.ronash.pushe.message.factory;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import co.ronash.pushe.PusheIdentity;
import co.ronash.pushe.device.AppInfoProvider;
import co.ronash.pushe.device.DeviceIdProvider;
import co.ronash.pushe.device.DeviceInfoProvider;
import co.ronash.pushe.util.Pack;
import co.ronash.pushe.log.PusheLog;

public class RegistrationBuilder extends MessageFactory {

    public RegistrationMessage buildRegistration(Context context) {
        return buildRegistrationFrom(
                context,
                new DeviceIdProvider(context),
                new DeviceInfoProvider(context),
                new AppInfoProvider(context));
    }

    /**
     * Taking the providers as parameters lets callers pass their own instances instead of the
     * defaults built in buildRegistration.
     */
    public RegistrationMessage buildRegistrationFrom(Context context, DeviceIdProvider deviceIds,
                                                     DeviceInfoProvider deviceInfo,
                                                     AppInfoProvider appInfo) {
        RegistrationMessage message = new RegistrationMessage();
        setNewMessageId(message);

        message.deviceId = deviceIds.getDeviceId();
        message.osVersion = deviceInfo.getOsVersion();
        message.simInfo = deviceInfo.getSimInfo();
        message.networkInfo = deviceInfo.getNetworkInfo();
        message.model = deviceInfo.getModel();
        message.brand = deviceInfo.getBrand();

        message.token = PusheIdentity.getInstance(context).getToken();

        try {
            // Flags 0 requests no extra package details, since only versionName and versionCode
            // are read. If the lookup fails, appVersion stays null and appVersionCode stays 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            message.appVersion = packageInfo.versionName;
            message.appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            PusheLog.warn("Getting application version failed");
        }
        return message;
    }

    /**
     * Build a message by translating a Pack.
     *
     * @param pack A pack object from a received message
     * @return A fully constructed and populated Message
     */
    @Override
    public OutgoingMessage buildMessage(Pack pack) {
        RegistrationMessage message = new RegistrationMessage();
        setMessageIdFrom(message, pack);
        message.deviceId = pack.getString("device_id");
        message.brand = pack.getString("brand");
        message.model = pack.getString("model");
        message.appVersion = pack.getString("app_version");
        try {
            // A missing or non-numeric "av_code" makes parseInt throw NumberFormatException, which
            // is logged and leaves appVersionCode at 0; for example "12" gives 12 while "12a" is
            // rejected.
            message.appVersionCode = Integer.parseInt(pack.getString("av_code"));
        } catch (NumberFormatException e) {
            PusheLog.warn("Invalid value for app version code: ", pack.getString("av_code"));
        }
        message.osVersion = pack.getString("os_version");
        message.token = pack.getString("token");

        return message;
    }
}
