/*
 * Builds the settings screen by looking its views up directly rather than through a binding class.
 * It shows the package's versionName and reads the saved language code to preselect a radio
 * button. On every later selection it writes the new code and then calls LanguageUtils, passing
 * WelcomeActivity as the screen to restart from.
 */
package com.hd.poolmr.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.utils.LanguageUtils;

/**
 * The app's own settings: its language (saved under Constant.LANGUAGE; a change starts the app
 * again from WelcomeActivity) and its version.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setTitle(getString(R.string.setting));
        TextView tvVersion = findViewById(R.id.tv_version);
        try {
            // If the package info cannot be found, the version label is left empty.
            tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            tvVersion.setText("");
        }
        RadioGroup rgLanguage = findViewById(R.id.rg_language);
        // A missing key reads as "", and so does the stored value of the system choice. Both
        // select rb_system, and so does any unknown code, for example "fr".
        String language = PrefUtil.getDefault().getString(Constant.LANGUAGE, "");
        // The initial check happens before the listener is attached, so opening the screen neither
        // saves nor restarts anything.
        rgLanguage.check(language.equals("zh") ? R.id.rb_chinese : language.equals("en") ? R.id.rb_english : R.id.rb_system);
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            // Picking rb_system stores "", the same value as a missing key.
            String chosen = checkedId == R.id.rb_chinese ? "zh" : checkedId == R.id.rb_english ? "en" : "";
            // The code is written before the two LanguageUtils calls that follow.
            PrefUtil.getDefault().saveString(Constant.LANGUAGE, chosen);
            LanguageUtils.setAppLanguage(this);
            LanguageUtils.isLanguageChanged(this, WelcomeActivity.class);
        });
    }
}
