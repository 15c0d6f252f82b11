/*
 * Checks the byte frames that Commander builds for map commands by reading back the hex string it
 * publishes on dp "15" of a device registered through LibTestSupport. setUp registers the device,
 * starts the library and wraps an SDK device instance in the Commander under test. sent() drains
 * the main looper before reading the dp, so each assertion sees what the command just published.
 * The tests cover signed-short packing with its checksum, the length-prefixed room name with its
 * refusal path, and a round trip through the MapDataUtil parser.
 */
package com.lib.common.product.command;

import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.LibTestSupport;
import com.lib.common.map.bean.ForbiddenZone;
import com.lib.common.map.util.MapDataUtil;
import com.lib.common.util.DataConvertor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The binary map commands Commander packs (javastruct, big-endian) and publishes on dp 15.
 */
@RunWith(RobolectricTestRunner.class)
public class CommanderTest {
    private DeviceBean bean;
    private Commander commander;

    @Before
    public void setUp() throws Exception {
        bean = LibTestSupport.newR5(null);
        LibTestSupport.startLibrary(bean.devId);
        commander = new Commander(ThingHomeSdk.newDeviceInstance(bean.devId));
    }

    /**
     * Idles the main looper first so a publish queued by the command has run; returns null when
     * nothing has been written to dp 15.
     */
    private Object sent() {
        LibTestSupport.idle();
        return LibTestSupport.dpsOf(bean.devId).get("15");
    }

    @Test
    public void splitLineIsPackedBigEndianWithChecksum() {
        // Length 10 counts the command byte, the room byte and eight coordinate bytes; -20 packs
        // as ffec. The checksum sums only command and payload bytes, not aa 00 or the length: 721
        // & 0xff = 0xd1.
        commander.splitZones(2, (short) 10, (short) -20, (short) 300, (short) 400);
        // aa 00, length 10, 0x1c, room 2, x0 10, y0 -20, x1 300, y1 400, checksum (mod 256)
        int sum = 0x1c + 2 + 0x0a + 0xff + 0xec + 0x01 + 0x2c + 0x01 + 0x90;
        assertEquals("aa000a1c02000affec012c0190" + String.format("%02x", sum & 0xff), sent());
    }

    @Test
    public void roomNameCarriesItsLengthAndLongNamesAreRefused() {
        commander.setRoomName(3, "Kitchen");
        String frame = (String) sent();
        // Length 0x0a is command 0x24, room 3, the name-length byte 7 and the seven bytes of
        // "Kitchen". The checksum byte is cut off before comparing.
        assertEquals("aa000a2403074b69746368656e", frame.substring(0, frame.length() - 2));

        // The first frame is cleared so the assertNull below is about the second call only.
        LibTestSupport.dpsOf(bean.devId).remove("15");
        commander.setRoomName(3, "Sixteen letters!");
        assertNull(sent());
    }

    @Test
    public void forbiddenZoneReadsBackFromTheFrameItSends() {
        ForbiddenZone zone = new ForbiddenZone((byte) 1);
        zone.x0 = -100;
        zone.y0 = 50;
        zone.x1 = 200;
        zone.y1 = 50;
        zone.x2 = 200;
        zone.y2 = -300;
        zone.x3 = -100;
        zone.y3 = -300;
        // Corners mix negative and positive values, so the round trip also checks signed packing
        // and parsing.
        commander.setForbidZone(Collections.singletonList(zone));

        List<ForbiddenZone> back = MapDataUtil.forbiddenZoneHandleM300L(DataConvertor.hexStrToByteArray((String) sent()));
        assertEquals(1, back.size());
        // Only toString output is compared, so every field that toString prints must survive
        // packing and parsing unchanged.
        assertEquals(zone.toString(), back.get(0).toString());
    }
}
