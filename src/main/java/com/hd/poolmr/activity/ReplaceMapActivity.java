/*
 * Lists the same saved maps as MyMapActivity, using its layout, but as a one-shot chooser. The
 * save action is hidden, the list loads once in onCreate, and tapping a map asks to replace it.
 * Confirming deletes that map, then sends the save-map state "apply" through
 * MachineLaserPresenter. Only that call's callback sets RESULT_OK and closes the screen.
 */
package com.hd.poolmr.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.adapter.SavedMapAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.widget.CommonDialog;
import com.calverex.smart.android.sweeper.IThingDelHistoryCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.util.Collections;
import java.util.List;

/**
 * The robot keeps no more maps: the user picks a saved map to replace by the new one (extras devId
 * and MapID, the new map's id). The chosen map is deleted from the saved maps, then the new map is
 * kept (save map state "apply"); the result is RESULT_OK.
 */
public class ReplaceMapActivity extends BaseActivity {
    private String devId;
    private SavedMapAdapter adapter;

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
        titleBar.setTitle(getString(R.string.laser_replace_map));
        // Hides the title bar's right text, which MyMapActivity uses to save; on this screen the
        // user only picks a map.
        titleBar.showRightTextView(false);
        RecyclerView list = findViewById(R.id.rv_maps);
        adapter = new SavedMapAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((parent, holder, position) -> askReplace(adapter.getItem(position)));
        View empty = findViewById(R.id.tv_empty);
        // Loaded once, with MyMapActivity.LIMIT, so the choices match the list the user just saw.
        // No reload runs on resume.
        MachineLaserPresenter.loadSavedMaps(devId, MyMapActivity.LIMIT, new IThingResultCallback<List<LaserMapBean>>() {
            @Override
            public void onSuccess(List<LaserMapBean> maps) {
                adapter.setNewData(maps);
                // empty is a local captured by the callback. With no saved maps there is nothing
                // to replace, and only the empty text shows.
                empty.setVisibility(maps.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(String code, String message) {
                showOneToast(message);
            }
        });
    }

    private void askReplace(LaserMapBean map) {
        new CommonDialog(this, getString(R.string.laser_replace_map_hint, map.data.fileName), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                // The delete must succeed before the new map is applied. On failure the toast
                // shows, no state is sent, and the screen stays open for another choice.
                ThingHomeSdk.getSweeperInstance().deleteSweeperHistoryData(devId, Collections.singletonList(map.data.fileId), new IThingDelHistoryCallback() {
                    @Override
                    public void onSuccess() {
                        MachineLaserPresenter.sendSaveNewMapState(ReplaceMapActivity.this, "apply", () -> {
                            // RESULT_OK is set only inside the callback of sendSaveNewMapState, so
                            // the caller gets success only after both steps have run.
                            setResult(Activity.RESULT_OK);
                            finish();
                        });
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
}
