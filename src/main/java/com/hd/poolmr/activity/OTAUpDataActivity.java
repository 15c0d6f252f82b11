/*
 * Shows firmware versions for a device's WiFi module and MCU and runs their upgrades. For product
 * ids in Constant.W0200List it also shows and upgrades a base station. Module versions and upgrade
 * callbacks come from the IThingOta instance created in onCreate from the "devId" extra, and its
 * listener drives progress, retry and refresh. Base station versions are read from DeviceDataBean
 * events after a hex-encoded dp "132" query, and its state and progress arrive as BaseOTAStateBean
 * and BaseOTAProcessBean events on the main thread. isExit keeps the title bar from closing the
 * screen while an upgrade started here is running.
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
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.lib.common.util.VersionUtil;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IOtaListener;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sdk.bean.OTAErrorMessageBean;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OTAUpDataActivity extends BaseActivity {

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
    /**
     * Released with onDestroy and replaced by a fresh instance in showUpdateAgain; the activity's
     * onDestroy releases the current one.
     */
    private IThingOta iTuyaOta;
    private String devId;
    /**
     * Set in getOtaInfo: true when the entry at index 0 (WiFi) or index 1 (MCU) has a non-null new
     * version. The base station branch of getData reads both to decide whether the no-update text
     * may be shown.
     */
    private boolean isShowWifi, isShowFirmware;
    private int upgradeStatus;
    /**
     * Moves onProgress values onto the progress views. Only what 1 with an Integer obj is handled,
     * and the null checks skip the update when the views are gone.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (msg.obj != null) {
                    final int progress = (int) msg.obj;
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (mProgressBar != null && mTvProgress != null) {
                                mProgressBar.setProgress(progress);
                                mTvProgress.setText(getString(R.string.check_fw) + progress + "%");
                            }
                        }
                    });
                }
            }
        }
    };
    /**
     * Gates the title bar back button. onClick sets it false when an upgrade starts; success,
     * failure, timeout or base station states "2" and "3" set it true again.
     */
    private boolean isExit = true;
    /**
     * Set true once getOtaInfo finds a new WiFi or MCU version. Together with
     * isShowBaseStationNeed it picks the branch in onClick.
     */
    private boolean isMCUOrWIFINeed = false;
    /**
     * Set by getData when the base station's new version compares higher than its current one.
     */
    private boolean isShowBaseStationNeed = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ota;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate so the @Subscribe methods below get events; matched by
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExit) {
                    finish();
                } else {
                    new FaultDialog(getActivity(), getString(R.string.Updating_cannot_exit)).show();
                }
            }
        });

        // Two lookups run on create: module info from the SDK, and the base station state stored
        // in the device's dps.
        devId = getIntent().getStringExtra("devId");
        iTuyaOta = ThingHomeSdk.newOTAInstance(devId);
        getUpdateVersion();
        getBaseState();
    }

    /**
     * Set when the matching OTA info entry reports status 2, and cleared by the listener's
     * onSuccess before it refreshes.
     */
    private boolean isWIFIUpdate = false, isMCUUpdate = false;
    private void getUpdateVersion() {
        showWaitingDialog(R.string.loading, true);
        // The callback treats list position 0 as WiFi and position 1 as MCU; later entries only
        // overwrite upgradeStatus. On the first call an empty list leaves every flag false, so the
        // no-update text is shown.
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeanList) {
                dismissWaitingDialog();
                for (int i = 0; i < upgradeInfoBeanList.size(); i++) {
                    UpgradeInfoBean upgradeInfoBean = upgradeInfoBeanList.get(i);
                    if (i == 0) {
                        if (upgradeInfoBean.getUpgradeStatus() == 2) {
                            isWIFIUpdate = true;
                        }
                        if (upgradeInfoBean.getVersion() != null) {
                            isShowWifi = true;
                            mTvNewVersionOfWifi.setVisibility(View.VISIBLE);
                            mTvNewVersionOfWifi.setText(getString(R.string.New_Version_of_WiFi) + ":" + upgradeInfoBean.getVersion());
                        } else {
                            isShowWifi = false;
                            mTvNewVersionOfWifi.setVisibility(View.GONE);
                        }
                        mTvCurrentVersionOfWifi.setText(getString(R.string.Current_Version_of_WiFi_Module) + ":" + upgradeInfoBean.getCurrentVersion());
                    } else if (i == 1) {
                        if (upgradeInfoBean.getUpgradeStatus() == 2) {
                            isMCUUpdate = true;
                        }
                        if (upgradeInfoBean.getVersion() != null) {
                            isShowFirmware = true;
                            mTvNewVersionOfFirmware.setVisibility(View.VISIBLE);
                            mTvNewVersionOfFirmware.setText(getString(R.string.New_Version_of_MCU) + ":" + upgradeInfoBean.getVersion());
                        } else {
                            isShowFirmware = false;
                            mTvNewVersionOfFirmware.setVisibility(View.GONE);
                        }
                        mTvCurrentVersionOfFirmware.setText(getString(R.string.Current_Firmware_Version) + ":" + upgradeInfoBean.getCurrentVersion());
                    }
                    upgradeStatus = upgradeInfoBean.getUpgradeStatus();

                }
                // Example: the WiFi entry has version "1.2" and the MCU entry has none, so
                // isShowWifi is true and the update area replaces the no-update text.
                if (isShowWifi || isShowFirmware) {
                    isMCUOrWIFINeed = true;
                    mTvNoUpdate.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    mLayAll.setVisibility(View.VISIBLE);
                }else {
                    mTvNoUpdate.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                    mLayAll.setVisibility(View.GONE);
                }

                // If either entry had status 2, the button is swapped for the progress layout
                // preset to 98% until onProgress or onSuccess changes it.
                if (isWIFIUpdate||isMCUUpdate) {
                    mBtnUpdate.setVisibility(View.GONE);
                    mLayProgress.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(98);
                    mTvProgress.setText(getString(R.string.check_fw) + "98%");
                }

                // The base station query is sent only after module info is set, so getData can
                // consult isShowWifi and isShowFirmware.
                getBaseStation();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // On failure the views keep whatever the previous load set.
                dismissWaitingDialog();
                showOneToast(errorMsg);
            }
        });

        // Set again on every refresh, including the ones triggered from the listener below.
        iTuyaOta.setOtaListener(new IOtaListener() {
            @Override
            public void onSuccess(int type) {
                Log.d("Jim11", "升级成功");

                // Clears the in-progress flags and re-enables exit before reloading, so the fresh
                // info decides whether the progress layout appears again.
                isExit = true;
                isMCUUpdate = false;
                isWIFIUpdate = false;

                ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getUpdateVersion();
                    }
                });
            }

            @Override
            public void onFailure(int type, String code, String error) {
                Log.d("Jim11", "升级失败");
                ToastUtils.show(getString(R.string.Firmware_upgrade_failed));
                isExit = true;
                // Failure and timeout re-enable exit and release the OTA instance. They bring the
                // button back with a new instance, so the user can retry.
                iTuyaOta.onDestroy();
                showUpdateAgain();
            }

            @Override
            public void onFailureWithText(int type, String code, OTAErrorMessageBean otaErrorMessageBean) {
                // Only logs; it neither resets isExit nor brings the button back.
                Log.d("Jim11", "升级失败 " + otaErrorMessageBean.getText());
            }

            @Override
            public void onProgress(int type, int processValue) {
                Log.d("Jim11", "升级中: " + processValue);
                // Sent through mHandler so the progress views are updated from the handler rather
                // than from the callback directly.
                Message msgg = new Message();
                msgg.what = 1;
                msgg.obj = processValue;
                mHandler.sendMessage(msgg);
            }

            @Override
            public void onTimeout(int type) {
                Log.d("Jim11", "升级失败: 超时");
                isExit = true;
                // Same recovery as onFailure, without the failure toast.
                iTuyaOta.onDestroy();
                showUpdateAgain();
            }

            @Override
            public void onStatusChanged(int type, int status) {
                Log.d("Jim11", "状态改变: " + type);
            }
        });
    }

    @OnClick({R.id.btn_update})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_update) {
            if (isMCUOrWIFINeed && isShowBaseStationNeed) {
                isExit = false;
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                // Progress then arrives through the listener's onProgress and the outcome through
                // onSuccess, onFailure or onTimeout.
                iTuyaOta.startOta();
            } else if (isMCUOrWIFINeed) {
                isExit = false;
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                iTuyaOta.startOta();
            } else if (isShowBaseStationNeed) {
                isExit = false;
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(0);
                mTvProgress.setText(getString(R.string.check_fw)+"0%");
                // Base station progress and outcome then come back as BaseOTAProcessBean and
                // BaseOTAStateBean events.
                goToUpdate();
            }
        }
    }

    @BindView(R.id.tv_local_version)
    RegularTextView tvLocalVersion;
    @BindView(R.id.tv_new_version_of_base)
    RegularTextView tvNewVersionOfBase;

    /**
     * Only products listed in Constant.W0200List get the base station query and its two version
     * rows; for others both rows keep their layout visibility.
     */
    public void getBaseStation(){
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())){
            getW0200Version(0);
            tvLocalVersion.setVisibility(View.VISIBLE);
            tvNewVersionOfBase.setVisibility(View.VISIBLE);
        }
    }
/**
 * Replays a base station upgrade already under way when the screen opens. It reads state dp "170"
 * and progress dp "172" from the stored device data, and skips the bar at 100.
 */
public void getBaseState() {
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())){
            if (!DeviceManager.getInstance().isDpNull("170")){
                setBaseStationState1((String) DeviceManager.getInstance().getDB().getDps().get("170"));
                int progress = (Integer) DeviceManager.getInstance().getDB().getDps().get("172");
                if (progress != 100) {
                    setProcess(progress);
                }
            }
        }
    }
    /**
     * Asks the device to start the base station upgrade by pushing dp "171" = true.
     */
    public void goToUpdate() {
        HashMap<String, Object> dp = new HashMap();
        dp.put("171", true);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), dp);
    }
    /**
     * Base station progress events land on the main thread and go straight to the bar and text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOTAProcess(BaseOTAProcessBean baseOTAProcessBean) {
        setProcess(baseOTAProcessBean.getProcess());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getOTAState(BaseOTAStateBean baseOTAStateBean) {
        setBaseStationState(baseOTAStateBean.getState());
    }

    /**
     * Handles live base station states. "2" hides the update area, shows a waiting dialog and sets
     * isUpdateSuccess before re-querying versions with type 1. "3" restores the button and resets
     * the bar to 0%. Other values change only isUpdateSuccess or nothing.
     */
    public void setBaseStationState(String state){
        switch (state){
            case "1":
                //开始升级
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                isUpdateSuccess = false;
                break;
            case "2":
                //升级成功
                isExit = true;
                mLayAll.setVisibility(View.GONE);
                showWaitingDialog(" ", false);
                isUpdateSuccess = true;
                getW0200Version(1);
                ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                break;
            case "3":
                //升级失败
                isExit = true;
                mBtnUpdate.setVisibility(View.VISIBLE);
                mLayProgress.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
                mTvProgress.setText(getString(R.string.check_fw)+"0%");
                ToastUtils.show(getString(R.string.Firmware_upgrade_failed));
                isUpdateSuccess = false;
                break;
            case "0":
                //无升级
                isUpdateSuccess = false;
                break;
            default:
                break;
        }
    }

    /**
     * Used for the stored state read on create. Unlike setBaseStationState it leaves isExit,
     * isUpdateSuccess and the bar value unchanged.
     */
    public void setBaseStationState1(String state){
        switch (state){
            case "1":
                //开始升级
                mBtnUpdate.setVisibility(View.GONE);
                mLayProgress.setVisibility(View.VISIBLE);
                break;
            case "2":
                //升级成功
                mLayAll.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.Firmware_upgrade_completed));
                break;
            case "3":
                //升级失败
                mBtnUpdate.setVisibility(View.VISIBLE);
                mLayProgress.setVisibility(View.GONE);
                ToastUtils.show(getString(R.string.Firmware_upgrade_failed));
                break;
            default:
                break;
        }
    }

    /**
     * Skips the update when either view is null.
     */
    public void setProcess(int p){
        if (mProgressBar!=null&&mTvProgress!=null){
            mProgressBar.setProgress(p);
            mTvProgress.setText(getString(R.string.check_fw) + p + "%");
        }
    }
    /**
     * Builds a fixed JSON request, hex-encodes it with HexTools.str2HexStr and sends it as dp
     * "132". p goes to CommandUtils.push132Command unchanged: 0 for the first query, 1 after a
     * reported success, 2 for each re-query.
     */
    public void getW0200Version(int p) {
        HashMap<String, Object> dp = new HashMap();
        String str = "{\"data\":{},\"infoType\":21019,\"dInfo\":{\"userId\":\"0\",\"ts\":\"46980\"}}";
        dp.put("132", HexTools.str2HexStr(str));
        CommandUtils.push132Command(this, DeviceManager.getInstance().getDevice(), dp,p);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getData(DeviceDataBean deviceDataBean) {
        // A nonzero update type means a re-query after an upgrade: the rows are refreshed only
        // once the two versions match. Type 0 fills the rows and decides whether an update is
        // offered.
        if (deviceDataBean.getUpdateType() != 0) {
            String newVersion = deviceDataBean.getData().getBaseStationLocalVersion();
            String loVersion = deviceDataBean.getData().getBaseStationVersion();
            if (newVersion.equals(loVersion)) {
                dismissWaitingDialog();
                tvLocalVersion.setText(getString(R.string.base_station_local_version) + loVersion);
                tvNewVersionOfBase.setText(getString(R.string.base_station_new_version) + newVersion);
            }else {
                // Once a success was reported, a mismatch sends the query again with type 2. This
                // repeats until both versions match and the waiting dialog from state "2" is
                // dismissed.
                if (isUpdateSuccess){
                    getW0200Version(2);
                }
            }
        } else {
            // Both rows are filled before the comparison, so they show even when no update is
            // offered.
            tvNewVersionOfBase.setText(getString(R.string.base_station_new_version) + deviceDataBean.getData().getBaseStationLocalVersion());
            tvLocalVersion.setText(getString(R.string.base_station_local_version) + deviceDataBean.getData().getBaseStationVersion());
            // The base station local version is shown as "new" and the base station version as
            // current. Both prefixes before "_" must match. Then the text after the first "_" is
            // compared number by number between the dots. Example: "A_1.1.0" vs "A_1.0.10" gives
            // 1 > 0 in the second part, so an update is offered.
            try {
                String new11 = deviceDataBean.getData().getBaseStationLocalVersion().split("_")[0];
                String old11 = deviceDataBean.getData().getBaseStationVersion().split("_")[0];
                if (new11.equals(old11)) {
                    if (!deviceDataBean.getData().getBaseStationVersion().equals(deviceDataBean.getData().getBaseStationLocalVersion())){
                        // Reached only when prefixes match and the full strings differ. A version
                        // without "_" throws at index 1 here; the catch drops it, leaving the
                        // texts set above.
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
                    }else {
                        // Identical version strings mean no base station update. The no-update
                        // text still appears only if neither module has a new version.
                        isShowBaseStationNeed = false;
                        tvNewVersionOfBase.setVisibility(View.GONE);
                        if (!isShowWifi && !isShowFirmware) {
                            mTvNoUpdate.setVisibility(View.VISIBLE);
                            view.setVisibility(View.GONE);
                            mLayAll.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Different prefixes are never compared further and count as no update.
                    isShowBaseStationNeed = false;
                    tvNewVersionOfBase.setVisibility(View.GONE);
                    if (!isShowWifi && !isShowFirmware) {
                        mTvNoUpdate.setVisibility(View.VISIBLE);
                        view.setVisibility(View.GONE);
                        mLayAll.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * After a failed or timed-out upgrade the button comes back, and the refresh sets the listener
     * on a new OTA instance.
     */
    private void showUpdateAgain() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iTuyaOta = ThingHomeSdk.newOTAInstance(devId);
                mBtnUpdate.setVisibility(View.VISIBLE);
                mLayProgress.setVisibility(View.GONE);
                getUpdateVersion();
            }
        });
    }

    private boolean isUpdateSuccess = false;
    private boolean isFirst = true;
    private int updateGet132Type = 0;

    /**
     * True only when the ELECTRICITY dp in Constant.deviceBean is at least 20 and WORK_STATUS from
     * DeviceManager matches one of the two strings. Example: 25 with "fullcharge" gives true; 19
     * gives false.
     */
    public boolean isCharge() {
        String workStatus = (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WORK_STATUS").getDp());
        boolean charge = ((Integer) Constant.deviceBean.getDps().get(Constant.commandMap.get("ELECTRICITY").getDp())) >= 20;
        return charge && ("chargring".equals(workStatus) || "fullcharge".equals(workStatus));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus calls into a finished activity.
        EventBus.getDefault().unregister(this);
        if (iTuyaOta != null) {
            iTuyaOta.onDestroy();
        }
        if (mHandler != null) {
            // Drops queued progress messages so none reach the views after destruction.
            mHandler.removeMessages(1);
        }
    }
}
