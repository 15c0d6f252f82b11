package com.hd.poolmr.activity;

import android.os.Bundle;
import android.text.TextUtils;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.base.WelcomeBaseActivity;
import com.hd.poolmr.login.LoginActivity;

/**
 * Launcher screen. A saved "Session" (written by LoginActivity, emptied on logout and on token
 * expiry) opens HomeActivity, anything else LoginActivity.
 */
public class WelcomeActivity extends WelcomeBaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(PrefUtil.getDefault().getString("Session", ""))) {
            startActivity(LoginActivity.class);
        } else {
            startActivity(HomeActivity.class);
        }
        finish();
    }
}
