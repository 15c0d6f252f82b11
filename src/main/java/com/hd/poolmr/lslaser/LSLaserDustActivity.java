/*
 * Lets the user set how often the base station empties the dust box and trigger emptying now, each
 * sent as a one-entry command map to the current device. The radio group shows the frequency from
 * the cached device data points at start, and from each DustCollectionBean posted on the event
 * bus. The showing flag stops those updates from being sent back as commands.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.DustCollectionBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * The base station of an LS robot (extra devId): how often it empties the robot's dust box (dp 37:
 * 0 never, else after every 1, 2 or 3 cleanings) and emptying it now (dp 169 CONTROL_DUST).
 */
public class LSLaserDustActivity extends BaseActivity {
    public static final String DP_DUST_FREQUENCY = "37";
    public static final String DP_BASE_CONTROL = "169";
    public static final int CONTROL_DUST = 1;
    /**
     * Index i of OPTIONS is the value sent for dp 37, so the array order must match the device
     * values: checking rb_dust_2 sends 2.
     */
    private static final int[] OPTIONS = {R.id.rb_dust_off, R.id.rb_dust_1, R.id.rb_dust_2, R.id.rb_dust_3};

    private RadioGroup group;
    private boolean showing;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ls_laser_dust;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        group = findViewById(R.id.rg_dust);
        // A missing dps map, a missing key or a non-Integer value all fall back to 0, the first
        // option.
        Object frequency = DeviceManager.getInstance().getDps() == null ? null : DeviceManager.getInstance().getDps().get(DP_DUST_FREQUENCY);
        show(frequency instanceof Integer ? (Integer) frequency : 0);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            // Skips changes made by show, so only the user's own taps send a command; a cleared
            // group (no matching id) sends nothing.
            if (showing) {
                return;
            }
            for (int i = 0; i < OPTIONS.length; i++) {
                if (OPTIONS[i] == checkedId) {
                    send(DP_DUST_FREQUENCY, i);
                }
            }
        });
        findViewById(R.id.tv_dust_now).setOnClickListener(v -> send(DP_BASE_CONTROL, CONTROL_DUST));
        EventBus.getDefault().register(this);
    }

    /**
     * Clamps out-of-range values to the ends of OPTIONS: 5 checks rb_dust_3 and -1 checks
     * rb_dust_off.
     */
    private void show(int frequency) {
        showing = true;
        ((RadioButton) findViewById(OPTIONS[Math.max(0, Math.min(OPTIONS.length - 1, frequency))])).setChecked(true);
        showing = false;
    }

    private void send(String dp, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(dp, value);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }

    /**
     * Runs on the main thread because it changes the radio group; bean.getType() is passed to show
     * as the dp 37 frequency value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDustCollection(DustCollectionBean bean) {
        show(bean.getType());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
