package com.hd.poolmr.manager;

import android.app.Application;

import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Map;

/**
 * The device the open control screen works on. The device list sets its id and product id
 * before it opens a control screen; the data points are read from the SDK's device cache.
 */
public class DeviceManager {
    private static DeviceManager instance;

    private Application mApplication;
    private String mCurrentDevId;
    private String mCurrentPid;
    private IThingDevice mDevice;
    private ScanDeviceBean mScanDeviceBean;
    private int mLsMapLength;
    private int mLsPathLength;

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager();
        }
        return instance;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public String getCurrentDevId() {
        return mCurrentDevId;
    }

    /**
     * A new device drops the device instance of the previous one.
     */
    public void setCurrentDevId(String devId) {
        if (mCurrentDevId == null || !mCurrentDevId.equals(devId)) {
            mDevice = null;
        }
        mCurrentDevId = devId;
    }

    public String getCurrentPid() {
        return mCurrentPid;
    }

    public void setCurrentPid(String pid) {
        mCurrentPid = pid;
    }

    /**
     * The current device as the SDK's cache holds it, or null when it is not there.
     */
    public DeviceBean getDB() {
        return mCurrentDevId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(mCurrentDevId);
    }

    public Map<String, Object> getDps() {
        DeviceBean deviceBean = getDB();
        return deviceBean == null ? null : deviceBean.getDps();
    }

    /**
     * True when the current device has no value for the data point.
     */
    public boolean isDpNull(String dpId) {
        Map<String, Object> dps = getDps();
        return dps == null || dps.get(dpId) == null;
    }

    public IThingDevice getDevice() {
        if (mDevice == null && mCurrentDevId != null) {
            mDevice = ThingHomeSdk.newDeviceInstance(mCurrentDevId);
        }
        return mDevice;
    }

    public void setDevice(IThingDevice device) {
        mDevice = device;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return mScanDeviceBean;
    }

    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        mScanDeviceBean = scanDeviceBean;
    }

    public int getLsMapLength() {
        return mLsMapLength;
    }

    public void setLsMapLength(int length) {
        mLsMapLength = length;
    }

    public int getLsPathLength() {
        return mLsPathLength;
    }

    public void setLsPathLength(int length) {
        mLsPathLength = length;
    }
}
