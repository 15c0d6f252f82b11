/*
 * A bottom-sheet dialog where the user picks suction level, mop water level, laser mop, deep clean
 * and custom pattern for a robot cleaner. In live mode it reads the device's current dp values
 * and, on OK, pushes the chosen values back as dp commands. In appointment mode it only returns
 * readable labels and a "fan/water" code to an OnAppointmentModelSelected listener. Callers
 * configure it with the chained setters before showing it. onCreateView binds the views, registers
 * with EventBus and runs initView then initEvent, and EventBus events keep the controls in step
 * with the device until onDestroy unregisters. fanType, waterType and the static fanStatus carry
 * the current selection between the listeners, the event handlers and the send methods.
 */
package com.hd.poolmr.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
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

import cn.dlc.commonlibrary.utils.PrefUtil;
import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.LaserCustomPatternActivity;
import com.hd.poolmr.activity.LaserDeviceDetailActivity;
import com.hd.poolmr.activity.MachineLaserActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CustomPatternBean;
import com.hd.poolmr.bean.DepthCleanSwtichBean;
import com.hd.poolmr.bean.FanStatusBean;
import com.hd.poolmr.bean.L1MopBean;
import com.hd.poolmr.bean.MopInstalledBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.WaterStatusBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * isAppoinModeSelected picks one of two behaviours and must be set before the view is created. In
 * the live mode OK sends commands through mDevice; in the appointment mode OK only reports the
 * selection to modelSelected.
 */
public class SSeriesModelSelectionDialog extends DialogFragment {
    /**
     * fanStatus is static, so it outlives one dialog instance. The static sendL1Fans
     * reads fanStatus from here. A new dialog keeps the value the previous one left until
     * sSeriesModel, setAutoAreaValue or an event overwrites it.
     */
    private ModelSelectionView msFan;
    /**
     * Holds a fan dp string: "quiet", "auto", "strong" or "max", or "mop" for non-literal pids.
     * The slider listener, the fan events, setAutoAreaValue and sSeriesModel all write it.
     */
    private static String fanStatus;
    /**
     * In live mode this holds the word form read from dp 110 ("low", "mid", "high"). In
     * appointment mode it holds the numeric string built by setAutoAreaValue, which
     * appoinModeSelected parses with Integer.valueOf.
     */
    private String waterStatus;
    private RelativeLayout rlLaserMop;
    private SwitchButton swLaserMop;
    private LinearLayout llDragWater;
    private RegularTextView tvDragWater;
    private ModelSelectionView msDragWater;
    private RegularTextView tvFan;
    private SwitchButton swCustomModel;
    private Button btnOk;
    /**
     * Only the custom-pattern switch listener sets this true. When true, OK first checks whether
     * the current task must end and then sends dp 144.
     */
    private boolean isRunCustomModel;
    private Button btnCustomized;
    private String modelTitle;

    private RegularTextView tvPleaseSet;
    private RelativeLayout rlAreaCustom;
    private LinearLayout llNiversalMode;
    private LinearLayout llCustomPattern;
    private LinearLayout layNiversalMode;
    private LinearLayout layCustomPattern;
    private RegularTextView tvNiversalMode;
    private RegularTextView tvCustomPattern;
    private RegularTextView tvModelTitle;
    private View vNiversalMode;
    private View vCustomPattern;
    private IThingDevice mDevice;
    private String devId;
    private String pid;
    private boolean isAppoinModeSelected = false;
    /**
     * Water level 1..3 reported in appointment mode. It is always one more than the water slider
     * position, so the default 2 matches slider position 1.
     */
    private int waterType = 2;
    /**
     * Current fan string. setFanStatus overwrites it with the device value, setLaserMop sets
     * "mop", and the slider listener sets quiet/auto/strong/max.
     */
    private String fanType = "auto";
    /**
     * Comes from the area value; "depth" turns the deep clean switch on in appointment mode.
     */
    private String active;
    private String areaId;
    public OnAppointmentModelSelected modelSelected;
    private LinearLayout llDeepClean;
    private SwitchButton swDepthClean;
    private boolean isDeepClean = false;
    private boolean isCustomModel = false;
    private String workState;
    /**
     * initEvent reads this once, so setPartition must be called before the view is created for it
     * to enable the Customize button.
     */
    boolean isPartition;
    /**
     * Read from dp 141 only for the pid literal compared throughout this class. It decides whether
     * setMopButton shows the mop as on and greys out the fan slider.
     */
    private boolean mopL1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initEvent, so every checked state it sets is applied before any
        // change listener is attached.
        View view = inflater.inflate(R.layout.dialog_s_series_mode_selection, container, false);
        tvFan = view.findViewById(R.id.tv_suction);
        msFan = view.findViewById(R.id.ms_suction);
        rlLaserMop = view.findViewById(R.id.rl_laser_mop);
        swLaserMop = view.findViewById(R.id.sw_laser_mop);
        llDeepClean = view.findViewById(R.id.lay_deep_clean);
        swDepthClean = view.findViewById(R.id.depth_clean_switch_icon);
        llDragWater = view.findViewById(R.id.ll_drag_water);
        tvDragWater = view.findViewById(R.id.tv_drag_water);
        msDragWater = view.findViewById(R.id.ms_drag_water);
        swCustomModel = view.findViewById(R.id.sw_custom_model);
        rlAreaCustom = view.findViewById(R.id.rl_area_custom);
        btnOk = view.findViewById(R.id.btn_ok);
        tvPleaseSet = view.findViewById(R.id.tv_please_set);
        tvModelTitle = view.findViewById(R.id.tv_model_title);
        llNiversalMode = view.findViewById(R.id.ll_niversal_mode);
        llCustomPattern = view.findViewById(R.id.ll_custom_pattern);
        layCustomPattern = view.findViewById(R.id.lay_custom_pattern);
        layNiversalMode = view.findViewById(R.id.lay_niversal_mode);
        tvNiversalMode = view.findViewById(R.id.tv_niversal_mode);
        tvCustomPattern = view.findViewById(R.id.tv_custom_pattern);
        vNiversalMode = view.findViewById(R.id.v_niversal_mode);
        vCustomPattern = view.findViewById(R.id.v_custom_pattern);
        btnCustomized = view.findViewById(R.id.btn_customized);
        // Subscriber methods below may fire from here until onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        return view;
    }

    /**
     * workState comes from dp 105 of DeviceManager.getDps(), not from getDB(); it is null when
     * that entry is missing. For pids in W0200List the water row is hidden and the deep clean row
     * is shown, except in appointment mode without setCustomModel(true).
     */
    private void initView() {
        isRunCustomModel = false;
        msFan.setModelType(0).setModelViewHeight(48).init();
        msDragWater.setModelType(1).setModelViewHeight(48).init();
        workState = (String) DeviceManager.getInstance().getDps().get("105");

        if (isAppoinModeSelected) {
            llCustomPattern.setVisibility(View.GONE);
            vCustomPattern.setVisibility(View.GONE);
            vNiversalMode.setVisibility(View.GONE);
            appoinModeSelected();
        } else {
            sSeriesModel();
        }
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            llDragWater.setVisibility(View.GONE);
            msDragWater.setVisibility(View.GONE);
            if (isAppoinModeSelected && !isCustomModel) {
                llDeepClean.setVisibility(View.GONE);
            } else {
                llDeepClean.setVisibility(View.VISIBLE);
            }
            // The isDpNull check comes before the boolean cast, because unboxing a missing value
            // would throw NullPointerException.
            if (!isAppoinModeSelected && !DeviceManager.getInstance().isDpNull("142")) {
                swDepthClean.setChecked((boolean) DeviceManager.getInstance().getDps().get("142"));
                setWorkState(workState);
            }
        }

    }


    /**
     * Live-mode setup; devId must already be set because mDevice is created from it here. mopL1 is
     * read before setFanStatus because setFanStatus ends in setMopButton, which uses mopL1.
     * setMopButton runs once more at the end, after the custom-pattern state is applied, so a
     * checked custom switch can disable the mop switch and the fan slider.
     */
    private void sSeriesModel() {

        swCustomModel.setClick(true);

        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        rlAreaCustom.setVisibility(View.VISIBLE);
        rlLaserMop.setVisibility(View.VISIBLE);

        if (DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps() != null) {
            fanStatus = (String) DeviceManager.getInstance().getDB().getDps().get("109");
            if ("cvoqmarpbllfcpnq".equals(DeviceManager.getInstance().getCurrentPid())) {
                mopL1 = (boolean) DeviceManager.getInstance().getDB().getDps().get("141");
            }
            setFanStatus(fanStatus);
            waterStatus = (String) DeviceManager.getInstance().getDB().getDps().get("110");
            setWaterStatus(waterStatus);
        }
        // isContainsCustom is true only when dp 144 exists and the preference flag is set, so the
        // boolean cast of dp 144 that follows has a value to unbox.
        if (isContainsCustom()) {
            boolean status = (boolean) DeviceManager.getInstance().getDB().getDps().get("144");
            swCustomModel.setChecked(status);
            setCustomPattern(status);
        }

        setMopButton();
        if (!isMopInstalled()) {
            msDragWater.setEnabledView(false);
            msDragWater.setAlpha(0.5f);
        }

    }

    /**
     * Uses fanStatus, waterStatus and active supplied through setAutoAreaValue. Because fanStatus
     * is static, a value left by an earlier dialog also takes the first branch. Example: fanLevel
     * "strong" and waterPump 3 give fanType "strong", waterType 3, fan slider 2 and water slider
     * 2. With no fan value both fall back to "auto"/2, which is position 1 on each slider.
     */
    private void appoinModeSelected() {
        if (!TextUtils.isEmpty(fanStatus)) {
            // waterStatus must be numeric here; a word such as "low" makes Integer.valueOf throw
            // NumberFormatException.
            waterType = Integer.valueOf(waterStatus);
            fanType = fanStatus;
            if (!TextUtils.isEmpty(active)) {
                boolean status = "depth".equals(active);
                swDepthClean.setChecked(status);
            }
            setFanStatus(fanStatus);
            setWaterIntegerStatus(waterStatus);
        } else {
            waterType = 2;
            fanType = "auto";
            msDragWater.setModel(1);
            msFan.setModel(1);
        }

        // Appointment mode hides the area custom row; the deep clean row appears only when
        // setDeepClean(true) was called.
        rlAreaCustom.setVisibility(View.GONE);
        if (isDeepClean) {
            llDeepClean.setVisibility(View.VISIBLE);
        }
        if (!isMopInstalled()) {
            LogUtil.e("MopInstalled", "我进来了");
            tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
            tvDragWater.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true after showing a hint when MachineLaserActivity says the task in dp 105 must
     * end. On confirm it sends the save-new-map state "apply" and, only if that succeeds, pushes
     * dp 101 as false. Otherwise it dismisses the dialog and returns false, and the Customize
     * click handler then opens the custom pattern screen.
     */
    private boolean isStopWorkHint() {

        String workState = (String) DeviceManager.getInstance().getDB().getDps().get("105");
        boolean endTheCurrentTask = MachineLaserActivity.isEndTheCurrentTask(workState);

        if (endTheCurrentTask) {
            new HintDialog(getContext(), getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String text) {
                    MachineLaserPresenter.sendSaveNewMapState(getContext(), "apply", new CommandListener() {
                        @Override
                        public void onSuccess() {
                            HashMap<String, Object> modelRoom = new HashMap<>();
                            modelRoom.put("101", false);
                            CommandUtils.pushCommand((BaseActivity) getContext(), mDevice, modelRoom, new CommandListener() {
                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.show(msg);
                                }

                                @Override
                                public void onSuccess() {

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
        }
        return false;
    }

    private void initEvent() {
        // The Customize button is enabled and fully opaque only when setPartition(true) was called
        // before the view was created.
        if (isPartition) {
            btnCustomized.setAlpha(1f);
            btnCustomized.setEnabled(true);
        } else {
            btnCustomized.setAlpha(0.5f);
            btnCustomized.setEnabled(false);
        }
        btnCustomized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean stopWorkHint = isStopWorkHint();
                if (stopWorkHint) {
                    return;
                }
                dismiss();
                Intent intent = new Intent(getContext(), LaserCustomPatternActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
            }
        });
        // These two tabs only switch which layout and underline are shown; they send nothing.
        llNiversalMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSwModel(true);
            }
        });
        llCustomPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setSwModel(false);
            }
        });

        // Live mode: if the custom switch was touched and the task must end, it returns before
        // dismiss, so the dialog stays open behind the hint. Non-literal pids send either the mop
        // dp or the fan dp 109. The literal pid sends mop dp 141 and then the fan level. Water dp
        // 110 is always sent. Deep clean goes only to W0200List pids whose task need not end, and
        // dp 144 only if the custom switch was touched.
        btnOk.setOnClickListener(v -> {
            if (!isAppoinModeSelected) {
                if (isRunCustomModel) {
                    boolean stopWork = isStopWork();
                    if (stopWork) {
                        return;
                    }
                }
                if (!"cvoqmarpbllfcpnq".equals(DeviceManager.getInstance().getCurrentPid())) {
                    if (swLaserMop.isChecked()) {
                        LaserDeviceDetailActivity.sendMopDp(getActivity(), mDevice, swLaserMop.isChecked());
                    } else {
                        sendFanStatusDp();
                    }
                } else {
                    sendL1MopDp(getActivity(),mDevice,swLaserMop.isChecked());
                    sendL1Fans(getActivity(),mDevice,swLaserMop.isChecked());
                }

                sendWaterStatusDp();
                if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid()) && !isAppoinModeSelected && !MachineLaserActivity.isEndTheCurrentTask(workState)) {
                    depthClean(swDepthClean.isChecked());
                }
                if (isRunCustomModel) {

                    sendCustomPatternDp(getActivity(), mDevice, swCustomModel.isChecked());
                }
            } else if (modelSelected != null) {
                // Builds the code from the current selection, e.g. fanType "strong" and waterType
                // 3 give "strong/3". getAppoinModel turns that into a label and echoes the code
                // back.
                String[] appoinModel = SSeriesModelSelectionDialog.getAppoinModel(getContext(), fanType + "/" + waterType);

                // getAppoinModel returns a two-element array on every return path, so both indexes
                // exist. A non-empty areaId selects the three-argument callback.
                if (appoinModel != null && appoinModel.length > 0) {
                    if (TextUtils.isEmpty(areaId)) {
                        modelSelected.onSelected(appoinModel[0], appoinModel[1]);
                    } else {
                        modelSelected.onSelected(areaId, appoinModel[0], appoinModel[1]);
                    }
                }
            }
            dismiss();
        });


        // Positions 0..3 map to quiet/auto/strong/max and their labels. The result is copied into
        // the static fanStatus so that sendFanStatusDp and sendL1Fans see the user's choice. A
        // position outside 0..3 leaves fanType unchanged but still copies it.
        msFan.setOnModeSelectionSelected(position -> {
            switch (position) {
                case 0:
                    tvFan.setText(getResources().getString(R.string.silence_mode));
                    fanType = "quiet";
                    break;
                case 1:
                    tvFan.setText(getResources().getString(R.string.Gentle_mode));
                    fanType = "auto";
                    break;
                case 2:
                    tvFan.setText(getResources().getString(R.string.The_standard_model));
                    fanType = "strong";
                    break;
                case 3:
                    tvFan.setText(getResources().getString(R.string.Superstrength_mode));
                    fanType = "max";
                    break;
            }
            fanStatus = fanType;
        });


        // Position 0..2 maps to waterType 1..3; other positions leave waterType unchanged.
        msDragWater.setOnModeSelectionSelected(position -> {
            switch (position) {
                case 0:
                    waterType = 1;
                    break;

                case 1:
                    waterType = 2;
                    break;

                case 2:
                    waterType = 3;
                    break;

            }
        });
        // Without custom patterns available this only shows the "please set" hint. Otherwise the
        // listener sets the switch state itself. If it reads checked, it is set unchecked and the
        // sliders are re-enabled. If it reads unchecked, it is set checked, an active laser mop is
        // switched off through setLaserMop, deep clean is cleared and the sliders are dimmed.
        // setMopButton then re-applies the mop and fan state.
        swCustomModel.setOnCheckedChangeListener((buttonView, isChecked) -> {
            boolean containsCustom = isContainsCustom();
            if (!containsCustom) {
                tvPleaseSet.setVisibility(View.VISIBLE);
            } else {
                tvPleaseSet.setVisibility(View.INVISIBLE);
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

                setMopButton();
            }
        });
        swLaserMop.setClick(true);
        // Acts only while a mop is installed and the custom switch is off; setLaserMop sets the
        // switch state itself.
        swLaserMop.setOnCheckedChangeListener((compoundButton, b) -> {
            boolean mopInstalled = isMopInstalled();
            if (mopInstalled && !swCustomModel.isChecked()) {
                setLaserMop();
            }
        });
        swDepthClean.setClick(true);
        // Ignored while the task must end. Otherwise the listener sets the switch state itself,
        // and turning deep clean on unchecks the custom switch. This mirrors sendCustomPatternDp
        // and depthClean, which keep deep clean and custom pattern from being on together.
        swDepthClean.setOnCheckedChangeListener((compoundButton, b) -> {
            boolean end = MachineLaserActivity.isEndTheCurrentTask(workState);
            if (end) {
                return;
            }
            if (swDepthClean.isChecked()) {
                swDepthClean.setChecked(false);
            } else {
                swDepthClean.setChecked(true);
                swLaserMop.setEnable(true);
                swCustomModel.setChecked(false);
            }
        });
    }

    /**
     * The selected tab gets black text and a theme-colour underline, and the other tab gets grey
     * text and a white underline.
     */
    private void setSwModel(boolean isNiversalMode) {
        if (isNiversalMode) {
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
     * Mirrors the device's deep clean state. While workState is unknown the switch stays disabled;
     * otherwise setWorkState decides.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDepthCleanEvent(DepthCleanSwtichBean bean) {
        boolean status = (boolean) bean.getStatus();
        swDepthClean.setChecked(status);
        if (workState == null) {
            swDepthClean.setEnabled(false);
            swDepthClean.setAlpha(0.5f);
        } else {
            setWorkState(workState);
        }

    }

    /**
     * Enables the deep clean switch only for the five listed states. Any other state, null
     * included, disables and dims it.
     */
    private void setWorkState(String workState) {
        if ("fullcharge".equals(workState) || "idle".equals(workState) || "chargring".equals(workState) || "tocharge".equals(workState) || "dormant".equals(workState)) {
            swDepthClean.setEnabled(true);
            swDepthClean.setAlpha(1f);
        } else {
            swDepthClean.setEnabled(false);
            swDepthClean.setAlpha(0.5f);
        }

    }

    /**
     * 墙壁清扫
     */
    public static void sendWallCleanDp(Context context, IThingDevice mDevice, boolean isOpen) {
        HashMap<String, Object> deepCleaningMap = new HashMap<>();
        deepCleaningMap.put("143", isOpen);
        CommandUtils.pushCommand((BaseActivity) context, mDevice, deepCleaningMap);
    }


    /**
     * Turning deep clean on first sends custom pattern (dp 144) and wall clean (dp 143) as false,
     * then sends dp 142. Turning it off sends only dp 142 false.
     */
    private void depthClean(boolean isOpen) {
        if (isOpen) {
            sendCustomPatternDp(getActivity(), mDevice, false);
            sendWallCleanDp(getContext(), mDevice, false);
        }

        sendDepthCleanDp(getContext(), mDevice, isOpen);
    }

    /**
     * 发送清洁dp值
     */
    public static void sendDepthCleanDp(Context context, IThingDevice mDevice, boolean isOpen) {
        HashMap<String, Object> deepCleaningMap = new HashMap<>();
        deepCleaningMap.put("142", isOpen);
        CommandUtils.pushCommand((BaseActivity) context, mDevice, deepCleaningMap);
    }

    /**
     * Sets the mop switch to the opposite of its current state. For non-literal pids the mop
     * shares fan dp 109. Turning it off restores "auto" (fanType, slider position 1, and fanStatus
     * if it was "mop") and redraws through setFanStatus. Turning it on sets fanType to "mop" and
     * clears and locks the slider. The literal pid keeps the fan level separate, so turning the
     * mop off redraws from fanStatus with setFanStatus1.
     */
    private void setLaserMop() {
        if (!"cvoqmarpbllfcpnq".equals(DeviceManager.getInstance().getCurrentPid())) {
            if (swLaserMop.isChecked()) {
                swLaserMop.setChecked(false);
                fanType = "auto";
                msFan.setEnabledView(true);
                msFan.setModel(1);
                if ("mop".equals(fanStatus)) {
                    fanStatus = "auto";
                }
                setFanStatus(fanStatus);


            } else {
                fanType = "mop";
                msFan.setModel(-1);
                msFan.setEnabledView(false);

                swLaserMop.setEnable(true);
                swLaserMop.setChecked(true);
            }
        } else {
            if (swLaserMop.isChecked()) {
                swLaserMop.setChecked(false);
                msFan.setEnabledView(true);
                msFan.setAlpha(1f);

                setFanStatus1(fanStatus);
            } else {
                swLaserMop.setChecked(true);
                msFan.setModel(-1);
                tvFan.setText(getString(R.string.laser_mop));
                msFan.setEnabledView(false);
                msFan.setAlpha(0.5f);
            }
        }

    }

    /**
     * Same check as isStopWorkHint, but it never dismisses the dialog. A true result makes the OK
     * handler return before any dp is sent.
     */
    private boolean isStopWork() {
        String workState = (String) DeviceManager.getInstance().getDB().getDps().get("105");
        LogUtil.e("workState", workState);
        boolean endTheCurrentTask = MachineLaserActivity.isEndTheCurrentTask(workState);
        if (endTheCurrentTask) {
            setTips();
            return true;
        }
        return false;
    }

    /**
     * Confirm sends the save-new-map state "apply", then pushes dp 101 as false; neither step
     * reports a failure to the user.
     */
    public void setTips() {
        new HintDialog(getActivity(), getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String text) {
                MachineLaserPresenter.sendSaveNewMapState(getActivity(), "apply", new CommandListener() {
                    @Override
                    public void onSuccess() {
                        HashMap<String, Object> modelRoom = new HashMap<>();
                        modelRoom.put("101", false);
                        CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, modelRoom, () -> {
                        });

                    }
                });
            }
        }).show();
    }

    /**
     * Call before showing in appointment mode. waterPump is turned into a string, e.g. 3 becomes
     * "3", for appoinModeSelected to parse. This overwrites the static fanStatus.
     */
    public void setAutoAreaValue(RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean) {
        fanStatus = autoAreaValueBean.getFanLevel();
        waterStatus = autoAreaValueBean.getWaterPump() + "";
        active = autoAreaValueBean.getActive();
    }


    /**
     * Runs in two stages. The first sets the mop switch from the installed state (dp 138): for
     * non-literal pids it is checked exactly when fanType is "mop", and for the literal pid it
     * follows mopL1. The second lets a checked custom switch override everything by disabling the
     * mop switch and the fan slider. setFanStatus1 is used here because setFanStatus calls
     * setMopButton, and calling setFanStatus here would recurse without end.
     */
    public void setMopButton() {
        if (isMopInstalled()) {
            swLaserMop.setEnable(true);
            if (!"cvoqmarpbllfcpnq".equals(DeviceManager.getInstance().getCurrentPid())) {

                if ("mop".equals(fanType)) {
                    swLaserMop.setChecked(true);
                } else {
                    swLaserMop.setChecked(false);
                }
            } else {
                if (mopL1) {
                    swLaserMop.setChecked(true);
                    msFan.setModel(-1);
                    msFan.setEnabledView(false);
                    msFan.setAlpha(0.5f);
                    tvFan.setText(getString(R.string.laser_mop));
                } else {
                    swLaserMop.setChecked(false);
                    msFan.setEnabledView(true);
                    msFan.setAlpha(1f);

                    setFanStatus1(fanStatus);
                }

            }

        } else {

            swLaserMop.setEnable(false);
            LogUtil.d("tester", "2");
            swLaserMop.setChecked(false);
        }

        // With the custom pattern off, the fan slider is dimmed whenever the mop is on, for either
        // pid path.
        if (swCustomModel.isChecked()) {
            swLaserMop.setEnable(false);
            swLaserMop.setChecked(false);
            LogUtil.d("tester", "1");
            msFan.setEnabledView(false);
            msFan.setAlpha(0.5f);
        } else {
            swLaserMop.setEnable(isMopInstalled());
            if (mopL1 || "mop".equals(fanType)) {
                msFan.setEnabledView(false);
                msFan.setAlpha(0.5f);
            } else {
                msFan.setEnabledView(true);
                msFan.setAlpha(1f);
            }

        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A title-less bottom sheet that spans the full width and closes on an outside touch.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * An EventBus overload of the String version. It stores the latest state so the deep clean
     * listener and OK use it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWorkState(WorkStatusBean workStatusBean) {
        workState = workStatusBean.getWorkStatus();
        setWorkState(workState);
    }

    /**
     * Live mode only. It updates the static fanStatus as well as the display, so a later send uses
     * the device's value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean fanStatusBean) {
        if (!isAppoinModeSelected) {
            fanStatus = fanStatusBean.getFanStatus();
            setFanStatus(fanStatusBean.getFanStatus());
        }
    }

    /**
     * Live mode only; setWaterStatus also stores the new value in the field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatusBean(WaterStatusBean waterStatusBean) {
        if (!isAppoinModeSelected) {
            setWaterStatus(waterStatusBean.getWaterStatus());
        }
    }

    /**
     * Applies the slider enable state before setting the switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean customPatternBean) {

        setCustomPattern(customPatternBean.isOpen());
        swCustomModel.setChecked(customPatternBean.isOpen());

    }

    /**
     * An EventBus overload of the private no-argument check. When no mop is installed, appointment
     * mode only shows a hint. Live mode resets the mop switch and fan row and dims and locks the
     * water slider. When a mop is installed, the mop switch is enabled but unchecked. The water
     * slider is re-enabled unless the live-mode custom switch is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean mopInstalledBean) {
        if (!mopInstalledBean.isInstalled()) {
            if (isAppoinModeSelected) {
                tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
                tvDragWater.setVisibility(View.VISIBLE);
            } else {
                setMopButton();
                setFanStatus(fanStatus);
                msDragWater.setAlpha(0.5f);
                msDragWater.setEnabledView(false);
                tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                tvDragWater.setVisibility(View.VISIBLE);
            }

        } else {
            LogUtil.e("fanStatus", "我进来了" + fanStatus);
            swLaserMop.setEnable(true);
            swLaserMop.setChecked(false);
            tvDragWater.setVisibility(View.GONE);
            if (isAppoinModeSelected || !swCustomModel.isChecked()) {
                msDragWater.setAlpha(1f);
                msDragWater.setEnabledView(true);
            }
        }
    }

    /**
     * Updates mopL1 from the event and redraws the mop switch and fan slider.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void l1Mop(L1MopBean bean) {
        mopL1 = bean.isMop();
        setMopButton();
    }

    /**
     * On true, both sliders are dimmed and locked. On false, the fan slider is always re-enabled,
     * but the water slider only when a mop is installed.
     */
    private void setCustomPattern(boolean status) {
        if (status) {
            msFan.setEnabledView(false);
            msDragWater.setEnabledView(false);
            msFan.setAlpha(0.5f);
            msDragWater.setAlpha(0.5f);
        } else {

            msFan.setEnabledView(true);
            msFan.setAlpha(1f);
            if (isMopInstalled()) {
                msDragWater.setEnabledView(true);
                msDragWater.setAlpha(1f);
            }
        }

    }

    /**
     * Maps a fan string to its small icon. Null, "mop" and any unknown value give the same default
     * icon as "quiet".
     */
    public static int getFanMinIcon(String value) {
        int resourceId = R.drawable.ic_model_2_min_sel;
        if (value == null) {
            return resourceId;
        }

        switch (value) {
            case "quiet":
                resourceId = R.drawable.ic_model_2_min_sel;

                break;

            case "auto":
                resourceId = R.drawable.ic_model_3_min_sel;

                break;

            case "strong":
                resourceId = R.drawable.ic_model_4_min_sel;

                break;

            case "max":
                resourceId = R.drawable.ic_model_5_min_sel;

                break;

        }
        return resourceId;
    }

    /**
     * The same icon ladder keyed by numeric strings "1".."4"; null or any other value gives the
     * first icon.
     */
    public static int getR3FanMinIcon(String value) {
        int resourceId = R.drawable.ic_model_2_min_sel;
        if (value == null) {
            return resourceId;
        }

        switch (value) {
            case "1":
                resourceId = R.drawable.ic_model_2_min_sel;

                break;

            case "2":
                resourceId = R.drawable.ic_model_3_min_sel;

                break;

            case "3":
                resourceId = R.drawable.ic_model_4_min_sel;

                break;

            case "4":
                resourceId = R.drawable.ic_model_5_min_sel;

                break;

        }
        return resourceId;
    }

    /**
     * Same mapping as getR3FanMinIcon.
     */
    public static int getLSFanMinIcon(String value) {
        int resourceId = R.drawable.ic_model_2_min_sel;
        if (value == null) {
            return resourceId;
        }

        switch (value) {
            case "1":
                resourceId = R.drawable.ic_model_2_min_sel;

                break;

            case "2":
                resourceId = R.drawable.ic_model_3_min_sel;

                break;

            case "3":
                resourceId = R.drawable.ic_model_4_min_sel;

                break;

            case "4":
                resourceId = R.drawable.ic_model_5_min_sel;

                break;

        }
        return resourceId;
    }

    /**
     * Unlike the icon helpers there is no null check; a switch on a null String throws
     * NullPointerException.
     */
    public static String getFanState(String value) {

        // Fan states are passed through unchanged.
        switch (value) {
            case "quiet":
            case "auto":
            case "strong":
            case "max":
                break;

        }
        return value;
    }

    /**
     * "1".."3" map to the water icons and null to the first one. Any other non-null value returns
     * 0, which is not a valid Android resource id.
     */
    public static int getWaterMinIcon(String value) {
        int resourceId = R.drawable.ic_water_2_min_sel;
        if (value == null) {
            return resourceId;
        }

        switch (value) {
            case "1":
                resourceId = R.drawable.ic_water_2_min_sel;

                break;

            case "2":
                resourceId = R.drawable.ic_water_3_min_sel;

                break;

            case "3":
                resourceId = R.drawable.ic_water_4_min_sel;

                break;
            default:
                resourceId = 0;
                break;

        }
        return resourceId;
    }


    /**
     * Converts the word form to the numeric form, e.g. "mid" gives "2", and returns other values
     * unchanged. A null value throws NullPointerException at the switch.
     */
    public static String getWaterState(String value) {

        switch (value) {
            case "low":
                value = "1";

                break;

            case "mid":
                value = "2";

                break;

            case "high":
                value = "3";

                break;
        }
        return value;
    }

    /**
     * Redraws the fan row from a dp string and stores it in fanType. The text, colour and enable
     * state are reset first so each call starts from the same state. "mop" greys the row out, and
     * an unknown value leaves the slider where it was with empty text. A null argument throws at
     * the switch. It ends with setMopButton so the mop switch follows the new fanType.
     */
    public void setFanStatus(String fanStatus) {
        fanType = fanStatus;
        LogUtil.e("fanStatus", fanStatus);
        tvFan.setText("");
        msFan.setEnabledView(true);
        tvFan.setTextColor(Color.parseColor("#5C92FF"));
        switch (fanStatus) {
            case "quiet":
                msFan.setModel(0);
                tvFan.setText(getResources().getString(R.string.silence_mode));
                break;


            case "auto":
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

            case "mop":
                msFan.setModel(-1);
                msFan.setEnabledView(false);
                tvFan.setTextColor(Color.parseColor("#B6BDCA"));
                tvFan.setText(getResources().getString(R.string.laser_mop));


        }
        if (swCustomModel.isChecked()) {
            msFan.setEnabledView(false);
        }
        setMopButton();
    }

    /**
     * Identical to setFanStatus except that it never calls setMopButton. setMopButton and
     * setLaserMop use it to redraw the fan row without a recursive call.
     */
    public void setFanStatus1(String fanStatus) {
        fanType = fanStatus;
        LogUtil.e("fanStatus", fanStatus);
        tvFan.setText("");
        msFan.setEnabledView(true);
        tvFan.setTextColor(Color.parseColor("#5C92FF"));
        switch (fanStatus) {
            case "quiet":
                msFan.setModel(0);
                tvFan.setText(getResources().getString(R.string.silence_mode));
                break;


            case "auto":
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

            case "mop":
                msFan.setModel(-1);
                msFan.setEnabledView(false);
                tvFan.setTextColor(Color.parseColor("#B6BDCA"));
                tvFan.setText(getResources().getString(R.string.laser_mop));


        }
        if (swCustomModel.isChecked()) {
            msFan.setEnabledView(false);
        }

    }

    /**
     * Numeric water "1".."3" maps to slider position 0..2; other values leave the slider
     * unchanged.
     */
    public void setWaterIntegerStatus(String waterStatus) {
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
        }
    }

    /**
     * Takes the word form; null is ignored. The slider is positioned and the value stored before
     * the mop check, so a missing mop only dims and locks the slider and does not lose the value.
     */
    public void setWaterStatus(String waterStatus) {
        if (waterStatus == null) {
            return;
        }
        msDragWater.setAlpha(1f);
        tvDragWater.setVisibility(View.GONE);
        switch (waterStatus) {
            case "low":
                msDragWater.setModel(0);
                break;

            case "mid":
                msDragWater.setModel(1);
                break;

            case "high":
                msDragWater.setModel(2);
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

    /**
     * Unboxes dp 138, so the entry must be present; a missing value throws NullPointerException.
     */
    private boolean isMopInstalled() {
        return (boolean) DeviceManager.getInstance().getDB().getDps().get("138");
    }

    /**
     * True only when dp 144 has a value and the "noSetCustomPattern" preference is true. That
     * preference defaults to false when it was never written.
     */
    private boolean isContainsCustom() {
        boolean noSetCustomPattern = PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);

        LogUtil.e("isContainsCustom", (DeviceManager.getInstance().getDB() != null) + "1");
        LogUtil.e("isContainsCustom", (DeviceManager.getInstance().getDB().getDps().get("144") != null) + "2");
        LogUtil.e("isContainsCustom", (noSetCustomPattern) + "3");

        return DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps().get("144") != null && PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);
    }

    /**
     * Opening the custom pattern first sends wall clean and deep clean as false, so the device
     * never has them on together, and then sends dp 144.
     */
    public static void sendCustomPatternDp(Activity activity, IThingDevice mDevice, boolean isOpen) {
        if (isOpen) {
            LaserDeviceDetailActivity.sendWallCleanDp(activity, mDevice, false);
            LaserDeviceDetailActivity.sendDepthCleanDp(activity, mDevice, false);
        }
        HashMap<String, Object> deepCleaningMap = new HashMap<>();
        deepCleaningMap.put("144", isOpen);
        CommandUtils.pushCommand((BaseActivity) activity, mDevice, deepCleaningMap);
    }

    /**
     * "mop" is sent only when the static fanStatus is "mop" and the mop switch is checked.
     * Otherwise the slider position 0..3 is turned back into a fan string. A cleared slider
     * (position -1) leaves the map empty.
     */
    public void sendFanStatusDp() {
        HashMap<String, Object> powerMap = new HashMap<>();
        if ("mop".equals(fanStatus) && swLaserMop.isChecked()) {
            powerMap.put("109", "mop");
        } else {
            switch (msFan.getSelectionPosition()) {
                case 0:
                    powerMap.put("109", "quiet");
                    break;

                case 1:
                    powerMap.put("109", "auto");
                    break;

                case 2:
                    powerMap.put("109", "strong");
                    break;

                case 3:
                    powerMap.put("109", "max");
                    break;

            }

        }

        CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, powerMap, 1);
    }

    /**
     * Slider position 0..2 maps to "low"/"mid"/"high"; any other position pushes an empty map.
     */
    public void sendWaterStatusDp() {
        HashMap<String, Object> waterMap = new HashMap<>();
        switch (msDragWater.getSelectionPosition()) {
            case 0:
                waterMap.put("110", "low");
                break;

            case 1:
                waterMap.put("110", "mid");
                break;

            case 2:
                waterMap.put("110", "high");
                break;
        }

        CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, waterMap, 1);
    }

    @Override
    public void onResume() {

        super.onResume();
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Window width is set to the real screen width with a wrapped height, and the bottom slide
        // animation style is applied.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //让背景的圆角在dialog里面也显示圆角

        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.windowAnimations = R.style.BottomInAndOutStyle;
        window.setLayout(ScreenUtil.getRealWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);

    }

    public void setModelSelected(OnAppointmentModelSelected modelSelected) {
        this.modelSelected = modelSelected;
    }

    /**
     * Parses a "fan/water" code, e.g. "strong/3". W0200List pids get only the strength label in
     * strings[0]; other pids get "<strength>/<high>". strings[1] is "strong/3". An unknown fan
     * gives an empty label and empty code part, e.g. "mop/2" gives "/2". An unknown water number
     * gives an empty label and a code of 2. A non-numeric water part throws NumberFormatException.
     */
    public static String[] getAppoinModel(Context context, String mode) {
        LogUtil.e("CustomPatternPointmodeType", mode);
        String[] strings = new String[2];
        if (mode == null) {
            strings[0] = "";
            strings[1] = "";
            return strings;
        }
        String[] split = mode.split("/");
        if (split == null || split.length < 2) {
            strings[0] = "";
            strings[1] = "";
            return strings;
        }
        String drag = "";
        String fanType;
        String waterType;
        switch (split[0]) {
            case "quiet":

                fanType = context.getResources().getString(R.string.silence_mode);
                drag = "quiet";
                break;


            case "auto":

                fanType = context.getResources().getString(R.string.Gentle_mode);
                drag = "auto";
                break;

            case "strong":
                drag = "strong";

                fanType = context.getResources().getString(R.string.The_standard_model);
                break;

            case "max":
                drag = "max";
                fanType = context.getResources().getString(R.string.Superstrength_mode);

                break;

            default:
                fanType = "";
                break;
        }
        int waterTypes = 2;
        switch (Integer.valueOf(split[1])) {
            case 1:
                waterTypes = 1;
                waterType = context.getResources().getString(R.string.laser_low);
                break;

            case 2:
                waterType = context.getResources().getString(R.string.laser_medium);
                break;

            case 3:

                waterTypes = 3;
                waterType = context.getResources().getString(R.string.laser_high);
                break;

            default:
                waterType = "";
                break;

        }
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            strings[0] = fanType;
        } else {

            strings[0] = fanType + "/" + waterType;

        }
        strings[1] = drag + "/" + waterTypes;
        return strings;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both methods are no-op defaults, so an implementer overrides only the one it needs. The
     * areaId version is called when setAreaId gave a non-empty id.
     */
    public interface OnAppointmentModelSelected {
        default void onSelected(String fan, String water) {

        }


        default void onSelected(String areaId, String fan, String water) {

        }
    }

    /**
     * Must be called before the view is created, because sSeriesModel builds mDevice from it;
     * appointment mode never creates mDevice.
     */
    public SSeriesModelSelectionDialog setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public SSeriesModelSelectionDialog setPid(String pid) {
        this.pid = pid;
        return this;

    }

    /**
     * Must be called before the view is created; initView and every handler branch on it.
     */
    public SSeriesModelSelectionDialog setAppoinModeSelected(boolean appoinModeSelected) {
        isAppoinModeSelected = appoinModeSelected;
        return this;
    }

    public SSeriesModelSelectionDialog showDialogFragment(FragmentTransaction transaction, String dialogTag) {
        show(transaction, dialogTag);
        return this;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setWaterType(int waterType) {
        this.waterType = waterType;
    }

    public SSeriesModelSelectionDialog setModelTitle(String title) {
        this.modelTitle = title;
        return this;
    }

    /**
     * Shows the deep clean row in appointment mode.
     */
    public SSeriesModelSelectionDialog setDeepClean(boolean deepClean) {
        isDeepClean = deepClean;
        return this;
    }

    /**
     * In appointment mode with a W0200List pid, this keeps the deep clean row visible.
     */
    public SSeriesModelSelectionDialog setCustomModel(boolean customModel) {
        isCustomModel = customModel;
        return this;
    }

    /**
     * Reads the switch, so it is valid only after the view exists.
     */
    public boolean isDeepClean() {
        return swDepthClean.isChecked();
    }

    public static void sendL1MopDp(Context context, IThingDevice iThingDevice, boolean isOpen) {
        HashMap<String, Object> mopMode = new HashMap<>();
        mopMode.put("141", isOpen);
        CommandUtils.pushCommand((BaseActivity) context, iThingDevice, mopMode);
    }

    /**
     * The local map shadows the static field, so the field is named through the class. With the
     * mop on, an empty map is pushed; with the mop off, the static fanStatus is sent as dp 109.
     */
    public static void sendL1Fans(Context context, IThingDevice iThingDevice, boolean isOpen) {
        HashMap<String, Object> fanStatus = new HashMap<>();
        if (!isOpen) {
            fanStatus.put("109", SSeriesModelSelectionDialog.fanStatus);
        }
        CommandUtils.pushCommand((BaseActivity) context, iThingDevice, fanStatus);
    }
}
