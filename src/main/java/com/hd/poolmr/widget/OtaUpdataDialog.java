/*
 * Shows a bottom-anchored dialog that checks for a firmware update for one device and runs it. The
 * constructor binds the views, asks the device's OTA service for the upgrade list in initData and
 * registers a status listener in setListener. The update button starts the upgrade only when the
 * battery rule chosen by elec passes. Status callbacks report back through mHandler for progress
 * and through runOnUiThread for success or failure, and both drive the same views.
 * isUpdateSuccessful turns the update and confirm buttons into plain close buttons, and an
 * upgradeType of 2 finishes the host activity when the dialog is dismissed.
 */
package com.hd.poolmr.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dlc.commonlibrary.utils.DialogUtil;
import cn.dlc.commonlibrary.utils.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.utils.CommandUtils;
import com.hjq.toast.ToastUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.device.bean.ThingDevUpgradeStatusBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IDevOTAListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingOTAService;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtaUpdataDialog extends Dialog {

    private final Activity mContext;
    @BindView(R.id.tips)
    RegularTextView tvTips;
    @BindView(R.id.tv_no_update)
    RegularTextView tvNoUpdate;
    @BindView(R.id.tv_Current_Firmware_Version)
    RegularTextView tvCurrentFirmwareVersion;
    @BindView(R.id.tv_new_version_of_firmware)
    RegularTextView tvNewVersionOfFirmware;
    @BindView(R.id.tv_describe)
    RegularTextView tvDescribe;
    @BindView(R.id.tv_add)
    RegularTextView mBtnConfirm;
    @BindView(R.id.tv_update)
    RegularTextView tvUpdate;
    @BindView(R.id.tv_power_tips)
    TextView mTvPowerTips;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.lay_progress)
    RelativeLayout layProgress;
    @BindView(R.id.lay_all)
    RelativeLayout lay_all;
    @BindView(R.id.tv_cancel)
    RegularTextView mBtnDismiss;
    @BindView(R.id.view)
    View view;
    /**
     * Created for deviceId in the constructor. Every query, start and listener call goes through
     * this one instance, and onStop calls its onDestroy.
     */
    IThingOTAService service;
    /**
     * Set only in the getFirmwareUpgradeInfo success callback, so it stays null until that
     * callback has run. A tap on update passes whatever value it holds to startFirmwareUpgrade.
     */
    private List<UpgradeInfoBean> otaInfobeans;
    /**
     * Copied from the bean passed to the constructor. A value of 2 makes both the cancel button
     * and the dismiss listener finish the host activity.
     */
    private int upgradeType;
    private final String deviceId;
    private String version;
    /**
     * Set to true only by the SUCCESS status callback. While true, the update button calls dismiss
     * instead of starting an upgrade, and the confirm button dismisses before it notifies the
     * listener.
     */
    private boolean isUpdateSuccessful = false;
    /**
     * Keeps onStart from registering a second listener while the one from the constructor is live.
     * onStop clears it so the next onStart registers again.
     */
    private boolean isOtaListenerRegistered = false;
    IThingDevicePlugin deviceService = PluginManager.service(IThingDevicePlugin.class);
    /**
     * Acts only on messages with what 1 whose obj is the Integer progress posted by the UPGRADING
     * callback. For example, obj 45 sets the bar to 45 and shows the upgrading text followed by
     * 45%.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && msg.obj != null) {
                // The cast unboxes the Integer placed in msg.obj. Any other type would throw
                // ClassCastException.
                int progress = (int) msg.obj;
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the update when the bound views are no longer set.
                        if (progressBar != null && tvProgress != null) {
                            progressBar.setProgress(progress);
                            tvProgress.setText(mContext.getString(R.string.laser_Upgrading) + progress + "%");
                        }
                    }
                });
            }
        }
    };

    /**
     * elec chooses the battery rule. With 0 the power tip is shown and dps 105 and 106 are
     * checked. With 1 the ELECTRICITY dp is checked against 50. Any other value starts without a
     * check. pid is only handed back through onSelectListener.
     */
    public OtaUpdataDialog(Activity context, String pid, String deviceId, UpgradeInfoBean upgradeInfoBean, int elec, OnSelectListener onSelectListener) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_update_ota);
        // Binding has to happen before the elec branch and before initData, because both touch the
        // bound views.
        ButterKnife.bind(this);
        // Registers for the getElectricity events. onStop unregisters.
        EventBus.getDefault().register(this);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setCanceledOnTouchOutside(false);
        this.deviceId = deviceId;
        this.mContext = context;
        deviceService = PluginManager.service(IThingDevicePlugin.class);
        // Needs deviceId, which is assigned just above. initData and setListener both call this
        // service, so it must exist before they run.
        service = deviceService.newOTAServiceInstance(deviceId);
        if (elec == 0) {
            mTvPowerTips.setVisibility(View.VISIBLE);
            mTvPowerTips.setText(mContext.getString(R.string.laser_power_tips));
        } else if (elec == 1) {
            mTvPowerTips.setVisibility(View.GONE);
        } else {
            mTvPowerTips.setVisibility(View.GONE);
        }
        // Starts an asynchronous list query. The buttons and version texts stay in their layout
        // state until its callback runs.
        initData(upgradeInfoBean);

        setListener();
        // Closing the dialog in any way, including through the buttons, finishes the host activity
        // when upgradeType is 2.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (upgradeType == 2) {
                    mContext.finish();
                }
            }
        });
        // Runs only when a device snapshot is cached. Its dps map is serialised to JSON and handed
        // to CommandUtils together with Constant.curPid.
        if (Constant.deviceBean != null) {
            CommandUtils.parseCommand(JSON.toJSONString(Constant.deviceBean.getDps()), Constant.curPid);
        }
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed only after a successful upgrade, but the listener receives
                // pid on every tap.
                if (isUpdateSuccessful) {
                    dismiss();
                }
                onSelectListener.confirm(pid);
            }
        });
        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (upgradeType == 2) {
                    mContext.finish();
                }
            }
        });
        // Before success this button starts the upgrade. After success it only closes the dialog.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isUpdateSuccessful) {
                    if (elec == 0) {
                        // Constant.deviceBean is dereferenced here without a null check, so it
                        // must be set before the tap. Dp 105 is read as a state string and dp 106
                        // as an int.
                        String chargingState = (String) Constant.deviceBean.getDps().get("105");
                        int electricity = (int) Constant.deviceBean.getDps().get("106");
                        // 电量不低于20且正在充电或已充满时才开始升级
                        if (electricity >= 20 && (("chargring".equals(chargingState)) ||
                                ("fullcharge".equals(chargingState)))) {
                            // All three buttons are hidden and the progress area is shown, so the
                            // upgrade cannot be started twice. The status listener brings the
                            // buttons back on success or failure.
                            tvUpdate.setVisibility(View.GONE);
                            mBtnConfirm.setVisibility(View.GONE);
                            mBtnDismiss.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            layProgress.setVisibility(View.VISIBLE);
                            mTvPowerTips.setText(mContext.getString(R.string.laser_power_tips));
                            service.startFirmwareUpgrade(otaInfobeans);
                        } else {
                            ToastUtils.show(mContext.getString(R.string.laser_power_tips));
                            mTvPowerTips.setText(mContext.getString(R.string.laser_power_tips));
                        }
                    } else if (elec == 1) {
                        // The dp id comes from the ELECTRICITY entry of Constant.commandMap. For
                        // example, a reading of 49 shows the not-enough toast and 50 starts the
                        // upgrade.
                        int electricity = (int) Constant.deviceBean.getDps().get(Constant.commandMap.get("ELECTRICITY").getDp());
                        if (electricity >= 50) {
                            tvUpdate.setVisibility(View.GONE);
                            mBtnConfirm.setVisibility(View.GONE);
                            mBtnDismiss.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            layProgress.setVisibility(View.VISIBLE);
                            service.startFirmwareUpgrade(otaInfobeans);
                        } else {
                            ToastUtils.show(mContext.getString(R.string.power_not_enougy));
                        }
                    } else {
                        // Any elec value other than 0 or 1 starts the upgrade with no battery
                        // check.
                        tvUpdate.setVisibility(View.GONE);
                        mBtnConfirm.setVisibility(View.GONE);
                        mBtnDismiss.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        layProgress.setVisibility(View.VISIBLE);
                        service.startFirmwareUpgrade(otaInfobeans);
                    }
                } else {
                    dismiss();
                }
            }
        });
    }

    // 业务监听
    private void setListener() {
        // The flag is set before registering, so an onStart that follows skips a second
        // registration.
        isOtaListenerRegistered = true;
        // Statuses are matched by enum name. UPGRADING posts progress, SUCCESS and TIMEOUT or
        // FAILURE change the views on the UI thread, and any other status is only logged.
        service.registerDevOTAListener(new IDevOTAListener() {
            @Override
            public void firmwareUpgradeStatus(ThingDevUpgradeStatusBean statusBean) {
                Log.d("Jim11", "progress" + statusBean.getProgress() + "---" + statusBean.getStatus() + statusBean.getUpgradeModelEnum());
                if (statusBean.getStatus().name().equals("UPGRADING")) {
                    // Progress is sent with what 1, the only code the handler acts on. onStop
                    // removes any such messages that are still queued.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = statusBean.getProgress();
                    mHandler.sendMessage(message);
                } else if (statusBean.getStatus().name().equals("SUCCESS")) {
                    Log.d("Jim11", "升级成功");
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTips.setText(mContext.getString(R.string.upgrade_success));
                            tvUpdate.setText(mContext.getString(R.string.Firmware_upgrade_completed));
                            tvCurrentFirmwareVersion.setVisibility(View.GONE);
                            tvNewVersionOfFirmware.setVisibility(View.VISIBLE);
                            // version is the one from the bean passed to the constructor, not from
                            // the fetched list.
                            tvNewVersionOfFirmware.setText(mContext.getString(R.string.no_app_update) + ":" +version);
                            mBtnConfirm.setVisibility(View.GONE);
                            mBtnDismiss.setVisibility(View.GONE);
                            view.setVisibility(View.VISIBLE);
                            layProgress.setVisibility(View.GONE);
                            // Only the update button stays visible, now labelled as completed.
                            // Because isUpdateSuccessful is set, tapping it closes the dialog.
                            tvUpdate.setVisibility(View.VISIBLE);
                            isUpdateSuccessful = true;
                        }
                    });

                } else if (statusBean.getStatus().name().equals("TIMEOUT")
                        || statusBean.getStatus().name().equals("FAILURE")) {
                    Log.d("Jim11", "升级超时");
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvTips.setText(mContext.getString(R.string.laser_ota_update_title));
                            tvUpdate.setText(mContext.getString(R.string.Firmware_upgrade_failed));
                            mBtnConfirm.setVisibility(View.GONE);
                            // After a timeout or failure isUpdateSuccessful stays false, so tapping update
                            // tries again with the same otaInfobeans.
                            mBtnDismiss.setVisibility(View.VISIBLE);
                            // The progress area and divider are hidden so the screen returns to
                            // the buttons.
                            view.setVisibility(View.GONE);
                            layProgress.setVisibility(View.GONE);
                            tvUpdate.setVisibility(View.VISIBLE);
                            isUpdateSuccessful = false;
                        }
                    });
                }
            }
        });
    }

    /**
     * Stores upgradeType and version from the caller's bean, then asks the service for the
     * device's firmware list. All first-screen view setup happens in the callback, which runs
     * later.
     */
    private void initData(UpgradeInfoBean upgradeInfoBean) {
        upgradeType = upgradeInfoBean.getUpgradeType();
        version = upgradeInfoBean.getVersion();
        service.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                // 三个固件时检查后两个，否则检查前两个
                int firstIndex;
                int secondIndex;
                // Lists of any other size, including 1 or 4, use indices 0 and 1, so the remaining
                // entries only refresh the version and description texts.
                if (list.size() == 3) {
                    firstIndex = 1;
                    secondIndex = 2;
                } else {
                    firstIndex = 0;
                    secondIndex = 1;
                }
                // Kept for startFirmwareUpgrade, which always receives the whole list and not just
                // the entries checked here.
                otaInfobeans = list;

                for (int i = 0; i < list.size(); i++) {
                    UpgradeInfoBean bean = list.get(i);
                    // Each visited entry overwrites the current-version and description texts, so
                    // the last entry reached before a break or return decides what they show.
                    tvCurrentFirmwareVersion.setText(mContext.getString(R.string.Current_Firmware_Version) + ":" + bean.getCurrentVersion());
                    if (TextUtils.isEmpty(bean.getDesc())) {
                        tvDescribe.setVisibility(View.GONE);
                    } else {
                        tvDescribe.setVisibility(View.VISIBLE);
                        tvDescribe.setText(bean.getDesc());
                    }
                    // An entry with upgrade status 2 switches to the progress layout with every
                    // button hidden and ends the loop.
                    if (bean.getUpgradeStatus() == 2) {
                        if (bean.getVersion() != null) {
                            tvCurrentFirmwareVersion.setVisibility(View.VISIBLE);
                            tvNewVersionOfFirmware.setText(mContext.getString(R.string.New_Version_of_MCU) + ":" + bean.getVersion());
                        } else {
                            tvNewVersionOfFirmware.setVisibility(View.GONE);
                        }
                        tvUpdate.setVisibility(View.GONE);
                        mBtnConfirm.setVisibility(View.GONE);
                        mBtnDismiss.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                        layProgress.setVisibility(View.VISIBLE);

                        break;
                    }

                    // At a checked index, a non-null version shows the update button and returns
                    // at once, so the first checked entry that has a version decides the screen. A
                    // null version shows confirm instead and the loop goes on. For example, with
                    // three entries where entry 1 has no version and entry 2 has 1.2, the update
                    // button ends up offering 1.2.
                    if (i == firstIndex) {
                        if (bean.getVersion() != null) {
                            tvCurrentFirmwareVersion.setVisibility(View.VISIBLE);
                            tvUpdate.setVisibility(View.VISIBLE);
                            mBtnConfirm.setVisibility(View.GONE);
                            layProgress.setVisibility(View.GONE);
                            tvNewVersionOfFirmware.setText(mContext.getString(R.string.New_Version_of_MCU) + ":" + bean.getVersion());
                            return;
                        } else {
                            tvNewVersionOfFirmware.setVisibility(View.GONE);
                            tvUpdate.setVisibility(View.GONE);
                            mBtnConfirm.setVisibility(View.VISIBLE);
                            layProgress.setVisibility(View.GONE);
                        }
                    } else if (i == secondIndex) {
                        if (bean.getVersion() != null) {
                            // The text is made visible again because the null-version branch at
                            // the first index may have hidden it.
                            tvNewVersionOfFirmware.setVisibility(View.VISIBLE);
                            tvCurrentFirmwareVersion.setVisibility(View.VISIBLE);
                            tvUpdate.setVisibility(View.VISIBLE);
                            mBtnConfirm.setVisibility(View.GONE);
                            layProgress.setVisibility(View.GONE);
                            tvNewVersionOfFirmware.setText(mContext.getString(R.string.New_Version_of_MCU) + ":" + bean.getVersion());
                            return;
                        } else {
                            tvNewVersionOfFirmware.setVisibility(View.GONE);
                            tvUpdate.setVisibility(View.GONE);
                            mBtnConfirm.setVisibility(View.VISIBLE);
                            layProgress.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                // s1 is logged and shown as a toast. otaInfobeans stays unset, and the buttons
                // keep their layout state.
                Log.i("Jim", s1);
                ToastUtil.show(mContext, s1);
            }
        });
    }


    public interface OnSelectListener {
        void confirm(String pid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean electricityBean) {
        electricityBean.getElectricity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The constructor has already registered a listener, so this is skipped on the first show
        // and runs only after onStop.
        if (!isOtaListenerRegistered) {
            setListener();
        }
    }

    @Override
    protected void onStop() {
        // The listener is released here and registered again in onStart, so a dialog shown again
        // after onStop still receives events.
        super.onStop();
        EventBus.getDefault().unregister(this);
        service.onDestroy();
        isOtaListenerRegistered = false;
        if (mHandler != null) {
            // Drops queued progress updates so none reach the views after the dialog stops.
            mHandler.removeMessages(1);
        }
    }


}
