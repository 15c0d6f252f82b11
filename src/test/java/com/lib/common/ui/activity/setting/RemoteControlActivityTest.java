/*
 * Presses and releases the left arrow of the remote control screen with raw touch events. It
 * checks that dp 12 becomes "turn_left" on press and "stop" on release.
 */
package com.lib.common.ui.activity.setting;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlActivityTest {

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, the point (10, 10) is in the view's own
        // coordinates, and meta state is 0. The idle that follows lets posted work run before dp
        // 12 is read.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        LibTestSupport.idle();
    }

    @Test
    public void holdingAnArrowDrivesAndReleasingStops() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        RemoteControlActivity screen = LibTestSupport.openNext(LibTestSupport.openSettings(bean),
                R.id.r_remote_control, RemoteControlActivity.class);
        View left = screen.findViewById(R.id.iv_remote_left);
        touch(left, MotionEvent.ACTION_DOWN);
        assertEquals("turn_left", LibTestSupport.dpsOf(bean.devId).get("12"));
        touch(left, MotionEvent.ACTION_UP);
        assertEquals("stop", LibTestSupport.dpsOf(bean.devId).get("12"));
    }
}
