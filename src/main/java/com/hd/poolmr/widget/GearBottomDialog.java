package com.hd.poolmr.widget;

import android.content.Context;
import android.text.TextUtils;

import com.hd.poolmr.R;

import java.util.Arrays;
import java.util.List;

/**
 * 档位选择底部弹框
 * <p>
 * Speed gear of the scooter. Values are the ones the device reports on dp 14: "level_1",
 * "level_2" and "level_3". Every tap closes the dialog; a gear row reports its value.
 */
public class GearBottomDialog extends ThreeChoiceBottomDialog {
    private static final List<String> GEARS = Arrays.asList("level_1", "level_2", "level_3");

    private final OnClickListener mOnClickListener;

    public GearBottomDialog(Context context, String gear, OnClickListener onClickListener) {
        // A null or empty gear (none reported yet) marks "level_1".
        super(context, R.string.label_tv_gear,
                new int[]{R.string.c30_gear_one, R.string.c30_gear_two, R.string.c30_gear_three},
                GEARS.indexOf(TextUtils.isEmpty(gear) ? "level_1" : gear));
        mOnClickListener = onClickListener;
    }

    @Override
    protected void onChoice(int index) {
        mOnClickListener.selectValue(GEARS.get(index));
    }

    public interface OnClickListener {
        void selectValue(String value);
    }
}
