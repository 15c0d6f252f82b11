// Stand-in for the IoT platform SDK (not served by any registry): a product's panel texts (language ->
// key -> text). updateI18n fetches them from the local cloud ("thing.m.i18n.get", which has the texts a
// product definition gives, see ProductCatalog) and keeps them; getI18nMap returns what was fetched.
package com.calverex.smart.panel.i18n.sdk;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.local.CloudApi;
import com.calverex.smart.home.sdk.local.CloudException;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.util.HashMap;
import java.util.Map;

public class ThingPanelI18nEntrance {
    private static ThingPanelI18nEntrance sInstance;

    private final Map<String, String> cache = new HashMap<>();

    private ThingPanelI18nEntrance() {
    }

    /** null until ThingHomeSdk.init has run. */
    public static synchronized ThingPanelI18nEntrance getInstance() {
        if (sInstance == null && LocalCloud.isInitialized()) {
            sInstance = new ThingPanelI18nEntrance();
        }
        return sInstance;
    }

    private static String key(I18nRequestParam p) {
        return p.getProductId() + "_" + (p.getProductVer() == null ? "" : p.getProductVer()) + "_" + p.getI18nTime();
    }

    public void updateI18n(I18nRequestParam param, IThingResultCallback<Object> callback) {
        LocalCloud cloud = LocalCloud.get();
        try {
            if (param == null || TextUtils.isEmpty(param.getProductId())) {
                throw new CloudException(LocalCloud.ERR_PARAM, "No product id");
            }
            Map<String, Object> post = new HashMap<>();
            post.put("productId", param.getProductId());
            post.put("productVer", param.getProductVer());
            String json = CloudApi.call(cloud, "thing.m.i18n.get", "3.0", post);
            synchronized (cache) {
                cache.put(key(param), json);
            }
            if (callback != null) {
                cloud.post(() -> callback.onSuccess(json));
            }
        } catch (CloudException e) {
            if (callback != null) {
                cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
            }
        }
    }

    public Map<String, Map<String, Object>> getI18nMap(I18nRequestParam param) {
        Map<String, Map<String, Object>> result = new HashMap<>();
        String json;
        synchronized (cache) {
            json = param == null ? null : cache.get(key(param));
        }
        JSONObject o = json == null ? null : JSON.parseObject(json);
        if (o != null) {
            for (String lang : o.keySet()) {
                JSONObject texts = o.getJSONObject(lang);
                result.put(lang, texts == null ? new HashMap<>() : new HashMap<>(texts));
            }
        }
        return result;
    }
}
