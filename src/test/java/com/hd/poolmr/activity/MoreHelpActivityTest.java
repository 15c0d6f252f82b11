/*
 * Checks that the "more services" screen's two rows start their screens: the help center row
 * starts HelpCenterActivity, and the website row starts WebViewActivity, which is then built from
 * that intent to check the page it loaded.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.webkit.WebView;

import com.hd.poolmr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.hd.poolmr.SignedIn.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * More services: the help center and the brand's website, which opens in the web view screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreHelpActivityTest {

    @Test
    public void rowsOpenTheHelpCenterAndTheWebsite() {
        // Built without an account or an intent, because these rows need neither.
        MoreHelpActivity more = Robolectric.buildActivity(MoreHelpActivity.class).setup().get();
        more.findViewById(R.id.tv_help).performClick();
        assertEquals(HelpCenterActivity.class.getName(), nextStarted().getComponent().getClassName());

        more.findViewById(R.id.tv_web).performClick();
        Intent next = nextStarted();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        // The shadow web view records the last URL it was asked to load, which must be the brand
        // site's address.
        assertEquals("http://www.brand.example", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
