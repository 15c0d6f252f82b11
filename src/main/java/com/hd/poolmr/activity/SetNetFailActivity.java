package com.hd.poolmr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;

/**
 * Activation failed. "Configure network again" closes this screen, back to the step before
 * activation (the Wi-Fi entry, or the Bluetooth device list), which stays open for the retry.
 */
public class SetNetFailActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_gif)
    ImageView mIvGif;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_set_net_fail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClick(View view) {
        finishActivity();
    }
}
