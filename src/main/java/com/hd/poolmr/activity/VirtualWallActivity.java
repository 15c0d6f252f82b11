/*
 * Edits restricted zones on the robot's map. The screen registers with EventBus and asks
 * MachineLaserPresenter for the current map of devId. Adding boxes is capped by MAX_AREAS across
 * kept and new areas. Saving turns the area list into a Cmd21003, encodes its JSON with HexTools
 * and pushes it to DeviceManager's current device. The robot's reply comes back on the main thread
 * as a RawBean event, and getRawBean matches it to 21003 to end the wait.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.PrefUtil;

import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.Cmd21003;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.RawBean;
import com.hd.poolmr.bean.RoomMessageBean;
import com.hd.poolmr.bean.ZoneCleanBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.widget.AreaBottomDialog;
import com.hd.poolmr.widget.MapView;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Restricted zones of an S-series robot (extras devId, workState, cleanMode): the map with the
 * robot's restricted areas; add boxes, clear them all, save. Saving sends the areas kept and the
 * new boxes (tag "forbid") as 21003 on dp 127; the robot answers with a RoomMessageBean (code 0
 * saved). The first box shows how drawing works.
 */
public class VirtualWallActivity extends BaseActivity {
    /**
     * Counts kept restricted areas plus newly drawn boxes together. For example, 7 kept and 3 new
     * make 10, so the next add is refused.
     */
    public static final int MAX_AREAS = 10;

    private String devId;
    private MapView mapView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_virtual_wall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId is used only to load the map; save sends to DeviceManager's current device.
        devId = getIntent().getStringExtra("devId");
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setRightOnClickListener(v -> save());
        mapView = findViewById(R.id.laserMap);
        mapView.setWorkState(getIntent().getStringExtra("workState"));
        mapView.setCleanMode(getIntent().getStringExtra("cleanMode"));
        findViewById(R.id.tv_add_forbid).setOnClickListener(v -> addArea());
        // Clearing only changes the map view; nothing reaches the robot until save.
        findViewById(R.id.tv_clear).setOnClickListener(v -> {
            mapView.clearForbidAreas();
            mapView.removeAllZoneCleanView();
        });
        // Registered before the map load so a reply is never missed; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // If loading fails, getMapData stays null, so addArea shows the tip and save does nothing.
        MachineLaserPresenter.loadCurrentMap(devId, new IThingResultCallback<LaserMapBean>() {
            @Override
            public void onSuccess(LaserMapBean bean) {
                mapView.setMapData(bean);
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

    private void addArea() {
        if (mapView.getMapData() == null) {
            showOneToast(getString(R.string.laser_map_tips));
            return;
        }
        // The check uses >=, so with 9 areas one more is allowed, reaching 10, and the next is
        // refused.
        if (mapView.getForbidViewPosition().size() + mapView.getAddZoneCount() >= MAX_AREAS) {
            showOneToast(getString(R.string.laser_forbid_count_max));
            return;
        }
        // The flag is cleared before the dialog shows, so the guide appears once even if it is
        // dismissed. The box is then added through the dialog's callback.
        if (PrefUtil.getDefault().getBoolean("isFirstForbid", true)) {
            PrefUtil.getDefault().saveBoolean("isFirstForbid", false);
            new AreaBottomDialog(this, false, mapView::addZoneView).show();
        } else {
            mapView.addZoneView();
        }
    }

    private void save() {
        if (mapView.getMapData() == null) {
            return;
        }
        // Copies the kept positions so that appending new boxes does not add to the map view's own
        // list.
        ArrayList<Object> areas = new ArrayList<>(mapView.getForbidViewPosition());
        // New boxes are numbered from 100 in list order; three boxes get 100, 101 and 102.
        int id = 100;
        for (ZoneCleanBean box : mapView.getZoneViewPosition()) {
            box.id = id++;
            box.tag = "forbid";
            areas.add(box);
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(new Cmd21003(mapView.getMapData().data.mapId, areas))));
        // The waiting dialog stays up until a matching 21003 answer arrives.
        showWaitingDialog("", true);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean bean) {
        // parseAnswer gives null for other replies; those are ignored and leave the dialog
        // showing.
        RoomMessageBean answer = MachineLaserPresenter.parseAnswer(bean.getData(), 21003);
        if (answer != null) {
            dismissWaitingDialog();
            // Code 0 closes the screen; any other code keeps it open so the user can save again.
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
