// Stand-in for the IoT platform SDK (not served by any registry): the voice packs offered for a robot.
// The local cloud offers none unless a host adds some with addVoicePack.
package com.calverex.smart.home.sdk.local;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;

import java.util.ArrayList;

public class SweeperFileDownload {
    private final LocalCloud cloud;
    private final String devId;

    SweeperFileDownload(LocalCloud cloud, String devId) {
        this.cloud = cloud;
        this.devId = devId;
    }

    /** Offers a voice pack for the robots of productId. */
    public static synchronized void addVoicePack(String productId, SweeperFileListInfoBean pack) {
        LocalCloud c = LocalCloud.get();
        String key = "voice_packs_" + productId;
        JSONArray a = JSON.parseArray(c.getApp().getSharedPreferences(LocalCloud.PREFS, 0).getString(key, "[]"));
        a.add(JSON.toJSON(pack));
        c.getApp().getSharedPreferences(LocalCloud.PREFS, 0).edit().putString(key, a.toJSONString()).apply();
    }

    public void getFileList(IThingResultCallback<ArrayList<SweeperFileListInfoBean>> callback) {
        try {
            String pid = cloud.requireDevice(devId).bean.productId;
            String json = cloud.getApp().getSharedPreferences(LocalCloud.PREFS, 0).getString("voice_packs_" + pid, "[]");
            ArrayList<SweeperFileListInfoBean> list = new ArrayList<>(JSON.parseArray(json, SweeperFileListInfoBean.class));
            cloud.post(() -> callback.onSuccess(list));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
