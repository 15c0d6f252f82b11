package com.lib.common.ui.activity.setting;

import android.view.View;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import example.services.OutsideServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The product manual: the settings row of a robot with a manual opens it, fetched by product id.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualActivityTest {

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    @Test
    public void manualOfTheRobotIsFetched() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        SettingActivity settings = LibTestSupport.openSettings(bean);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.r_manuals).getVisibility());
        LibTestSupport.openNext(settings, R.id.r_manuals, ManualActivity.class);
        String english = "/appAssets/R5/PDF/R5-user-manual-English-light-mode.pdf";
        for (int i = 0; i < 200 && !OutsideServices.MANUALS_FETCHED.contains(english); i++) {
            Thread.sleep(20);
            LibTestSupport.idle();
        }
        assertTrue(OutsideServices.MANUALS_FETCHED.toString(), OutsideServices.MANUALS_FETCHED.contains(english));
        // The file then goes to the PDF view, whose renderer is native code the JVM lacks: wait
        // for it to give up, so nothing of this screen runs on into the next test.
        for (int i = 0; i < 200 && org.robolectric.shadows.ShadowLog.getLogsForTag("PDFView").isEmpty(); i++) {
            Thread.sleep(20);
            LibTestSupport.idle();
        }
    }
}
