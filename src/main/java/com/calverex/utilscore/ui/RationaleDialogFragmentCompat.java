/*
 * Shows the same rationale prompt as the platform variant, built on AppCompatDialogFragment and
 * the AppCompat AlertDialog. It keeps no context of its own: onCreateDialog reads getContext(), so
 * it must run while attached. Callbacks come from the constructor or, if still null, from a host
 * implementing InnerRationaleCallbacks in onAttach. A supplied Dialog is returned unchanged;
 * otherwise a RationaleBean drives the theme, labels and message, and onClick turns the button
 * choice into one callback before dismissing.
 */
package com.calverex.utilscore.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.calverex.utilscore.bean.RationaleBean;
import com.calverex.utilscore.callback.InnerRationaleCallbacks;

/**
 * 兼容android AppCompat的dialogFragment
 */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "RationaleDialogFragmentCompat";

    private InnerRationaleCallbacks callbacks;

    private RationaleBean rationale;
    private Dialog dialog;

    public static RationaleDialogFragmentCompat newInstance(RationaleBean rationale, InnerRationaleCallbacks callbacks) {
        return new RationaleDialogFragmentCompat(rationale, callbacks);
    }

    public static RationaleDialogFragmentCompat newInstance(Dialog dialog, InnerRationaleCallbacks callbacks) {
        return new RationaleDialogFragmentCompat(dialog, callbacks);
    }

    /**
     * The androidx manager offers isStateSaved on every API level, so no version check is needed;
     * once state is saved the dialog is skipped rather than shown.
     */
    public void showAllowingStateLoss(FragmentManager fm, String tag) {
        if (fm.isStateSaved()) {
            return;
        }
        show(fm, tag);
    }

    /**
     * Framework recreation path: fields start null, so callbacks come only from onAttach and the
     * texts from a default RationaleBean.
     */
    public RationaleDialogFragmentCompat(){}

    public RationaleDialogFragmentCompat(RationaleBean rationale, InnerRationaleCallbacks callbacks){
        this.rationale = rationale;
        this.callbacks = callbacks;
    }

    public RationaleDialogFragmentCompat(Dialog dialog, InnerRationaleCallbacks callbacks){
        this.dialog = dialog;
        this.callbacks = callbacks;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.callbacks == null && context instanceof InnerRationaleCallbacks) {
            this.callbacks = (InnerRationaleCallbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog != null) {
            return dialog;
        }
        // Non-cancelable so a back press or outside touch cannot close it without a button choice;
        // this and the builder flag are skipped for a supplied dialog.
        setCancelable(false);
        AlertDialog.Builder builder;
        if (this.rationale != null && this.rationale.getmTheme() > 0) {
            builder = new AlertDialog.Builder(getContext(), this.rationale.getmTheme());
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        // Only a missing bean is defaulted; a bean given with theme 0 keeps its own texts but gets
        // the default builder.
        if(this.rationale == null){
            this.rationale = new RationaleBean(getContext());
        }
        return builder.setCancelable(false)
                .setPositiveButton(this.rationale.getmPositiveButtonText(), this)
                .setNegativeButton(this.rationale.getmNegativeButtonText(), this)
                .setMessage(this.rationale.getRationaleText()).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive maps to accepted and every other button to denied; dismiss runs either way.
        if (which == Dialog.BUTTON_POSITIVE) {
            if (callbacks != null) {
                callbacks.onRationaleAccepted();
            }
        } else {
            if (callbacks != null) {
                callbacks.onRationaleDenied();
            }
        }
        dismiss();
    }
}
