/*
 * Builds the laser robot's map and path frames byte by byte and checks what ParseUtils reads from
 * them. A map frame is a 24-byte header followed by an LZ4 block. The block's output holds the
 * cell grid, width times height bytes, and then a partition id, a room count and the room records.
 * Values are picked so that signs, unsigned bytes and record lengths show how each field is read.
 * The path test feeds one point list to both path parsers in two layouts to show which layout each
 * accepts.
 */
package com.hd.poolmr.utils;

import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.bean.VisualPathBean;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The laser robot's map and path frames, built by hand in the layout the screens read.
 */
public class ParseUtilsTest {

    /**
     * Keeps only the low 8 bits of each int, so tests can write 0xFF or 255 without casts and get
     * the byte -1.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /** A 47-byte room record followed by its vertices (4 bytes each). */
    private static byte[] room(int id, String name, int fan, int water, int vertices) {
        // Unset fields stay zero, and vertex bytes are all zero; the name's UTF-8 length goes in
        // byte 26 and the name from byte 27, so it must fit 19 bytes before the vertex count at
        // byte 46.
        byte[] record = new byte[47 + 4 * vertices];
        record[1] = (byte) id;
        record[5] = 2;                      // sweep count
        record[11] = (byte) fan;
        record[12] = (byte) water;
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        record[26] = (byte) text.length;
        System.arraycopy(text, 0, record, 27, text.length);
        record[46] = (byte) vertices;
        return record;
    }

    @Test
    public void mapFrameGivesHeaderCellsAndRoomsAfterVertices() {
        ByteArrayOutputStream rest = new ByteArrayOutputStream();
        rest.write(1);                                            // partition id
        rest.write(2);                                            // room count
        // Kitchen has 2 vertices, so its record is 47 + 2 * 4 = 55 bytes; Bed has none and its 47
        // bytes must be found right after Kitchen's vertices.
        rest.write(room(10, "Kitchen", 255, 2, 2), 0, 55);
        rest.write(room(11, "Bed", 3, 1, 0), 0, 47);
        byte[] literals = rest.toByteArray();                     // 104 bytes
        // LZ4 block: one 0x29 then a match one back for 7 (8 cells), then the rest as literals.
        byte[] block = ParseUtils.concatAll(bytes(0x13, 0x29, 0x01, 0x00, 0xF0, literals.length - 15), literals);
        // 8 cells (4 by 2) plus 104 literals gives 112 decompressed bytes. In the block, token
        // 0x13 is one literal and a match of 3 + 4 = 7, and 0xF0 is 15 plus the next byte, 89,
        // giving 104 literals with no match, as the last LZ4 sequence must end.
        int len = 8 + literals.length;
        byte[] header = bytes(1, 0, 7, 0, 0, 4, 0, 2, 0xFF, 0x9C, 0, 250, 0, 5, 0xFF, 0xFD, 0, 12,
                0, 0, 0, len, 0, block.length);

        VisualMapBean map = ParseUtils.parseMapBean(ParseUtils.concat(header, block));

        assertEquals(1, map.getVersion());
        assertEquals(7, map.getMap_id());
        assertEquals(4, map.getMap_width());
        assertEquals(2, map.getMap_height());
        // 0xFF 0x9C read as a signed big-endian 16-bit value is -100, and 0xFF 0xFD is -3, so
        // origin and charge fields are signed.
        assertEquals(-100, map.getMap_ox());
        assertEquals(250, map.getMap_oy());
        assertEquals(-3, map.getCharge_x());
        assertEquals(12, map.getCharge_y());
        byte[] cells = new byte[8];
        Arrays.fill(cells, (byte) 0x29);
        assertArrayEquals(cells, map.getPix());
        assertEquals(2, map.getAreaCount());
        List<VisualMapBean.RoomProperties> rooms = map.getRoomPropertiesList();
        assertEquals(2, rooms.size());
        assertEquals("Kitchen", rooms.get(0).getRoomName());
        // 255 comes back as 255, not -1, so the fan level is read unsigned.
        assertEquals(255, rooms.get(0).getFanLevel());
        // The clean count comes from byte 5 of the record, which room() always sets to 2.
        assertEquals(2, rooms.get(0).getCleanCount());
        assertEquals(11, rooms.get(1).getRoomId());
        assertEquals("Bed", rooms.get(1).getRoomName());
        assertEquals(1, rooms.get(1).getWaterLevel());
    }

    @Test
    public void pathPointsAreSignedAndOnlyLdw3ReadsThemUncompressed() {
        byte[] points = bytes(0xFF, 0xFB, 0, 12, 0x01, 0x2C, 0xFF, 0xFF);   // (-5, 12), (300, -1)
        byte[] raw = ParseUtils.concatAll(bytes(1, 1, 2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0), points, bytes(0xAA, 0));
        byte[] packed = ParseUtils.concatAll(bytes(1, 1, 2, 0, 0, 0, 0, 0, 2, 0, 0, 0, 9), bytes(0x80), points);

        VisualPathBean ldw3 = ParseUtils.parseLDW3PathBean(raw);
        // The path id 0x0102, that is 258, comes from the second and third header bytes read
        // big-endian.
        assertEquals(0x0102, ldw3.getPath_id());
        assertEquals(Arrays.asList(-5, 12, 300, -1), ldw3.getPoint());
        // Given the raw layout the LS parser yields no points, and given the packed one it yields
        // the same four values.
        assertTrue(ParseUtils.parseLSPathBean(raw).getPoint().isEmpty());
        assertEquals(Arrays.asList(-5, 12, 300, -1), ParseUtils.parseLSPathBean(packed).getPoint());
    }
}
