/*
 * Lists the current device's saved maps in a bottom sheet. onCreateView wires the list, its
 * adapter and the cancel button, then calls loadMaps. loadMaps asks the sweeper SDK for up to
 * LIMIT history entries, downloads each entry's map file and parses it into a LaserMapBean. Each
 * parsed map is appended to the adapter and hides the empty view, so rows appear as the downloads
 * answer. The callbacks use the adapter and emptyView fields, which onCreateView sets before it
 * calls loadMaps.
 */
package com.hd.poolmr.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.R;
import com.hd.poolmr.adapter.SwitchMapAdapter;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.bean.SweeperHistory;
import com.calverex.smart.android.sweeper.bean.SweeperHistoryBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;

import java.nio.charset.StandardCharsets;

/**
 * The maps the current S-series robot has saved (its map history in the cloud, map files holding
 * LaserMapBean JSON), each drawn with its name; a row offers to load that map.
 */
public class SwitchMapDialog extends BottomDialogFragment {
    /**
     * Page size of the history request; the offset passed is 0, so only the first page of five
     * entries is requested.
     */
    public static final int LIMIT = 5;

    private SwitchMapAdapter adapter;
    private View emptyView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_switch_map, container, false);
        RecyclerView list = view.findViewById(R.id.rv_maps);
        emptyView = view.findViewById(R.id.tv_empty);
        adapter = new SwitchMapAdapter(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        loadMaps();
        return view;
    }

    private void loadMaps() {
        String devId = DeviceManager.getInstance().getCurrentDevId();
        // With no current device nothing is requested, and the list stays as the layout first
        // shows it.
        if (devId == null) {
            return;
        }
        ThingHomeSdk.getSweeperInstance().getSweeperMultiMapHistoryData(devId, LIMIT, 0, new IThingResultCallback<SweeperHistory>() {
            @Override
            public void onSuccess(SweeperHistory history) {
                if (history == null || history.getDatas() == null) {
                    return;
                }
                for (SweeperHistoryBean bean : history.getDatas()) {
                    // Only the first of the comma-separated file names is fetched: "a,b" gives
                    // "a". A null file becomes an empty name.
                    String file = bean.getFile() == null ? "" : bean.getFile().split(",")[0];
                    ThingHomeSdk.getSweeperInstance().getSweeperByteData(bean.getBucket(), file, new IThingByteDataListener() {
                        @Override
                        public void onSweeperByteData(byte[] data) {
                            LaserMapBean map = JSON.parseObject(new String(data, StandardCharsets.UTF_8), LaserMapBean.class);
                            // A map that does not parse, or has no data, is skipped; a failed
                            // download likewise adds nothing, since onFailure is empty.
                            if (map != null && map.data != null && adapter != null) {
                                // A map whose JSON lacks a file name takes the history entry's
                                // file name instead.
                                if (map.data.fileName == null) {
                                    map.data.fileName = bean.getFileName();
                                }
                                adapter.getData().add(map);
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(int code, String message) {
                        }
                    });
                }
            }

            @Override
            public void onError(String code, String message) {
                // Acts only while getContext() still returns a context. It hides the empty view
                // and shows the SDK's message as a toast.
                if (getContext() != null) {
                    emptyView.setVisibility(View.GONE);
                    ToastUtils.show(message);
                }
            }
        });
    }
}
