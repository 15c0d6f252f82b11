/*
 * Shows the current and new firmware versions for a device's Wi-Fi module and MCU and, for
 * products in Constant.W0200List, a base station, then starts the matching upgrade. onCreate
 * builds the OTA service for the "devId" extra; getUpdateVersion fetches upgrade info and
 * registers one status listener, and getBaseState restores base station state and progress from
 * cached DP values. Later base station versions, state and progress arrive as EventBus events
 * handled on the main thread, while Wi-Fi/MCU progress comes from the listener through mHandler.
 * The flags isShowWifi, isShowFirmware, isMCUOrWIFINeed and isShowBaseStationNeed, set along these
 * paths, decide what onClick upgrades, and isExit guards the title bar back button.
 */
package com.hd.poolmr.activity;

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

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.BaseOTAProcessBean;
import com.hd.poolmr.bean.BaseOTAStateBean;
import com.hd.poolmr.bean.DeviceDataBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.OKDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.lib.common.util.VersionUtil;
import com.hjq.toast.ToastUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IDevOTAListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingOTAService;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BLEOTAUpDataActivity extends BaseActivity {
    @BindView(R.id.titlebar)
     TitleBar mTitleBar;
    @BindView(R.id.tv_current_version_of_wifi)
     TextView mTvCurrentVersionOfWifi;
    @BindView(R.id.tv_current_version_of_firmware)
     TextView mTvCurrentVersionOfFirmware;
    @BindView(R.id.tv_new_version_of_wifi)
     TextView mTvNewVersionOfWifi;
    @BindView(R.id.tv_new_version_of_firmware)
     TextView mTvNewVersionOfFirmware;
    @BindView(R.id.lay_progress)
     RelativeLayout mLayProgress;
    @BindView(R.id.btn_update)
     Button mBtnUpdate;
    @BindView(R.id.progress)
     ProgressBar mProgressBar;
    @BindView(R.id.tv_progress)
     TextView mTvProgress;
    @BindView(R.id.tv_no_update)
     TextView mTvNoUpdate;
    @BindView(R.id.view)
     View view;
    @BindView(R.id.lay_all)
     RelativeLayout mLayAll;
    @BindView(R.id.tv_local_version)
    RegularTextView tvLocalVersion;
    @BindView(R.id.tv_new_version_of_base)
    RegularTextView tvNewVersionOfBase;
    @BindView(R.id.tv_s3_ota_tips)
    TextView mTvS3OtaTips;
    /**
     * Device id from the launching intent; it is passed to newOTAServiceInstance in onCreate, so
     * it must be present before the service is built.
     */
    private String devId;
    /**
     * OTA service for devId: it supplies upgrade info, starts the Wi-Fi/MCU upgrade, holds
     * mOtaListener and is destroyed in onDestroy.
     */
    IThingOTAService service;
    IThingDevicePlugin deviceService;
    /**
     * Set only in the upgrade info callback, from whether the Wi-Fi entry has a non-null new
     * version.
     */
    private boolean isShowWifi;//是否显示Wifi更新
    private boolean isShowFirmware;//是否显示固件更新
    /**
     * The whole list from the last successful getFirmwareUpgradeInfo; onClick passes it as is to
     * startFirmwareUpgrade, and it stays null until that callback has run.
     */
    private List<UpgradeInfoBean> otaInfobeans;
    /**
     * Receives upgrade status: UPGRADING posts progress to mHandler, SUCCESS reloads the versions,
     * and TIMEOUT or FAILURE brings the button back.
     */
    private IDevOTAListener mOtaListener;
    /**
     * Turns message 1 from mOtaListener into progress on the bar and its text; msg.obj carries the
     * percentage as an Integer, and a message without one is dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj == null) {
                        return;
                    }
                    int progress = (int) msg.obj;

                    // The null checks cover a message handled once the views are no longer bound.
                    runOnUiThread(() -> {
                        if (mProgressBar == null || mTvProgress == null) {
                            return;
                        }
                        mProgressBar.setProgress(progress);
                        mTvProgress.setText(getString(R.string.check_fw) + progress + "%");
                    });

                    break;
            }
        }
    };
    /**
     * False while an upgrade started here is running; the back button then shows a dialog instead
     * of finishing. It becomes true again on success, on failure or timeout, or on base station
     * state "2" or "3".
     */
    private boolean isExit = true;//不升级可以退出按钮
    /**
     * Only ever set to true, in the upgrade info callback; nothing in this class sets it back to
     * false, even when a later reload finds no update.
     */
    private boolean isMCUOrWIFINeed = false;//是否显示MCU或者WIFI需要升级  true;升级 false:不需要
    /**
     * Set by the type-0 branch of getData: true only when the base station's local version is
     * newer than its current one.
     */
    private boolean isShowBaseStationNeed = false;//是否需要升级基站
    /**
     * Set true by base station state "2" and false by the other handled states; while true,
     * getData answers unequal versions with another version request.
     */
    private boolean isUpdateSuccess = false;
    private boolean isFirst = true;
    /**
     * Read by onClick's charge check; onCreate takes it from key "4" or "5" of
     * Constant.deviceBean's DPs, and WorkStatusBean events replace it later.
     */
    String workStatus;
    private int updateGet132Type = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ota;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the version requests below so that replies posted as events are not
        // missed; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        if (Constant.deviceBean != null) {
            // Products in swimPoolS3List keep the work status under key "4", all others under "5";
            // with no deviceBean it stays null.
            if (Constant.swimPoolS3List.contains(DeviceManager.getInstance().getCurrentPid())) {
                workStatus = (String) Constant.deviceBean.getDps().get("4");
            } else {
                workStatus = (String) Constant.deviceBean.getDps().get("5");
            }
        }
        // While an upgrade runs (isExit false) the title bar's back action shows a dialog and
        // leaves the activity open.
        mTitleBar.setLeftOnClickListener(view -> {
            if (isExit) {
                finish();
            } else {
                FaultDialog faultDialog = new FaultDialog(getActivity(), getString(R.string.Updating_cannot_exit));
                faultDialog.show();
            }
        });
        devId = getIntent().getStringExtra("devId");
        deviceService = PluginManager.service(IThingDevicePlugin.class);
        // Must exist before getUpdateVersion, which uses it both for the info request and to
        // register the listener.
        service = deviceService.newOTAServiceInstance(devId);
        getUpdateVersion();
        // Reads cached values at once, so a base station upgrade already under way shows its state
        // before any event arrives.
        getBaseState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean bean) {
        workStatus = bean.getWorkStatus();
    }

    private void getUpdateVersion() {
        //服务端存在多个升级任务
        showWaitingDialog(R.string.loading, true);
        service.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                // With three entries, Wi-Fi and MCU are read from positions 1 and 2 and entry 0 is
                // skipped; with any other size they are 0 and 1 and later entries are ignored. A
                // flag whose entry is absent (for example, a list of one) keeps its previous
                // value.
                int wifiIndex;
                int firmwareIndex;
                if (list.size() == 3) {
                    wifiIndex = 1;
                    firmwareIndex = 2;
                } else {
                    wifiIndex = 0;
                    firmwareIndex = 1;
                }
                otaInfobeans = list;
                dismissWaitingDialog();
                for (int i = 0; i < list.size(); i++) {
                    UpgradeInfoBean bean = list.get(i);
                    if (i == wifiIndex) {//代表获取到是wifi的升级信息
                        // A null new version means that module has no upgrade, so its line is
                        // hidden; the current version is shown either way.
                        if (bean.getVersion() != null) {
                            isShowWifi = true;
                            mTvNewVersionOfWifi.setVisibility(View.VISIBLE);
                            mTvNewVersionOfWifi.setText(getString(R.string.New_Version_of_WiFi) + ":" + bean.getVersion());
                        } else {
                            isShowWifi = false;
                            mTvNewVersionOfWifi.setVisibility(View.GONE);
                        }
                        mTvCurrentVersionOfWifi.setText(getString(R.string.Current_Version_of_WiFi_Module) + ":" + bean.getCurrentVersion());
                    } else if (i == firmwareIndex) {//代表获取到是固件的升级信息
                        if (bean.getVersion() != null) {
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
                // The base station check in getData also sets mLayAll and mTvNoUpdate, but hides
                // them only when no Wi-Fi or MCU update is shown.
                if (!isShowWifi && !isShowFirmware) {//都不显示，不需要升级了
                    mTvNoUpdate.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    mLayAll.setVisibility(View.GONE);
                } else {//需要显示升级
                    // Lets onClick start the service upgrade; the base station flag is set
                    // separately by getData.
                    isMCUOrWIFINeed = true;
                    mTvNoUpdate.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    mLayAll.setVisibility(View.VISIBLE);
                }
                // Asked after the OTA info is shown, so the base station reply comes last.
                getBaseStation();
            }

            @Override
            public void onFailure(String s, String s1) {
                dismissWaitingDialog();
                Log.i("Jim", "11");
                showOneToast(s1);
            }
        });
        //服务端存在多个升级任务，在升级进度回调接口查看具体升级任务进度
        if (mOtaListener == null) {
        mOtaListener = new IDevOTAListener() {
            @Override
            public void firmwareUpgradeStatus(ThingDevUpgradeStatusBean thingDevUpgradeStatusBean) {
                Log.d("Jim11", "progress" + thingDevUpgradeStatusBean.getProgress() + "---" + thingDevUpgradeStatusBean.getStatus() + thingDevUpgradeStatusBean.getUpgradeModelEnum());
                // Status is matched by enum name; any status other than these four is ignored.
                if (thingDevUpgradeStatusBean.getStatus().name().equals("UPGRADING")) {
                    // Progress goes through mHandler as message 1; onDestroy removes any that are
                    // still pending.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = thingDevUpgradeStatusBean.getProgress();
                    mHandler.sendMessage(message);
                } else if (thingDevUpgradeStatusBean.getStatus().name().equals("SUCCESS")) {
                    Log.d("Jim11", "升级成功");
                    isExit = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                            // Reloading the info refreshes the shown versions and flags once the
                            // upgrade has finished.
                            getUpdateVersion();
                        }
                    });
                } else if (thingDevUpgradeStatusBean.getStatus().name().equals("TIMEOUT") || thingDevUpgradeStatusBean.getStatus().name().equals("FAILURE")) {//超时或失败
                    Log.d("Jim11", "升级超时");
                    ToastUtils.show(getString(R.string.Firmware_upgrade_failed));
                    isExit = true;
                    // The button comes back so the user can retry.
                    runOnUiThread(() -> {
                        mBtnUpdate.setVisibility(View.VISIBLE);
                        mLayProgress.setVisibility(View.GONE);
                    });
                }

            }
        };
        service.registerDevOTAListener(mOtaListener);
        }
    }


    @OnClick({R.id.btn_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_update: //升级按钮
                // For products in SwimPoolList an upgrade needs workStatus "charge" or
                // "full_charge" and a key "6" value of at least 30; otherwise a dialog is shown
                // and nothing starts. Example: "charge" with 25 is blocked, and so is a null
                // workStatus.
                if (Constant.SwimPoolList.contains(Constant.curPid)) {
                    int electricity = 0;
                    // If key "6" is null, electricity stays 0 and the check below blocks the
                    // upgrade.
                    if (!DeviceManager.getInstance().isDpNull("6")) {
                        electricity = (int) Constant.deviceBean.getDps().get("6");

                    }
                    if ((!"charge".equals(workStatus)
                            && !"full_charge".equals(workStatus))
                            || electricity < 30) {
                        // These two product ids pass even when the charge check fails.
                        if (!Constant.curPid.equals("nye8coiq0kr29om0") && !Constant.curPid.equals("kmbfww4f70tazawe")) {
                            new OKDialog(this, getString(R.string.sp_power_tips)).show();
                            return;
                        }
                    }
                }
                if (Constant.swimPoolS3List.contains(DeviceManager.getInstance().getCurrentPid())) {
                    mTvS3OtaTips.setVisibility(View.VISIBLE);
                }
                // The first two branches do the same thing: when Wi-Fi or MCU needs an update,
                // only the service upgrade is started, whatever the base station flag says. With
                // no flag set the tap changes nothing but the S3 tip.
                if (isMCUOrWIFINeed && isShowBaseStationNeed) {
                    isExit = false;
                    mBtnUpdate.setVisibility(View.GONE);
                    mLayProgress.setVisibility(View.VISIBLE);
                    service.startFirmwareUpgrade(otaInfobeans);
                } else if (isMCUOrWIFINeed) {
                    isExit = false;
                    mBtnUpdate.setVisibility(View.GONE);
                    mLayProgress.setVisibility(View.VISIBLE);
                    service.startFirmwareUpgrade(otaInfobeans);
                } else if (isShowBaseStationNeed) {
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (service != null) {
            // Releases the OTA service built for devId in onCreate.
            service.onDestroy();
        }
        if (mHandler != null) {
            // Drops queued progress messages so they are not handled after the activity is gone.
            mHandler.removeMessages(1);
        }
    }

    /**
     * Only for W0200List products: it asks for base station versions with type 0 and shows both
     * base version lines, which getData fills in when DeviceDataBean events arrive.
     */
    public void getBaseStation() {
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            getW0200Version(0);
            tvLocalVersion.setVisibility(View.VISIBLE);
            tvNewVersionOfBase.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restores state from cached key "170" and progress from key "172" for W0200List products;
     * progress is applied only when it is below 100.
     */
    public void getBaseState() {
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            if (!DeviceManager.getInstance().isDpNull("170")) {
                setBaseStationState1((String) DeviceManager.getInstance().getDB().getDps().get("170"));
                int process = (int) DeviceManager.getInstance().getDB().getDps().get("172");
                if (process != 100) {
                    setProcess(process);
                }
            }
        }
    }

    /**
     * Starts a base station upgrade by sending key "171" set to true; nothing is updated here,
     * since progress and state come back as events.
     */
    public void goToUpdate() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("171", true);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOTAProcess(BaseOTAProcessBean bean) {
        setProcess(bean.getProcess());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOTAState(BaseOTAStateBean bean) {
        setBaseStationState(bean.getState());
    }

    /**
     * Handles live base station state: "0" only clears isUpdateSuccess, "1" shows the progress
     * area, "2" hides the update area and requests the versions again, and "3" restores the button
     * with the bar reset to 0%.
     */
    public void setBaseStationState(String state) {
        switch (state) {
            case "0":
                isUpdateSuccess = false;
                break;
            case "1":
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                isUpdateSuccess = false;
                break;
            case "2":
                isExit = true;
                mLayAll.setVisibility(View.GONE);
                // The waiting dialog stays up until getData sees equal versions and dismisses it.
                showWaitingDialog(" ", false);
                isUpdateSuccess = true;
                getW0200Version(1);
                ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                break;
            case "3":
                isExit = true;
                mBtnUpdate.setVisibility(View.VISIBLE);
                mLayProgress.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
                mTvProgress.setText(getString(R.string.check_fw) + "0%");
                ToastUtils.show(getString(R.string.Firmware_upgrade_failed));
                isUpdateSuccess = false;
                break;
            default:
                break;
        }
    }

    /**
     * Used only for the cached state at start-up: it makes the same view changes as
     * setBaseStationState but leaves isExit, isUpdateSuccess and the bar alone and sends no
     * request.
     */
    public void setBaseStationState1(String state) {
        switch (state) {
            case "1":
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                break;
            case "2":
                mLayAll.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                break;
            case "3":
                mBtnUpdate.setVisibility(View.VISIBLE);
                mLayProgress.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.Firmware_upgrade_failed));
                break;
            default:
                break;
        }
    }

    /**
     * Shared by getBaseState and BaseOTAProcessBean events; the null check covers views that are
     * no longer bound.
     */
    public void setProcess(int process) {
        if (mProgressBar == null || mTvProgress == null) {
            return;
        }
        mProgressBar.setProgress(process);
        mTvProgress.setText(getString(R.string.check_fw) + process + "%");
    }

    /**
     * Sends key "132" holding a JSON request converted by HexTools.str2HexStr, and passes type on
     * to CommandUtils.push132Command; this class calls it with 0 at start-up and with 1 and 2
     * after a base station success.
     */
    public void getW0200Version(int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("132", HexTools.str2HexStr("{\"data\":{},\"infoType\":21019,\"dInfo\":{\"userId\":\"0\",\"ts\":\"46980\"}}"));
        CommandUtils.push132Command(this, DeviceManager.getInstance().getDevice(), map, type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(DeviceDataBean bean) {
        // A non-zero update type compares the two versions: equal versions close the waiting
        // dialog and are shown, while unequal ones lead to another request with type 2 only once
        // isUpdateSuccess is set, so the request repeats until the versions match.
        if (bean.getUpdateType() != 0) {
            String newVersion = bean.getData().getBaseStationLocalVersion();
            String oldVersion = bean.getData().getBaseStationVersion();
            if (newVersion.equals(oldVersion)) {
                dismissWaitingDialog();
                tvLocalVersion.setText(getString(R.string.base_station_local_version) + oldVersion);
                tvNewVersionOfBase.setText(getString(R.string.base_station_new_version) + newVersion);
            } else {
                if (isUpdateSuccess) {
                    getW0200Version(2);
                }
            }
        } else {
            // Type 0 is the first check: both texts are set before the comparison.
            tvNewVersionOfBase.setText(getString(R.string.base_station_new_version) + bean.getData().getBaseStationLocalVersion());
            tvLocalVersion.setText(getString(R.string.base_station_local_version) + bean.getData().getBaseStationVersion());
            try {
                // Versions have the form prefix_number. An update is offered only when the
                // prefixes match, the strings differ, and the local number is larger, compared
                // part by part between the dots. Example: "X_1.3.0" against "X_1.2.10" gives
                // 3 > 2, so an update is offered. A missing "_" throws and is caught, which leaves
                // the texts set above and skips every visibility change; a part that is not a
                // number counts as not newer.
                if (bean.getData().getBaseStationLocalVersion().split("_")[0].equals(bean.getData().getBaseStationVersion().split("_")[0])) {
                    if (!bean.getData().getBaseStationVersion().equals(bean.getData().getBaseStationLocalVersion())) {
                        if (VersionUtil.checkNewVersion(bean.getData().getBaseStationLocalVersion().split("_")[1], bean.getData().getBaseStationVersion().split("_")[1])) {
                            isShowBaseStationNeed = true;
                            tvNewVersionOfBase.setVisibility(View.VISIBLE);
                            mLayAll.setVisibility(View.VISIBLE);
                            mTvNoUpdate.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
                // Reached whenever any check above fails; the no-update text is shown only when
                // Wi-Fi and MCU also have nothing to offer.
                isShowBaseStationNeed = false;
                tvNewVersionOfBase.setVisibility(View.GONE);
                if (!isShowWifi && !isShowFirmware) {
                    mTvNoUpdate.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    mLayAll.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Returns true when the ELECTRICITY value is at least 20 and WORK_STATUS is one of two
     * strings, with DP keys looked up in Constant.commandMap. Example: 20 with "fullcharge" gives
     * true, and 19 gives false.
     */
    public boolean isCharge() {
        String workStatus = (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WORK_STATUS").getDp());
        int electricity = (int) Constant.deviceBean.getDps().get(Constant.commandMap.get("ELECTRICITY").getDp());
        if (electricity >= 20 && ("chargring".equals(workStatus) || "fullcharge".equals(workStatus))) {
            return true;
        }

        return false;
    }
}
