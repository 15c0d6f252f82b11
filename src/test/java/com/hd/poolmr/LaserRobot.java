package com.hd.poolmr;

import android.content.Intent;
import android.os.Looper;

import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.ParseUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.home.sdk.local.LocalSweeper;
import com.calverex.smart.home.sdk.local.Sdk;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in account with one laser robot, opened the way Home opens a control screen (extras
 * devId and uuid, Constant.curPid, Constant.deviceBean, DeviceManager's current device and pid),
 * and the robot's side: its reports, its map files in the cloud and its live frames.
 */
public final class LaserRobot {
    public final String devId;
    public final String pid;
    /** Every value each dp took, in order (reports and echoed commands). */
    public final Map<String, java.util.List<Object>> sent = new java.util.HashMap<>();

    private LaserRobot(String devId, String pid) {
        this.devId = devId;
        this.pid = pid;
        ThingHomeSdk.newDeviceInstance(devId).registerDevListener(new com.calverex.smart.sdk.api.IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                Map<String, Object> dps = com.alibaba.fastjson.JSON.parseObject(dpStr);
                for (Map.Entry<String, Object> e : dps.entrySet()) {
                    sent.computeIfAbsent(e.getKey(), k -> new java.util.ArrayList<>()).add(e.getValue());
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
    }

    /** The values dp took since the robot was added, in order. */
    public java.util.List<Object> sent(String dp) {
        return sent.getOrDefault(dp, new java.util.ArrayList<>());
    }

    /**
     * ButterKnife drops a click that follows another until the main looper has run; a test that
     * ended right after a click leaves it dropping; ClickUtils likewise drops a tap within 500 ms
     * of the last one. Every test starts with clicks accepted.
     */
    public static void acceptClicks() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        java.lang.reflect.Field last = com.hd.poolmr.utils.ClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** A click as the user makes it, and what it starts on the main looper. */
    public static void click(android.view.View view) {
        view.performClick();
        idle();
    }

    /** A finger's tap in the middle of view (for views that answer touches, not clicks). */
    public static void tap(android.view.View view) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 60, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The right-hand action of a screen's title bar (the stand-in TitleBar's third child). */
    public static void clickTitleAction(android.app.Activity screen) {
        click(((android.view.ViewGroup) screen.findViewById(R.id.titlebar)).getChildAt(2));
    }

    /** A new account signed in, with a robot of pid that first reports dpsJson (may be null). */
    public static LaserRobot add(String pid, String dpsJson) throws Exception {
        acceptClicks();
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        SignedIn.newAccount("laser" + System.nanoTime() + "@mail.example");
        String devId = LocalCloud.get().createDevice(pid, -1, null, null, false).devId;
        idle();
        if (dpsJson != null) {
            LocalCloud.get().reportFromDevice(devId, dpsJson);
            idle();
        }
        Constant.curPid = pid;
        Constant.deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        DeviceManager.getInstance().setCurrentDevId(devId);
        DeviceManager.getInstance().setCurrentPid(pid);
        return new LaserRobot(devId, pid);
    }

    public Intent intent(Class<?> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("devId", devId);
        intent.putExtra("uuid", ThingHomeSdk.getDataInstance().getDeviceBean(devId).getUuid());
        return intent;
    }

    public Map<String, Object> dps() {
        return ThingHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
    }

    public void report(String dpsJson) {
        LocalCloud.get().reportFromDevice(devId, dpsJson);
        idle();
    }

    /** The robot's current map (and route) file in the cloud. */
    public void uploadMap(byte[] map, byte[] route) throws Exception {
        Sdk.get().sweeper.uploadFile(devId, "map.bin", map);
        Sdk.get().sweeper.uploadFile(devId, "route.bin", route == null ? new byte[0] : route);
        Sdk.get().sweeper.setCurrentPath(devId, "map.bin", "route.bin");
    }

    /** A saved map "Ground floor" (map 1) among the robot's maps. */
    public void saveMap() throws Exception {
        Sdk.get().sweeper.uploadFile(devId, "saved1.json", sMap(1));
        Sdk.get().sweeper.addHistory(devId, LocalSweeper.KIND_MAP, "saved1.json", "Ground floor", "");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until condition holds (work of the SDK and pool threads), or fails. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    // ------------------------------------------------------------ LS map frames (ParseUtils)

    /** An LZ4 block holding data as one run of literals. */
    public static byte[] lz4(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int n = data.length;
        out.write((Math.min(n, 15)) << 4);
        if (n >= 15) {
            int rest = n - 15;
            while (rest >= 255) {
                out.write(255);
                rest -= 255;
            }
            out.write(rest);
        }
        out.write(data, 0, n);
        return out.toByteArray();
    }

    /** A 47-byte room record without vertices. */
    public static byte[] room(int id, String name, int fan, int water, int cleanCount) {
        byte[] record = new byte[47];
        record[1] = (byte) id;
        record[5] = (byte) cleanCount;
        record[11] = (byte) fan;
        record[12] = (byte) water;
        byte[] text = name.getBytes(StandardCharsets.UTF_8);
        record[26] = (byte) text.length;
        System.arraycopy(text, 0, record, 27, text.length);
        return record;
    }

    /**
     * A version 2 map frame: width x height cells (value: room id << 3 | status 3 room floor, status 0
     * wall), the partition byte, the rooms. Origin (0, height * 10), charger at (20, 20).
     */
    public static byte[] mapFrame(int mapId, int width, int height, byte[] cells, byte[]... rooms) {
        return mapFrame(mapId, width, height, 20, 20, cells, rooms);
    }

    /** The same with the charger at (dockX, dockY) tenths of a cell; 0 means no charger. */
    public static byte[] mapFrame(int mapId, int width, int height, int dockX, int dockY, byte[] cells, byte[]... rooms) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(cells, 0, cells.length);
        body.write(1);
        body.write(rooms.length);
        for (byte[] room : rooms) {
            body.write(room, 0, room.length);
        }
        byte[] raw = body.toByteArray();
        byte[] block = lz4(raw);
        byte[] header = new byte[24];
        header[0] = 2;
        header[1] = (byte) (mapId >> 8);
        header[2] = (byte) mapId;
        header[4] = (byte) (width >> 8);
        header[5] = (byte) width;
        header[6] = (byte) (height >> 8);
        header[7] = (byte) height;
        int oy = height * 10;
        header[10] = (byte) (oy >> 8);
        header[11] = (byte) oy;
        header[13] = 5;
        header[14] = (byte) (dockX >> 8);
        header[15] = (byte) dockX;
        header[16] = (byte) (dockY >> 8);
        header[17] = (byte) dockY;
        System.arraycopy(ParseUtils.intToByteArray(raw.length), 0, header, 18, 4);
        header[22] = (byte) (block.length >> 8);
        header[23] = (byte) block.length;
        return ParseUtils.concat(header, block);
    }

    /** A map of 40 x 30 cells: room 1 on the left half, room 2 on the right, walls around. */
    public static byte[] twoRoomMap(int mapId) {
        return twoRoomMap(mapId, 20, 20);
    }

    public static byte[] twoRoomMap(int mapId, int dockX, int dockY) {
        int w = 40;
        int h = 30;
        byte[] cells = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean wall = x == 0 || y == 0 || x == w - 1 || y == h - 1;
                int room = x < w / 2 ? 1 : 2;
                cells[y * w + x] = (byte) (wall ? 0 : (room << 3) | 3);
            }
        }
        return mapFrame(mapId, w, h, dockX, dockY, cells, room(1, "Kitchen", 255, 255, 1), room(2, "Bedroom", 255, 255, 1));
    }

    // ------------------------------------------------------------ S-series maps (MapView)

    /**
     * An S-series map (LaserMapBean JSON, cells Base64, 5 cm a cell, lower-left corner at the
     * world origin): 40 x 30 cells, walls around, room 10 on the left half and room 11 on the
     * right; area holds the robot's restricted areas (ZoneCleanBean objects).
     */
    public static byte[] sMap(int mapId, Object... area) {
        int w = 40;
        int h = 30;
        byte[] cells = new byte[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean wall = x == 0 || y == 0 || x == w - 1 || y == h - 1;
                cells[y * w + x] = (byte) (wall ? 1 : x < w / 2 ? 10 : 11);
            }
        }
        com.hd.poolmr.bean.LaserMapBean bean = new com.hd.poolmr.bean.LaserMapBean();
        bean.data = new com.hd.poolmr.bean.LaserMapBean.DataBean();
        bean.data.mapId = mapId;
        bean.data.width = w;
        bean.data.height = h;
        bean.data.resolution = 0.05;
        bean.data.pathId = 1;
        bean.data.map = java.util.Base64.getEncoder().encodeToString(cells);
        bean.data.area = java.util.Arrays.asList(area);
        return com.alibaba.fastjson.JSON.toJSONString(bean).getBytes(StandardCharsets.UTF_8);
    }

    /** The S-series rooms answer (hex JSON on dp 127) for rooms 10 and 11. */
    public static String sRooms() {
        String json = "{\"infoType\":21004,\"data\":{\"autoAreaValue\":["
                + "{\"id\":10,\"name\":\"Kitchen\",\"tag\":\"room\",\"fanLevel\":\"auto\",\"waterPump\":2,\"active\":\"normal\"},"
                + "{\"id\":11,\"name\":\"Bedroom\",\"tag\":\"room\",\"fanLevel\":\"auto\",\"waterPump\":2,\"active\":\"normal\"}]},\"message\":\"ok\"}";
        return com.hd.poolmr.utils.HexTools.str2HexStr(json);
    }

    /** A robot answer on dp 127 (hex JSON). */
    public void answer127(String json) {
        report("{\"127\":\"" + com.hd.poolmr.utils.HexTools.str2HexStr(json) + "\"}");
    }

    /** The JSON a command on dp 127 carries. */
    public String sent127() {
        return com.hd.poolmr.utils.HexTools.hexStringToString((String) dps().get("127"));
    }

    /** Taps cell (x, y) of an S-series map view (y counted from the bottom row). */
    public static void tapCell(com.hd.poolmr.widget.MapView map, int x, int y) {
        float m = map.getMultiple();
        float px = (x + 0.5f) * m;
        float py = (map.getMapData().data.height - y + 0.5f) * m;
        long t = android.os.SystemClock.uptimeMillis();
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, px, py, 0));
        map.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, px, py, 0));
        idle();
    }

    /** The texts the room layer (RoomView) of an S-series map draws, drawn off screen under the lock its own draw task holds. */
    public static java.util.List<String> roomLabels(com.hd.poolmr.widget.MapView map) {
        java.util.List<String> names = new java.util.ArrayList<>();
        synchronized (com.hd.poolmr.widget.RoomView.class) {
            ((com.hd.poolmr.widget.DrawMap) map.findViewById(com.hd.poolmr.R.id.layout_room)).drawFloor(
                    new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(800, 800, android.graphics.Bitmap.Config.ARGB_8888)) {
                        @Override
                        public void drawText(String text, float x, float y, android.graphics.Paint paint) {
                            names.add(text);
                        }
                    }, new android.graphics.Paint());
        }
        return names;
    }
}
