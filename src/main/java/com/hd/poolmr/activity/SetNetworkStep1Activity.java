package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.bumptech.glide.Glide;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;

/**
 * EZ-mode first step as a screen of its own (reached from the AP first step's title bar): how to
 * put the device into pairing mode, with the picture of the "pic" extra. Confirm goes on to the
 * Wi-Fi entry in EZ mode.
 */
public class SetNetworkStep1Activity extends BaseActivity {
    @BindView(R.id.iv_gif)
    ImageView mIvGif;
    @BindView(R.id.tv_help)
    TextView mTvHelp;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setnet_1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titlebar.setVisibility(View.VISIBLE);
        titlebar.leftExit(this);
        titlebar.setTitle(getString(R.string.ez_mode));
        // A missing or 0 "pic" shows the fast-flash picture.
        int pic = getIntent().getIntExtra("pic", 0);
        Glide.with(this).load(Integer.valueOf(pic != 0 ? pic : R.drawable.fast)).into(mIvGif);
    }

    @OnClick({R.id.btn_comfirm, R.id.tv_help})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comfirm:
                Intent next = new Intent(this, SetNetworkStep2ApActivity.class);
                next.putExtra("type", SetNetworkStep2ApActivity.TYPE_EZ);
                startActivity(next);
                break;
            case R.id.tv_help:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("param_url", getResources().getString(R.string.ez_flash));
                intent.putExtra("param_mode", 0);
                intent.putExtra("title", getResources().getString(R.string.help_center));
                intent.putExtra("clickTime", System.currentTimeMillis());
                startActivity(intent);
                break;
        }
    }
}
