/*
 * Bottom sheet with four map-editing entries in a four-column grid. The host pushes devId, the
 * room-split flag and the current map in through setters. The last two call applyStates, which
 * enables or disables the first three entries whether the list exists yet or not. Tapping an
 * enabled entry either asks the robot to stop its task or opens the matching screen with devId and
 * closes the sheet. Work state and clean mode are read from DeviceManager's cached dps at the
 * moment of the tap.
 */
package com.hd.poolmr.lslaser;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.adapter.MapEditAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.MapEditBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.BottomDialogFragment;
import com.hd.poolmr.widget.HintDialog;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

/**
 * The map edit sheet of the LS robots: 0 walls and restricted zones (VirtualWallActivity), 1 room
 * editing (LSLaserRoomEditActivity), 2 custom pattern (LSLaserCustomPatternActivity), 3 my maps
 * (LSLaserMyMapActivity). The first needs a map (height 20 and more), the next two a map split
 * into rooms. While the robot works (LSLaserDeviceActivity.isEndTheCurrentTask of dp 5) the first
 * three ask to stop the task (dp 1 false) instead of opening.
 */
public class LSMapEditDialog extends BottomDialogFragment {
    private String devId;
    private boolean isPartition;
    private VisualMapBean mapBean;
    private MapEditAdapter editAdapter;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setPartition(boolean partition) {
        isPartition = partition;
        applyStates();
    }

    public void setMapBean(VisualMapBean mapBean) {
        this.mapBean = mapBean;
        applyStates();
    }

    private void applyStates() {
        // Setters can run before onCreateView; the list does not exist then, and onCreateView
        // calls applyStates itself. The size check keeps the get calls below in range.
        if (editAdapter == null || editAdapter.getData().size() < 4) {
            return;
        }
        // Example: a map of height 19, or no map at all, leaves walls and zones disabled; height
        // 20 enables them.
        editAdapter.getData().get(0).setClick(mapBean != null && mapBean.getMap_height() >= 20);
        editAdapter.getData().get(1).setClick(isPartition);
        editAdapter.getData().get(2).setClick(isPartition);
        // Entry 3 is never touched here and keeps the state MapEditBean gave it.
        editAdapter.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the sheet dismisses it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_map_edit, container, false);
        RecyclerView list = view.findViewById(R.id.rv_map_edit);
        editAdapter = new MapEditAdapter(getContext());
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list.setAdapter(editAdapter);
        // The order of this list must match the positions handled in onEntry.
        editAdapter.setNewData(new MapEditBean().getMapEditList(getContext()));
        applyStates();
        editAdapter.setOnItemClickListener((parent, holder, position) -> onEntry(position));
        return view;
    }

    /**
     * Returns the cached dp only when it is a String; no dps, no entry or another type all give
     * null.
     */
    private String dp(String id) {
        Object value = DeviceManager.getInstance().getDps() == null ? null : DeviceManager.getInstance().getDps().get(id);
        return value instanceof String ? (String) value : null;
    }

    private void onEntry(int position) {
        // Taps on disabled entries do nothing.
        if (!editAdapter.getData().get(position).isClick()) {
            return;
        }
        // Only entries 0 to 2 are guarded; "my maps" opens even while the robot works. In the
        // guarded case the sheet stays open and nothing is started; the user taps again once the
        // task has stopped.
        if (position < 3 && LSLaserDeviceActivity.isEndTheCurrentTask(dp("5"))) {
            new HintDialog(getContext(), getString(R.string.laser_tips), content -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("1", false);
                // The host activity must be a BaseActivity. Success is silent and a failure shows
                // its message.
                CommandUtils.pushCommand((BaseActivity) getActivity(), DeviceManager.getInstance().getDevice(), map, new com.hd.poolmr.Iface.CommandListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(msg);
                    }
                });
            }).show();
            return;
        }
        Intent intent;
        switch (position) {
            case 0:
                // The wall editor also gets the current work state and clean mode strings, either
                // of which may be null.
                intent = new Intent(getContext(), VirtualWallActivity.class)
                        .putExtra("workState", dp("5"))
                        .putExtra("cleanMode", dp("4"));
                break;
            case 1:
                intent = new Intent(getContext(), LSLaserRoomEditActivity.class);
                break;
            case 2:
                intent = new Intent(getContext(), LSLaserCustomPatternActivity.class);
                break;
            default:
                intent = new Intent(getContext(), LSLaserMyMapActivity.class);
                break;
        }
        // Every screen gets devId, which is null if setDevId was never called.
        intent.putExtra("devId", devId);
        dismiss();
        startActivity(intent);
    }
}
