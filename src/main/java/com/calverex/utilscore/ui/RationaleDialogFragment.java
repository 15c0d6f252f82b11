/*
 * Shows a non-cancelable rationale prompt on the platform DialogFragment and reports the user's
 * choice through InnerRationaleCallbacks. Callers pass either a ready Dialog, which is returned
 * as-is, or a RationaleBean whose theme, button labels and message feed an AlertDialog. Context
 * and callbacks come from the constructor, and onAttach fills whichever is still null from the
 * host. When the fragment builds the dialog itself, both buttons go to onClick, which fires one
 * callback and then dismisses.
 */
package com.calverex.utilscore.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.calverex.utilscore.bean.RationaleBean;
import com.calverex.utilscore.callback.InnerRationaleCallbacks;

/**
 * 兼容android的dialogFragment
 */
public class RationaleDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static final String TAG = "RationaleDialogFragment";

    private InnerRationaleCallbacks callbacks;

    private RationaleBean rationale;
    private Dialog dialog;
    private Context context;

    public static RationaleDialogFragment newInstance(Context context, RationaleBean rationale, InnerRationaleCallbacks callbacks) {
        return new RationaleDialogFragment(context, rationale, callbacks);
    }

    public static RationaleDialogFragment newInstance(Context context, Dialog rationale, InnerRationaleCallbacks callbacks) {
        return new RationaleDialogFragment(context, rationale, callbacks);
    }

    /**
     * Returns without showing once the manager's state is saved, so the dialog is dropped; below
     * API 26 the check is not made and show runs directly.
     */
    public void showAllowingStateLoss(FragmentManager fm, String tag) {
        // Skip showing once the manager has saved its state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && fm.isStateSaved()) {
            return;
        }
        show(fm, tag);
    }

    /**
     * Used when the framework recreates the fragment; every field then starts null, so onAttach
     * supplies context and callbacks and onCreateDialog falls back to a default RationaleBean.
     */
    public RationaleDialogFragment(){}

    public RationaleDialogFragment(Context context, RationaleBean rationale, InnerRationaleCallbacks callbacks){
        this.rationale = rationale;
        this.callbacks = callbacks;
        this.context = context;
    }

    public RationaleDialogFragment(Context context, Dialog dialog, InnerRationaleCallbacks callbacks){
        this.dialog = dialog;
        this.callbacks = callbacks;
        this.context = context;
    }

    /**
     * Constructor-supplied values win; the host is used only for fields still null, and for
     * callbacks only if it implements the interface.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (this.context == null) {
            this.context = context;
        }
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
        // A supplied dialog is returned untouched: no buttons are wired to onClick and the
        // setCancelable call below is not reached.
        if (dialog != null) {
            return dialog;
        }
        setCancelable(false);
        AlertDialog.Builder builder;
        // The theme is used only when positive, e.g. 0 picks the default builder; this check runs
        // before the default bean is made, so that bean's theme is never read.
        if (this.rationale != null && this.rationale.getmTheme() > 0) {
            builder = new AlertDialog.Builder(context, this.rationale.getmTheme());
        } else {
            builder = new AlertDialog.Builder(context);
        }
        if(this.rationale == null){
            this.rationale = new RationaleBean(context);
        }
        return builder
                .setCancelable(false)
                .setPositiveButton(this.rationale.getmPositiveButtonText(), this)
                .setNegativeButton(this.rationale.getmNegativeButtonText(), this)
                .setMessage(this.rationale.getRationaleText())
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any button other than positive, such as negative, counts as denial; with no callbacks
        // the dialog still dismisses.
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
