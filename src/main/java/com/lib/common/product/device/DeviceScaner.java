/*
 * Scans for BLE devices and activates them one at a time into the current home, reporting each
 * result on the LiveEventBus keys scan_device, bt_bind_success and bt_bind_failed. A single shared
 * instance keeps devList as a queue whose head is the device being bound. addScanDevice starts a
 * run only when the queue is empty; every activator callback drops the head and calls startBind
 * for the next entry, or clears isBinding when none remain. startBind uses the single-BLE
 * activator or, after fetching a token, the multi-mode one; stopBind empties the queue and stops
 * activation for BindingUUID.
 */
package com.lib.common.product.device;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lib.common.family.HomeHelper;
import com.lib.common.util.LogUtil;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IBleActivatorListener;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.api.IThingActivatorGetToken;
import com.calverex.smart.sdk.bean.BleActivatorBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceScaner {
    private static final String TAG = "DeviceScaner";

    /**
     * Set when an activator starts or a token arrives; cleared when the queue runs out or
     * startBind finds nothing to bind.
     */
    private boolean isBinding = false;
    /**
     * UUID last handed to an activator; stopBind stops activation for it.
     */
    private String BindingUUID = "";
    /**
     * Set by setScanDeviceBean and used only by bindDevice(); unrelated to the scan callback's
     * parameter of the same name.
     */
    private ScanDeviceBean scanDeviceBean;
    /**
     * Pending devices, unique by UUID; index 0 is the one being bound.
     */
    private List<ScanDeviceBean> devList = new ArrayList<>();

    /**
     * Scan ends after 60000 ms and looks only for ScanType.SINGLE devices.
     */
    LeScanSetting scanSetting = new LeScanSetting.Builder()
            .setTimeout(60000) //device scan timeout
            .addScanType(ScanType.SINGLE)
            .build();

    private DeviceScaner() {
    }

    private static class DeviceScanerHelper {
        private static final DeviceScaner instance = new DeviceScaner();
    }

    public static DeviceScaner getInstance() {
        return DeviceScaner.DeviceScanerHelper.instance;
    }

    /**
     * Found devices are only logged and posted on scan_device; nothing here adds them to devList.
     */
    public void starScan() {
        ThingHomeSdk.getBleOperator().startLeScan(scanSetting, scanDeviceBean -> {
            LogUtil.i(TAG, "scanDeviceBean pid: " + scanDeviceBean.getProductId() + "   uuid: " + scanDeviceBean.getUuid());

            LiveEventBus.get("scan_device", ScanDeviceBean.class).post(scanDeviceBean);
        });
    }

    public void stopScan() {
        ThingHomeSdk.getBleOperator().stopLeScan();
    }
    /**
     * Binds the queue head; an empty queue or null head just resets isBinding. Config type
     * config_type_single goes straight to BLE activation, any other first fetches a home token for
     * multi-mode activation.
     */
    private void startBind(String ssid, String pwd) {
        if (devList.size() < 1) {
            isBinding = false;
            return;
        }
        final ScanDeviceBean scanDeviceBean = devList.get(0);
        if (scanDeviceBean == null) {
            isBinding = false;
            return;
        }
        final long homeId = HomeHelper.getInstance().getHomeId();
        if ("config_type_single".equals(scanDeviceBean.getConfigType())) {
            bindSingleBleDevice(scanDeviceBean,homeId,ssid,pwd);
        } else {
            ThingHomeSdk.getActivatorInstance().getActivatorToken(homeId, new IThingActivatorGetToken() {
                @Override
                public void onSuccess(String token) {
                    isBinding = true;
                    bindDevice(scanDeviceBean, token, homeId, ssid, pwd);
                }

                // A token failure is reported and dropped like an activation failure, so the next
                // queued device is still tried.
                @Override
                public void onFailure(String s, String s1) {
                    LiveEventBus.get("bt_bind_failed", ScanDeviceBean.class).post(scanDeviceBean);
                    if (devList.size() > 0)
                        devList.remove(0);
                    if (devList.size() > 0) {
                        startBind(ssid, pwd);
                    } else {
                        isBinding = false;
                    }
                }
            });
        }
    }

    /**
     * Clearing first means a callback still pending removes nothing, finds the queue empty and
     * sets isBinding false instead of starting another device. Both activators are stopped because
     * only the UUID, not the activation kind, is kept.
     */
    public void stopBind() {
        devList.clear();
        if (isBinding) {
            ThingHomeSdk.getActivator().newMultiModeActivator().stopActivator(BindingUUID);
            ThingHomeSdk.getActivator().newBleActivator().stopActivator(BindingUUID);
        }
    }

    public boolean isBinding() {
        return isBinding;
    }

    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }

    /**
     * With nothing set, posts a blank ScanDeviceBean on bt_bind_failed; otherwise binds it with
     * empty ssid and pwd.
     */
    public void bindDevice() {
        if (scanDeviceBean == null) {
            LiveEventBus.get("bt_bind_failed", ScanDeviceBean.class).post(new ScanDeviceBean());
            return;
        }
        addScanDevice(scanDeviceBean, "", "");
    }

    /**
     * Adding A, B, A starts A at once, queues B and drops the second A. Later calls' ssid and pwd
     * are not used: the whole run keeps the credentials of the call that started it.
     */
    public void addScanDevice(ScanDeviceBean bean, String ssid, String pwd) {
        if (devList.size() == 0) {
            devList.add(bean);
            startBind(ssid, pwd);
        } else {
            boolean isContain = false;
            for (int i = 0; i < devList.size(); i++) {
                if (devList.get(i).getUuid().equals(bean.getUuid())) {
                    isContain = true;
                }
            }
            if (!isContain) {
                devList.add(bean);
            }
        }
    }

    /**
     * Needs no Wi-Fi details or token; ssid and pwd only pass through to the next queued device.
     */
    private void bindSingleBleDevice(ScanDeviceBean scanDeviceBean, long homeId, String ssid, String pwd) {
        isBinding = true;
        final BleActivatorBean bleActivatorBean = new BleActivatorBean();
        bleActivatorBean.homeId = homeId;
        bleActivatorBean.address = scanDeviceBean.getAddress();
        bleActivatorBean.deviceType = scanDeviceBean.getDeviceType();
        bleActivatorBean.uuid = scanDeviceBean.getUuid();
        bleActivatorBean.productId = scanDeviceBean.getProductId();
        BindingUUID = scanDeviceBean.getUuid();
        ThingHomeSdk.getActivator().newBleActivator().startActivator(bleActivatorBean, new IBleActivatorListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (devList.size() > 0)
                    devList.remove(0);
                LiveEventBus.get("bt_bind_success", DeviceBean.class).post(deviceBean);
                if (devList.size() > 0) {
                    startBind(ssid, pwd);
                } else {
                    isBinding = false;
                }
            }

            @Override
            public void onFailure(int code, String error, Object handle) {
                LiveEventBus.get("bt_bind_failed", ScanDeviceBean.class).post(scanDeviceBean);
                if (devList.size() > 0)
                    devList.remove(0);
                if (devList.size() > 0) {
                    startBind(ssid, pwd);
                } else {
                    isBinding = false;
                }
            }
        });
    }
    /**
     * Sends ssid, pwd and token with a 100000 ms timeout; it sets BindingUUID but not isBinding,
     * which startBind sets on token success.
     */
    public void bindDevice(ScanDeviceBean scanDeviceBean, String token, long homeId, String ssid, String pwd) {
        MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
        multiModeActivatorBean.deviceType = scanDeviceBean.getDeviceType();
        multiModeActivatorBean.uuid = scanDeviceBean.getUuid();
        multiModeActivatorBean.address = scanDeviceBean.getAddress();
        multiModeActivatorBean.mac = scanDeviceBean.getMac();
        multiModeActivatorBean.ssid = ssid;
        multiModeActivatorBean.pwd = pwd;
        multiModeActivatorBean.token = token;
        multiModeActivatorBean.homeId = homeId;
        multiModeActivatorBean.timeout = 100000;
        BindingUUID = scanDeviceBean.getUuid();
        ThingHomeSdk.getActivator().newMultiModeActivator().startActivator(multiModeActivatorBean, new IMultiModeActivatorListener() {
            @Override
            public void onSuccess(DeviceBean deviceBean) {
                if (devList.size() > 0)
                    devList.remove(0);
                LiveEventBus.get("bt_bind_success", DeviceBean.class).post(deviceBean);
                if (devList.size() > 0) {
                    startBind(ssid, pwd);
                } else {
                    isBinding = false;
                }
            }

            @Override
            public void onFailure(int code, String error, Object handle) {
                LiveEventBus.get("bt_bind_failed", ScanDeviceBean.class).post(scanDeviceBean);
                if (devList.size() > 0)
                    devList.remove(0);
                if (devList.size() > 0) {
                    startBind(ssid, pwd);
                } else {
                    isBinding = false;
                }
            }
        });
    }
}
