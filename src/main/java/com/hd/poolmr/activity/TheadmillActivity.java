/*
 * Runs the control screen for one exercise machine that reports time, distance, calories, steps
 * and speed, identified by the devId extra. Taps build one-entry maps from data-point id to value
 * and send them through CommandUtils.pushCommand on mDevice. Device updates for this devId go to
 * CommandUtils.parseCommand, and the EventBus subscribers redraw the screen on the main thread
 * from the typed beans they receive. initViewData must run first because it registers with
 * EventBus and creates mDevice and the pickers that later handlers use. Each onResume checks
 * Bluetooth, then either replays cached data points or starts a forced connection guarded by a
 * 30-second timer, and the mode, isShowDialog and isConnect fields are shared between clicks,
 * subscribers and listener callbacks.
 */
package com.hd.poolmr.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AirFryCookTempBean;
import com.hd.poolmr.bean.AirFryCookTimeBean;
import com.hd.poolmr.bean.AirFryFaultBean;
import com.hd.poolmr.bean.AirFryCurTempBean;
import com.hd.poolmr.bean.AirFryModelBean;
import com.hd.poolmr.bean.AirFryRemainTimeBean;
import com.hd.poolmr.bean.AirFrySwitchBean;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.CustomBean;
import com.hd.poolmr.bean.FrontSoundBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.PM25Bean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.VolumeBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.NumberPickerDialog;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.OptionPickerDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 及步机的控制主页面
 */
public class TheadmillActivity extends BaseActivity implements OfflineDialog.FragmentInteraction {


    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_mile)
    TextView mTvMile;
    @BindView(R.id.tv_calori)
    TextView mTvCalori;
    @BindView(R.id.tv_target_time)
    TextView mTvTargetTime;
    @BindView(R.id.tv_target_mile)
    TextView mTvTargetMile;
    @BindView(R.id.ll_target_time)
    LinearLayout mLayoutTime;
    @BindView(R.id.ll_target_mile)
    LinearLayout mLayoutMile;
    @BindView(R.id.tv_target_calori)
    TextView mTvTargetCalori;
    @BindView(R.id.ll_target_calori)
    LinearLayout mLayoutCalori;
    @BindView(R.id.layout_scroll)
    ScrollView mScrollView;
    @BindView(R.id.tv_mode)
    TextView mTvMode;
    @BindView(R.id.tv_mode_auto)
    TextView mTvModeAuto;
    @BindView(R.id.tv_mode_time)
    TextView mTvModeTime;
    @BindView(R.id.tv_mode_mile)
    TextView mTvModeMile;
    @BindView(R.id.tv_mode_calori)
    TextView mTvModeCalori;
    @BindView(R.id.layout_speed)
    LinearLayout mLayoutSpeed;
    @BindView(R.id.layout_sport)
    LinearLayout mLayoutSport;
    @BindView(R.id.theadmill_anim)
    ImageView mIvAnim;
    /**
     * Frame animation taken from the background of mIvAnim in initViewData, and started or stopped
     * by getSwitchStatus; it is null when the image has no background.
     */
    private AnimationDrawable anim;
    @BindView(R.id.tv_sport_time)
    TextView mTvSportTime;
    @BindView(R.id.tv_sport_mile)
    TextView mTvSportMile;
    @BindView(R.id.tv_sport_calori)
    TextView mTvSportCalori;
    @BindView(R.id.tv_sport_speed)
    TextView mTvSportSpeed;
    @BindView(R.id.tv_sport_step)
    TextView mTvSportStep;
    @BindView(R.id.layout_normal)
    LinearLayout mLayoutNormal;
    @BindView(R.id.iv_machine)
    ImageView mIvMachine;

    /**
     * Device id from the launching intent; the device handle, connection builder, listener filters
     * and the screens opened from here all key on it.
     */
    private String devId;
    /**
     * The three number pickers are created together in initViewData, so a non-null timePicker is
     * used elsewhere as proof that all three exist.
     */
    private NumberPickerDialog caloriPicker;
    private NumberPickerDialog milePicker;
    private NumberPickerDialog timePicker;
    private OptionPickerDialog modePicker;

    /**
     * Device handle created in registerDevice; every outgoing command is pushed through it, and
     * onDestroy releases it.
     */
    private IThingDevice mDevice;
    private int curMode = 0; //0:自动，1:时间，2:里程，3:热量

    /**
     * Set by a tap on a manual mode so that the next matching mode report opens that mode's target
     * picker; each manual case in getMode clears it after use.
     */
    private boolean isShowDialog = false;
    /**
     * Created with the activity on the main thread, so its posted runnables, including the
     * connection timer's result, run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Last known mode string. A tap sets it before the device answers, and every mode report
     * overwrites it; getMode compares against it to spot a change of mode.
     */
    private String mode = "Automatic";
    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;
    @BindView(R.id.lay_back)
    FrameLayout layBack;
    @BindView(R.id.lay_setting)
    FrameLayout laySetting;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_theadmill;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // Registration comes before the device listener is attached so the subscribers are active
        // first; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Sizes the placeholder view to the status bar height by changing its layout params object
        // in place.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusHeight();
        // Must be read before registerDevice and connectDevice, which both use it.
        devId = getIntent().getStringExtra("devId");

        registerDevice();

        // The name is shown only when the global device bean and its name are set; refreshLayout
        // replaces it on a rename event.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null) {
            tvDeviceName.setText(Constant.deviceBean.getName());
        }
        // The cast requires the image's background to be an AnimationDrawable.
        anim = (AnimationDrawable) mIvAnim.getBackground();

        // These instances are reused for every later show, and each caller sets its own listener
        // on them before use.
        timePicker = new NumberPickerDialog();
        milePicker = new NumberPickerDialog();
        caloriPicker = new NumberPickerDialog();
        modePicker = new OptionPickerDialog();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean modifyDeviceBean) {
        // Updates the title when a rename is posted on EventBus.
        tvDeviceName.setText(modifyDeviceBean.getName());
    }

    @OnClick({2131428103, 2131428365, 2131428418, 2131428417, 2131428416, 2131428390, 2131429412, 2131427958,
            2131427974, 2131428158, 2131428411, 2131429279, 2131429284, 2131429282, 2131429280})
    public void onViewClicked(View view) {
        // Each case either navigates or sends one data-point value; the on-screen result of a
        // command normally comes back later through the subscribers.
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.lay_setting:
                // Constant.deviceBean must be non-null here, since its share flag and name are
                // read without a check; uuid is passed on unchanged from this activity's intent.
                String uuid = getIntent().getStringExtra("uuid");
                Intent intent = new Intent(getActivity(), NormalInfoActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("pid", Constant.curPid);
                intent.putExtra("isShare", Constant.deviceBean.isShare);
                intent.putExtra("devName", Constant.deviceBean.name);
                intent.putExtra("uuid", uuid);
                startActivity(intent);
                break;
            case R.id.tv_mode_auto:
                // Each mode tap stores mode before the device confirms it. The echoed report then
                // matches, so getMode does not close the picker it is about to open. Only the
                // manual modes set isShowDialog.
                mode = "Automatic";
                HashMap<String, Object> data = new HashMap<>();
                data.put("3", "Automatic");
                CommandUtils.pushCommand(mDevice, data);
                break;
            case R.id.tv_mode_time:
                mode = "Manual_time";
                HashMap<String, Object> data1 = new HashMap<>();
                data1.put("3", "Manual_time");
                CommandUtils.pushCommand(mDevice, data1);
                isShowDialog = true;
                break;
            case R.id.tv_mode_mile:
                mode = "Manual_mileage";
                HashMap<String, Object> data2 = new HashMap<>();
                data2.put("3", "Manual_mileage");
                CommandUtils.pushCommand(mDevice, data2);
                isShowDialog = true;
                break;
            case R.id.tv_mode_calori:
                mode = "Manual_calorie";
                HashMap<String, Object> data3 = new HashMap<>();
                data3.put("3", "Manual_calorie");
                CommandUtils.pushCommand(mDevice, data3);
                isShowDialog = true;
                break;
            case R.id.tv_stop:
                // Sends false on data point 2 now and again after 100 ms, then shows a waiting
                // dialog that getSwitchStatus dismisses. It also resets the labels and mode
                // buttons to the automatic look, but mode and curMode keep their values until the
                // next mode report.
                HashMap<String, Object> data4 = new HashMap<>();
                data4.put("2", false);
                CommandUtils.pushCommand(mDevice, data4);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> data5 = new HashMap<>();
                        data5.put("2", false);
                        CommandUtils.pushCommand(mDevice, data5);
                    }
                }, 100);

                showWaitingDialog(getResources().getString(R.string.theadmill_stop), true);
                mTvTime.setText(getResources().getString(R.string.theadmill_remaintime));
                mTvMile.setText(getResources().getString(R.string.theadmill_mile));
                mTvCalori.setText(getResources().getString(R.string.theadmill_calori));

                mTvMode.setText(getResources().getString(R.string.theadmill_mode_auto));
                mTvModeAuto.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvModeAuto.setTextColor(Color.parseColor("#FFFFFF"));
                mTvModeTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeTime.setTextColor(Color.parseColor("#000000"));
                mTvModeMile.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeMile.setTextColor(Color.parseColor("#000000"));
                mTvModeCalori.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeCalori.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.ll_clean:
                // Zeroes the four sport counters and sends true on data point 2; the waiting
                // dialog closes when getSwitchStatus receives the switch state.
                mTvSportTime.setText("0");
                mTvSportMile.setText("0");
                mTvSportCalori.setText("0");
                mTvSportStep.setText("0");
                showWaitingDialog(getResources().getString(R.string.theadmill_starting), true);
                HashMap<String, Object> data5 = new HashMap<>();
                data5.put("2", true);
                CommandUtils.pushCommand(mDevice, data5);
                break;
            case R.id.ll_target_time:
                // The target rows can be tapped only in their matching mode (see setAlpha). The
                // chosen value is shown with its unit and sent on data point 6 in whole minutes.
                timePicker.show(getSupportFragmentManager(), "time");
                timePicker.setListener(new NumberPickerDialog.onValueChangeListener() {
                    @Override
                    public void getValue(int value) {
                        mTvTargetTime.setText(value + getResources().getString(R.string.theadmill_unit_min));
                        HashMap<String, Object> data6 = new HashMap<>();
                        data6.put("6", Integer.valueOf(value));
                        CommandUtils.pushCommand(mDevice, data6);
                    }
                });
                // show() commits the dialog fragment asynchronously, so the range, 5 to 60 in
                // steps of 1, is applied after 300 ms to let the dialog build its views first.
                mHandler.postDelayed(() -> {
                    timePicker.setValue(5, 60, 1);
                }, 300);
                break;
            case R.id.ll_target_mile:
                // Same flow for distance: the value goes to data point 7 in whole km, with a range
                // of 1 to 60.
                milePicker.show(getSupportFragmentManager(), "mile");
                milePicker.setListener(new NumberPickerDialog.onValueChangeListener() {
                    @Override
                    public void getValue(int value) {
                        mTvTargetMile.setText(value + getResources().getString(R.string.theadmill_unit_km));
                        HashMap<String, Object> data7 = new HashMap<>();
                        data7.put("7", Integer.valueOf(value));
                        CommandUtils.pushCommand(mDevice, data7);
                    }
                });

                mHandler.postDelayed(() -> {
                    milePicker.setValue(1, 60, 1);
                }, 300);
                break;
            case R.id.ll_target_calori:
                // Calorie target goes to data point 111, with a range of 20 to 990 in steps of 10.
                caloriPicker.show(getSupportFragmentManager(), "mile");
                caloriPicker.setListener(new NumberPickerDialog.onValueChangeListener() {
                    @Override
                    public void getValue(int value) {
                        mTvTargetCalori.setText(value + getResources().getString(R.string.theadmill_unit_kalori));
                        HashMap<String, Object> data6 = new HashMap<>();
                        data6.put("111", Integer.valueOf(value));
                        CommandUtils.pushCommand(mDevice, data6);
                    }
                });
                mHandler.postDelayed(() -> {
                    caloriPicker.setValue(20, 990, 10);
                }, 300);
                break;
            case R.id.ll_statistics:
                // Opens the statistics screen with the same device id, pid and share flag.
                Intent intentStatistics = new Intent(getActivity(), TheadmillChartActivity.class);
                intentStatistics.putExtra("devId", devId);
                intentStatistics.putExtra("pid", Constant.curPid);
                intentStatistics.putExtra("isShare", Constant.deviceBean.isShare);
                startActivity(intentStatistics);
                break;
            case R.id.iv_minus:
                // Speed is displayed with one decimal because getSpeed divides the device value by
                // 10, so the text is turned back into tenths before stepping by 5. For example,
                // 2.5 gives 25 - 5 = 20, which is sent on data point 4. At 0.5 the result is 0 and
                // nothing is sent, so the lowest value sent is 5. The text must parse as a number.
                float speedMinus = Float.parseFloat(mTvSportSpeed.getText().toString()) * 10 - 5;
                if (speedMinus >= 5) {
                    HashMap<String, Object> minus = new HashMap<>();
                    minus.put("4", (int) speedMinus);
                    CommandUtils.pushCommand(mDevice, minus);
                }
                break;
            case R.id.iv_plus:
                // Same conversion upward with a cap of 60 tenths: 5.5 gives 55 + 5 = 60 and is
                // sent, while 6.0 gives 65 and is dropped. The int cast truncates any fraction.
                float speedAdd = Float.parseFloat(mTvSportSpeed.getText().toString()) * 10 + 5;
                if (speedAdd <= 60) {
                    HashMap<String, Object> add = new HashMap<>();
                    add.put("4", (int) speedAdd);
                    CommandUtils.pushCommand(mDevice, add);
                }

                break;
        }
    }

    /**
     * Handles a reported on/off state. It closes the waiting dialog from start or stop and any
     * open target picker. It then swaps between the sport layout with the running animation and
     * the normal layout with the still machine image; turning on also zeroes the four sport
     * counters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSwitchStatus(AirFrySwitchBean airFrySwitchBean) {
        dismissWaitingDialog();
        if (timePicker != null) {
            if (timePicker.isVisible()) {
                timePicker.dismiss();
            }
            if (milePicker.isVisible()) {
                milePicker.dismiss();
            }
            if (caloriPicker.isVisible()) {
                caloriPicker.dismiss();
            }
        }
        if (airFrySwitchBean.isOpen) {
            mTvSportTime.setText("0");
            mTvSportMile.setText("0");
            mTvSportCalori.setText("0");
            mTvSportStep.setText("0");
            mLayoutSport.setVisibility(View.VISIBLE);
            mLayoutNormal.setVisibility(View.GONE);
            mIvAnim.setVisibility(View.VISIBLE);
            mIvMachine.setVisibility(View.GONE);
            if (anim != null)
                anim.start();
        } else {
            mLayoutSport.setVisibility(View.GONE);
            mLayoutNormal.setVisibility(View.VISIBLE);
            mIvAnim.setVisibility(View.GONE);
            mIvMachine.setVisibility(View.VISIBLE);
            if (anim != null)
                anim.stop();
        }
    }

    /**
     * Target values arrive in reused beans: curTemp carries the target minutes, remainTime the
     * target km (below) and cookTime the target calories. Each is shown with its unit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTargetTime(AirFryCurTempBean airFryCurTempBean) {
        mTvTargetTime.setText(airFryCurTempBean.curTemp + getResources().getString(R.string.theadmill_unit_min));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTargetMile(AirFryRemainTimeBean airFryRemainTimeBean) {
        mTvTargetMile.setText(airFryRemainTimeBean.remainTime + getResources().getString(R.string.theadmill_unit_km));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTargetCalori(AirFryCookTimeBean airFryCookTimeBean) {
        mTvTargetCalori.setText(airFryCookTimeBean.cookTime + getResources().getString(R.string.theadmill_unit_kalori));
    }

    /**
     * Live session values: time and calories are shown as received, distance and speed are divided
     * by 10 to show one decimal (35 becomes 3.5), and steps come from cookTemp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSingleTime(VolumeBean airFryCookTempBean) {
        mTvSportTime.setText(airFryCookTempBean.getVolume() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSingleMile(PM25Bean pm25Bean) {
        mTvSportMile.setText(pm25Bean.getPm25() / 10F + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSingleCalori(CustomBean bean) {
        mTvSportCalori.setText(bean.getDay() + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSingleStep(AirFryCookTempBean bean) {
        mTvSportStep.setText(bean.cookTemp + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpeed(FrontSoundBean bean) {
        // iv_minus and iv_plus parse this text back, so it must remain a plain number.
        mTvSportSpeed.setText(bean.value / 10F + "");
    }


    /**
     * 获取当前模式
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMode(AirFryModelBean modelBean) {
        // A report naming a different mode than the stored one closes any open picker, whose
        // target belongs to the old mode; a report echoing a just-tapped mode leaves the pickers
        // alone.
        if (!mode.equals(modelBean.model)) {
            if (timePicker != null) {
                if (timePicker.isVisible()) {
                    timePicker.dismiss();
                }
                if (milePicker.isVisible()) {
                    milePicker.dismiss();
                }
                if (caloriPicker.isVisible()) {
                    caloriPicker.dismiss();
                }
            }
        }
        // Stored before the switch; an unknown mode falls to default, so curMode and the result of
        // setAlpha stay as they were.
        mode = modelBean.model;
        switch (modelBean.model) {
            case "Automatic":
                // Automatic hides the speed controls, labels the stats as remaining time, distance
                // and calories, and highlights only the auto button.
                curMode = 0;
                mLayoutSpeed.setVisibility(View.GONE);
                mTvTime.setText(getResources().getString(R.string.theadmill_remaintime));
                mTvMile.setText(getResources().getString(R.string.theadmill_mile));
                mTvCalori.setText(getResources().getString(R.string.theadmill_calori));

                mTvMode.setText(getResources().getString(R.string.theadmill_mode_auto));
                mTvModeAuto.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvModeAuto.setTextColor(Color.parseColor("#FFFFFF"));
                mTvModeTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeTime.setTextColor(Color.parseColor("#000000"));
                mTvModeMile.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeMile.setTextColor(Color.parseColor("#000000"));
                mTvModeCalori.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeCalori.setTextColor(Color.parseColor("#000000"));
                break;
            case "Manual_time":
                // Each manual mode shows the speed controls, highlights its own button and
                // relabels the stat that counts down for that mode.
                curMode = 1;
                mLayoutSpeed.setVisibility(View.VISIBLE);
                mTvTime.setText(getResources().getString(R.string.theadmill_remaintime));
                mTvMile.setText(getResources().getString(R.string.theadmill_mile));
                mTvCalori.setText(getResources().getString(R.string.theadmill_calori));

                mTvMode.setText(getResources().getString(R.string.theadmill_mode_time));
                mTvModeAuto.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeAuto.setTextColor(Color.parseColor("#000000"));
                mTvModeTime.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvModeTime.setTextColor(Color.parseColor("#FFFFFF"));
                mTvModeMile.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeMile.setTextColor(Color.parseColor("#000000"));
                mTvModeCalori.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeCalori.setTextColor(Color.parseColor("#000000"));

                // Only the first report after a tap on this mode opens the picker; later reports
                // with isShowDialog false just redraw. After 300 ms the picker gets a range of 1
                // to 60 with 5 preselected.
                if (isShowDialog) {
                    timePicker.show(getSupportFragmentManager(), "time");
                    timePicker.setListener(new NumberPickerDialog.onValueChangeListener() {
                        @Override
                        public void getValue(int value) {
                            mTvTargetTime.setText(value + getResources().getString(R.string.theadmill_unit_min));
                            HashMap<String, Object> data6 = new HashMap<>();
                            data6.put("6", Integer.valueOf(value));
                            CommandUtils.pushCommand(mDevice, data6);
                        }
                    });

                    mHandler.postDelayed(() -> {
                        timePicker.setTitle(getResources().getString(R.string.theadmill_mode_time), "min");
                        timePicker.setValue(1, 60, 1);
                        timePicker.setDefaultValue(5);
                    }, 300);

                }
                isShowDialog = false;
                break;
            case "Manual_mileage":
                curMode = 2;
                mLayoutSpeed.setVisibility(View.VISIBLE);
                mTvTime.setText(getResources().getString(R.string.theadmill_time));
                mTvMile.setText(getResources().getString(R.string.theadmill_remainmile));
                mTvCalori.setText(getResources().getString(R.string.theadmill_calori));

                mTvMode.setText(getResources().getString(R.string.theadmill_mode_mile));
                mTvModeAuto.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeAuto.setTextColor(Color.parseColor("#000000"));
                mTvModeTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeTime.setTextColor(Color.parseColor("#000000"));
                mTvModeMile.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvModeMile.setTextColor(Color.parseColor("#FFFFFF"));
                mTvModeCalori.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeCalori.setTextColor(Color.parseColor("#000000"));


                // Same as the time case for distance, with a range of 1 to 60 and no preselected
                // value.
                if (isShowDialog) {
                    milePicker.show(getSupportFragmentManager(), "mile");
                    milePicker.setListener(new NumberPickerDialog.onValueChangeListener() {
                        @Override
                        public void getValue(int value) {
                            mTvTargetMile.setText(value + getResources().getString(R.string.theadmill_unit_km));
                            HashMap<String, Object> data7 = new HashMap<>();
                            data7.put("7", Integer.valueOf(value));
                            CommandUtils.pushCommand(mDevice, data7);
                        }
                    });

                    mHandler.postDelayed(() -> {
                        milePicker.setTitle(getResources().getString(R.string.theadmill_mode_mile), "km");
                        milePicker.setValue(1, 60, 1);
                    }, 300);
                }
                isShowDialog = false;
                break;
            case "Manual_calorie":
                curMode = 3;
                mLayoutSpeed.setVisibility(View.VISIBLE);
                mTvTime.setText(getResources().getString(R.string.theadmill_time));
                mTvMile.setText(getResources().getString(R.string.theadmill_mile));
                mTvCalori.setText(getResources().getString(R.string.theadmill_remaincalori));

                mTvMode.setText(getResources().getString(R.string.theadmill_mode_calori));
                mTvModeAuto.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeAuto.setTextColor(Color.parseColor("#000000"));
                mTvModeTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeTime.setTextColor(Color.parseColor("#000000"));
                mTvModeMile.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeMile.setTextColor(Color.parseColor("#000000"));
                mTvModeCalori.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvModeCalori.setTextColor(Color.parseColor("#FFFFFF"));
                // Same flow for calories: a range of 20 to 990 in steps of 10 with 50 preselected,
                // and the value goes to data point 111.
                if (isShowDialog) {
                    caloriPicker.show(getSupportFragmentManager(), "mile");
                    caloriPicker.setListener(new NumberPickerDialog.onValueChangeListener() {
                        @Override
                        public void getValue(int value) {
                            mTvTargetCalori.setText(value + getResources().getString(R.string.theadmill_unit_kalori));
                            HashMap<String, Object> data6 = new HashMap<>();
                            data6.put("111", value);
                            CommandUtils.pushCommand(mDevice, data6);
                        }
                    });
                    mHandler.postDelayed(() -> {
                        caloriPicker.setTitle(getResources().getString(R.string.theadmill_mode_calori), "cal");
                        caloriPicker.setValue(20, 990, 10);
                        caloriPicker.setDefaultValue(50);
                    }, 300);
                }
                isShowDialog = false;
                break;

            default:
                break;

        }
        // Runs after every report so the target rows always follow curMode.
        setAlpha(curMode);

    }

    /**
     * Only the target row for the current mode stays tappable and fully opaque; the other rows are
     * dimmed to 0.3 and made non-clickable, which stops their taps. Mode 0 dims all three rows,
     * and a value outside 0 to 3 changes nothing.
     */
    private void setAlpha(int curMode) {
        switch (curMode) {
            case 0:
                mLayoutTime.setClickable(false);
                mLayoutMile.setClickable(false);
                mLayoutCalori.setClickable(false);
                mLayoutTime.setAlpha(0.3f);
                mLayoutMile.setAlpha(0.3f);
                mLayoutCalori.setAlpha(0.3f);
                break;
            case 1:
                mLayoutTime.setClickable(true);
                mLayoutMile.setClickable(false);
                mLayoutCalori.setClickable(false);
                mLayoutTime.setAlpha(1f);
                mLayoutMile.setAlpha(0.3f);
                mLayoutCalori.setAlpha(0.3f);
                break;
            case 2:
                mLayoutTime.setClickable(false);
                mLayoutMile.setClickable(true);
                mLayoutCalori.setClickable(false);
                mLayoutTime.setAlpha(0.3f);
                mLayoutMile.setAlpha(1f);
                mLayoutCalori.setAlpha(0.3f);
                break;
            case 3:
                mLayoutTime.setClickable(false);
                mLayoutMile.setClickable(false);
                mLayoutCalori.setClickable(true);
                mLayoutTime.setAlpha(0.3f);
                mLayoutMile.setAlpha(0.3f);
                mLayoutCalori.setAlpha(1f);
                break;

        }

    }

    private void setCleanSwitchState(CleanSwtichBean switchOB) {
        boolean state = (boolean) switchOB.getStatus();
    }


    /**
     * One fault dialog is reused for every fault, so repeated reports update a single dialog
     * rather than stacking new ones.
     */
    private FaultDialog faultDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(AirFryFaultBean event) {
        // The treadmill reports its fault bits on dp "14", which CommandUtils posts as an
        // AirFryFaultBean. MapUtils.getFault maps the raw fault to 1 to 4. Any other result shows
        // no dialog.
        switch (MapUtils.getFault(event.fault)) {
            case 1:
                showFaultDialog(getString(R.string.theadmill_fault_1));
                break;
            case 2:
                showFaultDialog(getString(R.string.theadmill_fault_2));
                break;
            case 3:
                showFaultDialog(getString(R.string.theadmill_fault_3));
                break;
            case 4:
                showFaultDialog(getString(R.string.theadmill_fault_4));
                break;

        }
    }

    /**
     * Creates the dialog on first use and otherwise only swaps its message, then shows it if it is
     * not already showing.
     */
    private void showFaultDialog(String msg) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(mContext, msg);
        } else {
            faultDialog.setValue(msg);

        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }

    }

    /**
     * Watchdog state for connecting: timer and timerTask hold the one-shot check from createTiemr,
     * and isConnect, once true, keeps that check silent.
     */
    private Timer timer;
    private TimerTask timerTask;
    private FaultDialog blueDialog;
    private boolean isStarting;
    private boolean isConnect;

    /**
     * Starts a one-shot 30-second watchdog, cancelling any earlier one so only one is pending. If
     * isConnect is still false when it fires, the work is posted to mHandler because Timer runs
     * tasks on its own thread. A Connect Fail dialog then appears, and its button goes back;
     * exceptions while showing it are ignored.
     */
    private void createTiemr() {
        if (timer != null) {
            timer.cancel();
        }
        isConnect = false;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isConnect) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissWaitingDialog();
                            try {
                                FaultDialog dialog = new FaultDialog(TheadmillActivity.this, "Connect Fail", new FaultDialog.OnClick() {
                                    @Override
                                    public void confirm() {
                                        onBackPressed();
                                    }
                                });
                                dialog.show();
                            } catch (Exception exception) {

                            }

                        }
                    });

                }
            }
        };
        // 30000 ms matches the scan timeout given to the connect builder in connectDevice.
        timer.schedule(timerTask, 30000);
    }


    /**
     * Returns true only when an adapter exists and is enabled. With the adapter off it shows a
     * dialog whose button opens the system Bluetooth settings, and since onResume calls
     * connectDevice again, coming back from settings retries. With no adapter it returns false and
     * shows nothing.
     */
    private boolean checkBluetoothValid() {
        BluetoothAdapter blueAdapter = BluetoothAdapter.getDefaultAdapter();
        if (blueAdapter != null) {
            if (blueAdapter.isEnabled()) {
                return true;
            } else {
                blueDialog = new FaultDialog(this, "请打开蓝牙", new FaultDialog.OnClick() {
                    @Override
                    public void confirm() {
                        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        blueDialog.dismiss();
                    }
                });
                blueDialog.show();
                return false;
            }
        }
        return false;

    }


    @Override
    protected void onResume() {
        // Runs on every return to the screen, so each resume repeats the Bluetooth check and
        // possibly a new connect attempt.
        super.onResume();
        connectDevice();
    }

    private void connectDevice() {
        // When the device is already reachable over local Bluetooth, it sends true on data point
        // 102, replays the cached data points to fill the screen and marks the field connected.
        // Otherwise it starts the watchdog, shows the waiting dialog and requests a forced direct
        // connection; onStatusChanged marks the connection when the device comes online.
        if (checkBluetoothValid()) {
            // This local variable shadows the isConnect field. The field is cleared by createTiemr
            // and set only in the else branch or by onStatusChanged.
            boolean isConnect = ThingHomeSdk.getBleManager().isBleLocalOnline(devId);
            if (!isConnect) {
                createTiemr();
                showWaitingDialog("Connecting", true);
                List<BleConnectBuilder> builders = new ArrayList<>();
                BleConnectBuilder builder = new BleConnectBuilder();
                builder.setDevId(devId);
                builder.setDirectConnect(true);
                builder.setScanTimeout(30000);
                builder.setLevel(BleConnectBuilder.Level.FORCE);
                builders.add(builder);
                ThingHomeSdk.getBleManager().connectBleDevice(builders);
            } else {
                HashMap<String, Object> map = new HashMap<>();
                map.put("102", true);
                CommandUtils.pushCommand(mDevice, map);
                getCommandMsg();
                this.isConnect = true;
            }
        }

    }

    /**
     * Creates the device handle and listens for its events. Each callback's devId parameter hides
     * the field, so the field is reached through TheadmillActivity.this.devId.
     */
    private void registerDevice() {
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("Jim1", "deviceId" + TheadmillActivity.this.devId + "---devId:" + devId);
                // Only updates for this screen's device are parsed, and they use the global
                // current pid.
                if (TheadmillActivity.this.devId.equals(devId)) {
                    CommandUtils.parseCommand(dpStr, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Jim", "onRemoved----" + devId);
                // On removal of this device, it shows a toast, opens the home screen and posts
                // RefreshBean on EventBus.
                if (TheadmillActivity.this.devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Jim", "onStatusChanged----" + devId + "----" + online);
                // Going offline closes the screen. Coming online sets isConnect so a pending
                // watchdog stays silent, replays cached data points, dismisses the connecting
                // dialog and posts RefreshBean. It then sends true on data point 102, as the
                // already-connected path in connectDevice does.
                if (!online) {
                    finishActivity();
                } else {
                    isConnect = true;
                    getCommandMsg();
                    setOnLineState(online);
                    dismissWaitingDialog();
                    EventBus.getDefault().post(new RefreshBean());
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("102", true);
                    CommandUtils.pushCommand(mDevice, map);
                }
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Log.i("Jim", "onNetworkStatusChanged----" + devId + "-----" + status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                Log.i("Jim", "onDevInfoUpdate----" + devId);
            }
        });


    }

    /**
     * Serialises the cached data points held by DeviceManager to JSON and runs them through
     * parseCommand with its current pid, so the screen is redrawn from the last known values
     * without waiting for a device update. Nothing happens when no cached record exists, and any
     * exception is printed and ignored.
     */
    private void getCommandMsg() {
        try {
            if (DeviceManager.getInstance().getDB() != null) {
                CommandUtils.parseCommand(JSON.toJSONString(DeviceManager.getInstance().getDB().getDps()),
                        DeviceManager.getInstance().getCurrentPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when offline: it shows OfflineDialog with a fade transition through a fragment
     * transaction, and the dialog's Confirm callback below goes back. Exceptions while showing are
     * printed and ignored.
     */
    private void setOnLineState(boolean online) {
        if (!online) {
            try {
                OfflineDialog dialog = new OfflineDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "df");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Tears down EventBus, the device listener and the device handle, then cancels the
        // watchdog timer, which drops a pending check so it cannot post a dialog after the screen
        // is gone.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void Confirm() {
        // OfflineDialog callback; confirming leaves the screen.
        onBackPressed();
    }
}
