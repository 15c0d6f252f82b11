/*
 * Turns big-endian byte packets into map objects: a map header with LZ4-compressed pixels and room
 * records, path points, forbidden zones, virtual walls, divide zones and selected room ids.
 * mapDataProcess reads a 24-byte header, decompresses the rest and walks variable-length room
 * records. The path parsers size a CString before unpacking; cleanPathDataProcess also sends
 * trailing bytes through wallAndZoneDataProcess, which relies on aaArraySplit to cut concatenated
 * 0xAA packets and on wallAndZoneProcess to decode them by command id before posting them on
 * LiveEventBus. Parse errors from the struct library are printed and skipped, so callers get
 * partly filled objects rather than exceptions. The pixel helpers at the end decode room ids and
 * point types per map version.
 */
package com.lib.common.map.util;

import android.os.Build;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lib.common.map.bean.DivideZone;
import com.lib.common.map.bean.ForbiddenZone;
import com.lib.common.map.bean.ForbiddenZoneM300L;
import com.lib.common.map.bean.MapInfo;
import com.lib.common.map.bean.RoomProperty;
import com.lib.common.map.bean.SweepMap;
import com.lib.common.map.bean.SweepPath;
import com.lib.common.map.bean.VirtualWall;
import com.lib.common.product.command.Command;
import com.lib.common.util.DataConvertor;
import com.lib.common.util.LogUtil;
import com.lib.common.util.Lz4Util;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import struct.CString;
import struct.StructException;
import struct.StructUnpacker;

/**地图、路径处理工具*/
public class MapDataUtil {
    private static final String TAG = "MapDataUtil";

    /**
     * 地图处理
     *
     * @param data 原始数据
     */
    public static SweepMap mapDataProcess(byte[] data) {
        LogUtil.i(TAG, "mapDataProcess data: " + DataConvertor.byteArrayToHexStr(data));
        SweepMap sweepMap = new SweepMap();
        MapInfo mapInfo = new MapInfo();
        List<RoomProperty> loomPropertyList = new ArrayList<>();
        try {
            // The header is the first 24 bytes; copyOfRange pads with zeros when data is shorter,
            // so a short packet yields a header of zeros rather than an exception.
            byte[] mapInfoData = Arrays.copyOfRange(data, 0, 24);
            StructUnpacker structUnpacker = new StructUnpacker(mapInfoData, ByteOrder.BIG_ENDIAN);
            try {
                // A StructException is only printed; mapInfo keeps whatever was filled in and
                // parsing goes on with it.
                structUnpacker.readObject(mapInfo);
            } catch (StructException e) {
                e.printStackTrace();
            }
            sweepMap.setMapInfo(mapInfo);
            LogUtil.i(TAG, "mapDataProcess mapInfo: " + mapInfo.toString());
            // This return and the next come before setLoomPropertyList, so on these paths the room
            // list is never set on sweepMap.
            if (mapInfo.mapWidth == 0 && mapInfo.mapHeight == 0) {
                LogUtil.e(TAG, "mapDataProcess:  没有地图数据");
                return sweepMap;
            }
            if (data.length <= 24) {
                return sweepMap;//data length超过24时，进行地图数据获取
            }

            //地图数据
            byte[] mapData = Lz4Util.decompressor(Arrays.copyOfRange(data, 24, data.length), mapInfo.pixLens);
            // Pixels take one byte per cell, row data first: a 100x80 map uses decompressed bytes
            // 0..7999.
            byte[] pixelsData = Arrays.copyOfRange(mapData, 0, mapInfo.mapWidth * mapInfo.mapHeight);
            sweepMap.setPixels(pixelsData);

            //分区数据
            byte divideId = mapData[mapInfo.mapWidth * mapInfo.mapHeight];
            byte divideZoneNum = mapData[mapInfo.mapWidth * mapInfo.mapHeight + 1];
            LogUtil.i(TAG, "分区id: " + divideId + "    分区个数: " + divideZoneNum);
            //所有房间数据
            byte[] roomData = Arrays.copyOfRange(mapData, mapInfo.mapWidth * mapInfo.mapHeight + 2, mapData.length);
            LogUtil.i(TAG, "分区长度: " + roomData.length);
            //循环处理单个房间信息
            int offset = 0;
            // The count is a signed byte, so values above 127 are negative and no rooms are read.
            for (int j = 0; j < divideZoneNum; j++) {
                //当前房间数据长度：47字节固定部分 + 每个顶点4字节
                int verticesNum = 2 * 2 * (roomData[offset + 46] & 0xFF) + 47;

                RoomProperty roomProperty = new RoomProperty();
                // Only the first 26 bytes of the record are unpacked into RoomProperty; the name
                // and vertices that follow are read by hand or skipped.
                byte[] roomPropertyData = Arrays.copyOfRange(roomData, offset, offset + 26);
                LogUtil.i(TAG, j + " roomPropertyData: " + DataConvertor.byteArrayToHexStr(roomPropertyData));
                StructUnpacker RoomPropertyStructUnpacker = new StructUnpacker(roomPropertyData, ByteOrder.BIG_ENDIAN);
                try {
                    RoomPropertyStructUnpacker.readObject(roomProperty);
                } catch (StructException e) {
                    e.printStackTrace();
                }

                // The name length is a signed byte, so lengths above 127 become negative and are
                // clamped to an empty name below.
                byte roomNameLen = roomData[offset + 26];//房间名称长度
                LogUtil.i(TAG, j + " roomNameLen: " + roomNameLen);
                if (roomNameLen < 0) {
                    roomNameLen = 0;
                }
                byte[] roomVerticesName = Arrays.copyOfRange(roomData, offset + 27, offset + 27 + (int) roomNameLen);
                // Uses the platform default charset to turn the name bytes into text.
                String roomName = new String(roomVerticesName);//房间名称
                LogUtil.i(TAG, j + " verticesName: " + DataConvertor.byteArrayToHexStr(roomVerticesName));
                roomProperty.roomName = roomName;//设置房间名称
                // The room is added even when its struct unpack failed, so the list length follows
                // the loop count.
                loomPropertyList.add(roomProperty);
                offset += verticesNum;
                LogUtil.i(TAG, " roomProperty: " + roomProperty.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, " mapDataProcess err " + e.getMessage());
        }

        sweepMap.setLoomPropertyList(loomPropertyList);
        return sweepMap;
    }

    /**
     * 路径处理
     */
    public static SweepPath pathDataProcess(byte[] data) {
        // Anything shorter than the 13-byte prefix gives null instead of a SweepPath.
        if (data == null || data.length < 13) {
            LogUtil.e(TAG, "pathDataProcess data is null or length < 13");
            return null;
        }
        LogUtil.i(TAG, "pathDataProcess data.length = " + data.length);
        // Bytes 11 and 12 carry the length of the point data that follows the prefix.
        byte[] dataBytes = {data[11], data[12]};
        int pathDataLen;
        pathDataLen = DataConvertor.byte2short(dataBytes);
        SweepPath sweepPath = new SweepPath();
        // From API 26 the 16-bit length is read as unsigned, so a raw -1 becomes 65535. Below API
        // 26 it is forced to 0, which makes the code below take the whole remainder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pathDataLen = Short.toUnsignedInt((short) pathDataLen);
        } else {
            pathDataLen = 0;
        }
        if (pathDataLen == 0) {
            // A zero length means every byte after the 13-byte prefix is point data, e.g. 45 bytes
            // give 32.
            pathDataLen = data.length - 13;
        }
        //声明要传入CString点数组长度
        sweepPath.points = new CString(pathDataLen);

        StructUnpacker structUnpacker = new StructUnpacker(data, ByteOrder.BIG_ENDIAN);
        try {
            // On a StructException the partly filled path is still returned.
            structUnpacker.readObject(sweepPath);
        } catch (StructException e) {
            e.printStackTrace();
        }

        return sweepPath;
    }


    /**
     * 路径处理
     */
    public static SweepPath cleanPathDataProcess(byte[] data) {
        if (data == null || data.length < 13) {
            LogUtil.e(TAG, "pathDataProcess data is null or length < 13");
            return null;
        }
        LogUtil.i(TAG, "pathDataProcess data.length = " + data.length);
        // Bytes 5 to 8 hold a point count; it is used only when the 16-bit length at bytes 11 and
        // 12 is zero.
        byte[] dataBytes5 = {data[5], data[6], data[7], data[8]};
        int dataLens = DataConvertor.byte2int(dataBytes5);
        byte[] dataBytes = {data[11], data[12]};
        int pathDataLen = DataConvertor.byte2short(dataBytes);
        SweepPath sweepPath = new SweepPath();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pathDataLen = Short.toUnsignedInt((short) pathDataLen);
        } else {
            pathDataLen = 0;
        }
        if (pathDataLen == 0) {
            // The count is clamped to the whole 4-byte points that fit: with 45 bytes, (45-13)/4 =
            // 8, so a count of 10 or a negative count becomes 8.
            if (dataLens < 0 || dataLens > (data.length - 13) / 4) {
                dataLens = (data.length - 13) / 4;
            }
            // With 8 points the point data is 32 bytes and validIdx is 45, the end of prefix plus
            // points.
            pathDataLen = dataLens * 4;//int类型，占4byte
            int validIdx = 13 + pathDataLen;
            byte[] validData = data;
            // Because the count was clamped, validIdx never passes data.length here, so data is
            // always cut to the prefix plus points.
            if (data.length >= validIdx) {
                validData = Arrays.copyOfRange(data, 0, validIdx);//处理多余的后续数据
            }
            //如果还有后续数据，则墙和区域都有，单独处理
            if (data.length > validIdx) {
                byte[] wallAndZoneData = Arrays.copyOfRange(data, validIdx, data.length);
                wallAndZoneDataProcess(wallAndZoneData);
            }
            // Only the trimmed bytes are unpacked below, so trailing packets do not spill into the
            // points.
            data = validData;
        }
        //声明要传入CString点数组长度
        sweepPath.points = new CString(pathDataLen);

        StructUnpacker structUnpacker = new StructUnpacker(data, ByteOrder.BIG_ENDIAN);
        try {
            structUnpacker.readObject(sweepPath);
        } catch (StructException e) {
            e.printStackTrace();
        }

        return sweepPath;
    }


    /**
     * 解析禁区、虚拟墙数据并设置到地图
     *
     * @param data 以aa开头的若干条指令数据
     * @return SweepMap 地图数据
     */
    public static SweepMap myMapPathDataProcess(SweepMap sweepMap, byte[] data) {
        LogUtil.i(TAG, "myMapPathDataProcess data = " + DataConvertor.byteArrayToHexStr(data));
        // The raw list can hold ForbiddenZone and VirtualWall objects together, in packet order.
        List allList = wallAndZoneProcess(data);
        List<ForbiddenZone> forbiddenZoneList = new ArrayList<>();
        List<VirtualWall> virtualWallList = new ArrayList<>();

        Iterator<Object> iterator = allList.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();

            if (object instanceof ForbiddenZone) {
                forbiddenZoneList.add((ForbiddenZone) object);
            } else if (object instanceof VirtualWall) {
                virtualWallList.add((VirtualWall) object);
            }
        }
        // Setters run only for non-empty lists, so zones or walls already on sweepMap stay when
        // the packets carry none. The same sweepMap instance is changed and returned.
        if (forbiddenZoneList.size() > 0) {
            sweepMap.setForbiddenZones(forbiddenZoneList);
        }

        if (virtualWallList.size() > 0) {
            sweepMap.setVirtualWalls(virtualWallList);
        }
        return sweepMap;
    }

    /**
     * Decodes the packets like myMapPathDataProcess but posts results on LiveEventBus instead of
     * storing them on a map.
     */
    public static void wallAndZoneDataProcess(byte[] data) {
        List allList = wallAndZoneProcess(data);
        List<ForbiddenZone> forbiddenZoneList = new ArrayList<>();
        List<VirtualWall> virtualWallList = new ArrayList<>();

        Iterator<Object> iterator = allList.iterator();
        while (iterator.hasNext()) {
            Object object = iterator.next();

            if (object instanceof ForbiddenZone) {
                forbiddenZoneList.add((ForbiddenZone) object);
            } else if (object instanceof VirtualWall) {
                virtualWallList.add((VirtualWall) object);
            }
        }
        // Empty lists are not posted, so observers get nothing, not an empty list, when a kind is
        // missing.
        if (forbiddenZoneList.size() > 0) {
            //通知禁区数据
            LiveEventBus.get("ON_FORBIDDEN_ZONE_NOTICE", List.class).post(forbiddenZoneList);
        }
        if (virtualWallList.size() > 0) {
            //通知虚拟墙数据
            LiveEventBus.get("ON_VIRTUAL_WALL_NOTICE", List.class).post(virtualWallList);
        }
    }

    /**
     * Splits data into 0xAA packets and decodes each by command id: 27 and 57 give forbidden
     * zones, 19 gives virtual walls, and other ids are ignored.
     */
    public static List wallAndZoneProcess(byte[] data) {
        List allList = new ArrayList();
        List<String> allRespList = aaArraySplit(data);
        for (String resp : allRespList) {
            // Each packet goes through a hex string from aaArraySplit and back to bytes before it
            // is parsed.
            byte[] respBytes = DataConvertor.hexStrToByteArray(resp);
            if (respBytes == null || respBytes.length < 5) {
                continue;
            }
            // Byte 2 is the length byte; minus one gives the Command data size. It is signed, so
            // 0x10 gives 15, while 0x90 gives -113 and is clamped to 0.
            byte dataLen = (byte) (respBytes[2] - 1);
            if (dataLen < 0) {
                dataLen = 0;
            }
            Command command = new Command();
            command.Data = new CString(dataLen);

            StructUnpacker structUnpacker = new StructUnpacker(respBytes, ByteOrder.BIG_ENDIAN);
            try {
                structUnpacker.readObject(command);
            } catch (StructException e) {
                e.printStackTrace();
            }
            LogUtil.i(TAG, "wallAndZoneProcess commandId :  " + command.CommandId);

            // Command 27: count at byte 4, 18-byte zone records from byte 5, last byte excluded.
            // The loop stops at the count or when records run out; a short last record is
            // zero-padded by copyOfRange.
            if (command.CommandId == 27) {
                List forbiddenZoneList = new ArrayList();
                byte forbiddenZoneNum = respBytes[4];//禁区的个数
                if (respBytes.length <= 5) {
                    continue;
                }
                byte[] forbiddenZoneData = Arrays.copyOfRange(respBytes, 5, respBytes.length - 1);
                for (int i = 0; i < forbiddenZoneNum && 18 * i < forbiddenZoneData.length; i++) {
                    ForbiddenZone forbiddenZone = new ForbiddenZone((byte) 0);
                    byte[] forbiddenZoneBytes = Arrays.copyOfRange(forbiddenZoneData, 18 * i, 18 * i + 18);
                    StructUnpacker forbiddenZoneStructUnpacker = new StructUnpacker(forbiddenZoneBytes, ByteOrder.BIG_ENDIAN);
                    try {
                        forbiddenZoneStructUnpacker.readObject(forbiddenZone);
                        LogUtil.i(TAG, "wallAndZoneProcess ForbiddenZone: " + forbiddenZone.toString());
                        forbiddenZoneList.add(forbiddenZone);
                    } catch (StructException e) {
                        e.printStackTrace();
                    }
                }
                allList.addAll(forbiddenZoneList);
            } else if (command.CommandId == 57) {
                List forbiddenZoneList = new ArrayList();
                if (respBytes.length <= 6) {
                    continue;
                }
                byte forbiddenZoneNum = respBytes[5];//禁区的个数
                byte[] forbiddenZoneData = Arrays.copyOfRange(respBytes, 6, respBytes.length - 1);
                for (int i = 0; i < forbiddenZoneNum && 38 * i < forbiddenZoneData.length; i++) {
                    ForbiddenZoneM300L forbiddenZone = new ForbiddenZoneM300L((byte) 0);
                    byte[] forbiddenZoneBytes = Arrays.copyOfRange(forbiddenZoneData, 38 * i, 38 * i + 38);
                    StructUnpacker forbiddenZoneStructUnpacker = new StructUnpacker(forbiddenZoneBytes, ByteOrder.BIG_ENDIAN);
                    try {
                        forbiddenZoneStructUnpacker.readObject(forbiddenZone);
                        LogUtil.i(TAG, "wallAndZoneProcess ForbiddenZoneM300L: " + forbiddenZone.toString());
                        //转成 ForbiddenZone 类型
                        ForbiddenZone forbiddenZone1 = new ForbiddenZone((byte) 0);
                        forbiddenZone1.mode = forbiddenZone.mode;
                        forbiddenZone1.polygon = forbiddenZone.polygon;
                        forbiddenZone1.x0 = forbiddenZone.x0;
                        forbiddenZone1.y0 = forbiddenZone.y0;
                        forbiddenZone1.x1 = forbiddenZone.x1;
                        forbiddenZone1.y1 = forbiddenZone.y1;
                        forbiddenZone1.x2 = forbiddenZone.x2;
                        forbiddenZone1.y2 = forbiddenZone.y2;
                        forbiddenZone1.x3 = forbiddenZone.x3;
                        forbiddenZone1.y3 = forbiddenZone.y3;
                        forbiddenZoneList.add(forbiddenZone1);
                    } catch (StructException e) {
                        e.printStackTrace();
                    }
                }
                allList.addAll(forbiddenZoneList);
            } else if (command.CommandId == 19) {
                List virtualWallList = new ArrayList();
                byte virtualWallNum = respBytes[4];//虚拟墙的个数
                if (respBytes.length <= 5) {
                    continue;
                }
                byte[] virtualWallData = Arrays.copyOfRange(respBytes, 5, respBytes.length - 1);

                for (int i = 0; i < virtualWallNum && 8 * i < virtualWallData.length; i++) {
                    VirtualWall virtualWall = new VirtualWall();
                    byte[] virtualWallBytes = Arrays.copyOfRange(virtualWallData, 8 * i, 8 * i + 8);
                    StructUnpacker virtualWallStructUnpacker = new StructUnpacker(virtualWallBytes, ByteOrder.BIG_ENDIAN);
                    try {
                        virtualWallStructUnpacker.readObject(virtualWall);
                        virtualWallList.add(virtualWall);
                    } catch (StructException e) {
                        e.printStackTrace();
                    }
                }
                allList.addAll(virtualWallList);
            }
        }
        return allList;
    }

    /**
     * 解析aa/..类型的数据
     *
     * @param data aa byte[]
     * @return aa byte[] 集合
     */
    public static List<String> aaArraySplit(byte[] data) {
        // Cuts a buffer of back-to-back packets that each start with 0xAA; scanning stops at the
        // first chunk that does not start with 0xAA, and anything after it is dropped.
        List<String> respList = new ArrayList<>();
        if (data == null || data.length < 3) {
            return respList;
        }
        String allResp = DataConvertor.byteArrayToHexStr(data);
        LogUtil.i(TAG, "aaArraySplit data = " + allResp);
        String headHex = allResp.substring(0, 2);
        int idx = 0;
        while ("aa".equals(headHex)) {
            // Stops when the length byte of the next packet would be past the end of the buffer.
            if (2 + idx >= data.length) {
                break;
            }
            int byteLenght = DataConvertor.byteUnsignedToInt(data[2 + idx]);
            // Slice end is start + length byte + 4: a packet at 0 with length byte 10 covers bytes
            // 0..13, and the next packet is expected at 14.
            int byteEndIdx = byteLenght - 1 + 5 + idx;//去除尾校验,取包头信息
            // If the slice end passes the buffer end, copyOfRange pads the last packet with zeros.
            byte[] byteResp = Arrays.copyOfRange(data, idx, byteEndIdx);
            String hexResp = DataConvertor.byteArrayToHexStr(byteResp);
            respList.add(hexResp);
            if (byteEndIdx >= data.length) {
                break;
            }
            byte[] endData = Arrays.copyOfRange(data, byteEndIdx, data.length);
            allResp = DataConvertor.byteArrayToHexStr(endData);
            idx = byteEndIdx;
            headHex = allResp.substring(0, 2);
        }
        return respList;
    }

    /**
     * 禁区处理
     *
     * @param data 数据
     * @return 禁区列表
     */
    public static List<ForbiddenZone> forbiddenZoneHandle(byte[] data) {
        List<ForbiddenZone> forbiddenZoneList = new ArrayList<>();//禁区list
        // Same layout as command 27 in wallAndZoneProcess; at most 5 bytes gives an empty list.
        if (data.length <= 5) {
            LogUtil.e(TAG, "CMD_GET_FORBID_ZONE: data.length " + data.length);
            return forbiddenZoneList;
        }
        // Signed count: values above 127 are negative and no zones are read.
        byte forbiddenZoneNum = data[4];//禁区的个数
        byte[] forbiddenZoneData = Arrays.copyOfRange(data, 5, data.length - 1);
        for (int i = 0; i < forbiddenZoneNum && 18 * i < forbiddenZoneData.length; i++) {
            ForbiddenZone forbiddenZone = new ForbiddenZone((byte) 0);
            byte[] forbiddenZoneBytes = Arrays.copyOfRange(forbiddenZoneData, 18 * i, 18 * i + 18);
            StructUnpacker forbiddenZoneStructUnpacker = new StructUnpacker(forbiddenZoneBytes, ByteOrder.BIG_ENDIAN);
            try {
                forbiddenZoneStructUnpacker.readObject(forbiddenZone);
                LogUtil.i(TAG, "ForbiddenZone: " + forbiddenZone.toString());
                forbiddenZoneList.add(forbiddenZone);
            } catch (StructException e) {
                e.printStackTrace();
            }
        }
        return forbiddenZoneList;
    }

    /**
     * 禁区处理
     *
     * @param data 数据
     * @return 禁区列表
     */
    public static List<ForbiddenZone> forbiddenZoneHandleM300L(byte[] data) {
        List<ForbiddenZone> forbiddenZoneList = new ArrayList<>();//禁区list
        // Same layout and conversion as command 57 in wallAndZoneProcess: count at byte 5, 38-byte
        // records from byte 6.
        if (data.length <= 6) {
            LogUtil.e(TAG, "CMD_GET_FORBID_ZONE_M300L: data.length " + data.length);
            return forbiddenZoneList;
        }
        byte forbiddenZoneNum = data[5];//禁区的个数
        byte[] forbiddenZoneData = Arrays.copyOfRange(data, 6, data.length - 1);
        for (int i = 0; i < forbiddenZoneNum && 38 * i < forbiddenZoneData.length; i++) {
            ForbiddenZoneM300L forbiddenZone = new ForbiddenZoneM300L((byte) 0);
            byte[] forbiddenZoneBytes = Arrays.copyOfRange(forbiddenZoneData, 38 * i, 38 * i + 38);
            StructUnpacker forbiddenZoneStructUnpacker = new StructUnpacker(forbiddenZoneBytes, ByteOrder.BIG_ENDIAN);
            try {
                forbiddenZoneStructUnpacker.readObject(forbiddenZone);
                LogUtil.i(TAG, "ForbiddenZoneM300L: " + forbiddenZone.toString());
                //转成 ForbiddenZone 类型
                ForbiddenZone forbiddenZone1 = new ForbiddenZone((byte) 0);
                forbiddenZone1.mode = forbiddenZone.mode;
                forbiddenZone1.polygon = forbiddenZone.polygon;
                forbiddenZone1.x0 = forbiddenZone.x0;
                forbiddenZone1.y0 = forbiddenZone.y0;
                forbiddenZone1.x1 = forbiddenZone.x1;
                forbiddenZone1.y1 = forbiddenZone.y1;
                forbiddenZone1.x2 = forbiddenZone.x2;
                forbiddenZone1.y2 = forbiddenZone.y2;
                forbiddenZone1.x3 = forbiddenZone.x3;
                forbiddenZone1.y3 = forbiddenZone.y3;
                forbiddenZoneList.add(forbiddenZone1);
            } catch (StructException e) {
                e.printStackTrace();
            }
        }
        return forbiddenZoneList;
    }

    /**
     * 虚拟墙处理
     *
     * @param data 数据
     * @return 虚拟墙列表
     */
    public static List<VirtualWall> virtualWallHandle(byte[] data) {
        List<VirtualWall> virtualWallList = new ArrayList<>();//虚拟墙list
        // Same layout as command 19 in wallAndZoneProcess: count at byte 4, 8-byte walls from byte
        // 5, last byte excluded.
        if (data.length <= 5) {
            LogUtil.e(TAG, "CMD_GET_VIRTUAL_WALL: data.length " + data.length);
            return virtualWallList;
        }
        byte virtualWallNum = data[4];//虚拟墙的个数
        byte[] virtualWallData = Arrays.copyOfRange(data, 5, data.length - 1);

        for (int i = 0; i < virtualWallNum && 8 * i < virtualWallData.length; i++) {
            VirtualWall virtualWall = new VirtualWall();
            byte[] virtualWallBytes = Arrays.copyOfRange(virtualWallData, 8 * i, 8 * i + 8);
            StructUnpacker virtualWallStructUnpacker = new StructUnpacker(virtualWallBytes, ByteOrder.BIG_ENDIAN);
            try {
                virtualWallStructUnpacker.readObject(virtualWall);
                virtualWallList.add(virtualWall);
            } catch (StructException e) {
                e.printStackTrace();
            }
        }
        return virtualWallList;
    }

    /**
     * 分区处理
     *
     * @param data 数据
     * @return 分区列表
     */
    public static DivideZone[] divideZoneHandle(byte[] data) {
        // Count at byte 5, 17-byte records from byte 6, last byte excluded; null or fewer than 7
        // bytes gives an empty array.
        if (data == null || data.length < 7) {
            return new DivideZone[0];
        }
        byte divideZoneNum = data[5];//分区的个数
        if (divideZoneNum < 0) {
            divideZoneNum = 0;
        }
        byte[] divideZoneData = Arrays.copyOfRange(data, 6, data.length - 1);
        LogUtil.i(TAG, "divideZoneNum: " + divideZoneNum);
        // The array is sized by the count, so slots stay null when records run out or fail to
        // unpack. With count 3 and 40 record bytes, all three are read and the third is
        // zero-padded from byte 34.
        DivideZone[] divideZones = new DivideZone[divideZoneNum];//分区list
        for (int i = 0; i < divideZoneNum && 17 * i < divideZoneData.length; i++) {
            byte[] divideZoneBytes = Arrays.copyOfRange(divideZoneData, 17 * i, 17 * i + 17);
            DivideZone divideZone = new DivideZone();
            StructUnpacker divideZoneStructUnpacker = new StructUnpacker(divideZoneBytes, ByteOrder.BIG_ENDIAN);
            try {
                divideZoneStructUnpacker.readObject(divideZone);
                divideZones[i] = divideZone;
            } catch (StructException e) {
                e.printStackTrace();
            }
        }
        return divideZones;
    }

    /**
     * 分区处理
     *
     * @param data 数据
     * @return 分区列表
     */
    public static DivideZone[] divideZoneHandleM300L(byte[] data) {
        // Same scheme shifted by one: count at byte 6 and 37-byte records from byte 7, so at least
        // 8 bytes are needed.
        if (data == null || data.length < 8) {
            return new DivideZone[0];
        }
        byte divideZoneNum = data[6];//分区的个数
        if (divideZoneNum < 0) {
            divideZoneNum = 0;
        }
        byte[] divideZoneData = Arrays.copyOfRange(data, 7, data.length - 1);
        LogUtil.i(TAG, "divideZoneNum: " + divideZoneNum);
        DivideZone[] divideZones = new DivideZone[divideZoneNum];//分区list
        for (int i = 0; i < divideZoneNum && 37 * i < divideZoneData.length; i++) {
            byte[] divideZoneBytes = Arrays.copyOfRange(divideZoneData, 37 * i, 37 * i + 37);
            DivideZone divideZone = new DivideZone();
            StructUnpacker divideZoneStructUnpacker = new StructUnpacker(divideZoneBytes, ByteOrder.BIG_ENDIAN);
            try {
                divideZoneStructUnpacker.readObject(divideZone);
                divideZones[i] = divideZone;
            } catch (StructException e) {
                e.printStackTrace();
            }
        }
        return divideZones;
    }

    /**
     * 选择分区处理
     *
     * @param data 数据
     * @return 分区列表
     */
    public static byte[] selectRoomsHandle(byte[] data) {
        // Room ids are one byte each from byte 6, last byte excluded; the result always has
        // exactly count entries.
        if (data == null || data.length < 7) {
            return new byte[0];
        }
        byte roomNum = data[5];
        LogUtil.i(TAG, "selectRooms: " + roomNum);
        if (roomNum < 0) {
            roomNum = 0;
        }
        byte[] rooms = new byte[roomNum];
        byte[] roomData = Arrays.copyOfRange(data, 6, data.length - 1);
        // Missing ids stay zero: with count 3 and 9 bytes, only bytes 6 and 7 are ids, giving [b6,
        // b7, 0].
        for (int i = 0; i < roomData.length && i < rooms.length; i++) {
            rooms[i] = roomData[i];
        }
        return rooms;
    }

    /**
     * Bits most significant first, each masked to 0 or 1: 0x05 gives "00000101", and -1 gives
     * "11111111".
     */
    public static String byteToBit(byte b) {
        return ""
                + (byte) ((b >> 7) & 0x1) + (byte) ((b >> 6) & 0x1)
                + (byte) ((b >> 5) & 0x1) + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 3) & 0x1) + (byte) ((b >> 2) & 0x1)
                + (byte) ((b >> 1) & 0x1) + (byte) ((b >> 0) & 0x1);
    }

    /**
     * When the name has at least three underscore parts, the third is parsed as the id, e.g.
     * "a_b_7" gives 7; otherwise, or when it is not a number, the given id is returned.
     */
    public static int getMapId(int id, String name) {
        int mapId = id;
        if (!TextUtils.isEmpty(name) && name.contains("_")) {
            //B3030401_1908_102
            String[] splitArray = name.split("_");
            try {
                if (splitArray.length >= 3) {
                    mapId = Integer.parseInt(splitArray[2]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return mapId;
    }

    /**
     * A map counts as bad when it or its header is null, or when all eight listed header fields
     * are zero.
     */
    public static boolean isErrMapData(SweepMap sweepMap) {
        if (sweepMap == null || sweepMap.getMapInfo() == null) {
            return true;
        }
        if (sweepMap.getMapInfo().mapWidth == 0 && sweepMap.getMapInfo().mapHeight == 0 && sweepMap.getMapInfo().mapId == 0
                && sweepMap.getMapInfo().version == 0 && sweepMap.getMapInfo().type == 0 && sweepMap.getMapInfo().mapOx == 0
                && sweepMap.getMapInfo().mapOy == 0 && sweepMap.getMapInfo().mapResolution == 0) {
            return true;
        }
        return false;
    }

    /**
     * Masking with 0xfc or 0xf8 drops the sign extension, so the result is unsigned. Type 1 keeps
     * the top 6 bits: 0x4D gives 76>>2 = 19. Type 2 keeps the top 5 bits: 0x4D gives 72>>3 = 9.
     * Any other type gives -1.
     */
    public static int getRoomId(byte pixelValue,int type){
        int roomId = -1;
        if (type == 1){
            roomId = (pixelValue & 0xfc) >> 2;
        }else if (type == 2){
            roomId = (pixelValue & 0xf8) >> 3;
        }
        return roomId;
    }
    /**
     * 获取点类型
     */
    public static int getPointType(byte pixelValue, int mapVersion) {
        // The point type is in the low bits the room id leaves free: 2 bits in version 1 and 3
        // bits in version 2, so 0x4D gives 1 and 5. Other versions give -1.
        if (mapVersion == 1) {
            return pixelValue & 3;
        } else if (mapVersion == 2) {
            return pixelValue & 7;
        }
        return -1;
    }

    /**
     * Unknown versions give -1, like the other version helpers.
     */
    public static int validRoomIdMax(int mapVersion){
        if (mapVersion == 1){
            return 31;
        }else if (mapVersion == 2){
            return 27;
        }
        return -1;
    }

    /**
     * 获取点类型
     */
    public static int getPointType(int pointTypeGot, int mapVersion) {
        // Java picks this overload for int arguments and the byte one for byte arguments. In
        // version 2, 0 maps to 3 and 7 maps to 0; other values and versions pass through
        // unchanged.
        if (mapVersion == 2) {
            if (pointTypeGot == 0) {//白点
                return 3;
            }
            if (pointTypeGot == 7) {//黑点
                return 0;
            }
        }
        return pointTypeGot;
    }
}
