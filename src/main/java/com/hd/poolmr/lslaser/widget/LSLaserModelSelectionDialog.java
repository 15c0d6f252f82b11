/*
 * Bottom-sheet dialog fragment that lets the user pick suction level, water level, mop mode,
 * custom room mode and deep clean for a cleaning robot, in one of two modes chosen with
 * setAppoinModeSelected before it is shown. In direct-control mode, initView seeds the widgets
 * from the device data points held by DeviceManager, and the OK button pushes data point commands
 * through CommandUtils. In appointment mode, OK sends nothing to the device and only passes a
 * formatted label and code to the OnAppointmentModelSelected callback. EventBus events update the
 * widgets while the dialog lives; registration happens in onCreateView and unregistration in
 * onDestroy. Setters such as setDevId, setPartition and setAutoAreaValueLsLaser must run before
 * the view is created, because initView and initEvent read their fields once.
 */
package com.hd.poolmr.lslaser.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.MachineLaserActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CustomPatternBean;
import com.hd.poolmr.bean.FanStatusBean;
import com.hd.poolmr.bean.MopInstalledBean;
import com.hd.poolmr.bean.OnlyMopBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.TwiceCleanBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.bean.WaterStatusBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.lslaser.LSLaserCustomPatternActivity;
import com.hd.poolmr.lslaser.LSLaserDeviceActivity;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.widget.HintDialog;
import com.hd.poolmr.widget.OKDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.hd.poolmr.widget.SwitchButton;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 模式选择弹窗
 */
public class LSLaserModelSelectionDialog extends DialogFragment {
    private RegularTextView tvFan, tvDragWater, tvModelTitle, tvPleaseSet;
    private LSLaserModelSelectionView msFan;
    private LSLaserModelSelectionView msDragWater;
    private Button btnOk;
    private String devId, pid;
    private LinearLayout llDragWater;
    public OnAppointmentModelSelected modelSelected;
    /**
     * Water code 1, 2 or 3, set from selector positions 0 to 2 by the water listener, or 0 when
     * appointment mode has no room fan level. It is joined with fanType as "fan/water" for
     * getAppoinModel.
     */
    private int waterType; //水量的模式
    /**
     * When non-empty, OK in appointment mode uses the three-argument callback so the area is
     * passed along.
     */
    private String areaId; //预约模式id
    private IThingDevice mDevice;
    /**
     * Read from data point 105 in initView and replaced by WorkStatusBean events. It decides
     * whether the deep-clean switch is enabled and whether OK sends the deep-clean command.
     */
    private String workState;
    /**
     * Holds either a word (low, middle, high) read from data point 10, or a numeric string taken
     * from room values. setWaterStatus handles the word form and setWaterIntegerStatus the numeric
     * one.
     */
    private String waterStatus = "0";
    private SwitchButton swCustomModel, swDepthClean;
    private RelativeLayout rlAreaCustom;
    /**
     * Last known fan word, set from data point 9, room values, the fan selector or FanStatusBean.
     * It is used to redraw the fan selector whenever mop-only is turned off.
     */
    private String fanStatus;
    private LinearLayout llDeepClean;
    /**
     * Enables the customize button in initEvent, so it must be set before the view is created.
     */
    boolean isPartition;
    private boolean isAppoinModeSelected = false; //是否是预约 true是 false否
    /**
     * Numeric string from room values. In appointment mode the deep-clean switch is checked when
     * it parses to 2.
     */
    private String active;
    /**
     * isRunCustomModel becomes true once setRunCustomModel runs. It then makes OK send data point
     * 39 and check for a busy robot with a prompt.
     */
    private boolean isMopInstall, isOpenOnlyMop, isRunCustomModel;
    private String modelTitle;
    private LinearLayout llCustomPattern, llNiversalMode;
    private LinearLayout layNiversalMode, layCustomPattern;
    private Button btnCustomized;
    private RegularTextView tvCustomPattern, tvNiversalMode;
    private View vCustomPattern, vNiversalMode;
    /**
     * Word used as the fan part of the appointment code. It defaults to normal, so an untouched
     * appointment dialog yields normal.
     */
    private String fanType = "normal"; //0 gentle    1normal    2strong    3max
    private boolean isDeepClean = false;
    /**
     * Set when the second deep-clean listener toggles the switch. Together with isRunCustomModel
     * it decides whether OK shows busy prompts.
     */
    private boolean isRunDeepClean;
    private RegularTextView tvMopSweepMode;
    private LSLaserModelSelectionView msMopSweepMode;
    private LinearLayout llMopSweepMode;
    /**
     * Static so that the static sendMopDp can read the last mode stored by setMopSweepMode. It
     * keeps its value across dialog instances, starting at both_work.
     */
    public static String mopMode = "both_work";
    private RelativeLayout rlLaserMop;
    private SwitchButton swLaserMop;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound first because initView and initEvent both use them.
        View view = inflater.inflate(R.layout.dialog_mode_selection_lslaser, container, false);
        tvFan = view.findViewById(R.id.tv_suction);
        msFan = view.findViewById(R.id.ms_suction);
        llDeepClean = view.findViewById(R.id.lay_deep_clean);
        swDepthClean = view.findViewById(R.id.depth_clean_switch_icon);
        tvDragWater = view.findViewById(R.id.tv_drag_water);
        msDragWater = view.findViewById(R.id.ms_drag_water);
        swCustomModel = view.findViewById(R.id.sw_custom_model);
        rlAreaCustom = view.findViewById(R.id.rl_area_custom);
        btnOk = view.findViewById(R.id.btn_ok);
        tvPleaseSet = view.findViewById(R.id.tv_please_set);
        tvModelTitle = view.findViewById(R.id.tv_model_title);
        llDragWater = view.findViewById(R.id.ll_drag_water);
        llNiversalMode = view.findViewById(R.id.ll_niversal_mode);
        llCustomPattern = view.findViewById(R.id.ll_custom_pattern);
        layCustomPattern = view.findViewById(R.id.lay_custom_pattern);
        layNiversalMode = view.findViewById(R.id.lay_niversal_mode);
        tvNiversalMode = view.findViewById(R.id.tv_niversal_mode);
        tvCustomPattern = view.findViewById(R.id.tv_custom_pattern);
        vNiversalMode = view.findViewById(R.id.v_niversal_mode);
        vCustomPattern = view.findViewById(R.id.v_custom_pattern);
        btnCustomized = view.findViewById(R.id.btn_customized);

        llMopSweepMode = view.findViewById(R.id.ll_mop_sweep_mode);
        tvMopSweepMode = view.findViewById(R.id.tv_mop_sweep_mode);
        msMopSweepMode = view.findViewById(R.id.ms_mop_sweep_mode);
        rlLaserMop = view.findViewById(R.id.rl_laser_mop);
        swLaserMop = view.findViewById(R.id.sw_laser_mop);

        // Registration happens before initView, so subscriber methods can fire from here on. It is
        // paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        return view;
    }

    /**
     * Switches between the universal-settings tab and the custom-pattern tab. true shows the
     * universal panel with a black label and theme-colored underline; false does the reverse. Only
     * visibility and colors change; no command is sent.
     */
    private void setSwModel(boolean isCheck) {
        if (isCheck) {
            layNiversalMode.setVisibility(View.VISIBLE);
            layCustomPattern.setVisibility(View.GONE);
            tvNiversalMode.setTextColor(Color.parseColor("#000000"));
            tvCustomPattern.setTextColor(Color.parseColor("#AAAAAA"));
            vNiversalMode.setBackgroundResource(R.color.color_theme);
            vCustomPattern.setBackgroundResource(R.color.white);
        } else {
            layCustomPattern.setVisibility(View.VISIBLE);
            layNiversalMode.setVisibility(View.GONE);
            tvCustomPattern.setTextColor(Color.parseColor("#000000"));
            tvNiversalMode.setTextColor(Color.parseColor("#AAAAAA"));
            vCustomPattern.setBackgroundResource(R.color.color_theme);
            vNiversalMode.setBackgroundResource(R.color.white);
        }
    }

    public void setPartition(boolean partition) {
        isPartition = partition;
    }

    /**
     * Seeds every selector, from either appointment values supplied by setters or live device data
     * points, and then applies the mop, custom-mode and deep-clean constraints. Order matters: the
     * fan is set before the mop checks so that mop-only can blank it, and custom mode is applied
     * afterwards so that it can grey out all selectors.
     */
    private void initView() {
        // Each selector gets a distinct model type and a height of 48 before init builds it. init
        // must come last in each chain.
        msFan.setModelType(0)
                .setModelViewHeight(48)
                .init();

        msDragWater.setModelType(1)
                .setModelViewHeight(48)
                .init();
        msMopSweepMode.setModelType(2)
                .setModelViewHeight(48)
                .init();
        // The mop-only switch row is hidden in appointment mode and shown otherwise. In direct
        // control it is hidden again when data point 41 exists.
        if (isAppoinModeSelected) {
            rlLaserMop.setVisibility(View.GONE);
        } else {
            rlLaserMop.setVisibility(View.VISIBLE);
        }

        // Read before the branch. The value is later compared by setWorkState and by
        // MachineLaserActivity.isEndTheCurrentTask on OK.
        workState = (String) DeviceManager.getInstance().getDps().get("105");
        if (isAppoinModeSelected) {
            llDeepClean.setVisibility(View.GONE);
        } else {
            llDeepClean.setVisibility(View.VISIBLE);
        }
        // Appointment branch: the custom-pattern tab and both tab underlines are hidden, and
        // values come from the room passed to setAutoAreaValue or setAutoAreaValueLsLaser rather
        // than from the device.
        if (isAppoinModeSelected) {
            llCustomPattern.setVisibility(View.GONE);
            vCustomPattern.setVisibility(View.GONE);
            vNiversalMode.setVisibility(View.GONE);


            // A non-empty fanStatus means room values were supplied, and then the fan word and the
            // numeric water level are shown. Otherwise defaults apply: water code 0, fanType
            // normal, the water selector at position 1 and the fan selector at position 0.
            if (!TextUtils.isEmpty(fanStatus)) {
                fanType = fanStatus;
                if (!TextUtils.isEmpty(active)) {
                    // The switch is checked only when active parses to 2, for example a clean
                    // count of 2 from setAutoAreaValueLsLaser.
                    swDepthClean.setChecked(Integer.parseInt(active) == 2);
                }


                setFanStatus(fanStatus);
                setWaterIntegerStatus(waterStatus);
            } else {
                waterType = 0;
                fanType = "normal";
                msDragWater.setModel(1);
                msFan.setModel(0);

            }
            rlAreaCustom.setVisibility(View.GONE);
            // setDeepClean(true) shows the deep-clean row again after it was hidden above for
            // appointment mode.
            if (isDeepClean) {
                llDeepClean.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(modelTitle)) {
            }

            //判断拖地状态
            if (isWater()) {
                // The water row appears only when data point 10 exists. Without room values, the
                // device's current water word from that data point is shown.
                llDragWater.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(fanStatus)) {
                    waterStatus = (String) DeviceManager.getInstance().getDB().getDps().get("10");
                    setWaterStatus(waterStatus);
                }
            } else {
                llDragWater.setVisibility(View.GONE);
            }
            swCustomModel.setVisibility(View.GONE);

        } else {
            // Direct-control branch. A device instance is created from devId, which must be set
            // beforehand, and every later command goes through it.
            swCustomModel.setVisibility(View.VISIBLE);
            swCustomModel.setClick(true);
            mDevice = ThingHomeSdk.newDeviceInstance(devId);
            rlAreaCustom.setVisibility(View.VISIBLE);
            // If the device data map is absent, fan, water and mop state stay as laid out in the
            // layout.
            if (!(null == DeviceManager.getInstance().getDB()) && !(null == DeviceManager.getInstance().getDB().getDps())) {
                fanStatus = (String) DeviceManager.getInstance().getDB().getDps().get("9");
                setFanStatus(fanStatus);
                //判断拖地状态
                if (isWater()) {
                    llDragWater.setVisibility(View.VISIBLE);
                    waterStatus = (String) DeviceManager.getInstance().getDB().getDps().get("10");
                    setWaterStatus(waterStatus);
                } else {
                    llDragWater.setVisibility(View.GONE);
                }
                // Data point 40 reports mop presence; it is compared with the word installed.
                if (!DeviceManager.getInstance().isDpNull("40")) {
                    isMopInstall = ((String) DeviceManager.getInstance().getDps().get("40")).equals("installed");
                    setMopVisible();
                }
                // Boolean data point 141 drives the mop-only switch. When data point 41 also
                // exists, the next block overrides it from the mode string, hides the switch row
                // and shows the mop mode selector instead.
                if (!DeviceManager.getInstance().isDpNull("141")) {
                    isOpenOnlyMop = (boolean) DeviceManager.getInstance().getDps().get("141");
                    swLaserMop.setChecked(isOpenOnlyMop);
                }
                if (!DeviceManager.getInstance().isDpNull("41")) {
                    String mopMode = (String) DeviceManager.getInstance().getDps().get("41");
                    isOpenOnlyMop = isOpenOnlyMop(mopMode);
                    swLaserMop.setChecked(isOpenOnlyMop);
                    setMopSweepMode(mopMode);
                    rlLaserMop.setVisibility(View.GONE);
                    llMopSweepMode.setVisibility(View.VISIBLE);
                }
            }

            // Custom mode is offered only when LSLaserDeviceActivity has room data. Data point 39
            // must then hold a boolean, because it is unboxed directly.
            if (isContainsCustom()) {
                boolean isOpenCustom = (boolean) DeviceManager.getInstance().getDB().getDps().get("39");
                swCustomModel.setEnable(true);
                swCustomModel.setChecked(isOpenCustom);
                setCustomPattern(isOpenCustom);
            } else {
                swCustomModel.setEnable(false);
                swCustomModel.setChecked(false);
            }
            // With a mop installed and custom mode off, a checked mop-only switch disables the fan
            // selector, clears it to position -1 and labels it laser_mop. Otherwise the fan is
            // re-enabled and redrawn from fanStatus. setMopSweepMode and the mop switch listener
            // repeat this rule.
            if (isMopInstall() && !swCustomModel.isChecked()) {

                if (swLaserMop.isChecked()) {
                    msFan.setClick(false);
                    msFan.setModel(-1);
                    msFan.setAlpha(0.5f);
                    tvFan.setText(getString(R.string.laser_mop));
                } else {
                    msFan.setClick(true);
                    msFan.setAlpha(1f);
                    setFanStatus1(fanStatus);
                }

            }

            // Boolean data point 142 seeds the deep-clean switch. depthClean writes the same key
            // on OK.
            if (null != DeviceManager.getInstance().getDps().get("142")) {
                boolean aBoolean = (boolean) DeviceManager.getInstance().getDps().get("142");
                swDepthClean.setChecked(aBoolean);
            }

        }

    }

    /**
     * Applies a mop mode word. It moves the selector, stores the word in the static mopMode for
     * sendMopDp, and updates the fan. only_mop disables and blanks the fan. Any other mode
     * re-enables it, and a stored fan word of closed is replaced by gentle, since setFanStatus1
     * has no position for closed. Example: switching from only_mop to both_work with fanStatus
     * closed shows gentle at position 0.
     */
    private void setMopSweepMode(String mopMode) {
        int modelPos = LSLaserModelSelectionView.getMopModePos(mopMode);
        msMopSweepMode.setModel(modelPos);
        LSLaserModelSelectionDialog.mopMode = mopMode;
        if (isMopInstall() && !swCustomModel.isChecked()) {

            if (mopMode.equals("only_mop")) {
                msFan.setClick(false);
                msFan.setModel(-1);
                msFan.setAlpha(0.5f);
                tvFan.setText(getString(R.string.laser_mop));
            } else {
                msFan.setClick(true);
                msFan.setAlpha(1f);
                setFanStatus1(fanStatus);
            }

        }
        if (!mopMode.equals("only_mop")) {
            if ("closed".equals(fanStatus)) {
                fanStatus = "gentle";
                setFanStatus1(fanStatus);
            } else {
                setFanStatus1(fanStatus);
            }
        }
    }

    /**
     * Wires all listeners. It runs once, after initView, so the setChecked calls made during
     * seeding happen before any listener here is attached.
     */
    private void initEvent() {

        // The customize button works only after setPartition(true); when disabled it is drawn at
        // half opacity.
        if (isPartition) {
            btnCustomized.setAlpha(1);
            btnCustomized.setEnabled(true);
        } else {
            btnCustomized.setAlpha(0.5f);
            btnCustomized.setEnabled(false);
        }
        btnCustomized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Data point 5 holds the work status. isStopWork(String) shows a prompt and
                // returns true when the current task must end. Otherwise it dismisses this dialog
                // and returns false, and the custom pattern screen then opens for devId.
                String workStatus = (String) DeviceManager.getInstance().getDB().getDps().get("5");
                if (isStopWork(workStatus)) {
                    return;
                }
                dismiss();

                Intent intent = new Intent(getContext(), LSLaserCustomPatternActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);

            }
        });

        // The tab headers only swap the visible panels. Selections in both panels remain, and OK
        // reads them whichever tab is showing.
        llNiversalMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwModel(true);
            }
        });

        llCustomPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSwModel(false);
            }
        });

        //确定按钮
        btnOk.setOnClickListener(view -> {
            // Direct control: busy prompts are shown only if custom mode or deep clean was
            // toggled, because isStopWork(false) never blocks. Then OK sends the fan level, unless
            // the mop selector is visible at position 2. It sends water when data point 10 exists,
            // always sends the mop setting, sends custom mode when it was toggled, and sends deep
            // clean only when the current task need not end.
            if (!isAppoinModeSelected) {//指令控制
                if (isStopWork(isRunCustomModel || isRunDeepClean)) {
                    return;
                }
                if (!(msMopSweepMode.getVisibility() == View.VISIBLE && msMopSweepMode.getSelectionPosition() == 2)) {
                    sendFanStatusDp();
                }
                if (isWater()) {
                    sendWaterStatusDp();
                }
                sendMopDp(getActivity(), mDevice, swLaserMop.isChecked());

                if (isRunCustomModel) {
                    sendCustomPatternDp(getActivity(), mDevice, swCustomModel.isChecked());
                }
                if (!MachineLaserActivity.isEndTheCurrentTask(workState))//如果工作中不需要设置
                    depthClean(swDepthClean.isChecked());
            } else {
                // Example: fanType strong and waterType 2 give "strong/2". getAppoinModel turns
                // this into the label "standard/medium" and the code "strong/2", which are passed
                // with areaId when one was set.
                if (modelSelected != null) {
                    String[] appoinModel = getAppoinModel(getContext(), fanType + "/" + waterType);
                    if (appoinModel != null && appoinModel.length > 0) {
                        if (TextUtils.isEmpty(areaId)) {
                            modelSelected.onSelected(appoinModel[0], appoinModel[1]);
                        } else {
                            modelSelected.onSelected(areaId, appoinModel[0], appoinModel[1]);
                        }
                    }
                }
            }
            // Reached only if no busy prompt returned early, so a prompt leaves the dialog open.
            getDialog().dismiss();
        });

        // Fan positions 0 to 3 map to gentle, normal, strong and max. The listener updates the
        // label, fanType and fanStatus. sendFanStatusDp uses the same mapping when OK writes data
        // point 9.
        msFan.setCallBack(true);
        msFan.setOnModeSelectionSelected(position -> {
            msFan.setModel(position);
            switch (position) {
                case 0://安静
                    tvFan.setText(getResources().getString(R.string.silence_mode));
                    fanType = "gentle";
                    break;
                case 1://轻柔
                    tvFan.setText(getResources().getString(R.string.Gentle_mode));
                    fanType = "normal";
                    break;
                case 2://标准
                    tvFan.setText(getResources().getString(R.string.The_standard_model));
                    fanType = "strong";
                    break;
                case 3://超强
                    tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                    fanType = "max";
                    break;
            }
            fanStatus = fanType;
        });

        /**
         * 监听拖地模式
         */
        msDragWater.setOnModeSelectionSelected(position -> {
            // Positions 0 to 2 become water codes 1 to 3 for the appointment code.
            // sendWaterStatusDp reads the selector position itself, not waterType. Any other
            // position leaves waterType unchanged.
            switch (position) {

                case 0:
                    waterType = 1;
                    tvDragWater.setText(getString(R.string.laser_low));
                    break;
                case 1:
                    waterType = 2;
                    tvDragWater.setText(getString(R.string.laser_medium));
                    break;
                case 2:
                    waterType = 3;
                    tvDragWater.setText(getString(R.string.laser_high));
                    break;

            }
        });

        /**
         * 监听mop拖地模式
         */
        msMopSweepMode.setOnModeSelectionSelected(new LSLaserModelSelectionView.OnModeSelectionSelected() {
            @Override
            public void onSelected(int position) {
                // The position indexes LSLaserModelSelectionView.T4_MOP_MODE to get the mode word,
                // so positions must stay within that array.
                setMopSweepMode(LSLaserModelSelectionView.T4_MOP_MODE[position]);
            }
        });
        // When no room has custom levels and the switch reads unchecked, the please-set hint
        // appears and nothing else happens. A busy robot gets a prompt instead. Otherwise
        // setRunCustomModel flips custom mode and marks it for sending on OK.
        swCustomModel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isHasSetCustom() && !swCustomModel.isChecked()) {
                tvPleaseSet.setVisibility(View.VISIBLE);
                return;
            }
            if (isStopWork(true)) {
                return;
            }
            setRunCustomModel();

        });

        swDepthClean.setClick(true);
        // Calls setChecked with the opposite of the state the switch currently reports.
        swDepthClean.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (swDepthClean.isChecked()) {
                swDepthClean.setChecked(false);
            } else {
                swDepthClean.setChecked(true);
            }
        });



        // With a mop installed and custom mode off, checking mop-only disables and blanks the fan
        // selector, and unchecking restores it from fanStatus.
        swLaserMop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isMopInstall() && !swCustomModel.isChecked()) {
                if (swLaserMop.isChecked()) {
                    msFan.setClick(false);
                    msFan.setModel(-1);
                    msFan.setAlpha(0.5f);
                    tvFan.setText(getString(R.string.laser_mop));
                } else {
                    msFan.setClick(true);
                    msFan.setAlpha(1f);
                    setFanStatus1(fanStatus);
                }

            }
        });


        swDepthClean.setClick(true);
        // A busy robot blocks the toggle with a prompt. Otherwise deep clean is marked for
        // sending. From checked, the switch is simply turned off. From unchecked, it is turned on,
        // the mop switch is enabled and custom mode is checked. setRunCustomModel then sees custom
        // mode checked, so it unchecks custom mode and mop-only and re-enables the selectors.
        swDepthClean.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isStopWork(true)) {
                return;
            }
            isRunDeepClean = true;
            if (swDepthClean.isChecked()) {
                swDepthClean.setChecked(false);

            } else {
                swDepthClean.setChecked(true);
                swLaserMop.setEnable(true);
                swLaserMop.setAlpha(1f);
                swCustomModel.setChecked(true);
                setRunCustomModel();//自定义模式和深度清洁和mop模式是同时下指令的

            }
        });
    }

    private void setLaserMop() {
    }

    /**
     * Toggles custom mode from the switch's current state and marks it for sending on OK. If the
     * switch is checked, it unchecks custom mode and mop-only and re-enables the selectors. If
     * unchecked, it checks custom mode, clears deep clean and greys the selectors through
     * setCustomPattern(true).
     */
    private void setRunCustomModel() {
        isRunCustomModel = true;
        if (swCustomModel.isChecked()) {
            swLaserMop.setChecked(false);
            swCustomModel.setChecked(false);
            setCustomPattern(false);

        } else {
            if (swLaserMop.isChecked()) {
                setLaserMop();
            }
            swCustomModel.setChecked(true);
            swDepthClean.setChecked(false);
            setCustomPattern(true);
        }
    }

    /**
     * When LSLaserDeviceActivity says the current task must end, it shows a hint and returns true.
     * Confirming sends a save-map apply request; on success it sends data point 1 as false, and
     * only the second step toasts failures. When no task is running, it dismisses this dialog and
     * returns false.
     */
    private boolean isStopWork(String status) {

        if (LSLaserDeviceActivity.isEndTheCurrentTask(status)) {
            new HintDialog(getContext(), getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String content) {
                    MachineLaserPresenter.sendSaveNewMapState(getContext(), "apply", new CommandListener() {
                        @Override
                        public void onSuccess() {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("1", false);
                            CommandUtils.pushCommand((BaseActivity) getContext(), mDevice, map, new CommandListener() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.show(msg);
                                }
                            });
                        }

                        @Override
                        public void onFail(String msg) {
                        }
                    });
                }
            }).show();
            return true;
        } else {
            dismiss();
            return false;
        }
    }

    /**
     * Depends only on whether data point 10 is present, not on its value. getAppoinModel makes the
     * same presence check to choose its default water code.
     */
    private boolean isWater() {
        String waterLevel = (String) DeviceManager.getInstance().getDB().getDps().get("10");
        if (DeviceManager.getInstance().getDB().getDps().get("10") != null) {
            return true;
        }
        return false;
    }

    /**
     * Blocks only when isShowTips is true. Dust collection or mop cleaning in data point 5 shows
     * an OK notice, and a task that must end shows setTips. With false it always returns false
     * and, unlike the String overload, never dismisses the dialog.
     */
    private boolean isStopWork(boolean isShowTips) {
        String workStatus = (String) DeviceManager.getInstance().getDB().getDps().get("5");
        LogUtil.e("workState", workStatus + "---" + isShowTips);
        if (("collecting_dust".equals(workStatus) ||
                "mop_cleaning".equals(workStatus)) && isShowTips) {
            new OKDialog(getContext(), getResources().getString(R.string.tip_wash)).show();
            return true;
        } else if (LSLaserDeviceActivity.isEndTheCurrentTask(workStatus) && isShowTips) {
            setTips();
            return true;
        } else {
            return false;
        }
    }

    public void setTips() {
        // Confirming sends the save-map apply request through the activity and, on success, data
        // point 1 as false through mDevice.
        new HintDialog(getActivity(), getString(R.string.laser_tips), content -> {
            //关闭地图 总开关
            MachineLaserPresenter.sendSaveNewMapState(getActivity(), "apply", new CommandListener() {
                @Override
                public void onSuccess() {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("1", false);
                    CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, map, () -> {
                    });
                }

            });
        }).show();
    }

    public void setAutoAreaValue(RoomBean.DataBean.AutoAreaValueBean bean) {
        // Stores room values for appointment mode; call it before the view is created, since
        // initView reads them once. A non-empty fan level makes initView use these values instead
        // of the defaults.
        fanStatus = bean.getFanLevel();//风力
        waterStatus = bean.getWaterPump() + "";//水量
        active = bean.getActive();
    }

    /**
     * 根据房间属性设置吸力和水量
     *
     * @param datasBean
     */
    public void setAutoAreaValueLsLaser(VisualMapBean.RoomProperties datasBean) {
        // Fan levels 1 to 4 become gentle, normal, strong and max; any other level leaves
        // fanStatus unchanged, so initView may fall back to defaults. The water level is kept both
        // as waterType and as a numeric string. Example: fan 3 and water 2 show strong, and
        // setWaterIntegerStatus("2") selects the middle water position.
        waterType = datasBean.getWaterLevel();//水量
        active = datasBean.getCleanCount() + "";//深度清洁的
        waterStatus = datasBean.getWaterLevel() + "";
        switch (datasBean.getFanLevel()) {
            case 1:
                fanStatus = "gentle";
                break;
            case 2:
                fanStatus = "normal";
                break;
            case 3:
                fanStatus = "strong";
                break;
            case 4:
                fanStatus = "max";
                break;
        }
    }


    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The dialog is anchored to the bottom, full width, has no title, and closes on outside
        // touch. onStart later sets the width to ScreenUtil.getRealWidth, wraps the height, and
        // adds a transparent background and the slide animation.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        dialog.setCanceledOnTouchOutside(true);//外部点击取消
        //设置宽度为屏宽，靠近屏幕底部。
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;//可根据xml设置属性
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//窗口宽
        window.setAttributes(lp);

        return dialog;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 吸力返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean fanStatusBean) {
        // Device fan updates are ignored in appointment mode so that the room's chosen level is
        // kept.
        if (!isAppoinModeSelected) {
            fanStatus = fanStatusBean.getFanStatus();
            setFanStatus(fanStatusBean.getFanStatus());
        }
    }

    /**
     * 自定义模式返回
     *
     * @param customPatternBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean customPatternBean) {
        // Only mirrors the switch. Unlike setRunCustomModel, it does not grey the selectors.
        swCustomModel.setChecked(customPatternBean.isOpen());
    }

    /**
     * 安装Mop 水量控制
     *
     * @param mopInstalledBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean mopInstalledBean) {
        // Without a mop, appointment mode only shows a hint that water takes effect with a mop,
        // while direct control also disables the water selector. With a mop, the hint hides and
        // the selector is re-enabled, except in direct control while custom mode is on. EventBus
        // also delivers this same event type to isMopInstall.
        if (!mopInstalledBean.isInstalled()) {
            if (isAppoinModeSelected) {
                tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
                tvDragWater.setVisibility(View.VISIBLE);
            } else {
                setFanStatus(fanStatus);
                msDragWater.setAlpha(0.5f);
                msDragWater.setEnabledView(false);
                tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                tvDragWater.setVisibility(View.VISIBLE);
            }
        } else {
            LogUtil.e("fanStatus", "我进来了" + fanStatus);
            tvDragWater.setVisibility(View.GONE);
            if (isAppoinModeSelected) {
                msDragWater.setAlpha(1f);
                msDragWater.setEnabledView(true);
            } else {
                if (!swCustomModel.isChecked()) {
                    msDragWater.setAlpha(1f);
                    msDragWater.setEnabledView(true);
                }
            }
        }
    }

    public boolean isOpenOnlyMop(String mode) {
        return "only_mop".equals(mode);
    }

    /**
     * 仅拖地模式返回  对应mop模式
     *
     * @param onlyMopBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onlyMopEvent(OnlyMopBean onlyMopBean) {
        // A state string means the device uses the mop mode data point, so the mode selector moves
        // too; otherwise only the boolean is used. In both cases the mop-only switch ends up
        // matching.
        if (onlyMopBean.getState() != null) {
            isOpenOnlyMop = isOpenOnlyMop(onlyMopBean.getState());
            setMopSweepMode(onlyMopBean.getState());
        } else {
            isOpenOnlyMop = onlyMopBean.isOpen();
        }
        swLaserMop.setChecked(isOpenOnlyMop);
    }

    /**
     * mop安装事件
     *
     * @param mopInstalledBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstall(MopInstalledBean mopInstalledBean) {
        // Updates the flag that setMopVisible uses to enable or grey the mop controls.
        isMopInstall = mopInstalledBean.isInstalled();
        setMopVisible();
    }

    /**
     * 深度清洁开关
     *
     * @param twiceCleanBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDepthCleanEvent(TwiceCleanBean twiceCleanBean) {
        // With no known work state the switch is disabled; otherwise setWorkState(String) decides.
        boolean open = Boolean.valueOf(twiceCleanBean.isOpen());
        swDepthClean.setChecked(open);
        if (workState == null) {
            swDepthClean.setEnabled(false);
            swDepthClean.setAlpha(0.5f);
        } else {
            setWorkState(workState);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWorkState(WorkStatusBean workStatusBean) {
        // Stored so that later TwiceCleanBean events and the check on OK see the new status.
        workState = workStatusBean.getWorkStatus();
        setWorkState(workState);
    }

    /**
     * Without a mop, the mop-only switch is forced off and both mop controls are greyed. With one,
     * both are enabled and the switch is restored from isOpenOnlyMop.
     */
    public void setMopVisible() {
        Log.e("setMopVisible", isMopInstall + "装上了" + waterStatus);
        if (isMopInstall) {
            swLaserMop.setEnabled(true);
            swLaserMop.setChecked(isOpenOnlyMop);
            swLaserMop.setAlpha(1f);
            msMopSweepMode.setEnabledView(true);
            msMopSweepMode.setAlpha(1f);

        } else {
            swLaserMop.setAlpha(0.5f);
            swLaserMop.setClickable(false);
            swLaserMop.setChecked(false);
            swLaserMop.setEnabled(false);
            msMopSweepMode.setEnabledView(false);
            msMopSweepMode.setAlpha(0.5f);

        }
    }

    private void setWorkState(String workState) {
        // Deep clean can change only in standby, goto_charge, charging, charge_done and sleep. Any
        // other status, including null, disables the switch.
        if (!"standby".equals(workState)
                && !"goto_charge".equals(workState)
                && !"charging".equals(workState)
                && !"charge_done".equals(workState)
                && !"sleep".equals(workState)
        ) {
            swDepthClean.setEnabled(false);
            swDepthClean.setAlpha(0.5f);
        } else {
            swDepthClean.setEnabled(true);
            swDepthClean.setAlpha(1f);
        }
    }

    private void setCustomPattern(boolean isOpen) {
        // true greys the fan, water and mop mode selectors and clears mop-only. It then redraws
        // the fan from fanStatus unless the mop selector is at position 2; setFanStatus1 disables
        // the fan again while custom mode is checked. false re-enables the fan, and re-enables the
        // water and mop controls only when a mop is installed.
        if (isOpen) {
            msFan.setEnabledView(false);
            msDragWater.setEnabledView(false);
            msMopSweepMode.setEnabledView(false);
            msMopSweepMode.setAlpha(0.5f);
            msFan.setAlpha(0.5f);
            msDragWater.setAlpha(0.5f);
            swLaserMop.setEnable(false);
            swLaserMop.setAlpha(0.5f);
            swLaserMop.setChecked(false);
            if (msMopSweepMode.getSelectionPosition() != 2) {
                setFanStatus1(fanStatus);//设置风力
            }
        } else {
            msFan.setEnabledView(true);
            msFan.setAlpha(1f);
            if (isMopInstall()) {
                msMopSweepMode.setEnabledView(true);
                msDragWater.setEnabledView(true);
                msMopSweepMode.setAlpha(1f);
                msDragWater.setAlpha(1f);
                swLaserMop.setEnable(true);
                swLaserMop.setAlpha(1f);
            } else {
                msMopSweepMode.setEnabledView(false);
                msMopSweepMode.setAlpha(0.5f);
                swLaserMop.setEnable(false);
                swLaserMop.setAlpha(0.5f);
            }
        }
    }

    public static int getWaterMinIcon(String waterLevel) {
        // Water codes 1 to 3 map to icons. An empty or null code is treated as 2, and unknown
        // codes keep the code-1 icon.
        int icon = R.drawable.ic_water_2_min_sel;
        if (TextUtils.isEmpty(waterLevel)) {
            waterLevel = "2";
        }
        switch (waterLevel) {
            case "1":
                icon = R.drawable.ic_water_2_min_sel;
                break;
            case "2":
                icon = R.drawable.ic_water_3_min_sel;
                break;
            case "3":
                icon = R.drawable.ic_water_4_min_sel;
                break;
        }
        return icon;
    }

    public static String getWaterState(String s) {
        // Converts water words to digits (closed 0, low 1, middle 2, high 3). Any other string is
        // returned unchanged.
        switch (s) { // 0-不喷出 1-缓慢喷出 2-正常喷出 3-快速喷出
            case "closed":
                s = "0";
                break;
            case "low":
                s = "1";
                break;
            case "middle":
                s = "2";
                break;
            case "high":
                s = "3";
                break;
        }
        return s;
    }

    /**
     * 设置吸力模式
     *
     * @param mode
     */
    public void setFanStatus(String mode) {
        // Shows a fan word on the selector and label. Unknown words such as closed leave the
        // selector position unchanged and the label empty. fanType is updated but fanStatus is
        // not. It differs from setFanStatus1 only in using the theme color resource for the text.
        fanType = mode;
        LogUtil.e("fanStatus", mode);
        tvFan.setText("");
        msFan.setEnabledView(true);
        tvFan.setTextColor(getContext().getResources().getColor(R.color.color_theme));
        switch (mode) {
            case "gentle":
                msFan.setModel(0);
                tvFan.setText(getResources().getString(R.string.silence_mode));
                break;
            case "normal":
                msFan.setModel(1);
                tvFan.setText(getResources().getString(R.string.Gentle_mode));

                break;
            case "strong":
                msFan.setModel(2);
                tvFan.setText(getResources().getString(R.string.The_standard_model));
                break;
            case "max":
                msFan.setModel(3);
                tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                break;
        }
        if (swCustomModel.isChecked()) {
            msFan.setEnabledView(false);
        }
    }

    /**
     * 设置水量值
     */
    public void setWaterIntegerStatus(String waterStatus) {
        // Codes 1 to 3 select positions 0 to 2. Anything else, including 0 or a word such as
        // middle, selects position 0. The label is not changed.
        switch (waterStatus) {
            case "1":
                msDragWater.setModel(0);
                break;
            case "2":
                msDragWater.setModel(1);
                break;
            case "3":
                msDragWater.setModel(2);
                break;
            default:
                msDragWater.setModel(0);
        }
    }


    /**
     * 设置拖地值 low / middle / high
     */
    public void setWaterStatus(String waterStatus) {
        // low, middle and high select positions 0 to 2 and set the label; unknown words keep the
        // previous position. When isMopInstalled reports no mop, the selector is greyed and the
        // label becomes a no-mop hint.
        msDragWater.setAlpha(1f);
        switch (waterStatus) {
            case "low":
                msDragWater.setModel(0);
                tvDragWater.setText(getString(R.string.laser_low));
                break;
            case "middle":
                msDragWater.setModel(1);
                tvDragWater.setText(getString(R.string.laser_medium));
                break;
            case "high":
                msDragWater.setModel(2);
                tvDragWater.setText(getString(R.string.laser_high));
                break;
        }
        this.waterStatus = waterStatus;
        if (!isMopInstalled()) {
            msDragWater.setAlpha(0.5f);
            msDragWater.setEnabledView(false);
            tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
            tvDragWater.setVisibility(View.VISIBLE);
        }
    }

    private boolean isMopInstalled() {
        // A missing data point 40 counts as installed here, while isMopInstall counts it as not
        // installed. Each method has its own callers, so changing either one alters which controls
        // are greyed.
        if (DeviceManager.getInstance().getDB().getDps().get("40") == null) {
            return true;
        }
        return DeviceManager.getInstance().getDB().getDps().get("40").equals("installed");

    }

    private boolean isContainsCustom() {
        // True when LSLaserDeviceActivity holds any room data.
        return LSLaserDeviceActivity.getRoomData().size() > 0;
    }

    /**
     * 自定义模式开关
     */
    public static void sendCustomPatternDp(Activity activity, IThingDevice thingDevice, boolean open) {
        // Writes boolean data point 39. The activity must be a BaseActivity because of the cast.
        HashMap<String, Object> map = new HashMap<>();
        map.put("39", open);
        CommandUtils.pushCommand((BaseActivity) activity, thingDevice, map);
    }

    /**
     * 吸力指令
     */
    public void sendFanStatusDp() {
        // Sends data point 9 from the selector position. Position -1, or any other value, falls
        // back to fanStatus, for example after mop-only has blanked the selector.
        HashMap<String, Object> map = new HashMap<>();
        switch (msFan.getSelectionPosition()) {
            case 0:
                map.put("9", "gentle");
                break;
            case 1:
                map.put("9", "normal");
                break;
            case 2:
                map.put("9", "strong");
                break;
            case 3:
                map.put("9", "max");
                break;
            default:
                map.put("9", fanStatus);
                break;
        }

        CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, map,1);
    }

    /**
     * 水量模式指令
     */
    public void sendWaterStatusDp() {
        HashMap<String, Object> map = new HashMap<>();
        // Positions 0 to 2 send low, middle and high. Any other position pushes an empty map.
        switch (msDragWater.getSelectionPosition()) {
            case 0:
                map.put("10", "low");
                break;
            case 1:
                map.put("10", "middle");
                break;
            case 2:
                map.put("10", "high");
                break;
        }

        CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, map,1);

    }

    /**
     * 深度清洁指令
     *
     * @param isOpen
     */
    private void depthClean(boolean isOpen) {
        // Writes data point 142, the same key initView reads to seed the switch.
        HashMap<String, Object> map = new HashMap<>();
        map.put("142", isOpen);
        CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, map);
    }

    public static void sendMopDp(Context context, IThingDevice mDevice, boolean open) {
        HashMap<String, Object> map = new HashMap<>();
        // When the device exposes data point 41, the static mopMode word is sent there and open is
        // ignored. Otherwise boolean data point 141 receives open.
        if (!DeviceManager.getInstance().isDpNull("41")) {
            map.put("41", mopMode);

        } else {
            map.put("141", open);

        }
        CommandUtils.pushCommand((BaseActivity) context, mDevice, map,0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the dialog starts, so the window width, background and animation are
        // reapplied on every start.
        Window win = getDialog().getWindow();
        DisplayMetrics metric = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);

        win.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        win.setLayout(ScreenUtil.getRealWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
        win.setAttributes(lp);
    }

    public void setModelSelected(OnAppointmentModelSelected appoinModel) {
        modelSelected = appoinModel;
    }

    public static String[] getAppoinModel(Context context, String modeType) {
        // Returns {label, code} for a "fan/water" string. The fan part may be a word or 1 to 4.
        // The water part must be an integer string. blade starts at 2 when data point 10 exists,
        // else 0, and becomes 1 to 3 for water 1 to 3. Example: "gentle/0" with data point 10
        // present gives only the silence label and the code "gentle/2". A null string, or one
        // without "/", gives two empty strings.
        LogUtil.e("CustomPatternPointmodeType", modeType);
        String[] model = new String[2];
        String modeName = "";
        String fanMode = "";
        String waterName = "";
        int blade = 0;
        if (modeType == null) {
            model[0] = "";
            model[1] = "";
            return model;
        } else {
            String[] models = modeType.split("/");

            if (models == null || models.length < 2) {
                model[0] = "";
                model[1] = "";
                return model;
            } else {
                if (DeviceManager.getInstance().getDB().getDps().get("10") == null) {
                    blade = 0;

                } else {
                    blade = 2;
                }
                switch (models[0]) {
                    case "gentle":
                    case "1":
                        modeName = context.getResources().getString(R.string.silence_mode);
                        fanMode = "gentle";
                        break;
                    case "normal":
                    case "2":
                        modeName = context.getResources().getString(R.string.Gentle_mode);
                        fanMode = "normal";
                        break;
                    case "strong":
                    case "3":
                        modeName = context.getResources().getString(R.string.The_standard_model);
                        fanMode = "strong";
                        break;
                    case "4":
                    case "max":
                        modeName = context.getResources().getString(R.string.Superstrength_mode);
                        fanMode = "max";
                        break;
                    default:
                        modeName = "";
                        fanMode = "";
                        break;
                }
                switch (Integer.valueOf(models[1])) {
                    case 1:
                        waterName = context.getResources().getString(R.string.laser_low);
                        blade = 1;
                        break;
                    case 2:
                        waterName = context.getResources().getString(R.string.laser_medium);
                        blade = 2;
                        break;
                    case 3:
                        waterName = context.getResources().getString(R.string.laser_high);
                        blade = 3;
                        break;
                }
                if (TextUtils.isEmpty(waterName)) {
                    model[0] = modeName;
                } else {
                    model[0] = modeName + "/" + waterName;
                }

                model[1] = fanMode + "/" + blade;
                return model;
            }

        }
    }

    public void setMopButton() {
        // With a mop installed, this forces mop-only on and blanks the fan. A checked custom mode
        // then clears mop-only again. The fan selector ends disabled at half opacity on every
        // path.
        if (isMopInstall()) {
            swLaserMop.setEnable(true);
            swLaserMop.setChecked(true);
            msFan.setModel(-1);
            msFan.setEnabledView(false);
            msFan.setAlpha(0.5f);
            tvFan.setText(getString(R.string.laser_mop));
        } else {
            swLaserMop.setEnable(false);
            LogUtil.d("chensheng", "2");
            swLaserMop.setChecked(false);
        }
        if (swCustomModel.isChecked()) {
            swLaserMop.setEnable(false);
            swLaserMop.setChecked(false);
            LogUtil.d("chensheng", "1");
            msFan.setEnabledView(false);
            msFan.setAlpha(0.5f);
        } else {
            swLaserMop.setEnable(true);
            msFan.setEnabledView(false);
            msFan.setAlpha(0.5f);
        }
    }


    public boolean isMopInstall() {

        // Reads data point 40 through getDps; a missing value counts as not installed.
        return "installed".equals(DeviceManager.getInstance().getDps().get("40"));
    }

    private boolean isHasSetCustom() {
        // True when any room has a fan or water level other than 255. Empty room data, or all
        // rooms at 255, count as not set. Example: rooms (255,255) and (255,2) return true.
        if (DataUtils.isEmptyList(LSLaserDeviceActivity.getRoomData())) {
            return false;
        }
        for (int i = 0; i < LSLaserDeviceActivity.getRoomData().size(); i++) {
            if (LSLaserDeviceActivity.getRoomData().get(i).getFanLevel() != 255
                    || LSLaserDeviceActivity.getRoomData().get(i).getWaterLevel() != 255) {
                return true;
            }
        }

        return false;
    }

    /**
     * 设置吸力模式
     *
     * @param mode
     */
    public void setFanStatus1(String mode) {
        // Same as setFanStatus but with a fixed blue text color. It is the variant used to redraw
        // the fan after mop-only, mop mode or custom mode changes.
        fanType = mode;
        LogUtil.e("fanStatus", mode);
        tvFan.setText("");
        msFan.setEnabledView(true);
        tvFan.setTextColor(Color.parseColor("#5C92FF"));
        switch (mode) {
            case "gentle":
                msFan.setModel(0);
                tvFan.setText(getResources().getString(R.string.silence_mode));
                break;
            case "normal":
                msFan.setModel(1);
                tvFan.setText(getResources().getString(R.string.Gentle_mode));
                break;
            case "strong":
                msFan.setModel(2);
                tvFan.setText(getResources().getString(R.string.The_standard_model));
                break;
            case "max":
                msFan.setModel(3);
                tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                break;
        }
        if (swCustomModel.isChecked()) {
            msFan.setEnabledView(false);
        }
    }

    /**
     * 拖地响应
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatusBean(WaterStatusBean waterStatusBean) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Chained setters return this so the dialog can be configured before showDialogFragment. Their
     * values are read only when the view is created.
     */
    public LSLaserModelSelectionDialog setDevId(String devId) {
        this.devId = devId;
        return this;
    }


    public LSLaserModelSelectionDialog setPid(String pid) {
        this.pid = pid;
        return this;
    }

    public LSLaserModelSelectionDialog setAppoinModeSelected(boolean appoinModeSelected) {
        isAppoinModeSelected = appoinModeSelected;
        return this;
    }

    /**
     * The transaction only schedules the fragment, so onCreateView and initView run afterwards,
     * not inside this call.
     */
    public LSLaserModelSelectionDialog showDialogFragment(FragmentTransaction ft, String tag) {
        show(ft, tag);
        return this;
    }

    //预约模式的选择
    public interface OnAppointmentModelSelected {
        /**
         * Both callbacks are default no-ops, so an implementer overrides the one that matches: two
         * arguments when no areaId is set, three when one is. modeType receives the display label
         * and waterType the fan/blade code from getAppoinModel.
         */
        default void onSelected(String modeType, String waterType) { }

        default void onSelected(String areaId, String modeType, String waterType) {}
    }


    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Sets the water code used in the appointment code. initView resets it to 0 in appointment
     * mode when no room fan level was given.
     */
    public void setWaterType(int waterType) {
        this.waterType = waterType;
    }


    public LSLaserModelSelectionDialog setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
        return this;
    }


    /**
     * Only affects appointment mode, where true shows the deep-clean row again.
     */
    public LSLaserModelSelectionDialog setDeepClean(boolean deepClean) {
        isDeepClean = deepClean;
        return this;
    }

    public boolean isDeepClean() {
        // Returns the switch state rather than the isDeepClean field, so it needs the view to
        // exist.
        return swDepthClean.isChecked();
    }


}
