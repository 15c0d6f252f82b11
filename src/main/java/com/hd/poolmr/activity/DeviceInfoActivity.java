package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings of an E-series robot, opened from its control screen with the extras "devId",
 * "pid", "isShare", "devName" and "isOnline": consumables (ConsumableActivity), the remote-control
 * grid (ControlDeviceActivity, for the models whose table has its fan levels, not D500 or G4; only
 * while the robot is online) and the device's general settings (NormalInfoActivity: name, sharing,
 * firmware, removal).
 */
public class DeviceInfoActivity extends BaseActivity {
    private String devId;
    private String pid;
    private String devName;
    private boolean isShare;
    private boolean isOnline;
    private TitleBar mTitleBar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        pid = getIntent().getStringExtra("pid");
        devName = getIntent().getStringExtra("devName");
        isShare = getIntent().getBooleanExtra("isShare", false);
        isOnline = getIntent().getBooleanExtra("isOnline", false);
        mTitleBar = findViewById(R.id.titlebar);
        mTitleBar.leftExit(this);
        mTitleBar.setTitle(devName);
        if (Constant.D500List.contains(pid) || Constant.G4List.contains(pid)) {
            findViewById(R.id.lay_info_remote).setVisibility(View.GONE);
        }
        findViewById(R.id.lay_info_consumable).setOnClickListener(v -> {
            Intent intent = new Intent(this, ConsumableActivity.class);
            intent.putExtra("devId", devId);
            startActivity(intent);
        });
        findViewById(R.id.lay_info_remote).setOnClickListener(v -> {
            if (!isOnline) {
                showOneToast(getString(R.string.offline));
                return;
            }
            // The grid sends through the shared device handle.
            Constant.mDevice = ThingHomeSdk.newDeviceInstance(devId);
            Intent intent = new Intent(this, ControlDeviceActivity.class);
            intent.putExtra("devId", devId);
            startActivity(intent);
        });
        findViewById(R.id.lay_info_setting).setOnClickListener(v -> {
            Intent intent = new Intent(this, NormalInfoActivity.class);
            intent.putExtra("devId", devId);
            intent.putExtra("devName", devName);
            intent.putExtra("pid", pid);
            intent.putExtra("isShare", isShare);
            startActivity(intent);
        });
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshName(ModifyDeviceBean event) {
        devName = event.getName();
        mTitleBar.setTitle(devName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
