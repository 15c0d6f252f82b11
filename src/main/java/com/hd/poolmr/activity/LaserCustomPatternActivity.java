/*
 * Loads the robot's current map, then requests its room data. The room list arrives later as a
 * RawBean over EventBus and is kept in roomBean, which both the tap handler and save depend on. A
 * tap on a room edits that room's AutoAreaValueBean in place and redraws the map. save serialises
 * the rooms, the map id and the map's restricted areas into one command. The same RawBean
 * subscriber then takes the robot's answer, closing the wait dialog and, on success, the screen.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CmdCustomPattern;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.RawBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.RoomMessageBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.widget.MapView;
import com.hd.poolmr.widget.SSeriesModelSelectionDialog;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Per-room suction and water of an S-series robot (extra devId). Tapping a room of the map opens
 * the mode dialog for it; save sends the rooms (21003 with autoAreaValue, the robot's restricted
 * areas kept as value) on dp 127. The robot answers with a RoomMessageBean (code 0 saved).
 */
public class LaserCustomPatternActivity extends BaseActivity {
    private String devId;
    private MapView mapView;
    private TextView tipsView;
    /**
     * Null until a room-data RawBean arrives. While it is null, taps open nothing and save shows
     * the choose-room tip.
     */
    private RoomBean roomBean;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_custom_pattern;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setRightOnClickListener(v -> save());
        tipsView = findViewById(R.id.tv_tips);
        mapView = findViewById(R.id.laserMap);
        mapView.setOnRoomClickListener(this::chooseRoomMode);
        // Registered before the map is requested, so the room answer triggered from the success
        // callback cannot arrive before the subscriber is in place.
        EventBus.getDefault().register(this);
        MachineLaserPresenter.loadCurrentMap(devId, new IThingResultCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean bean) {
                mapView.setMapData(bean);
                // Room selection and custom-pattern drawing are switched on only once map data is
                // set. The room request follows, so rooms are drawn onto a loaded map.
                mapView.setIsCheckedRoom(true);
                mapView.setHomeCustomPattern(true);
                mapView.setShowCustomPattern(true);
                MachineLaserPresenter.requestRoomData(LaserCustomPatternActivity.this);
            }

            @Override
            public void onError(String code, String message) {
                showOneToast(getString(R.string.laser_map_tips));
            }
        });
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * Linear search by id. Returns null when there is no room data or no matching id; for example,
     * id 5 with rooms [1, 2, 3] gives null.
     */
    private RoomBean.DataBean.AutoAreaValueBean room(int id) {
        if (roomBean == null || roomBean.getData() == null || roomBean.getData().getAutoAreaValue() == null) {
            return null;
        }
        for (RoomBean.DataBean.AutoAreaValueBean room : roomBean.getData().getAutoAreaValue()) {
            if (room.getId() == id) {
                return room;
            }
        }
        return null;
    }

    public void chooseRoomMode(int roomId) {
        RoomBean.DataBean.AutoAreaValueBean room = room(roomId);
        // A tap on an area missing from the room list, or a tap before room data arrives, opens no
        // dialog.
        if (room == null) {
            return;
        }
        SSeriesModelSelectionDialog dialog = new SSeriesModelSelectionDialog();
        dialog.setDevId(devId).setAppoinModeSelected(true);
        dialog.setAreaId(String.valueOf(roomId));
        dialog.setAutoAreaValue(room);
        dialog.setModelSelected(new SSeriesModelSelectionDialog.OnAppointmentModelSelected() {
            @Override
            public void onSelected(String areaId, String label, String value) {
                // value is "fan" or "fan/water". For example, "strong/2" sets fanLevel "strong"
                // and waterPump 2, while "quiet" keeps the room's current waterPump. A non-numeric
                // second part throws NumberFormatException.
                String[] parts = value.split("/");
                room.fanLevel = parts[0];
                room.waterPump = parts.length > 1 ? Integer.parseInt(parts[1]) : room.waterPump;
                // The edited room object lives inside roomBean, so redrawing from roomBean shows
                // the change, and the change goes out with the next save.
                mapView.setRoomData(roomBean);
                tipsView.setText(label);
            }
        });
        dialog.showDialogFragment(getSupportFragmentManager().beginTransaction(), "roomMode");
    }

    private void save() {
        // Both are needed because the command carries the map id and the room list.
        if (roomBean == null || mapView.getMapData() == null) {
            showOneToast(getString(R.string.laser_custom_choose_room));
            return;
        }
        // Copies the restricted areas into a new list that becomes part of the command.
        ArrayList<Object> areas = new ArrayList<>(mapView.getForbidViewPosition());
        CmdCustomPattern cmd = new CmdCustomPattern(mapView.getMapData().data.mapId,
                new ArrayList<>(roomBean.getData().getAutoAreaValue()), areas);
        HashMap<String, Object> map = new HashMap<>();
        // The command's JSON text is hex-encoded, then sent as the value of dp 127.
        map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(cmd)));
        // The dialog stays open until getRawBean receives the 21003 answer.
        showWaitingDialog("", true);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean bean) {
        // Each RawBean is tried first as room data. If it parses, it replaces roomBean and the
        // method returns, so a room message is never read as a save answer.
        RoomBean rooms = MachineLaserPresenter.parseRoomBean(bean.getData());
        if (rooms != null) {
            roomBean = rooms;
            mapView.setRoomData(rooms);
            return;
        }
        // Only an answer to command 21003 ends the wait; any other raw message is ignored.
        RoomMessageBean answer = MachineLaserPresenter.parseAnswer(bean.getData(), 21003);
        if (answer != null) {
            dismissWaitingDialog();
            if (answer.getData().getCode() == 0) {
                showOneToast(getString(R.string.laser_save_success));
                finish();
            } else {
                showOneToast(getString(R.string.save_error));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
