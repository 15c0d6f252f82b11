package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * Centred confirmation shown before the pool robot changes its clean mode while it is cleaning:
 * the change pauses the run. OK closes the dialog and runs the action; cancel, Back or a tap
 * outside only close it.
 */
public class HuaweiOKDialog extends Dialog {

    public HuaweiOKDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.CENTER);
        setContentView(R.layout.normal_ok_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.swim_change_mode_tips);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.confirm();
            }
        });
    }

    public interface OnConfirmListener {
        void confirm();
    }
}
