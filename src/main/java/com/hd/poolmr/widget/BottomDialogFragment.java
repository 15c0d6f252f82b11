package com.hd.poolmr.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * A dialog fragment that slides up from the bottom over the full width (the BottomDialog style);
 * subclasses give its views in onCreateView.
 */
public abstract class BottomDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.BottomDialog);
        DialogUtil.adjustDialogLayout(dialog, true, false);
        DialogUtil.setGravity(dialog, Gravity.BOTTOM);
        return dialog;
    }
}
