/*
 * A bottom dialog for choosing a suction (fan) level and a mop water level. It runs in one of two
 * modes, chosen by setAppoinModeSelected before the dialog is shown. In live mode it reads the
 * current dps from DeviceManager and asks the device for the fan and water dps. It then updates
 * the selectors as EventBus status beans arrive, and on OK it pushes either the custom-pattern dp
 * or a map of fan and water dp commands. In appointment mode it only seeds the selectors from
 * setAppmtValue or defaults, and on OK it returns display text and raw "fan/water" strings through
 * OnG4AppointmentModelSelected. Whether DeviceManager's current pid is in Constant.G4List picks
 * the position-to-level mapping used everywhere: two fan positions and three water positions for
 * those pids, four of each otherwise.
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
import com.hd.poolmr.bean.G4WaterIsInstallBean;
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
 * 预约
 */
public class G4ESeriesModelSelectionDialog extends DialogFragment {

    /**
     * Fan and water selectors. For G4List pids the fan positions 0-1 mean "normal"/"strong".
     * Otherwise positions 0-3 mean "closed"/"small"/"normal"/"strong". Position -1 is used while
     * laser mop mode is on.
     */
    private ModelSelectionView msFan, msDragWater;

    /**
     * Title text, applied only in appointment mode and only when non-empty.
     */
    private String modelTitle;

    /**
     * Last known fan level string. It is seeded from dps, setAppmtValue or a FanStatusBean, and
     * kept in step by the fan selector so setLaserMop can restore it.
     */
    private String fanStatus;

    /**
     * Only compared with "depth" in appoinModeSelected, to preset the deep-clean switch.
     */
    private String active;

    /**
     * Install state of the mop. It comes from string dp "103" equal to "installed" for G4List
     * pids, from boolean dp "121" otherwise, and from the install beans. It stays false while
     * neither dp is known, and it decides whether water commands are sent.
     */
    private boolean isInstall;

    /**
     * Selects appointment mode. It is read when the view is built and by every event handler, so
     * it must be set before the dialog is shown.
     */
    private boolean isAppoinModeSelected = false;

    /**
     * Water level returned by the appointment callback. It starts as "middle", and only
     * setWaterType and the water selector change it.
     */
    private String waterType = "middle";

    /**
     * Last water level string. setWaterStatus, the water selector and setAppmtValue write it.
     */
    private String waterStatus;

    /**
     * Fan level of the current choice, possibly "mop". It is returned in appointment mode and
     * checked by sendStatusDp and setMopButton. setFanStatus overwrites it.
     */
    private String fanType = "small";

    /**
     * Stored by setPid. The device-type checks in this class read DeviceManager's current pid
     * instead.
     */
    private String pid;

    /**
     * Id handed to the device SDK in eSeriesModel to build mDevice.
     */
    private String devId;

    /**
     * Device handle used by every command push. It is assigned only in eSeriesModel, so only in
     * live mode.
     */
    private IThingDevice mDevice;

    private RegularTextView tvFan, tvDragWater, tvPleaseSet, tvModelTitle;

    private RelativeLayout rlLaserMop, rlAreaCustom;

    private SwitchButton swLaserMop, swDepthClean, swCustomModel;

    private Button btnOk;

    private LinearLayout layoutWater, llDeepClean;

    /**
     * Reset on each initView and set when the custom switch changes while a custom pattern exists.
     */
    private boolean isRunCustomModel;

    /**
     * 预约模式选择
     */
    public OnG4AppointmentModelSelected modelSelected;

    /**
     * When true in appointment mode, the deep-clean row is shown. The switch's state is read
     * through isDeepClean(), not through this field.
     */
    private boolean isDeepClean = false;

    /**
     * When non-empty, OK calls the three-argument onSelected with this id in front.
     */
    private String areaId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds every view before initView and initEvent run, since both dereference these fields.
        View view = inflater.inflate(R.layout.dialog_e_series_mode_selection, container, false);
        tvFan = (RegularTextView) view.findViewById(R.id.tv_suction);
        msFan = (ModelSelectionView) view.findViewById(R.id.ms_suction);
        rlLaserMop = (RelativeLayout) view.findViewById(R.id.rl_laser_mop);
        swLaserMop = (SwitchButton) view.findViewById(R.id.sw_laser_mop);

        llDeepClean = (LinearLayout) view.findViewById(R.id.lay_deep_clean);
        swDepthClean = (SwitchButton) view.findViewById(R.id.depth_clean_switch_icon);

        layoutWater = (LinearLayout) view.findViewById(R.id.layout_water);
        tvDragWater = (RegularTextView) view.findViewById(R.id.tv_drag_water);
        msDragWater = (ModelSelectionView) view.findViewById(R.id.ms_drag_water);

        swCustomModel = (SwitchButton) view.findViewById(R.id.sw_custom_model);
        rlAreaCustom = (RelativeLayout) view.findViewById(R.id.rl_area_custom);
        btnOk = (Button) view.findViewById(R.id.btn_ok);
        tvPleaseSet = (RegularTextView) view.findViewById(R.id.tv_please_set);

        tvModelTitle = (RegularTextView) view.findViewById(R.id.tv_model_title);

        // Registration comes before initView, which in live mode sends the dp query, so the
        // replies posted as beans already have a subscriber.
        EventBus.getDefault().register(this);
        initView();
        initEvent();
        return view;
    }

    private void initView() {
        // Cleared on each view creation, so a recreated view starts outside the custom-switch
        // path.
        isRunCustomModel = false;

        // G4List pids get fan series 2 and others series 1, matching the two- and four-position
        // fan mappings used in setFanStatus and sendStatusDp.
        if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
            msFan.setDeviceSeries(2).setModelType(0).setModelViewHeight(48).init();
        } else {
            msFan.setDeviceSeries(1).setModelType(0).setModelViewHeight(48).init();
        }
        // The water selector is told whether this is an appointment, and it always uses series 0.
        msDragWater.setAppointment(isAppoinModeSelected).setDeviceSeries(0).setModelType(1).setModelViewHeight(48).init();

        if (isAppoinModeSelected) {
            appoinModeSelected();
        } else {
            eSeriesModel();
        }

    }

    /**
     * Live mode setup. It seeds both selectors from the cached dps, then asks the device to report
     * the fan and water dps so the bean handlers can refresh them.
     */
    private void eSeriesModel() {
        swCustomModel.setClick(true);
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        // When the DB or its dps are missing, the selectors keep their defaults and only the query
        // below is sent.
        if (DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps() != null) {
            fanStatus = (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("FAN_MAX").getDp());
            setFanStatus(fanStatus);
            // The water dp is read only when present, and setWaterStatus is called only with a
            // non-null value, because a switch on a null String throws NullPointerException.
            if (DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WATER_MIN").getDp()) != null) {
                waterStatus = (String) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WATER_MIN").getDp());
            }
            if (waterStatus != null) {
                setWaterStatus(waterStatus);
            }
        }

        LogUtil.e("eSeriesModel", fanStatus + "---" + waterStatus + "---" + new Gson().toJson(DeviceManager.getInstance().getDps()));
        // Requests the fan and water dps by their dp ids. The replies arrive as FanStatusBean and
        // WaterStatusBean on the main thread.
        CommandUtils.sendDpList(mDevice, Constant.commandMap.get("FAN_MAX").getDp(), Constant.commandMap.get("WATER_MIN").getDp());
    }


    /**
     * Appointment mode setup. When fanStatus was preset by setAppmtValue, it and waterStatus drive
     * the selectors. Otherwise the defaults are used: for a G4List pid, "strong" at fan position 1
     * and "middle" at water position 1; for other pids, "small" at fan position 1 and "middle" at
     * water position 2.
     */
    private void appoinModeSelected() {
        if (!TextUtils.isEmpty(fanStatus)) {
            // Only fanType is taken from the preset. waterType keeps "middle" or the value given
            // to setWaterType until the water selector moves.
            fanType = fanStatus;

            if (!TextUtils.isEmpty(active)) {
                boolean b = "depth".equals(active);
                swDepthClean.setChecked(b);
            }

            setFanStatus(fanStatus);
            setWaterStatus(waterStatus);
        } else {
            waterType = "middle";
            fanType = Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid()) ? "strong" : "small";
            setWaterStatus(waterType);
            setFanStatus(fanType);
        }
        // The area custom-pattern row does not apply to appointments, so it is hidden.
        rlAreaCustom.setVisibility(View.GONE);

        if (isDeepClean) {
            llDeepClean.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(modelTitle)) {
            tvModelTitle.setText(modelTitle);
        }

    }

    /**
     * Wires the install-based gating of the water selector, then the listeners. The selector
     * listeners must exist before the user taps, because OK reads fanType, waterType and the
     * selector positions.
     */
    private void initEvent() {
        if (!isAppoinModeSelected) {
            if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
                // G4List pids report installation as string dp "103". When the dp is absent, the
                // selector is left untouched and isInstall stays false.
                if (DeviceManager.getInstance().getDB().getDps().get("103") != null) {
                    isInstall = ((String) DeviceManager.getInstance().getDB().getDps().get("103")).equals("installed");
                    if (isInstall) {
                        msDragWater.setAlpha(1f);
                        msDragWater.setEnabledView(true);
                        tvDragWater.setVisibility(View.GONE);
                    } else {
                        msDragWater.setAlpha(0.5f);
                        msDragWater.setEnabledView(false);
                        tvDragWater.setVisibility(View.VISIBLE);
                        tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                    }
                }
            } else {
                // Other pids report installation as boolean dp "121". The cast assumes a Boolean
                // value.
                if (DeviceManager.getInstance().getDB().getDps().get("121") != null) {
                    isInstall = (boolean) DeviceManager.getInstance().getDB().getDps().get("121");
                    if (isInstall) {
                        msDragWater.setAlpha(1f);
                        msDragWater.setEnabledView(true);
                        tvDragWater.setVisibility(View.GONE);
                    } else {
                        msDragWater.setAlpha(0.5f);
                        msDragWater.setEnabledView(false);
                        tvDragWater.setVisibility(View.VISIBLE);
                        tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                    }
                }
            }
        } else {
            // In appointment mode the install state is not enforced. If either install dp is
            // known, the selector stays usable and the hint tells that mop water settings take
            // effect.
            if (DeviceManager.getInstance().getDB().getDps().get("121") != null || DeviceManager.getInstance().getDB().getDps().get("103") != null) {
                msDragWater.setAlpha(1f);
                msDragWater.setEnabledView(true);
                tvDragWater.setVisibility(View.VISIBLE);
                tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));
            }
        }

        btnOk.setOnClickListener(view -> {

            // Live mode: with the custom switch checked only dp "144" is sent, true. Otherwise the
            // selector positions are turned into dp commands.
            if (!isAppoinModeSelected) {
                if (swCustomModel.isChecked()) {
                    sendCustomPatternDp(getActivity(), mDevice, true);
                } else {
                    sendStatusDp();
                }
            } else {
                // With no callback set, OK only dismisses.
                if (modelSelected != null) {
                    // Example: fanType "normal" with waterType "high" gives ["<Gentle_mode
                    // text>/<laser_high text>", "normal/high"]. "mop", which setLaserMop can
                    // set, matches no fan case, so "mop/high" gives ["/<laser_high text>",
                    // "/high"]. The array always has two elements, so the callback runs
                    // whenever modelSelected is set.
                    String[] customModel = getAppoinModel(getContext(), fanType + "/" + waterType);
                    if (customModel != null && customModel.length > 0) {
                        if (TextUtils.isEmpty(areaId)) {
                            modelSelected.onSelected(customModel[0], customModel[1]);
                        } else {
                            modelSelected.onSelected(areaId, customModel[0], customModel[1]);
                        }
                    }
                }
            }

            // Dismisses after either mode's work, whatever was sent or returned.
            dismiss();
        });
        msFan.setOnModeSelectionSelected(position -> {
            // The same mappings as setFanStatus, in reverse. A position outside the mapping leaves
            // fanType unchanged but still copies it into fanStatus.
            if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
                switch (position) {
                    case 0:
                        tvFan.setText(getResources().getString(R.string.Gentle_mode));
                        fanType = "normal";
                        break;
                    case 1:
                        tvFan.setText(getResources().getString(R.string.The_standard_model));
                        fanType = "strong";
                        break;
                }
            } else {
                switch (position) {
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
            }

            // Mirrors the choice so a later laser-mop toggle can restore this level.
            fanStatus = fanType;
        });

        msDragWater.setOnModeSelectionSelected(position -> {
            // G4List pids have no "closed" water position, so position 0 is "low". On other pids
            // position 0 is "closed" and "low" moves to 1.
            if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
                switch (position) {
                    case 0:
                        waterType = "low";
                        break;
                    case 1:
                        waterType = "middle";
                        break;
                    case 2:
                        waterType = "high";
                        break;
                }
            } else {
                switch (position) {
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
            }
            // waterType is what appointment mode returns, and waterStatus is what setWaterStatus
            // and the install handlers reapply.
            waterStatus = waterType;

        });

        swCustomModel.setOnCheckedChangeListener((compoundButton, b) -> {
            // Without a stored custom pattern, the hint is shown and the method returns before
            // setMopButton, so the mop switch is not re-synced.
            if (!isContainsCustom()) {
                tvPleaseSet.setVisibility(View.VISIBLE);
                return;
            } else {
                tvPleaseSet.setVisibility(View.INVISIBLE);
                isRunCustomModel = true;
                // This branch reads the switch's current state and sets the opposite. Going from
                // checked to unchecked also clears laser mop and unlocks the selectors. Going from
                // unchecked to checked first leaves mop mode through setLaserMop, then locks both
                // selectors.
                if (swCustomModel.isChecked()) {
                    swLaserMop.setChecked(false);
                    swCustomModel.setChecked(false);
                    setCustomPattern(false);
                } else {
                    if (swLaserMop.isChecked()) {
                        setLaserMop();
                    }
                    swCustomModel.setChecked(true);
                    setCustomPattern(true);
                }

            }

            // Re-syncs the mop switch after a custom-mode change. Its enabled state follows the
            // custom switch.
            setMopButton();

        });

        swLaserMop.setClick(true);
        swLaserMop.setOnCheckedChangeListener((compoundButton, b) -> {
            // Reacts only when boolean dp "138" reports a mop and custom mode is off. setLaserMop
            // decides the new state from the switch's current one.
            if (isMopInstalled()) {
                if (!swCustomModel.isChecked()) {
                    setLaserMop();
                }
            }
        });

        swDepthClean.setClick(true);
        // The switch is flipped from its current checked state inside its own listener.
        // isDeepClean() reads the result.
        swDepthClean.setOnCheckedChangeListener((compoundButton, b) -> {
            if (swDepthClean.isChecked()) {
                swDepthClean.setChecked(false);
            } else {
                swDepthClean.setChecked(true);
            }
        });


    }

    private void setLaserMop() {
        // Toggles from the switch's current state. Turning mop off replaces a stored "mop" with
        // the level at position 1 ("strong" on G4, "small" otherwise). setFanStatus then
        // overwrites fanType with fanStatus, so the previous level comes back.
        if (swLaserMop.isChecked()) {
            swLaserMop.setChecked(false);
            fanType = Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid()) ? "strong" : "small";
            msFan.setEnabledView(true);
            msFan.setModel(1);
            if ("mop".equals(fanStatus)) {
                fanStatus = fanType;
            }
            setFanStatus(fanStatus);
        } else {
            //使能拖布模式
            fanType = "mop";
            // Position -1 clears the fan selection, and the selector is locked so no level can be
            // picked while mop mode is on. sendStatusDp sends "mop" for this state.
            msFan.setModel(-1);
            msFan.setEnabledView(false);
            swLaserMop.setChecked(true);
        }
    }

    //机器是否在工作
    private boolean isStopWork() {
        // Work state comes from string dp "105". MachineLaserActivity.isEndTheCurrentTask decides
        // whether it counts as a task that must end, and in that case the hint dialog is shown and
        // true is returned.
        String workState = (String) DeviceManager.getInstance().getDB().getDps().get("105");
        LogUtil.e("workState", workState);
        if (MachineLaserActivity.isEndTheCurrentTask(workState)) {
            setTips();
            return true;
        } else {
            return false;
        }
    }

    public void setTips() {
        // Confirming the hint first sends the new-map state "apply". Only after that succeeds is
        // dp "101" pushed as false, with an empty completion callback. Both steps cast the host to
        // BaseActivity.
        HintDialog dialog = new HintDialog(getActivity(), getString(R.string.laser_tips), view -> {
            MachineLaserPresenter.sendSaveNewMapState(getActivity(), "apply", new CommandListener() {

                @Override
                public void onSuccess() {
                    HashMap<String, Object> commandMap = new HashMap<>();
                    commandMap.put("101", false);
                    CommandUtils.pushCommand((BaseActivity) getActivity(), mDevice, commandMap, () -> {
                    });
                }
            });
        });
        dialog.show();
    }

    /**
     * Presets for appointment mode, read by appoinModeSelected, so these must be set before the
     * view is created. String concatenation turns the pump value into its text form.
     */
    public void setAppmtValue(ESeriesAppmtBean appmtBean) {
        this.fanStatus = appmtBean.getFanLevel();
        this.waterStatus = "" + appmtBean.getWaterPump();
    }

    public void setAppmtValue(SwimPoolAppmtBean appmtBean) {
        this.fanStatus = appmtBean.getFanLevel();
        this.waterStatus = "" + appmtBean.getWaterPump();
    }

    /**
     * Syncs the mop switch. It is checked only when a mop is reported and fanType is "mop", and
     * unchecked when no mop is reported. The last if sets the final enabled state from the custom
     * switch alone: disabled while custom mode is checked, enabled otherwise.
     */
    public void setMopButton() {
        if (isMopInstalled()) {
            swLaserMop.setEnable(true);
            if ("mop".equals(fanType)) {
                swLaserMop.setChecked(true);
            } else {
                swLaserMop.setChecked(false);
            }
        } else {
            swLaserMop.setEnable(false);
            swLaserMop.setChecked(false);
        }
        if (swCustomModel.isChecked()) {
            swLaserMop.setEnable(false);
        } else {
            swLaserMop.setEnable(true);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Bottom-anchored, full-width, title-less window that cancels on an outside tap. onResume
        // later narrows the width and sets a transparent background.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        // 去掉默认的title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /**
         * 点击外部(透明)取消对话框
         */
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();

        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Adds nothing beyond the default.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 吸力状态回传
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean bean) {
        // Only live mode follows device reports. In appointment mode, device fan changes must not
        // overwrite the planned level.
        if (!isAppoinModeSelected) {
            fanStatus = bean.getFanStatus();
            setFanStatus(bean.getFanStatus());
            LogUtil.e("eSeriesModel1", fanStatus + "---" + waterStatus);
        }
    }

    /**
     * 拖地状态回传
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatusBean(WaterStatusBean bean) {
        // setWaterStatus also reapplies the install gating, so a reported level cannot re-enable
        // the selector while no mop is installed.
        if (!isAppoinModeSelected) {
            setWaterStatus(bean.getWaterStatus());
            LogUtil.e("eSeriesModel2", fanStatus + "---" + waterStatus);
        }
    }

    /**
     * Receives CustomPatternBean events and does nothing with them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean bean) {
    }

    /**
     * 水箱状态回传
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterIsInstallBean(IsInstallWaterBean bean) {
        // Install report for pids that use dp "121". On install, reapplying waterStatus moves the
        // selector back to the stored level and hides the hint. When the mop is removed, the level
        // is kept but the selector is dimmed and locked.
        if (!isAppoinModeSelected) {
            isInstall = bean.isInstallWater();
            if (bean.isInstallWater()) {
                msDragWater.setAlpha(1f);
                msDragWater.setEnabledView(true);
                setWaterStatus(waterStatus);
            } else {
                //0.5为透明度，0.0-1.0
                msDragWater.setAlpha(0.5f);
                msDragWater.setEnabledView(false);
                tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                tvDragWater.setVisibility(View.VISIBLE);
            }
        } else {
            msDragWater.setAlpha(1f);
            msDragWater.setEnabledView(true);
            tvDragWater.setVisibility(View.VISIBLE);
            tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));

        }
    }

    /**
     * 水箱状态回传
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterG4IsInstallBean(G4WaterIsInstallBean bean) {
        if (!isAppoinModeSelected) {
            // Install report for G4List pids. Any string other than "installed" counts as not
            // installed.
            isInstall = bean.getIsInstall().equals("installed");
            if (isInstall) {
                msDragWater.setAlpha(1f);
                msDragWater.setEnabledView(true);
                setWaterStatus(waterStatus);
            } else {
                //0.5为透明度，0.0-1.0
                msDragWater.setAlpha(0.5f);
                msDragWater.setEnabledView(false);
                tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                tvDragWater.setVisibility(View.VISIBLE);
            }
        } else {
            msDragWater.setAlpha(1f);
            msDragWater.setEnabledView(true);
            tvDragWater.setVisibility(View.VISIBLE);
            tvDragWater.setText(getResources().getString(R.string.mop_water_take_effect));

        }
    }

    /**
     * Receives MopInstalledBean events and does nothing with them. The mop check reads dp "138"
     * through isMopInstalled() instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean mopInstalledBean) {
    }

    /**
     * Enabling dims and locks both selectors. Disabling restores the fan selector, and the water
     * selector unless a known install state says no mop is installed.
     */
    private void setCustomPattern(boolean isCustomPattern) {
        if (isCustomPattern) {
            msFan.setEnabledView(false);
            msDragWater.setEnabledView(false);
            msFan.setAlpha(0.5f);
            msDragWater.setAlpha(0.5f);
        } else {
            msFan.setEnabledView(true);
            msFan.setAlpha(1f);
            boolean hasInstallDp = DeviceManager.getInstance().getDB().getDps().get("121") != null || DeviceManager.getInstance().getDB().getDps().get("103") != null;
            if (isInstall || !hasInstallDp) {
                msDragWater.setEnabledView(true);
                msDragWater.setAlpha(1f);
            }
        }
    }

    /**
     * 吸力图片最小的
     *
     * @param status
     * @return
     */
    public static int getFanMinIcon(String status) {
        int icon = R.drawable.ic_model_2_min_sel;
        switch (status) {
            case "quiet":
                icon = R.drawable.ic_model_2_min_sel;
                break;
            case "auto":
                icon = R.drawable.ic_model_3_min_sel;
                break;
            case "strong":
                icon = R.drawable.ic_model_4_min_sel;
                break;
            case "max":
                icon = R.drawable.ic_model_5_min_sel;
                break;
        }
        return icon;
    }

    /**
     * 吸力状态回传，原样返回
     *
     * @param fanStatus
     * @return
     */
    public static String getFanState(String fanStatus) {
        // Every input, known or not, is returned unchanged. The switch cannot alter the result.
        switch (fanStatus) {
            case "quiet":
            case "auto":
            case "strong":
            case "max":
                break;
        }
        return fanStatus;
    }


    /*
        水量图片最小的
     */
    public static int getWaterMinIcon(String status) {
        // Any value other than "2" or "3" gets the same icon as "1".
        int icon = R.drawable.ic_water_2_min_sel;
        switch (status) {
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

    /**
     * 水量 回传转换
     *
     * @param waterStatus
     * @return
     */
    public static String getWaterState(String waterStatus) {
        // Converts a level word to a digit string, for example "high" to "3", which
        // getWaterMinIcon turns into the ic_water_4 icon. Words outside the three cases, such as
        // "middle", pass through unchanged.
        switch (waterStatus) {
            case "mid":
                waterStatus = "2";
                break;
            case "high":
                waterStatus = "3";
                break;
            case "low":
                waterStatus = "1";
                break;
        }
        return waterStatus;
    }

    /**
     * Sets fanType, clears the label and unlocks the selector before positioning. An unmatched
     * level therefore leaves an empty label and the selector where it was.
     */
    public void setFanStatus(String fanStatus) {
        this.fanType = fanStatus;
        LogUtil.e("fanStatus", fanStatus);
        tvFan.setText("");
        msFan.setEnabledView(true);
        tvFan.setTextColor(getResources().getColor(R.color.color_theme));
        if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
            // G4List pids know only "normal" and "strong". A "mop" value here only clears the
            // label and leaves the selector enabled.
            switch (fanStatus) {
                case "normal":
                    msFan.setModel(0);
                    tvFan.setText(getResources().getString(R.string.Gentle_mode));
                    break;
                case "strong":
                    msFan.setModel(1);
                    tvFan.setText(getResources().getString(R.string.The_standard_model));
                    break;
            }

        } else {
            switch (fanStatus) {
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
                // Mop mode: the selector is cleared to -1, locked, and its label greyed with the
                // mop text.
                case "mop":
                    msFan.setModel(-1);
                    msFan.setEnabledView(false);
                    tvFan.setTextColor(Color.parseColor("#B6BDCA"));
                    tvFan.setText(getResources().getString(R.string.laser_mop));
                    break;
            }
        }

    }

    /**
     * Digit levels "1" to "3" map to positions 0 to 2 whatever the device type. Other values leave
     * the selector unmoved.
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
     * Positions the water selector, then stores the level. In live mode, when an install dp is
     * known, the install state overrides the look. For example, "middle" on a non-G4 pid moves to
     * position 2, but with dp "121" present and isInstall false the selector is then dimmed and
     * locked with the no-mop hint.
     */
    public void setWaterStatus(String waterStatus) {
        LogUtil.e("waterStatus", waterStatus);
        // Starts from the full-opacity, hint-hidden look, so the install check below is the only
        // thing that can dim it.
        msDragWater.setAlpha(1f);
        tvDragWater.setVisibility(View.GONE);
        if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
            switch (waterStatus) {
                case "low":
                    msDragWater.setModel(0);
                    break;
                case "middle":
                    msDragWater.setModel(1);
                    break;
                case "high":
                    msDragWater.setModel(2);
                    break;
            }
        } else {
            switch (waterStatus) {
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

        }
        this.waterStatus = waterStatus;
        if (!isAppoinModeSelected) {
            if (DeviceManager.getInstance().getDB().getDps().get("121") != null || DeviceManager.getInstance().getDB().getDps().get("103") != null) {
                if (!isInstall) {
                    //0.5为透明度，0.0-1.0
                    msDragWater.setAlpha(0.5f);
                    msDragWater.setEnabledView(false);
                    tvDragWater.setText(getResources().getString(R.string.no_mop_installed));
                    tvDragWater.setVisibility(View.VISIBLE);
                } else {
                    msDragWater.setAlpha(1f);
                    msDragWater.setEnabledView(true);
                    tvDragWater.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * 是否拖布
     */
    private boolean isMopInstalled() {
        // Casts dp "138" straight to boolean. Both the mop switch listener and setMopButton depend
        // on it.
        return (boolean) DeviceManager.getInstance().getDB().getDps().get("138");
    }

    /**
     * 是否存在自定义模式
     */
    private boolean isContainsCustom() {
        // True only when the DB exists, dp "144" holds a value, and the "noSetCustomPattern"
        // preference, false by default, is true.
        return DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getDps().get("144") != null && PrefUtil.getDefault().getBoolean("noSetCustomPattern", false);
    }

    /**
     * 设置自定义模式
     *
     * @param isCustom
     */
    public static void sendCustomPatternDp(Activity activity, IThingDevice mDevice, boolean isCustom) {
        // Turning custom mode on first switches off wall clean and depth clean, then sets dp
        // "144". Turning it off sends only dp "144" false. The activity must be a BaseActivity
        // because of the cast.
        if (isCustom) {
            LaserDeviceDetailActivity.sendWallCleanDp(activity, mDevice, false);
            LaserDeviceDetailActivity.sendDepthCleanDp(activity, mDevice, false);
        }
        HashMap<String, Object> commandMap = new HashMap<>();
        commandMap.put("144", isCustom);
        CommandUtils.pushCommand((BaseActivity) activity, mDevice, commandMap);

    }


    /**
     * Builds one command map from the selector positions and pushes it through the host, which
     * must be a MachineActivity. For example, on a non-G4 pid with fan position 2, water position
     * 3, dp "121" present and isInstall true, the map holds the FAN_NORMAL and WATER_MAX dp/method
     * pairs.
     */
    public void sendStatusDp() {
        HashMap<String, Object> commandMap = new HashMap<>();
        if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
            switch (msFan.getSelectionPosition()) {
                case 0:
                    commandMap.put(Constant.commandMap.get("FAN_NORMAL").getDp(), Constant.commandMap.get("FAN_NORMAL").getMethod());
                    break;
                case 1:
                    commandMap.put(Constant.commandMap.get("FAN_MAX").getDp(), Constant.commandMap.get("FAN_MAX").getMethod());
                    break;
            }
        } else {
            switch (msFan.getSelectionPosition()) {
                case 0:
                    commandMap.put(Constant.commandMap.get("FAN_SILENCE").getDp(), Constant.commandMap.get("FAN_SILENCE").getMethod());
                    break;
                case 1:
                    commandMap.put(Constant.commandMap.get("FAN_SMALL").getDp(), Constant.commandMap.get("FAN_SMALL").getMethod());
                    break;
                case 2:
                    commandMap.put(Constant.commandMap.get("FAN_NORMAL").getDp(), Constant.commandMap.get("FAN_NORMAL").getMethod());
                    break;
                case 3:
                    commandMap.put(Constant.commandMap.get("FAN_MAX").getDp(), Constant.commandMap.get("FAN_MAX").getMethod());
                    break;
            }
        }
        // Laser mop leaves the selector at -1 in both mappings; the fan dp takes "mop".
        if ("mop".equals(fanType)) {
            commandMap.put(Constant.commandMap.get("FAN_MAX").getDp(), fanType);
        }
        // When an install dp is known and no mop is installed, no water entry is added. When
        // neither install dp is known, the four-position water mapping is used for every device
        // type.
        if (DeviceManager.getInstance().getDB().getDps().get("121") != null || DeviceManager.getInstance().getDB().getDps().get("103") != null) {
            if (isInstall) {
                if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
                    switch (msDragWater.getSelectionPosition()) {
                        case 0:
                            commandMap.put(Constant.commandMap.get("WATER_MIN").getDp(), Constant.commandMap.get("WATER_MIN").getMethod());
                            break;
                        case 1:
                            commandMap.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                            break;
                        case 2:
                            commandMap.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                            break;
                    }
                } else {
                    switch (msDragWater.getSelectionPosition()) {
                        case 0:
                            commandMap.put(Constant.commandMap.get("WATER_CLOSE").getDp(), Constant.commandMap.get("WATER_CLOSE").getMethod());
                            break;
                        case 1:
                            commandMap.put(Constant.commandMap.get("WATER_MIN").getDp(), Constant.commandMap.get("WATER_MIN").getMethod());
                            break;
                        case 2:
                            commandMap.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                            break;
                        case 3:
                            commandMap.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                            break;
                    }
                }
            }
        } else {
            switch (msDragWater.getSelectionPosition()) {
                case 0:
                    commandMap.put(Constant.commandMap.get("WATER_CLOSE").getDp(), Constant.commandMap.get("WATER_CLOSE").getMethod());
                    break;
                case 1:
                    commandMap.put(Constant.commandMap.get("WATER_MIN").getDp(), Constant.commandMap.get("WATER_MIN").getMethod());
                    break;
                case 2:
                    commandMap.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                    break;
                case 3:
                    commandMap.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                    break;
            }
        }

        LogUtil.e("json", JSON.toJSONString(commandMap));

        CommandUtils.pushCommand((MachineActivity) getActivity(), mDevice, commandMap);
    }


    /**
     * Sends only the water level, using the four-position mapping with no install or device-type
     * check. It also needs a MachineActivity host and mDevice.
     */
    public void sendWaterStatusDp() {
        HashMap<String, Object> commandMap = new HashMap<>();
        switch (msDragWater.getSelectionPosition()) {
            case 0:
                commandMap.put(Constant.commandMap.get("WATER_CLOSE").getDp(), Constant.commandMap.get("WATER_CLOSE").getMethod());
                break;
            case 1:
                commandMap.put(Constant.commandMap.get("WATER_MIN").getDp(), Constant.commandMap.get("WATER_MIN").getMethod());
                break;
            case 2:
                commandMap.put(Constant.commandMap.get("WATER_NORNAL").getDp(), Constant.commandMap.get("WATER_NORNAL").getMethod());
                break;
            case 3:
                commandMap.put(Constant.commandMap.get("WATER_MAX").getDp(), Constant.commandMap.get("WATER_MAX").getMethod());
                break;
        }


        LogUtil.e("json", JSON.toJSONString(commandMap));

        CommandUtils.pushCommand((MachineActivity) getActivity(), mDevice, commandMap);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so it overrides the full width set in onCreateDialog. For a 1080
        // px screen width, (int)(1080 * 0.95) gives 1026 px, with the height wrapping the content.
        Window window = getDialog().getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.BottomInAndOutStyle;
        int widthInt = (int) (ScreenUtil.getRealWidth() * 0.95);
        window.setLayout(widthInt, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAttributes(lp);
    }

    /**
     * Callback used only by OK in appointment mode.
     */
    public void setModelSelected(OnG4AppointmentModelSelected modelSelected) {
        this.modelSelected = modelSelected;
    }


    /**
     * 预约时t
     *
     * @param context
     * @param pointModelType
     * @return
     */
    public static String[] getAppoinModel(Context context, String pointModelType) {
        LogUtil.e("CustomPatternPointmodeType", pointModelType);
        String g3Fan = "";
        String g3Water = "";
        String g3FanType4 = "";
        String g3WaterType4 = "";
        String[] modelArray = new String[2];
        if (pointModelType == null) {
            modelArray[0] = "";
            modelArray[1] = "";
            return modelArray;
        }
        String[] split = pointModelType.split("/");
        if (split != null && split.length >= 2) {
            switch (split[0]) {
                case "closed":
                    g3Fan = context.getResources().getString(R.string.laser_close);
                    g3FanType4 = "closed";
                    break;
                case "small":
                    g3Fan = context.getResources().getString(R.string.silence_mode);
                    g3FanType4 = "small";
                    break;
                case "normal":
                    g3Fan = context.getResources().getString(R.string.Gentle_mode);
                    g3FanType4 = "normal";
                    break;
                case "strong":
                    g3Fan = context.getResources().getString(R.string.The_standard_model);
                    g3FanType4 = "strong";
                    break;
            }

            switch (split[1]) {
                case "closed":
                    g3Water = context.getResources().getString(R.string.laser_close);
                    g3WaterType4 = "closed";
                    break;
                case "low":
                    g3Water = context.getResources().getString(R.string.laser_low);
                    g3WaterType4 = "low";
                    break;
                case "middle":
                    g3Water = context.getResources().getString(R.string.laser_medium);
                    g3WaterType4 = "middle";
                    break;
                case "high":
                    g3Water = context.getResources().getString(R.string.laser_high);
                    g3WaterType4 = "high";
                    break;
                // Unknown water words default their raw value to "middle", while the display text
                // stays empty.
                default:
                    g3WaterType4 = "middle";
                    break;
            }
            modelArray[0] = g3Fan + "/" + g3Water;
            modelArray[1] = g3FanType4 + "/" + g3WaterType4;
            return modelArray;
        }
        modelArray[0] = "";
        modelArray[1] = "";
        return modelArray;

    }


    /**
     * Both methods have empty defaults, so a caller overrides only the form it needs. OK picks the
     * three-argument form when an areaId is set.
     */
    public interface OnG4AppointmentModelSelected {

        default void onSelected(String modelStr1, String modelStr2) {

        }

        default void onSelected(String areaId, String modelStr1, String modelStr2) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so no bean is delivered to a destroyed
        // dialog.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fluent setters read when the view is created, so they must run before showDialogFragment.
     */
    public G4ESeriesModelSelectionDialog setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public G4ESeriesModelSelectionDialog setPid(String pid) {
        this.pid = pid;
        return this;
    }


    /**
     * Chooses appointment mode. Changing it after the view exists does not redo initView or
     * initEvent.
     */
    public G4ESeriesModelSelectionDialog setAppoinModeSelected(boolean appoinModeSelected) {
        isAppoinModeSelected = appoinModeSelected;
        return this;
    }

    /**
     * Shows through the given transaction and returns this, so configuration and showing can be
     * chained.
     */
    public G4ESeriesModelSelectionDialog showDialogFragment(FragmentTransaction fragmentTransaction, String tag) {
        show(fragmentTransaction, tag);
        return this;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Presets the water level returned in appointment mode when the user does not touch the water
     * selector.
     */
    public void setWaterType(String waterType) {
        this.waterType = waterType;
    }

    public G4ESeriesModelSelectionDialog setModelTitle(String modelTitle) {
        this.modelTitle = modelTitle;
        return this;
    }

    public G4ESeriesModelSelectionDialog setDeepClean(boolean isDeepClean) {
        this.isDeepClean = isDeepClean;
        return this;
    }

    /**
     * Reads the deep-clean switch, so it is valid only after onCreateView has bound swDepthClean.
     * Before that the field is null.
     */
    public boolean isDeepClean() {
        return swDepthClean.isChecked();
    }
}
