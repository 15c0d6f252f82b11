/*
 * Lists a robot's saved maps and keeps that list current. onResume, a finished save (hideDialog)
 * and a successful delete each call loadMaps, which fills the adapter and shows or hides the empty
 * view. Saving goes through MyMapPresenter, which calls back showDialog, hideDialog or replaceMap.
 * replaceMap hands the choice to ReplaceMapActivity, and the list reloads when this screen
 * resumes.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.adapter.SavedMapAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.presenter.IMyMapView;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.presenter.MyMapPresenter;
import com.hd.poolmr.widget.CommonDialog;
import com.calverex.smart.android.sweeper.IThingDelHistoryCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.Collections;
import java.util.List;

/**
 * The maps an S-series robot saved (extra devId): each drawn with its name; tapping one offers to
 * delete it. "Save" keeps the robot's current map (MyMapPresenter); when the robot has no room
 * left, ReplaceMapActivity picks the map to replace.
 */
public class MyMapActivity extends BaseActivity implements IMyMapView {
    /**
     * Passed as the limit to MachineLaserPresenter.loadSavedMaps here and in ReplaceMapActivity,
     * so both screens list the same maps.
     */
    public static final int LIMIT = 5;

    private String devId;
    private SavedMapAdapter adapter;
    private View emptyView;
    private MyMapPresenter presenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_my_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        devId = getIntent().getStringExtra("devId");
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        // The title bar's right text starts a save. presenter is assigned further down, which
        // works because a click can only arrive after onCreate has returned.
        titleBar.setRightOnClickListener(v -> presenter.saveNewMap());
        emptyView = findViewById(R.id.tv_empty);
        RecyclerView list = findViewById(R.id.rv_maps);
        adapter = new SavedMapAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((parent, holder, position) -> askDelete(adapter.getItem(position)));
        presenter = new MyMapPresenter();
        presenter.bindingView(this, this, devId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume also shows the outcome after ReplaceMapActivity closes.
        loadMaps();
    }

    private void loadMaps() {
        MachineLaserPresenter.loadSavedMaps(devId, LIMIT, new IThingResultCallback<List<LaserMapBean>>() {
            @Override
            public void onSuccess(List<LaserMapBean> maps) {
                adapter.setNewData(maps);
                emptyView.setVisibility(maps.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String message) {
                showOneToast(message);
            }
        });
    }

    private void askDelete(LaserMapBean map) {
        new CommonDialog(this, getString(R.string.laser_delete_map_hint, map.data.fileName), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                // Deletes only the tapped map, by its fileId. On success the list is read again
                // from the robot rather than the row being removed locally.
                ThingHomeSdk.getSweeperInstance().deleteSweeperHistoryData(devId, Collections.singletonList(map.data.fileId), new IThingDelHistoryCallback() {
                    @Override
                    public void onSuccess() {
                        loadMaps();
                    }

                    @Override
                    public void onError(String code, String message) {
                        showOneToast(message);
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        }).show();
    }

    @Override
    public void replaceMap() {
        // Request code 2 tags this launch. The list is refreshed by onResume when the chooser
        // closes.
        Intent intent = new Intent(this, ReplaceMapActivity.class);
        intent.putExtra("devId", devId);
        startActivityForResult(intent, 2);
    }

    @Override
    public void showDialog() {
        // Shows a cancelable waiting dialog with no message while the presenter works.
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
        // Reloads once the presenter's work ends, so a newly kept map appears.
        loadMaps();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the bindingView call made in onCreate.
        presenter.unbundlingView();
    }
}
