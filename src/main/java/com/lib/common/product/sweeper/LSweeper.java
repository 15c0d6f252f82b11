/*
 * Keeps the state of one robot vacuum as a single shared instance and turns its reports into app
 * events. mDpDataHandle parses each JSON payload of dp id to value pairs. It caches battery,
 * status, mode and other fields inherited from BaseSweeper, posts each value to a named
 * LiveEventBus channel and calls the matching SweeperListener method. Dp 15 carries hex frames: aa
 * frames are decoded as Command structs in dp15AaProcess and drive map-edit, zone and wall
 * callbacks, while ab frames are decoded as SpecialCommand for cloud-map replies. Cloud map
 * history and map bytes come through the vendor SDK with async callbacks. init resets the
 * map-update flags, and destroy clears every cached map object and listener and stops the SDK data
 * channels.
 */
package com.lib.common.product.sweeper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lib.common.map.bean.CloudMap;
import com.lib.common.map.bean.ForbiddenZone;
import com.lib.common.map.bean.SweepMap;
import com.lib.common.map.bean.SweepPath;
import com.lib.common.map.bean.VirtualWall;
import com.lib.common.map.interfaces.CloudMapListener;
import com.lib.common.map.interfaces.IMyMap;
import com.lib.common.map.interfaces.MapDataListener;
import com.lib.common.map.util.MapDataUtil;
import com.lib.common.product.command.AppointCleanSetting;
import com.lib.common.product.command.Command;
import com.lib.common.product.command.Commander;
import com.lib.common.product.command.SpecialCommand;
import com.lib.common.product.device.DeviceManager;
import com.lib.common.product.device.DpHelper;
import com.lib.common.util.DataConvertor;
import com.lib.common.util.LogUtil;
import com.lib.common.util.Utils;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingSweeperNameUpdateCallback;
import com.calverex.smart.android.sweeper.bean.SweeperHistory;
import com.calverex.smart.android.sweeper.bean.SweeperHistoryBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import struct.CString;
import struct.StructException;
import struct.StructUnpacker;

public class LSweeper extends BaseSweeper {

    private static final String TAG = "LSweeper";

    /**
     * Set to zero by init and again whenever a merge, split or room-name reply triggers a fresh
     * map request; nothing in this class increments it.
     */
    public int updateNumber;

    /**
     * The holder class is loaded on the first call, so the single instance is created then and the
     * same object is returned afterwards.
     */
    public static LSweeper getInstance() {
        return SweeperHelper.lSweeper;
    }

    /**
     * Runs the base setup first, then resets the device status, zeroes updateNumber and raises
     * isMapUpdate so the next map data is treated as an update.
     */
    @Override
    public void init(DeviceBean device) {
        super.init(device);
        initDevStatus();
        updateNumber = 0;
        isMapUpdate = true;
    }

    private MapDataListener mapDataListener;

    public void setMapDataListener(MapDataListener mapDataListener) {
        this.mapDataListener = mapDataListener;
    }

    /**
     * A map only counts when both sides are at least 10; for example a 9 by 200 map reports false.
     */
    public boolean isHasMap() {
        if (mSweepMap == null) {
            return false;
        }
        if (mSweepMap.getMapInfo().mapWidth < 10 || mSweepMap.getMapInfo().mapHeight < 10) {
            return false;
        } else return true;
    }

    /**
     * True only when a map exists and its room property list has at least one entry.
     */
    public boolean isHasRoom() {
        if (mSweepMap == null) {
            return false;
        }
        if (mSweepMap.getLoomPropertyList().size() == 0) {
            return false;
        } else return true;
    }

    /**
     * Only the first map object is stored; later calls copy info, rooms and pixels into it, so
     * anyone holding the reference sees new data, and the zones and walls already set on it are
     * kept.
     */
    public void setSweepMap(SweepMap sweepMap) {
        if (mSweepMap == null) {
            mSweepMap = sweepMap;
        } else {
            mSweepMap.setMapInfo(sweepMap.getMapInfo());
            mSweepMap.setLoomPropertyList(sweepMap.getLoomPropertyList());
            mSweepMap.setPixels(sweepMap.getPixels());
        }
    }

    /**
     * After this, the next setSweepMap stores the passed object itself instead of copying into an
     * old one.
     */
    public void resetSweepMap() {
        LogUtil.e(TAG, "resetSweepMap mSweepMap = null");
        mSweepMap = null;
    }

    public void setSweepPath(SweepPath sweepPath) {
        this.mSweepPath = sweepPath;
    }

    public SweepMap getSweepMap() {
        return mSweepMap;
    }

    public SweepPath getSweepPath() {
        return mSweepPath;
    }

    public List<ForbiddenZone> getForbiddenZones() {
        return forbiddenZones;
    }

    public void setForbiddenZones(List<ForbiddenZone> forbiddenZones) {
        this.forbiddenZones = forbiddenZones;
    }

    public List<VirtualWall> getVirtualWalls() {
        return virtualWalls;
    }

    public void setVirtualWalls(List<VirtualWall> virtualWalls) {
        this.virtualWalls = virtualWalls;
    }

    /**
     * Reports for any device other than the current one are dropped. For each entry only the first
     * matching branch runs, and numeric dp ids are tested before code names, so a dp matched by id
     * never reaches the code-based branches further down.
     */
    @Override
    public void mDpDataHandle(String devId, String dpStr) {
        if (!TextUtils.equals(devId, DeviceManager.getInstance().getDeviceId())) {
            LogUtil.e(TAG, "mDpDataHandle devId != getDeviceId().");
            return;
        }

        // A JSON object payload parses to a map whose keys are the dp ids as strings, which is why
        // the keys are compared with string literals below.
        Map<Object, Object> dps = (Map<Object, Object>) JSON.parse(dpStr);

        for (Map.Entry<Object, Object> entry : dps.entrySet()) {
            Object dp = entry.getKey();
            Object value = entry.getValue();

            LogUtil.i(TAG, "mDpDataHandle dp = " + dp + ",value = " + value, true);

            // The code name is needed only by the branches that match on a code rather than on a
            // dp number.
            String code = DeviceManager.getInstance().getCode(dp);

            LogUtil.i(TAG, "mDpDataHandle code = " + code + ",value = " + value, true);

            if (dp.equals("8")) {
                // The cached value is kept as a string, so numbers and text are stored the same
                // way.
                mPower = value + "";
                LiveEventBus.get("device_battery", String.class).post(value + "");
                if (null != sweeperListener) {
                    sweeperListener.onPower(mPower);
                }
            } else if ("clean_time".equals(code)) {
                mCleanTime = DpHelper.getCleanTime(value).toString();
                LiveEventBus.get("clean_time", String.class).post(mCleanTime);
                if (null != sweeperListener) {
                    sweeperListener.onCleanTime(mCleanTime);
                }
            } else if (dp.equals("5")) {
                mWorkSta = (String) value;
                LogUtil.i(TAG, "mDpDataHandle: devId " + devId + "mWorkSta " + mWorkSta);
                LiveEventBus.get("work_sta", String.class).post(mWorkSta);
                if (null != sweeperListener) {
                    sweeperListener.onStatus(mWorkSta);
                }
            } else if (dp.equals("4")) {
                mWorkMode = (String) value;
                LiveEventBus.get("work_mode", String.class).post(mWorkMode);
                if (null != sweeperListener) {
                    sweeperListener.onMode(mWorkMode);
                }
            } else if (dp.equals("7")) {
                mCleanArea = value + "";
                LiveEventBus.get("work_area", String.class).post(value + "");
                if (null != sweeperListener) {
                    sweeperListener.onCleanArea(value + "");
                }
            } else if (dp.equals("28") || dp.equals("101")) {
                LiveEventBus.get("fault", String.class).post(value + "");
            } else if (dp.equals("9")) {
                mSuction = value + "";
                if (null != sweeperListener) {
                    sweeperListener.onSuction(mSuction);
                }
                LiveEventBus.get("suction", String.class).post(value + "");
            } else if (dp.equals("26")) {
                mVolume = value + "";
                LiveEventBus.get("device_volume", String.class).post(value + "");
            } else if (dp.equals("36")) {
                mLanguage = value + "";
                LiveEventBus.get("volume_language", String.class).post(value + "");
            } else if (dp.equals("21")) {
                LiveEventBus.get("filter", String.class).post(value + "");
            } else if (dp.equals("17")) {
                LiveEventBus.get("side_brush", String.class).post(value + "");
            } else if (dp.equals("19")) {
                LiveEventBus.get("roll_brush", String.class).post(value + "");
            } else if (dp.equals("23")) {
                LiveEventBus.get("mop_life", String.class).post(value + "");
            } else if (dp.equals("40")) {
                mMopStatus = value + "";
                if (null != sweeperListener) {
                    sweeperListener.onMop(mMopStatus);
                }
                LiveEventBus.get("mop", String.class).post(value + "");
            } else if (dp.equals("10")) {
                mWater = value + "";
                if (null != sweeperListener) {
                    sweeperListener.onCistern(mWater);
                }
                LiveEventBus.get("water", String.class).post(value + "");
            } else if (dp.equals("25")) {
                LiveEventBus.get("notDisturb", Boolean.class).post((Boolean) value);
            } else if (dp.equals("33")) {
                LiveEventBus.get("notDisturb_raw", String.class).post((String) value);
            } else if (dp.equals("14")) {
            } else if (dp.equals("15")) {
                LogUtil.i(TAG, "dp15-value :  " + value, true);
                //先分割
                List<String> aaArray = MapDataUtil.aaArraySplit(DataConvertor.hexStrToByteArray(value.toString()));
                for (String str : aaArray) {
                    dp15AaProcess(str);
                }
                // Only a value whose hex text starts with ab is posted to COMMAND_TRANS and
                // decoded as a SpecialCommand.
                if ("ab".equals(String.valueOf(value).substring(0, 2))) {
                    LiveEventBus.get("COMMAND_TRANS", String.class).post(value + "");
                    byte[] data = DataConvertor.hexStrToByteArray(value + "");
                    // Frames of 7 bytes or fewer skip only this branch, so any dp after 15 in the
                    // same payload is still handled. Passing this check also
                    // makes data[7], read below, valid.
                    if (data.length <= 7) {
                        LogUtil.e(TAG, "COMMAND_TRANS: data.length " + data.length);
                        continue;
                    }
                    // Bytes 2 to 5 give the data length plus one. For example, a value of 9 sizes
                    // the data field at 8 bytes, and the bounds check keeps that size within the
                    // frame.
                    int length = DataConvertor.byte2int(new byte[]{data[2], data[3], data[4], data[5]}) - 1;
                    if (length < 0 || length > data.length) {
                        LogUtil.e(TAG, "COMMAND_TRANS: length " + length + ", data.length " + data.length);
                        continue;
                    }
                    SpecialCommand cmd = new SpecialCommand();
                    // The CString must be sized before unpacking so the unpacker reads exactly
                    // that many bytes into Data.
                    cmd.Data = new CString(length);
                    StructUnpacker unpacker = new StructUnpacker(data, ByteOrder.BIG_ENDIAN);
                    try {
                        // On a StructException the trace is printed and processing continues with
                        // whatever fields were read.
                        unpacker.readObject(cmd);
                    } catch (StructException e) {
                        e.printStackTrace();
                    }
                    // CMD_GET_SAVE_MAP
                    if (cmd.CommandId == 43) {
                        LogUtil.i(TAG, "mDpDataHandle: CMD_GET_SAVE_MAP ");
                        // The map id is the byte at index 7 and is passed on as a signed byte.
                        byte id = data[7];
                        if (cloudMapListener != null) {
                            cloudMapListener.OnSaveMap(id);
                        }
                    } else if (cmd.CommandId == 45) {
                        byte id = data[7];
                        if (cloudMapListener != null) {
                            cloudMapListener.OnDeleteMap(id);
                        }
                    } else if (cmd.CommandId == 47) {
                        byte id = data[7];
                        if (cloudMapListener != null) {
                            cloudMapListener.OnUseMap(id);
                        }
                    }
                }
            } else if (dp.equals("32")) {
                // The raw timer value is posted before getTimerList parses its bytes.
                LiveEventBus.get("deviceTimer", String.class).post(value + "");
                LogUtil.i(TAG, "timerInfo: " + value);
                getTimerList(DataConvertor.hexStrToByteArray(value + ""));
            } else if (dp.equals("35")) {
                // The language pack value is cached as well as posted.
                languagePackData = (String) value;
                LiveEventBus.get("voiceData", String.class).post(value + "");
            } else if ("device_info".equals(code)) {
                LiveEventBus.get("UPDATE_DEVICE_INFO", String.class).post(DeviceManager.getInstance().getDeviceBean().name);
            } else if (DpHelper.containsCode(code, DpHelper.getDustCollectionNumArray())) {
                LiveEventBus.get("DUST_COLLECTION", String.class).post(value.toString());
            } else if ("carpet_clean_prefer".equals(code)) {
                LiveEventBus.get("CARPET_CLEAN_PREFER", String.class).post(value.toString());
            } else if (DpHelper.containsCode(code, DpHelper.getSelfCleanFrequencyArray())) {
                LiveEventBus.get("SELF_CLEAN_FREQUENCY", String.class).post(value.toString());
            } else if (DpHelper.containsCode(code, DpHelper.getSelfCleanStrengthArray())) {
                LiveEventBus.get("SELF_CLEAN_STRENGTH", String.class).post(value.toString());
            } else if (DpHelper.containsCode(code, DpHelper.getResetMapArray())) {
                // A reset-map report is only logged; no state changes.
                LogUtil.i(TAG, "重置地图: " + value);
            }
        }
    }

    /**
     * Decodes a single aa frame. Byte 2 holds the data length plus one, read unsigned (0 to 255);
     * Math.max keeps a zero byte from giving a negative CString size. For example, 0x05 gives a
     * 4-byte Data field.
     */
    private void dp15AaProcess(String str) {
        byte[] data = DataConvertor.hexStrToByteArray(str);
        // At least three bytes are required so that data[2] exists.
        if (data == null || data.length <= 2) {
            LogUtil.e(TAG, "dp15AaProcess: data too short");
            return;
        }
        int length = Math.max(0, DataConvertor.byteUnsignedToInt(data[2]) - 1);
        Command cmd = new Command();
        cmd.Data = new CString(length);
        StructUnpacker unpacker = new StructUnpacker(data, ByteOrder.BIG_ENDIAN);
        try {
            unpacker.readObject(cmd);
        } catch (StructException e) {
            e.printStackTrace();
        }

        LogUtil.i(TAG, "cmd.CommandId :  " + (int) cmd.CommandId);

        // An empty zone list returns early, so existing zones on the map are not wiped and
        // listeners are not told about an empty set.
        if (cmd.CommandId == 27) {
            List<ForbiddenZone> forbiddenZones = MapDataUtil.forbiddenZoneHandle(data);
            if (forbiddenZones.size() == 0) {
                return;
            }
            if (mSweepMap != null) {
                mSweepMap.setForbiddenZones(forbiddenZones);
            }
            if (mapDataListener != null) {
                mapDataListener.OnForbidZone(forbiddenZones);
            }
        } else if (cmd.CommandId == 57) {
            // Same flow as command 27, but the zones are parsed with the M300L variant of the
            // parser.
            List<ForbiddenZone> forbiddenZones = MapDataUtil.forbiddenZoneHandleM300L(data);
            if (forbiddenZones.size() == 0) {
                return;
            }
            if (mSweepMap != null) {
                mSweepMap.setForbiddenZones(forbiddenZones);
            }
            if (mapDataListener != null) {
                mapDataListener.OnForbidZone(forbiddenZones);
            }
        } else if (cmd.CommandId == 19) {
            // Virtual walls follow the same rule: ignore an empty list, otherwise store them on
            // the map if one exists, then notify.
            List<VirtualWall> virtualWalls = MapDataUtil.virtualWallHandle(data);
            if (virtualWalls.size() == 0) {
                return;
            }
            if (mSweepMap != null) {
                mSweepMap.setVirtualWalls(virtualWalls);
            }
            if (mapDataListener != null) {
                mapDataListener.OnVirtualWall(virtualWalls);
            }
        } else if (cmd.CommandId == 31) {
            // CMD_GET_MERGE_ZONE
            if (data.length <= 4) {
                LogUtil.e(TAG, "CMD_GET_MERGE_ZONE: data.length " + data.length);
                return;
            }
            this.isMapUpdate = true;
            updateNumber = 0;
            Commander.getInstance().requestMapData();
            byte id = data[4];
            if (null != mapEditListener) {
                mapEditListener.OnMerge(id);
            }
        } else if (cmd.CommandId == 29) {
            // CMD_GET_SPLIT_ZONE
            if (data.length <= 4) {
                LogUtil.e(TAG, "CMD_GET_SPLIT_ZONE: data.length " + data.length);
                return;
            }
            // A split reply is handled like a merge: raise the update flag, reset the counter,
            // request the map, then report the id from byte 4.
            this.isMapUpdate = true;
            updateNumber = 0;
            Commander.getInstance().requestMapData();
            byte id = data[4];
            if (null != mapEditListener) {
                mapEditListener.OnSplit(id);
            }
        } else if (cmd.CommandId == 37) {
            LogUtil.i(TAG, "mDpDataHandle: CMD_GET_ROOM_NAME ");
            // A room-name reply only triggers a map refresh; nothing from the frame is read.
            this.isMapUpdate = true;
            updateNumber = 0;
            Commander.getInstance().requestMapData();
        } else if (cmd.CommandId == 35) {
            LogUtil.i(TAG, "mDpDataHandle: CMD_GET_ROOM_PROPERTIES ");
            // When isFastClick reports true, both the map request and the SET_ROOM_PROPERTIES post
            // are skipped, so closely spaced replies cause a single refresh.
            if (Utils.isFastClick()) {
                return;
            }
            Commander.getInstance().requestMapData();
            LiveEventBus.get("SET_ROOM_PROPERTIES", String.class).post("");
        } else if (cmd.CommandId == 23) {
            // CMD_GET_APPOINT_CLEAN
            if (cmd.Data == null || cmd.Data.getBuffer().length == 0) {
                LogUtil.e(TAG, "CMD_GET_APPOINT_CLEAN: cmd.Data == null");
                return;
            }
            AppointCleanSetting appointCleanSetting = new AppointCleanSetting();
            StructUnpacker appointUnpacker = new StructUnpacker(cmd.Data.getBuffer(), ByteOrder.BIG_ENDIAN);
            try {
                appointUnpacker.readObject(appointCleanSetting);
            } catch (StructException e) {
                e.printStackTrace();
            }

            if (null != mapDataListener) {
                mapDataListener.OnAppoint(appointCleanSetting.x, appointCleanSetting.y);
            }
        } else if (cmd.CommandId == 41) {
            // CMD_GET_DIVEDE_ZONE
            if (data.length <= 6) {
                LogUtil.e(TAG, "CMD_GET_DIVEDE_ZONE: data.length " + data.length);
                return;
            }
            // This command keeps its id at index 4, but the M300L variant below reads index 5;
            // both need more than six bytes.
            byte id = data[4];
            if (null != mapDataListener) {
                mapDataListener.OnDivideZone(MapDataUtil.divideZoneHandle(data), id);
            }
        } else if (cmd.CommandId == 59) {
            // CMD_GET_DIVEDE_ZONE_M300L
            if (data.length <= 6) {
                LogUtil.e(TAG, "CMD_GET_DIVEDE_ZONE_M300L: data.length " + data.length);
                return;
            }
            byte id = data[5];
            if (null != mapDataListener) {
                mapDataListener.OnDivideZone(MapDataUtil.divideZoneHandleM300L(data), id);
            }
        } else if (cmd.CommandId == 21) {
            // CMD_GET_ROOM_CLEAN
            if (data.length <= 6) {
                LogUtil.e(TAG, "CMD_GET_ROOM_CLEAN: data.length " + data.length);
                return;
            }
            // The selected rooms are parsed from the full frame, and the id comes from byte 4.
            byte id = data[4];
            if (null != mapDataListener) {
                mapDataListener.OnSelectRooms(MapDataUtil.selectRoomsHandle(data), id);
            }
        }
    }

    /**
     * Holder class that creates the single LSweeper when it is first loaded.
     */
    private static class SweeperHelper {
        private static final LSweeper lSweeper = new LSweeper();
    }

    /**
     * Receives history entries, save, delete and use replies, and rename results.
     */
    private CloudMapListener cloudMapListener;

    /**
     * Asks the SDK for map history with the arguments 20 and 0. An empty result or an error sends
     * one OnHistoryMap(null); otherwise there is one OnHistoryMap call per entry and no final call
     * marking the end.
     */
    public void getCloudMaps() {
        ThingOptimusSdk.getManager(IThingSweeperKitSdk.class).getSweeperInstance().getSweeperMultiMapHistoryData(mDeviceBean.devId, 20, 0, new IThingResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory result) {
                LogUtil.i("zzz", "onSuccess: " + "getMaps" + " size: " + result.getDatas().size() + " num: " + result.getTotalCount());
                if (result.getDatas().size() == 0) {
                    if (null != cloudMapListener) {
                        cloudMapListener.OnHistoryMap(null);
                    }
                    return;
                }
                for (SweeperHistoryBean info : result.getDatas()) {
                    String bucket = info.getBucket();
                    // The file field holds the current id and the path separated by a comma: the
                    // first part is the id and the second is the path.
                    String[] str = info.getFile().split(",");
                    String currentId = str[0];
                    String path = str[1];
                    // The SDK time is in seconds and is multiplied to milliseconds; for example,
                    // 1000 becomes 1,000,000.
                    Long time = info.getTime() * 1000L;
                    getMapData(bucket, path, info.getFileName(), time, info.getId(), info.getExtend(), currentId);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.e(TAG, "getCloudMaps onError: " + errorCode + " " + errorMessage);
                if (null != cloudMapListener) {
                    cloudMapListener.OnHistoryMap(null);
                }
            }
        });
    }

    /**
     * Success and failure both arrive through OnMapReName as text. Success sends "true" or
     * "false", and failure sends the error message, so the listener must tell them apart by the
     * content.
     */
    public void setMapName(int id, String newName) {
        ThingOptimusSdk.getManager(IThingSweeperKitSdk.class).getSweeperInstance().sweeperFileNameUpdateWithDevId(mDeviceBean.devId, id, newName, new IThingSweeperNameUpdateCallback() {

            @Override
            public void onNameUpdate(boolean b) {
                if (null != cloudMapListener) {
                    cloudMapListener.OnMapReName(b + "");
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if (null != cloudMapListener) {
                    cloudMapListener.OnMapReName(s1 + "");
                }
            }
        });
    }

    /**
     * No map bytes are downloaded here. Each entry gets an empty SweepMap, and the public
     * getMapData must be called with the bucket and path to fetch the real data. matchMapId is
     * derived from the id and the extend string.
     */
    private void getMapData(String bucket, String path, String name, Long time, int mapId, String extend, String currentId) {
        LogUtil.i(TAG, "getMapData  bucket : " + bucket + "   path: " + path + " extend = " + extend);
        int matchMapId = MapDataUtil.getMapId(mapId, extend);

        CloudMap cloudMap = new CloudMap(name, time, new SweepMap(), mapId, matchMapId, bucket, path, currentId);
        if (null != cloudMapListener) {
            cloudMapListener.OnHistoryMap(cloudMap);
        }
    }

    /**
     * Downloads the map bytes asynchronously and decodes them on the SDK callback. On failure the
     * error is only logged and iMyMap gets no call.
     */
    public void getMapData(String bucket, String path, IMyMap iMyMap) {
        LogUtil.i(TAG, "getMapData  bucket : " + bucket + "   path: " + path);
        //获取地图数据
        ThingHomeSdk.getSweeperInstance().getSweeperByteData(bucket, path, new IThingByteDataListener() {

            @Override
            public void onSweeperByteData(byte[] bytes) {
                if (null != iMyMap)
                    iMyMap.onMapData(myMapProcess(bytes));
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.i(TAG, "getSweeperByteData: onFailure : " + s);
            }
        });
    }

    private SweepMap myMapProcess(byte[] mapData) {
        // The map section is parsed before the length check, so mapDataProcess also receives null
        // or short input.
        SweepMap sweepMap = MapDataUtil.mapDataProcess(mapData);
        if (mapData == null || mapData.length < 24) {
            LogUtil.e(TAG, "myMapProcess: mapData too short");
            return sweepMap;
        }
        // Bytes 22 and 23 give the length of the map section that follows the 24-byte header. For
        // example, 400 means the path data starts at offset 424; the check then rejects a negative
        // or oversized result.
        int pathDataLen = 24 + DataConvertor.byte2short(new byte[]{mapData[22], mapData[23]});
        if (pathDataLen < 0 || pathDataLen > mapData.length) {
            LogUtil.e(TAG, "myMapProcess: pathDataLen " + pathDataLen + ", mapData.length " + mapData.length);
            return sweepMap;
        }
        return myMapPathProcess(sweepMap, mapData, pathDataLen);
    }

    private SweepMap myMapPathProcess(SweepMap sweepMap, byte[] pathData, int pathDataLen) {
        // Only the tail after the map section is passed on, so the path parser sees offsets
        // starting at zero.
        pathData = Arrays.copyOfRange(pathData, pathDataLen, pathData.length);

        return MapDataUtil.myMapPathDataProcess(sweepMap, pathData);
    }

    public void setCloudMapListener(CloudMapListener cloudMapListener) {
        this.cloudMapListener = cloudMapListener;
    }

    /**
     * The base teardown runs first, then all cached map objects and listeners are cleared and the
     * SDK data channels are stopped. The instance itself survives, so init must run again before
     * reuse.
     */
    @Override
    public void destroy() {
        super.destroy();
        resetSweepMap();
        mSweepPath = null;
        forbiddenZones = null;
        virtualWalls = null;
        sweeperListener = null;
        mapDataListener = null;
        cloudMapListener = null;
        ThingHomeSdk.getSweeperInstance().stopConnectSweeperDataChannel();
        ThingHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
        ThingHomeSdk.getSweeperInstance().onDestroy();
    }
}
