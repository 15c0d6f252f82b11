package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.manager.MyWifiManager;

/**
 * Shown when the phone is on no Wi-Fi network: the button opens the Wi-Fi settings. Opened from
 * the device list ("isFromDeviceFlag"), the screen closes by itself once the phone is connected,
 * back to the list, where the device is chosen again.
 */
public class AddWifiActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.mStatusView)
    View mStatusView;

    private boolean isFromDeviceFlag;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_add_wifi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        isFromDeviceFlag = getIntent().getBooleanExtra("isFromDeviceFlag", false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFromDeviceFlag && !TextUtils.isEmpty(MyWifiManager.getSSID(this))) {
            finishActivity();
        }
    }

    @OnClick(R.id.btn_commit)
    public void onViewClick(View view) {
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
