/*
 * Tests the map utility's decoders on hand-built frames: full map frames with pixels and room
 * records, a header without payload, a path frame, and a run of joined aa frames. Map frames come
 * from LibTestSupport.twoRoomMap or are laid out byte by byte in the same 24-byte header plus LZ4
 * literal-block form, so the tests pin the exact byte layout the decoder accepts.
 */
package com.lib.common.map.util;

import com.lib.common.LibTestSupport;
import com.lib.common.map.bean.RoomProperty;
import com.lib.common.map.bean.SweepMap;
import com.lib.common.map.bean.SweepPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Decoding of the robot's map, path and aa-frame data.
 */
@RunWith(RobolectricTestRunner.class)
public class MapDataUtilTest {

    @Test
    public void mapFrameGivesHeaderPixelsAndRooms() {
        SweepMap map = MapDataUtil.mapDataProcess(LibTestSupport.twoRoomMap());

        assertEquals(20, map.getMapInfo().mapWidth);
        assertEquals(10, map.getMapInfo().mapHeight);
        assertEquals(7, map.getMapInfo().mapId);
        assertEquals(200, map.getPixels().length);
        // Pixel 0 is the top-left cell, in room 1, and pixel 19 the last of row 0, in room 2;
        // getRoomId must map the stored 4 to 1 and 8 to 2.
        assertEquals(1, MapDataUtil.getRoomId(map.getPixels()[0], map.getMapInfo().version));
        assertEquals(2, MapDataUtil.getRoomId(map.getPixels()[19], map.getMapInfo().version));
        List<RoomProperty> rooms = map.getLoomPropertyList();
        assertEquals(2, rooms.size());
        assertEquals("Hall", rooms.get(0).roomName);
        assertEquals(2, rooms.get(1).roomId);
        assertEquals("Study", rooms.get(1).roomName);
        // fanLevel 2 comes from byte 11 of the record writeRoom writes.
        assertEquals(2, rooms.get(1).fanLevel);
    }

    @Test
    public void roomAfterARoomOf128VerticesIsRead() {
        // 2 x 1 grid, then room 1 with 128 vertices (4 bytes each) and room 2 "Study"
        ByteBuffer rooms = ByteBuffer.allocate(2 + 2 + 47 + 128 * 4 + 47);
        // Two pixels in rooms 1 and 2, divide id 0 and room count 2; the buffer totals 2 + 2 + 47
        // + 512 + 47 = 610 bytes.
        rooms.put((byte) (1 << 2)).put((byte) (2 << 2)).put((byte) 0).put((byte) 2);
        // Room 1's id goes in the low byte of its short at offset 5.
        rooms.position(rooms.position() + 1).put((byte) 1);
        // The vertex count 128 is stored as the byte 0x80, which is -128 if read signed; room 2 is
        // found only when the decoder reads it as 128 and skips 128 * 4 = 512 bytes.
        rooms.position(4 + 46).put((byte) 128);
        // Room 2 starts at 4 + 47 + 512 = 563, with its id in the low byte at 564.
        rooms.position(4 + 47 + 128 * 4 + 1).put((byte) 2);
        // Name length 5 at record offset 26, then the name bytes.
        rooms.position(4 + 47 + 128 * 4 + 26).put((byte) 5).put("Study".getBytes());
        // 610 bytes pack to 0xF0, 255, 255, 85 followed by the literals.
        byte[] packed = LibTestSupport.lz4Literals(rooms.array());
        ByteBuffer b = ByteBuffer.allocate(24 + packed.length);
        // Same header layout as twoRoomMap with a 2 x 1 grid and the unpacked length 610.
        b.put((byte) 1).putShort((short) 7).put((byte) 0).putShort((short) 2).putShort((short) 1)
                .putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putShort((short) 0).putShort((short) 0).putInt(rooms.capacity()).putShort((short) packed.length);
        b.put(packed);

        List<RoomProperty> read = MapDataUtil.mapDataProcess(b.array()).getLoomPropertyList();
        assertEquals(2, read.size());
        assertEquals(2, read.get(1).roomId);
        assertEquals("Study", read.get(1).roomName);
    }

    @Test
    public void headerOnlyFrameHasNoPixels() {
        // Only the 24 header bytes, although the header still declares a payload.
        byte[] header = Arrays.copyOf(LibTestSupport.twoRoomMap(), 24);
        SweepMap map = MapDataUtil.mapDataProcess(header);
        assertEquals(20, map.getMapInfo().mapWidth);
        assertEquals(null, map.getPixels());
        assertTrue(map.getLoomPropertyList().isEmpty());
    }

    @Test
    public void pathFrameKeepsItsPoints() {
        // version 1, path 3, init 0, type 0, 2 points, direction 0, not compressed; points (x, y)
        ByteBuffer b = ByteBuffer.allocate(13 + 8);
        // The header adds up to 13 bytes: 1 + 2 + 1 + 1 + 4 + 2 + 2.
        b.put((byte) 1).putShort((short) 3).put((byte) 0).put((byte) 0).putInt(2).putShort((short) 0).putShort((short) 0);
        b.putShort((short) 100).putShort((short) 200).putShort((short) -50).putShort((short) 40);
        SweepPath path = MapDataUtil.pathDataProcess(b.array());

        assertEquals(2, path.count);
        // Two points of two shorts each give 8 bytes; the second point's x sits at offset 4.
        assertEquals(8, path.points.getBuffer().length);
        assertEquals(-50, ByteBuffer.wrap(path.points.getBuffer()).getShort(4));
    }

    @Test
    public void joinedAaFramesAreSplitByTheirLengths() {
        // Each frame is 0xaa, a two-byte length, then length + 1 more bytes: length 2 gives 6
        // bytes and length 1 gives 5.
        List<String> frames = MapDataUtil.aaArraySplit(new byte[]{
                (byte) 0xaa, 0, 2, 0x1f, 3, 0x22,
                (byte) 0xaa, 0, 1, 0x25, 0x25});
        // Frames come back as lowercase hex strings in input order.
        assertEquals(Arrays.asList("aa00021f0322", "aa00012525"), frames);
    }
}
