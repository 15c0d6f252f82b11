/*
 * Shows the robot's current map above a list of saved maps and forwards save, switch and delete
 * actions to LSLaserMyMapPresenter, which reports back through the ILSMyMapView callbacks.
 * onCreate binds the presenter before requesting the current map and the list, so the callbacks
 * find a bound view. onDestroy unbinds it and stops the map view's thread. Results of save, delete
 * and switch share one handler that shows a message by status and reloads the list after a
 * success.
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.BaseViewHolder;
import com.hd.poolmr.base.adapter.RvCommonAdapter;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.widget.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The maps an LS robot saved (extra devId), through LSLaserMyMapPresenter: the robot's current map
 * on top, then the saved maps with name and time. "Save" keeps the current map among them; tapping
 * a saved map offers to put it back into use, and a long press to delete it. The robot answers
 * each on its raw channel (the presenter's on...Success calls).
 */
public class LSLaserMyMapActivity extends BaseActivity implements ILSMyMapView {
    private String devId;
    private LSLaserMyMapPresenter presenter;
    private LSLaserMapView currentMap;
    private TextView emptyView;
    private final MapAdapter adapter = new MapAdapter();

    @Override
    protected int getLayoutID() {
        return R.layout.activity_ls_laser_my_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // devId is null when the intent carries no such extra; it is only handed on to the
        // presenter.
        devId = getIntent().getStringExtra("devId");
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        // presenter is read when the button is clicked, not when the listener is set, so assigning
        // it later in onCreate is enough.
        titleBar.setRightOnClickListener(v -> presenter.saveNewMap(0));
        currentMap = findViewById(R.id.laserMap);
        currentMap.setRecycle(true);
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_maps);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((parent, holder, position) -> askSwitch(adapter.getItem(position)));
        adapter.setOnItemLongClickListener((parent, holder, position) -> {
            askDelete(adapter.getItem(position));
            return true;
        });
        presenter = new LSLaserMyMapPresenter();
        presenter.bindingView(this, this, devId);
        presenter.requestSweeperCurrentPath();
        presenter.getMapList();
    }

    public LSLaserMyMapPresenter getPresenter() {
        return presenter;
    }

    private void askSwitch(VisualMapBean map) {
        new CommonDialog(this, getString(R.string.laser_load_map_hint), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Only the confirm button switches the map; cancelling leaves everything as it
                // was.
                presenter.switchMap(map.getMap_id(), map.getCompletePath());
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    private void askDelete(VisualMapBean map) {
        new CommonDialog(this, getString(R.string.laser_delete_map_hint, map.getFileName()), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                presenter.deleteMap(map.getMap_id());
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void onMapList(List<VisualMapBean> mapList) {
        // A null list becomes an empty one, so the adapter never gets null and the empty view
        // appears.
        adapter.setNewData(mapList == null ? new ArrayList<>() : mapList);
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        hideDialog();
    }

    @Override
    public void onHistoryMapData(VisualMapBean mapBean) {
        // A map with no height is ignored and the previous drawing stays. post runs setMapData on
        // the view's UI thread.
        if (mapBean != null && mapBean.getMap_height() > 0) {
            currentMap.post(() -> currentMap.setMapData(mapBean));
        }
    }

    /**
     * Status 1 shows the given message and reloads the list, 2 shows laser_map_full, and any other
     * value shows laser_map_failed. For example, onDeleteMapSuccess(1) shows laser_map_deleted and
     * calls getMapList, while onSaveMapSuccess(2) only shows laser_map_full. The waiting dialog is
     * hidden in every case.
     */
    private void answer(int status, int done) {
        hideDialog();
        if (status == 1) {
            showOneToast(getString(done));
            presenter.getMapList();
        } else if (status == 2) {
            showOneToast(getString(R.string.laser_map_full));
        } else {
            showOneToast(getString(R.string.laser_map_failed));
        }
    }

    @Override
    public void onSaveMapSuccess(int status) {
        answer(status, R.string.laser_save_success);
    }

    @Override
    public void onDeleteMapSuccess(int status) {
        answer(status, R.string.laser_map_deleted);
    }

    @Override
    public void onDeleteAllMapSuccess(int status) {
        // Ignores status and always hides the dialog and reloads the list.
        hideDialog();
        presenter.getMapList();
    }

    @Override
    public void onSwitchMapSuccess(int status) {
        answer(status, R.string.laser_map_switched);
    }

    @Override
    public void onReplaceMapSuccess() {
        presenter.getMapList();
    }

    @Override
    public void onEditMapNameSuccess() {
        presenter.getMapList();
    }

    @Override
    public void onMultiMapSwitch(boolean open) {
    }

    @Override
    public void onCloseDeviceWork(long millis) {
        // Keeps the waiting dialog up for millis milliseconds, then hides it on the main thread; a
        // delay of 0 hides it on the next pass of the main loop.
        new Handler(Looper.getMainLooper()).postDelayed(this::hideDialog, millis);
    }

    @Override
    public void closeSaveMap() {
        // Answers by turning the presenter's map switch setting off.
        presenter.setMapSwitch(false);
    }

    @Override
    public void replaceMap() {
        showOneToast(getString(R.string.laser_map_full));
    }

    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter bound in onCreate and stops the map view's thread.
        presenter.unbundlingView();
        currentMap.stopThread();
    }

    private class MapAdapter extends RvCommonAdapter<VisualMapBean, BaseViewHolder> {
        MapAdapter() {
            super(LSLaserMyMapActivity.this, R.layout.adapter_ls_my_map);
        }

        /**
         * getTime is taken as seconds and multiplied by 1000 for Date: 90 becomes 90000 ms. The
         * result is formatted in the device's default time zone, with English locale rules.
         */
        @Override
        public void convertViewHolder(BaseViewHolder holder, VisualMapBean item, int position) {
            ((TextView) holder.getView(R.id.tv_map_name)).setText(item.getFileName());
            ((TextView) holder.getView(R.id.tv_map_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date(item.getTime() * 1000)));
        }
    }
}
