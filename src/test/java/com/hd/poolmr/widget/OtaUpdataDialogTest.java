/*
 * Fetches the device's OTA info from the SDK, opens OtaUpdataDialog with its first entry, and
 * steps the main looper clock through the upgrade. Before the click, the update button is visible
 * and the version text shows the new MCU version. After 1.6 s, the progress bar and its text both
 * show 40 %. After ten more seconds, the tips and button texts report completion and the progress
 * row is gone.
 */
package com.hd.poolmr.widget;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.SignedIn;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.hd.poolmr.SignedIn.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "new firmware available" dialog, opened the way the control screens open it: with the first
 * module of the device's OTA info that has an upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class OtaUpdataDialogTest {

    private static String text(OtaUpdataDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void upgradeShowsProgressAndEndsInSuccess() throws Exception {
        SignedIn.newAccount("ota@mail.example");
        DeviceBean device = SignedIn.device("hhvlj8ad");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<UpgradeInfoBean> infos = new ArrayList<>();
        // The info arrives asynchronously; idle() below runs the callback before infos is read.
        ThingHomeSdk.newOTAInstance(device.devId).getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                infos.addAll(list);
            }

            @Override
            public void onFailure(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
        OtaUpdataDialog dialog = new OtaUpdataDialog(host, host.getString(R.string.New_version_available_update_now),
                device.devId, infos.get(0), 2, pid -> { });
        dialog.show();
        // Idling again lets whatever the dialog posts while showing run before its views are
        // checked.
        idle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_update).getVisibility());
        assertEquals(host.getString(R.string.New_Version_of_MCU) + ":1.1.0", text(dialog, R.id.tv_new_version_of_firmware));

        dialog.findViewById(R.id.tv_update).performClick();
        // Advancing the clock by a set time, not idling it all away, catches the upgrade between
        // start and finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.lay_progress).getVisibility());
        assertEquals(40, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());
        assertEquals(host.getString(R.string.laser_Upgrading) + "40%", text(dialog, R.id.tv_progress));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(host.getString(R.string.upgrade_success), text(dialog, R.id.tips));
        assertEquals(host.getString(R.string.Firmware_upgrade_completed), text(dialog, R.id.tv_update));
        assertEquals(View.GONE, dialog.findViewById(R.id.lay_progress).getVisibility());
    }
}
