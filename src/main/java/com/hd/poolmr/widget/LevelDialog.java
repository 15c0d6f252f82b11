package com.hd.poolmr.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CommandBean;
import com.hd.poolmr.manager.DeviceManager;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.Map;

/**
 * A bottom list of the levels of one setting of the E-series control screen (suction or water).
 * It offers the levels whose command the active table (Constant.commandMap) has, marks the one the
 * device reports and sends the one tapped. Arguments "devId" and "pid", as MachineActivity sets
 * them.
 */
public abstract class LevelDialog extends BottomDialogFragment {
    private IThingDevice mDevice;

    /**
     * The commandMap keys of the levels, lowest first.
     */
    protected abstract String[] levelKeys();

    /**
     * The labels of the levels, in the order of levelKeys.
     */
    protected abstract String[] levelLabels();

    protected abstract int titleId();

    /**
     * Sends the level's value.
     */
    protected abstract void send(Object value, BaseActivity activity, IThingDevice device);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_level_select, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(titleId());
        LinearLayout levels = view.findViewById(R.id.layout_levels);
        String devId = getArguments() == null ? null : getArguments().getString("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        String[] keys = levelKeys();
        String[] labels = levelLabels();
        Map<String, Object> dps = DeviceManager.getInstance().getDps();
        for (int i = 0; i < keys.length; i++) {
            CommandBean command = Constant.commandMap.get(keys[i]);
            if (command == null) {
                continue;
            }
            TextView row = (TextView) inflater.inflate(R.layout.item_level, levels, false);
            row.setText(labels[i]);
            row.setSelected(dps != null && String.valueOf(command.getMethod()).equals(String.valueOf(dps.get(command.getDp()))));
            row.setOnClickListener(v -> {
                send(command.getMethod(), (BaseActivity) getActivity(), mDevice);
                dismiss();
            });
            levels.addView(row);
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDevice != null) {
            mDevice.onDestroy();
        }
    }
}
