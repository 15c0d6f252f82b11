package com.hd.poolmr.utils;

import android.content.Context;

import com.hd.poolmr.R;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.bean.VisualPathBean;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Parsing and checking helpers shared by the screens, and the byte tools of the laser robot's
 * protocol. Multi-byte values are big-endian. Coordinates are signed shorts in tenths of a map
 * cell from the map origin, x to the right and y upwards.
 */
public class ParseUtils {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern NUMERIC = Pattern.compile("^[0-9]+$");
    /**
     * 6 to 16 characters with at least one letter and one digit.
     */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9]).{6,16}$");

    /**
     * Map frame header: version (1), map id (2), map type (1), width (2), height (2), origin x (2),
     * origin y (2), resolution (2), charger x (2), charger y (2), decoded length (4), LZ4 length
     * (2). The LZ4 block follows.
     */
    private static final int MAP_HEADER = 24;
    /**
     * Path frame header: version (1), path id (2), init flag (1), type (1), point count (4),
     * direction (2), LZ4 length (2). The points follow.
     */
    private static final int PATH_HEADER = 13;
    /**
     * Fixed part of a room record, the last byte being its vertex count. 4 bytes per vertex
     * follow it.
     */
    private static final int ROOM_RECORD = 47;
    private static final int ROOM_NAME_FIELD = 19;

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isNumeric(String text) {
        return text != null && NUMERIC.matcher(text).matches();
    }

    public static boolean pwdMatcher(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    // ---- bytes ----

    /**
     * a followed by b; null counts as empty.
     */
    public static byte[] concat(byte[] a, byte[] b) {
        return concatAll(a, b);
    }

    public static byte[] concatAll(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            length += array == null ? 0 : array.length;
        }
        byte[] result = new byte[length];
        int at = 0;
        for (byte[] array : arrays) {
            if (array != null) {
                System.arraycopy(array, 0, result, at, array.length);
                at += array.length;
            }
        }
        return result;
    }

    /**
     * count bytes of src from begin, cut short at the end of src; a negative count or a begin
     * past the end gives an empty array.
     */
    public static byte[] subBytes(byte[] src, int begin, int count) {
        if (src == null || begin < 0 || begin >= src.length || count <= 0) {
            return new byte[0];
        }
        int length = Math.min(count, src.length - begin);
        byte[] result = new byte[length];
        System.arraycopy(src, begin, result, 0, length);
        return result;
    }

    /**
     * Splits data into count records of equal length (data.length / count each), as the wall,
     * zone and point lists of the raw channel carry them after their count byte. A count byte
     * above 127 arrives negative and is read as unsigned. Bytes left over after the last whole
     * record are dropped.
     */
    public static List<byte[]> splitDataByte(byte[] data, int count) {
        List<byte[]> records = new ArrayList<>();
        int n = count < 0 ? count & 0xFF : count;
        if (data == null || n == 0 || data.length < n) {
            return records;
        }
        int size = data.length / n;
        for (int i = 0; i < n; i++) {
            records.add(subBytes(data, i * size, size));
        }
        return records;
    }

    /**
     * The unsigned byte at offset.
     */
    public static int bytes1ToInt(byte[] src, int offset) {
        return src[offset] & 0xFF;
    }

    /**
     * The signed short at offset (coordinates may be negative).
     */
    public static int bytes2ToInt(byte[] src, int offset) {
        return (short) (((src[offset] & 0xFF) << 8) | (src[offset + 1] & 0xFF));
    }

    /**
     * The unsigned short at offset (lengths and flags).
     */
    public static int bytes2ToIntMap(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 8) | (src[offset + 1] & 0xFF);
    }

    public static int bytes4ToInt(byte[] src, int offset) {
        return ((src[offset] & 0xFF) << 24) | ((src[offset + 1] & 0xFF) << 16)
                | ((src[offset + 2] & 0xFF) << 8) | (src[offset + 3] & 0xFF);
    }

    public static byte[] shortToByte(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * The four 2-bit cells of one byte of a bit-packed map, highest bits first: 0x1B gives
     * {0, 1, 2, 3}.
     */
    public static int[] getBitArray(byte b) {
        return new int[]{(b >> 6) & 0x03, (b >> 4) & 0x03, (b >> 2) & 0x03, b & 0x03};
    }

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String byte2hex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return builder.toString();
    }

    /**
     * Hex text (either case) to bytes; a trailing odd digit is ignored, null gives an empty array.
     */
    public static byte[] hex2byte(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = Character.digit(hex.charAt(2 * i), 16);
            int low = Character.digit(hex.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IllegalArgumentException("not hex: " + hex);
            }
            bytes[i] = (byte) ((high << 4) | low);
        }
        return bytes;
    }

    /**
     * The check byte of a raw-channel frame: the sum of the bytes, low 8 bits.
     */
    public static byte getCRCNum1(byte[] bytes) {
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        return (byte) sum;
    }

    /**
     * The phone's offset from UTC in whole hours, as the do-not-disturb frame carries it: +8
     * gives 8, -5 gives (byte) -5.
     */
    public static byte getZone() {
        TimeZone zone = TimeZone.getDefault();
        return (byte) (zone.getOffset(System.currentTimeMillis()) / 3600000);
    }

    // ---- maps and paths ----

    /**
     * Decodes a map frame (see MAP_HEADER). Maps of version 1 and 2 hold one byte per cell, row
     * by row, followed by a partition id byte, the room count byte and the room records (47 bytes
     * and 4 per vertex each); other versions hold four 2-bit cells a byte (getBitArray). With an
     * LZ4 length of 0 the cells are stored unpacked. A frame shorter than the header gives an
     * empty map, a map of width or height 0 a map without cells.
     */
    public static VisualMapBean parseMapBean(byte[] data) {
        VisualMapBean bean = new VisualMapBean();
        if (data == null || data.length < MAP_HEADER) {
            return bean;
        }
        int version = bytes1ToInt(data, 0);
        int width = bytes2ToIntMap(data, 4);
        int height = bytes2ToIntMap(data, 6);
        int len = bytes4ToInt(data, 18);
        int lz4len = bytes2ToIntMap(data, 22);
        bean.setVersion(version);
        bean.setMap_id(bytes2ToIntMap(data, 1));
        bean.setMap_width(width);
        bean.setMap_height(height);
        bean.setMap_ox(bytes2ToInt(data, 8));
        bean.setMap_oy(bytes2ToInt(data, 10));
        bean.setMap_resolution(bytes2ToIntMap(data, 12));
        bean.setCharge_x(bytes2ToInt(data, 14));
        bean.setCharge_y(bytes2ToInt(data, 16));
        bean.setLen(len);
        bean.setLz4len(lz4len);
        if (width == 0 || height == 0 || len <= 0) {
            return bean;
        }
        byte[] body = lz4len > 0
                ? CommonUtils.lz4Decompress(subBytes(data, MAP_HEADER, lz4len), len)
                : subBytes(data, MAP_HEADER, len);
        int cells = width * height;
        if (version == 1 || version == 2) {
            bean.setPix(subBytes(body, 0, cells));
            if (body.length > cells + 1) {
                int areaCount = bytes1ToInt(body, cells + 1);
                bean.setAreaCount(areaCount);
                bean.setRoomPropertiesList(parseRooms(body, cells + 2, areaCount));
            }
        } else {
            bean.setPix(subBytes(body, 0, (cells + 3) / 4));
        }
        return bean;
    }

    /**
     * A map from the saved-map history; the file holds the same frame as the live map.
     */
    public static VisualMapBean parseMyMapBean(byte[] data) {
        return parseMapBean(data);
    }

    /**
     * Room records from offset on; a record cut short by the end of the data ends the list.
     */
    private static List<VisualMapBean.RoomProperties> parseRooms(byte[] body, int offset, int count) {
        List<VisualMapBean.RoomProperties> rooms = new ArrayList<>();
        for (int i = 0; i < count && offset + ROOM_RECORD <= body.length; i++) {
            byte[] record = subBytes(body, offset, ROOM_RECORD);
            VisualMapBean.RoomProperties room = new VisualMapBean.RoomProperties();
            room.setRoomId(bytes2ToInt(record, 0));
            room.setCleanOrder(bytes2ToInt(record, 2));
            room.setCleanCount(bytes2ToInt(record, 4));
            room.setSweepCount(bytes2ToInt(record, 6));
            room.setColorNumber(bytes1ToInt(record, 8));
            room.setForbidCleaning(bytes1ToInt(record, 9));
            room.setForbidSweep(bytes1ToInt(record, 10));
            room.setFanLevel(bytes1ToInt(record, 11));
            room.setWaterLevel(bytes1ToInt(record, 12));
            room.setySweep(bytes1ToInt(record, 13));
            room.setKeepByte(subBytes(record, 14, 12));
            int nameLength = Math.min(bytes1ToInt(record, 26), ROOM_NAME_FIELD);
            room.setRoomName(new String(subBytes(record, 27, nameLength), StandardCharsets.UTF_8));
            int vertices = bytes1ToInt(record, ROOM_RECORD - 1);
            room.setVerticesNum(vertices);
            rooms.add(room);
            offset += ROOM_RECORD + vertices * 4;
        }
        return rooms;
    }

    /**
     * A live path of the LS robots: the points are always LZ4-compressed, and a path whose LZ4
     * length is 0 has no points yet.
     */
    public static VisualPathBean parseLSPathBean(byte[] data) {
        return parsePath(data, false);
    }

    /**
     * A path of the other laser robots (and every stored history path): like parseLSPathBean, but
     * an LZ4 length of 0 means the points follow uncompressed (count * 4 bytes; anything after
     * them is not path data).
     */
    public static VisualPathBean parseLDW3PathBean(byte[] data) {
        return parsePath(data, true);
    }

    private static VisualPathBean parsePath(byte[] data, boolean rawWhenUncompressed) {
        VisualPathBean bean = new VisualPathBean();
        if (data == null || data.length < PATH_HEADER) {
            return bean;
        }
        int count = bytes4ToInt(data, 5);
        int lz4len = bytes2ToIntMap(data, 11);
        bean.setVersion(bytes1ToInt(data, 0));
        bean.setPath_id(bytes2ToIntMap(data, 1));
        bean.setInit_flag(bytes1ToInt(data, 3));
        bean.setType(bytes1ToInt(data, 4));
        bean.setCount(count);
        bean.setDirection(bytes2ToInt(data, 9));
        if (count <= 0) {
            return bean;
        }
        byte[] points;
        if (lz4len > 0) {
            points = CommonUtils.decodeVisualMap(subBytes(data, PATH_HEADER, lz4len), count);
        } else if (rawWhenUncompressed) {
            points = subBytes(data, PATH_HEADER, count * 4);
        } else {
            return bean;
        }
        bean.setPoint(getPathXY(points));
        return bean;
    }

    /**
     * Path points as one flat list of Integer values x0, y0, x1, y1, ... (signed shorts). The
     * list is raw because the screens declare it under different element types.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List getPathXY(byte[] points) {
        List values = new ArrayList<Integer>();
        if (points == null) {
            return values;
        }
        for (int i = 0; i + 3 < points.length; i += 4) {
            values.add(bytes2ToInt(points, i));
            values.add(bytes2ToInt(points, i + 2));
        }
        return values;
    }

    /**
     * The flat list cut into groups of size values ([x, y] pairs for size 2); an incomplete last
     * group is dropped.
     */
    public static List<List<Integer>> getPathYXList(List<Integer> values, int size) {
        List<List<Integer>> groups = new ArrayList<>();
        if (values == null || size <= 0) {
            return groups;
        }
        for (int i = 0; i + size <= values.size(); i += size) {
            groups.add(new ArrayList<>(values.subList(i, i + size)));
        }
        return groups;
    }

    /**
     * The vertices of a zone, wall or forbidden area in map-layout pixels, in the order sent:
     * px = (x + ox) * multiple / 10 and py = (oy - y) * multiple / 10, the inverse of the views'
     * pixel-to-map conversion. The bytes are 4 per vertex; a record whose length is not a multiple
     * of 4 starts with a vertex-count byte (zone records: 4 then 16 bytes).
     */
    public static ArrayList<List<Integer>> parseZonePoint(byte[] bytes, VisualMapBean map, float multiple) {
        ArrayList<List<Integer>> points = new ArrayList<>();
        if (bytes == null || map == null) {
            return points;
        }
        int offset = 0;
        int count = bytes.length / 4;
        if (bytes.length % 4 != 0) {
            offset = 1;
            count = Math.min(bytes.length > 0 ? bytes[0] & 0xFF : 0, (bytes.length - 1) / 4);
        }
        for (int i = 0; i < count; i++) {
            int x = bytes2ToInt(bytes, offset + i * 4);
            int y = bytes2ToInt(bytes, offset + i * 4 + 2);
            List<Integer> point = new ArrayList<>();
            point.add((int) ((x + map.getMap_ox()) * multiple / 10f));
            point.add((int) ((map.getMap_oy() - y) * multiple / 10f));
            points.add(point);
        }
        return points;
    }

    // ---- texts ----

    /**
     * The repeat days of a schedule: indexes 0 (Sunday) to 6 (Saturday). All seven give "Every
     * day", Monday to Friday "Weekdays", Saturday and Sunday "Weekends", others the day names in
     * week order.
     */
    public static String timingPrompt(List<Integer> weekIds, Context context) {
        boolean[] days = new boolean[7];
        int chosen = 0;
        if (weekIds != null) {
            for (Integer id : weekIds) {
                if (id != null && id >= 0 && id < 7 && !days[id]) {
                    days[id] = true;
                    chosen++;
                }
            }
        }
        if (chosen == 0) {
            return context.getString(R.string.laser_never);
        }
        if (chosen == 7) {
            return context.getString(R.string.everyday);
        }
        if (chosen == 5 && !days[0] && !days[6]) {
            return context.getString(R.string.weekday);
        }
        if (chosen == 2 && days[0] && days[6]) {
            return context.getString(R.string.weekend);
        }
        int[] names = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thur, R.string.fri, R.string.sat};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            if (days[i]) {
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append(context.getString(names[i]));
            }
        }
        return builder.toString();
    }

    /**
     * Minutes since midnight as "HH:mm": 450 gives "07:30".
     */
    public static String timeConversion(int minutes, Context context) {
        int value = Math.floorMod(minutes, 24 * 60);
        return String.format(Locale.ENGLISH, "%02d:%02d", value / 60, value % 60);
    }

    /**
     * The texts of the LS laser robot's faults 1 to 30, in the order MapUtils.getFault numbers the
     * fault bits (1 for the lowest).
     */
    private static final int[] LS_FAULTS = {
            R.string.laser_Low_battery_start_rechargin,
            R.string.laser_Low_battery_shut_down,
            R.string.laser_Abnormal_driving_wheel,
            R.string.laser_Do_not_meet_the_upgrade_conditions_please_charge,
            R.string.laser_Abnormal_collision_sensor,
            R.string.laser_The_designated_area_cannot_be_reached,
            R.string.laser_Machine_tilt,
            R.string.laser_Abnormal_radar_speed,
            R.string.laser_Radar_cover_is_stuck,
            R.string.laser_Radar_data_is_abnormal,
            R.string.laser_Wall_inspection_sensor_is_dirty,
            R.string.laser_Dirty_sensor_along_the_wall,
            R.string.laser_Abnormal_middle_brush,
            R.string.laser_Abnormal_side_brush,
            R.string.laser_Fan_abnormal,
            R.string.laser_The_dust_box_is_taken_out,
            R.string.laser_The_dust_box_is_taken_out_when_the_dust_is_full,
            R.string.laser_The_dust_box_does_not_work_when_it_is_take,
            R.string.laser_The_dust_box_is_taken_out_when_the_dust_is_full,
            R.string.laser_The_machine_is_trappe,
            R.string.laser_Being_picked_up_at_work,
            R.string.laser_The_water_tank_is_gone,
            R.string.laser_If_the_amount_of_water_is_insufficient_please_add_water,
            R.string.laser_Please_move_out_of_the_restricted_area_and_start_again,
            R.string.laser_Ask_the_owner_to_wipe_the_cliff_sensor_and_start_it_away_from_the_cliff,
            R.string.laser_Recharge_failed,
            R.string.laser_Charging_failed,
            R.string.laser_Abnormal_main_wheel,
            R.string.laser_Radar_anomaly,
            R.string.ls_fault_30
    };

    /**
     * The text of an LS laser robot fault numbered as in LS_FAULTS; other numbers give the plain
     * "Fault".
     */
    public static String setFault(int fault, Context context) {
        if (fault < 1 || fault > LS_FAULTS.length) {
            return context.getString(R.string.laser_fault);
        }
        return context.getString(LS_FAULTS[fault - 1]);
    }
}
