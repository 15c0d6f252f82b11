/*
 * Shows a device's network and firmware details, which come from two separate asynchronous
 * sources: the cloud device-record request and the OTA info query. Both write into the one shared
 * DeviceIpBean, and each callback redraws every row through showBean, so rows appear in whatever
 * order the answers arrive. showBean also runs once before any request, so rows whose values the
 * bean does not yet hold start hidden. The OTA handle is kept in a field so that onDestroy can
 * release it.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.DeviceIpBean;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IRequestCallback;
import com.calverex.smart.sdk.api.IThingOta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Network and module details of the device of the "devId" extra, gathered into a DeviceIpBean:
 * IP, MAC and UUID from the cloud's device record ("tuya.m.device.get"), the Wi-Fi (or Bluetooth)
 * module and MCU firmware versions from the device's OTA info. A row whose value the cloud does
 * not give stays hidden.
 */
public class DeviceIPActivity extends BaseActivity {

    /** Firmware type of the MCU in the OTA info; the other types are communication modules. */
    private static final int TYPE_MCU = 9;

    /**
     * Shared by both callbacks. Each callback sets only its own fields, so neither overwrites the
     * other's values. Wi-Fi name, RSSI and SN are never set in this class.
     */
    private final DeviceIpBean mBean = new DeviceIpBean();
    /**
     * Created only after devId passes the empty check, so it stays null when onCreate returns
     * early.
     */
    private IThingOta mOta;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_ip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setTitle(getString(R.string.label_lay_device_ip));
        String devId = getIntent().getStringExtra("devId");
        // Runs before the devId check, so even with no id every row whose value is empty is
        // hidden.
        showBean();
        if (TextUtils.isEmpty(devId)) {
            showOneToast(R.string.no_parameter_fial);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("devId", devId);
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.device.get", "1.0", params, new IRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                // The result is turned into text and parsed as a JSON object. A key the record
                // lacks makes getString return null, and showRow hides that row.
                JSONObject device = JSON.parseObject(String.valueOf(result));
                mBean.setIP(device.getString("ip"));
                mBean.setMac(device.getString("mac"));
                mBean.setModule_UUID(device.getString("uuid"));
                showBean();
            }

            @Override
            public void onFailure(String code, String error) {
                showOneToast(error);
            }
        });
        mOta = ThingHomeSdk.newOTAInstance(devId);
        mOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                // Every type-9 entry sets the MCU version, so the last one wins. Other types fill
                // the firmware version only while it is still empty. For example, [module "1.2.0",
                // MCU "2.0.1", module "1.0"] gives firmware "1.2.0" and MCU "2.0.1".
                for (UpgradeInfoBean info : list) {
                    if (info.getType() == TYPE_MCU) {
                        mBean.setMCU_Version(info.getCurrentVersion());
                    } else if (TextUtils.isEmpty(mBean.getFirmware_Version())) {
                        mBean.setFirmware_Version(info.getCurrentVersion());
                    }
                }
                showBean();
            }

            @Override
            public void onFailure(String code, String error) {
            }
        });
    }

    /**
     * Redraws all rows from the bean's current values, so it can be called after any partial
     * update.
     */
    private void showBean() {
        showRow(R.id.lay_wifi_name, R.id.tv_wifi_name, mBean.getWiFi_Name());
        showRow(R.id.lay_rssi, R.id.tv_rssi, mBean.getRSSI());
        showRow(R.id.lay_ip, R.id.tv_ip, mBean.getIP());
        showRow(R.id.lay_mac, R.id.tv_mac, mBean.getMac());
        showRow(R.id.lay_firmware_version, R.id.tv_firmware_version, mBean.getFirmware_Version());
        showRow(R.id.lay_mcu_version, R.id.tv_mcu_version, mBean.getMCU_Version());
        showRow(R.id.lay_sn, R.id.tv_sn, mBean.getDevice_SN());
        showRow(R.id.lay_uuid, R.id.tv_uuid, mBean.getModule_UUID());
    }

    /**
     * The text is set before visibility, so a row that turns visible already shows its value. Both
     * null and "" hide the row.
     */
    private void showRow(int rowId, int valueId, String value) {
        ((TextView) findViewById(valueId)).setText(value);
        findViewById(rowId).setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Null when devId was missing and no OTA instance was made.
        if (mOta != null) {
            mOta.onDestroy();
        }
        super.onDestroy();
    }
}
