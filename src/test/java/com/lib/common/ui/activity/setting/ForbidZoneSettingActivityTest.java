/*
 * Opens the no-go zone screen for a robot whose settings have a map, adds one zone and one wall,
 * and saves. It checks that two frames go out: the first parses as a single zone with mode 1, and
 * the second as a single wall. It also checks that the screen is closing afterwards.
 */
package com.lib.common.ui.activity.setting;

import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.R;
import com.lib.common.map.bean.ForbiddenZone;
import com.lib.common.map.bean.VirtualWall;
import com.lib.common.map.util.MapDataUtil;
import com.lib.common.util.DataConvertor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * No-go zones and virtual walls drawn on the map and saved to the robot.
 */
@RunWith(RobolectricTestRunner.class)
public class ForbidZoneSettingActivityTest {

    @Test
    public void zoneAndWallAreSentAsTheirFrames() throws Exception {
        DeviceBean bean = LibTestSupport.newR5(null);
        ForbidZoneSettingActivity screen = LibTestSupport.openNext(LibTestSupport.openSettingsWithMap(bean),
                R.id.r_virtual_wall_and_restricted_area, ForbidZoneSettingActivity.class);
        // Watching starts only once the screen is open, so the frames counted come from the clicks
        // and the save. The test expects the zone frame at index 0 and the wall frame at index 1.
        List<String> frames = LibTestSupport.watchFrames(bean.devId);
        screen.findViewById(R.id.r_add_forbid_sweep).performClick();
        screen.findViewById(R.id.r_add_forbid_wall).performClick();
        // tv_right_title acts as the save here, and the frames are read only after idle lets the
        // sends run.
        screen.findViewById(R.id.tv_right_title).performClick();
        LibTestSupport.idle();

        assertEquals(2, frames.size());
        List<ForbiddenZone> zones = MapDataUtil.forbiddenZoneHandleM300L(DataConvertor.hexStrToByteArray(frames.get(0)));
        assertEquals(1, zones.size());
        assertEquals(1, zones.get(0).mode);
        List<VirtualWall> walls = MapDataUtil.virtualWallHandle(DataConvertor.hexStrToByteArray(frames.get(1)));
        assertEquals(1, walls.size());
        assertTrue(screen.isFinishing());
    }
}
