/*
 * Carries a device registration; toPayload adds the device, app and token fields under snake_case
 * keys to the base payload from OutgoingMessage.
 */
package co.ronash.pushe.message.factory;

import co.ronash.pushe.device.NetworkState;
import co.ronash.pushe.device.SimInfo;
import co.ronash.pushe.util.Pack;

public class RegistrationMessage extends OutgoingMessage {

    String deviceId;
    String brand;
    String model;
    String osVersion;
    String token;
    String appVersion;
    int appVersionCode;
    SimInfo simInfo;
    NetworkState networkInfo;

    @Override
    public Pack toPayload() {
        Pack payload = super.toPayload();
        payload.put("device_id", deviceId);
        payload.put("brand", brand);
        payload.put("model", model);
        payload.put("os_version", osVersion);
        payload.put("token", token);
        // The int code is sent as text, so 42 becomes "42", matching how
        // RegistrationBuilder.buildMessage parses "av_code" back. simInfo and networkInfo are not
        // written to the payload.
        payload.put("av_code", String.valueOf(appVersionCode));
        payload.put("app_version", appVersion);
        return payload;
    }

    @Override
    public MessageType getType() {
        return MessageType.REGISTER;
    }
}
