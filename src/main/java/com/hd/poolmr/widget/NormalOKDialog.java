/*
 * A centered confirm dialog that shows a title and two buttons: confirm calls the listener and
 * then closes the dialog, while cancel only closes it.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * 普通的确定框
 */
public class NormalOKDialog extends Dialog {
    private TextView mBtnConfirm;
    private TextView mBtnDismiss;
    private TextView mTvTitle;
    private NormalOKDialog.OnSelectListener mOnSelectListener;


    public NormalOKDialog(Context context, String title, NormalOKDialog.OnSelectListener mOnSelectListener) {
        super(context, R.style.CommonDialogStyle);
        // Layout and gravity are set through DialogUtil, then normal_ok_dialog is inflated, and
        // the views are looked up only after setContentView.
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.normal_ok_dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mBtnConfirm = (TextView) findViewById(R.id.btn_ok);
        mBtnDismiss = (TextView) findViewById(R.id.btn_cancel);
        mTvTitle.setText(title);
        // The listener is called without a null check, so a non-null one must be passed in, and it
        // runs before dismiss.
        mBtnConfirm.setOnClickListener(v -> { mOnSelectListener.confirm(); dismiss();});
        mBtnDismiss.setOnClickListener(v -> { dismiss();});
    }


    public interface OnSelectListener {
        /**
         * 确定按钮点击事件
         */
        void confirm();
    }
}
