// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getMqttChannelInstance(),
// raw messages to a device. The local cloud delivers them to nobody; it accepts a message for a device
// of the account.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Map;

public class MqttChannel {
    private final LocalCloud cloud;

    MqttChannel(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public void sendDeviceMqttMessage(String devId, Map<String, Object> message, int protocol, IResultCallback callback) {
        try {
            cloud.requireDevice(devId);
            cloud.log("mqtt " + protocol + " to " + devId + ": " + message);
            if (callback != null) {
                cloud.post(callback::onSuccess);
            }
        } catch (CloudException e) {
            if (callback != null) {
                cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
            }
        }
    }
}
