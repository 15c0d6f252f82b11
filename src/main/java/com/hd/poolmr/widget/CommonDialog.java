package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * Centred confirm dialog: one text (the question), a cancel and a confirm button. Either button
 * closes the dialog first and then tells the listener. Closing it with Back or a tap outside tells
 * the listener nothing. The setters return the dialog, so one instance can be filled again and
 * shown again.
 */
public class CommonDialog extends Dialog {

    private TextView mTvTitle;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private OnClickListener mOnClickListener;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_common_confirm);
        mTvTitle = findViewById(R.id.tv_title);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnConfirm = findViewById(R.id.btn_ok);

        mBtnCancel.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onCancel();
            }
        });
        mBtnConfirm.setOnClickListener(v -> {
            dismiss();
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
        });
    }

    /**
     * @param title    the question shown in the dialog
     * @param listener told which button closed it; may be null
     */
    public CommonDialog(Context context, String title, OnClickListener listener) {
        this(context);
        setDialogTitleText(title);
        mOnClickListener = listener;
    }

    public CommonDialog setDialogTitleText(String title) {
        mTvTitle.setText(title);
        return this;
    }

    /** An empty text keeps the default "Cancel". */
    public CommonDialog setDialogCancelText(String text) {
        mBtnCancel.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.cancel) : text);
        return this;
    }

    /** An empty text keeps the default "OK". */
    public CommonDialog setDialogConfirmText(String text) {
        mBtnConfirm.setText(TextUtils.isEmpty(text) ? getContext().getString(R.string.ok) : text);
        return this;
    }

    public CommonDialog setConfirmText(String text) {
        return setDialogConfirmText(text);
    }

    /** false: only the two buttons close the dialog (no Back, no tap outside). */
    public CommonDialog setDialogCancelable(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CommonDialog setOnDialogClickListener(OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public interface OnClickListener {
        /** The confirm button was tapped. */
        void onClick();

        /** The cancel button was tapped. */
        void onCancel();
    }
}
