/*
 * A bottom-sheet dialog for picking a device's suction (fan) level and mop water level, run in one
 * of two modes chosen with setAppoinModeSelected before it is shown. In live mode it seeds the
 * selectors from DeviceManager's cached data points and asks the device to report the fan and
 * water dps. It then updates the selectors from EventBus events, and on OK it pushes the chosen
 * levels, plus the custom-pattern dp if that switch was used. In appointment mode it starts from
 * values given through setAppmtValue and setters, and on OK it passes label and code strings to
 * the OnAppointmentModelSelected callback instead of sending anything. fanType and waterType hold
 * the current choice as word codes, and fanStatus and waterStatus hold the last status read or
 * chosen.
 */
package com.hd.poolmr.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import cn.dlc.commonlibrary.utils.PrefUtil;
import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.LaserDeviceDetailActivity;
import com.hd.poolmr.activity.MachineActivity;
import com.hd.poolmr.activity.MachineLaserActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CustomPatternBean;
import com.hd.poolmr.bean.ESeriesAppmtBean;
import com.hd.poolmr.bean.FanStatusBean;
import com.hd.poolmr.bean.IsInstallWaterBean;
import com.hd.poolmr.bean.MopInstalledBean;
import com.hd.poolmr.bean.SwimPoolAppmtBean;
import com.hd.poolmr.bean.WaterStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.LogUtil;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onCreateDialog builds the bottom-aligned window, onCreateView binds views, registers with
 * EventBus and runs initView then initEvent, onResume sets the final width, and onDestroy
 * unregisters.
 */
public class ESeriesModelSelectionDialog extends DialogFragment {

    private Button btnOk;
    /**
     * Both selectors use positions 0..3: closed/small/normal/strong for the fan and
     * closed/low/middle/high for water; the fan selector is set to -1 for laser mop.
     */
    private ModelSelectionView msFan,msDragWater;
    private RegularTextView tvFan,tvDragWater,tvModelTitle;
    private RegularTextView tvPleaseSet;
    private RelativeLayout rlAreaCustom;
    private SwitchButton swCustomModel, swDepthClean;
    private String devId;
    private String pid;
    private IThingDevice mDevice;
    /**
     * Either value may be a word code from the device or selector, or, after setAppmtValue, the
     * numeric water pump value turned into a string.
     */
    private String fanStatus,waterStatus;
    /**
     * Read in onCreateView, so it must be set before the dialog is shown; every branch below
     * checks it.
     */
    private boolean isAppoinModeSelected=false;
    /**
     * Set to true only once the custom switch listener passes isContainsCustom; the OK handler
     * then sends dp 144 before the status dps.
     */
    private boolean isRunCustomModel;
    /**
     * When null, OK in appointment mode sends no result but still dismisses the dialog.
     */
    public OnAppointmentModelSelected modelSelected;
    private String areaId;
    /**
     * These defaults are what appointment mode reports if nothing is changed, e.g. OK builds the
     * pair "small/middle".
     */
    private String waterType = "middle";
    private String fanType = "small";
    /**
     * Set from dp 121 in initEvent or from IsInstallWaterBean; it decides whether the water
     * selector is enabled and whether sendStatusDp includes water.
     */
    private boolean isInstall;
    /**
     * Only controls whether the deep-clean row is shown in appointment mode; the public
     * isDeepClean() getter reads the switch, not this field.
     */
    private boolean isDeepClean = false;
    private LinearLayout layoutWater,llDeepClean;
    private RelativeLayout rlLaserMop;
    private SwitchButton swLaserMop;
    /**
     * When non-empty in appointment mode, the value "depth" turns the deep-clean switch on and any
     * other value turns it off.
     */
    private String active;
    private String modelTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_e_series_mode_selection, container, false);
        tvFan = view.findViewById(R.id.tv_suction);
        msFan = view.findViewById(R.id.ms_suction);
        rlLaserMop = view.findViewById(R.id.rl_laser_mop);
        swLaserMop = view.findViewById(R.id.sw_laser_mop);
        llDeepClean = view.findViewById(R.id.lay_deep_clean);
        swDepthClean = view.findViewById(R.id.depth_clean_switch_icon);

        layoutWater = view.findViewById(R.id.layout_water);
        tvDragWater = view.findViewById(R.id.tv_drag_water);
        msDragWater = view.findViewById(R.id.ms_drag_water);
        swCustomModel=view.findViewById(R.id.sw_custom_model);
        rlAreaCustom=view.findViewById(R.id.rl_area_custom);
        btnOk = view.findViewById(R.id.btn_ok);
        tvPleaseSet=view.findViewById(R.id.tv_please_set);
        tvModelTitle=view.findViewById(R.id.tv_model_title);

        // Registration comes after every view is bound, because the subscribers below write to
        // these views; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // initView must run before initEvent, because it initialises the selectors and, in live
        // mode, creates mDevice, which the OK handler sends to.
        initView();
        initEvent();
        return view;
    }

    private void initView() {
        // Reset on each view creation, so the custom-pattern dp is sent only if the switch is used
        // during this showing.
        isRunCustomModel=false;
        // Both selectors are configured with device series 1 and height 48; model type 0 is the
        // fan view and 1 the water view, and only the water view is told whether this is
        // appointment mode.
        msFan.setDeviceSeries(1).setModelType(0).setModelViewHeight(48).init();
        msDragWater.setAppointment(isAppoinModeSelected).setDeviceSeries(1).setModelType(1).setModelViewHeight(48).init();
        if (isAppoinModeSelected){
            appoinModeSelected();
        }else{
            eSeriesModel();
        }

    }

    /**
     * Live-mode setup: the fan status is read from the dp that FAN_MAX maps to and the water
     * status from the dp that WATER_MIN maps to, then both dps are requested from the device.
     * getFanStatusBean and getWaterStatusBean update the selectors when such events arrive later.
     */
    private void eSeriesModel() {
        swCustomModel.setClick(true);
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        if (DeviceManager.getInstance().getDB()!=null&&DeviceManager.getInstance().getDB().getDps()!=null){
            fanStatus= (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("FAN_MAX").getDp());
            setFanStatus(fanStatus);
            // The water dp is read only when present; if it is missing, waterStatus keeps its
            // value and setWaterStatus is skipped when that value is null.
            if (DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WATER_MIN").getDp())!=null){
                waterStatus= (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WATER_MIN").getDp());
            }
            if (waterStatus!=null){
                setWaterStatus(waterStatus);
            }
        }
        LogUtil.e("eSeriesModel",fanStatus+"---"+waterStatus+"---"+new Gson().toJson(DeviceManager.getInstance().getDps()));
        CommandUtils.sendDpList(mDevice,Constant.commandMap.get("FAN_MAX").getDp(),Constant.commandMap.get("WATER_MIN").getDp());
    }

    /**
     * Uses the values set through setAppmtValue and setters. With no fan status, both codes fall
     * back to small/middle and both selectors are placed at position 1.
     */
    private void appoinModeSelected() {
        if (!TextUtils.isEmpty(fanStatus)){
            fanType=fanStatus;
            if (!TextUtils.isEmpty(active)){
                boolean depthClean = "depth".equals(active);
                swDepthClean.setChecked(depthClean);
            }
            setFanStatus(fanStatus);
            setWaterStatus(waterStatus);
        }else{
            waterType="middle";
            fanType="small";
            msDragWater.setModel(1);
            msFan.setModel(1);
        }
        // The area-custom row applies only to live control and is hidden here.
        rlAreaCustom.setVisibility(View.GONE);
        if (isDeepClean){
            llDeepClean.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(modelTitle)){
            tvModelTitle.setText(modelTitle);
        }
    }

    /**
     * Sets the water selector's enabled state for the mode, then attaches the listeners for OK,
     * both selectors and the three switches.
     */
    private void initEvent() {
        if (!isAppoinModeSelected){
            if (DeviceManager.getInstance().getDB().getDps().get("121")!=null){//机型有拖布功能
                // The presence of dp 121 marks the feature and its boolean value is the installed
                // flag; a non-boolean value would fail this cast.
                isInstall= (boolean) DeviceManager.getInstance().getDB().getDps().get("121");
                if (isInstall){//拖布已安装
                    msDragWater.setAlpha(1.0f);
                    msDragWater.setEnabledView(true);
                    tvDragWater.setVisibility(View.GONE);
                }else {//拖布未安装
                    msDragWater.setAlpha(0.5f);
                    msDragWater.setEnabledView(false);
                    tvDragWater.setVisibility(View.VISIBLE);
                    tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                }
            }
        }else{
            // In appointment mode the water selector stays usable whenever dp 121 exists, with a
            // note shown instead of the not-installed text.
            if (DeviceManager.getInstance().getDB().getDps().get("121")!=null) {//机型有拖布功能
                msDragWater.setAlpha(1.0f);
                msDragWater.setEnabledView(true);
                tvDragWater.setVisibility(View.VISIBLE);
                tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
            }
        }
        // Live mode sends commands to the device; appointment mode turns "fanType/waterType" into
        // two strings through getAppoinModel, e.g. "normal/high" gives the gentle and high labels
        // joined by "/" plus "normal/high". The areaId overload is used only when an area id was
        // set, and the dialog is dismissed on every path.
        btnOk.setOnClickListener(v -> {
            if (!isAppoinModeSelected){
                if (isRunCustomModel){
                    sendCustomPatternDp(getActivity(), mDevice, swCustomModel.isChecked());
                }
                sendStatusDp();
            }else {
                if (modelSelected!=null){
                   String [] model= getAppoinModel(getContext(),fanType+"/"+waterType);
                   // getAppoinModel always returns a two-element array, so both indexes exist once
                   // this check passes.
                   if (model!=null&&model.length>0){
                       if (TextUtils.isEmpty(areaId)){
                           modelSelected.onSelected(model[0],model[1]);
                       }else{
                           modelSelected.onSelected(areaId,model[0],model[1]);
                       }
                   }
                }
            }

            dismiss();
        });

        // Each position sets the label and the code; fanStatus is updated too, so setLaserMop can
        // later restore this choice when mop is turned off.
        msFan.setOnModeSelectionSelected(position -> {
            switch (position){
                case 0:
                    tvFan.setText(getResources().getString(R.string.laser_close));
                    fanType = "closed";
                    break;
                case 1:
                    tvFan.setText(getResources().getString(R.string.silence_mode));
                    fanType = "small";
                    break;
                case 2:
                    tvFan.setText(getResources().getString(R.string.Gentle_mode));
                    fanType = "normal";
                    break;
                case 3:
                    tvFan.setText(getResources().getString(R.string.The_standard_model));
                    fanType = "strong";
                    break;
            }
            fanStatus=fanType;
        });

        // Unlike the fan selector, this one changes no label; positions outside 0..3 leave
        // waterType unchanged, but waterStatus is still set to it.
        msDragWater.setOnModeSelectionSelected(position -> {
            switch (position){
                case 0:
                    waterType = "closed";
                    break;
                case 1:
                    waterType = "low";
                    break;
                case 2:
                    waterType = "middle";
                    break;
                case 3:
                    waterType = "high";
                    break;
            }
            waterStatus=waterType;
        });

        // Without a custom pattern, only the "please set" hint is shown and nothing else changes.
        // Otherwise the listener reads the switch and sets the opposite state itself: turning it
        // off also unchecks mop and re-enables the selectors, and turning it on first leaves mop
        // through setLaserMop and then locks the selectors. setMopButton then refreshes the mop
        // switch.
        swCustomModel.setOnCheckedChangeListener((compoundButton, b) -> {
            if (!isContainsCustom()){
                tvPleaseSet.setVisibility(View.VISIBLE);
                return;
            }
            tvPleaseSet.setVisibility(View.INVISIBLE);
            isRunCustomModel=true;
            if (swCustomModel.isChecked()){
                // The mop switch is unchecked directly here, without going through setLaserMop, so
                // fanType and the fan selector are not reset.
                swLaserMop.setChecked(false);
                swCustomModel.setChecked(false);
                setCustomPattern(false);
            }else {
                if (swLaserMop.isChecked()){
                    setLaserMop();
                }
                swCustomModel.setChecked(true);
                setCustomPattern(true);
            }
            setMopButton();
        });

        swLaserMop.setClick(true);
        // Ignored when dp 138 reports no mop or when the custom pattern is on; otherwise
        // setLaserMop toggles mop from the switch's current state.
        swLaserMop.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isMopInstalled()||swCustomModel.isChecked()){
                return;
            }
            setLaserMop();
        });

        swDepthClean.setClick(true);
        // The listener reads the switch and sets the opposite state itself; the result is read
        // later through isDeepClean().
        swDepthClean.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (swDepthClean.isChecked()){
                swDepthClean.setChecked(false);
            }else {
                swDepthClean.setChecked(true);
            }
        });

    }

    /**
     * Toggles the laser-mop mode. Leaving it sets the fan selector back to position 1 and turns a
     * stored "mop" fan status into "small" before reapplying it, so the label and fanType match
     * the selector at 1. Entering mop sets
     * position -1 (no selection) and locks the fan selector.
     */
    private void setLaserMop() {
        if (swLaserMop.isChecked()){
            swLaserMop.setChecked(false);
            fanType="small";
            msFan.setEnabledView(true);
            msFan.setModel(1);
            if ("mop".equals(fanStatus)){
                fanStatus="small";
            }
            setFanStatus(fanStatus);
        }else{
            fanType="mop";
            msFan.setModel(-1);
            msFan.setEnabledView(false);
            swLaserMop.setChecked(true);
        }
    }

    /**
     * Reads the work state from dp 105; when MachineLaserActivity.isEndTheCurrentTask accepts it,
     * this shows the tips dialog and returns true.
     */
    private boolean isStopWork() {
        boolean isStop=false;
        String workState = (String)DeviceManager.getInstance().getDB().getDps().get("105");
        LogUtil.e("workState",workState);
        if (MachineLaserActivity.isEndTheCurrentTask(workState)) {
            isStop=true;
            setTips();
        }
        return isStop;
    }

    /**
     * On confirm, a map-save state of "apply" is sent first, and only after it succeeds is dp 101
     * pushed as false, with an empty completion callback. The host activity must be a BaseActivity
     * for the cast.
     */
    public void setTips() {
        new HintDialog(getActivity(), getString(R.string.laser_tips), dialog -> {
            MachineLaserPresenter.sendSaveNewMapState(getActivity(), "apply", new CommandListener() {
                @Override
                public void onSuccess() {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("101", false);
                    CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, params, () -> {

                    });
                }
            });
        }).show();
    }

    public void setAppmtValue(ESeriesAppmtBean eSeriesAppmtBean) {
        // Must be called before the dialog is shown, since appoinModeSelected reads these fields
        // during onCreateView.
        this.fanStatus=eSeriesAppmtBean.getFanLevel();
        // The pump value is turned into a string by concatenation, e.g. 2 becomes "2";
        // setWaterIntegerStatus is the method that maps that numeric form, while setWaterStatus
        // matches only the word codes.
        this.waterStatus=eSeriesAppmtBean.getWaterPump()+"";
    }

    public void setAppmtValue(SwimPoolAppmtBean swimPoolAppmtBean ) {
        // Same as the E-series overload, reading the fan level and water pump from the pool
        // appointment bean.
        this.fanStatus=swimPoolAppmtBean.getFanLevel();
        this.waterStatus=swimPoolAppmtBean.getWaterPump()+"";
    }

    /**
     * The first block checks the mop switch only when dp 138 is true and fanType is "mop". The
     * last block then sets enablement from the custom switch alone, overriding what the first
     * block set.
     */
    public void setMopButton(){
        if (isMopInstalled()){
            swLaserMop.setEnable(true);
            if ("mop".equals(fanType)){
                swLaserMop.setChecked(true);
            }else{
                swLaserMop.setChecked(false);
            }
        }else{
            swLaserMop.setEnable(false);
            swLaserMop.setChecked(false);
        }
        if (swCustomModel.isChecked()){
            swLaserMop.setEnable(false);
        }else{
            swLaserMop.setEnable(true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Styled as a bottom sheet with no title that closes on an outside tap; the full-width
        // setting here is narrowed to 95% of the screen in onResume.
        Dialog dialog = new Dialog(getActivity(),R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean installedBean){

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean customPatternBean) {

    }

    /**
     * Device reports update the fan only in live mode, so values supplied for an appointment are
     * not overwritten.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean fanStatusBean) {
        if (!isAppoinModeSelected){
            fanStatus=fanStatusBean.getFanStatus();
            setFanStatus(fanStatusBean.getFanStatus());
            LogUtil.e("eSeriesModel1",fanStatus+"---"+waterStatus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatusBean(WaterStatusBean waterStatusBean) {
        // setWaterStatus stores the value in waterStatus itself and reapplies the installed state.
        if (!isAppoinModeSelected){
            setWaterStatus(waterStatusBean.getWaterStatus());
            LogUtil.e("eSeriesModel2",fanStatus+"---"+waterStatus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterIsInstallBean(IsInstallWaterBean isInstallWaterBean) {
        // In live mode an installed report re-enables the selector and reapplies the stored water
        // status, which also hides the note. A not-installed report dims and locks the selector
        // and shows the not-installed text. Appointment mode ignores the flag.
        if (!isAppoinModeSelected){
            isInstall=isInstallWaterBean.isInstallWater();
            if (isInstallWaterBean.isInstallWater()){
                msDragWater.setAlpha(1.0f);
                msDragWater.setEnabledView(true);
                setWaterStatus(waterStatus);
            }else{
                msDragWater.setAlpha(0.5f);
                msDragWater.setEnabledView(false);
                tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                tvDragWater.setVisibility(View.VISIBLE);
            }
        }else{
            msDragWater.setAlpha(1.0f);
            msDragWater.setEnabledView(true);
            tvDragWater.setVisibility(View.VISIBLE);
            tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
        }

    }

    /**
     * Closing re-enables the fan selector, and the water selector unless dp 121 says no mop is
     * installed.
     */
    private void setCustomPattern(boolean open) {
        if (open){
            // Opening locks both selectors and dims them to 0.5 alpha.
            msFan.setEnabledView(false);
            msDragWater.setEnabledView(false);
            msFan.setAlpha(0.5f);
            msDragWater.setAlpha(0.5f);
        }else{
            msFan.setEnabledView(true);
            msFan.setAlpha(1.0f);
            if (isInstall||DeviceManager.getInstance().getDB().getDps().get("121")==null){
                msDragWater.setEnabledView(true);
                msDragWater.setAlpha(1.0f);
            }
        }
    }


    //负压强度
    public static int getFanMinIcon(String state) {
        // Maps the fan codes strong/auto/max/quiet to small icons; "quiet" and any other code
        // share one icon. state must be non-null, since a switch on a null String throws
        // NullPointerException.
        int resId;
        switch (state) {
            case "strong":
                resId = R.drawable.ic_model_4_min_sel;
                break;
            case "auto":
                resId = R.drawable.ic_model_3_min_sel;
                break;
            case "max":
                resId = R.drawable.ic_model_5_min_sel;
                break;
            case "quiet":
                resId = R.drawable.ic_model_2_min_sel;
                break;
            default:
                resId = R.drawable.ic_model_2_min_sel;
                break;
        }
        return resId;
    }

    public static String getFanState(String state) {

        // Each case assigns back the string it matched and unmatched values fall through, so the
        // result equals the non-null input.
        switch (state) {
            case "strong":
                state = "strong";
                break;
            case "auto":
                state = "auto";
                break;
            case "max":
                state = "max";
                break;
            case "quiet":
                state = "quiet";
                break;
        }
        return state;
    }

    public static int getWaterMinIcon(String state) {
        // Maps the numeric water codes "2" and "3" to their icons; "1" and any other value share
        // the same icon.
        int resId;
        switch (state) {
            case "2":
                resId = R.drawable.ic_water_3_min_sel;
                break;
            case "3":
                resId = R.drawable.ic_water_4_min_sel;
                break;
            case "1":
                resId = R.drawable.ic_water_2_min_sel;
                break;
            default:
                resId = R.drawable.ic_water_2_min_sel;
                break;
        }
        return resId;
    }

    public static String getWaterState(String state) {

        // Only "low", "mid" and "high" become "1", "2" and "3"; any other value is returned as
        // given, e.g. "middle" stays "middle".
        switch (state) {
            case "low":
                state = "1";
                break;
            case "mid":
                state = "2";
                break;
            case "high":
                state = "3";
                break;
        }
        return state;
    }

    public void setFanStatus(String status) {
        // fanType is set before the switch, so even an unmatched code becomes the current fan
        // type. In that case the label stays empty and the selector keeps its position.
        fanType=status;
        LogUtil.e("fanStatus",status);
        tvFan.setText("");
        // Enabling and recolouring first undoes any earlier "mop" state; only the "mop" case locks
        // the selector again and greys the label.
        msFan.setEnabledView(true);
        tvFan.setTextColor(getResources().getColor(R.color.color_theme));
        switch (status){
            case "closed":
                msFan.setModel(0);
                tvFan.setText(getResources().getString(R.string.laser_close));
                break;
            case "small":
                msFan.setModel(1);
                tvFan.setText(getResources().getString(R.string.silence_mode));
                break;
            case "normal":
                msFan.setModel(2);
                tvFan.setText(getResources().getString(R.string.Gentle_mode));
                break;
            case "strong":
                msFan.setModel(3);
                tvFan.setText(getResources().getString(R.string.The_standard_model));
                break;
            case "mop":
                msFan.setModel(-1);
                msFan.setEnabledView(false);
                tvFan.setTextColor(Color.parseColor("#B6BDCA"));
                tvFan.setText(getResources().getString(R.string.laser_mop));
                break;
        }
    }

    public void setWaterIntegerStatus(String status){
        // Numeric codes shift down by one, e.g. "2" selects position 1; any other value leaves the
        // selector where it was.
        switch (status){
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

    public void setWaterStatus(String status){
        // Starts from a fully visible selector with the note hidden, then selects the position for
        // the code and stores it; an unmatched code keeps the old position but is still stored.
        LogUtil.e("waterStatus",status);
        msDragWater.setAlpha(1.0f);
        tvDragWater.setVisibility(View.GONE);
        switch (status){
            case "closed":
                msDragWater.setModel(0);
                break;
            case "low":
                msDragWater.setModel(1);
                break;
            case "middle":
                msDragWater.setModel(2);
                break;
            case "high":
                msDragWater.setModel(3);
                break;
        }
        this.waterStatus=status;
        // Only in live mode, and only for models with dp 121, the installed flag overrides the
        // reset above by dimming and locking or by re-enabling.
        if (!isAppoinModeSelected){
            if (DeviceManager.getInstance().getDB().getDps().get("121")!=null){
                if (!isInstall){
                    msDragWater.setAlpha(0.5f);
                    msDragWater.setEnabledView(false);
                    tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                    tvDragWater.setVisibility(View.VISIBLE);
                }else{
                    msDragWater.setAlpha(1.0f);
                    msDragWater.setEnabledView(true);
                    tvDragWater.setVisibility(View.GONE);
                }
            }
        }
    }

    private boolean isMopInstalled(){
        // dp 138 must be present and boolean; unboxing a missing value throws
        // NullPointerException.
        return (boolean)DeviceManager.getInstance().getDB().getDps().get("138");
    }

    private boolean isContainsCustom(){
       // True only when the DB exists, dp 144 is present and the "noSetCustomPattern" preference
       // is true, which defaults to false.
       return DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps().get("144") != null
                && PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);
    }


    public static void sendCustomPatternDp(Activity activity, IThingDevice device, boolean isRunCustomModel) {
        // Turning the pattern on first sends wall clean and depth clean as off; dp 144 is then
        // pushed with the flag either way. The activity must be a BaseActivity for the cast.
        if (isRunCustomModel) {
            LaserDeviceDetailActivity.sendWallCleanDp(activity, device, false);
            LaserDeviceDetailActivity.sendDepthCleanDp(activity, device, false);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("144", isRunCustomModel);
        CommandUtils.pushCommand((BaseActivity) activity, device, params);
    }

    /**
     * Fan positions 0..3 map to FAN_SILENCE, FAN_SMALL, FAN_NORMAL and FAN_MAX, and laser mop
     * sends "mop" on the fan dp. Water is sent only
     * when the model has no dp 121, or when it has one and the mop is installed. The host activity
     * must be a MachineActivity, or the cast throws ClassCastException.
     */
    public void sendStatusDp() {
        HashMap<String, Object> params = new HashMap<>();
        // The fan selector is at -1 in mop mode, which matches no case, so no fan entry is added
        // here and the mop check below supplies it.
        switch (msFan.getSelectionPosition()){
            case 0:
                params.put(Constant.commandMap.get("FAN_SILENCE").getDp(), Constant.commandMap.get("FAN_SILENCE").getMethod());
                break;
            case 1:
                params.put(Constant.commandMap.get("FAN_SMALL").getDp(), Constant.commandMap.get("FAN_SMALL").getMethod());
                break;
            case 2:
                params.put(Constant.commandMap.get("FAN_NORMAL").getDp(), Constant.commandMap.get("FAN_NORMAL").getMethod());
                break;
            case 3:
                params.put(Constant.commandMap.get("FAN_MAX").getDp(), Constant.commandMap.get("FAN_MAX").getMethod());
                break;
        }
        // Laser mop leaves the selector at -1; the fan dp takes "mop".
        if ("mop".equals(fanType)){
            params.put(Constant.commandMap.get("FAN_MAX").getDp(), fanType);
        }
        if (DeviceManager.getInstance().getDB().getDps().get("121")!=null){//有拖布功能
            if (isInstall){
                switch (msDragWater.getSelectionPosition()){
                    case 0:
                        params.put(Constant.commandMap.get("WATER_CLOSE").getDp(), Constant.commandMap.get("WATER_CLOSE").getMethod());
                        break;
                    case 1:
                        params.put(Constant.commandMap.get("WATER_MIN").getDp(),Constant.commandMap.get("WATER_MIN").getMethod());
                        break;
                    case 2:
                        params.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                        break;
                    case 3:
                        params.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                        break;
                }
            }
        }else{//没有拖布功能
            switch (msDragWater.getSelectionPosition()){
                case 0:
                    params.put(Constant.commandMap.get("WATER_CLOSE").getDp(), Constant.commandMap.get("WATER_CLOSE").getMethod());
                    break;
                case 1:
                    params.put(Constant.commandMap.get("WATER_MIN").getDp(),Constant.commandMap.get("WATER_MIN").getMethod());
                    break;
                case 2:
                    params.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                    break;
                case 3:
                    params.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                    break;
            }
        }
        LogUtil.e("json", JSON.toJSONString(params));
        // Every chosen value goes to the device in a single command map.
        CommandUtils.pushCommand((MachineActivity) getActivity(), mDevice, params);
    }

    public void sendWaterStatusDp() {
        // Unlike sendStatusDp, this sends water without checking dp 121 or the installed flag; a
        // position outside 0..3 pushes an empty map.
        HashMap<String, Object> params = new HashMap<>();
        switch (msDragWater.getSelectionPosition()){
            case 0:
                params.put(Constant.commandMap.get("WATER_CLOSE").getDp(), Constant.commandMap.get("WATER_CLOSE").getMethod());
                break;
            case 1:
                params.put(Constant.commandMap.get("WATER_MIN").getDp(),Constant.commandMap.get("WATER_MIN").getMethod());
                break;
            case 2:
                params.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                break;
            case 3:
                params.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                break;
        }
        LogUtil.e("json", JSON.toJSONString(params));
        CommandUtils.pushCommand((MachineActivity) getActivity(), mDevice, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics d = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        // Color 0 is fully transparent, so only the layout's own background shows.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        // The width is 95% of the real screen width, truncated, e.g. 1080 px gives 1026 px; the
        // height wraps the content.
        dialogWindow.setLayout((int) (ScreenUtil.getRealWidth() * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setAttributes(lp);
    }

    public void setModelSelected(OnAppointmentModelSelected modelSelected) {
        this.modelSelected = modelSelected;
    }

    /**
     * Splits "fan/water" on "/" and returns display labels joined by "/" at index 0 and codes at
     * index 1. A null value or one with fewer than two parts gives two empty strings. An unknown
     * fan part leaves the fan label and code empty, and an unknown water part gives code "middle"
     * with an empty label, e.g. "strong/x" gives the standard-mode label plus "/" and
     * "strong/middle". These local names hide the fields of the same name.
     */
    public static String[] getAppoinModel(Context context,String value) {
        LogUtil.e("CustomPatternPointmodeType",value);
        String[] model= new String[2];
        String waterType="",waterString = "",fanType="", fanString = "";
        if (value==null){
            model[0]=waterString;
            model[1]=fanString;
            return model;
        }
        String[] split = value.split("/");
        if (split!=null&&split.length>=2){
            //负压
            switch (split[0]){
                case "normal":
                    fanString=context.getResources().getString(R.string.Gentle_mode);
                    fanType="normal";
                    break;
                case "strong":
                    fanString =context.getResources().getString(R.string.The_standard_model);
                    fanType="strong";
                    break;
                case "small":
                    fanString =context.getResources().getString(R.string.silence_mode);
                    fanType="small";
                    break;
                case "closed":
                    fanString =context.getResources().getString(R.string.laser_close);
                    fanType="closed";
                    break;
            }
            //水量
            switch (split[1]){
                case "closed":
                    waterString =context.getResources().getString(R.string.laser_close);
                    waterType="closed";
                    break;
                case "low":
                    waterString =context.getResources().getString(R.string.laser_low);
                    waterType="low";
                    break;
                case "middle":
                    waterString =context.getResources().getString(R.string.laser_medium);
                    waterType="middle";
                    break;
                case "high":
                    waterString =context.getResources().getString(R.string.laser_high);
                    waterType="high";
                    break;
                default:
                    waterType="middle";
                    break;
            }
            model[0]=fanString+"/"+waterString;
            model[1]=fanType+"/"+waterType;
        }else{
            model[0]="";
            model[1]="";
        }
        return model;
    }

    /**
     * Both overloads are no-op defaults, so a listener implements only the one it needs; the OK
     * handler uses the area version only when an area id was set.
     */
    public interface OnAppointmentModelSelected {
        default void onSelected(String areaId,String fanType,String waterType){}
        default void onSelected(String fanType,String waterType){}

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the destroyed fragment gets no more
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Needed before showing in live mode, because eSeriesModel creates the device instance from
     * it.
     */
    public ESeriesModelSelectionDialog setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public ESeriesModelSelectionDialog setPid(String pid) {
        this.pid = pid;
        return this;
    }

    /**
     * Must be called before showing, because onCreateView chooses the mode from this flag.
     */
    public ESeriesModelSelectionDialog setAppoinModeSelected(boolean appoinModeSelected) {
        isAppoinModeSelected = appoinModeSelected;
        return this;
    }

    /**
     * Shows the dialog through the given transaction and returns this dialog.
     */
    public ESeriesModelSelectionDialog showDialogFragment(FragmentTransaction mFragmentTransaction,String tag){
        this.show(mFragmentTransaction,tag);
        return this;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * appoinModeSelected resets waterType to "middle" when no fan status was given, so this value
     * is kept only when a fan status exists.
     */
    public void setWaterType(String waterType) {
        this.waterType = waterType;
    }

    public ESeriesModelSelectionDialog setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
        return this;
    }

    /**
     * Only decides whether the deep-clean row is shown in appointment mode.
     */
    public ESeriesModelSelectionDialog setDeepClean(boolean deepClean) {
        isDeepClean = deepClean;
        return this;
    }

    public boolean isDeepClean() {
        // Reads the switch, so it can only be called after the view has been created.
        return swDepthClean.isChecked();
    }
}
