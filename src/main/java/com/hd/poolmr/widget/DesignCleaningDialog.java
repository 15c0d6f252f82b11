package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

import java.util.Locale;

/**
 * The two ways of a point clean: clean where the user taps on the map (refer), or clean a square
 * of side metres around the robot where it stands (design). Either choice closes the dialog
 * before the listener is told.
 */
public class DesignCleaningDialog extends Dialog {

    public DesignCleaningDialog(Context context, float side, String tips, OnClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_design_cleaning);
        ((TextView) findViewById(R.id.tv_tips)).setText(tips);
        ((TextView) findViewById(R.id.tv_design)).setText(context.getString(R.string.laser_design_here,
                String.format(Locale.ENGLISH, "%.1f", side)));
        findViewById(R.id.tv_refer).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.clickRefer();
            }
        });
        findViewById(R.id.tv_design).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.clickDesign();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public interface OnClickListener {
        void clickRefer();

        void clickDesign();
    }
}
