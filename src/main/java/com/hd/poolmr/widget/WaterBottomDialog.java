package com.hd.poolmr.widget;

import android.content.Context;

import com.hd.poolmr.R;

import java.util.Arrays;
import java.util.List;

/**
 * 水量选择底部弹框
 * <p>
 * Water level of the C200/C8 cleaner: off, low and high. The current level is the device's own
 * value ("closed", "min" or "max") and marks its row; a tap reports the row as "level_1",
 * "level_2" or "level_3", which the screen turns back into the device value.
 */
public class WaterBottomDialog extends ThreeChoiceBottomDialog {
    private static final List<String> LEVELS = Arrays.asList("closed", "min", "max");

    private final OnClickListener mOnClickListener;

    public WaterBottomDialog(Context context, String waterLevel, OnClickListener onClickListener) {
        // An empty or unknown level (nothing reported yet) marks no row.
        super(context, R.string.water_level,
                new int[]{R.string.laser_close, R.string.laser_low, R.string.laser_high},
                LEVELS.indexOf(waterLevel));
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onChoice(int index) {
        mOnClickListener.selectGear("level_" + (index + 1));
    }

    public interface OnClickListener {
        void selectGear(String type);
    }
}
