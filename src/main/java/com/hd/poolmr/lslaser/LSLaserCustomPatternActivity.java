/*
 * Lets the user set suction, water and a deep clean for each room on an LS robot's map, then sends
 * them in one raw frame. The map arrives in one of two ways. A sticky VisualMapBean event can
 * carry it. Otherwise the presenter chain runs: cloud config, then current path, then map data,
 * each handing on to showMap. Room choices are kept in the map view's fan, water and count maps,
 * and roomSettings reads them back into the payload. save shows a waiting dialog that stays until
 * getTransBean sees the robot's 0x21 answer.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.TransBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.lslaser.widget.LSLaserModelSelectionDialog;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CmdUtils;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.calverex.smart.android.sweeper.bean.SweeperByteData;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-room settings of an LS robot (custom pattern). The robot's map is shown with its rooms;
 * tapping a room opens the mode dialog for that room (suction, water, deep clean), and the room
 * shows its choice. Save sends every room that has settings on the raw channel (dp 15):
 * CMD_SET_ROOMS with the room count, then per room its id, suction level (1..4), water level
 * (1..3) and cleaning count (1 or 2); the robot answers CMD_SET_ROOMS + 1 with a status byte
 * (1 done).
 */
public class LSLaserCustomPatternActivity extends BaseActivity implements ILSMapView {
    /**
     * Command of the room frame; getTransBean checks the answer as CMD_SET_ROOMS + 1 (0x21).
     */
    public static final byte CMD_SET_ROOMS = 0x20;

    private String devId;
    private LSLaserMapView mapView;
    private TextView tipsView;
    private LSMapPresenter mapPresenter;
    private VisualMapBean mapBean;

    /**
     * The suction level of a suction name ("gentle" 1, "normal" 2, "strong" 3, "max" 4); the
     * digits "1".."4" stand for themselves; anything else is 0.
     */
    public static int getFanLevel(String mode) {
        // Example: "strong" and "3" both give 3; null, "" and any other text give 0.
        if (mode == null) {
            return 0;
        }
        switch (mode) {
            case "gentle":
            case "1":
                return 1;
            case "normal":
            case "2":
                return 2;
            case "strong":
            case "3":
                return 3;
            case "max":
            case "4":
                return 4;
            default:
                return 0;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ls_laser_custom_pattern;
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
        mapView.setRecycle(true);
        mapView.setDetailCustomPattern(true);
        mapView.setLSIsCheckedRoom(true);
        // Taps on a room reach chooseRoomMode with the room's id.
        mapView.setOnCustomPatternListener(this::chooseRoomMode);
        // Registered before loading, so a sticky map event already posted is delivered at once.
        EventBus.getDefault().register(this);
        mapPresenter = new LSMapPresenter();
        // The map comes by this chain: initOptimusCloudConfig, then onOptimusConfigSuccess asks
        // for the current path, onSweeperCurrentPath asks for the map data, and onHistoryMapData
        // shows it.
        mapPresenter.bindingView(this, this, devId);
        mapPresenter.initOptimusCloudConfig(devId);
    }

    public LSLaserMapView getMapView() {
        return mapView;
    }

    private void showMap(VisualMapBean bean) {
        // Null maps and maps less than 20 high are ignored, leaving the last map on screen.
        if (bean == null || bean.getMap_height() < 20) {
            return;
        }
        // Kept so chooseRoomMode can preload a room's current settings.
        mapBean = bean;
        mapView.setMapData(bean);
        mapView.setShowCustomPattern(true);
        mapView.setLSIsCheckedRoom(true);
    }

    /**
     * Opens the mode dialog for one room.
     */
    public void chooseRoomMode(String roomId) {
        LSLaserModelSelectionDialog dialog = new LSLaserModelSelectionDialog();
        dialog.setDevId(devId).setAppoinModeSelected(true).setDeepClean(true);
        dialog.setAreaId(roomId);
        if (mapBean != null && mapBean.getRoomPropertiesList() != null) {
            for (VisualMapBean.RoomProperties room : mapBean.getRoomPropertiesList()) {
                // Room ids are compared as strings; a room whose fan level is 255 is not
                // preloaded, so the dialog opens with its own defaults.
                if (String.valueOf(room.getRoomId()).equals(roomId) && room.getFanLevel() != 255) {
                    dialog.setAutoAreaValueLsLaser(room);
                }
            }
        }
        dialog.setModelSelected(new LSLaserModelSelectionDialog.OnAppointmentModelSelected() {
            @Override
            public void onSelected(String areaId, String label, String value) {
                Map<String, String> chosen = new HashMap<>();
                chosen.put(areaId, value);
                // Deep clean becomes the cleaning count "2", otherwise "1"; the map view keeps the
                // value per room for roomSettings.
                mapView.setCustomPatternPoint(chosen, areaId, value, dialog.isDeepClean() ? "2" : "1");
                tipsView.setText(label);
            }
        });
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        dialog.showDialogFragment(transaction, "roomMode");
    }

    /**
     * Gives fallback for null or non-numeric text, since Integer.parseInt throws for both.
     */
    private static int level(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * The room settings as the robot takes them.
     */
    public byte[] roomSettings() {
        List<byte[]> rooms = new ArrayList<>();
        // One entry per room in the fan map; a room whose fan value is non-numeric, 255 or 0 is
        // left out.
        for (Map.Entry<String, String> fan : mapView.getFanModelMap().entrySet()) {
            int fanLevel = level(fan.getValue(), 255);
            if (fanLevel == 255 || fanLevel == 0) {
                continue;
            }
            // A missing water value defaults to 2 and a missing count to 1; a non-numeric room id
            // becomes 0.
            int water = level(mapView.getWaterModelMap().get(fan.getKey()), 2);
            int count = level(mapView.getModelClearNumberMap().get(fan.getKey()), 1);
            rooms.add(new byte[]{(byte) level(fan.getKey(), 0), (byte) fanLevel, (byte) water, (byte) count});
        }
        // Example: room "3" with fan "2", water "1" and no count gives 03 02 01 01, and the
        // payload becomes 01 03 02 01 01.
        byte[] payload = new byte[]{(byte) rooms.size()};
        for (byte[] room : rooms) {
            payload = ParseUtils.concat(payload, room);
        }
        return payload;
    }

    private void save() {
        byte[] payload = roomSettings();
        // A count of 0 means no room has settings, so nothing is sent.
        if (payload[0] == 0) {
            showOneToast(getString(R.string.laser_custom_choose_room));
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("15", ParseUtils.byte2hex(CmdUtils.sendCmd(payload, CMD_SET_ROOMS)));
        // The waiting dialog stays up until getTransBean sees the answer; the push callback does
        // nothing.
        showWaitingDialog("", true);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map, () -> {
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTransBean(TransBean bean) {
        // Every raw answer comes here; only a frame with command 0x21 and a status byte is
        // handled, and any other answer leaves the dialog open.
        byte[] data = ParseUtils.hex2byte(bean.getResult());
        if (data.length > 4 && data[3] == CMD_SET_ROOMS + 1) {
            dismissWaitingDialog();
            // Status 1 closes the screen; any other status keeps it open for another try.
            if (data[4] == 1) {
                showOneToast(getString(R.string.laser_save_success));
                finish();
            } else {
                showOneToast(getString(R.string.save_error));
            }
        }
    }

    /**
     * Sticky, so a map posted before this screen opened is still shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMapBean(VisualMapBean bean) {
        showMap(bean);
    }

    @Override
    public void onOptimusConfigSuccess(String bucket) {
        mapPresenter.getSweeperCurrentPath(bucket);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // Without a map config only the tip changes; the map stays empty.
        tipsView.setText(R.string.laser_no_map_tips);
    }

    @Override
    public void onSweeperCurrentPath(String pathUrl, SweeperPathBean sweeperPathBean) {
        mapPresenter.getHistoryMapData(pathUrl, sweeperPathBean);
    }

    @Override
    public void onSweeperByteData(SweeperByteData sweeperByteData) {
    }

    @Override
    public void onHistoryMapData(VisualMapBean visualMapBean) {
        showMap(visualMapBean);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: unregisters from the event bus, releases the presenter's view and calls
        // stopThread on the map view.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mapPresenter.unbundlingView();
        mapView.stopThread();
    }
}
