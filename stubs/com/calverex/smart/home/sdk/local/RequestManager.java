// Stand-in for the IoT platform SDK (not served by any registry): ThingHomeSdk.getRequestInstance(),
// cloud API calls by name, answered by CloudApi from the local cloud's data.
package com.calverex.smart.home.sdk.local;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.sdk.api.IRequestCallback;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.Map;

public class RequestManager {
    private final LocalCloud cloud;

    RequestManager(LocalCloud cloud) {
        this.cloud = cloud;
    }

    /** onSuccess gets the answer as a JSON text. */
    public void requestWithApiName(String apiName, String version, Map<String, Object> params, IRequestCallback callback) {
        try {
            String json = CloudApi.call(cloud, apiName, version, params);
            cloud.post(() -> callback.onSuccess(json));
        } catch (CloudException e) {
            cloud.post(() -> callback.onFailure(e.getCode(), e.getMessage()));
        }
    }

    /** onSuccess gets the answer parsed into cls. */
    public <T> void requestWithApiName(String apiName, String version, Map<String, Object> params, Class<T> cls, IThingDataCallback<T> callback) {
        try {
            String json = CloudApi.call(cloud, apiName, version, params);
            T result = JSON.parseObject(json, cls);
            cloud.post(() -> callback.onSuccess(result));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        } catch (RuntimeException e) {
            cloud.post(() -> callback.onError("PARSE_ERROR", "Cannot read the answer of " + apiName + ": " + e.getMessage()));
        }
    }
}
