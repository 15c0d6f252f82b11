/*
 * Drives the control screen for one Bluetooth device that cleans. It shows battery, water level,
 * work status and clean mode, and sends commands through CommandUtils from the mode buttons, the
 * start button, the direction wheel and the water dialog. On each resume it checks the Bluetooth
 * adapter. It then either connects through ThingHomeSdk's BLE manager with a 30-second failure
 * timer or, when the device is already locally online, parses the cached data points. The device
 * listener passes raw data-point strings to CommandUtils.parseCommand, while the EventBus
 * subscriber methods take beans such as WorkStatusBean on the main thread and redraw the views.
 * isStarting and waterLevel are written only by those subscribers and read by the click handlers.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AirFryCookBean;
import com.hd.poolmr.bean.AvoidRugBean;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.bean.FaultEvent;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.WaterStatusBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.hd.poolmr.widget.WaterBottomDialog;
import com.hd.poolmr.widget.roundmenu.DLRoundMenuView;
import com.hd.poolmr.widget.roundmenu.Interface.OnMenuClickListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OfflineDialog.FragmentInteraction so that confirming the offline dialog, shown from
 * setOnLineState, can close this screen through Confirm.
 */
public class MachineC200Activity extends BaseActivity implements OfflineDialog.FragmentInteraction {
    @BindView(R.id.iv_spot)
    ImageView ivSpot;
    @BindView(R.id.tv_spot)
    RegularTextView tvSpot;
    @BindView(R.id.ll_spot)
    LinearLayout llSpot;

    @BindView(R.id.ll_origin)
    LinearLayout llOrigin;
    @BindView(R.id.ll_auto)
    LinearLayout llAuto;
    @BindView(R.id.tv_auto)
    RegularTextView tvAuto;
    @BindView(R.id.iv_auto)
    ImageView ivAuto;
    @BindView(R.id.ll_cate_clear)
    LinearLayout llCateClear;
    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;
    @BindView(R.id.iv_control)
    ImageView ivControl;
    @BindView(R.id.iv_origin)
    ImageView ivOrigin;
    @BindView(R.id.tv_origin)
    RegularTextView tvOrigin;
    @BindView(R.id.iv_track)
    ImageView ivTrack;
    @BindView(R.id.tv_track)
    RegularTextView tvTrack;
    @BindView(R.id.iv_depth)
    ImageView ivDepth;
    @BindView(R.id.tv_depth)
    RegularTextView tvDepth;
    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.layout_clear_mode)
    LinearLayout layoutClearMode;
    @BindView(R.id.dl_rmv)
    DLRoundMenuView dlRmv;
    @BindView(R.id.ll_depth)
    LinearLayout llDepth;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Mirrors the device's switch state and is set only by setCleanSwitchState. Every mode button
     * and the start button read it to decide between stopping and starting.
     */
    private boolean isStarting;

    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.tv_start)
    RegularTextView tvState;
    /**
     * Created in registerDevice from devId. Every command helper receives it, so a click handled
     * before initViewData has run would pass null.
     */
    private IThingDevice mDevice;
    /**
     * Read from the launching intent's "devId" extra. It must be set before registerDevice and
     * connectDevice, which both use it to address the device.
     */
    private String devId;
    @BindView(R.id.lay_back)
    FrameLayout layBack;
    @BindView(R.id.lay_setting)
    FrameLayout laySetting;
    /**
     * Last water level reported by getWaterLevel. It is passed to WaterBottomDialog so the dialog
     * opens on the current level.
     */
    private String waterLevel = "";
    /**
     * Written by setCleanState with each clean status; no other method shown here writes it.
     */
    private String curWorkMode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Maps the four round-menu indexes to movement commands on key "3". For example, tapping index
     * 2 sends "backward". Any other index is ignored, and cancelling sends no command.
     */
    @Override
    public void initViewEvent() {
        super.initViewEvent();
        dlRmv.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnMenuClick(int i) {
                switch (i) {
                    case 0:
                        CommandUtils.sendCommand("3", "forward", mDevice);
                        break;
                    case 1:
                        CommandUtils.sendCommand("3", "turn_right", mDevice);

                        break;
                    case 2:
                        CommandUtils.sendCommand("3", "backward", mDevice);

                        break;
                    case 3:
                        CommandUtils.sendCommand("3", "turn_left", mDevice);

                        break;
                }
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    /**
     * Initial setup. EventBus is registered first so that subscriber methods are live before the
     * device listener begins delivering updates. After that the device is registered and the
     * layout is adjusted for the current product id.
     */
    @Override
    public void initViewData() {
        super.initViewData();
        EventBus.getDefault().register(this);
        // devId must be read here, before registerDevice, because newDeviceInstance is built from
        // it.
        devId = getIntent().getStringExtra("devId");
        // Runs before registerDevice, so it is in place before the listener's first parseCommand
        // call.
        Constant.initC200Map();
        registerDevice();
        // Both checks are needed because the name may be missing on a device bean that does exist.
        // In either case the title keeps its layout default.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null) {
            tvDeviceName.setText(Constant.deviceBean.getName());
        }
                // Five specific product ids each get their own machine image, show the water-level
                // row and hide the track-clean button and battery row. Any other id shows
                // track-clean and battery, hides water and keeps the default image. For example,
                // "qxzg9jq0" shows R.drawable.wl03 with the water row.
                if (DeviceManager.getInstance().getCurrentPid().equals("aennbgcx")){
                    mIvMachine.setBackgroundResource(R.drawable.w03);
                    llCateClear.setVisibility(View.GONE);
                    mlayoutBattery.setVisibility(View.GONE);
                    mLayoutWater.setVisibility(View.VISIBLE);
                }
                else   if (DeviceManager.getInstance().getCurrentPid().equals("gtchd9f5")){
            mIvMachine.setBackgroundResource(R.drawable.wl07);
            llCateClear.setVisibility(View.GONE);
                    mlayoutBattery.setVisibility(View.GONE);
                    mLayoutWater.setVisibility(View.VISIBLE);
                }
                else   if (DeviceManager.getInstance().getCurrentPid().equals("qxzg9jq0")){
            mIvMachine.setBackgroundResource(R.drawable.wl03);
            llCateClear.setVisibility(View.GONE);
                    mlayoutBattery.setVisibility(View.GONE);
                    mLayoutWater.setVisibility(View.VISIBLE);
                }
                else   if (DeviceManager.getInstance().getCurrentPid().equals("hae0byw3")){
            mIvMachine.setBackgroundResource(R.drawable.cl03);
                    llCateClear.setVisibility(View.GONE);
                    mlayoutBattery.setVisibility(View.GONE);
                    mLayoutWater.setVisibility(View.VISIBLE);
                }
                else   if (DeviceManager.getInstance().getCurrentPid().equals("bhctgq3q")){
            mIvMachine.setBackgroundResource(R.drawable.cl06);
                    llCateClear.setVisibility(View.GONE);
                    mlayoutBattery.setVisibility(View.GONE);
                    mLayoutWater.setVisibility(View.VISIBLE);

                }else {
            llCateClear.setVisibility(View.VISIBLE);
                    mlayoutBattery.setVisibility(View.VISIBLE);
                    mLayoutWater.setVisibility(View.GONE);
                }
    }

    /**
     * Renames the title when a ModifyDeviceBean is posted, for example after the name is changed
     * in the settings screen reached from lay_setting.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean name) {
        tvDeviceName.setText(name.getName());
    }

    /**
     * One handler for all bound buttons. Mode buttons act as toggles: while isStarting is true
     * they stop the device, otherwise they start their mode using the method name looked up in
     * Constant.commandMap.
     */
    @OnClick({R.id.ll_auto, R.id.iv_start, R.id.ll_spot, R.id.ll_depth, R.id.ll_origin, R.id.ll_cate_clear, R.id.ll_water, R.id.lay_back, R.id.lay_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                // Sends the inverse of the current switch state on key "1". For example, while
                // isStarting is true it sends false. The icon only changes once a CleanSwtichBean
                // comes back.
                if (isStarting) {
                    CommandUtils.sendCommand("1", false, mDevice);

                } else {
                    CommandUtils.sendCommand("1", true, mDevice);

                }

                break;
            // Auto, deep and spot share one pattern: while running, pushCleanSwtichOff stops the
            // device; while idle, startClean starts the mode by its mapped method. "CLEAN_SOPT" is
            // the key used for spot.
            case R.id.ll_auto:
                if (isStarting) {
                    CommandUtils.pushCleanSwtichOff(this, mDevice);
                } else {
                    CommandUtils.startClean(Constant.commandMap.get("CLEAN_AUTO").getMethod(), this, mDevice);
                }
                break;
            case R.id.ll_depth:
                if (isStarting) {
                    CommandUtils.pushCleanSwtichOff(this, mDevice);
                } else {
                    CommandUtils.startClean(Constant.commandMap.get("CLEAN_DEEP").getMethod(), this, mDevice);
                }
                break;
            case R.id.ll_spot:
                if (isStarting) {
                    CommandUtils.pushCleanSwtichOff(this, mDevice);
                } else {
                    CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), this, mDevice);
                }
                break;

            // Unlike the other mode buttons, origin stops the device by sending false on key "1"
            // rather than calling pushCleanSwtichOff.
            case R.id.ll_origin:
                if (isStarting) {
                    CommandUtils.sendCommand("1", false, mDevice);
                } else {
                    CommandUtils.startClean(Constant.commandMap.get("CLEAN_ORIGIN").getMethod(), this, mDevice);
                }
                break;
            // Track clean is not a toggle. It always sends "track" on key "2", whatever isStarting
            // holds.
            case R.id.ll_cate_clear:
                CommandUtils.sendCommand("2", "track", mDevice);
                break;
            case R.id.lay_back:
                finish();
                break;
            case R.id.lay_setting:
                // The uuid is forwarded unchanged from this activity's own intent, next to devId,
                // the current pid and the shared flag and name from Constant.deviceBean.
                String uuidCode = getIntent().getStringExtra("uuid");
                Intent intent = new Intent(getActivity(), NormalInfoActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("pid", Constant.curPid);
                intent.putExtra("isShare", Constant.deviceBean.isShare);
                intent.putExtra("devName", Constant.deviceBean.name);
                intent.putExtra("uuid", uuidCode);
                startActivity(intent);
                break;
            case R.id.ll_water:
                // Builds a new dialog on each click, seeded with the last reported waterLevel.
                WaterBottomDialog waterBottomDialog = new WaterBottomDialog(this, waterLevel, new WaterBottomDialog.OnClickListener() {
                    @Override
                    public void selectGear(String type) {
                        // Maps the dialog's three gears to the values setWaterLevel understands:
                        // level_1 sends "closed", level_2 "min" and level_3 "max", all on key "9".
                        // The screen text updates only when a WaterStatusBean reports back.
                        switch (type) {
                            case "level_1":
                                CommandUtils.sendCommand("9", "closed", mDevice);
                                break;
                            case "level_2":
                                CommandUtils.sendCommand("9", "min", mDevice);
                                break;
                            case "level_3":
                                CommandUtils.sendCommand("9", "max", mDevice);
                                break;

                        }
                    }
                });
                waterBottomDialog.show();
                break;
        }
    }


    /**
     * Shows the raw battery number as text; ivBattery is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean electricityBean) {

        int elc = electricityBean.getElectricity();
        tvBattery.setText(String.valueOf(elc));
    }

    /**
     * The work-status and clean-status subscribers both redraw the same mode highlights, so
     * whichever event arrives last decides what is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean workStatusBean) {
        setWorkState(workStatusBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean cleanStatusBean) {
        setCleanState(cleanStatusBean);

    }


    @BindView(R.id.iv_machine)
    ImageView mIvMachine;
    @BindView(R.id.tv_water)
    TextView mTvWater;
    @BindView(R.id.ll_water)
    LinearLayout mLayoutWater;
    @BindView(R.id.layout_battery)
    LinearLayout mlayoutBattery;

    /**
     * The only path that updates isStarting and the start icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSwitchStatus(CleanSwtichBean cleanSwtichBean) {
        setCleanSwitchState(cleanSwtichBean);
    }

    /**
     * Stores the level before drawing it, so the next WaterBottomDialog opens on this value even
     * when the text is not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterLevel(WaterStatusBean bean) {
        waterLevel = bean.getWaterStatus();
        setWaterLevel(waterLevel);
    }

    /**
     * Only "max", "min" and "closed" change the label; any other value leaves the previous text in
     * place.
     */
    private void setWaterLevel(String waterLevel) {
        switch (waterLevel) {
            case "max":
                mTvWater.setText(getResources().getString(R.string.laser_high));
                break;
            case "min":
                mTvWater.setText(getResources().getString(R.string.laser_low));
                break;
            case "closed":
                mTvWater.setText(getResources().getString(R.string.laser_close));
                break;
        }
    }

    private void setCleanSwitchState(CleanSwtichBean cleanSwtichBean) {
        // The status is cast straight to Boolean, so a status of any other type throws a
        // ClassCastException here.
        boolean status = (Boolean) cleanSwtichBean.getStatus();
        if (!status) {
            // false shows the start icon and clears isStarting, while true shows the suspended
            // icon and sets it. The start-button handler then sends the opposite.
            mIvStart.setImageResource(R.drawable.ic_start);
            isStarting = false;
        } else {
            mIvStart.setImageResource(R.drawable.ic_suspended);
            isStarting = true;
        }
    }


    /**
     * Remembers whether the water fault is currently raised, so its dialog appears once per
     * occurrence instead of on every report.
     */
    private boolean waterFault = false;

    /**
     * Edge-triggered: a cookFlag of true shows the ls_fault_30 dialog only when the previous state
     * was clear, and false clears the state again. For example, reports of true, true, false, true
     * show the dialog twice. The parameter shadows the field, which is why the field is reached
     * through this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterFault(AirFryCookBean waterFault) {
        if (waterFault.cookFlag) {
            if (!this.waterFault){
                this.waterFault = true;
                showFaultDialog(getResources().getString(R.string.ls_fault_30));
            }

        }else {
            this.waterFault = false;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultEvent event) {
        // MapUtils.getFault turns the event's fault value into an int. Codes outside 1 to 13 fall
        // through the switch with no dialog.
        int faultCode = MapUtils.getFault(event.getFault());
        switch (faultCode) {
            // Codes 1 and 2 choose their text by product id. For example, code 2 shows c8_fault_4
            // on "aennbgcx" and c8_fault_2 on any other product.
            case 1:
                if (DeviceManager.getInstance().getCurrentPid().equals("aennbgcx")){
                    showFaultDialog(getString(R.string.c8_fault_3));
                }
                else {
                    showFaultDialog(getString(R.string.c8_fault_1));
                }
                break;
            case 2:
                if (DeviceManager.getInstance().getCurrentPid().equals("aennbgcx")){
                    showFaultDialog(getString(R.string.c8_fault_4));
                }
                else {
                    showFaultDialog(getString(R.string.c8_fault_2));
                }
                break;
            // From code 3 onward the string index is the code plus two. For example, code 7 shows
            // c8_fault_9 and code 13 shows c8_fault_15.
            case 3:
                showFaultDialog(getString(R.string.c8_fault_5));
                break;
            case 4:
                showFaultDialog(getString(R.string.c8_fault_6));
                break;
            case 5:
                showFaultDialog(getString(R.string.c8_fault_7));
                break;
            case 6:
                showFaultDialog(getString(R.string.c8_fault_8));
                break;
            case 7:
                showFaultDialog(getString(R.string.c8_fault_9));
                break;
            case 8:
                showFaultDialog(getString(R.string.c8_fault_10));
                break;
            case 9:
                showFaultDialog(getString(R.string.c8_fault_11));
                break;
            case 10:
                showFaultDialog(getString(R.string.c8_fault_12));
                break;
            case 11:
                showFaultDialog(getString(R.string.c8_fault_13));
                break;
            case 12:
                showFaultDialog(getString(R.string.c8_fault_14));
                break;
            case 13:
                showFaultDialog(getString(R.string.c8_fault_15));
                break;
        }
    }

    /**
     * A finished clean is reported through AvoidRugBean.isOpen. It reuses the shared fault dialog,
     * so it replaces the text of any fault message still on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanFinish(AvoidRugBean avoidRugBean) {
        if (avoidRugBean.isOpen()) {
            showFaultDialog(getString(R.string.clean_mode_clean_finsh));
        }

    }

    /**
     * One dialog is reused for fault and finish messages, so a burst of events updates its text
     * instead of stacking dialogs.
     */
    private FaultDialog faultDialog;

    private void showFaultDialog(String value) {
        // The dialog is created lazily on the first message. Later messages only change its text,
        // and show is skipped when it is already visible.
        if (faultDialog == null) {
            faultDialog = new FaultDialog(mContext, value);
        } else {
            faultDialog.setValue(value);
        }

        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }


    /**
     * Highlights exactly one of the five mode entries, in the theme colour with the selected icon,
     * and greys the rest. "standby" greys all of them. An unknown status leaves the views
     * unchanged but is still stored in curWorkMode.
     */
    private void setCleanState(CleanStatusBean cleanStatusBean) {
        curWorkMode = cleanStatusBean.getCleanStatus();
        switch (cleanStatusBean.getCleanStatus()) {
            case "standby":
                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));

                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "deep":
                ivDepth.setImageResource(R.drawable.ic_model_deep_sel);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_theme));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));

                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "spot":
                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_sel);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_theme));

                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "smart":
                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_sel);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_theme));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));

                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "origin":
                ivOrigin.setImageResource(R.drawable.ic_origin_sel);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_theme));

                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "track":
                ivTrack.setImageResource(R.drawable.ic_track_sel);
                tvTrack.setTextColor(getResources().getColor(R.color.color_theme));

                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));

                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);
                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
        }
    }

    /**
     * Set to false by createTiemr and to true when the device turns out to be reachable, either
     * through onStatusChanged or the local-online branch of connectDevice. The timer task reads it
     * after 30 seconds.
     */
    private boolean isConnect;
    /**
     * Holds the one pending connect-timeout timer. It is replaced on each connect attempt and
     * cancelled in onDestroy.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Work statuses use their own names (deep_clean, smart_clean and so on), separate from the
     * clean statuses in setCleanState. "cleaning" only changes the state text and keeps the
     * current highlights. Only "track_clean" highlights ivTrack; the other cases grey it.
     */
    private void setWorkState(WorkStatusBean workStatusBean) {
        switch (workStatusBean.getWorkStatus()) {
            case "standby":
                tvState.setText(getString(R.string.idle));
                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));
                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;

            case "deep_clean":
                tvState.setText(getString(R.string.c8_depth_clearing));
                ivDepth.setImageResource(R.drawable.ic_model_deep_sel);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_theme));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));
                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            // "cleaning" names no specific mode, so only the status text changes and the existing
            // highlights stay.
            case "cleaning":
                tvState.setText(getString(R.string.cleaning));
                break;
            case "smart_clean":
                tvState.setText(getString(R.string.c8_auto_clearing));
                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_sel);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_theme));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));
                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "origin_clean":
                tvState.setText(getString(R.string.c8_go_back));

                ivOrigin.setImageResource(R.drawable.ic_origin_sel);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_theme));

                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "spot_clean":
                tvState.setText(getString(R.string.c8_spot_clearing));
                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_sel);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_theme));

                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));
                ivTrack.setImageResource(R.drawable.ic_track_nor);
                tvTrack.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
            case "track_clean":
                tvState.setText(getString(R.string.c8_cate_clear));
                ivOrigin.setImageResource(R.drawable.ic_origin_nor);
                tvOrigin.setTextColor(getResources().getColor(R.color.color_99000000));

                ivTrack.setImageResource(R.drawable.ic_track_sel);
                tvTrack.setTextColor(getResources().getColor(R.color.color_theme));

                ivDepth.setImageResource(R.drawable.ic_model_deep_nor);
                ivAuto.setImageResource(R.drawable.ic_model_ai_nor);
                ivSpot.setImageResource(R.drawable.ic_model_fixedpoint_nor);

                tvAuto.setTextColor(getResources().getColor(R.color.color_99000000));
                tvDepth.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSpot.setTextColor(getResources().getColor(R.color.color_99000000));
                break;
        }
    }


    /**
     * Starts a one-shot 30-second connect watchdog. If isConnect is still false when it fires, the
     * waiting dialog is dismissed and a "Connect Fail" dialog is shown, and confirming it goes
     * back.
     */
    private void createTiemr() {
        // Cancelling the previous Timer keeps an earlier attempt's task from firing after a new
        // connect attempt has started.
        if (timer != null) {
            timer.cancel();
        }
        // Resetting the flag here means only a connection reported after this point can stop the
        // failure dialog.
        isConnect = false;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isConnect) {
                    // TimerTask runs on the Timer's own background thread, so the dialog work is
                    // posted to mHandler to reach the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            // Exceptions from building or showing the dialog are caught and
                            // dropped, so a timeout firing while the screen is closing does not
                            // crash.
                            try {
                                FaultDialog faultDialog = new FaultDialog(MachineC200Activity.this, "Connect Fail", new FaultDialog.OnClick() {
                                    @Override
                                    public void confirm() {
                                        onBackPressed();
                                    }
                                });
                                faultDialog.show();
                            } catch (Exception e) {

                            }
                        }
                    });

                }

            }
        };
        // 30 * 1000 ms = 30 000 ms, the same length as the BLE scan timeout set in connectDevice.
        timer.schedule(timerTask, 30 * 1000);
    }

    /**
     * Created when the activity is constructed on the main thread, so the no-argument Handler
     * posts to the main looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Returns true only when an adapter exists and is enabled. Without an adapter it returns false
     * silently, and when Bluetooth is off it shows a dialog and returns false, which skips the
     * connect attempt.
     */
    private boolean checkBluetoothValid() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            // 表示设备不支持蓝牙功能
            return false;
        }
        // 表示设备支持蓝牙功能
        if (!bluetoothAdapter.isEnabled()) {
            // Confirming opens the system Bluetooth settings. On returning, onResume calls
            // connectDevice again, which repeats this check.
            blueDialog = new FaultDialog(this, "请打开蓝牙", new FaultDialog.OnClick() {
                @Override
                public void confirm() {
                    startActivity(new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS));
                    blueDialog.dismiss();
                }
            });
            blueDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Kept as a field so the confirm callback can dismiss the same dialog instance. A new one is
     * made each time Bluetooth is found off.
     */
    private FaultDialog blueDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from Bluetooth settings, so each resume
        // either starts a new connect attempt or parses the cached data again.
        connectDevice();

    }

    /**
     * Does nothing when checkBluetoothValid fails. Otherwise it chooses between a fresh BLE
     * connection and reading the already-known state.
     */
    private void connectDevice() {
        if (checkBluetoothValid()) {
            // When the device is not locally online, the watchdog is started before the waiting
            // dialog and the connect call, so a connect that never reports still ends in the
            // failure dialog.
            if (!ThingHomeSdk.getBleManager().isBleLocalOnline(devId)) {
                createTiemr();
                showWaitingDialog("Connecting", true);
                List<BleConnectBuilder> bleConnectBuilders = new ArrayList<>();
                BleConnectBuilder bleConnectBuilder = new BleConnectBuilder();
                bleConnectBuilder.setDevId(devId);
                // Direct connect with FORCE level and a 30 000 ms scan timeout, submitted as a
                // single-entry list because connectBleDevice takes a list.
                bleConnectBuilder.setDirectConnect(true);
                bleConnectBuilder.setScanTimeout(30 * 1000);
                bleConnectBuilder.setLevel(BleConnectBuilder.Level.FORCE);
                bleConnectBuilders.add(bleConnectBuilder);
                ThingHomeSdk.getBleManager().connectBleDevice(bleConnectBuilders);
            } else {
                // The device is already reachable, so its cached data points are parsed at once.
                // isConnect is set in case an earlier watchdog is still pending.
                getCommandMsg();
                isConnect = true;
            }
        }
    }

    /**
     * Creates the device handle and routes its callbacks: data-point updates go to the parser,
     * removal goes home, and online changes settle the connect state.
     */
    private void registerDevice() {
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("MachineLog1", "deviceId" + MachineC200Activity.this.devId + "---devId:" + devId);
                // Updates for other device ids are ignored. Note that this path parses with
                // Constant.curPid, while getCommandMsg uses DeviceManager's current pid.
                if (MachineC200Activity.this.devId.equals(devId)) {
                    CommandUtils.parseCommand(dpStr, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String deviceId) {
                Log.i("MachineLog", "onRemoved----" + deviceId);
                // When this device is removed, a toast is shown, HomeActivity is opened and a
                // RefreshBean is posted.
                if (devId.equals(deviceId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String deviceId, boolean online) {
                Log.i("MachineLog", "onStatusChanged----" + deviceId + "----" + online);
                // Any status change, online or offline, sets isConnect, so the watchdog will not
                // show "Connect Fail" after it. An offline report shows the offline dialog
                // instead.
                isConnect = true;
                // Re-reads the cached data points so the views catch up as soon as the link state
                // changes.
                getCommandMsg();
                setOnLineState(online);
                dismissWaitingDialog();
                EventBus.getDefault().post(new RefreshBean());
            }

            @Override
            public void onNetworkStatusChanged(String deviceId, boolean online) {
                Log.i("MachineLog", "onNetworkStatusChanged----" + deviceId + "-----" + online);

            }

            @Override
            public void onDevInfoUpdate(String deviceId) {
                Log.i("MachineLog", "onDevInfoUpdate----" + deviceId);

            }
        });


    }

    /**
     * Serializes DeviceManager's stored data-point map to JSON with fastjson and feeds it to the
     * same parser used for live updates. It is skipped when there is no stored device, and any
     * exception is printed and swallowed.
     */
    private void getCommandMsg() {
        try {
            if (DeviceManager.getInstance().getDB() != null) {
                String properity = JSON.toJSONString(DeviceManager.getInstance().getDB().getDps());
                CommandUtils.parseCommand(properity, DeviceManager.getInstance().getCurrentPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an offline report has an effect, showing OfflineDialog as a fragment with a fade
     * transition under the tag "df". Online reports do not dismiss it; the dialog leaves through
     * Confirm.
     */
    private void setOnLineState(boolean online) {
        if (!online) {
            try {
                OfflineDialog offlineDialog = new OfflineDialog();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                offlineDialog.show(fragmentTransaction, "df");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops a pending watchdog task from posting a dialog to the
        // destroyed activity.
        if (timer != null) {
            timer.cancel();
        }
        // Unregistering here pairs with the register in initViewData, so no further subscriber
        // calls reach this instance.
        EventBus.getDefault().unregister(this);
        // The listener is removed before the device handle is destroyed, so no callback runs on a
        // destroyed device.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    /**
     * Called through OfflineDialog.FragmentInteraction when the offline dialog is confirmed, and
     * leaves this screen.
     */
    @Override
    public void Confirm() {
        onBackPressed();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_c8_activity;
    }
}
