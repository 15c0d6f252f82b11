package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import cn.dlc.commonlibrary.utils.DialogUtil;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.hd.poolmr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bottom wheel for how long the pool robot cleans: 1, 2 or 3 hours, the hour digit of data point
 * 110. Confirm closes it and hands the listener the digit.
 */
public class SwimSelectHourDialog extends Dialog {
    private static final List<String> HOURS = Arrays.asList("1", "2", "3");

    private final WheelView mWheelView;
    private final List<String> mLabels = new ArrayList<>();

    public SwimSelectHourDialog(Context context, String hour, OnSelectListener listener) {
        super(context, R.style.BottomDialog);
        DialogUtil.adjustDialogLayout(this, true, false);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        setContentView(R.layout.dialog_wheel_picker);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.label_tv_clean_hour);
        for (String h : HOURS) {
            mLabels.add(String.format(context.getString(R.string.appoint_clean_time), h));
        }
        mWheelView = findViewById(R.id.wheel_view);
        mWheelView.setData(mLabels);
        setValue(hour);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            int index = mLabels.indexOf(mWheelView.<String>getCurrentItem());
            if (listener != null && index >= 0) {
                listener.confirm(HOURS.get(index));
            }
        });
    }

    /**
     * Turns the wheel to the hour digit; a digit that is no choice leaves it where it is.
     */
    public void setValue(String hour) {
        int index = HOURS.indexOf(hour);
        if (index >= 0) {
            mWheelView.setDefaultValue(mLabels.get(index));
        }
    }

    public interface OnSelectListener {
        void confirm(String hour);
    }
}
