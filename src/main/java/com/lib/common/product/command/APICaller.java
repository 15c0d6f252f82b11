/*
 * Sends one data-point value to a device. A null device falls back to an instance built from
 * DeviceManager's current device id. The value goes out as a single-entry JSON object such as
 * {"15":"AA00…"}. Both outcomes are reported to CmdResultHandler.resetConsumableProcess with the
 * dp id.
 */
package com.lib.common.product.command;

import com.alibaba.fastjson.JSON;
import com.lib.common.product.device.DeviceManager;
import com.lib.common.ui.dialog.ProgressUtil;
import com.lib.common.util.LogUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * 下发指令调用类，根据下发指令ID和具体的命令内容进行下发
 */
public class APICaller {
    private static final String TAG = "APICaller";
    public static void publishDps(IThingDevice device, String dpId, Object command) {
        if(device == null) device = ThingHomeSdk.newDeviceInstance(DeviceManager.getInstance().getDeviceId());
        // If no device can be obtained, the loading indicator is hidden so the UI is not left
        // waiting, and nothing is sent.
        if(device == null) {
            LogUtil.e(TAG, "publishDps mDevice is null");
            ProgressUtil.hideLoading();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put(dpId, command);
        String commandStr = JSON.toJSONString(map);
        device.publishDps(commandStr, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                LogUtil.e(TAG, "publishDps error " + commandStr + "\n error " + error);
                // Errors hide the loading indicator. Success leaves it as it is.
                ProgressUtil.hideLoading();
                CmdResultHandler.resetConsumableProcess(dpId, false);
            }

            @Override
            public void onSuccess() {
                LogUtil.i(TAG, "publishDps success " + commandStr);
                CmdResultHandler.resetConsumableProcess(dpId, true);
            }
        });
    }
}
