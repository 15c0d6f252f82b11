/*
 * Shows the remaining life of two consumables, a roll brush and a strip, and lets the user reset
 * either one. Startup fills the two fixed day labels, registers with EventBus, builds a device
 * handle from the "devId" intent extra and seeds the two percentage labels from the data points
 * cached in DeviceManager. After that, CustomBean events keep those labels current through
 * setCustom. Each reset row asks for confirmation in a BottomDialog, then pushes a one-entry
 * command map to the device. onDestroy unregisters from EventBus and releases the device handle.
 */
package com.hd.poolmr.activity;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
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

public class SwimComS3Activity extends BaseActivity {

    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.lay_back)
    FrameLayout layBack;
    @BindView(R.id.tv_roll_brush_life)
    TextView mTvRollBrushLife;
    @BindView(R.id.tv_roll_brush_day)
    TextView mTvRollBrushDay;
    @BindView(R.id.tv_strip_life)
    TextView mTvStripLife;
    @BindView(R.id.tv_strip_day)
    TextView mTvStripDay;

    /**
     * Created in initData and released in onDestroy; both reset commands are pushed through it.
     */
    private IThingDevice mDevice;
    private String devId;

    @Override
    public void initViewData() {
        super.initViewData();
        initData();
    }

    private void initData() {
        // Registering here is what lets getCustom receive CustomBean events; onDestroy pairs it
        // with unregister.
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        // The day counts are fixed text put into the consumab_life format string, "150" for the
        // roll brush and "300" for the strip; no event ever changes them.
        mTvRollBrushDay.setText(String.format(getResources().getString(R.string.consumab_life), "150"));
        mTvStripDay.setText(String.format(getResources().getString(R.string.consumab_life), "300"));
        // Without a cached device, both life labels keep their layout text until the first
        // CustomBean event.
        if (null != DeviceManager.getInstance().getDB()) {
            // A value not yet reported is skipped, so its field keeps the layout text until an
            // event arrives.
            if (DeviceManager.getInstance().getDB().getDps().get("7") instanceof Number)
                setCustom("7", ((Number) DeviceManager.getInstance().getDB().getDps().get("7")).intValue());
            if (DeviceManager.getInstance().getDB().getDps().get("114") instanceof Number)
                setCustom("114", ((Number) DeviceManager.getInstance().getDB().getDps().get("114")).intValue());
        }
    }

    /**
     * One handler serves three views and picks the action by view id; the binding class routes all
     * three clicks here.
     */
    @OnClick({R.id.layout_reset_roll_brush, R.id.layout_reset_strip, R.id.lay_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.layout_reset_roll_brush:
                // The push sits inside the lambda handed to BottomDialog, so the click itself only
                // shows the dialog and no command goes out unless the dialog runs that callback.
                BottomDialog dialog = new BottomDialog(SwimComS3Activity.this, getResources().getString(R.string.reset_consumables), () -> {
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        // The map holds a single entry, key "8" set to true; a successful push
                        // only shows the reset_success toast.
                        map.put("8", true);
                        CommandUtils.pushCommand(SwimComS3Activity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFail(String s) {

                            }
                        });
                    } catch (Exception e) {
                        // An exception while building or pushing the command is printed and
                        // swallowed, so the dialog callback still returns normally.
                        e.printStackTrace();
                    }
                });
                dialog.show();
                break;
            case R.id.layout_reset_strip:
                BottomDialog dialog2 = new BottomDialog(SwimComS3Activity.this, getResources().getString(R.string.reset_consumables), () -> {
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        // Same flow as the roll brush reset, except that the key is "115".
                        map.put("115", true);
                        CommandUtils.pushCommand(SwimComS3Activity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                                showOneToast(getString(R.string.reset_success));
                            }

                            @Override
                            public void onFail(String s) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                dialog2.show();
                break;
            default:
                break;
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so setCustom can write to the text
     * views even when the post came from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustom(CustomBean customBean) {
        setCustom(customBean.getDp(), customBean.getPercentage());
    }

    /**
     * Maps a data point key to its label and ignores every other key; for example ("114", 42) sets
     * the strip label to "42%", while ("9", 42) changes nothing.
     */
    private void setCustom(String dp, int percentage) {
        Log.e("Kai 接收到", dp + "---" + percentage);
        switch (dp) {
            case "7":
                mTvRollBrushLife.setText(percentage + "%");
                break;
            case "114":
                mTvStripLife.setText(percentage + "%");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, then detaches the listener from the device instance created
        // in initData and destroys it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_swimpool_consumable_s3;
    }
}
