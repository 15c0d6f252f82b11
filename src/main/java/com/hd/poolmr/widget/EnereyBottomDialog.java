package com.hd.poolmr.widget;

import android.content.Context;
import android.text.TextUtils;

import com.hd.poolmr.R;

import java.util.Arrays;
import java.util.List;

/**
 * 能量回收底部弹框
 * <p>
 * Energy recovery level of the scooter. Values are the ones the device reports on dp 17: "low",
 * "middle" and "high". Every tap closes the dialog; a level row reports its value.
 */
public class EnereyBottomDialog extends ThreeChoiceBottomDialog {
    private static final List<String> LEVELS = Arrays.asList("low", "middle", "high");

    private final OnClickListener mOnClickListener;

    public EnereyBottomDialog(Context context, String energy, OnClickListener onClickListener) {
        // A null or empty level (none reported yet) marks "low".
        super(context, R.string.label_layout_energy_recovery,
                new int[]{R.string.c30_energy_low, R.string.c30_energy_middle, R.string.c30_energy_high},
                LEVELS.indexOf(TextUtils.isEmpty(energy) ? "low" : energy));
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onChoice(int index) {
        mOnClickListener.selectValue(LEVELS.get(index));
    }

    public interface OnClickListener {
        void selectValue(String value);
    }
}
