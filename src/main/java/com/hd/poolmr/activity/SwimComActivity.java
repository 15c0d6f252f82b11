/*
 * Shows four percentage readings from device data points 112 to 115 and lets the user send a reset
 * value for each item through data point 116. initViewData calls initData, which registers this
 * activity with EventBus, creates a device instance from the intent's devId, and fills fixed
 * rated-life labels. It then seeds the percentages from DeviceManager's cached data points. Later
 * values arrive as CustomBean events. Both paths go through setCustom, which maps a data-point id
 * to its text view. onDestroy unregisters from EventBus and releases the device instance.
 */
package com.hd.poolmr.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CustomBean;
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

public class SwimComActivity extends BaseActivity {


    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_electrode_sheet_day)
    TextView mTvsheetDay;
    @BindView(R.id.tv_track_day)
    TextView mTvTrackDay;
    @BindView(R.id.tv_main_brush_day)
    TextView mTvMainBrushDay;
    @BindView(R.id.tv_roll_brush_day)
    TextView mTvRollBrushDay;
    @BindView(R.id.lay_back)
    FrameLayout layBack;
    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.tv_electrode_sheet)
    TextView tvElectrodeSheet;
    @BindView(R.id.tv_electrode_life)
    TextView tvElectrodeLife;
    @BindView(R.id.layout_reset_electrode_sheet)
    LinearLayout layoutResetElectrodeSheet;
    @BindView(R.id.iv_track)
    ImageView ivTrack;
    @BindView(R.id.tv_track)
    TextView tvTrack;
    @BindView(R.id.tv_brush_life)
    TextView tvBrushLife;
    @BindView(R.id.tv_main_brush)
    TextView tvMainBrush;
    @BindView(R.id.tv_main_brush_life)
    TextView tvMainBrushLife;
    @BindView(R.id.tv_roll_brush)
    TextView tvRollBrush;
    @BindView(R.id.tv_roll_brush_life)
    TextView tvRollBrushLife;
    @BindView(R.id.ll_electrode_sheet)
    LinearLayout llElectrodeSheet;
    /**
     * Created in initData; onDestroy calls it without a null check, so initData must have run
     * first.
     */
    private IThingDevice mDevice;
    private String devId;

    @Override
    public void initViewData() {
        super.initViewData();
        // All setup lives in initData, so it runs once per initViewData call.
        initData();
    }

    private void initData() {
        // Registration is paired with unregister in onDestroy; EventBus throws if the same object
        // registers twice, so initData must not run again on this instance.
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        // The rated-life figures are fixed values (300, 300, 150, 150) put into the consumab_life
        // string; they are not read from the device.
        mTvsheetDay.setText(String.format(getResources().getString(R.string.consumab_life), "300"));
        mTvTrackDay.setText(String.format(getResources().getString(R.string.consumab_life), "300"));
        mTvMainBrushDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));
        mTvRollBrushDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));
        // If there is no cached device data, all four percentage fields keep their layout defaults
        // until an event arrives.
        if (DeviceManager.getInstance().getDB() != null) {
            // A dp of 112–115 not yet reported is skipped, so its field stays empty until an event
            // arrives.
            if (DeviceManager.getInstance().getDB().getDps().get("112") instanceof Number)
                setCustom("112", ((Number) DeviceManager.getInstance().getDB().getDps().get("112")).intValue());
            // instanceof Number also rejects null, and intValue drops any fraction, e.g. a stored
            // 87.9 shows as "87%".
            if (DeviceManager.getInstance().getDB().getDps().get("113") instanceof Number)
                setCustom("113", ((Number) DeviceManager.getInstance().getDB().getDps().get("113")).intValue());
            if (DeviceManager.getInstance().getDB().getDps().get("114") instanceof Number)
                setCustom("114", ((Number) DeviceManager.getInstance().getDB().getDps().get("114")).intValue());
            if (DeviceManager.getInstance().getDB().getDps().get("115") instanceof Number)
                setCustom("115", ((Number) DeviceManager.getInstance().getDB().getDps().get("115")).intValue());
        }
        // The electrode section is hidden for two specific product ids. Constant.curPid must not
        // be null here, or equals throws.
        if (Constant.curPid.equals("nye8coiq0kr29om0") || Constant.curPid.equals("kmbfww4f70tazawe")) {
            llElectrodeSheet.setVisibility(View.GONE);
        }
    }


    /**
     * Each of the four areas opens the same confirm dialog. Confirming sends a one-entry map whose
     * key is "116" and whose value is a string chosen by the case.
     */
    @OnClick({R.id.layout_reset_electrode_sheet, R.id.layout_reset_track, R.id.layout_reset_main_brush, R.id.layout_reset_roll_brush})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_reset_electrode_sheet:
                BottomDialog bottomDialog = new BottomDialog(this, getResources().getString(R.string.reset_consumables), () -> {
                    try {
                        // A fresh map is built on each confirm, so only data point 116 is sent.
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("116", "shrapnel_reset");
                        CommandUtils.pushCommand(SwimComActivity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                            }

                            // A failed push does nothing here; only success shows a toast.
                            @Override
                            public void onFail(String error) {

                            }
                        });
                    } catch (Exception e) {
                        // Any exception thrown while building or pushing the command is only
                        // printed, and the dialog flow continues.
                        e.printStackTrace();
                    }
                });
                bottomDialog.show();
                break;
            case R.id.layout_reset_main_brush:
                BottomDialog bottomDialog2 = new BottomDialog(this, getResources().getString(R.string.reset_consumables), () -> {
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("116", "roll_brush_reset");
                        CommandUtils.pushCommand(SwimComActivity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                bottomDialog2.show();
                break;
            case R.id.layout_reset_roll_brush:
                BottomDialog bottomDialog3 = new BottomDialog(this, getResources().getString(R.string.reset_consumables), () -> {
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("116", "main_brush_reset");
                        CommandUtils.pushCommand(SwimComActivity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                bottomDialog3.show();
                break;
            // The order of the cases does not matter, because the switch matches on the clicked
            // view's id.
            case R.id.layout_reset_track:
                BottomDialog bottomDialog4 = new BottomDialog(this, getResources().getString(R.string.reset_consumables), () -> {
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("116", "tarck_reset");
                        CommandUtils.pushCommand(SwimComActivity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFail(String error) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                bottomDialog4.show();
                break;
        }
    }


    /**
     * Events are delivered on the main thread, which lets setCustom update text views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustom(CustomBean customBean) {
        setCustom(customBean.getDp(), customBean.getPercentage());
    }

    /**
     * Writes the value with "%" appended, e.g. dp "113" with 80 shows "80%" in tvBrushLife. Values
     * are not clamped, so 120 shows "120%", and ids other than 112 to 115 are ignored.
     */
    private void setCustom(String dp, int percentage) {
        // Every value is logged at error level, whether it comes from the cache or from an event.
        Log.e("Sam 接收到", dp + "---" + percentage);
        switch (dp) {
            case "112":
                tvElectrodeLife.setText(percentage+"%");
                break;
            case "113":
                tvBrushLife.setText(percentage+"%");
                break;
            case "114":
                tvMainBrushLife.setText(percentage+"%");
                break;
            case "115":
                tvRollBrushLife.setText(percentage+"%");
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_swimpool_consumable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in initData; without it the activity would keep receiving
        // CustomBean events after it is destroyed.
        EventBus.getDefault().unregister(SwimComActivity.this);
        mDevice.unRegisterDevListener();
        // Releases the device instance created in initData.
        mDevice.onDestroy();
    }


}
