/*
 * Opens OTAUpdateDialog over a bare activity for a device of a new account, confirms the upgrade,
 * and advances the main looper clock to follow it. The clock moves in two steps: first to a point
 * where the progress text must read 50 %, then far enough for the upgrade to finish, run the
 * success callback, close the dialog and show the success toast.
 */
package com.hd.poolmr.widget;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The two-page OTA dialog (no screen of the tree opens it): confirm, then progress to success.
 */
@RunWith(RobolectricTestRunner.class)
public class OTAUpdateDialogTest {

    @Test
    public void confirmedUpgradeShowsProgressAndReportsSuccess() throws Exception {
        SignedIn.newAccount("dialog@mail.example");
        DeviceBean device = SignedIn.device("8hjgtqsn");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda record the call, since lambdas may capture only
        // effectively final locals.
        boolean[] success = {false};
        OTAUpdateDialog dialog = new OTAUpdateDialog(host, ThingHomeSdk.newOTAInstance(device.devId), "1.1.0", 0,
                () -> success[0] = true);
        dialog.show();
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("50 %", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(success[0]);
        assertFalse(dialog.isShowing());
        assertEquals(host.getString(R.string.upgrade_success), ShadowToast.getTextOfLatestToast());
    }
}
