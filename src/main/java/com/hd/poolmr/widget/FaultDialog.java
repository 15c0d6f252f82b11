package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * Centred notice for a device fault or tip: the message and one OK button. A screen keeps one
 * and puts the newest message in with setValue. OK closes it and then tells the OnClick, if one
 * was given.
 */
public class FaultDialog extends Dialog {

    private final TextView mTvContent;
    private final OnClick mOnClick;

    public FaultDialog(Context context, String msg) {
        this(context, msg, null);
    }

    public FaultDialog(Context context, String msg, OnClick onClick) {
        super(context, R.style.CommonDialogStyle);
        mOnClick = onClick;
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_fault);
        mTvContent = findViewById(R.id.tv_content);
        mTvContent.setText(msg);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (mOnClick != null) {
                mOnClick.confirm();
            }
        });
    }

    public void setValue(String msg) {
        mTvContent.setText(msg);
    }

    public interface OnClick {
        void confirm();
    }
}
