// Stand-in for the IoT platform SDK (not served by any registry): a product's panel texts (language ->
// key -> text). updateI18n joins the SDK's own i18n pieces in the tree (com.calverex.smart.panel.i18n):
// when I18nDownloadStatus says the pack is needed, I18nBusiness fetches it from the local cloud
// ("thing.m.i18n.get", the texts a product definition gives, see ProductCatalog) and FileSaver writes it to
// the cache file I18nFilePaths names; otherwise the cached pack is used. getI18nMap reads the cached pack.
package com.calverex.smart.panel.i18n.sdk;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.panel.i18n.FileSaver;
import com.calverex.smart.panel.i18n.I18nBusiness;
import com.calverex.smart.panel.i18n.I18nDownloadStatus;
import com.calverex.smart.panel.i18n.I18nFilePaths;
import com.calverex.smart.panel.i18n.I18nKey;
import com.calverex.smart.panel.i18n.I18nRequestMapperKtKt;
import com.calverex.smart.panel.i18n.api.model.I18nRequestParam;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ThingPanelI18nEntrance {
    private static ThingPanelI18nEntrance sInstance;

    private ThingPanelI18nEntrance() {
    }

    /** null until ThingHomeSdk.init has run. */
    public static synchronized ThingPanelI18nEntrance getInstance() {
        if (sInstance == null && LocalCloud.isInitialized()) {
            sInstance = new ThingPanelI18nEntrance();
        }
        return sInstance;
    }

    private static String cacheFile(I18nKey key) {
        return I18nFilePaths.INSTANCE.buildFilePath(key.buildCacheKey(), key.getI18nTime());
    }

    private static String readCache(I18nKey key) {
        try {
            return new String(Files.readAllBytes(new File(cacheFile(key)).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void updateI18n(I18nRequestParam param, IThingResultCallback<Object> callback) {
        LocalCloud cloud = LocalCloud.get();
        I18nKey key;
        try {
            key = I18nRequestMapperKtKt.toI18nKey(param);
        } catch (NullPointerException e) {
            cloud.post(() -> callback.onError(LocalCloud.ERR_PARAM, "No product id"));
            return;
        }
        if (!I18nDownloadStatus.INSTANCE.needsDownload(key)) {
            String pack = readCache(key);
            cloud.post(() -> callback.onSuccess(pack));
            return;
        }
        new I18nBusiness().fetchI18n(key.getProductId(), key.getProductVer(), new Business.ResultListener<String>() {
            @Override
            public void onSuccess(String pack) {
                if (!FileSaver.INSTANCE.writeBytes(pack.getBytes(StandardCharsets.UTF_8), cacheFile(key))) {
                    callback.onError("SAVE_FAILED", "Cannot write " + cacheFile(key));
                    return;
                }
                I18nDownloadStatus.INSTANCE.setDownloadedFlag(key, true);
                callback.onSuccess(pack);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }
        });
    }

    public Map<String, Map<String, Object>> getI18nMap(I18nRequestParam param) {
        Map<String, Map<String, Object>> result = new HashMap<>();
        String json = param == null || param.getProductId() == null ? null : readCache(I18nRequestMapperKtKt.toI18nKey(param));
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
