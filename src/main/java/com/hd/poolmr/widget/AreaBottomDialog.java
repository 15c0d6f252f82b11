package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.hd.poolmr.R;

/**
 * The first-use explanation of drawing on the map: zones to clean (zone true) or walls and
 * restricted areas (zone false). OK closes it and tells the listener.
 */
public class AreaBottomDialog extends Dialog {

    public AreaBottomDialog(Context context, boolean zone, OnClickListener listener) {
        super(context, R.style.CommonDialogStyle);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_area_bottom);
        ((TextView) findViewById(R.id.tv_content)).setText(zone ? R.string.laser_area_zone_hint : R.string.laser_area_forbid_hint);
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.clickOk();
            }
        });
    }

    public interface OnClickListener {
        void clickOk();
    }
}
