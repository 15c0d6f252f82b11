/*
 * Checks the map of an E-series robot without a live map. The test stores a four-point route, taps
 * the control screen's map button, builds MapActivity from the intent that tap started, and checks
 * that the view has all four points and the area and time labels show the expected values.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.ESeriesMapView;
import com.calverex.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.hd.poolmr.activity.ESeriesRobot.idle;
import static org.junit.Assert.assertEquals;

/**
 * The map of an E-series robot without a live map, opened from its control screen's map button.
 */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    @Before
    public void signIn() {
        ESeriesRobot.signIn("max@mail.example");
    }

    @Test
    public void showsTheRouteAreaAndTime() throws Exception {
        DeviceBean robot = ESeriesRobot.robot(ESeriesRobot.D900, MachineActivityTest.D900_STATE);
        // Route with four points, all of which must reach the map view.
        MachineActivityTest.storeRoute(robot, "{\"data\":{\"pathID\":3,\"startPos\":0,\"posArray\":[[0,0],[4,0],[4,6],[0,6]]}}");
        // The property is set only around the tap and cleared in the finally block, so it cannot
        // carry over to other tests even if the tap throws.
        System.setProperty("calverex.ota.latest", "1.0.0");
        try {
            MachineActivityTest.tap(ESeriesRobot.open(robot), R.id.iv_map);
        } finally {
            System.clearProperty("calverex.ota.latest");
        }
        Intent next = ESeriesRobot.nextStarted();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, next).setup().get();
        // Lets the map screen's posted work run before its views are read.
        idle();
        assertEquals(4, ((ESeriesMapView) map.findViewById(R.id.e_series_map)).getPoints().size());
        assertEquals("12.5", ((TextView) map.findViewById(R.id.tv_clean_area)).getText().toString());
        assertEquals("30", ((TextView) map.findViewById(R.id.tv_clean_time)).getText().toString());
    }
}
