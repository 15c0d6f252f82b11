/*
 * Displays how much life is left on a device's consumable parts (side brush, roll brush, HEPA
 * filter, sensor, mop) and lets the user reset each counter. On creation, initData reads the
 * cached data-point (dp) values from DeviceManager. It turns each value into a percentage with
 * getLifePercentage, using a full value set for each part, and fills the labels. Later updates
 * arrive as ConsumableBean events through EventBus on the main thread. Each reset button opens a
 * BottomDialog whose confirm action pushes one boolean dp to the device through CommandUtils,
 * using the device handle that initData creates from the "devId" intent extra.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.ConsumableBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.BottomDialog;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LSLaserConsumableActivity extends BaseActivity {


    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.tv_brush_life)
    TextView mTvBrushLife;
    @BindView(R.id.tv_rollbrush_life)
    TextView mTvRollBrushLife;
    @BindView(R.id.tv_hepa_life)
    TextView mTvHepaLife;
    @BindView(R.id.iv_rollbrush)
    ImageView ivRollbrush;
    @BindView(R.id.iv_hepa)
    ImageView ivHepa;
    @BindView(R.id.tv_day)
    TextView mTvDay;
    @BindView(R.id.tv_rollbrush_day)
    TextView mTvRollBrushDay;
    @BindView(R.id.tv_hepa_day)
    TextView mTvHepaDay;

    @BindView(R.id.tv_sensor_day)
    TextView tvSensorDay;


    private Handler mHandler = new Handler();

    /**
     * Device handle created in initData from the devId extra; every reset command and getTime send
     * through it, and onDestroy releases it.
     */
    private IThingDevice mDevice;

    private String devId;

    @BindView(R.id.iv_brush)
    ImageView ivBrush;

    @BindView(R.id.lay_sensor)
    LinearLayout laySensor;
    @BindView(R.id.iv_sensor)
    ImageView ivSensor;
    @BindView(R.id.tv_sensor_life)
    TextView tvSensorLife;

    @BindView(R.id.lay_mop)
    LinearLayout layMop;

    @BindView(R.id.layout_brush)
    LinearLayout rlBrush;

    @BindView(R.id.layout_rollbrush)
    LinearLayout rlRollBrush;

    @BindView(R.id.view_mop)
    View viewMop;

    @BindView(R.id.iv_mop)
    ImageView ivMop;

    @BindView(R.id.tv_mop)
    TextView tvMop;

    @BindView(R.id.tv_mop_day)
    TextView tvMopDay;

    @BindView(R.id.tv_mop_life)
    TextView tvMopLife;

    @BindView(R.id.relativelayout_mop)
    RelativeLayout relativelayoutMop;

    @BindView(R.id.tv_reset_mop)
    RegularTextView tvResetMop;

    @BindView(R.id.view_sensor)
    View viewSensor;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_consumable;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before initData so getConsumable can receive ConsumableBean events on the
        // main thread; onDestroy must unregister, or the bus keeps a reference to the finished
        // activity.
        EventBus.getDefault().register(this);

        mTitleBar.leftExit(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus first so no event updates the views of a closing activity,
        // then detaches the device listener and releases the handle; mDevice is assigned in
        // initData, so these calls rely on initData having run.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.tv_reset_brush, R.id.tv_reset_roll, R.id.tv_reset_hepa, R.id.tv_reset_sensor, R.id.tv_reset_mop})
    public void onClick(View view) {
        // Every reset button follows the same flow: confirm in a BottomDialog, then send {dp id:
        // true} and toast either the error text or the success string. The reset dps 18, 20, 22
        // and 24 sit one above the life dps 17, 19, 21 and 23 that initData reads for the same
        // parts.
        switch (view.getId()) {
            case R.id.tv_reset_brush:
                new BottomDialog(LSLaserConsumableActivity.this, getResources().getString(R.string.reset_brush), () -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("18", true);
                    CommandUtils.pushCommand(LSLaserConsumableActivity.this, mDevice, map, new CommandListener() {
                        @Override
                        public void onFail(String error) {
                            showOneToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            showOneToast(getString(R.string.reset_success));
                        }
                    });
                }).show();
                break;
            case R.id.tv_reset_hepa:
                new BottomDialog(LSLaserConsumableActivity.this, getResources().getString(R.string.reset_heap), () -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("22", true);
                    CommandUtils.pushCommand(LSLaserConsumableActivity.this, mDevice, map, new CommandListener() {
                        @Override
                        public void onFail(String error) {
                            showOneToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            showOneToast(getString(R.string.reset_success));
                        }
                    });
                }).show();
                break;
            case R.id.tv_reset_mop:
                new BottomDialog(LSLaserConsumableActivity.this, getResources().getString(R.string.reset_mop), () -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("24", true);
                    CommandUtils.pushCommand(LSLaserConsumableActivity.this, mDevice, map, new CommandListener() {
                        @Override
                        public void onFail(String error) {
                            showOneToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            showOneToast(getString(R.string.reset_success));
                        }
                    });
                }).show();
                break;
            case R.id.tv_reset_roll:
                new BottomDialog(LSLaserConsumableActivity.this, getResources().getString(R.string.reset_rollbrush), () -> {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("20", true);
                    CommandUtils.pushCommand(LSLaserConsumableActivity.this, mDevice, map, new CommandListener() {
                        @Override
                        public void onFail(String error) {
                            showOneToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            showOneToast(getString(R.string.reset_success));
                        }
                    });
                }).show();
                break;
            case R.id.tv_reset_sensor:
                new BottomDialog(LSLaserConsumableActivity.this, getResources().getString(R.string.reset_sensor), () -> {
                    HashMap<String, Object> map = new HashMap<>();
                    // Newer firmware resets the sensor via dp 158, older via dp 134
                    if (!DeviceManager.getInstance().isDpNull("158"))
                    {
                        map.put("158", true);
                    }else {
                        map.put("134", true);
                    }
                    CommandUtils.pushCommand(LSLaserConsumableActivity.this, mDevice, map, new CommandListener() {
                        @Override
                        public void onFail(String error) {
                            showOneToast(error);
                        }

                        @Override
                        public void onSuccess() {
                            showOneToast(getString(R.string.reset_success));
                        }
                    });
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Every value goes through "" + value, so an Integer, Long or String is parsed alike by
     * Integer.parseInt. The optional dps 133, 159 and 23 are checked with isDpNull first. Dps 17,
     * 19 and 21 are read unchecked, so they must be present and numeric; a missing one becomes the
     * text "null", and parseInt throws NumberFormatException.
     */
    private void initData() {
        viewMop.setVisibility(View.VISIBLE);
        ivBrush.setBackgroundResource(R.drawable.ld_slide_brush);
        laySensor.setVisibility(View.VISIBLE);

        // Only for this one product id are the part images swapped for another drawable set; every
        // other pid keeps the layout defaults plus the slide-brush drawable set just above.
        if (DeviceManager.getInstance().getCurrentPid().equals("xzjypvf0zyxe5pxi")) {
            ivMop.setBackground(getResources().getDrawable(R.drawable.r1l_mop));
            ivBrush.setBackground(getResources().getDrawable(R.drawable.r1l_slide));
            ivSensor.setBackground(getResources().getDrawable(R.drawable.r1l_sensor));
            ivRollbrush.setBackground(getResources().getDrawable(R.drawable.r1l_rollbrush));
            ivHepa.setBackground(getResources().getDrawable(R.drawable.r1l_hepa));
        }

        if (!DeviceManager.getInstance().isDpNull("133")) {
            final int sensorLife = Integer.parseInt("" + DeviceManager.getInstance().getDB().getDps().get("133"));
            tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(sensorLife, 1800) + "%");
        }
        // Runs after the dp 133 branch, so when both dps exist the dp 159 value is the one left on
        // screen. Both use 1800 as full: a reading of 900 gives 900 * 100 / 1800 = 50%.
        if (!DeviceManager.getInstance().isDpNull("159")) {
            final int sensorLife = Integer.parseInt("" + DeviceManager.getInstance().getDB().getDps().get("159"));
            Log.e("sensorLife", "" + sensorLife);
            tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(sensorLife, 1800) + "%");
        }

        // The day counts in these labels pair with the full values used for the percentages: 1800
        // with 30, 9000 with 150, 18000 with 300, each full value being 60 times its day count.
        tvSensorDay.setText(String.format(getResources().getString(R.string.sensor_life), "30"));

        if (!DeviceManager.getInstance().isDpNull("23")) {
            final int brushLife = Integer.parseInt("" + DeviceManager.getInstance().getDB().getDps().get("23"));
            // Dp 23 feeds the mop label, scaled like the brush and HEPA with a full value of 9000.
            tvMopLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(brushLife, 9000) + "%");
        }

        layMop.setVisibility(View.VISIBLE);
        tvMopDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));


        // The device handle is created only here, after the cached dps have been read; reset
        // clicks and onDestroy use mDevice, so initData must complete before either.
        devId = getIntent().getStringExtra("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);

        // Example: a dp 17 reading of 4500 shows 4500 * 100 / 9000 = 50%.
        final int brushLife = Integer.parseInt("" + DeviceManager.getInstance().getDB().getDps().get("17"));
        mTvBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(brushLife, 9000) + "%");
        mTvDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));

        final int rollBrushLife = Integer.parseInt("" + DeviceManager.getInstance().getDB().getDps().get("19"));
        // The roll brush uses twice the full value of the other parts, so a reading of 9000 shows
        // 50% here but 100% for the brush.
        mTvRollBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(rollBrushLife, 18000) + "%");
        mTvRollBrushDay.setText(String.format(getResources().getString(R.string.consumab_life), "300"));

        final int hepaLIfe = Integer.parseInt("" + DeviceManager.getInstance().getDB().getDps().get("21"));
        mTvHepaLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(hepaLIfe, 9000) + "%");
        mTvHepaDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));
    }


    /**
     * Live update of one part's life, where type picks the part: 1 brush, 2 roll brush, 3 HEPA, 4
     * and 7 sensor, 8 mop. Any other type is ignored. Both sensor types scale by 1800, as in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConsumable(ConsumableBean bean) {
        // Only the life label of the part chosen by type changes; the day labels and images set in
        // initData stay as they are.
        switch (bean.getType()) {
            case 1:
                mTvBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(bean.getLife(), 9000) + "%");
                break;
            case 2:
                mTvRollBrushLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(bean.getLife(), 18000) + "%");
                break;
            case 3:
                mTvHepaLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(bean.getLife(), 9000) + "%");
                break;
            case 4:
                tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(bean.getLife(), 1800) + "%");
                break;
            case 7:
                if (!DeviceManager.getInstance().isDpNull("159")) {
                    tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(bean.getLife(), 1800) + "%");
                } else {
                    tvSensorLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(bean.getLife(), 1800) + "%");
                }
                break;
            case 8:
                tvMopLife.setText(getResources().getString(R.string.remaining) + getLifePercentage(bean.getLife(), 9000) + "%");
                break;
        }
    }

    /**
     * Converts a life reading to a whole percentage of full by integer division, which truncates:
     * 8999 of 9000 gives 899900 / 9000 = 99. A reading above full returns 0 rather than more than
     * 100. Because that check runs first, lifetime * 100 stays within int for the full values used
     * here (at most 18000). full must not be 0, or the division throws ArithmeticException.
     */
    public static int getLifePercentage(int lifetime, int full) {
        if (lifetime > full) {
            return 0;
        } else {
            int brush = lifetime * 100 / full;
            return Math.round(brush);
        }
    }


    /**
     * Asks the device for its time by sending dp 115 with the value "gettime"; this call passes no
     * listener, so no reply or failure comes back to this method.
     */
    public void getTime() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("115", "gettime");
        CommandUtils.pushCommand(LSLaserConsumableActivity.this, mDevice, map);

    }


}
