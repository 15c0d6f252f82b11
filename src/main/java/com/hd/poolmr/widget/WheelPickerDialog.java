package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.ArrayRes;
import androidx.annotation.StringRes;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.hd.poolmr.R;

import java.util.Arrays;

/**
 * Bottom wheel over a string array with a title. Confirm closes it and hands the listener the
 * text in the middle of the wheel; cancel only closes it. The wheel keeps its place between
 * shows.
 */
public class WheelPickerDialog extends Dialog {

    public WheelPickerDialog(Context context, @StringRes int title, @ArrayRes int items, OnSelectListener listener) {
        super(context, R.style.BottomDialog);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_wheel_picker);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        WheelView wheelView = findViewById(R.id.wheel_view);
        wheelView.setData(Arrays.asList(context.getResources().getStringArray(items)));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            String value = wheelView.getCurrentItem();
            if (listener != null && value != null) {
                listener.select(value);
            }
        });
    }

    public interface OnSelectListener {
        void select(String value);
    }
}
