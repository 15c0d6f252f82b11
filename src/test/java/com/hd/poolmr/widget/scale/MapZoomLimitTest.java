/*
 * Starts OutsideServices once for the class. It adds an LS laser robot with an uploaded two-room
 * map, opens its device screen and waits until the map view is visible and scaled. It then sets a
 * scale of 5 without animation, sends a tap and advances the clock two seconds, after which the
 * scale must equal the view's maximum.
 */
package com.hd.poolmr.widget.scale;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;
import com.hd.poolmr.lslaser.LSLaserDeviceActivity;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.hd.poolmr.LaserRobot.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The LS-laser map's zoom is held within its limits (NumberUtils.clamp): a map zoomed past the
 * largest scale springs back to it when the finger is lifted.
 */
@RunWith(RobolectricTestRunner.class)
public class MapZoomLimitTest {

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    @Test
    public void overZoomedMapSpringsBackToTheLargestScale() throws Exception {
        LaserRobot robot = LaserRobot.add("jfsfkb0aa3r3mtwl", "{\"5\":\"standby\",\"4\":\"smart\"}");
        robot.uploadMap(LaserRobot.twoRoomMap(3), null);
        LSLaserDeviceActivity screen = Robolectric.buildActivity(LSLaserDeviceActivity.class,
                robot.intent(LSLaserDeviceActivity.class)).setup().get();
        LSLaserMapView map = screen.findViewById(R.id.laserMap);
        // await polls until the map is visible and its multiple is above zero, so the zoom acts on
        // a drawn map.
        await(() -> map.getVisibility() == View.VISIBLE && map.getMultiple() > 0);

        map.setScaleS(5f, false);
        long t = SystemClock.uptimeMillis();
        // The spring-back starts when the finger lifts, so a down and an up at the same point,
        // with no move, are enough.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(map.getMaxScale(), map.getScale(), 0.01f);
    }
}
