package com.lib.common.ui.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.calverex.smart.home.sdk.local.LocalSweeperP2P;
import com.lib.common.R;
import com.lib.common.map.view.MapView;
import com.lib.common.sdk.HiRobotSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The library's entry and main screen, begun as a host begins it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceMainActivityTest {

    @Test
    public void sdkInitRefusesThisApp() {
        try {
            HiRobotSdk.init(LibTestSupport.app());
            fail("HiRobotSdk.init accepted com.hd.poolmr");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("Illegal application"));
        }
    }

    @Test
    public void startOpensMainScreenForR5() throws Exception {
        Map<String, Object> dps = new HashMap<>();
        dps.put("5", "standby");
        dps.put("8", 76);
        DeviceBean bean = LibTestSupport.newR5(dps);
        Intent next = LibTestSupport.startLibrary(bean.devId);
        assertNotNull(next);
        assertEquals(DeviceMainActivity.class.getName(), next.getComponent().getClassName());

        DeviceMainActivity main = Robolectric.buildActivity(DeviceMainActivity.class, next).setup().get();
        LibTestSupport.idle();
        assertEquals("76", ((TextView) main.findViewById(R.id.tv_battery)).getText().toString());
        assertEquals(bean.name, ((TextView) main.findViewById(R.id.tv_base_title)).getText().toString());
    }

    /** Taps the middle of grid cell (cx, cy) of a map w x h drawn in the map view. */
    private static void tapCell(MapView mapView, int w, int h, int cx, int cy) {
        float space = Math.min(mapView.getWidth() / (float) w, mapView.getHeight() / (float) h);
        float x = mapView.mapOffsetX + (cx + 0.5f) * space;
        float y = mapView.mapOffsetY + (cy + 0.5f) * space;
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void roomCleanSendsTheRoomFrame() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        DeviceMainActivity main = Robolectric.buildActivity(DeviceMainActivity.class,
                LibTestSupport.startLibrary(bean.devId)).setup().get();
        LibTestSupport.idle();
        LocalSweeperP2P.push(bean.devId, 0, LibTestSupport.hex(LibTestSupport.twoRoomMap()));
        LibTestSupport.idle();
        MapView mapView = main.findViewById(R.id.mapview);
        assertEquals(View.VISIBLE, mapView.getVisibility());

        main.findViewById(R.id.r_area_clean).performClick();
        // The room cells are indexed on a thread of the map view: tap until room 2 is picked.
        for (int i = 0; i < 100 && mapView.getZoneCheckedList().isEmpty(); i++) {
            Thread.sleep(20);
            tapCell(mapView, 20, 10, 15, 5);
            LibTestSupport.idle();
        }
        assertEquals(Collections.singletonList(2), mapView.getZoneCheckedList());
        main.findViewById(R.id.r_clean).performClick();
        LibTestSupport.idle();

        // aa 00, length 4, command 0x14, count 1, one room, room 2, checksum 0x14+1+1+2
        assertEquals("aa00041401010218", LibTestSupport.dpsOf(bean.devId).get("15"));
    }
}
