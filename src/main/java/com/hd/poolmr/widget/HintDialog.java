/*
 * Shows a centred message with cancel and confirm buttons, all set up in the constructor. Each
 * button first dismisses the dialog and only then calls the listener, if one was given, so a
 * listener that opens another dialog finds this one already closed.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * Centred question with cancel and confirm. Either button closes the dialog and then tells the
 * listener: confirm gets the message shown, cancel nothing.
 */
public class HintDialog extends Dialog {

    public HintDialog(Context context, String message, OnSelectListener listener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.dialog_hint);
        ((TextView) findViewById(R.id.tv_content)).setText(message);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.confirm(message);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.cancel();
            }
        });
    }

    public interface OnSelectListener {
        void confirm(String content);

        /**
         * Does nothing by default, so a caller that only needs confirm can pass a single lambda.
         */
        default void cancel() {
        }
    }
}
