package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.hd.poolmr.R;

import java.util.Arrays;
import java.util.List;

/**
 * Bottom wheel for the pool robot's cleaning cycle. The day digit goes into data point 110 (mode,
 * day, hour), so the choices are the cycles the robot knows: none ("0"), every day ("1"), every
 * 3 days ("3") and every 5 days ("5"). Confirm closes it and hands the listener the digit.
 */
public class SwimSelectDayDialog extends Dialog {
    private static final List<String> DAYS = Arrays.asList("0", "1", "3", "5");

    private final WheelView mWheelView;
    private final List<String> mLabels;

    public SwimSelectDayDialog(Context context, String day, OnSelectListener listener) {
        super(context, R.style.BottomDialog);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_wheel_picker);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.label_tv_clean_day);
        mLabels = Arrays.asList(context.getString(R.string.label_tv_cycle_none), context.getString(R.string.label_tv_cycle_one),
                context.getString(R.string.label_tv_cycle_three), context.getString(R.string.label_tv_cycle_five));
        mWheelView = findViewById(R.id.wheel_view);
        mWheelView.setData(mLabels);
        setValue(day);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            int index = mLabels.indexOf(mWheelView.<String>getCurrentItem());
            if (listener != null && index >= 0) {
                listener.confirm(DAYS.get(index));
            }
        });
    }

    /**
     * Turns the wheel to the day digit; a digit that is no choice leaves it where it is.
     */
    public void setValue(String day) {
        int index = DAYS.indexOf(day);
        if (index >= 0) {
            mWheelView.setDefaultValue(mLabels.get(index));
        }
    }

    public interface OnSelectListener {
        void confirm(String day);
    }
}
