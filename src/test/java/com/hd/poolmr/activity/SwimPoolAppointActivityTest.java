package com.hd.poolmr.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.hd.poolmr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Remote steering of a pool robot: the round pad sends the direction on dp 4, the centre "stop",
 * and the start button dp 2 or 101 by the work state of dp 5.
 */
@RunWith(RobolectricTestRunner.class)
public class SwimPoolAppointActivityTest {

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        PoolRobot.idle();
    }

    @Test
    public void padSendsDirectionsAndStop() throws Exception {
        PoolRobot robot = PoolRobot.add("9yskgtudpvgshjzs", "{\"5\":\"standby\"}");
        SwimPoolAppointActivity screen = Robolectric.buildActivity(SwimPoolAppointActivity.class, robot.intent(SwimPoolAppointActivity.class)).setup().get();
        View pad = screen.findViewById(R.id.dl_rmv);
        float cx = pad.getWidth() / 2f;
        float cy = pad.getHeight() / 2f;
        float r = Math.min(cx, cy);

        tap(pad, cx, cy - r * 0.7f);
        assertEquals("forward", robot.dps().get("4"));
        tap(pad, cx + r * 0.7f, cy);
        assertEquals("turn_right", robot.dps().get("4"));
        tap(pad, cx, cy + r * 0.7f);
        assertEquals("backward", robot.dps().get("4"));
        tap(pad, cx - r * 0.7f, cy);
        assertEquals("turn_left", robot.dps().get("4"));
        tap(pad, cx, cy);
        assertEquals("stop", robot.dps().get("4"));
    }

    /** Reports reach the remote through the control screen below it, whose listener parses them. */
    @Test
    public void startFollowsTheWorkState() throws Exception {
        PoolRobot robot = PoolRobot.add("9yskgtudpvgshjzs", "{\"3\":\"pool_all\",\"5\":\"standby\",\"6\":80}");
        Robolectric.buildActivity(SwinPoolMachineActivity.class, robot.intent(SwinPoolMachineActivity.class)).setup();
        SwimPoolAppointActivity screen = Robolectric.buildActivity(SwimPoolAppointActivity.class, robot.intent(SwimPoolAppointActivity.class)).setup().get();
        View start = screen.findViewById(R.id.iv_start);

        start.performClick();
        PoolRobot.idle();
        assertEquals(true, robot.dps().get("2"));

        // While cleaning the button pauses; while returning to the dock it stops the return.
        robot.report("{\"5\":\"clean\"}");
        start.performClick();
        PoolRobot.idle();
        assertEquals(false, robot.dps().get("2"));

        robot.report("{\"5\":\"dock\",\"101\":true}");
        start.performClick();
        PoolRobot.idle();
        assertEquals(false, robot.dps().get("101"));
    }
}
