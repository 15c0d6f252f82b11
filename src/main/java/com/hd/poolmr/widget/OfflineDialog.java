/*
 * The host is kept only when it implements FragmentInteraction and is dropped in onDetach, so a
 * tap after detaching calls nothing. The dialog uses CommonDialogStyle, is centred, and shows the
 * view inflated in onCreateView.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * "The device is offline" notice over a device screen. Only its OK button closes it; the host
 * activity, which implements FragmentInteraction, is then told through Confirm().
 */
public class OfflineDialog extends DialogFragment {

    private FragmentInteraction mInteraction;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteraction) {
            mInteraction = (FragmentInteraction) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so neither the back key nor a touch outside closes it; only the OK
        // button does.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireActivity(), R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(dialog, true, false);
        DialogUtil.setGravity(dialog, Gravity.CENTER);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_offline, container, false);
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            // The dialog is dismissed before the host hears Confirm.
            dismiss();
            if (mInteraction != null) {
                mInteraction.Confirm();
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the dialog from holding on to the activity after it
        // detaches.
        mInteraction = null;
    }

    public interface FragmentInteraction {
        void Confirm();
    }
}
