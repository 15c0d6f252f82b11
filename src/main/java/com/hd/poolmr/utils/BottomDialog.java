package com.hd.poolmr.utils;

import android.content.Context;
import android.widget.TextView;

import com.hd.poolmr.R;

/**
 * Bottom confirmation sheet: the question, a confirm and a cancel button. Confirm closes the
 * sheet and then runs the action; cancel, Back or a tap outside only close it.
 */
public class BottomDialog extends BottomDialogBase {

    public BottomDialog(Context context, String title, OnConfirmListener listener) {
        super(context);
        setContentView(R.layout.dialog_bottom_confirm);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    protected void onCreate() {

    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
