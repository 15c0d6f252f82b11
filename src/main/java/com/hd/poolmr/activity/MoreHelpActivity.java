/*
 * Shows a title bar and two rows: one opens HelpCenterActivity, and the other opens
 * WebViewActivity on the brand's site.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;

/**
 * More services: the help center and the brand's website.
 */
public class MoreHelpActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_more_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setTitle(getString(R.string.more_service));
        findViewById(R.id.tv_help).setOnClickListener(v -> startActivity(HelpCenterActivity.class));
        findViewById(R.id.tv_web).setOnClickListener(v -> {
            Intent intent = new Intent(this, WebViewActivity.class);
            // The address, mode 0 and the app name as heading are passed as extras under these
            // keys, so the keys must match the ones WebViewActivity looks up.
            intent.putExtra("param_url", "http://www.brand.example");
            intent.putExtra("param_mode", 0);
            intent.putExtra("title", getString(R.string.app_name));
            startActivity(intent);
        });
    }
}
