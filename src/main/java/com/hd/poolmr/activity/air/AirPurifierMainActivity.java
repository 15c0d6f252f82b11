/*
 * Runs the air purifier control screen: it opens a device handle for the devId extra, listens for
 * data point (dp) changes, and turns taps, switches, the light selector and the speed bar into dp
 * maps sent through CommandUtils.pushCommand. Raw dp JSON, from the device listener or from the
 * cached DeviceManager record on each onStart, is handed to CommandUtils.parseCommand. The
 * EventBus subscriber methods take typed beans for power, PM2.5, mode, fan speed, light, sound,
 * lock, filter life and faults, and redraw the matching views on the main thread. Shared fields
 * tie these together: isStarting and mode hold the last power and mode values so taps and redraws
 * agree. interval records which Lottie animation is playing so it is only restarted when the level
 * changes. EventBus registration starts in onStart and ends in onDestroy, together with the device
 * listener.
 */
package com.hd.poolmr.activity.air;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSON;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.AppointmentActivity;
import com.hd.poolmr.activity.ConsumableActivity;
import com.hd.poolmr.activity.HomeActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AirFryCookTempBean;
import com.hd.poolmr.bean.AirFryCurTempBean;
import com.hd.poolmr.bean.AirQualityBean;
import com.hd.poolmr.bean.ChildLockBean;
import com.hd.poolmr.bean.CustomBean;
import com.hd.poolmr.bean.FanSpeedNumBean;
import com.hd.poolmr.bean.FaultEvent;
import com.hd.poolmr.bean.LightBean;
import com.hd.poolmr.bean.ModeBean;
import com.hd.poolmr.bean.PM25Bean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.SwitchBean;
import com.hd.poolmr.bean.VoiceSwitchBean;
import com.hd.poolmr.easypermission.PermissionManager;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.LocationUtils;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.webview.SwitchButton;
import com.hd.poolmr.widget.AlertSeekBar;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.LightSelectedView;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.OtaUpdataDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.hd.poolmr.widget.ShadowLayout;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirPurifierMainActivity extends BaseActivity implements OfflineDialog.FragmentInteraction {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.ib_back)
    Button ibBack;
    @BindView(R.id.iv_setting)
    ImageButton ivSetting;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.tv_humidity)
    TextView mTvHumidity;
    @BindView(R.id.tv_air_quality_count)
    RegularTextView tvAirQualityCount;
    @BindView(R.id.tv_air_quality_describe)
    RegularTextView tvAirQualityDescribe;
    @BindView(R.id.tv_area)
    RegularTextView tvArea;
    @BindView(R.id.seekBar)
    AlertSeekBar seekBar;
    @BindView(R.id.light_selected)
    LightSelectedView lightSelected;
    @BindView(R.id.sound_switch_icon)
    SwitchButton soundSwitchIcon;
    @BindView(R.id.layout_seekBar)
    LinearLayout layoutSeekBar;
    @BindView(R.id.layout_sound)
    LinearLayout layoutSound;
    @BindView(R.id.layout_light)
    LinearLayout layoutLight;
    @BindView(R.id.lottie_likeanim)
    LottieAnimationView lottieLikeanim;
    @BindView(R.id.tv_switch)
    RegularTextView tvSwitch;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;
    @BindView(R.id.tv_state)
    RegularTextView tvState;
    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;
    @BindView(R.id.layout_switch)
    LinearLayout layoutSwitch;
    @BindView(R.id.img_auto)
    ImageView imgAuto;
    @BindView(R.id.tv_auto)
    RegularTextView tvAuto;
    @BindView(R.id.layout_auto)
    LinearLayout layoutAuto;
    @BindView(R.id.img_quite)
    ImageView imgQuite;
    @BindView(R.id.tv_quite)
    RegularTextView tvQuite;
    @BindView(R.id.layout_quiet)
    LinearLayout layoutQuiet;
    @BindView(R.id.layout_love)
    LinearLayout layoutLove;
    @BindView(R.id.layout_bottom)
    ShadowLayout layoutBottom;
    @BindView(R.id.img_favorite)
    ImageView imgFavorite;
    @BindView(R.id.tv_favorite)
    RegularTextView tvFavorite;
    @BindView(R.id.error_switch_icon)
    SwitchButton errorSwitchIcon;
    @BindView(R.id.air_filter_life)
    TextView tvFilterElementCount;
    @BindView(R.id.lock_switch_icon)
    SwitchButton lockSwitchIcon;
    @BindView(R.id.tv_out_pm)
    RegularTextView tvOutPm;
    @BindView(R.id.tv_speed)
    RegularTextView tvSpeed;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.layout_child)
    LinearLayout layoutChild;
    @BindView(R.id.layout_appoint)
    LinearLayout layoutAppoint;

    /**
     * Last online flag from onStatusChanged; it is only read when it is passed to the settings
     * screen as the "isOnline" extra.
     */
    private boolean isOnline = false;
    /**
     * Mirrors the last SwitchBean; the power button reads it to decide whether to send dp "1"
     * false or true.
     */
    private boolean isStarting;
    private String devId;
    private XAxis xAxis;
    private YAxis yAxis;
    private PermissionManager permissionManager;
    private FaultDialog faultDialog;
    /**
     * Tracks the animation on screen: -1 after the off branch plays gray.json, 0/1/2 for the three
     * PM2.5 levels, and -2 as a reset value that forces the next level check to restart its
     * animation.
     */
    private int interval = -1;

    /**
     * Handle created in registerDevice from devId; every pushCommand call in this class sends
     * through it, and onDestroy releases it.
     */
    public IThingDevice mDevice;
    /**
     * Last mode string from a ModeBean ("auto", "sleep" or "love"), cached so getSwitch can redraw
     * the highlighted mode when power comes back on; while it is null or empty, power-on leaves
     * the mode icons as they were.
     */
    private String mode;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission helper decides whether this result belongs to its own request; if it
        // does, the GPS check runs, and anything else goes to the default handling.
        if (permissionManager.getPermissionHelper().requestPermissionsResult(requestCode, permissions, grantResults)) {
            getMapDate();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        permissionManager = new PermissionManager(this);
        // devId must be read before registerDevice and getUpdateVersion, because both build their
        // SDK instances from it.
        devId = getIntent().getStringExtra("devId");

        registerDevice();
        // The OTA prompt is only looked up for a cached device that has a name and is not marked
        // as shared.
        if (DeviceManager.getInstance().getDB() != null && DeviceManager.getInstance().getDB().getName() != null) {
            if (DeviceManager.getInstance().getDB().getIsShare() == false) {
                getUpdateVersion();
            }
        }
        if (Constant.deviceBean != null) {
            tvDeviceName.setText(Constant.deviceBean.getName());
        }

        lottieLikeanim.setImageAssetsFolder("images/");

        // The success callback and onRequestPermissionsResult both lead to getMapDate, so the GPS
        // check runs whichever way the grant arrives.
        permissionManager.setOnRequestPermissions(new PermissionManager.OnRequestPermissions() {
            @Override
            public void requestSuccess() {
                getMapDate();
            }
        });
        permissionManager.requestPermission();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the isRegistered guard prevents a
        // double registration, which EventBus rejects; the matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Runs after registration so this activity is already subscribed while the cached dps are
        // being parsed.
        getCurrentDates();
    }

    /**
     * Serializes the cached dp map back to JSON with fastjson and feeds it through the same parser
     * as live updates; it does nothing when DeviceManager has no cached device.
     */
    private void getCurrentDates() {
        if (DeviceManager.getInstance().getDB() != null) {
            CommandUtils.parseCommand(JSON.toJSONString(DeviceManager.getInstance().getDB().getDps()), DeviceManager.getInstance().getCurrentPid());
        }

    }

    /**
     * Only sends the user to the system GPS settings when GPS is off; otherwise it does nothing.
     */
    public void getMapDate() {
        if (!permissionManager.isCheckGPSIsOpen())
            permissionManager.startGPSSetting();
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Selector positions 100, 200 and 300 map to dp "101" values "off", "low" and "high";
        // getLightBean maps them back. Any other position sends nothing.
        lightSelected.setOnVolumeSelected(new LightSelectedView.OnVolumeSelected() {
            @Override
            public void onSelected(int position) {
                HashMap<String, Object> dps = new HashMap<>();
                if (position == 100) {
                    dps.put("101", "off");
                    CommandUtils.pushCommand(AirPurifierMainActivity.this, mDevice, dps);
                } else if (position == 200) {
                    dps.put("101", "low");
                    CommandUtils.pushCommand(AirPurifierMainActivity.this, mDevice, dps);
                } else if (position == 300) {
                    dps.put("101", "high");
                    CommandUtils.pushCommand(AirPurifierMainActivity.this, mDevice, dps);
                }
            }
        });

        lockSwitchIcon.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchButton v) {
                // The switch is redrawn before the check, so the icon follows the toggle whether
                // or not a command goes out.
                v.toggleSwitch(true);
                // dp "7" is only pushed when the switch reports that it is not pressed at callback
                // time.
                if (v.isPressed()) {
                } else {
                    HashMap<String, Object> dps = new HashMap<>();
                    dps.put("7", true);
                    CommandUtils.pushCommand(AirPurifierMainActivity.this, mDevice, dps);
                }
            }

            @Override
            public void toggleToOff(SwitchButton v) {
                v.toggleSwitch(false);
                if (v.isPressed()) {
                } else {
                    HashMap<String, Object> dps = new HashMap<>();
                    dps.put("7", false);
                    CommandUtils.pushCommand(AirPurifierMainActivity.this, mDevice, dps);
                }
            }
        });

        soundSwitchIcon.setOnStateChangedListener(new SwitchButton.OnStateChangedListener() {

            @Override
            public void toggleToOn(SwitchButton v) {
                // The sound switch sends dp "102" on every toggle, with no pressed check, through
                // setSoundSwitch.
                v.toggleSwitch(true);
                setSoundSwitch(true);
            }

            @Override
            public void toggleToOff(SwitchButton v) {
                v.toggleSwitch(false);
                setSoundSwitch(false);
            }
        });

        // The bar's progress is zero based and the device's speed is one based and sent as a
        // string: progress 4 becomes "5" on dp "4". getFanSpeedNum subtracts 1 again when
        // redrawing.
        seekBar.setOnProgressChangedListener(new AlertSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(int progress) {
                HashMap<String, Object> dps = new HashMap<>();
                dps.put("4", (progress + 1) + "");
                CommandUtils.pushCommand(AirPurifierMainActivity.this, mDevice, dps);
            }
        });
    }

    /**
     * Builds a single-entry map, dp "102" to the boolean, and pushes it through mDevice.
     */
    public void setSoundSwitch(boolean isOpen) {
        HashMap<String, Object> dps = new HashMap<>();
        dps.put("102", isOpen);
        CommandUtils.pushCommand(this, mDevice, dps);
    }

    @OnClick({R.id.ib_back, R.id.layout_switch, R.id.layout_auto, R.id.layout_quiet, R.id.layout_consumable, R.id.layout_love, R.id.iv_setting, R.id.layout_appoint})
    public void onViewClicked(View view) {
        // All cases share one map; the navigation cases leave it empty and never push it.
        HashMap<String, Object> dps = new HashMap<>();
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_setting:
                Intent airSettingIntent = new Intent(getActivity(), AirDeviceInfoActivity.class);
                airSettingIntent.putExtra("devId", devId);
                airSettingIntent.putExtra("pid", DeviceManager.getInstance().getCurrentPid());
                // getDB() is dereferenced without a null check here, unlike in onCreate and
                // getCurrentDates.
                airSettingIntent.putExtra("isShare", DeviceManager.getInstance().getDB().isShare);
                airSettingIntent.putExtra("devName", DeviceManager.getInstance().getDB().name);
                airSettingIntent.putExtra("isOnline", isOnline);
                startActivity(airSettingIntent);
                break;
            case R.id.layout_switch:
                // Power is toggled against isStarting, not the cached dps. When turning on, the
                // cached state is also re-parsed first, before dp "1" true is pushed.
                if (isStarting) {
                    dps.put("1", false);
                } else {
                    dps.put("1", true);
                    getCurrentDates();
                }
                CommandUtils.pushCommand(AirPurifierMainActivity.this, mDevice, dps);
                break;
            case R.id.layout_auto:
                // The three mode buttons each write their mode string to dp "3". getSwitch and
                // getAirModeBean make them unclickable while the device is off.
                dps.put("3", "auto");
                CommandUtils.pushCommand(this, mDevice, dps);
                break;
            case R.id.layout_quiet:
                dps.put("3", "sleep");
                CommandUtils.pushCommand(this, mDevice, dps);
                break;
            case R.id.layout_love:
                dps.put("3", "love");
                CommandUtils.pushCommand(this, mDevice, dps);
                break;
            case R.id.layout_consumable:
                Intent intent = new Intent(this, ConsumableActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.layout_appoint:
                Intent intent1 = new Intent(this, AppointmentActivity.class);
                intent1.putExtra("devId", devId);
                startActivity(intent1);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTemp(AirFryCookTempBean cookTempBean) {
        // Temperature and humidity reuse the air fryer beans: the cookTemp field fills the
        // temperature text and curTemp fills the humidity text.
        mTvTemp.setText(String.valueOf(cookTempBean.cookTemp));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getHumidity(AirFryCurTempBean humidityBean) {
        mTvHumidity.setText(String.valueOf(humidityBean.curTemp));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSwitch(SwitchBean switchBean) {
        // isStarting is updated before any redraw, so a tap right after this event already sees
        // the new power state.
        isStarting = switchBean.isOpen();
        if (switchBean.isOpen()) {
            // -2 matches none of the level checks below, so every power-on event cancels and
            // restarts the level animation even if the same level was playing before.
            interval = -2;
            imgSwitch.setImageResource(R.drawable.ic_shut);
            tvSwitch.setTextColor(getResources().getColor(R.color.black));
            tvSwitch.setText(getString(R.string.device_off));
            tvState.setText(getString(R.string.device_is_on));
            layoutAuto.setClickable(true);
            layoutQuiet.setClickable(true);
            layoutLove.setClickable(true);
            layoutSound.setVisibility(View.VISIBLE);
            layoutLight.setVisibility(View.VISIBLE);
            layoutChild.setVisibility(View.VISIBLE);
            // Restores the mode highlight from the cached mode, because getAirModeBean only
            // highlights modes while dp "1" is true.
            if (!TextUtils.isEmpty(mode)) {
                switch (mode) {
                    case "auto":
                        imgAuto.setImageResource(R.drawable.ic_model_auto_sel);
                        imgQuite.setImageResource(R.drawable.ic_model_quite_nor);
                        imgFavorite.setImageResource(R.drawable.ic_model_favorite_nor);
                        layoutSeekBar.setVisibility(View.GONE);
                        tvAuto.setTextColor(getResources().getColor(R.color.color_theme));
                        tvQuite.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                        tvFavorite.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                        break;
                    case "sleep":
                        imgAuto.setImageResource(R.drawable.ic_model_auto_nor);
                        imgQuite.setImageResource(R.drawable.ic_model_quite_sel);
                        imgFavorite.setImageResource(R.drawable.ic_model_favorite_nor);
                        layoutSeekBar.setVisibility(View.GONE);
                        tvAuto.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                        tvQuite.setTextColor((getResources().getColor(R.color.color_theme)));
                        tvFavorite.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                        break;
                    case "love":
                        imgAuto.setImageResource(R.drawable.ic_model_auto_nor);
                        imgQuite.setImageResource(R.drawable.ic_model_quite_nor);
                        imgFavorite.setImageResource(R.drawable.ic_model_favorite_sel);
                        layoutSeekBar.setVisibility(View.VISIBLE);
                        tvAuto.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                        tvQuite.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                        tvFavorite.setTextColor((getResources().getColor(R.color.color_theme)));
                        break;
                }
            }

            // Dp "2" must be present and boxed as an Integer here, or the cast throws. Example: 65
            // plays absorb.json, 66 to 120 plays the middle level, and 121 plays red.json.
            int pm25 = (int) DeviceManager.getInstance().getDB().getDps().get("2");

            if (pm25 <= 65) {
                if (interval != 0) {
                    lottieLikeanim.cancelAnimation();
                    lottieLikeanim.setAnimation("absorb.json");
                    lottieLikeanim.playAnimation();
                }
                interval = 0;
            } else if (pm25 > 65 && pm25 <= 120) {
                if (interval != 1) {
                    lottieLikeanim.cancelAnimation();
                    lottieLikeanim.setAnimation("lf30_editor_iucqpbj3.json");
                    lottieLikeanim.playAnimation();
                }
                interval = 1;
            } else {
                if (interval != 2) {
                    lottieLikeanim.cancelAnimation();
                    lottieLikeanim.setAnimation("red.json");
                    lottieLikeanim.playAnimation();
                }

                interval = 2;
            }
        } else {
            // The off branch always replays gray.json and greys out and disables the mode buttons.
            // It also hides the sound, light, child lock and speed rows.
            interval = -1;
            lottieLikeanim.cancelAnimation();
            lottieLikeanim.setAnimation("gray.json");
            lottieLikeanim.playAnimation();
            imgSwitch.setImageResource(R.drawable.ic_open);
            tvSwitch.setTextColor(getResources().getColor(R.color.color_theme));
            tvState.setText(getString(R.string.device_is_off));
            tvSwitch.setText(getString(R.string.device_on));
            imgAuto.setImageResource(R.drawable.ic_shutdown_auto_sel);
            imgQuite.setImageResource(R.drawable.ic_shutdown_quite_nor);
            imgFavorite.setImageResource(R.drawable.ic_shutdown_favorite_nor);
            layoutAuto.setClickable(false);
            layoutQuiet.setClickable(false);
            layoutLove.setClickable(false);
            layoutSound.setVisibility(View.GONE);
            layoutLight.setVisibility(View.GONE);
            layoutChild.setVisibility(View.GONE);
            tvAuto.setTextColor(getResources().getColor(R.color.color_CDCDCD));
            tvQuite.setTextColor((getResources().getColor(R.color.color_CDCDCD)));
            tvFavorite.setTextColor((getResources().getColor(R.color.color_CDCDCD)));
            layoutSeekBar.setVisibility(View.GONE);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPM25(PM25Bean pm25) {
        // The count text always updates, but the animation only changes while cached dp "1" says
        // the device is on. Unlike getSwitch, the level is taken from the event, not from cached
        // dp "2".
        tvAirQualityCount.setText(pm25.getPm25() + "");
        if ((Boolean) DeviceManager.getInstance().getDB().getDps().get("1")) {
            if (pm25.getPm25() <= 65) {
                // Same thresholds as getSwitch (65 and below, 66 to 120, above 120), and the
                // animation is restarted only when the level differs from interval. Example: two
                // readings of 80 in a row play the middle animation once.
                if (interval != 0) {
                    lottieLikeanim.cancelAnimation();
                    lottieLikeanim.setAnimation("absorb.json");
                    lottieLikeanim.playAnimation();
                }
                interval = 0;
            } else if (pm25.getPm25() > 65 && pm25.getPm25() <= 120) {
                if (interval != 1) {
                    lottieLikeanim.cancelAnimation();
                    lottieLikeanim.setAnimation("lf30_editor_iucqpbj3.json");
                    lottieLikeanim.playAnimation();
                }
                interval = 1;
            } else {
                if (interval != 2) {
                    lottieLikeanim.cancelAnimation();
                    lottieLikeanim.setAnimation("red.json");
                    lottieLikeanim.playAnimation();
                }

                interval = 2;
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAirQuality(AirQualityBean airQualityBean) {
        // Five known quality strings each add a suffix to the "air quality" label; any other value
        // leaves the text unchanged.
        switch (airQualityBean.getQuality()) {
            case "severe":
                tvAirQualityDescribe.setText(getString(R.string.air_quality) + getString(R.string.air_quality_severe));
                break;
            case "medium":
                tvAirQualityDescribe.setText(getString(R.string.air_quality) + getString(R.string.air_quality_medium));
                break;
            case "mild":
                tvAirQualityDescribe.setText(getString(R.string.air_quality) + getString(R.string.air_quality_mild));
                break;
            case "good":
                tvAirQualityDescribe.setText(getString(R.string.air_quality) + getString(R.string.air_quality_good));
                break;
            case "great":
                tvAirQualityDescribe.setText(getString(R.string.air_quality) + getString(R.string.air_quality_great));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAirCustom(CustomBean customBean) {
        // The day count is inserted into the filter_life format string as text.
        tvFilterElementCount.setText(String.format(getString(R.string.filter_life), String.valueOf(customBean.getDay())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanSpeedNum(FanSpeedNumBean numBean) {
        // Speeds 1 to 15 each show a fixed room area range; for example speed 5 puts progress 4 on
        // the bar and shows "12-21㎡". Other values move the bar but leave the area text unchanged.
        seekBar.setProgress(numBean.getNum() - 1);
        switch (numBean.getNum()) {
            case 1:
                setArea("3-5㎡");
                break;
            case 2:
                setArea("6-10㎡");
                break;
            case 3:
                setArea("7-12㎡");
                break;
            case 4:
                setArea("12-20㎡");
                break;
            case 5:
                setArea("12-21㎡");
                break;
            case 6:
                setArea("13-22㎡");
                break;
            case 7:
                setArea("14-24㎡");
                break;
            case 8:
                setArea("15-25㎡");
                break;
            case 9:
                setArea("16-27㎡");
                break;
            case 10:
                setArea("16-28㎡");
                break;
            case 11:
                setArea("17-30㎡");
                break;
            case 12:
                setArea("18-32㎡");
                break;
            case 13:
                setArea("20-35㎡");
                break;
            case 14:
                setArea("31-37㎡");
                break;
            case 15:
                setArea("23-40㎡");
                break;

        }
    }

    /**
     * Single setter for the area text, used only by getFanSpeedNum.
     */
    public void setArea(String s) {
        tvArea.setText(s);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChildLock(ChildLockBean childLockBean) {
        // setOpened redraws the lock switch from the device's value; unlike the user toggle path,
        // no command is pushed here.
        if (childLockBean.isChildLock()) {
            lockSwitchIcon.setOpened(true);
        } else {
            lockSwitchIcon.setOpened(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLightBean(LightBean lightBean) {
        // Reverse of the selector mapping in initViewEvent; the false argument is passed so that
        // setting the position from device state is kept apart from a user selection. Unknown
        // light values leave the selector where it is.
        if (lightBean.getLight().equals("off")) {
            lightSelected.setVolume(100, false);
        } else if (lightBean.getLight().equals("low")) {
            lightSelected.setVolume(200, false);
        } else if (lightBean.getLight().equals("high")) {
            lightSelected.setVolume(300, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getVoiceSwitchBean(VoiceSwitchBean voiceSwitchBean) {
        if (voiceSwitchBean.isOpen()) {
            soundSwitchIcon.setOpened(true);
        } else {
            soundSwitchIcon.setOpened(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAirModeBean(ModeBean modeBean) {
        // The mode is cached before the power check, so a mode that arrives while the device is
        // off is still used by getSwitch later.
        mode = modeBean.getMode();
        // Reads cached dp "1" as a boolean; on power-on this branch only restyles the mode
        // buttons, and clickability and row visibility stay as getSwitch last set them.
        if((boolean)DeviceManager.getInstance().getDB().getDps().get("1")){
            switch (modeBean.getMode()) {
                case "sleep":
                    imgAuto.setImageResource(R.drawable.ic_model_auto_nor);
                    imgQuite.setImageResource(R.drawable.ic_model_quite_sel);
                    imgFavorite.setImageResource(R.drawable.ic_model_favorite_nor);
                    layoutSeekBar.setVisibility(View.GONE);
                    tvAuto.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                    tvQuite.setTextColor((getResources().getColor(R.color.color_theme)));
                    tvFavorite.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                    break;
                case "auto":
                    imgAuto.setImageResource(R.drawable.ic_model_auto_sel);
                    imgQuite.setImageResource(R.drawable.ic_model_quite_nor);
                    imgFavorite.setImageResource(R.drawable.ic_model_favorite_nor);
                    layoutSeekBar.setVisibility(View.GONE);
                    tvAuto.setTextColor(getResources().getColor(R.color.color_theme));
                    tvQuite.setTextColor(getResources().getColor(R.color.color_B1B1B1));
                    tvFavorite.setTextColor(getResources().getColor(R.color.color_B1B1B1));
                    break;
                case "love":
                    imgAuto.setImageResource(R.drawable.ic_model_auto_nor);
                    imgQuite.setImageResource(R.drawable.ic_model_quite_nor);
                    imgFavorite.setImageResource(R.drawable.ic_model_favorite_sel);
                    layoutSeekBar.setVisibility(View.VISIBLE);
                    tvAuto.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                    tvQuite.setTextColor((getResources().getColor(R.color.color_B1B1B1)));
                    tvFavorite.setTextColor((getResources().getColor(R.color.color_theme)));
                    break;
            }
        }else {
            // Same greyed-out state as the off branch of getSwitch, except that the animation and
            // power button are left alone.
            imgAuto.setImageResource(R.drawable.ic_shutdown_auto_sel);
            imgQuite.setImageResource(R.drawable.ic_shutdown_quite_nor);
            imgFavorite.setImageResource(R.drawable.ic_shutdown_favorite_nor);
            layoutAuto.setClickable(false);
            layoutQuiet.setClickable(false);
            layoutLove.setClickable(false);
            layoutSound.setVisibility(View.GONE);
            layoutLight.setVisibility(View.GONE);
            layoutChild.setVisibility(View.GONE);
            tvAuto.setTextColor(getResources().getColor(R.color.color_CDCDCD));
            tvQuite.setTextColor((getResources().getColor(R.color.color_CDCDCD)));
            tvFavorite.setTextColor((getResources().getColor(R.color.color_CDCDCD)));
            layoutSeekBar.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaultBean(FaultEvent faultBean) {
        // MapUtils.getFault turns the fault value into a code; codes 1 to 5 each show their own
        // message, and any other code shows no dialog.
        switch (MapUtils.getFault(faultBean.getFault())) {
            case 1:
                setFaultDialog(getString(R.string.fault_e1));
                break;
            case 2:
                setFaultDialog(getString(R.string.fault_e2));
                break;
            case 3:
                setFaultDialog(getString(R.string.fault_e3));
                break;
            case 4:
                setFaultDialog(getString(R.string.fault_e4));
                break;
            case 5:
                setFaultDialog(getString(R.string.fault_e5));
                break;
        }
    }

    private void registerDevice() {
        // One device instance per screen, released in onDestroy. The listener below receives
        // callbacks whose first argument is a device id.
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String s, String s1) {
                Log.i("Ken1", "deviceId" + devId + "---devId:" + s);
                // Updates are filtered to this screen's device and parsed with Constant.curPid;
                // getCurrentDates parses with DeviceManager's current pid instead.
                if (devId.equals(s)) {
                    CommandUtils.parseCommand(s1, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String s) {
                Log.i("Ken", "onRemoved----" + s);
                // When this device is removed, the user is sent to the home screen and a
                // RefreshBean is posted on EventBus.
                if (devId.equals(s)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String s, boolean b) {
                Log.i("Ken", "onStatusChanged----" + s + "----" + b);
                // Status changes are not filtered by device id, unlike dp updates and removal.
                setOnLineState(b);
            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {
                Log.i("Ken", "onNetworkStatusChanged----" + s + "-----" + b);
            }

            @Override
            public void onDevInfoUpdate(String s) {
                Log.i("Ken", "onDevInfoUpdate----" + s);
            }
        });
    }


    private void setOnLineState(boolean b) {
        isOnline = b;
        // Each offline report builds and shows a new OfflineDialog. The try block catches
        // exceptions from the transaction, such as showing a dialog after the activity's state has
        // been saved.
        if (!b) {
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

    /**
     * Integer percentage of value over max, with anything above max reported as 0. The division is
     * on ints, so Math.round receives an already truncated result: value 37 and max 50 give 74,
     * and value 1 and max 3 give 33. max must not be zero.
     */
    public static int getLifePercentage(int value, int max) {
        if (value > max) {
            return 0;
        } else {
            return Math.round((value * 100) / (max));
        }
    }

    private void setFaultDialog(String value) {
        // A single dialog is reused: a later fault only replaces its text, and show() is skipped
        // while it is already visible, so faults never stack dialogs.
        if (faultDialog == null) {
            faultDialog = new FaultDialog(this, value);
        } else {
            faultDialog.setValue(value);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }

    private void getUpdateVersion() {
        //获取ota信息
        ThingHomeSdk.newOTAInstance(devId).getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeanList) {
                // Entries are checked in list order, and the break means at most one OTA dialog is
                // shown, for the first entry with status 1 or 2.
                for (int i = 0; i < upgradeInfoBeanList.size(); i++) {
                    UpgradeInfoBean upgradeInfoBean = upgradeInfoBeanList.get(i);
                    if (upgradeInfoBean.getUpgradeStatus() == 1 || upgradeInfoBean.getUpgradeStatus() == 2) {
                        OtaUpdataDialog otaUpdataDialog = new OtaUpdataDialog(AirPurifierMainActivity.this, getString(R.string.New_version_available_update_now), devId, upgradeInfoBean, 2, new OtaUpdataDialog.OnSelectListener() {
                            @Override
                            public void confirm(String devId) {
                            }
                        });
                        otaUpdataDialog.show();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {
                // A failed OTA lookup only shows the SDK's error text as a toast.
                showOneToast(error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration was done in onStart, but teardown happens here, so the subscription stays
        // alive while the activity is stopped but not destroyed.
        EventBus.getDefault().unregister(this);
        // The listener is removed before the device instance is destroyed, so no callback reaches
        // a released handle.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        //关闭定位
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
        LocationUtils.getInstance(this).stopLocation();
    }

    @Override
    public void Confirm() {
        finish();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_air_purifier_main;
    }
}
