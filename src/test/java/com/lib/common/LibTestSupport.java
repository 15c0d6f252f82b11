/*
 * Helpers that drive the library under Robolectric the way a host app would, against the SDK's
 * local cloud and the vendor backend test service. Setup runs in a fixed order: the product schema
 * is defined, an account signs in, a device is created and reports its state, then startLibrary
 * initializes the library and yields the intent that openMain builds into the main screen. Most
 * steps are followed by idle(), because SDK and library callbacks are posted to the paused main
 * looper and run only when it drains. The map builders produce raw frame bytes that tests feed to
 * the decoder directly or push to the device as hex.
 */
package com.lib.common;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.home.sdk.local.ProductCatalog;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.lib.common.product.ProductInfo;
import com.lib.common.sdk.HiRobotActivity;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The library's start as a host makes it (behind the package check): a signed-in account, an R5
 * robot (pid of ProductInfo.pidArrayM300L) with the product's dp schema, CommonApp.initialize,
 * then HiRobotActivity.startActivity(devId).
 */
public final class LibTestSupport {
    /**
     * Product id under which the schema is defined and the device is created, so both refer to the
     * same product.
     */
    public static final String R5 = ProductInfo.R5_PID;

    /** The R5 dp schema: ids as the library's hard-wired dps (9 suction, 15 commands, 32 timers ...). */
    public static final String R5_SCHEMA = "["
            + dp(1, "power", "bool", "{\"type\":\"bool\"}")
            + dp(2, "switch_go", "bool", "{\"type\":\"bool\"}")
            + dp(3, "switch_charge", "bool", "{\"type\":\"bool\"}")
            + dp(4, "mode", "enum", "{\"type\":\"enum\",\"range\":[\"smart\",\"zone\",\"pose\",\"part\",\"chargego\",\"select_room\"]}")
            + dp(5, "status", "enum", "{\"type\":\"enum\",\"range\":[\"standby\",\"smart\",\"zone_clean\",\"part_clean\",\"cleaning\",\"paused\",\"goto_pos\",\"pos_arrived\",\"pos_unarrive\",\"goto_charge\",\"charging\",\"charge_done\",\"sleep\",\"select_room\",\"mapping\",\"mapping_done\",\"repositing\",\"fault\"]}")
            + dp(6, "clean_time", "value", "{\"type\":\"value\",\"unit\":\"min\",\"min\":0,\"max\":9999}")
            + dp(7, "clean_area", "value", "{\"type\":\"value\",\"unit\":\"m2\",\"min\":0,\"max\":9999}")
            + dp(8, "battery_percentage", "value", "{\"type\":\"value\",\"unit\":\"%\",\"min\":0,\"max\":100}")
            + dp(9, "suction", "enum", "{\"type\":\"enum\",\"range\":[\"closed\",\"gentle\",\"normal\",\"strong\",\"max\"]}")
            + dp(10, "cistern", "enum", "{\"type\":\"enum\",\"range\":[\"closed\",\"low\",\"middle\",\"high\"]}")
            + dp(11, "seek", "bool", "{\"type\":\"bool\"}")
            + dp(12, "direction_control", "enum", "{\"type\":\"enum\",\"range\":[\"forward\",\"backward\",\"turn_left\",\"turn_right\",\"stop\",\"exit\"]}")
            + dp(13, "reset_map", "bool", "{\"type\":\"bool\"}")
            + dp(14, "path_data", "raw", "{\"type\":\"raw\"}")
            + dp(15, "command_trans", "raw", "{\"type\":\"raw\"}")
            + dp(16, "request", "enum", "{\"type\":\"enum\",\"range\":[\"get_map\",\"get_path\",\"get_both\"]}")
            + dp(17, "edge_brush", "value", "{\"type\":\"value\",\"unit\":\"%\",\"min\":0,\"max\":1000}")
            + dp(18, "reset_edge_brush", "bool", "{\"type\":\"bool\"}")
            + dp(19, "roll_brush", "value", "{\"type\":\"value\",\"unit\":\"min\",\"min\":0,\"max\":18000}")
            + dp(20, "reset_roll_brush", "bool", "{\"type\":\"bool\"}")
            + dp(21, "filter", "value", "{\"type\":\"value\",\"unit\":\"min\",\"min\":0,\"max\":9000}")
            + dp(22, "reset_filter", "bool", "{\"type\":\"bool\"}")
            + dp(23, "duster_cloth", "value", "{\"type\":\"value\",\"unit\":\"min\",\"min\":0,\"max\":9000}")
            + dp(24, "reset_duster_cloth", "bool", "{\"type\":\"bool\"}")
            + dp(25, "do_not_disturb", "bool", "{\"type\":\"bool\"}")
            + dp(26, "volume_set", "value", "{\"type\":\"value\",\"unit\":\"\",\"min\":0,\"max\":100,\"step\":1}")
            + dp(28, "fault", "bitmap", "{\"type\":\"bitmap\",\"label\":[\"edge_sweep\",\"middle_sweep\",\"left_wheel\",\"right_wheel\",\"garbage_box\",\"land_check\",\"collision\"]}")
            + dp(32, "device_timer", "raw", "{\"type\":\"raw\"}")
            + dp(33, "disturb_time_set", "raw", "{\"type\":\"raw\"}")
            + dp(34, "device_info", "raw", "{\"type\":\"raw\"}")
            + dp(35, "voice_data", "raw", "{\"type\":\"raw\"}")
            + dp(36, "language", "enum", "{\"type\":\"enum\",\"range\":[\"chinese_simplified\",\"english\"]}")
            + dp(38, "pause", "bool", "{\"type\":\"bool\"}")
            + dp(40, "mop_state", "bool", "{\"type\":\"bool\"}")
            + dp(45, "auto_boost", "bool", "{\"type\":\"bool\"}")
            + dp(46, "carpet_clean_prefer", "enum", "{\"type\":\"enum\",\"range\":[\"adaptive\",\"evade\",\"ignore\"]}")
            + dp(47, "dust_collection_switch", "bool", "{\"type\":\"bool\"}")
            + dp(48, "dust_collection_num", "value", "{\"type\":\"value\",\"min\":0,\"max\":4}")
            + dp(49, "work_mode", "enum", "{\"type\":\"enum\",\"range\":[\"sweep_and_mop\",\"only_sweep\",\"only_mop\"]}")
            + dp(50, "customize_mode_switch", "bool", "{\"type\":\"bool\"}")
            + dp(51, "self_clean", "bool", "{\"type\":\"bool\"}")
            + dp(52, "self_clean_frequency", "value", "{\"type\":\"value\",\"min\":5,\"max\":30,\"step\":5,\"unit\":\"min\"}")
            + dp(53, "self_clean_strength", "enum", "{\"type\":\"enum\",\"range\":[\"low\",\"middle\",\"high\"]}")
            + dp(101, "fault_extend_1", "bitmap", "{\"type\":\"bitmap\",\"label\":[\"dust_box_full\",\"water_tank_empty\"]}")
            .replaceAll(",$", "")
            + "]";

    private LibTestSupport() {
    }

    /**
     * Builds one schema entry as a JSON object whose name equals its code and whose mode is always
     * rw, ending in a comma so entries can be concatenated; in R5_SCHEMA the replaceAll call binds
     * only to the last entry (a method call binds tighter than +), which strips just that final
     * trailing comma before the closing bracket.
     */
    private static String dp(int id, String code, String type, String property) {
        return "{\"id\":" + id + ",\"code\":\"" + code + "\",\"name\":\"" + code + "\",\"mode\":\"rw\",\"type\":\"" + type
                + "\",\"property\":" + property + "},";
    }

    /**
     * The Robolectric application of the current test; the helpers that initialize the library or
     * read started intents all use this same instance.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs every task queued on the paused main looper, including SDK callbacks and posted UI
     * work; without it those callbacks would not run before the next line.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Registers and signs in an account of the SDK stand-in. */
    public static void signIn(String email) {
        // Requests a verification code for the email with region 86 and type 1; the local cloud
        // keeps the code, which is read back below.
        ThingHomeSdk.getUserInstance().sendVerifyCodeWithUserName(email, "", "86", 1, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                // Thrown from inside the callback, so a failure surfaces while idle() drains the
                // looper and fails the calling test.
                throw new AssertionError(error);
            }

            @Override
            public void onSuccess() {
            }
        });
        // Must drain before reading the code, since the request completes in a posted callback.
        idle();
        // Uses the same region, email and type as the request so the lookup finds the code just
        // issued.
        String code = LocalCloud.get().lastVerifyCode("86", email, 1);
        // No separate login call follows; the signed-in state comes from this registration with
        // the fixed password.
        ThingHomeSdk.getUserInstance().registerAccountWithEmail("86", email, "robot2024", code, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(error);
            }
        });
        idle();
    }

    /** What a docked, idle R5 reports when it comes online. */
    public static Map<String, Object> r5State() {
        // Keys are dp ids as strings, matching the ids in R5_SCHEMA; values describe a docked
        // robot with a full battery (dp 8 is 100, dp 5 is charge_done). The map is a HashMap, so
        // the order of entries is unspecified.
        Map<String, Object> dps = new HashMap<>();
        dps.put("1", true);
        dps.put("2", false);
        dps.put("3", false);
        dps.put("4", "smart");
        dps.put("5", "charge_done");
        dps.put("6", 0);
        dps.put("7", 0);
        dps.put("8", 100);
        dps.put("9", "normal");
        dps.put("10", "middle");
        dps.put("17", 425);
        dps.put("19", 1200);
        dps.put("21", 3000);
        dps.put("23", 4500);
        dps.put("25", false);
        dps.put("26", 60);
        dps.put("28", 0);
        dps.put("11", false);
        dps.put("12", "stop");
        dps.put("13", false);
        dps.put("32", "aa000330080038"); // no timers (zone UTC+8)
        // dp 34 is a raw dp, so its JSON info is sent as the lowercase hex of its bytes through
        // hex().
        dps.put("34", hex(("{\"WiFi_Name\":\"Home\",\"RSSI\":\"-52\",\"IP\":\"192.168.1.23\","
                + "\"Mac\":\"a0b1c2d3e4f5\",\"MCU_Version\":\"1.0.0\",\"Firmware_Version\":\"1.0.0\","
                + "\"Device_SN\":\"R5A0001\",\"Module_UUID\":\"u1234\"}").getBytes()));
        dps.put("36", "english");
        dps.put("38", false);
        dps.put("40", true);
        dps.put("45", false);
        dps.put("46", "adaptive");
        dps.put("47", false);
        dps.put("48", 2);
        dps.put("49", "sweep_and_mop");
        dps.put("50", false);
        dps.put("51", false);
        dps.put("52", 10);
        dps.put("53", "middle");
        dps.put("101", 0);
        return dps;
    }

    /**
     * A signed-in account with one R5 robot that has reported r5State() and then changes (merged
     * into its cached dps).
     */
    public static DeviceBean newR5(Map<String, Object> changes) throws Exception {
        // Defining the product first lets createDevice give the new device the R5 schema.
        ProductCatalog.define(R5, "R5", R5_SCHEMA, "sd", "");
        signIn("host@mail.example");
        // The returned bean's devId keys every later report and lookup for this robot.
        DeviceBean bean = LocalCloud.get().createDevice(R5, -1, null, null, false);
        Map<String, Object> dps = r5State();
        // Changes override the docked defaults key by key: {"8": 20} reports battery 20 with every
        // other dp unchanged, and a null map reports r5State() as it is.
        if (changes != null) {
            dps.putAll(changes);
        }
        // Sent as a single JSON object, so the cached dps hold the whole merged state at once.
        LocalCloud.get().reportFromDevice(bean.devId, JSON.toJSONString(dps));
        // Lets the report reach the cached bean before the caller inspects it.
        idle();
        return bean;
    }

    /**
     * A version-1 map frame as an R5 sends it: a 20 x 10 grid, room 1 on the left half ("Hall"),
     * room 2 on the right ("Study"), charger at (5, 5); pixels LZ4-packed (literal-only block).
     */
    public static byte[] twoRoomMap() {
        // The grid size must match tapCell and pickRoom, which assume 20 x 10 cells.
        int w = 20;
        int h = 10;
        java.io.ByteArrayOutputStream rooms = new java.io.ByteArrayOutputStream();
        byte[] pixels = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Each pixel holds its room id shifted left by two bits: columns 0 to 9 get 1 << 2
                // = 4 and columns 10 to 19 get 2 << 2 = 8, which the decoder reads back as rooms 1
                // and 2.
                pixels[y * w + x] = (byte) ((x < w / 2 ? 1 : 2) << 2);
            }
        }
        // The unpacked payload is the pixel grid, then a divide id byte, a room count byte and one
        // 47-byte record per room: 200 + 2 + 94 = 296 bytes here.
        rooms.write(pixels, 0, pixels.length);
        rooms.write(0); // divide id
        rooms.write(2); // rooms
        writeRoom(rooms, 1, "Hall");
        writeRoom(rooms, 2, "Study");
        byte[] mapData = rooms.toByteArray();
        // The 296 bytes pack to 299: a token byte and two length bytes precede the literals.
        byte[] packed = lz4Literals(mapData);
        // The header is 24 bytes: version byte 1, map id short 7, a zero byte, width and height
        // shorts, five further shorts, the unpacked length as an int and the packed length as a
        // short, all big-endian as ByteBuffer writes by default.
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(24 + packed.length);
        b.put((byte) 1).putShort((short) 7).put((byte) 0).putShort((short) w).putShort((short) h)
                .putShort((short) 0).putShort((short) 100).putShort((short) 50)
                .putShort((short) 50).putShort((short) 50).putInt(mapData.length).putShort((short) packed.length);
        b.put(packed);
        // The buffer was sized exactly, so its backing array is the whole frame with no padding.
        return b.array();
    }

    private static void writeRoom(java.io.ByteArrayOutputStream out, int id, String name) {
        // A record is 47 bytes with every unset field zero; shorts are big-endian, so writing only
        // the low byte at the odd offset sets values below 256.
        byte[] record = new byte[47];
        record[1] = (byte) id;           // roomId (short)
        record[5] = 1;                   // cleanTimes (short)
        record[11] = 2;                  // fanLevel
        record[12] = 1;                  // waterLevel
        byte[] n = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        // Length byte at 26 and name bytes from 27 leave 19 bytes before the vertex count at 46; a
        // 20-byte name would lose its last byte to the write at 46, and a longer one makes
        // arraycopy throw.
        record[26] = (byte) n.length;
        System.arraycopy(n, 0, record, 27, n.length);
        record[46] = 0;                  // no vertices
        out.write(record, 0, record.length);
    }

    /** An LZ4 block of literals only (a valid block any LZ4 decoder reads back). */
    public static byte[] lz4Literals(byte[] data) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int n = data.length;
        // Emits a single LZ4 sequence of literals: the token's high nibble holds the literal
        // length up to 15 and its low nibble is zero since no match follows. Lengths of 15 or more
        // put 15 in the nibble and add bytes of 255 until a final byte below 255; 296 gives 0xF0,
        // 255, 26, exactly 15 gives 0xF0, 0, and an empty array gives the single byte 0.
        out.write(Math.min(n, 15) << 4);
        if (n >= 15) {
            int rest = n - 15;
            while (rest >= 255) {
                out.write(255);
                rest -= 255;
            }
            // The closing length byte is written even when it is 0, because a 255 byte would mean
            // more length follows; 270 gives 0xF0, 255, 0.
            out.write(rest);
        }
        out.write(data, 0, n);
        return out.toByteArray();
    }

    public static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte v : data) {
            // Masking with 0xff stops sign extension, so the byte -1 prints as ff; each byte gives
            // exactly two lowercase digits.
            sb.append(String.format("%02x", v & 0xff));
        }
        return sb.toString();
    }

    /** The dps the SDK stand-in holds for the device now. */
    public static Map<String, Object> dpsOf(String devId) {
        // Looks the device up anew in the SDK's data instance on each call.
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
    }

    /** Taps the middle of cell (cx, cy) of the 20 x 10 two-room map drawn in mapView. */
    public static void tapCell(com.lib.common.map.view.MapView mapView, int cx, int cy) {
        // Cell size of the map fitted to the view: the smaller of width / 20 and height / 10. In a
        // 1000 x 400 view that is min(50, 40) = 40, so cell (3, 2) is tapped at the map offset
        // plus (140, 100).
        float space = Math.min(mapView.getWidth() / 20f, mapView.getHeight() / 10f);
        float x = mapView.mapOffsetX + (cx + 0.5f) * space;
        float y = mapView.mapOffsetY + (cy + 0.5f) * space;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and an up at the same time and spot form a tap with no movement.
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Drains the looper so the tap's effects are visible when this returns.
        idle();
    }

    /**
     * Taps cell (cx, cy) of the two-room map until roomId is among the map view's picked rooms (it
     * indexes room cells on a thread of its own after each new map).
     */
    public static void pickRoom(com.lib.common.map.view.MapView mapView, int cx, int cy, int roomId) throws InterruptedException {
        // Up to 100 tries 20 ms apart, about 2 seconds in all; it returns without failing if the
        // room never gets picked, so callers must assert on the list themselves. Sleeping before
        // each tap gives the indexing thread time, and a tap that lands before indexing finishes
        // is simply retried.
        for (int i = 0; i < 100 && !mapView.getZoneCheckedList().contains(roomId); i++) {
            Thread.sleep(20);
            tapCell(mapView, cx, cy);
        }
    }

    /** The text of the latest toast (the library's toasts carry their own view). */
    public static String lastToast() {
        // Returns null when no toast has been shown.
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A toast with its own view carries its text in the view's message TextView; otherwise the
        // shadow's recorded text is used.
        if (toast.getView() != null) {
            return ((android.widget.TextView) toast.getView().findViewById(R.id.message)).getText().toString();
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Lays out a list and clicks the view viewId of its item at position (View.NO_ID: the item). */
    public static void clickItem(androidx.recyclerview.widget.RecyclerView list, int position, int viewId) {
        // Measures and lays out at a fixed 1080 x 4000 so the list creates holders for the rows
        // that fit; a position outside that area has no holder and the next statement throws a
        // NullPointerException.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        android.view.View item = list.findViewHolderForAdapterPosition(position).itemView;
        // For a real id the item itself is the target when it carries that id, otherwise its
        // descendant with that id.
        android.view.View target = viewId == android.view.View.NO_ID || item.getId() == viewId ? item : item.findViewById(viewId);
        // With NO_ID the target is instead the first view with a click listener, since the row's
        // outer view may be a wrapper without one.
        if (viewId == android.view.View.NO_ID) {
            target = firstClickable(item);
        }
        target.performClick();
        idle();
    }

    /** The view itself or its first descendant with a click listener (a swipe list wraps its rows). */
    private static android.view.View firstClickable(android.view.View view) {
        // A view with a listener, or a leaf, is returned as is; the caller checks
        // hasOnClickListeners again, so a leaf without a listener never counts as a match.
        if (view.hasOnClickListeners() || !(view instanceof android.view.ViewGroup)) {
            return view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        // Depth-first in child order, so a match under an earlier child wins over anything in
        // later children.
        for (int i = 0; i < group.getChildCount(); i++) {
            android.view.View found = firstClickable(group.getChildAt(i));
            if (found.hasOnClickListeners()) {
                return found;
            }
        }
        // With no clickable descendant the group itself is returned, and clicking it has no
        // listener to call.
        return view;
    }

    /** The library's main screen for the device, started as a host starts it. */
    public static com.lib.common.ui.activity.DeviceMainActivity openMain(DeviceBean bean) {
        // Builds the main screen from the intent the library itself started, so its extras are
        // those a host start produces; setup() takes it through create, start, resume and visible.
        com.lib.common.ui.activity.DeviceMainActivity main = org.robolectric.Robolectric.buildActivity(
                com.lib.common.ui.activity.DeviceMainActivity.class, startLibrary(bean.devId)).setup().get();
        idle();
        return main;
    }

    /** Clicks viewId of from and builds the screen that click starts. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T openNext(android.app.Activity from, int viewId, Class<T> type) {
        // The click's start request is taken from the from activity's record of started activities
        // once idle() has run.
        from.findViewById(viewId).performClick();
        idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the intent actually started, or null, when the click opened nothing or a
        // different screen.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but started " + next);
        }
        T screen = org.robolectric.Robolectric.buildActivity(type, next).setup().get();
        idle();
        return screen;
    }

    /** The main screen showing the robot's two-room map, then the settings screen it opens. */
    public static com.lib.common.ui.activity.setting.SettingActivity openSettingsWithMap(DeviceBean bean) {
        com.lib.common.ui.activity.DeviceMainActivity main = openMain(bean);
        // The map is pushed only after the main screen exists, as the hex of twoRoomMap()'s bytes,
        // and idled so it is handled before settings open.
        com.calverex.smart.home.sdk.local.LocalSweeperP2P.push(bean.devId, 0, hex(twoRoomMap()));
        idle();
        return openNext(main, R.id.iv_right_icon, com.lib.common.ui.activity.setting.SettingActivity.class);
    }

    /** Collects the dp 15 values the device reports from now on (one per published frame). */
    public static java.util.List<String> watchFrames(String devId) {
        final java.util.List<String> frames = new java.util.ArrayList<>();
        // The listener fills the returned list as updates arrive; reports made before this call
        // are not captured.
        ThingHomeSdk.newDeviceInstance(devId).registerDevListener(new com.calverex.smart.sdk.api.IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                // Each update is a JSON object keyed by dp id; updates without dp 15 are skipped,
                // so the list holds only dp 15 values in arrival order.
                Object v = JSON.parseObject(dpStr).get("15");
                if (v != null) {
                    frames.add(v.toString());
                }
            }

            @Override
            public void onRemoved(String id) {
            }

            @Override
            public void onStatusChanged(String id, boolean online) {
            }

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String id) {
            }
        });
        return frames;
    }

    /** The main screen, then the settings screen its top-right menu opens. */
    public static com.lib.common.ui.activity.setting.SettingActivity openSettings(DeviceBean bean) {
        return openNext(openMain(bean), R.id.iv_right_icon, com.lib.common.ui.activity.setting.SettingActivity.class);
    }

    /** What a vendor backend call answered: a result, or an error code and message. */
    public static class Answer<T> implements com.lib.common.http.interfaces.ICallback<T> {
        /**
         * done is volatile and each callback writes it after the other fields, so a thread that
         * sees done true also sees the result or error the callback set.
         */
        public volatile boolean done;
        public T result;
        public String code;
        public String msg;

        @Override
        public void onSuccess(T obj) {
            result = obj;
            done = true;
        }

        @Override
        public void onFailed(String code, String msg) {
            this.code = code;
            this.msg = msg;
            done = true;
        }

        /** Idles the main looper until the call has answered. */
        public Answer<T> await() throws InterruptedException {
            // Polls up to 400 times with 25 ms sleeps, about 10 seconds, idling the main looper
            // each round so answers posted there can run.
            for (int i = 0; i < 400 && !done; i++) {
                idle();
                Thread.sleep(25);
            }
            // Either callback sets done; success is told apart by code, which onSuccess leaves
            // null.
            if (!done) {
                throw new AssertionError("no answer");
            }
            return this;
        }
    }

    /**
     * Only grows, so each call in the same run gets a new address and never collides with an
     * account already registered.
     */
    private static int vendorAccounts;

    /** Registers a new account of the vendor backend with password and signs it in. */
    public static com.lib.common.http.data.LoginData vendorAccount(String password) throws InterruptedException {
        // Pre-increment numbers the addresses from 1.
        String email = "factory" + (++vendorAccounts) + "@robot.example";
        Answer<String> sent = new Answer<>();
        // Requests a code of type 1 for region 86; the backend's stored code is then read back
        // under the register purpose.
        com.lib.common.http.ApiJavaClient.appSendEmailCode(email, "86", 1, sent);
        expectOk(sent.await());
        Answer<com.lib.common.http.data.LoginData> registered = new Answer<>();
        try {
            com.lib.common.http.ApiJavaClient.appRegister(email, password, "86",
                    example.services.VendorBackend.lastCode(email, "register"), registered);
            expectOk(registered.await());
            Answer<com.lib.common.http.data.LoginData> login = new Answer<>();
            com.lib.common.http.ApiJavaClient.appLogin(email, password, "86", login);
            return expectOk(login.await()).result;
        } catch (java.io.UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Fails with the backend's code and message when the call answered with an error; a successful
     * answer passes through for chaining.
     */
    private static <T> Answer<T> expectOk(Answer<T> answer) {
        if (answer.code != null) {
            throw new AssertionError(answer.code + " " + answer.msg);
        }
        return answer;
    }

    /**
     * What a host runs (AppModule would, once HiRobotSdk.init let it): CommonApp.initialize, then
     * HiRobotActivity.startActivity(devId); returns the intent of the screen it starts.
     */
    public static Intent startLibrary(String devId) {
        // The library is initialized on the test application before the start call, in the order a
        // host uses.
        new CommonApp().initialize(app());
        HiRobotActivity.startActivity(devId);
        idle();
        // The start goes through the application, so the intent is read from its shadow; it is
        // null if nothing was started.
        return shadowOf(app()).getNextStartedActivity();
    }
}
