/*
 * Opens settings and checks the version text, then picks English and expects "en" saved and the
 * welcome screen restarted in a new, cleared task. After each test the language preference is
 * emptied and applied again, so that later tests run in the system language.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.utils.LanguageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.hd.poolmr.SignedIn.nextStarted;
import static org.junit.Assert.assertEquals;

/**
 * The app's settings: language and version.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private SettingActivity activity;

    @After
    public void followTheSystemAgain() {
        // An empty saved language is applied back to the app, which undoes the English choice
        // before the next test class runs.
        PrefUtil.getDefault().saveString(Constant.LANGUAGE, "");
        LanguageUtils.setAppLanguage(activity);
        LanguageUtils.isLanguageChanged(activity, WelcomeActivity.class);
    }

    @Test
    public void choosingALanguageSavesItAndStartsTheAppAgain() {
        activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", ((TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        // Drains the screen started during setup, so that the next nextStarted returns only the
        // restart caused by the click.
        nextStarted();

        activity.findViewById(R.id.rb_english).performClick();
        assertEquals("en", PrefUtil.getDefault().getString(Constant.LANGUAGE, ""));
        Intent next = nextStarted();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly, so any extra or missing flag fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
