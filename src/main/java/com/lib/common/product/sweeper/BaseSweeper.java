/*
 * Wraps one robot vacuum. init creates the SDK device from a DeviceBean, shares it with the
 * Commander and CmdManager singletons, registers mDevListener and starts cloud map configuration.
 * Data-point updates go to the subclass's mDpDataHandle, and online changes go to the event bus.
 * initDevStatus reads mDeviceBean, so it must follow init; it copies cached data points into
 * fields, rebuilds the timers and reports the values to the SweeperListener. Setters publish to
 * numbered data points, getSweeperByteData turns a downloaded record into map and path events, and
 * destroy releases the device.
 */
package com.lib.common.product.sweeper;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lib.common.map.bean.ForbiddenZone;
import com.lib.common.map.bean.SweepMap;
import com.lib.common.map.bean.SweepPath;
import com.lib.common.map.bean.VirtualWall;
import com.lib.common.map.interfaces.MapEditListener;
import com.lib.common.map.util.MapDataUtil;
import com.lib.common.product.bean.TimerBean;
import com.lib.common.product.bean.TimerSetting;
import com.lib.common.product.command.APICaller;
import com.lib.common.product.command.CmdManager;
import com.lib.common.product.command.Commander;
import com.lib.common.product.device.DpHelper;
import com.lib.common.product.device.WorkStatusManager;
import com.lib.common.product.event.EventKey;
import com.lib.common.product.interfaces.ISweeper;
import com.lib.common.product.interfaces.SweeperListener;
import com.lib.common.util.DataConvertor;
import com.lib.common.util.LogUtil;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.IThingSweeper;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import struct.StructException;
import struct.StructUnpacker;

public abstract class BaseSweeper implements ISweeper {
    private static final String TAG = "BaseSweeper"; //NON-NLS
    protected String ProductId;
    public String languagePackData;
    public String mMopStatus;
    public String mWater;
    /**
     * Receives SDK callbacks for mDevice once init registers it. Data-point updates pass unchanged
     * to mDpDataHandle. An online change posts only the Boolean on DEVICE_IS_ONLINE and drops
     * devId. The removal, network and info callbacks do nothing.
     */
    protected IDevListener mDevListener = new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            mDpDataHandle(devId, dpStr);
        }

        @Override
        public void onRemoved(String devId) {
        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            LiveEventBus.get(EventKey.DEVICE_IS_ONLINE, Boolean.class).post(online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {
        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };

    protected DeviceBean mDeviceBean;
    private IThingDevice mDevice;
    private IThingSweeper iTuyaSweeper;
    private TimerSetting timerSetting = null;
    /**
     * Every parse clears and refills this one list object, and getTimerList() returns the list
     * itself, so a caller holding it sees later parses change it. timerSetting is null after a
     * parse of fewer than 6 bytes.
     */
    private List<TimerBean> timerBeanList = new ArrayList<>();
    public boolean isMapUpdate = true;
    protected String mWorkMode;
    protected String mWorkSta;
    protected String mPower;
    protected String mSuction;
    protected String mCleanArea;
    protected String mCleanTime;
    protected SweeperListener sweeperListener;
    protected SweepMap mSweepMap;
    protected SweepPath mSweepPath;
    protected String mLanguage;
    protected String mVolume;
    protected List<VirtualWall> virtualWalls;
    protected List<ForbiddenZone> forbiddenZones;
    protected MapEditListener mapEditListener;

    /**
     * Order matters: mDevice must exist before the singletons and the listener get it, and
     * iTuyaSweeper must be set before mapConfigInit, which skips its work when iTuyaSweeper is
     * null.
     */
    public void init(DeviceBean deviceBean) {
        mDeviceBean = deviceBean;
        mDevice = ThingHomeSdk.newDeviceInstance(mDeviceBean.devId);
        Commander.getInstance().init(mDevice);
        CmdManager.getInstance().init(mDevice);
        mDevice.registerDevListener(mDevListener);
        iTuyaSweeper = ThingHomeSdk.getSweeperInstance();
        mapConfigInit();
    }

    public void setOnMapEditListener(MapEditListener mapEditListener) {
        this.mapEditListener = mapEditListener;
    }

    /**
     * Called from mDevListener with the SDK's raw dpStr on every data-point update; the subclass
     * decides how to decode it.
     */
    public abstract void mDpDataHandle(String devId, String dpStr);

    /**
     * Requires init first, because the first step dereferences mDeviceBean. The fields are filled
     * even when no listener is set, so the getters work either way. A listener set later hears
     * nothing until this method runs again.
     */
    public void initDevStatus() {
        //方案id
        ProductId = mDeviceBean.getProductId();
        //工作状态
        mWorkSta = DpHelper.getDpWorkStatus();
        LogUtil.i(TAG,"initDevStatus: ProductId: " + ProductId + "，mWorkSta: " + mWorkSta, true);
        //清扫模式
        mWorkMode = DpHelper.getDpWorkMode();
        //电量
        mPower = String.valueOf(DpHelper.getDpBattery());
        LogUtil.i(TAG,"mPower: " + mPower, true);
        //水量
        mWater = DpHelper.getDpWater();
        //吸力
        mSuction = DpHelper.getDpSuction();
        //面积
        mCleanArea = String.valueOf(DpHelper.getDpCleanArea());
        //时间
        mCleanTime = DpHelper.getDpCleanTime().toString();
        LogUtil.i(TAG,"mCleanTime: " + mCleanTime, true);
        //拖布安装状态
        mMopStatus = DpHelper.getDpMopState();
        //定时任务hex字段解析
        String timerInfo = DpHelper.getDpDeviceTimer();
        LogUtil.i(TAG,"timerInfo: " + timerInfo, true);
        // Replaces timerSetting and timerBeanList. A value shorter than 6 bytes (a robot that never
        // reported its timers) empties both, so no timers of a robot opened before remain.
        getTimerList(DataConvertor.hexStrToByteArray(timerInfo));
        //语音包
        languagePackData = DpHelper.getDpVoiceData();
        if (sweeperListener == null) {
            return;
        }
        sweeperListener.onMode(mWorkMode);
        sweeperListener.onStatus(mWorkSta);
        sweeperListener.onPower(mPower);
        sweeperListener.onCleanArea(mCleanArea);
        sweeperListener.onCleanTime(mCleanTime);
        sweeperListener.onMop(mMopStatus);
        sweeperListener.onSuction(mSuction);
        sweeperListener.onCistern(mWater);
        // onMop and onMopInstalled both receive mMopStatus. The fault code is read fresh here
        // rather than kept in a field.
        sweeperListener.onMopInstalled(mMopStatus);
        sweeperListener.onFault(DpHelper.getDpFaultCode());
    }

    public void setOnStatusListener(SweeperListener listener) {
        sweeperListener = listener;
    }

    /**
     * The result is only logged, and nothing waits for it.
     */
    private void mapConfigInit() {
        if (iTuyaSweeper != null && mDeviceBean != null) {
            iTuyaSweeper.initCloudConfig(mDeviceBean.devId, new IThingCloudConfigCallback() {
                @Override
                public void onConfigSuccess(String s) {
                    LogUtil.i(TAG,"initCloudConfig Success", true);
                }

                @Override
                public void onConfigError(String s, String s1) {
                    LogUtil.e(TAG,"initCloudConfig Error  :  " + s1);
                }
            });
        }
    }

    /**
     * Parses a downloaded cleaning record. Bytes 22 and 23 give the map data length, and the path
     * starts after the 24-byte header plus that length. For example, dataLen 100 gives pathStart
     * 124, which is parsed only if the buffer has at least 124 bytes. A null map stops everything,
     * so no path is posted either; otherwise the path event goes out before the map event.
     */
    private void cleanRecordMapProcess(byte[] originData) {
        SweepMap sweepMap = MapDataUtil.mapDataProcess(originData);
        if (sweepMap == null) {
            return;
        }
        if (originData.length >= 24) {
            int dataLen = DataConvertor.byte2short(new byte[]{originData[22], originData[23]});
            // path data follows the 24-byte header and the map data
            int pathStart = dataLen + 24;
            // pathStart >= 24 holds only when dataLen is not negative. A pathStart equal to the
            // length yields an empty path slice.
            if (pathStart >= 24 && pathStart <= originData.length) {
                cleanRecordMapPathProcess(originData, pathStart);
            }
        }
        LiveEventBus.get(EventKey.ON_MAP_DATA_NOTICE, SweepMap.class).post(sweepMap);
    }

    private void cleanRecordMapPathProcess(byte[] originData, int indexPosi) {
        SweepPath sweepReq = MapDataUtil.cleanPathDataProcess(Arrays.copyOfRange(originData, indexPosi, originData.length));
        LiveEventBus.get(EventKey.ON_MAP_PATH_NOTICE, SweepPath.class).post(sweepReq);
    }

    /**
     * Fetches the sweeper from ThingHomeSdk at call time rather than using iTuyaSweeper, and hands
     * the bytes to cleanRecordMapProcess when the listener fires. Download failures and exceptions
     * from the call are only logged, so the caller gets no result on error.
     */
    public void getSweeperByteData(String dpCode, String fileUrl) {
        try {
            ThingHomeSdk.getSweeperInstance().getSweeperByteData(dpCode, fileUrl, new IThingByteDataListener() {
                @Override
                public void onSweeperByteData(byte[] data) {
                    LogUtil.i(TAG,"onSweeperByteData: data " + data, true);
                    cleanRecordMapProcess(data);
                }

                @Override
                public void onFailure(int code, String error) {
                    LogUtil.e(TAG,"onSweeperByteData: code " + code + "msg " + error);
                }
            });
        } catch (Exception e) {
            LogUtil.e(TAG,"getSweeperByteData: e " + e.getLocalizedMessage());
        }
    }

    /**
     * Uses iTuyaSweeper, which is null before init and after destroy.
     */
    public String getCloudFileUrl(String fileName, String version) {
        return iTuyaSweeper.getCloudFileUrl(fileName, version);
    }

    /**
     * Toggles on the cached mWorkSta: a cleaning state stops, and anything else starts. mWorkSta
     * changes here at once, so the next call decides from this value, not from a device report.
     */
    public void Clean() {
        if (WorkStatusManager.isCleaning(mWorkSta)) {
            CmdManager.getInstance().stopClean();
            mWorkSta = "paused";
        } else {
            CmdManager.getInstance().starClean();
            mWorkSta = "cleaning";
        }
    }


    /**
     * Each setter sends one value to a numbered data point on mDevice, which is null before init
     * and after destroy. Data point 25 takes a boolean here, while sendDoNotDisturb writes a
     * string to 33.
     */
    public void setDoNotDisturb(boolean value) {
        APICaller.publishDps(mDevice, "25", value);
    }

    public void sendDoNotDisturb(String value) {
        APICaller.publishDps(mDevice, "33", value);
    }

    public void setAutoBoost(boolean value) {
        APICaller.publishDps(mDevice, "45", value);
    }

    @Override
    public void setSuction(String value) {
        APICaller.publishDps(mDevice, "9", value);
    }

    @Override
    public void setWater(String value) {
        APICaller.publishDps(mDevice, "10", value);
    }

    @Override
    public void setVolume(int value) {
        APICaller.publishDps(mDevice, "26", value);
    }

    @Override
    public void setLanguage(String language) {
        APICaller.publishDps(mDevice, "36", language);
    }

    /**
     * 寻找机器人
     */
    @Override
    public void findRobot() {
        APICaller.publishDps(mDevice, "11", true);
    }

    public String getWorkSta() {
        return mWorkSta;
    }

    public String getWorkMode() {
        return mWorkMode;
    }

    public String getPower() {
        return mPower;
    }

    /**
     * Re-parses data point 32 from mDeviceBean on each call and replaces the stored timers.
     * Without mDeviceBean it returns a new empty list and leaves the stored state as it was.
     */
    public List<TimerBean> getTimerList() {
        if (mDeviceBean == null) {
            return new ArrayList<>();
        }
        getTimerList(DataConvertor.hexStrToByteArray(mDeviceBean.getDps().get("32") + ""));
        return timerBeanList;
    }

    public TimerSetting getTimerSetting() {
        return timerSetting;
    }

    //需要解析DP_32的数据
    public void getTimerList(byte[] data) {
        if (data == null || data.length < 6) {
            timerSetting = null;
            timerBeanList.clear();
            return;
        }
        byte timeZoneData = data[4];
        byte timerNumData = data[5];
        LogUtil.i(TAG,"timeZone: " + timeZoneData + "   " + "timerNum: " + timerNumData);
        timerSetting = new TimerSetting(timeZoneData, timerNumData);
        timerBeanList.clear();
        // Math.max keeps the range valid for a 6-byte input, which gives an empty array; a 10-byte
        // input gives bytes 6 to 8.
        byte[] timerBeanData = Arrays.copyOfRange(data, 6, Math.max(6, data.length - 1));
        int j = 0;
        int next;
        // Example: with 20 record bytes, a first length byte of 2 makes next 11; at 11, a length
        // of 0 makes next 20, which ends the loop with two timers.
        for (int i = 0; i < timerBeanData.length; i = next) {
            if (i + 4 >= timerBeanData.length) {
                break;
            }
            byte data1 = timerBeanData[i + 4];
            if (data1 < 0) {
                break;
            }
            if (data1 == 0x00) {
                next = i + 9;
            } else {
                next = i + 9 + data1;
            }
            if (next > timerBeanData.length) {
                break;
            }
            TimerBean timerBean = new TimerBean(data1);
            byte[] tempTime = Arrays.copyOfRange(timerBeanData, i, next);
            StructUnpacker unpacker = new StructUnpacker(tempTime, ByteOrder.BIG_ENDIAN);
            try {
                unpacker.readObject(timerBean);
                timerBeanList.add(timerBean);
                // Only the first timerBeans.length timers are copied into timerSetting; any extra
                // ones still go into timerBeanList.
                if (timerSetting.timerBeans != null && j < timerSetting.timerBeans.length) {
                    timerSetting.timerBeans[j] = timerBean;
                }
                j++;
                LogUtil.i(TAG,"timer: " + timerBean.toString());
            } catch (StructException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unregisters the listener before destroying the device, and nulls each reference so a second
     * call does nothing. Afterwards getTimerList() returns empty lists and the setters pass a null
     * device.
     */
    public void destroy() {
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
            mDevice.onDestroy();
            mDevice = null;
        }
        mDeviceBean = null;
        if (iTuyaSweeper != null) {
            iTuyaSweeper.onDestroy();
            iTuyaSweeper = null;
        }
    }
}
