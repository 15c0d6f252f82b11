package com.hd.poolmr.lslaser;

import android.view.View;

import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.R;

import example.services.OutsideServices;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.hd.poolmr.LaserRobot.await;
import static com.hd.poolmr.LaserRobot.idle;
import static org.junit.Assert.assertEquals;

/**
 * The LS-laser robot's control screen, opened the way Home opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LSLaserDeviceActivityTest {
    static final String PID = "jfsfkb0aa3r3mtwl";

    @BeforeClass
    public static void services() {
        OutsideServices.ensureStarted();
    }

    @Test
    public void startCleansTheWholeHouse() throws Exception {
        LaserRobot robot = LaserRobot.add(PID, "{\"5\":\"standby\",\"4\":\"smart\",\"8\":80}");
        robot.uploadMap(LaserRobot.twoRoomMap(3), null);
        LSLaserDeviceActivity screen = Robolectric.buildActivity(LSLaserDeviceActivity.class, robot.intent(LSLaserDeviceActivity.class)).setup().get();
        await(() -> screen.findViewById(R.id.laserMap).getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.lay_clean).performClick();
        idle();

        assertEquals(true, robot.dps().get("1"));
        assertEquals("smart", robot.dps().get("4"));
    }
}
