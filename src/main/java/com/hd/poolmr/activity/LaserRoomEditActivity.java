/*
 * Lets the user merge, split or rename the rooms of a device map. onCreate loads the current map
 * into the MapView and then asks for the room list. The button handlers turn the MapView's
 * selection into a command, and send() pushes it under key "127" while a waiting dialog shows.
 * Replies arrive as RawBean events on the main thread. getRawBean either stores a fresh room list
 * or reads an answer to a 21030 or 21003 command; on code 0 it resets the selection and split
 * state and requests the rooms again. The EventBus registration made in onCreate is undone in
 * onDestroy.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.Cmd21003;
import com.hd.poolmr.bean.Cmd21030;
import com.hd.poolmr.bean.CmdMerge;
import com.hd.poolmr.bean.CmdSplit;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.RawBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.RoomMessageBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.widget.ChangeRoomNameDialog;
import com.hd.poolmr.widget.MapView;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Room editing of an S-series robot (extra devId): the map with its rooms; merge two adjacent
 * rooms the user taps (21030 "merge" on dp 127), split one along a line the user places (21030
 * "split" with the line's ends in world centimetres) or rename one (21003 with the renamed
 * room). The robot answers on dp 127 with a RoomMessageBean (code 0 done), after which the rooms
 * are asked for again.
 */
public class LaserRoomEditActivity extends BaseActivity {
    /**
     * Read from the "devId" extra and used only to load the map; send() pushes commands to the
     * device held by DeviceManager instead.
     */
    private String devId;
    private MapView mapView;
    /**
     * Latest room list taken from getRawBean. It stays null until the first room reply arrives,
     * and rename() refuses to open while it is null.
     */
    private RoomBean roomBean;
    /**
     * Kept as a field so the confirm callback, which runs after the dialog is built, can dismiss
     * it.
     */
    private ChangeRoomNameDialog renameDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_room_edit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        ((TitleBar) findViewById(R.id.titlebar)).leftExit(this);
        mapView = findViewById(R.id.laserMap);
        mapView.setIsCheckedRoom(true);
        findViewById(R.id.tv_merge).setOnClickListener(v -> merge());
        findViewById(R.id.tv_rename).setOnClickListener(v -> rename());
        findViewById(R.id.tv_split).setOnClickListener(v -> split(false));
        findViewById(R.id.tv_split_ok).setOnClickListener(v -> split(true));
        // Registered before the map load starts, so the subscriber is in place before
        // requestRoomData's reply can arrive.
        EventBus.getDefault().register(this);
        MachineLaserPresenter.loadCurrentMap(devId, new IThingResultCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean bean) {
                mapView.setMapData(bean);
                mapView.setIsCheckedRoom(true);
                // Rooms are asked for only once the map has loaded; the answer comes back through
                // getRawBean, not through this callback.
                MachineLaserPresenter.requestRoomData(LaserRoomEditActivity.this);
            }

            @Override
            public void onError(String code, String message) {
                // On failure nothing else happens: no room request is made, so roomBean stays null
                // and rename() only shows its tip.
                showOneToast(getString(R.string.laser_map_tips));
            }
        });
    }

    public MapView getMapView() {
        return mapView;
    }

    /**
     * Falls back to 0 while no map data is set, so a command built before the map loads carries
     * mapId 0.
     */
    private int mapId() {
        return mapView.getMapData() == null ? 0 : mapView.getMapData().data.mapId;
    }

    /**
     * The command is serialised to JSON by fastjson, turned into a string by HexTools.str2HexStr
     * and sent as the only entry, under key "127". The waiting dialog shown here is dismissed only
     * in getRawBean, once an answer to 21030 or 21003 is parsed.
     */
    private void send(Object cmd) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(cmd)));
        showWaitingDialog("", true);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }

    private void merge() {
        // Exactly two selected rooms are required. With [3, 5] from getSelectList, autoAreaId is 3
        // and setArea receives (5, 3): the second id, then the first.
        List<Integer> rooms = mapView.getSelectList();
        if (rooms.size() != 2) {
            showOneToast(getString(R.string.laser_area_merge_tips));
            return;
        }
        CmdMerge merge = new CmdMerge();
        merge.mapId = mapId();
        merge.autoAreaId = rooms.get(0);
        merge.setArea(rooms.get(1), rooms.get(0));
        send(new Cmd21030(merge));
    }

    /**
     * Shows the split line over the one selected room; confirm sends it.
     */
    private void split(boolean confirm) {
        // Both steps need exactly one selected room. The first call (confirm false) only turns on
        // the split line and shows the confirm button. The second call reads the line and sends
        // it.
        List<Integer> rooms = mapView.getSelectList();
        if (rooms.size() != 1) {
            showOneToast(getString(R.string.laser_area_segment_tips));
            return;
        }
        if (!confirm) {
            mapView.setSplitFlag(true);
            findViewById(R.id.tv_split_ok).setVisibility(View.VISIBLE);
            return;
        }
        // The first two points of the line are taken as its ends; getSplitPoints has to return at
        // least two of them.
        List<List<Integer>> line = mapView.getSplitPoints();
        CmdSplit split = new CmdSplit();
        split.mapId = mapId();
        split.autoAreaId = rooms.get(0);
        split.setArea(line.get(0), line.get(1), rooms.get(0));
        send(new Cmd21030(split));
    }

    private void rename() {
        List<Integer> rooms = mapView.getSelectList();
        // Renaming needs one selected room and a room list to look up its current name.
        if (rooms.size() != 1 || roomBean == null) {
            showOneToast(getString(R.string.laser_reset_room_name_tips1));
            return;
        }
        int id = rooms.get(0);
        String present = "";
        // If several entries share the id, the last one with a name wins. When no entry has a
        // name, an empty string is passed, which the dialog receives as the hex of its UTF-8
        // bytes.
        for (RoomBean.DataBean.AutoAreaValueBean room : roomBean.getData().getAutoAreaValue()) {
            if (room.getId() == id && room.getName() != null) {
                present = room.getName();
            }
        }
        renameDialog = new ChangeRoomNameDialog(this, R.string.laser_area_reset_name,
                com.hd.poolmr.utils.ParseUtils.byte2hex(present.getBytes(StandardCharsets.UTF_8)), name -> {
            // Empty names and names with special characters or emoji are rejected with a toast.
            // The dialog is left open so the name can be corrected.
            if (TextUtils.isEmpty(name)) {
                showOneToast(getString(R.string.The_name_can_t_be_empty));
                return;
            }
            if (DataUtils.isSpecialText(name) || DataUtils.isEmoji(name)) {
                showOneToast(getString(R.string.no_contain_special_text));
                return;
            }
            renameDialog.dismiss();
            ArrayList<Object> value = new ArrayList<>();
            // The matching entry in roomBean is changed in place, so the stored list carries the
            // new name before the robot answers. The next room reply replaces roomBean.
            for (RoomBean.DataBean.AutoAreaValueBean room : roomBean.getData().getAutoAreaValue()) {
                if (room.getId() == id) {
                    room.name = name;
                    value.add(room);
                }
            }
            send(new Cmd21003(mapId(), value));
        });
        renameDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean bean) {
        // A room-list reply is handled first and ends the method, so the same data is never also
        // read as a command answer.
        RoomBean rooms = MachineLaserPresenter.parseRoomBean(bean.getData());
        if (rooms != null) {
            roomBean = rooms;
            mapView.setRoomData(rooms);
            return;
        }
        // Merge and split both answer as 21030 and are told apart by operate "split". If the data
        // parses as both 21030 and 21003, the 21030 answer is used.
        RoomMessageBean merged = MachineLaserPresenter.parseAnswer(bean.getData(), 21030);
        RoomMessageBean renamed = MachineLaserPresenter.parseAnswer(bean.getData(), 21003);
        if (merged == null && renamed == null) {
            return;
        }
        dismissWaitingDialog();
        // Only code 0 counts as done; for example, a split answer with code 0 gives the
        // split-success toast, and any other code gives its error toast.
        boolean done = (merged != null ? merged : renamed).getData().getCode() == 0;
        if (merged != null && "split".equals(merged.getData().getOperate())) {
            showOneToast(getString(done ? R.string.laser_room_split_success : R.string.laser_room_edit_error4));
        } else if (merged != null) {
            showOneToast(getString(done ? R.string.laser_room_merge_success : R.string.laser_room_edit_error2));
        } else {
            showOneToast(getString(done ? R.string.laser_room_reName_success : R.string.laser_room_reName_failed));
        }
        // Only a success clears the split line, the confirm button and the selection. After a
        // failure they stay, so the user can send again.
        if (done) {
            mapView.setSplitFlag(false);
            findViewById(R.id.tv_split_ok).setVisibility(View.GONE);
            mapView.clearSelectList();
            MachineLaserPresenter.requestRoomData(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered here so that no RawBean is delivered to this activity after it is
        // destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
