/*
 * Keeps at most one loading dialog in a single static field and shows, replaces or hides it for
 * all callers. The short showLoading variants reuse the field's dialog and create a transparent
 * custom one only when the field is empty. The title variants always hide the current dialog and
 * replace it with a platform ProgressDialog. hideLoading and the custom dialog's cancel listener
 * both clear the field, so the next call builds a fresh dialog.
 */
package com.lib.common.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.lib.common.R;

/**
 * 显示加载框
 */
public class ProgressUtil {
    /**
     * Shared by all callers; null means no loading dialog exists.
     */
    private static Dialog progressDialog;

    /**
     * 显示加载框
     * 
     * @param activity
     */
    public static void showLoading(final Context activity, String msg) {
        if (progressDialog == null) {
            progressDialog = ProgressUtil.getSimpleProgressDialog(activity, "", new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling drops the reference, so the next showLoading creates a new dialog
                    // instead of reusing a cancelled one.
                    progressDialog = null;
                }
            });
        }
        if (!TextUtils.isEmpty(msg)) {
            // The field may hold a ProgressDialog left by the title variants; its message goes
            // through its own API, otherwise the custom layout's text view is updated.
            if (progressDialog instanceof ProgressDialog) {
                ((ProgressDialog) progressDialog).setMessage(msg);
            } else {
                TextView progressDialog_message = progressDialog.findViewById(R.id.progress_dialog_message);
                progressDialog_message.setText(msg);
            }
        }
        // show() is called only when the dialog is not already visible, so repeated calls just
        // update the message.
        if (!isShowLoading()) {
            progressDialog.show();
        }
    }

    /**
     * 显示加载框
     *
     * @param activity
     */
    public static void showLoading(final Context activity) {
        if (progressDialog == null) {
            progressDialog = ProgressUtil.getSimpleProgressDialog(activity, "", new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressDialog = null;
                }
            });
        }

        String msg="";
        if (!TextUtils.isEmpty(msg)) {
            TextView progressDialog_message = progressDialog.findViewById(R.id.progress_dialog_message);
            progressDialog_message.setText(msg);
        }
        if (!isShowLoading()) {
            progressDialog.show();
        }
    }

    /**
     * 去背景
     *
     * @param dimAmount
     */
    public static void setAlpha(float dimAmount, float alpha) {
        // Requires an existing dialog: progressDialog is read without a null check, so call this
        // after a showLoading.
        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
        lp.dimAmount = dimAmount; // 去背景, 0.0-1.0
        lp.alpha = alpha;
        progressDialog.getWindow().setAttributes(lp);
        // FLAG_DIM_BEHIND makes dimAmount take effect; 0 leaves the background undimmed and 1
        // makes it fully dark.
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static void showLoading(Context activity, CharSequence title, CharSequence message) {
        showLoading(activity, title, message, false);
    }

    public static void showLoading(Context activity, CharSequence title, int message) {
        showLoading(activity, title, message, false);
    }

    public static void showLoading(Context activity, CharSequence title, CharSequence message, boolean cancelable) {
        showLoading(activity, title, message, cancelable, false, null);
    }

    public static void showLoading(Context activity, CharSequence title, int message, boolean cancelable) {
        showLoading(activity, title, message, cancelable, false, null);
    }

    public static void showLoading(Context activity, CharSequence title, CharSequence message, boolean cancelable, DialogInterface.OnCancelListener cancel) {
        showLoading(activity, title, message, cancelable, false, cancel);
    }

    public static void showLoading(Context activity, CharSequence title, int message, boolean cancelable, DialogInterface.OnCancelListener cancel) {
        showLoading(activity, title, message, cancelable, false, cancel);
    }

    public static void showLoading(Context activity, CharSequence title, int message, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancel) {
        if (activity == null) {
            return;
        }
        // Resolves the string resource and then delegates to the CharSequence variant.
        showLoading(activity, title, activity.getResources().getString(message), cancelable, canceledOnTouchOutside, cancel);
    }

    public static void showLoading(Context activity, CharSequence title, CharSequence message, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancel) {
        if (activity == null) {
            return;
        }
        // Any existing dialog is hidden and released first, so only one exists at a time.
        if (progressDialog != null) {
            hideLoading();
        }
        // ProgressDialog.show creates and shows it at once, not indeterminate, with the given
        // cancel behaviour and listener.
        progressDialog = ProgressDialog.show(activity, title, message, false, cancelable, cancel);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public static void showLoading(Context activity, int message) {
        // Looks up the text, then takes the reusing variant rather than the replacing one.
        showLoading(activity, activity.getString(message));
    }
    /**
     * 判断当前是否显示加载框
     *
     * @return
     */
    public static boolean isShowLoading() {
        if (progressDialog == null) {
            return false;
        }
        // Reports the current visibility, and false when no dialog exists.
        return progressDialog.isShowing();
    }

    /**
     * 隐藏加载框
     */
    public static void hideLoading() {
        if (progressDialog != null && progressDialog.getContext() != null) {
            // The dialog is hidden, then dismissed; any exception from dismiss is printed, not
            // thrown.
            progressDialog.hide();
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared in every case, even when there was nothing to dismiss.
        progressDialog = null;
    }

    /**
     * 生成progressDialog
     * 
     * @return
     */
    public static ProgressDialog getProgressDialog(Context activity, String title, String msg) {
        // Builds but does not show a horizontal, determinate, non-cancelable progress dialog; the
        // caller shows it.
        ProgressDialog mProg = new ProgressDialog(activity);
        if (!TextUtils.isEmpty(title)) {
            mProg.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            mProg.setMessage(msg);
        }
        mProg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProg.setCancelable(false);
        mProg.setProgressDrawable(activity.getResources().getDrawable(R.drawable.sdk_progress_normal));
        mProg.setIndeterminate(false);

        return mProg;
    }

    public static Dialog getSimpleProgressDialog(Context context, String strMessage) {
        return getSimpleProgressDialog(context, strMessage, null);
    }

    public static Dialog getSimpleProgressDialog(Context context, String strMessage, DialogInterface.OnCancelListener cancelListener) {
        // A custom loading dialog with a transparent background and no window animation; the
        // message is set only when it is non-empty.
        Dialog simpleProgressDialog = new Dialog(context, R.style.TY_Progress_Dialog);
        simpleProgressDialog.setContentView(R.layout.dialog_sdk_progress);
        simpleProgressDialog.getWindow().setWindowAnimations(R.style.NoAnimationDialog);
        simpleProgressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        if (!TextUtils.isEmpty(strMessage)) {
            TextView progressDialog_message = simpleProgressDialog.findViewById(R.id.progress_dialog_message);
            progressDialog_message.setText(strMessage);
        }
        // A back press may cancel it and fire cancelListener, but taps outside do not.
        simpleProgressDialog.setCancelable(true);
        simpleProgressDialog.setCanceledOnTouchOutside(false);

        if (cancelListener != null) {
            simpleProgressDialog.setOnCancelListener(cancelListener);
        }

        return simpleProgressDialog;
    }
}
