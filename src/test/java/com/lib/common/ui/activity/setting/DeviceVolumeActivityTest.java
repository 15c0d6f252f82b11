/*
 * Checks that DeviceVolumeActivity starts at the device's volume and that releasing the seek bar
 * publishes the new value on dp 26 and updates the percentage label.
 */
package com.lib.common.ui.activity.setting;

import android.widget.SeekBar;
import android.widget.TextView;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceVolumeActivityTest {

    @Test
    public void volumeIsSentWhenTheDragEnds() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceVolumeActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_volume, DeviceVolumeActivity.class);
        SeekBar seekBar = screen.findViewById(R.id.seekbar_volume);
        // The bar starts at 60, the volume of the new device.
        assertEquals(60, seekBar.getProgress());

        seekBar.setProgress(35);
        // The release is simulated by calling the registered listener's onStopTrackingTouch
        // directly after moving the bar to 35.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        LibTestSupport.idle();
        assertEquals(35, LibTestSupport.dpsOf(bean.devId).get("26"));
        assertEquals("35%", ((TextView) screen.findViewById(R.id.tv_volume)).getText().toString());
    }
}
