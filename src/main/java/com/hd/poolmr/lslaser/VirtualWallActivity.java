/*
 * Screen for editing no-go zones and virtual walls on a laser-robot map, then sending them to the
 * device. The map arrives as a sticky VisualMapBean event; after a one-second delay it is stored
 * and drawn, and a "get_both" request goes out on data point 16. Device frames arriving as
 * TransBean events are parsed by command byte into zone or wall lists for the map view. The stored
 * map gates whether those lists are applied, and two cached frame strings stop identical frames
 * being applied twice. Saving turns the view's zones and walls into two framed commands on data
 * point 15.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;
import cn.dlc.commonlibrary.utils.ToastUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.LSLaserForbidWallBean;
import com.hd.poolmr.bean.TransBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.bean.VisualPathBean;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CmdUtils;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.CommonUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.AreaBottomDialog;
import com.hd.poolmr.widget.CommonDialog;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Needs the "devId" intent extra before initData builds the device handle; "workState" and
 * "cleanMode" extras are only passed on to the map view.
 */
public class VirtualWallActivity extends BaseActivity {
    @BindView(R.id.lay_mop_box)
    RelativeLayout layMopBox;
    @BindView(R.id.lay_sweep_box)
    RelativeLayout laySweepBox;
    @BindView(R.id.lay_virtual_wall)
    RelativeLayout layVirtualWall;
    @BindView(R.id.map_layout)
    RelativeLayout mMapLayout;
    @BindView(R.id.laserMap)
    LSLaserMapView mLaserMapView;
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    /**
     * Written when a history path with a new id arrives, but both branches there draw the path the
     * same way.
     */
    private int lastTimePathId;
    private int lastTimeMapLength;
    private IThingDevice mDevice;
    /**
     * Null until the delayed map handler runs; while null, parsed zone and wall frames are not
     * applied or cached.
     */
    private VisualMapBean mapBean;
    /**
     * Last zone frame applied (or reported with zero entries), kept as its hex string so a
     * repeated identical frame is skipped; the "-1" start value makes the first real frame count
     * as new.
     */
    private String forbidValidDataStr = "-1";
    /**
     * Same role as forbidValidDataStr, shared by both wall command bytes 0x13 and 0x49, so a frame
     * of either kind replaces the other's cached value.
     */
    private String wallValidDataStr = "-1";

    private String devId;
    private String myBucket;
    private List<VisualMapBean.RoomProperties> RoomPropertiesList;


    @Override
    protected int getLayoutID() {
        return R.layout.activity_virtual_wall_ls_laser;
    }

    @Subscribe
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before anything else so device frames and the sticky map event are delivered;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        mLaserMapView.setRecycle(true);
        mTitleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Left title button asks whether to save; confirming tries the upload and then
                // finishes, cancelling just finishes.
                CommonDialog commonDialog = new CommonDialog(VirtualWallActivity.this,
                        getString(R.string.laser_virtual_wall_tips),
                        new CommonDialog.OnClickListener() {
                            @Override
                            public void onClick() {
                                // Exceptions from the upload are swallowed so the screen still
                                // closes.
                                try {
                                    uploadForbidWall();
                                } catch (Exception e) {

                                }

                                finishActivity();
                            }

                            @Override
                            public void onCancel() {
                                finishActivity();
                            }
                        });
                commonDialog.setConfirmText(getString(R.string.save));
                commonDialog.show();

            }
        });
        devId = getIntent().getStringExtra("devId");
        // Right title button saves straight away; uploadForbidWall also finishes the screen unless
        // a zone overlaps the charger.
        mTitleBar.setRightOnClickListener(view -> uploadForbidWall());
        // Must follow the devId read, because initData builds the device from it.
        initData();
        mLaserMapView.setVirtualEdit(true);
        mLaserMapView.setVirtualWallFlag(true);
        mLaserMapView.setVirtualView(true);
        mLaserMapView.setDrawCharge(true);
        mLaserMapView.setShowCustomPattern(false);
        String workState = getIntent().getStringExtra("workState");
        String cleanMode = getIntent().getStringExtra("cleanMode");
        mLaserMapView.setWorkState(workState);
        mLaserMapView.setCleanMode(cleanMode);
        mLaserMapView.setVirtualWallEdit(true);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTransBean(TransBean transBean) {
        parseData(transBean);
    }

    private void parseData(TransBean transBean) {
        byte[] bytes = ParseUtils.hex2byte(transBean.getResult());

        // Frames starting with 0xAB are ignored; the rest are read as 0xAA, 0x00, length, command
        // byte at index 3, payload, one trailing check byte.
        if ((bytes[0] & 0xff) == 0xAB) {
            return;
        }
        List<byte[]> dataBytes = new ArrayList<>();
        // 0x1b carries no-go zones: first payload byte is the count, the rest is split into that
        // many records.
        if (bytes[3] == 0x1b) {
            Log.d("Jimgg", "来禁区数据2");
            // Repeated identical frames end here without redrawing.
            if (forbidValidDataStr.equals(transBean.getResult()))
                return;

            mLaserMapView.setForbidFlag(false, 200);
            // Drops the 4 header bytes and the trailing check byte, so a 10-byte frame yields a
            // 5-byte payload.
            byte[] cmd = ParseUtils.subBytes(bytes, 4, bytes.length - 4 - 1);
            byte num = cmd[0];
            // A zero count is cached as applied, so the same empty frame is skipped later.
            if (num == 0) {
                forbidValidDataStr = transBean.getResult();
                return;
            }
            cmd = ParseUtils.subBytes(cmd, 1, cmd.length - 1);
            dataBytes = ParseUtils.splitDataByte(cmd, num);
            // The frame is cached only when it is applied; if it arrives before the map, an
            // identical later frame will still be applied.
            if (mapBean != null) {
                forbidValidDataStr = transBean.getResult();
                mLaserMapView.addLsForbidBean(dataBytes, num);
            } else {
                mLaserMapView.setForbidFlag(false, 200);
            }
        } else if (bytes[3] == 0x13) {
            if (wallValidDataStr.equals(transBean.getResult()))
                return;
            mLaserMapView.setForbidFlag(false, 500);
            Log.d("Jimdd", "来虚拟墙数据2");
            byte[] cmd = ParseUtils.subBytes(bytes, 4, bytes.length - 4 - 1);

            byte num = cmd[0];
            if (num == 0) {
                wallValidDataStr = transBean.getResult();
                return;
            }
            cmd = ParseUtils.subBytes(cmd, 1, cmd.length - 1);
            dataBytes = ParseUtils.splitDataByte(cmd, num);
            if (mapBean != null) {
                wallValidDataStr = transBean.getResult();
                mLaserMapView.add2WallBean(dataBytes, num);
            } else {
                mLaserMapView.setForbidFlag(false, 500);
            }

        } else if (bytes[3] == 0x49) {
            if (wallValidDataStr.equals(transBean.getResult()))
                return;
            mLaserMapView.setForbidFlag(false, 500);
            Log.d("Jimdd", "来虚拟墙数据2");
            byte[] cmd = ParseUtils.subBytes(bytes, 4, bytes.length - 4 - 1);
            // Read but not used further.
            byte type = cmd[0];
            byte num = cmd[1];
            if (num == 0) {
                wallValidDataStr = transBean.getResult();
                return;
            }
            cmd = ParseUtils.subBytes(cmd, 2, cmd.length - 2);
            dataBytes = ParseUtils.splitDataByte(cmd, num);
            if (mapBean != null) {
                wallValidDataStr = transBean.getResult();
                mLaserMapView.addLsWallBean(dataBytes, num);
            } else {
                mLaserMapView.setForbidFlag(false, 500);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            new CommonDialog(this,
                    getString(R.string.laser_virtual_wall_tips),
                    new CommonDialog.OnClickListener() {
                        @Override
                        public void onClick() {
                            try {
                                uploadForbidWall();
                            } catch (Exception e) {

                            }

                            finishActivity();
                        }

                        @Override
                        public void onCancel() {
                            finishActivity();
                        }
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        // Watches every layout pass of the map container but acts only when its top or left offset
        // differs from the values the map view has cached.
        final ViewTreeObserver vto = mLaserMapView.getRlMapLayout().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLaserMapView.getTopY() != mLaserMapView.topRlMapY ||
                        mLaserMapView.getLeftX() != mLaserMapView.leftRlMapX) {
                    // Caches the new offset first so the next layout pass with the same offset
                    // does nothing.
                    mLaserMapView.topRlMapY = mLaserMapView.getTopY();
                    mLaserMapView.leftRlMapX = mLaserMapView.getLeftX();
                    // Removes the overlay views and rebuilds zones and walls from the map view's
                    // stored raw records, so they are positioned against the new origin.
                    if (mLaserMapView.getAddForbidLayout().getChildCount() > 0) {
                        mLaserMapView.getAddForbidLayout().removeAllViews();
                    }
                    if (!DataUtils.isEmptyList(mLaserMapView.forbidDataBytes)) {
                        mLaserMapView.addLsForbidBean(mLaserMapView.forbidDataBytes, mLaserMapView.forbidCount);
                    }
                    if (!DataUtils.isEmptyList(mLaserMapView.wallDataBytes)) {
                        mLaserMapView.addLsWallBean(mLaserMapView.wallDataBytes, mLaserMapView.wallCount);
                    }
                }
            }

        });
    }

    @OnClick({R.id.lay_mop_box, R.id.lay_sweep_box, R.id.lay_virtual_wall})
    public void onClick(View view) {
        // The three buttons add a mop-forbidden zone (type 2), a sweep-forbidden zone (type 1) or
        // a virtual wall; all share one first-use flag and one 13-item limit.
        switch (view.getId()) {
            case R.id.lay_mop_box:
                // First use overall shows an explanation dialog and adds the item only on OK; the
                // flag is cleared before the dialog, so later taps skip it even if it was
                // dismissed.
                if (PrefUtil.getDefault().getBoolean("isFirstBan", true)) {
                    PrefUtil.getDefault().saveBoolean("isFirstBan", false);
                    new AreaBottomDialog(this, false, () -> mLaserMapView.addForbidView(false, 2)).show();
                } else {
                    // From the second use on, nothing is added once getForbidCount() reaches 13;
                    // the first-use path does not check this limit.
                    if (mLaserMapView.getForbidCount() >= 13) {
                        showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                    } else {
                        mLaserMapView.addForbidView(false, 2);
                    }

                }
                break;
            case R.id.lay_sweep_box:
                if (PrefUtil.getDefault().getBoolean("isFirstBan", true)) {
                    PrefUtil.getDefault().saveBoolean("isFirstBan", false);
                    new AreaBottomDialog(this, false, () -> mLaserMapView.addForbidView(false, 1))
                            .show();
                } else {
                    if (mLaserMapView.getForbidCount() >= 13) {
                        showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                    } else {
                        mLaserMapView.addForbidView(false, 1);
                    }

                }
                break;
            case R.id.lay_virtual_wall:
                if (PrefUtil.getDefault().getBoolean("isFirstBan", true)) {
                    PrefUtil.getDefault().saveBoolean("isFirstBan", false);
                    new AreaBottomDialog(this, false, new AreaBottomDialog.OnClickListener() {
                        @Override
                        public void clickOk() {
                            mLaserMapView.addForbidView(true, 0);
                        }
                    }).show();
                } else {
                    if (mLaserMapView.getForbidCount() >= 13) {
                        showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                    } else {
                        mLaserMapView.addForbidView(true, 0);
                    }

                }
                break;
        }
    }

    /**
     * Without map data nothing is sent and the screen just finishes; with map data a charger
     * overlap aborts with a toast and leaves the screen open.
     */
    private void uploadForbidWall() {
        if (mLaserMapView.getMapData() != null) {
            if (mLaserMapView.isOverlap()) {
                ToastUtil.show(this, getResources().getString(R.string.zone_no_contains_charging));
                return;
            }
            // One map is reused for both sends; each push sends the value current at that moment
            // and the second put replaces the first under key "15".
            HashMap<String, Object> command = new HashMap<>();

            byte[] forbidData = new byte[0];
            byte[] royalData = new byte[0];
            int wallNum = 0;
            int forbidNum = 0;
            List<LSLaserForbidWallBean> forbidWallViewPosition = mLaserMapView.getForbidViewPosition();
            for (int i = 0; i < forbidWallViewPosition.size(); i++) {
                // Entries with id 200 are zones: each adds a type byte, a fixed byte 4 and the
                // view's vertex bytes to forbidData.
                if (forbidWallViewPosition.get(i).id == 200) {

                    byte[] a = new byte[]{(byte) (4)};

                    // Type 0 sends 0 (logged as full ban), type 1 sends 1 (no sweep), and any
                    // other type sends 2 (no mop).
                    if (forbidWallViewPosition.get(i).forbidType == 0) {
                        forbidData = ParseUtils.concat(forbidData,
                                ParseUtils.concatAll(
                                        new byte[]{(byte) (0)}, a, forbidWallViewPosition.get(i).getVertexs()));
                        Log.e("uploadForbidWall", "全禁0");
                        forbidNum++;
                    } else if (forbidWallViewPosition.get(i).forbidType == 1) {
                        forbidData = ParseUtils.concat(forbidData,
                                ParseUtils.concatAll(
                                        new byte[]{(byte) (1)}, a, forbidWallViewPosition.get(i).getVertexs()));
                        Log.e("uploadForbidWall", "禁扫1");
                        forbidNum++;
                    } else {
                        forbidData = ParseUtils.concat(forbidData,
                                ParseUtils.concatAll(
                                        new byte[]{(byte) (2)}, a, forbidWallViewPosition.get(i).getVertexs()));
                        Log.e("uploadForbidWall", "禁拖2");
                        forbidNum++;
                    }
                } else if (forbidWallViewPosition.get(i).id == 500) {
                    byte[] vw = forbidWallViewPosition.get(i).getVertexs();
                    byte[] vvw = new byte[]{vw[0], vw[1], vw[2], vw[3], vw[4], vw[5], vw[6], vw[7]};
                    // For the one listed pid and the w0900 P2P list each wall is the bare 8 bytes;
                    // other devices get a 0 byte before each wall.
                    if (DeviceManager.getInstance().getCurrentPid().equals("xzjypvf0zyxe5pxi") ||
                            Constant.w0900P2pList.contains(DeviceManager.getInstance().getCurrentPid())) {
                        royalData = ParseUtils.concatAll(royalData,
                                vvw);

                    } else {
                        royalData = ParseUtils.concatAll(royalData,
                                new byte[]{(byte) (0)},
                                vvw);

                    }

                    wallNum++;
                }

            }

            // Zone payload is the count followed by the records; for one zone whose vertex bytes
            // are 16 long this is 1 + 2 + 16 = 19 bytes.
            byte[] bytes = ParseUtils.concat(new byte[]{(byte) forbidNum}, forbidData);

            // Frame is 0xAA, 0x00, payload length plus one for the command byte, command 0x1A,
            // payload, and a check byte from getCRCNum1 over payload plus 0x1A; for the 19-byte
            // payload the length byte is 20. The length is one byte, so a payload longer than 254
            // bytes wraps it.
            byte[] all = ParseUtils.concatAll(new byte[]{(byte) (0xAA), 0}, new byte[]{(byte) (bytes.length + 1), (byte) (0x1A)},
                    bytes, new byte[]{ParseUtils.getCRCNum1(
                            ParseUtils.concat(bytes, new byte[]{0x1a}))});
            Log.d("uuiii", ParseUtils.byte2hex(all));
            command.put("15", ParseUtils.byte2hex(all));
            CommandUtils.pushCommand(this, mDevice, command);

            byte[] wall;
            // The same pid check as above picks the wall frame: command 18 with count then walls,
            // or command 72 with a leading 1, the count, then walls.
            if (DeviceManager.getInstance().getCurrentPid().equals("xzjypvf0zyxe5pxi") ||
                    Constant.w0900P2pList.contains(DeviceManager.getInstance().getCurrentPid())) {
                wall = CmdUtils.sendCmd(ParseUtils.concatAll(
                        new byte[]{(byte) wallNum}, royalData
                ), (byte) 18);
            } else {

                wall = CmdUtils.sendCmd(ParseUtils.concatAll(
                        new byte[]{1}, new byte[]{(byte) wallNum}, royalData
                ), (byte) 72);

            }

            Log.d("uuiii虚拟墙", ParseUtils.byte2hex(wall));
            command.put("15", ParseUtils.byte2hex(wall));
            CommandUtils.pushCommand(this, mDevice, command);

        }
        // Also reached when there is no map data, so the screen closes whether or not anything was
        // sent.
        finishActivity();

    }

    /**
     * Asks the sweeper SDK for a path file from myBucket; failures are ignored and the map keeps
     * its previous path.
     */
    public void getHistoryPath(String path) {
        ThingHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, path, new IThingByteDataListener() {
            @Override
            public void onSweeperByteData(byte[] bytes) {
                VisualPathBean visualPathBean = new VisualPathBean();
                //pathBean
                int version = ParseUtils.bytes1ToInt(bytes, 0);
                int path_id = ParseUtils.bytes2ToInt(bytes, 1);
                int Init_flag = ParseUtils.bytes1ToInt(bytes, 3);
                int type = ParseUtils.bytes1ToInt(bytes, 4);
                int count = ParseUtils.bytes4ToInt(bytes, 5);
                int direction = ParseUtils.bytes2ToInt(bytes, 9);
                int lz4len = ParseUtils.bytes2ToIntMap(bytes, 11);
                visualPathBean.setVersion(version);
                visualPathBean.setPath_id(path_id);
                visualPathBean.setInit_flag(Init_flag);
                visualPathBean.setType(type);
                visualPathBean.setCount(count);
                visualPathBean.setDirection(direction);
                Log.d("pathType", type + "");
                // A zero compressed length means no path data, so nothing is drawn.
                if (lz4len != 0) {
                    Log.d("mmmmmmmm", "version:" + version + (",path_id:") + path_id + (",Init_flag:") + Init_flag + (",count:") + count
                            + (",direction:") + direction + (",lz4len:") + lz4len
                    );
                    byte[] dataBytes = ParseUtils.subBytes(bytes, 13, bytes.length - 13);
                    Log.d("mmmmmmmm", "version:" + version + (",path_id:") + path_id + (",Init_flag:") + Init_flag + (",count:") + count
                            + (",direction:") + direction + (",lz4len:") + lz4len

                            + (",pathBytes:") + dataBytes.length
                    );
                    // The point count from the header is passed to the decoder along with the
                    // bytes after the header, and the decoded bytes are turned into XY points.
                    byte[] pathBytes = CommonUtils.decodeVisualMap(dataBytes, count);
                    List list = ParseUtils.getPathXY(pathBytes);
                    visualPathBean.setPoint(list);
                    Log.d("tttttttt1", pathBytes.length + "," + list.size());
                    Log.d("mmmmmmmm", "version:" + version + (",path_id:") + path_id + (",Init_flag:") + Init_flag + (",count:") + count
                            + (",direction:") + direction + (",lz4len:") + lz4len

                            + (",pathBytes:") + pathBytes.length + list.toString()
                    );
                    Log.d("gggggggg", lz4len + "");
                    if (path_id != lastTimePathId) {
                        lastTimePathId = path_id;
                        mLaserMapView.setPath(visualPathBean);
                    } else {
                        mLaserMapView.setPath(visualPathBean);
                    }
                }
            }

            @Override
            public void onFailure(int code, String error) {
            }
        });

    }

    //解析房间数据
    public List<VisualMapBean.RoomProperties> parseRoomData(List<byte[]> dataBytes) {
        // A fresh list replaces the field on every call, so earlier results are not appended to.
        RoomPropertiesList = new ArrayList<>();
        for (int i = 0; i < dataBytes.size(); i++) {
            VisualMapBean.RoomProperties roomProperties = new VisualMapBean.RoomProperties();
            // Record layout: room id, clean order, clean count and sweep count as 2-byte values at
            // 0, 2, 4 and 6, then one byte each for color, the two forbid flags, fan, water and
            // ySweep at 8 to 13, then 12 kept bytes at 14.
            int RoomId = ParseUtils.bytes2ToInt(dataBytes.get(i), 0);
            int cleanOrder = ParseUtils.bytes2ToInt(dataBytes.get(i), 2);
            int cleanCount = ParseUtils.bytes2ToInt(dataBytes.get(i), 4);
            int sweepCount = ParseUtils.bytes2ToInt(dataBytes.get(i), 6);
            int colorNumber = ParseUtils.bytes1ToInt(dataBytes.get(i), 8);
            int forbidCleaning = ParseUtils.bytes1ToInt(dataBytes.get(i), 9);
            int forbidSweep = ParseUtils.bytes1ToInt(dataBytes.get(i), 10);
            int fan_level = ParseUtils.bytes1ToInt(dataBytes.get(i), 11);
            int water_level = ParseUtils.bytes1ToInt(dataBytes.get(i), 12);
            int ySweep = ParseUtils.bytes1ToInt(dataBytes.get(i), 13);
            byte[] keepByte = ParseUtils.subBytes(dataBytes.get(i), 14, 12);
            // The byte at 26 is used as the name length: a 19-byte block is cut at 27, and its
            // first verticesNum bytes are decoded as the name, so a value of 5 takes bytes 27 to
            // 31.
            int verticesNum = ParseUtils.bytes1ToInt(dataBytes.get(i), 26);
            byte[] bytes = ParseUtils.subBytes(dataBytes.get(i), 27, 19);
            byte[] roomNameBytes = ParseUtils.subBytes(bytes, 0, verticesNum);
            String roomName = null;
            try {
                // Java always supports UTF-8, so the catch below does not run and the name is
                // never left null here.
                roomName = new String(roomNameBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The record's last byte, not the byte at 26, is what is stored as the vertex count.
            int rooms = ParseUtils.bytes1ToInt(dataBytes.get(i), dataBytes.get(i).length - 1);
            Log.d("chensheng", "" + colorNumber);
            roomProperties.setRoomId(RoomId);
            roomProperties.setCleanOrder(cleanOrder);
            roomProperties.setCleanCount(cleanCount);
            roomProperties.setSweepCount(sweepCount);
            roomProperties.setColorNumber(colorNumber);
            roomProperties.setForbidCleaning(forbidCleaning);
            roomProperties.setForbidSweep(forbidSweep);
            roomProperties.setFanLevel(fan_level);
            roomProperties.setWaterLevel(water_level);
            roomProperties.setySweep(ySweep);

            roomProperties.setKeepByte(keepByte);
            roomProperties.setRoomName(roomName);
            roomProperties.setVerticesNum(rooms);

            RoomPropertiesList.add(roomProperties);
        }
        return RoomPropertiesList;
    }

    public void getCmdData(byte cmd) {
        // Frame with an empty payload: length 1 covers only the command byte, and the trailing
        // byte repeats cmd.
        byte[] data = new byte[]{(byte) (0xAA), 0, 1, cmd, cmd};
        HashMap<String, Object> command = new HashMap<>();

        command.put("15", ParseUtils.byte2hex(data));
        CommandUtils.pushCommand(this, mDevice, command);
    }


    private void requestMapData() {
        HashMap<String, Object> command = new HashMap<>();
        command.put("16", "get_both");
        // Skipped while the device handle is null.
        if (mDevice != null) {
            CommandUtils.pushCommand(this, mDevice, command);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMapBean(VisualMapBean bean) {
        // Maps are taken only for pids in the w0200 P2P list or the LS laser list.
        if (Constant.w0200P2pList.contains(DeviceManager.getInstance().getCurrentPid()) ||
                Constant.lsLaserList.contains(DeviceManager.getInstance().getCurrentPid())) {

            if (bean != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The handler is created on the main thread, so the body runs there one
                        // second later; only then is mapBean set, which lets parseData apply zone
                        // and wall frames, and "get_both" is requested.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mLaserMapView != null && bean != null) {
                                    mapBean = bean;
                                    mLaserMapView.setMapData(bean);
                                    requestMapData();
                                }
                            }
                        }, 1000);
                    }
                });

            }
        }
    }

}
