// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getActivatorInstance(),
// Wi-Fi pairing and pairing tokens.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.home.sdk.builder.ActivatorBuilder;
import com.calverex.smart.sdk.api.IThingActivator;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;

public class ActivatorInstance {
    private final LocalCloud cloud;

    ActivatorInstance(LocalCloud cloud) {
        this.cloud = cloud;
    }

    public IThingActivator newActivator(ActivatorBuilder builder) {
        return new WifiActivator(cloud, builder);
    }

    /** A token that binds a device paired with it to homeId (or to the account's first home). */
    public void getActivatorToken(long homeId, IThingActivatorGetToken callback) {
        try {
            String token = cloud.newActivatorToken(homeId);
            cloud.post(() -> callback.onSuccess(token));
        } catch (CloudException e) {
            cloud.post(() -> callback.onFailure(e.getCode(), e.getMessage()));
        }
    }
}
