/*
 * Builds S-series LaserMapBean maps in code and checks how MapView reads them. It covers decoding
 * the base64 cells, plain or through an LZ4 block, and finding the room under a screen point. It
 * also checks conversion between world centimetres and screen coordinates and how tagged areas are
 * split between zone and restricted. Every map is the same 4 by 3 grid at 0.05 m per cell with its
 * lower-left corner at (-1.0, -0.5) m. Screen lengths are given as multiples of getMultiple(), the
 * screen size of one cell, so the checks hold at whatever size the view picks.
 */
package com.hd.poolmr.widget;

import android.graphics.PointF;

import com.hd.poolmr.LaserRobot;
import com.hd.poolmr.activity.MachineLaserActivityTest;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.ZoneCleanBean;
import com.hd.poolmr.utils.ParseUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Base64;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * How the S-series map (LaserMapBean JSON) is read: its cells, rooms, positions and areas.
 */
@RunWith(RobolectricTestRunner.class)
public class MapViewTest {
    /** 4 x 3 cells, bottom row first: walls; rooms 3 and 12; unknown and floor outside rooms. */
    static final byte[] CELLS = {
            1, 1, 1, 1,
            1, 3, 12, 1,
            0, 2, 2, 1};

    /**
     * An lz4Len of 0 marks the data as plain cells; a positive value marks the first lz4Len bytes
     * as an LZ4 block.
     */
    static LaserMapBean map(byte[] data, int lz4Len) {
        LaserMapBean bean = new LaserMapBean();
        bean.data = new LaserMapBean.DataBean();
        bean.data.width = 4;
        bean.data.height = 3;
        bean.data.resolution = 0.05;
        bean.data.x_min = -1.0;
        bean.data.y_min = -0.5;
        bean.data.lz4_len = lz4Len;
        bean.data.map = Base64.getEncoder().encodeToString(data);
        return bean;
    }

    @Before
    public void robot() throws Exception {
        // The map view reads the current robot's work state.
        LaserRobot.add(MachineLaserActivityTest.PID, MachineLaserActivityTest.IDLE);
    }

    static MapView view(LaserMapBean bean) {
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        view.setMapData(bean);
        return view;
    }

    @Test
    public void cellsAreBase64OrAnLz4BlockOfLz4LenBytes() {
        assertArrayEquals(CELLS, MapView.decodeCells(map(CELLS, 0).data));

        byte[] block = LaserRobot.lz4(CELLS);
        // The three trailing bytes must be ignored, since only lz4_len bytes are decompressed.
        byte[] padded = ParseUtils.concat(block, new byte[]{9, 9, 9});
        assertArrayEquals(CELLS, MapView.decodeCells(map(padded, block.length).data));
    }

    @Test
    public void roomsAreCellsFromThreeUpCountedFromTheBottomRow() {
        MapView view = view(map(CELLS, 0));
        float m = view.getMultiple();

        assertTrue(view.isAutoSplit());
        // The points are cell centres scaled by getMultiple(), so each lands inside a single cell.
        assertEquals(3, view.roomAt(1.5f * m, 2.5f * m));
        assertEquals(12, view.roomAt(2.5f * m, 2.5f * m));
        // floor outside rooms, a wall, above the map
        assertEquals(-1, view.roomAt(1.5f * m, 1.5f * m));
        assertEquals(-1, view.roomAt(1.5f * m, 3.5f * m));
        assertEquals(-1, view.roomAt(1.5f * m, 0.5f * m));

        // Replacing the two room cells, 3 and 12, with 2 leaves no room in the grid and turns
        // auto-split off.
        byte[] noRooms = CELLS.clone();
        noRooms[5] = 2;
        noRooms[6] = 2;
        assertFalse(view(map(noRooms, 0)).isAutoSplit());
    }

    @Test
    public void positionsAreWorldCentimetresFromTheLowerLeftCorner() {
        MapView view = view(map(CELLS, 0));
        float m = view.getMultiple();

        // (-100, -50) cm is x_min and y_min in centimetres; it lands at x 0 and at the map's
        // bottom edge, y = 3 * m, since screen y grows downward.
        PointF corner = view.worldToScreen(-100, -50);
        assertEquals(0f, corner.x, 0.01f);
        assertEquals(3 * m, corner.y, 0.01f);
        // (-90, -40) is 10 cm right and 10 cm up, two 5 cm cells each way: x = 2 * m and y = (3 -
        // 2) * m = m.
        PointF cell = view.worldToScreen(-90, -40);
        assertEquals(2 * m, cell.x, 0.01f);
        assertEquals(m, cell.y, 0.01f);
        // screenToWorld must return the exact centimetres for this cell corner.
        assertArrayEquals(new int[]{-90, -40}, view.screenToWorld(cell.x, cell.y));
    }

    @Test
    public void areasTaggedZoneAreTheRunningTaskTheOthersAreRestricted() {
        LaserMapBean bean = map(CELLS, 0);
        ZoneCleanBean zone = new ZoneCleanBean(1, Arrays.asList(Arrays.asList(0, 0), Arrays.asList(5, 5)));
        ZoneCleanBean forbid = new ZoneCleanBean(2, Arrays.asList(Arrays.asList(0, 0), Arrays.asList(5, 5)));
        forbid.tag = "forbid";
        ZoneCleanBean wall = new ZoneCleanBean(3, Arrays.asList(Arrays.asList(0, 0), Arrays.asList(5, 0)));
        wall.tag = "wall";
        // All three areas have the same points; only the tag differs, and the zone has none.
        bean.data.area = Arrays.asList(zone, forbid, wall);
        MapView view = view(bean);

        // The forbid and wall areas both count as restricted, giving two positions, and the
        // untagged zone makes three views in total.
        assertEquals(2, view.getForbidViewPosition().size());
        assertEquals(3, view.getAllViewCount());
        // cleanMapZoneData drops the zone both from the view and from the bean's area list,
        // leaving the two restricted areas.
        view.cleanMapZoneData();
        assertEquals(2, view.getAllViewCount());
        assertEquals(2, bean.data.area.size());
    }
}
