/*
 * Shows the current and available firmware versions of a device's Wi-Fi module and MCU, plus a
 * base station version for certain product ids, and starts and follows their upgrades. onCreate
 * reads the device id, calls getUpdateVersion and getBaseState, and the SDK info callback fills
 * the version views and flags before calling getBaseStation, which either parses cached dp 132
 * straight into getData or sends a 132 request. Wi-Fi and MCU progress comes from the SDK listener
 * through mHandler. Base station progress, state and version data arrive as EventBus events
 * handled on the main thread. Shared boolean flags decide which views show, which branch the
 * update button takes and whether the back button may finish the activity.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.BaseOTAProcessBean;
import com.hd.poolmr.bean.BaseOTAStateBean;
import com.hd.poolmr.bean.DeviceDataBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.lib.common.util.VersionUtil;
import com.hjq.toast.ToastUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IDevOTAListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaProgressCallback;
import com.calverex.smart.sdk.api.IThingOTAService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Describe:OTA升级
 */
public class LSLaserOTAUpDataActivity extends BaseActivity {
    /**
     * onCreate uses mTitleBar right after super.onCreate, so these ButterKnife bindings must
     * already be in place by then.
     */
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_current_version_of_wifi)
    TextView mTvCurrentVersionOfWifi;
    @BindView(R.id.tv_current_version_of_firmware)
    TextView mTvCurrentVersionOfFirmware;
    @BindView(R.id.tv_local_version)
    RegularTextView tvLocalVersion;
    @BindView(R.id.tv_new_version_of_wifi)
    TextView mTvNewVersionOfWifi;
    @BindView(R.id.tv_new_version_of_firmware)
    TextView mTvNewVersionOfFirmware;
    @BindView(R.id.tv_new_version_of_base)
    RegularTextView tvNewVersionOfBase;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;
    @BindView(R.id.tv_progress)
    TextView mTvProgress;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.lay_progress)
    RelativeLayout mLayProgress;
    @BindView(R.id.lay_all)
    RelativeLayout mLayAll;
    @BindView(R.id.tv_no_update)
    TextView mTvNoUpdate;
    @BindView(R.id.view)
    View view;
    private IThingDevicePlugin deviceService;
    /**
     * Holds only Wi-Fi and MCU entries whose new version is non-null; the whole list is handed to
     * startFirmwareUpgrade by the update button.
     */
    private List<UpgradeInfoBean> otaInfobeans = new ArrayList<>();
    private IThingOTAService iTuyaOTAService;
    private String devId;
    /**
     * Created with the no-argument constructor, so it is bound to the thread that builds the
     * activity. It takes progress messages posted from the SDK listener, and any what other than 1
     * is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && msg.obj != null && mBtnUpdate != null) {
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                int progress = (int) msg.obj;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressBar != null && mTvProgress != null) {
                            mProgressBar.setProgress(progress);
                            mTvProgress.setText(getString(R.string.check_fw) + progress + "%");
                        }
                    }
                });
            }
        }
    };
    /**
     * When false, the back button shows a dialog instead of finishing. An upgrade start sets it
     * false; success or failure of either upgrade path sets it true again.
     */
    private boolean isExit = true;
    private boolean isShowFirmware;
    private boolean isShowWifi;
    /**
     * Set true in the info callback when either module shows a new version; the shown code never
     * sets it back to false.
     */
    private boolean isMCUOrWIFINeed = false;
    private boolean isShowBaseStationNeed = false;
    /**
     * Becomes true only when the base station reports state "2". getData then keeps asking for the
     * version while the two reported versions still differ.
     */
    private boolean isUpdateSuccess = false;
    private boolean isFirst = true;
    /**
     * getW0200Version's parameter has the same name, so only getBaseStation reads this field, and
     * the shown code leaves it at 0.
     */
    private int updateGet132Type = 0;//0是正常，1是OTA升级获取132数据，2是OTA成功之后获取132数据
    /**
     * This flag and isMCUUpdate are set when the SDK reports upgrade status 2 for that module.
     * Either one shows the progress layout and triggers one progress query.
     */
    private boolean isWIFIUpdate = false;
    private boolean isMCUUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before any 132 request is sent, so the subscriber methods below are
        // in place for the events that follow.
        EventBus.getDefault().register(this);
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExit) {
                    finish();
                } else {
                    FaultDialog dialog = new FaultDialog(getActivity(), getString(R.string.Updating_cannot_exit));
                    dialog.show();
                }
            }
        });
        // The device id comes from the launching intent's "devId" extra and is used for every OTA
        // service instance.
        devId = getIntent().getStringExtra("devId");
        deviceService = PluginManager.service(IThingDevicePlugin.class);
        iTuyaOTAService = deviceService.newOTAServiceInstance(devId);
        // getUpdateVersion only starts an asynchronous fetch, so getBaseState runs at once against
        // the cached dps.
        getUpdateVersion();
        getBaseState();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ota;
    }

    /**
     * Each call shows the loading dialog and builds a fresh OTA service instance in the field,
     * then fetches upgrade info and registers the status listener on that instance. It runs again
     * after a SUCCESS status.
     */
    private void getUpdateVersion() {
        showWaitingDialog(R.string.loading, true);
        deviceService = PluginManager.service(IThingDevicePlugin.class);
        if (deviceService == null) { //为空就直接返回
            return;
        }
        iTuyaOTAService = deviceService.newOTAServiceInstance(devId);
        iTuyaOTAService.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                dismissWaitingDialog();
                // Example: Wi-Fi with version "1.1" and MCU with a null version gives isShowWifi
                // true and isShowFirmware false, and the list gets one entry. Entries of any type
                // other than 0 or 9 are skipped. A repeated type lets the later entry decide that
                // module's flag and text.
                for (int i = 0; i < list.size(); i++) {
                    UpgradeInfoBean bean = list.get(i);
                    // type 0 表示wifi，type 9 表示固件(MCU)
                    if (bean.getType() == 0) {
                        if (bean.getUpgradeStatus() == 2) {
                            isWIFIUpdate = true;
                        }
                        if (bean.getVersion() != null) {
                            otaInfobeans.add(bean);
                            isShowWifi = true;
                            mTvNewVersionOfWifi.setVisibility(View.VISIBLE);
                            mTvNewVersionOfWifi.setText(getString(R.string.New_Version_of_WiFi) + ":" + bean.getVersion());
                        } else {
                            isShowWifi = false;
                            mTvNewVersionOfWifi.setVisibility(View.GONE);
                        }
                        mTvCurrentVersionOfWifi.setText(getString(R.string.Current_Version_of_WiFi_Module) + ":" + bean.getCurrentVersion());
                    } else if (bean.getType() == 9) {
                        if (bean.getUpgradeStatus() == 2) {
                            isMCUUpdate = true;
                        }
                        if (bean.getVersion() != null) {
                            otaInfobeans.add(bean);
                            isShowFirmware = true;
                            mTvNewVersionOfFirmware.setVisibility(View.VISIBLE);
                            mTvNewVersionOfFirmware.setText(getString(R.string.New_Version_of_MCU) + ":" + bean.getVersion());
                        } else {
                            isShowFirmware = false;
                            mTvNewVersionOfFirmware.setVisibility(View.GONE);
                        }
                        mTvCurrentVersionOfFirmware.setText(getString(R.string.Current_Firmware_Version) + ":" + bean.getCurrentVersion());
                    }
                }
                //固件和WIFI都不需要升级
                if (!isShowWifi && !isShowFirmware) {
                    mTvNoUpdate.setVisibility(View.VISIBLE);//固件和WIFI都不需要升级
                    view.setVisibility(View.GONE);
                    mLayAll.setVisibility(View.GONE);
                } else {//需要升级
                    isMCUOrWIFINeed = true;
                    mTvNoUpdate.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    mLayAll.setVisibility(View.VISIBLE);
                }
                // The SDK can report an upgrade already running when the screen opens, so the
                // button is hidden and the current progress is read once.
                if (isWIFIUpdate || isMCUUpdate) {
                    mBtnUpdate.setVisibility(View.GONE);
                    mLayProgress.setVisibility(View.VISIBLE);
                    getUpgradeProgress(); //获取升级进度
                }
                // Runs after the module views are set. getData's normal branch then shows mLayAll,
                // mTvNoUpdate and view for a base station update, and hides them only when no
                // Wi-Fi or MCU update is shown.
                getBaseStation(); //获取基站信息
            }

            @Override
            public void onFailure(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }
        });
        // The status callback is not assumed to be on the UI thread: progress is posted through
        // mHandler and view changes go through runOnUiThread.
        iTuyaOTAService.registerDevOTAListener(new IDevOTAListener() {
            @Override
            public void firmwareUpgradeStatus(ThingDevUpgradeStatusBean bean) {
                Log.d("OtaDebug", "progress" + bean.getProgress() + "---" + bean.getStatus() + bean.getUpgradeModelEnum());
                // Statuses are compared by enum name. Any status other than these four is
                // ignored.
                if (bean.getStatus().name().equals("UPGRADING")) {
                    Message message = new Message();
                    message.what = 1;
                    // getProgress is boxed here and unboxed by mHandler's cast to int.
                    message.obj = bean.getProgress();
                    mHandler.sendMessage(message);
                } else if (bean.getStatus().name().equals("SUCCESS")) {
                    Log.d("OtaDebug", "升级成功");
                    isExit = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                            // The refresh repeats the whole fetch: the loading dialog appears
                            // again, the version views are rebuilt, and a listener is registered
                            // on a new service instance.
                            getUpdateVersion();
                        }
                    });
                } else if (bean.getStatus().name().equals("TIMEOUT") || bean.getStatus().name().equals("FAILURE")) {
                    Log.d("OtaDebug", "升级超时");
                    ToastUtils.show(getString(R.string.Firmware_upgrade_failed));
                    isExit = true;
                    // The button comes back so the user can retry.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mBtnUpdate.setVisibility(View.VISIBLE);
                            mLayProgress.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update: //需要wifi或者MCU同时需要基站
                if (isMCUOrWIFINeed && isShowBaseStationNeed) {
                    isExit = false;

                    mBtnUpdate.setVisibility(View.GONE);
                    mLayProgress.setVisibility(View.VISIBLE);
                    iTuyaOTAService.startFirmwareUpgrade(otaInfobeans);
                } else if (isMCUOrWIFINeed) { //需要wifi或者MCU
                    isExit = false;
                    mBtnUpdate.setVisibility(View.GONE);
                    mLayProgress.setVisibility(View.VISIBLE);
                    iTuyaOTAService.startFirmwareUpgrade(otaInfobeans);
                } else if (isShowBaseStationNeed) {//只需要升级基站
                    isExit = false;
                    mBtnUpdate.setVisibility(View.GONE);
                    mLayProgress.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(0);
                    mTvProgress.setText(getString(R.string.check_fw) + "0%");
                    goToUpdate();
                }
                break;
        }
    }


    /**
     * 获取基站信息
     */
    public void getBaseStation() {
        // For product ids in ldP2PList, the cached dp 132 holds hex-encoded JSON. It is decoded
        // and parsed here and passed to getData directly, tagged with the field updateGet132Type.
        if (Constant.ldP2PList.contains(DeviceManager.getInstance().getCurrentPid())) {
            if (!DeviceManager.getInstance().isDpNull("132")) {
                tvLocalVersion.setVisibility(View.VISIBLE);
                tvNewVersionOfBase.setVisibility(View.VISIBLE);
                String info_132 = (String) DeviceManager.getInstance().getDps().get("132");
                Log.e("getBaseStation", HexTools.hexStringToString(info_132));
                DeviceDataBean data = JSON.parseObject(HexTools.hexStringToString(info_132), DeviceDataBean.class);
                // getData reads versions only from the nested DataBean, so the top-level fields
                // parsed from dp 132 are copied into one.
                DeviceDataBean.DataBean dataBean = new DeviceDataBean.DataBean();
                dataBean.setBaseStationLocalVersion(data.getBaseStationLocalVersion());
                dataBean.setBaseStationSn(data.getBaseStationSn());
                dataBean.setBaseStationVersion(data.getBaseStationVersion());
                data.setUpdateType(updateGet132Type);
                data.setData(dataBean);
                getData(data);
            }
        }
        // For W0200 ids a fresh 132 request of type 0 is sent. getData is the EventBus subscriber
        // for DeviceDataBean, so a parsed reply is handled there.
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            getW0200Version(0);
            tvLocalVersion.setVisibility(View.VISIBLE);
            tvNewVersionOfBase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * W0200获取OTA升级进度和升级状态
     */
    public void getBaseState() {
        // Reads the cached base station state from dp 170 and progress from dp 172 when the screen
        // opens. The int cast needs dp 172 to hold an Integer; any other value makes the cast
        // throw.
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            if (!DeviceManager.getInstance().isDpNull("170")) {
                String state = (String) DeviceManager.getInstance().getDB().getDps().get("170");
                setBaseStationState1(state);
                int progress = (int) DeviceManager.getInstance().getDB().getDps().get("172");
                // The cached progress is applied only when it is not 100.
                if (progress != 100){
                    setProcess(progress);
                }

            }
        }
    }

    /**
     * 单独升级基站
     */
    public void goToUpdate() {
        // Starting the base station upgrade is just a push of dp 171 = true. Progress and state
        // then come back through the EventBus subscribers below.
        HashMap<String, Object> map = new HashMap<>();
        map.put("171", true);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }

    //W0200升级进度
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOTAProcess(BaseOTAProcessBean bean) {
        // EventBus delivers this on the main thread, so setProcess can touch the views directly.
        setProcess(bean.getProcess());
    }

    //W0200升级状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOTAState(BaseOTAStateBean bean) {
        setBaseStationState(bean.getState());
    }

    //W0200升级状态
    public void setBaseStationState(String state) {
        // Only the strings "0" to "3" are handled; any other state is ignored. On "2", the dialog
        // opened here is closed in getData once a reply shows matching versions.
        switch (state) {
            case "0":
                isUpdateSuccess = false;
                break;
            case "1"://更新中
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE); //升级中
                isUpdateSuccess = false;
                break;
            case "2"://更新成功
                isExit = true;
                mLayAll.setVisibility(View.GONE);
                showWaitingDialog(" ", false);
                isUpdateSuccess = true;
                getW0200Version(1);
                ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                break;
            case "3": //更新失败
                isExit = true;
                mBtnUpdate.setVisibility(View.VISIBLE);
                mLayProgress.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
                mTvProgress.setText(getString(R.string.check_fw) + "0%");
                ToastUtils.show(getString(R.string.Firmware_upgrade_failed)); //升级失败
                isUpdateSuccess = false;
                break;
        }
    }

    //W0200升级状态
    public void setBaseStationState1(String state) {
        // Used for the cached dp 170 value at startup. It makes the same view changes as
        // setBaseStationState for "1" to "3" but leaves the flags unchanged, opens no dialog and
        // sends no version request.
        switch (state) {
            case "1"://更新中
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE); //升级中

                break;
            case "2"://更新成功
                mLayAll.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                break;
            case "3": //更新失败
                mBtnUpdate.setVisibility(View.VISIBLE);
                mLayProgress.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.Firmware_upgrade_failed)); //升级失败
                break;
        }
    }

    //W0200升级进度
    public void setProcess(int process) {
        // Events can arrive when the views are not bound, so the null check skips the update then.
        if (mProgressBar != null && mTvProgress != null) {
            mProgressBar.setProgress(process);
            mTvProgress.setText(getString(R.string.check_fw) + process + "%");
        }
    }

    /**
     * 获取W0200版本信息
     * 132口
     */
    public void getW0200Version(int updateGet132Type) {
        // The JSON request is hex-encoded and sent as dp 132 together with the type. The type
        // tells getData whether a reply is a normal read (0) or a check after an upgrade (1 or 2).
        HashMap<String, Object> map = new HashMap<>();
        map.put("132", HexTools.str2HexStr("{\"data\":{},\"infoType\":21019,\"dInfo\":{\"userId\":\"0\",\"ts\":\"46980\"}}"));
        CommandUtils.push132Command(this, DeviceManager.getInstance().getDevice(), map, updateGet132Type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(DeviceDataBean deviceDataBean) {
        // Any nonzero type is a check after an upgrade. newVersion is read from
        // getBaseStationLocalVersion and localVersion from getBaseStationVersion. If they match,
        // the dialog is dismissed and both labels are set. If they differ while isUpdateSuccess is
        // true, a type 2 request is sent again, so each differing reply leads to another request.
        if (deviceDataBean.getUpdateType() != 0) {
            String newVersion = deviceDataBean.getData().getBaseStationLocalVersion();
            String localVersion = deviceDataBean.getData().getBaseStationVersion();
            if (newVersion.equals(localVersion)) {
                dismissWaitingDialog();
                tvLocalVersion.setText(getString(R.string.base_station_local_version) + localVersion);
                tvNewVersionOfBase.setText(getString(R.string.base_station_new_version) + newVersion);
            } else {
                if (isUpdateSuccess) {
                    getW0200Version(2);
                }
            }
        } else {
            // Labels are set before the try block, so they show even when the comparison below
            // throws.
            tvNewVersionOfBase.setText(getString(R.string.base_station_new_version) + deviceDataBean.getData().getBaseStationLocalVersion());
            tvLocalVersion.setText(getString(R.string.base_station_local_version) + deviceDataBean.getData().getBaseStationVersion());
            try {
                // Equal versions mean no base station update. The empty-screen views are shown
                // only if neither module has a new version either.
                if (deviceDataBean.getData().getBaseStationVersion().equals(deviceDataBean.getData().getBaseStationLocalVersion())) {
                    isShowBaseStationNeed = false;
                    tvNewVersionOfBase.setVisibility(View.GONE);
                    if (!isShowWifi && !isShowFirmware) {
                        mTvNoUpdate.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        mLayAll.setVisibility(View.GONE);
                    }
                } else {
                    // Example: "V_1.3.0" splits to "1.3.0" and is newer than "V_1.2.10" because
                    // 3 > 2 in the second part. A version without "_" throws into the empty catch
                    // below, leaving the flag and views as they were; a part that is not a number
                    // counts as not newer.
                    if (VersionUtil.checkNewVersion(deviceDataBean.getData().getBaseStationLocalVersion().split("_")[1], deviceDataBean.getData().getBaseStationVersion().split("_")[1])) {
                        isShowBaseStationNeed = true;
                        tvNewVersionOfBase.setVisibility(View.VISIBLE);
                        mLayAll.setVisibility(View.VISIBLE);
                        mTvNoUpdate.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    } else {
                        isShowBaseStationNeed = false;
                        tvNewVersionOfBase.setVisibility(View.GONE);
                        if (!isShowWifi && !isShowFirmware) {
                            mTvNoUpdate.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                            mLayAll.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Returns true only when the battery level is at least 20 and the work status is "chargring"
     * or "fullcharge". For example, 20 with "fullcharge" is true and 19 is false. The status comes
     * from DeviceManager's dps but the level comes from Constant.deviceBean.
     */
    public boolean isCharge() {
        String workStatus = (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WORK_STATUS").getDp());
        int electricity = (int) Constant.deviceBean.getDps().get(Constant.commandMap.get("ELECTRICITY").getDp());
        return electricity >= 20 && ("chargring".equals(workStatus) || "fullcharge".equals(workStatus));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the registration in onCreate, so EventBus no longer delivers
        // events to the destroyed activity.
        EventBus.getDefault().unregister(this);
        if (iTuyaOTAService != null) {
            iTuyaOTAService.onDestroy();
        }
        if (mHandler != null) {
            // Removing queued messages keeps progress posted just before destruction from reaching
            // mHandler afterwards.
            mHandler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * A one-time read of the SDK progress, used when an upgrade is found already running. Later
     * progress comes from the listener, and a failed read is ignored.
     */
    private void getUpgradeProgress() {
        if (iTuyaOTAService != null) {
            iTuyaOTAService.getUpgradeProgress(new IOtaProgressCallback() {
                @Override
                public void onSuccess(ThingDevUpgradeStatusBean statusBean) {
                    mProgressBar.setProgress(statusBean.getProgress());
                    mTvProgress.setText(getString(R.string.check_fw) + statusBean.getProgress() + "%");
                }

                @Override
                public void onFailure(String code, String error) {
                }
            });
        }
    }

}
