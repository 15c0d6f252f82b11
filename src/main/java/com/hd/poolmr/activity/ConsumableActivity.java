/*
 * Shows the wear of a cleaning device's consumables (side brush, roll brush, filter, sensor, mop)
 * and lets the user reset each one. onCreate picks which rows and icons to show from the current
 * device pid, creates the device handle from the "devId" intent extra, and then fills the rows
 * from cached data points, either through sendCommand 200 ms later or through getAirCustom for air
 * purifiers. Live updates arrive as EventBus events handled by getConsumable and the CustomBean
 * getAirCustom overload. Reset buttons open a confirm dialog whose action pushes a command through
 * CommandUtils. On laser models (D800 or W0200 lists) a successful reset re-requests "gettime"
 * after 2 seconds.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.ConsumableBean;
import com.hd.poolmr.bean.CustomBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.BottomDialog;
import com.hd.poolmr.utils.CommandUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Laser models keep consumable wear as used seconds and turn it into a remaining percentage with
 * getLifePercentage. Other models already store a percentage, and the screen shows it with a "%"
 * appended.
 */
public class ConsumableActivity extends BaseActivity {
    /**
     * Device handle from the SDK, created in initData. Every reset command and getTime use it, and
     * onDestroy releases it, so it must exist before any of them runs.
     */
    private IThingDevice mDevice;
    private String devId;
    /**
     * Created on the thread that builds the activity. It runs the delayed sendCommand and getTime
     * calls, and onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_brush_life)
    TextView mTvBrushLife;
    @BindView(R.id.tv_rollbrush_life)
    TextView mTvRollBrushLife;
    @BindView(R.id.tv_hepa_life)
    TextView mTvHepaLife;
    @BindView(R.id.tv_brush_name)
    TextView tvBrushName;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_rollbrush_day)
    TextView mTvRollBrushDay;
    @BindView(R.id.tv_hepa_day)
    TextView mTvHepaDay;
    @BindView(R.id.tv_mop_life)
    TextView tvMopLife;
    @BindView(R.id.tv_mop_day)
    TextView tvMopDay;
    @BindView(R.id.tv_sensor_life)
    TextView tvSensorLife;
    @BindView(R.id.tv_sensor_day)
    TextView tvSensorDay;

    /**
     * Set only in onCreate when the pid is in W0200List. sendCommand uses it to choose which data
     * point holds the sensor counter.
     */
    private boolean isW0200 = false;
    /**
     * Compared with the current pid in sendCommand. That pid reads the sensor life from data point
     * 159, like W0200 models.
     */
    private String L1Pid = "cvoqmarpbllfcpnq";
    /**
     * This pid gets its own icon set in onCreate and may fall back to data point 147 for sensor
     * life in sendCommand.
     */
    private String customPid = "lequtrnbkzoozzmt";

    @BindView(R.id.tv_hepa)
    TextView tvHepa;
    @BindView(R.id.tv_mop)
    TextView tvMop;
    @BindView(R.id.tv_sensor)
    TextView tvSensor;
    @BindView(R.id.tv_rollbrush)
    TextView tvRollbrush;

    @BindView(R.id.iv_brush)
    ImageView ivBrush;
    @BindView(R.id.iv_sensor)
    ImageView ivSensor;
    @BindView(R.id.iv_mop)
    ImageView ivMop;
    @BindView(R.id.iv_hepa)
    ImageView ivHepa;
    @BindView(R.id.lay_mop)
    LinearLayout layMop;
    @BindView(R.id.view_mop)
    View viewMop;
    @BindView(R.id.iv_rollbrush)
    ImageView ivRollbrush;
    @BindView(R.id.lay_sensor)
    LinearLayout laySensor;
    @BindView(R.id.view_sensor)
    View viewSensor;
    @BindView(R.id.relativelayout_brush)
    RelativeLayout relativelayoutBrush;
    @BindView(R.id.layout_brush)
    LinearLayout layoutBrush;
    @BindView(R.id.relativelayout_rollbrush)
    RelativeLayout relativelayoutRollbrush;
    @BindView(R.id.layout_rollbrush)
    LinearLayout layoutRollbrush;
    @BindView(R.id.relativelayout_hepa)
    RelativeLayout relativelayoutHepa;
    @BindView(R.id.layout_hepa)
    LinearLayout layoutHepa;
    @BindView(R.id.relativelayout_mop)
    RelativeLayout relativelayoutMop;
    @BindView(R.id.relativelayout_sensor)
    RelativeLayout relativelayoutSensor;

    @BindView(R.id.line_3)
    View line3;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_consumable;
    }

    /**
     * Each pid check reads DeviceManager's current pid again, and later blocks override earlier
     * ones. For example, a G4 pid hides the sensor row even if an earlier block made it visible,
     * and the custom pid replaces icons set by the W0200 block.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first reading so getConsumable and getAirCustom events are caught.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);

        // Every pid outside the D800 list gets the g1 sensor icon. W0200 pids then get the w2 icon
        // in the block below.
        if (!Constant.D800List.contains(DeviceManager.getInstance().getCurrentPid())) {
            ivSensor.setBackgroundResource(R.drawable.icon_sensor_g1);
        }
        if (Constant.D500List.contains(DeviceManager.getInstance().getCurrentPid()) ||
                Constant.D800List.contains(DeviceManager.getInstance().getCurrentPid()) ||
                Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            laySensor.setVisibility(View.VISIBLE);
        }
        // W0200 models also show the mop row and divider and swap in their own brush, filter and
        // sensor icons.
        if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            isW0200 = true;
            layMop.setVisibility(View.VISIBLE);
            viewMop.setVisibility(View.VISIBLE);
            ivBrush.setBackgroundResource(R.drawable.brush_icon_w2);
            ivHepa.setBackgroundResource(R.drawable.hepa_icon_w2);
            ivSensor.setBackgroundResource(R.drawable.icon_sensor_w2);
        }

        // Must run before any command can be sent, because it creates mDevice from the "devId"
        // extra.
        initData();

        // Vacuum-type devices fill their rows 200 ms later through sendCommand. Air purifiers hide
        // the two brush rows and reuse the filter row as the air filter, filled at once from data
        // point 16.
        if (!Constant.airPurifierList.contains(DeviceManager.getInstance().getCurrentPid())) {
            mHandler.postDelayed(() -> sendCommand(), 200);
        } else {
            layoutBrush.setVisibility(View.GONE);
            layoutRollbrush.setVisibility(View.GONE);
            mTvHepaDay.setVisibility(View.GONE);

            ivHepa.setImageResource(R.drawable.air_filter);
            tvHepa.setText(getResources().getString(R.string.air_hepa));
            viewMop.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            getAirCustom();
        }

        // custom pid icons
        if (customPid.equals(DeviceManager.getInstance().getCurrentPid())) {
            ivBrush.setBackgroundResource(R.drawable.custom_1);
            ivRollbrush.setBackgroundResource(R.drawable.custom_2);
            ivHepa.setBackgroundResource(R.drawable.custom_3);
            ivSensor.setBackgroundResource(R.drawable.custom_4);
        }

        // Runs after the sensor and mop rows may have been shown above, so G4 pids always end with
        // only the side brush and filter rows.
        if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
            layoutRollbrush.setVisibility(View.GONE);
            layMop.setVisibility(View.GONE);
            laySensor.setVisibility(View.GONE);
        }

        // s1d
        if (Constant.curPid.equals("xm7ybmwlojzmrlno") || Constant.curPid.equals("jatjgr4ahsiimg7u")) {
            // The pid here is read from Constant.curPid, not from DeviceManager as in the checks
            // above.
            ivRollbrush.setBackgroundResource(R.drawable.icon_s1d_brush);
        }
    }

    /**
     * Clearing the handler drops any pending sendCommand or getTime run, so none fires after the
     * screen is gone. The device listener is removed and the handle is destroyed after that.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    /**
     * Reads the device id passed in by the caller and builds a new SDK device instance for it. A
     * missing extra passes null to the SDK.
     */
    private void initData() {
        devId = getIntent().getStringExtra("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
    }

    /**
     * Each button opens a BottomDialog and does nothing until the dialog runs the given action.
     * Laser models send a plain string on data point 115. Other vacuums look up the data point and
     * value in Constant.commandMap by name.
     */
    @OnClick({R.id.tv_reset_brush, R.id.tv_reset_hepa, R.id.tv_reset_mop, R.id.tv_reset_roll, R.id.tv_reset_sensor})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_brush:
                //清扫刷
                BottomDialog mBottomDialog = new BottomDialog(this, getResources().getString(R.string.reset_brush), () -> {
                    // Non-laser path: a missing "RESET_BRUSH" entry would throw inside the try, be
                    // printed, and send nothing. Failures from the device show no message here.
                    if (!isLaser()) {
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put(Constant.commandMap.get("RESET_BRUSH").getDp(), Constant.commandMap.get("RESET_BRUSH").getMethod());
                            CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                }

                                @Override
                                public void onFail(String message) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Laser path: the command word goes on data point 115. After success,
                        // getTime runs after 2 seconds to ask the device again.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("115", "resetsidebrush");
                        CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onFail(String message) {
                                showOneToast(message);
                            }

                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                                mHandler.postDelayed(() -> ConsumableActivity.this.getTime(), 2000);
                            }
                        });
                    }

                });
                mBottomDialog.show();
                break;
            case R.id.tv_reset_hepa:
                //高效滤网
                mBottomDialog = new BottomDialog(this, getResources().getString(R.string.reset_heap), () -> {
                    // Air purifiers reset the filter by writing true to data point 11 instead of
                    // using the vacuum commands.
                    if (Constant.airPurifierList.contains(DeviceManager.getInstance().getCurrentPid())) {
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("11", true);
                            CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                                @Override
                                public void onFail(String message) {
                                    showOneToast(message);
                                }

                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (!isLaser()) {
                            try {
                                HashMap<String, Object> map = new HashMap<>();
                                map.put(Constant.commandMap.get("RESET_HEPA").getDp(), Constant.commandMap.get("RESET_HEPA").getMethod());
                                CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                                    @Override
                                    public void onSuccess() {
                                        showOneToast(getString(R.string.reset_success));
                                    }

                                    @Override
                                    public void onFail(String message) {

                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("115", "resetfilter");
                            CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                                @Override
                                public void onFail(String message) {
                                    showOneToast(message);
                                }

                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                    mHandler.postDelayed(() -> ConsumableActivity.this.getTime(), 2000);
                                }
                            });
                        }
                    }
                });
                mBottomDialog.show();
                break;
            case R.id.tv_reset_mop:
                //拖布
                mBottomDialog = new BottomDialog(this, getResources().getString(R.string.reset_mop), () -> {
                    // The mop reset always uses the data point 115 string, with no laser check,
                    // unlike the other reset buttons.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("115", "resetmop");
                    CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                        @Override
                        public void onFail(String message) {
                            showOneToast(message);
                        }

                        @Override
                        public void onSuccess() {
                            showOneToast(getString(R.string.reset_success));
                            mHandler.postDelayed(() -> ConsumableActivity.this.getTime(), 2000);
                        }
                    });
                });
                mBottomDialog.show();
                break;
            case R.id.tv_reset_roll:
                //滚刷
                mBottomDialog = new BottomDialog(this, getResources().getString(R.string.reset_rollbrush), () -> {
                    if (!isLaser()) {
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put(Constant.commandMap.get("RESET_ROLL_BRUSH").getDp(), Constant.commandMap.get("RESET_ROLL_BRUSH").getMethod());
                            CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                }

                                @Override
                                public void onFail(String message) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("115", "resetmainbrush");
                        CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onFail(String message) {
                                showOneToast(message);
                            }

                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                                mHandler.postDelayed(() -> ConsumableActivity.this.getTime(), 2000);
                            }
                        });
                    }
                });
                mBottomDialog.show();
                break;
            case R.id.tv_reset_sensor:
                // Same structure as the brush reset, using the "RESET_SENSOR" entry or the
                // "resetsensors" word.
                mBottomDialog = new BottomDialog(this, getResources().getString(R.string.reset_sensor), () -> {
                    if (!isLaser()) {
                        try {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put(Constant.commandMap.get("RESET_SENSOR").getDp(), Constant.commandMap.get("RESET_SENSOR").getMethod());
                            CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    showOneToast(getString(R.string.reset_success));
                                }

                                @Override
                                public void onFail(String message) {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("115", "resetsensors");
                        CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onFail(String message) {
                                showOneToast(message);
                            }

                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                                mHandler.postDelayed(() -> ConsumableActivity.this.getTime(), 2000);
                            }
                        });
                    }
                });
                mBottomDialog.show();
                break;
        }
    }

    //滤网
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAirCustom(CustomBean customBean) {
        // Event path for the filter: CustomBean.getDay() fills the filter_life format string,
        // replacing the value set by the private overload.
        mTvHepaLife.setText(String.format(getResources().getString(R.string.filter_life), String.valueOf(customBean.getDay())));
    }

    /**
     * First reading for air purifiers, taken from the cached data point 16. A stored value that is
     * not an Integer fails the cast.
     */
    private void getAirCustom() {
        Integer day = (Integer) DeviceManager.getInstance().getDB().getDps().get("16");
        mTvHepaLife.setText(String.format(getResources().getString(R.string.filter_life), day + ""));
    }


    /**
     * Despite its name, it sends nothing. It only reads cached data points and writes the labels.
     * The day labels match the totals in hours: 540000 s is 150 h, 1080000 s is 300 h and 108000 s
     * is 30 h.
     */
    private void sendCommand() {
        if (isLaser()) {
            // Data points 119, 120 and 121 are read with no null check. Each value is turned into
            // text and parsed, so it is expected to be present and numeric in the cache.
            int mDp119 = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("119") + "");
            // Example: side brush used 135000 s out of 540000 gives remaining 405000, and
            // 405000*100/540000 = 75, shown as remaining text + "75%".
            mTvBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mDp119, 540000) + "%");
            mTvDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));
            int mDp120 = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("120") + "");
            mTvRollBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mDp120, 1080000) + "%");
            mTvRollBrushDay.setText(String.format(getResources().getString(R.string.consumab_life), "300"));
            int mDp121 = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("121") + "");
            mTvHepaLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mDp121, 540000) + "%");
            mTvHepaDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));

            // L1
            if (DeviceManager.getInstance().getDB().getDps().get(isW0200 ? "159" : "150") != null) {
                // The outer check uses 159 for W0200 and 150 otherwise. If that key is present,
                // L1Pid and W0200 read 159 (or show 100% if it is missing) and other pids read
                // 150. If the key is absent, 159 is still tried, then 147 for customPid only, and
                // otherwise 100% is shown. Example: a W0200 with no 159 ends in the outer else and
                // shows 100%.
                if (DeviceManager.getInstance().getCurrentPid().equals(L1Pid) || isW0200) {
                    if (DeviceManager.getInstance().getDB().getDps().get("159") != null) {
                        int mDp159 = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("159") + "");
                        tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mDp159, 108000) + "%");
                    } else {
                        tvSensorLife.setText(getResources().getString(R.string.remaining) + "100%");
                    }
                } else {
                    int mDp150 = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("150") + "");
                    tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mDp150, 108000) + "%");
                }
            } else {
                if (DeviceManager.getInstance().getDB().getDps().get("159") != null) {
                    int mDp159 = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("159") + "");
                    tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mDp159, 108000) + "%");
                } else {
                    if (DeviceManager.getInstance().getCurrentPid().equals(customPid)) {
                        if (DeviceManager.getInstance().getDB().getDps().get("147") != null) {
                            // This one is cast straight to int rather than parsed from text, so
                            // the cached value must be an Integer.
                            int mDp147 = (int) DeviceManager.getInstance().getDB().getDps().get("147");
                            tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mDp147, 108000) + "%");
                        } else {
                            tvSensorLife.setText(getResources().getString(R.string.remaining) + "100%");
                        }
                    } else {
                        tvSensorLife.setText(getResources().getString(R.string.remaining) + "100%");
                    }
                }
            }

            tvSensorDay.setText(String.format(getResources().getString(R.string.sensor_life), "30"));


            // The mop counter on data point 160 is optional. Without it the row shows 100%.
            if (DeviceManager.getInstance().getDB().getDps().get("160") != null) {
                int mDp160 = Integer.parseInt(DeviceManager.getInstance().getDB().getDps().get("160") + "");
                tvMopLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(mDp160, 540000) + "%");
            } else {
                tvMopLife.setText(getResources().getString(R.string.remaining) + "100%");
            }
            tvMopDay.setText(String.format(getResources().getString(R.string.sensor_life), "150"));
        } else if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
            // G4 models fill only the side brush and filter rows, because onCreate hides the roll
            // brush, mop and sensor rows. Values come from Constant.deviceBean, not from the
            // DeviceManager cache.
            mTvBrushLife.setText(Constant.deviceBean.getDps().get(Constant.commandMap.get("BRUSH_LIFE").getDp()) + "%");
            mTvDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));
            mTvHepaLife.setText(Constant.deviceBean.getDps().get(Constant.commandMap.get("HEPA_LIFE").getDp()) + "%");
            mTvHepaDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));
        } else {
            // Other vacuums show the stored percentages as they are, using data point ids looked
            // up by name in Constant.commandMap.
            mTvBrushLife.setText(Constant.deviceBean.getDps().get(Constant.commandMap.get("BRUSH_LIFE").getDp()) + "%");
            mTvDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));
            mTvRollBrushLife.setText(Constant.deviceBean.getDps().get(Constant.commandMap.get("ROLL_BRUSH_LIFE").getDp()) + "%");
            mTvRollBrushDay.setText(String.format(getResources().getString(R.string.consumab_life), "300"));
            mTvHepaLife.setText(Constant.deviceBean.getDps().get(Constant.commandMap.get("HEPA_LIFE").getDp()) + "%");
            mTvHepaDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));

            // sensor (only the D500 table has it; the others show the full life)
            if (Constant.commandMap.get("SENSOR_LIFE") != null && DeviceManager.getInstance().getDB().getDps().get(Constant.commandMap.get("SENSOR_LIFE").getDp()) != null) {
                // Presence is checked in the DeviceManager cache, but the shown value is read from
                // Constant.deviceBean.
                tvSensorLife.setText(Constant.deviceBean.getDps().get(Constant.commandMap.get("SENSOR_LIFE").getDp()) + "%");
            } else {
                tvSensorLife.setText(getResources().getString(R.string.remaining) + "100%");
            }
            tvSensorDay.setText(String.format(getResources().getString(R.string.sensor_life), "30"));

        }

    }

    /**
     * True only for pids in the D800 or W0200 lists. This picks the seconds-based readings and the
     * data point 115 reset words.
     */
    private boolean isLaser() {
        if (Constant.D800List.contains(DeviceManager.getInstance().getCurrentPid()) || Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            return true;
        }
        return false;
    }

    //订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConsumable(ConsumableBean consumableBean) {
        // Type picks the row: 1 side brush, 2 roll brush, 3 filter, 4 sensor, 5 mop. Other types
        // are ignored. Status 1 means life is used seconds and is converted with the same totals
        // as sendCommand. Any other status means life is already a percentage.
        switch (consumableBean.getType()) {
            case 1:
                //清扫刷
                if (consumableBean.getStatus() == 1) {
                    // Example: status 1 with life 540000 gives remaining 0 and "0%". Status 0 with
                    // life 80 shows "80%" with no remaining prefix.
                    mTvBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(consumableBean.getLife(), 540000) + "%");
                } else {
                    mTvBrushLife.setText(consumableBean.getLife() + "%");
                }
                break;
            case 2:
                //滚刷
                if (consumableBean.getStatus() == 1) {
                    mTvRollBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(consumableBean.getLife(), 1080000) + "%");
                } else {
                    mTvRollBrushLife.setText(consumableBean.getLife() + "%");
                }
                break;
            case 3:
                //高效滤网
                if (consumableBean.getStatus() == 1) {
                    mTvHepaLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(consumableBean.getLife(), 540000) + "%");
                } else {
                    mTvHepaLife.setText(consumableBean.getLife() + "%");
                }
                break;
            case 4:
                if (consumableBean.getStatus() == 1) {
                    tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(consumableBean.getLife(), 108000) + "%");
                } else {
                    tvSensorLife.setText(consumableBean.getLife() + "%");
                }
                break;
            case 5:
                //拖布
                if (consumableBean.getStatus() == 1) {
                    tvMopLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(consumableBean.getLife(), 540000) + "%");
                } else {
                    tvMopLife.setText(consumableBean.getLife() + "%");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 计算消耗品的剩余使用百分比
     *
     * @param usedDurationInSeconds  使用时长（秒）
     * @param totalDurationInSeconds 总使用时长（秒）
     * @return 返回使用百分比
     */
    public static int getLifePercentage(int usedDurationInSeconds, int totalDurationInSeconds) {
        // Any use beyond the total gives 0 instead of a negative percentage. A used value equal to
        // the total also gives 0 through the else branch.
        if (usedDurationInSeconds > totalDurationInSeconds) {
            // 如果使用时长大于总时长，则返回0（剩余使用百分比为0）
            return 0;
        } else {
            int remainingDuration = totalDurationInSeconds - usedDurationInSeconds;
            // The division is integer division, so it truncates before Math.round. Example: 1 s
            // used of 540000 gives 53999900/540000 = 99, not 100.
            return Math.round(remainingDuration * 100 / totalDurationInSeconds);
        }
    }

    /**
     * Sends "gettime" on data point 115 with no listener, so neither success nor failure is shown.
     * The reset handlers call it 2 seconds after a laser reset succeeds.
     */
    public void getTime() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("115", "gettime");
        CommandUtils.pushCommand(ConsumableActivity.this, mDevice, map);
    }
}
