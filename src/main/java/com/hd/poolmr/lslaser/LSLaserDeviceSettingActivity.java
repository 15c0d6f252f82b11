/*
 * Settings screen for one laser robot device, named by the "devId" intent extra. It reads cached
 * data points from DeviceManager to fill rows and switches, sends switch changes back as
 * data-point maps through CommandUtils.pushCommand, and opens sub-screens for consumables, base
 * station, OTA, voice, schedules, maps and sharing. State that the device reports later arrives as
 * EventBus events, which update workState, isMopInstall and the switches. Actions that would
 * disturb a running task first check workState and may offer to end the work. Shared devices hide
 * owner-only rows and skip the firmware query.
 */
package com.hd.poolmr.lslaser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.LaserInstructionPDFActivity;
import com.hd.poolmr.activity.ModifyNameActivity;
import com.hd.poolmr.activity.ShareDeviceActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AutomaticChargingBean;
import com.hd.poolmr.bean.AvoidRugBean;
import com.hd.poolmr.bean.ContinueCleanBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.MopInstalledBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.TwiceCleanBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.easypermission.PermissionManager;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.BottomDialog;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.HintDialog;
import com.hd.poolmr.widget.OKDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.hjq.toast.ToastUtils;
import com.suke.widget.SwitchButton;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingOTAService;
import com.calverex.smart.sdk.api.IThingOta;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LSLaserDeviceSettingActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.lay_mop)
    LinearLayout layMop;
    @BindView(R.id.lay_disturb)
    LinearLayout layDisturb;
    @BindView(R.id.lay_avoid_rug)
    LinearLayout layAvoidRug;
    @BindView(R.id.lay_automatic_charging)
    LinearLayout layAutomaticCharging;
    @BindView(R.id.lay_continue_clean)
    LinearLayout layContinueClean;
    @BindView(R.id.lay_uv_lamp)
    LinearLayout layUvLamp;
    @BindView(R.id.lay_deep_clean)
    LinearLayout layDeepClean;
    @BindView(R.id.lay_border_cleaning)
    LinearLayout layBorderCleaning;
    @BindView(R.id.switch_mop)
    SwitchButton switchMop;
    @BindView(R.id.lay_voice)
    LinearLayout layVoice;
    @BindView(R.id.lay_dust)
    LinearLayout layDust;
    @BindView(R.id.tv_dust)
    RegularTextView tvDust;
    @BindView(R.id.lay_consumable)
    LinearLayout layConsumable;
    @BindView(R.id.lay_instructions)
    LinearLayout layInstructions;
    @BindView(R.id.lay_appointment)
    LinearLayout layAppointment;
    @BindView(R.id.lay_remote_control)
    LinearLayout layRemoteControl;
    @BindView(R.id.lay_my_map)
    LinearLayout layMyMap;
    @BindView(R.id.lay_forbid)
    LinearLayout layForbid;
    @BindView(R.id.lay_reset_map)
    LinearLayout layResetMap;
    @BindView(R.id.lay_device_record)
    LinearLayout layDeviceRecord;
    @BindView(R.id.lay_device_share)
    LinearLayout layDeviceShare;
    @BindView(R.id.lay_ota)
    LinearLayout layOta;
    @BindView(R.id.layout_restore_factory)
    LinearLayout layoutRestoreFactory;
    @BindView(R.id.lay_device_ip)
    LinearLayout layDeviceIp;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_line_2)
    View viewLine2;
    @BindView(R.id.view_line_3)
    View viewLine3;
    @BindView(R.id.view_line_4)
    View viewLine4;
    @BindView(R.id.tv_delete)
    RegularTextView tvDelete;
    @BindView(R.id.switch_automatic_charging)
    SwitchButton switchAutomaticCharging;
    @BindView(R.id.continue_clean_switch_icon)
    SwitchButton continueCleanSwitchIcon;
    @BindView(R.id.wall_clean_switch_icon)
    SwitchButton wallCleanSwitchIcon;
    @BindView(R.id.depth_clean_switch_icon)
    SwitchButton depthCleanSwitchIcon;
    @BindView(R.id.lay_device_name)
    LinearLayout layDeviceName;
    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;
    @BindView(R.id.v_device_name)
    View vDeviceName;
    @BindView(R.id.lay_light_switch)
    LinearLayout layLightSwitch;
    @BindView(R.id.lay_find_device)
    LinearLayout layFindDevice;
    @BindView(R.id.v_border_cleaning)
    View vBorderCleaning;
    @BindView(R.id.v_dust)
    View vDust;
    @BindView(R.id.v_continue_clean)
    View vContinueClean;
    @BindView(R.id.v_deep_clean)
    View vDeepClean;
    @BindView(R.id.v_uv_lamp)
    View vUvLamp;
    @BindView(R.id.switch_uv_lamp)
    SwitchButton switchUvLamp;
    @BindView(R.id.tv_mop)
    RegularTextView tvMop;
    @BindView(R.id.switch_avoid_rug)
    com.hd.poolmr.widget.SwitchButton switchAvoidRug;
    @BindView(R.id.view_line_rug)
    View viewLineRug;
    private boolean isOpenOnlyMop;
    /**
     * End-work prompt, built lazily by setEndWorkTips on its first call and reused on every later
     * call.
     */
    private HintDialog hintDialog;
    private IThingDevicePlugin deviceService;
    /**
     * Device id read from the launching intent in initData. It is forwarded as the "devId" extra
     * to most sub-screens opened from onViewClicked.
     */
    private String devId;
    /**
     * Upgrade status written by the getUpdateVersion callback. It stays 0 until that query
     * succeeds, and it is never queried for shared devices; the OTA row only applies its battery
     * check when this is 1 or 2.
     */
    private int upgradeStatus;
    @BindView(R.id.tv_ota_version)
    RegularTextView tvOtaVersion;
    private IThingOTAService iTuyaOTAService;
    private IThingOta iTuyaOta;
    /**
     * Last status carried by a WorkStatusBean event. It is null until the first event arrives, and
     * every equals check against it is then false.
     */
    private String workState;
    /**
     * Set from dp 40 in initData and later from MopInstalledBean events. The rug switch uses it to
     * decide whether a toggle is allowed.
     */
    private boolean isMopInstall;
    @BindView(R.id.sb_twice_clean)
    com.hd.poolmr.widget.SwitchButton sbTwiceClean;
    @BindView(R.id.line_twice)
    View lineTwice;
    @BindView(R.id.lay_twice_clean)
    LinearLayout layTwiceClean;
    private PermissionManager permissionManager;
    /**
     * Device handle created in initData and destroyed in onDestroy. Every command pushed from this
     * screen goes through it, except the removal of a received share.
     */
    private IThingDevice mDevice;

    @Override
    protected int getLayoutID() {
        return R.layout.acticity_ls_device_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy; each subscriber below needs this registration
        // to receive events.
        EventBus.getDefault().register(this);
        titlebar.leftExit(this);
        // initData must run before any listener fires, because the listeners and commands use
        // mDevice, which initData creates.
        initData();

    }


    private void initData() {
        devId = getIntent().getStringExtra("devId");
        tvDust.setText(getResources().getString(R.string.set_base_station));
        // A new device instance is created for this screen, so onDestroy releases this instance's
        // listener and resources.
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        if (Constant.deviceBean != null) {
            tvDeviceName.setText(Constant.deviceBean.name);
        }
        // Three data points are removed from the map returned by getDps() before the rest is
        // serialised to JSON and parsed for the current product id, so parseCommand never sees
        // those keys.
        if (DeviceManager.getInstance().getDB() != null) {
            Map<String, Object> dps = DeviceManager.getInstance().getDB().getDps();
            dps.remove("28");
            dps.remove("128");
            dps.remove("168");
            CommandUtils.parseCommand(JSON.toJSONString(dps), Constant.curPid);

        }
        if (DeviceManager.getInstance().getDB() != null) {
            // Only owned devices query firmware info. For shared devices the share, OTA,
            // factory-reset and rename rows and their dividers are hidden instead, so
            // upgradeStatus stays 0.
            if (!DeviceManager.getInstance().getDB().getIsShare()) {
                getUpdateVersion();
            } else {
                layDeviceShare.setVisibility(View.GONE);
                viewLine2.setVisibility(View.GONE);
                layOta.setVisibility(View.GONE);
                viewLine4.setVisibility(View.GONE);
                layoutRestoreFactory.setVisibility(View.GONE);
                layDeviceName.setVisibility(View.GONE);
                vDeviceName.setVisibility(View.GONE);

            }
        }
        // Either dp 163 (read as Boolean) or dp 44 (read as String) makes the rug row visible.
        // When both exist, dp 44 is applied last and decides the switch; only the value "evade"
        // turns it on, and any other string turns it off.
        if (!DeviceManager.getInstance().isDpNull("163")) {
            layAvoidRug.setVisibility(View.VISIBLE);
            viewLineRug.setVisibility(View.VISIBLE);
            switchAvoidRug.setChecked((Boolean) DeviceManager.getInstance().getDps().get("163"));
        }
        if (!DeviceManager.getInstance().isDpNull("44")) {
            layAvoidRug.setVisibility(View.VISIBLE);
            viewLineRug.setVisibility(View.VISIBLE);
            if (((String) DeviceManager.getInstance().getDps().get("44")).equals("evade")) {
                switchAvoidRug.setChecked(true);
            } else {
                switchAvoidRug.setChecked(false);
            }
        }
        // dp 40 equal to "installed" marks the mop as installed. Any other value marks it absent
        // and dims the rug switch through setMopVisible.
        if (!DeviceManager.getInstance().isDpNull("40")) {
            isMopInstall = ((String) DeviceManager.getInstance().getDps().get("40")).equals("installed");
            setMopVisible();
        }
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();

        continueCleanSwitchIcon.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // A change is sent as dp 27 only when isPressed() reports false for the switch.
                if (!view.isPressed()) {
                    sendContinueClean(this, mDevice, isChecked);
                }

            }
        });

        switchAutomaticCharging.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Same rule as the continue-clean switch, sending dp 45 instead.
                if (!view.isPressed()) {
                    sendAutomaticCharging(this, mDevice, isChecked);
                }


            }
        });

        switchAvoidRug.setClick(true);
        switchAvoidRug.setOnCheckedChangeListener(new com.hd.poolmr.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.hd.poolmr.widget.SwitchButton switchButton, boolean isChecked) {
                // The listener flips the switch itself and then sends the flipped state, so the
                // value sent is the opposite of what isChecked() returned on entry. Without an
                // installed mop nothing is sent and a toast asks for the mop.
                if (isMopInstall) {
                    if (switchAvoidRug.isChecked()) {
                        switchAvoidRug.setChecked(false);
                    } else {
                        switchAvoidRug.setChecked(true);
                    }

                    sendAvoidRug(switchAvoidRug.isChecked());

                } else {
                    ToastUtils.show(getResources().getString(R.string.laser_install_the_mop));
                }
            }
        });

        sbTwiceClean.setClick(true);
        sbTwiceClean.setOnCheckedChangeListener(new com.hd.poolmr.widget.SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(com.hd.poolmr.widget.SwitchButton switchButton, boolean isChecked) {
                // setDustWork is called with dp 5 before anything else, which needs getDB() to be
                // non-null here. If workState means the current task must end, the end-work prompt
                // is shown instead of toggling.
                LSLaserDeviceActivity.setDustWork(LSLaserDeviceSettingActivity.this, (String) DeviceManager.getInstance().getDB().getDps().get("5"));
                if (LSLaserDeviceActivity.isEndTheCurrentTask(workState)) {
                    setEndWorkTips();
                } else {
                    // As with the rug switch, the state is flipped here and the flipped value is
                    // sent as dp 142.
                    if (!switchButton.isPressed()) {
                        if (sbTwiceClean.isChecked()) {
                            sbTwiceClean.setChecked(false);
                        } else {
                            sbTwiceClean.setChecked(true);
                        }
                        sendTwiceCleanDp(LSLaserDeviceSettingActivity.this, mDevice, sbTwiceClean.isChecked());
                    }

                }
            }
        });

    }

    private void sendAvoidRug(boolean isChecked) {
        HashMap<String, Object> map = new HashMap<>();
        // The encoding depends on the product id. Products in ldP2PList use dp 44 with "evade" for
        // on and "ignore" for off; all others use dp 163 as a Boolean. This matches how initData
        // reads the two keys.
        if (Constant.ldP2PList.contains(DeviceManager.getInstance().getCurrentPid())) {
            if (isChecked) {
                map.put("44", "evade");
            } else {
                map.put("44", "ignore");
            }
        } else {
            map.put("163", isChecked);
        }
        CommandUtils.pushCommand(LSLaserDeviceSettingActivity.this, mDevice, map);

    }

    /**
     * The context is cast to BaseActivity, so callers must pass one or the cast throws.
     */
    private void sendTwiceCleanDp(Context mContext, IThingDevice mDevice, boolean status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("142", status);
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)               //在ui线程执行
    public void setWorkState(WorkStatusBean bean) {
        // Stores the status only; the handlers for factory reset and twice-clean read it later.
        workState = bean.getWorkStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)               //在ui线程执行
    public void getContinueCleanEvent(ContinueCleanBean bean) {
        boolean isOpen = bean.isOpen();
        // Mirrors the continue-clean state reported by the device into the switch.
        continueCleanSwitchIcon.setChecked(isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)               //在ui线程执行
    public void AutomaticChargingEvent(AutomaticChargingBean bean) {
        boolean isOpen = bean.isOpen();
        // Mirrors the auto-charging state reported by the device into the switch.
        switchAutomaticCharging.setChecked(isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)               //在ui线程执行
    public void AvoidRugBeanEvent(AvoidRugBean bean) {
        boolean isOpen = bean.isOpen();
        // Mirrors the rug state reported by the device into the switch. Whether the mop is
        // installed does not affect this update.
        switchAvoidRug.setChecked(isOpen);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)               //在ui线程执行
    public void isMopInstalled(MopInstalledBean bean) {
        // Refreshes the mop flag and the dimming of the rug switch together so they stay in step.
        isMopInstall = bean.isInstalled();
        setMopVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)               //在ui线程执行
    public void onTwiceClean(TwiceCleanBean twiceCleanBean) {
        sbTwiceClean.setChecked(twiceCleanBean.isOpen());
    }

    /**
     * Full opacity when the mop is installed, half opacity otherwise. This only changes the look;
     * the rug listener itself blocks toggling without a mop.
     */
    public void setMopVisible() {
        if (isMopInstall) {
            switchAvoidRug.setAlpha(1.0f);
        } else {
            switchAvoidRug.setAlpha(0.5f);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration from onCreate and releases the device instance created
        // in initData.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    @OnClick({2131428094, 2131428140, 2131428146, 2131428152, 2131428127, 2131428174, 2131428117, 2131428107,
            2131428123, 2131428122, 2131428131, 2131428101, 2131428124, 2131428172, 2131428153, 2131428129, 2131428121,
            2131428112, 2131428120, 2131428119, 2131428126, 2131428279, 2131429155})
    public void onViewClicked(View view) {
        // Shared by all cases, but only the find-device case puts anything in it.
        HashMap<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            //消耗品
            case R.id.lay_consumable:
                Intent intent = new Intent(LSLaserDeviceSettingActivity.this, LSLaserConsumableActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;

            //基站
            case R.id.lay_dust:
                Intent intent1 = new Intent(LSLaserDeviceSettingActivity.this, LSLaserDustActivity.class);
                intent1.putExtra("devId", devId);
                startActivity(intent1);

                break;

            //OTA
            case R.id.lay_ota:
                // dp 5 and dp 8 are cast to String and int, so both must be present with those
                // types; a missing dp 8 fails on unboxing. Example: with upgradeStatus 1, power 35
                // and status "cleaning", the power dialog is shown; with power 20 and
                // "charge_done", the OTA screen opens.
                String workStatus = (String) DeviceManager.getInstance().getDps().get("5");
                int power = (int) DeviceManager.getInstance().getDps().get("8");
                if (upgradeStatus == 1 || upgradeStatus == 2) {
                    if (power < 20 || !("charging".equals(workStatus) || "charge_done".equals(workStatus))) {
                        new OKDialog(this, getString(R.string.laser_power_tips)).show();
                    } else {
                        Intent intent2 = new Intent(LSLaserDeviceSettingActivity.this, LSLaserOTAUpDataActivity.class);
                        intent2.putExtra("devId", devId);
                        startActivity(intent2);
                    }

                } else {
                    Intent intent2 = new Intent(LSLaserDeviceSettingActivity.this, LSLaserOTAUpDataActivity.class);
                    intent2.putExtra("devId", devId);
                    startActivity(intent2);
                }
                break;

            // 恢复出厂设置
            case R.id.layout_restore_factory:
                setRestoreFactory();
                break;

            // 声音设置
            case R.id.lay_voice:
                Intent intent3 = new Intent(LSLaserDeviceSettingActivity.this, LSLaserVolumeActivity.class);
                intent3.putExtra("devId", devId);
                startActivity(intent3);
                break;
            //删除
            case R.id.tv_delete:
                // Deletion only runs when the user confirms in the bottom dialog.
                BottomDialog deviceDialog = new BottomDialog(this, getResources().getString(R.string.delete_device_title), () -> deleteDevice());
                deviceDialog.show();
                break;
            //免打扰
            case R.id.lay_disturb:
                Intent intent4 = new Intent(LSLaserDeviceSettingActivity.this, LSLaserDisturbActivity.class);
                intent4.putExtra("devId", devId);
                startActivity(intent4);

                break;
            //设备名称
            case R.id.lay_device_name:
                // The current displayed name is passed in. The result comes back through
                // onActivityResult under request code 1.
                Intent intent6 = new Intent(LSLaserDeviceSettingActivity.this, ModifyNameActivity.class);
                intent6.putExtra("name", tvDeviceName.getText().toString());
                intent6.putExtra("isFromDevice", true);

                intent6.putExtra("devId", devId);
                startActivityForResult(intent6, 1);
                break;
            //常用地图
            case R.id.lay_my_map:
                Map<String, Object> extras = new HashMap<>();
                extras.put("devId", devId);
                startActivity(LSLaserMyMapActivity.class, extras);
                break;
            //预约清扫
            case R.id.lay_appointment:
                Intent intent8 = new Intent(LSLaserDeviceSettingActivity.this, LSLaserAppointmentActivity.class);
                intent8.putExtra("devId", devId);
                startActivity(intent8);
                break;
            //寻找设备
            case R.id.lay_find_device:
                // Sends dp 11 as true once per tap, with no callback and no check of the result.
                map.put("11", true);
                CommandUtils.pushCommand(LSLaserDeviceSettingActivity.this, mDevice, map);
                break;
            case R.id.lay_device_record:
                Intent intent9 = new Intent(LSLaserDeviceSettingActivity.this, LSLaserCleanRecordActivity.class);
                intent9.putExtra("devId", devId);
                startActivity(intent9);
                break;
            case R.id.lay_remote_control:
                Intent intent10;
                // Products in ldP2PList open LDRemoteControlActivity; all others open
                // LSLaserRemoteControlActivity. Both receive devId.
                if (Constant.ldP2PList.contains(DeviceManager.getInstance().getCurrentPid())) {
                    intent10 = new Intent(LSLaserDeviceSettingActivity.this, LDRemoteControlActivity.class);
                } else {

                    intent10 = new Intent(LSLaserDeviceSettingActivity.this, LSLaserRemoteControlActivity.class);
                }
                intent10.putExtra("devId", devId);
                startActivity(intent10);
                break;

            //重置地图
            case R.id.lay_reset_map:
                setTips();
                break;
            case R.id.lay_device_share:
                Intent intent11 = new Intent(LSLaserDeviceSettingActivity.this, ShareDeviceActivity.class);
                intent11.putExtra("devId", devId);
                startActivity(intent11);
                break;
            case R.id.lay_instructions:
                // The only destination here that receives no devId.
                startActivity(LaserInstructionPDFActivity.class);
                break;
            //局域网ip
            case R.id.lay_device_ip:
                Intent intent12 = new Intent(LSLaserDeviceSettingActivity.this, LSDeviceIPActivity.class);
                intent12.putExtra("devId", devId);
                startActivity(intent12);
                break;

        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the permission helper reports that it handled the result, the superclass is
        // skipped.
        if (permissionManager.getPermissionHelper().requestPermissionsResult(requestCode, permissions, grantResults)) {
            //权限回调
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    private void setRestoreFactory() {
        // Eight working states lead to the end-work prompt. Dust collecting and mop cleaning show
        // a wait notice. Any other state, including a null workState, asks for confirmation.
        // Example: "charging" matches none of the listed states, so the reset confirmation is
        // shown.
        if ("smart".equals(workState) || "zone_clean".equals(workState) || "part_clean".equals(workState) ||
                "cleaning".equals(workState) || "goto_charge".equals(workState) || "select_room".equals(workState)
                || "mapping".equals(workState) || "mop_drying".equals(workState)) {
            setEndWorkTips();
        } else {
            if ("collecting_dust".equals(workState) || "mop_cleaning".equals(workState)) {
                new OKDialog(this, this.getString(R.string.tip_wash)).show();
            } else {
                BottomDialog restoreDialog = new BottomDialog(this, getResources().getString(R.string.restore_factory_title), () -> restoreFactory());
                restoreDialog.show();
            }

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK is treated as a rename. The new name is posted as a
        // ModifyDeviceBean and then shown on this screen.
        if (resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("name");
            EventBus.getDefault().post(
                    new ModifyDeviceBean(stringExtra)
            );
            tvDeviceName.setText(stringExtra);
        }
    }

    public void setTips() {
        new HintDialog(this, getString(R.string.laser_reset_map_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String content) {
                HashMap<String, Object> map = new HashMap<>();
                // dp 13 is pushed as true. The callback only reports success or failure with a
                // toast; the screen itself is left unchanged.
                map.put("13", true);
                CommandUtils.pushCommand(LSLaserDeviceSettingActivity.this, mDevice, map, new CommandListener() {
                    @Override
                    public void onFail(String message) {
                        showOneToast(getString(R.string.laser_reset_map_failed));
                    }

                    @Override
                    public void onSuccess() {
                        showOneToast(getString(R.string.laser_reset_succuss));
                    }
                });
            }
        }).show();
    }


    /**
     * 恢复出厂Model
     */
    private void restoreFactory() {
        // The waiting dialog is dismissed in both callbacks. On success the screen closes and a
        // RefreshBean is posted.
        showWaitingDialog(R.string.restoring, true);
        mDevice.resetFactory(new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                finishActivity();
                EventBus.getDefault().post(new RefreshBean());
            }

        });
    }

    /**
     * 删除设备
     */
    private void deleteDevice() {

        // Shared devices are removed from the user's received shares; owned devices are removed
        // outright. The owner path uses mDevice, the share path Constant.deviceBean's devId.
        if (Constant.deviceBean == null) {
            // With no cached device bean, nothing happens and no feedback is shown.
            return;
        }
        if (!Constant.deviceBean.getIsShare()) {
            showWaitingDialog(R.string.deleting, true);
            // The owner path uses mDevice. Both paths close this screen and post a RefreshBean on
            // success, and show the SDK error text on failure.
            mDevice.removeDevice(new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    dismissWaitingDialog();
                    showOneToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(getResources().getString(R.string.device_remove));
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());
                }
            });
        } else {
            showWaitingDialog(R.string.deleting, true);
            // The share removal uses the devId held in Constant.deviceBean, not the devId field
            // read from the intent.
            ThingHomeSdk.getDeviceShareInstance().removeReceivedDevShare(Constant.deviceBean.devId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    dismissWaitingDialog();
                    showOneToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    showOneToast(getResources().getString(R.string.device_remove));
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());
                }
            });
        }
    }

    /**
     * 获取设备版本信息
     */
    private void getUpdateVersion() {
        // When the plugin service is unavailable, the method returns silently; tvOtaVersion keeps
        // its layout text and upgradeStatus stays 0.
        deviceService = PluginManager.service(IThingDevicePlugin.class);

        if (deviceService == null) {
            return;
        }
        iTuyaOTAService = deviceService.newOTAServiceInstance(devId);
        iTuyaOTAService.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                // upgradeStatus takes each entry's status in turn, and the loop stops at the first
                // entry with status 1 or 2. Example: entries [type 9 status 0, other type status
                // 2] first show the current version, then replace it with the ota_tips2 text and
                // leave upgradeStatus at 2.
                for (int i = 0; i < list.size(); i++) {
                    UpgradeInfoBean upgradeInfoBean = list.get(i);
                    upgradeStatus = upgradeInfoBean.getUpgradeStatus();
                    if (tvOtaVersion != null) {
                        // Only the entry of type 9 supplies the current-version text.
                        if (upgradeInfoBean.getType() == 9) {
                            tvOtaVersion.setText(getResources().getString(R.string.cur_firmware_version) + upgradeInfoBean.getCurrentVersion());
                        }
                    }
                    if (upgradeInfoBean.getUpgradeStatus() == 1) {
                        tvOtaVersion.setText(getResources().getString(R.string.new_firmware_version));
                        return;
                    } else if (upgradeInfoBean.getUpgradeStatus() == 2) {
                        tvOtaVersion.setText(getResources().getString(R.string.ota_tips2));
                        return;
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {

            }
        });
    }

    public void setEndWorkTips() {
        // Built once, so repeated calls show the same dialog instance.
        if (hintDialog == null) {
            hintDialog = new HintDialog(this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String content) {

                    // The map-save command is sent first. Only after it succeeds is dp 1 pushed as
                    // false; a failure at either step is ignored without feedback.
                    MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                        @Override
                        public void onSuccess() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("1", false);
                            CommandUtils.pushCommand(LSLaserDeviceSettingActivity.this, mDevice, map, new CommandListener() {
                                @Override
                                public void onFail(String message) {

                                }

                                @Override
                                public void onSuccess() {
                                }
                            });

                        }

                        @Override
                        public void onFail(String message) {

                        }
                    });
                }
            });
        }
        hintDialog.show();
    }

    /**
     * Sends dp 27 with the given state; the listener argument is not read.
     */
    private void sendContinueClean(SwitchButton.OnCheckedChangeListener view, IThingDevice mDevice, boolean status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("27", status);
        CommandUtils.pushCommand(this, mDevice, map);
    }

    /**
     * Sends dp 45 with the given state; the listener argument is not read.
     */
    private void sendAutomaticCharging(SwitchButton.OnCheckedChangeListener view, IThingDevice mDevice, boolean status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("45", status);
        CommandUtils.pushCommand(this, mDevice, map);
    }

    /**
     * Sends dp 141 through the pushCommand overload that takes an extra int, passing 0. The
     * context must be a BaseActivity for the cast to succeed.
     */
    public static void sendMopDp(Context mContext, IThingDevice mDevice, boolean status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("141", status);
        CommandUtils.pushCommand((BaseActivity) mContext, mDevice, map, 0);
    }
}
