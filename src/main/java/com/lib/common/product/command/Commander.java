/*
 * Builds binary control frames for the robot and publishes them as hex strings through APICaller.
 * Each public method fills a struct-annotated setting object. One of the private send helpers then
 * packs it big-endian, wraps it in a Command or SpecialCommand frame with a length byte and an
 * additive checksum, hex-encodes the packed frame and publishes it on a data point such as "15".
 * The target device is mDevice, set by a constructor or init. When it is null, APICaller falls
 * back to DeviceManager's device id. The public methods return nothing and do not wait for the
 * device's reply.
 */
package com.lib.common.product.command;

import android.util.Log;

import com.lib.common.map.bean.DivideZone;
import com.lib.common.map.bean.DivideZoneM300L;
import com.lib.common.map.bean.ForbiddenZone;
import com.lib.common.map.bean.ForbiddenZoneM300L;
import com.lib.common.map.bean.RoomCustom;
import com.lib.common.map.bean.VirtualWall;
import com.lib.common.product.ProductInfo;
import com.lib.common.product.bean.TimerSetting;
import com.lib.common.product.device.DpHelper;
import com.lib.common.util.DataConvertor;
import com.lib.common.util.LogUtil;
import com.calverex.smart.sdk.api.IThingDevice;

import java.nio.ByteOrder;
import java.util.List;

import struct.CString;
import struct.StructException;
import struct.StructPacker;

public class Commander {
    private static final String TAG = "Commander";
    /**
     * Shared by every send. It may be null, in which case APICaller resolves the device itself.
     */
    private IThingDevice mDevice;

    /**
     * Returns one shared instance created on first use. The public constructors still allow
     * separate instances, each with its own device.
     */
    public static Commander getInstance() {
        return CommanderHelper.instance;
    }

    /**
     * The holder class is initialised only when getInstance first reads it, and the JVM runs that
     * initialisation once.
     */
    private static class CommanderHelper {
        private static final Commander instance = new Commander();
    }

    public Commander(IThingDevice device) {
        mDevice = device;
    }

    public Commander() {}

    /**
     * 初始化设备
     */
    public void init(IThingDevice device) {
        // Replaces the target for all later sends on this instance. There is no synchronisation.
        mDevice = device;
    }

    /**
     * 选择地图
     */
    public void useMap(int mapId, String mapName) {
        // Map commands use SpecialCommand frames rather than Command frames.
        sendSpecialCommand(CommandId.CMD_SET_USE_MAP, new UseMapSetting(mapId, mapName), "15");
    }

    /**
     * 删除地图
     */
    public void deleteMap(int cloudMapId) {
        Log.i("sss","deleteMap: ");
        sendSpecialCommand(CommandId.CMD_SET_DELETE_MAP, new DeleteMapSetting(cloudMapId), "15");
    }

    /**
     * 保存地图
     */
    public void savaMap( ) {
        Log.i("sss","SavaMap: ");
        // The payload is the single byte 0x01.
        sendSpecialCommand(CommandId.CMD_SET_SAVE_MAP, new SaveMapSetting((byte) 0x01), "15");
    }


    /**
     * 语言切换设备
     */
    public void setLanguage(LanguageSetting set) {
        // Sent on data point "35" rather than "15".
        sendSpecialCommand(CommandId.CMD_SET_LANGUAGE, set, "35");
    }
    /**
     * 定时
     */
    public void setTimer(TimerSetting set) {
        // Sent on data point "32". The setting is packed as given, so its timerBeans entries must
        // already be filled by the caller.
        sendCommand(CommandId.CMD_SET_TIMER, set, "32");
    }

    /**
     * 指定房间清扫设置
     */
    public void setRoomClean(byte[] ids, int cleanCount) {
        // A null array is logged and nothing is sent. An empty array still sends a frame with
        // roomNum 0.
        if (ids == null) {
            LogUtil.e(TAG, "setRoomClean: ids is null");
            return;
        }
        RoomCleanSetting set = new RoomCleanSetting();
        set.cleanCount = (byte) cleanCount;
        // The room count is the array length cast to byte.
        set.roomNum = (byte) ids.length;
        set.roomIds = new byte[ids.length];
        for (int i = 0; i < ids.length; i++) {
            set.roomIds[i] = ids[i];
        }
        sendCommand(CommandId.CMD_SET_ROOM_CLEAN, set, "15");
    }


    /**
     * 分区设置
     */
    public void setDivideZone(byte cleanCount, List<DivideZone> divideZoneList) {
        // The list overload has no null or empty check: an empty list sends a frame with zero
        // zones. On M300L products each zone's polygon flag and four corners are copied into a
        // DivideZoneM300L, because that setting starts with a version byte and uses its own zone
        // type. Other products pack the DivideZone objects directly.
        if (ProductInfo.isM300LProduct()) {
            DivideZoneM300LSetting setting = new DivideZoneM300LSetting(cleanCount, (byte) divideZoneList.size());
            for (int i = 0; i < divideZoneList.size(); i++) {
                DivideZone zone = divideZoneList.get(i);
                DivideZoneM300L zoneM300L = new DivideZoneM300L();
                zoneM300L.polygon = zone.polygon;
                zoneM300L.x0 = zone.x0;
                zoneM300L.y0 = zone.y0;
                zoneM300L.x1 = zone.x1;
                zoneM300L.y1 = zone.y1;
                zoneM300L.x2 = zone.x2;
                zoneM300L.y2 = zone.y2;
                zoneM300L.x3 = zone.x3;
                zoneM300L.y3 = zone.y3;
                setting.divideZones[i] = zoneM300L;
            }
            sendCommand(CommandId.CMD_SET_DIVIDE_ZONE_M300L, setting, "15");
        } else {
            DivideZoneSetting setting = new DivideZoneSetting(cleanCount, (byte) divideZoneList.size());
            for (int i = 0; i < divideZoneList.size(); i++) {
                DivideZone zone = divideZoneList.get(i);
                setting.divideZones[i] = zone;
            }
            sendCommand(CommandId.CMD_SET_DIVIDE_ZONE, setting, "15");
        }
    }

    /**
     * 分区设置
     */
    public void setDivideZone(byte cleanCount, DivideZone[] dataList) {
        // A null or empty array returns without sending, so an empty zone set can be sent only
        // through the List overload.
        if (dataList == null || dataList.length == 0) return;
        if (ProductInfo.isM300LProduct()) {
            DivideZoneM300LSetting setting = new DivideZoneM300LSetting(cleanCount, (byte) dataList.length);
            for (int i = 0; i < dataList.length; i++) {
                DivideZone zone = dataList[i];
                DivideZoneM300L zoneM300L = new DivideZoneM300L();
                zoneM300L.polygon = zone.polygon;
                zoneM300L.x0 = zone.x0;
                zoneM300L.y0 = zone.y0;
                zoneM300L.x1 = zone.x1;
                zoneM300L.y1 = zone.y1;
                zoneM300L.x2 = zone.x2;
                zoneM300L.y2 = zone.y2;
                zoneM300L.x3 = zone.x3;
                zoneM300L.y3 = zone.y3;
                setting.divideZones[i] = zoneM300L;
            }
            sendCommand(CommandId.CMD_SET_DIVIDE_ZONE_M300L, setting, "15");
        } else {
            DivideZoneSetting setting = new DivideZoneSetting(cleanCount, (byte) dataList.length);
            for (int i = 0; i < dataList.length; i++) {
                setting.divideZones[i] = dataList[i];
            }
            sendCommand(CommandId.CMD_SET_DIVIDE_ZONE, setting, "15");
        }
    }

    /**
     * 指定清洁
     */
    public void appointClean(short x, short y) {
        // Example: x=1, y=2 packs as 00 01 00 02, so Lenght is 5 and CheckSum is
        // 0x16+0x00+0x01+0x00+0x02 = 0x19.
        AppointCleanSetting setting = new AppointCleanSetting();
        setting.x = x;
        setting.y = y;
        sendCommand(CommandId.CMD_SET_APPOINT_CLEAN, setting, "15");
    }

    /**
     * 新增分割线
     */
    public void splitZones(int type, short x0, short y0, short x1, short y1) {
        SplitZoneSetting setting = new SplitZoneSetting();
        // The int type is truncated to one byte for zoneId.
        setting.zoneId = (byte) type;
        setting.x0 = x0;
        setting.y0 = y0;
        setting.x1 = x1;
        setting.y1 = y1;
        sendCommand(CommandId.CMD_SET_SPLIT_ZONE, setting, "15");
    }

    /**
     * 合并分区
     */
    public void mergeZones(byte[] oldIds) {
        MergeZoneSetting setting = new MergeZoneSetting();
        // The caller's array is stored without a null check or a copy.
        setting.zoneIds = oldIds;
        sendCommand(CommandId.CMD_SET_MERGE_ZONE, setting, "15");
    }

    /**
     * 禁区设置
     */
    public void setForbidZone(List<ForbiddenZone> list) {
        // Always builds the M300L frame, whatever the product. Each zone's mode, polygon flag and
        // four corners are copied over the fields set by the constructor.
        ForbidZoneM300LSetting setting = new ForbidZoneM300LSetting((byte) list.size());
        for (int i = 0; i < list.size(); i++) {
            ForbiddenZone forbiddenZone = list.get(i);
            ForbiddenZoneM300L forbiddenZoneM300L = new ForbiddenZoneM300L((byte) 0);
            forbiddenZoneM300L.mode = forbiddenZone.mode;
            forbiddenZoneM300L.polygon = forbiddenZone.polygon;
            forbiddenZoneM300L.x0 = forbiddenZone.x0;
            forbiddenZoneM300L.y0 = forbiddenZone.y0;
            forbiddenZoneM300L.x1 = forbiddenZone.x1;
            forbiddenZoneM300L.y1 = forbiddenZone.y1;
            forbiddenZoneM300L.x2 = forbiddenZone.x2;
            forbiddenZoneM300L.y2 = forbiddenZone.y2;
            forbiddenZoneM300L.x3 = forbiddenZone.x3;
            forbiddenZoneM300L.y3 = forbiddenZone.y3;
            setting.forbidZone[i] = forbiddenZoneM300L;
        }
        sendCommand(CommandId.CMD_SET_FORBID_ZONE_M300L, setting, "15");
    }

    /***
     * 虚拟墙设置
     */
    public void setVirtualWall(List<VirtualWall> list) {
        VirtualWallSetting setting = new VirtualWallSetting((byte) list.size());
        for (int i = 0; i < list.size(); i++) {
            setting.virtualWall[i] = list.get(i);
        }
        sendCommand(CommandId.CMD_SET_VIRTUAL_WALL, setting, "15");
    }

    /***
     * 设置禁区和虚拟墙
     */
    public void setForbidZoneAndVirtualWall(List<ForbiddenZone> zoneList, List<VirtualWall> virtualWallList) {
        // Builds a forbidden-zone frame and a virtual-wall frame. The two-frame sendCommand joins
        // them into one hex string and publishes it once, forbidden zones first.
        ForbidZoneSetting setting = new ForbidZoneSetting((byte) zoneList.size());
        for (int i = 0; i < zoneList.size(); i++) {
            setting.forbidZone[i] = zoneList.get(i);
        }

        VirtualWallSetting setting1 = new VirtualWallSetting((byte) virtualWallList.size());
        for (int i = 0; i < virtualWallList.size(); i++) {
            setting1.virtualWall[i] = virtualWallList.get(i);
        }
        sendCommand(CommandId.CMD_SET_FORBID_ZONE, setting, CommandId.CMD_SET_VIRTUAL_WALL, setting1, "15");
    }

    /**
     * 房间设置
     */
    public void setRoomProperties(List<RoomCustom> list) {
        RoomCustomSetting setting = new RoomCustomSetting((byte) list.size());
        for (int i = 0; i < list.size(); i++) {
            setting.roomCustoms[i] = list.get(i);
        }
        sendCommand(CommandId.CMD_SET_ROOM_PROPERTIES, setting, "15");
    }

    /**
     * 房间名称
     */
    public void setRoomName(int id, String name) {
        // The length is measured in bytes of the platform default charset. In UTF-8, five
        // three-byte characters (15 bytes) pass, while six (18 bytes) are dropped without sending
        // or logging.
        if (name.getBytes().length > 15) return;
        sendCommand(CommandId.CMD_SET_ROOM_NAME, new RoomNameSetting((byte) id, name), "15");
    }

    public void requestMapData() {
        // Sends the plain string "get_both", not a binary frame, to the dp returned by
        // DpHelper.codeToDp.
        APICaller.publishDps(mDevice, DpHelper.codeToDp(DpHelper.getRequestDataArray()), "get_both");
    }

    /***
     * 发送多组命令
     */
    private String sendCommand(byte id1, Object data1, byte id2, Object data2, String type) {
        // Each frame is built exactly as in the single-frame sendCommand. Only the concatenated
        // hex string is published, and it is also returned.
        StructPacker st = new StructPacker(ByteOrder.BIG_ENDIAN);
        try {
            st.writeObject(data1);
        } catch (StructException e) {
            e.printStackTrace();
        }
        byte[] channelData = st.toArray();
        Command command = new Command(id1);
        // One more than the payload length, cast to byte, so a payload of 255 bytes wraps the
        // value to 0.
        command.Lenght = (byte) (channelData.length + 1);
        command.Data = new CString(channelData.length);
        command.Data.setBuffer(channelData);
        // The checksum starts at the command id and adds every payload byte. Compound += on a byte
        // keeps only the low 8 bits of the sum.
        command.CheckSum = id1;
        for (int i = 0; i < channelData.length; i++) {
            command.CheckSum += channelData[i];
        }
        StructPacker st2 = new StructPacker(ByteOrder.BIG_ENDIAN);
        try {
            st2.writeObject(command);
        } catch (StructException e) {
            e.printStackTrace();
        }
        String command1Str = DataConvertor.byteArrayToHexStr(st2.toArray());
        //--------------------------------------------------------------------------
        StructPacker st3 = new StructPacker(ByteOrder.BIG_ENDIAN);
        try {
            st3.writeObject(data2);
        } catch (StructException e) {
            e.printStackTrace();
        }
        byte[] channelData2 = st3.toArray();
        Command command2 = new Command(id2);
        command2.Lenght = (byte) (channelData2.length + 1);
        command2.Data = new CString(channelData2.length);
        command2.Data.setBuffer(channelData2);
        command2.CheckSum = id2;
        for (int i = 0; i < channelData2.length; i++) {
            command2.CheckSum += channelData2[i];
        }
        StructPacker st4 = new StructPacker(ByteOrder.BIG_ENDIAN);
        try {
            st4.writeObject(command2);
        } catch (StructException e) {
            e.printStackTrace();
        }
        String command2Str = DataConvertor.byteArrayToHexStr(st4.toArray());

        // The first frame's hex comes before the second's in one string on a single data point.
        String cmd = command1Str + command2Str;

        APICaller.publishDps(mDevice, type, cmd);
        Log.i("fff", "sendCmd: " + cmd);
        return cmd;
    }

    /**
     * Packs the payload big-endian, wraps it in a Command frame, publishes the hex of the whole
     * frame on dp type and returns that hex.
     */
    private String sendCommand(byte id, Object data, String type) {

        StructPacker st = new StructPacker(ByteOrder.BIG_ENDIAN);
        try {
            st.writeObject(data);
        } catch (StructException e) {
            e.printStackTrace();
        }
        byte[] channelData = st.toArray();
        Command command = new Command(id);
        // The same length rule applies as in the two-frame method: payload length plus one,
        // truncated to a byte.
        command.Lenght = (byte) (channelData.length + 1);
        command.Data = new CString(channelData.length);
        command.Data.setBuffer(channelData);
        command.CheckSum = id;
        for (int i = 0; i < channelData.length; i++) {
            command.CheckSum += channelData[i];
        }
        StructPacker st2 = new StructPacker(ByteOrder.BIG_ENDIAN);
        try {
            st2.writeObject(command);
        } catch (StructException e) {
            e.printStackTrace();
        }
        String cmd = DataConvertor.byteArrayToHexStr(st2.toArray());
        APICaller.publishDps(mDevice, type, cmd);
        LogUtil.i("fff", "sendCmd: " + cmd);
        return cmd;
    }

    /**
     * Same steps as sendCommand, but with a SpecialCommand frame. Unlike sendCommand, it does not
     * log the hex.
     */
    private String sendSpecialCommand(byte id, Object data, String type) {
        StructPacker st = new StructPacker(ByteOrder.BIG_ENDIAN);
        try {
            st.writeObject(data);
        } catch (StructException e) {
            e.printStackTrace();
        }
        byte[] channelData = st.toArray();
        SpecialCommand command = new SpecialCommand(id);
        // Assigned without a byte cast, so SpecialCommand's Lenght field holds more than one byte.
        command.Lenght = channelData.length + 1;
        command.Data = new CString(channelData.length);
        command.Data.setBuffer(channelData);
        command.CheckSum = id;
        for (int i = 0; i < channelData.length; i++) {
            command.CheckSum += channelData[i];
        }
        StructPacker st2 = new StructPacker(ByteOrder.BIG_ENDIAN);
        try {
            st2.writeObject(command);
        } catch (StructException e) {
            e.printStackTrace();
        }
        String cmd = DataConvertor.byteArrayToHexStr(st2.toArray());
        APICaller.publishDps(mDevice, type, cmd);
        return cmd;
    }
}
