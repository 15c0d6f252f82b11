/*
 * Holds static helpers that put one dp and its value into a map and push it through CommandUtils;
 * this screen's switches use them, and they accept any Activity. On create, the switch states come
 * from DeviceManager's cached dps, and EventBus events keep them in step afterwards. Edge cleaning
 * and deep cleaning exclude each other: turning one on first sends the other off. The other
 * entries open screens with devId. The rename screen's result is re-posted as a ModifyDeviceBean,
 * which this screen also receives.
 */
package com.hd.poolmr.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.DepthCleanSwtichBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.WallCleanSwtichBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.SwitchButton;
import com.calverex.smart.sdk.api.IThingDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

/**
 * Settings of an S-series laser robot (extras devId, devName and the Serializable roomBean when
 * the map has rooms): name, my maps, room editing, custom pattern, walls and restricted zones,
 * firmware, consumables, the device's general settings (NormalInfoActivity), and the edge
 * cleaning (dp 143) and deep cleaning (dp 142) switches. Room editing and the custom pattern need
 * rooms.
 */
public class LaserDeviceDetailActivity extends BaseActivity {
    public static final String DP_DEPTH_CLEAN = "142";
    public static final String DP_WALL_CLEAN = "143";
    public static final String DP_FAN = "109";

    private String devId;
    private String devName;
    private RoomBean roomBean;
    private TextView tvName;
    private SwitchButton swWallClean;
    private SwitchButton swDepthClean;

    /**
     * Returns null for any context that is not a BaseActivity, so a caller with a plain Activity
     * passes null to pushCommand.
     */
    private static BaseActivity base(Context context) {
        return context instanceof BaseActivity ? (BaseActivity) context : null;
    }

    private static void send(Context context, IThingDevice device, String dp, Object value) {
        // A null device, for example when DeviceManager holds none, sends nothing.
        if (device == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put(dp, value);
        CommandUtils.pushCommand(base(context), device, map);
    }

    /**
     * Edge cleaning on or off (dp 143).
     */
    public static void sendWallCleanDp(Activity activity, IThingDevice device, boolean open) {
        send(activity, device, DP_WALL_CLEAN, open);
    }

    /**
     * Deep cleaning on or off (dp 142).
     */
    public static void sendDepthCleanDp(Activity activity, IThingDevice device, boolean open) {
        send(activity, device, DP_DEPTH_CLEAN, open);
    }

    /**
     * The S-series mop is a suction level of its own (dp 109 "mop"); off goes back to "auto".
     */
    public static void sendMopDp(Activity activity, IThingDevice device, boolean open) {
        send(activity, device, DP_FAN, open ? "mop" : "auto");
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_device_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        devName = getIntent().getStringExtra("devName");
        roomBean = (RoomBean) getIntent().getSerializableExtra("roomBean");
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        tvName = findViewById(R.id.tv_name);
        tvName.setText(devName);
        swWallClean = findViewById(R.id.sw_wall_clean);
        swDepthClean = findViewById(R.id.sw_depth_clean);
        // The cached dps may be absent. A missing key, or any value other than Boolean.TRUE, shows
        // the switch as off.
        Object wall = DeviceManager.getInstance().getDps() == null ? null : DeviceManager.getInstance().getDps().get(DP_WALL_CLEAN);
        Object depth = DeviceManager.getInstance().getDps() == null ? null : DeviceManager.getInstance().getDps().get(DP_DEPTH_CLEAN);
        swWallClean.setChecked(Boolean.TRUE.equals(wall));
        swDepthClean.setChecked(Boolean.TRUE.equals(depth));
        // Listeners are attached only after the initial states are set, so showing the cached
        // state sends no command. Checking this switch first sends deep cleaning off and unchecks
        // it, then sends its own state.
        swWallClean.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                sendDepthCleanDp(this, DeviceManager.getInstance().getDevice(), false);
                swDepthClean.setChecked(false);
            }
            sendWallCleanDp(this, DeviceManager.getInstance().getDevice(), checked);
        });
        // Mirrors the edge-cleaning listener: deep cleaning on first sends edge cleaning off.
        swDepthClean.setOnCheckedChangeListener((view, checked) -> {
            if (checked) {
                sendWallCleanDp(this, DeviceManager.getInstance().getDevice(), false);
                swWallClean.setChecked(false);
            }
            sendDepthCleanDp(this, DeviceManager.getInstance().getDevice(), checked);
        });
        // Without rooms, the two room entries are dimmed; their click handlers below also check
        // roomBean before opening.
        boolean rooms = roomBean != null;
        findViewById(R.id.tv_room_edit).setAlpha(rooms ? 1f : 0.4f);
        findViewById(R.id.tv_custom_pattern).setAlpha(rooms ? 1f : 0.4f);
        // Only the name entry asks for a result; the other entries start plain screens with devId.
        findViewById(R.id.lay_name).setOnClickListener(v -> open(ModifyNameActivity.class, true));
        findViewById(R.id.tv_my_map).setOnClickListener(v -> open(MyMapActivity.class, false));
        findViewById(R.id.tv_virtual_wall).setOnClickListener(v -> open(VirtualWallActivity.class, false));
        findViewById(R.id.tv_firmware).setOnClickListener(v -> open(OTAUpDataActivity.class, false));
        findViewById(R.id.lay_info_consumable).setOnClickListener(v -> open(ConsumableActivity.class, false));
        findViewById(R.id.lay_info_setting).setOnClickListener(v -> {
            Intent intent = new Intent(this, NormalInfoActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("devName", devName);
            // pid and isShare come from Constant's current-device state, not from this screen's
            // intent.
            intent.putExtra("pid", Constant.curPid);
            intent.putExtra("isShare", Constant.deviceBean.isShare);
            startActivity(intent);
        });
        findViewById(R.id.tv_room_edit).setOnClickListener(v -> {
            if (roomBean != null) {
                open(LaserRoomEditActivity.class, false);
            }
        });
        findViewById(R.id.tv_custom_pattern).setOnClickListener(v -> {
            if (roomBean != null) {
                open(LaserCustomPatternActivity.class, false);
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * With withName set, the current name and isFromDevice are added and the screen starts with
     * request code 1, which onActivityResult checks.
     */
    private void open(Class<?> screen, boolean withName) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("devId", devId);
        if (withName) {
            intent.putExtra("name", devName);
            intent.putExtra("isFromDevice", true);
            startActivityForResult(intent, 1);
            return;
        }
        startActivity(intent);
    }

    /**
     * The new name from ModifyNameActivity goes to this screen and the control screen below it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posting the name instead of setting tvName directly updates every registered subscriber,
        // including onRenamed here.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            EventBus.getDefault().post(new ModifyDeviceBean(data.getStringExtra("name")));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenamed(ModifyDeviceBean bean) {
        devName = bean.getName();
        tvName.setText(devName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepthClean(DepthCleanSwtichBean bean) {
        // Only Boolean.TRUE checks the switch; a null or false status unchecks it.
        swDepthClean.setChecked(Boolean.TRUE.equals(bean.getStatus()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallClean(WallCleanSwtichBean bean) {
        swWallClean.setChecked(Boolean.TRUE.equals(bean.getStatus()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration at the end of onCreate.
        EventBus.getDefault().unregister(this);
    }
}
