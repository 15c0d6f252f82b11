/*
 * Bottom-aligned confirm/cancel dialog that uses the update layout. Confirm closes the dialog and
 * then passes the content string given to the constructor back to the listener; cancel only closes
 * the dialog.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

public class UpdateDialog extends Dialog {
    private TextView mBtnConfirm;
    private TextView mBtnDismiss;

    public UpdateDialog(Context context, String content, OnSelectListener selectListener) {
        super(context, R.style.CommonDialogStyle);
        // The DialogUtil layout and gravity settings are applied before the content view is set.
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_update);

        mBtnConfirm = findViewById(R.id.tv_add);
        mBtnDismiss = findViewById(R.id.tv_cancel);

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                selectListener.confirm(content);
            }
        });

        mBtnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnSelectListener {
        void confirm(String content);
    }
}
