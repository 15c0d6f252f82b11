/*
 * A centred dialog fragment with two buttons. Cancel only closes it. Confirm closes it and sends
 * one data-point command to the device held by DeviceManager. Style and placement are set in
 * onCreateDialog, and the buttons are wired in onCreateView.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;

import java.util.HashMap;

/**
 * "The dust box is full": empty it now at the base station (dust collection, dp 135 true, on the
 * current device) or later.
 */
public class DustDialog extends DialogFragment {
    public static final String DP_DUST_COLLECTION = "135";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // CommonDialogStyle with the width adjusted and the dialog centred, unlike the bottom
        // sheets.
        Dialog dialog = new Dialog(requireActivity(), R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(dialog, true, false);
        DialogUtil.setGravity(dialog, Gravity.CENTER);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dust, container, false);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            // With no current device the command is skipped without notice; the dialog has already
            // closed either way.
            if (DeviceManager.getInstance().getDevice() != null) {
                // The map holds only this one key, so the command touches no other data point.
                HashMap<String, Object> map = new HashMap<>();
                map.put(DP_DUST_COLLECTION, true);
                CommandUtils.pushCommand(DeviceManager.getInstance().getDevice(), map);
            }
        });
        return view;
    }
}
