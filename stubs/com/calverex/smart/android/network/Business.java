// Stand-in for the IoT platform SDK (not served by any registry): base class of the SDK's cloud API
// callers (i18n, Matter). Calls are answered by the local cloud's API (CloudApi); names it does not
// offer (the Matter APIs but node-id allocation) fail with API_NOT_SUPPORTED. Answers arrive on the main
// thread.
package com.calverex.smart.android.network;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.business.BusinessResult;
import com.calverex.smart.home.sdk.local.CloudApi;
import com.calverex.smart.home.sdk.local.CloudException;
import com.calverex.smart.home.sdk.local.LocalCloud;

import java.util.ArrayList;

public class Business {
    public interface ResultListener<T> {
        void onSuccess(T result);

        void onFailure(String errorCode, String errorMsg);
    }

    public Business() {
    }

    private static String call(ApiParams params) throws CloudException {
        if (!LocalCloud.isInitialized()) {
            throw new CloudException("NOT_INITIALIZED", "ThingHomeSdk.init has not been called");
        }
        LocalCloud cloud = LocalCloud.get();
        if (params.isSessionRequire() && cloud.currentUser() == null) {
            throw new CloudException(LocalCloud.ERR_SESSION, "Please sign in first");
        }
        return CloudApi.call(cloud, params.getApiName(), params.getApiVersion(), params.getPostData());
    }

    public <T> void asyncRequest(ApiParams params, Class<T> cls, ResultListener<T> listener) {
        BusinessResult<T> r = syncRequest(params, cls);
        deliver(r, listener);
    }

    public void asyncRequest(ApiParams params) {
        syncRequest(params, Object.class);
    }

    public <T> void asyncArrayList(ApiParams params, Class<T> cls, ResultListener<ArrayList<T>> listener) {
        BusinessResult<ArrayList<T>> r;
        try {
            r = new BusinessResult<>(true, new ArrayList<>(JSON.parseArray(call(params), cls)), null, null);
        } catch (CloudException e) {
            r = new BusinessResult<>(false, null, e.getCode(), e.getMessage());
        } catch (RuntimeException e) {
            r = new BusinessResult<>(false, null, "PARSE_ERROR", String.valueOf(e.getMessage()));
        }
        deliver(r, listener);
    }

    public <T> BusinessResult<T> syncRequest(ApiParams params, Class<T> cls) {
        try {
            return new BusinessResult<>(true, JSON.parseObject(call(params), cls), null, null);
        } catch (CloudException e) {
            return new BusinessResult<>(false, null, e.getCode(), e.getMessage());
        } catch (RuntimeException e) {
            return new BusinessResult<>(false, null, "PARSE_ERROR", String.valueOf(e.getMessage()));
        }
    }

    private static <T> void deliver(BusinessResult<T> r, ResultListener<T> listener) {
        if (listener == null || !LocalCloud.isInitialized()) {
            return;
        }
        LocalCloud.get().post(() -> {
            if (r.isSuccess()) {
                listener.onSuccess(r.getResult());
            } else {
                listener.onFailure(r.getErrorCode(), r.getErrorMsg());
            }
        });
    }
}
