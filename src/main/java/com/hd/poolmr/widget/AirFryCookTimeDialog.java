package com.hd.poolmr.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hd.poolmr.R;

/**
 * 空气炸锅烹饪时间选择框
 * <p>
 * Cooking time in whole minutes, from MIN_TIME to MAX_TIME. The host activity implements
 * FragmentInteraction and gets the chosen time on confirm.
 */
public class AirFryCookTimeDialog extends NumberPickerDialog {
    public static final int MIN_TIME = 1;
    public static final int MAX_TIME = 60;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteraction) {
            setListener(((FragmentInteraction) context)::getTime);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.label_tv_cook_time), getString(R.string.air_fry_min));
        setValue(MIN_TIME, MAX_TIME, 1);
    }

    /**
     * Shows the current time on the wheel. A time outside the range shows the nearer end. Needs the
     * dialog's views, so call it once the dialog is shown.
     */
    public void setValue(int minutes) {
        setDefaultValue(Math.max(MIN_TIME, Math.min(MAX_TIME, minutes)));
    }

    public interface FragmentInteraction {
        void getTime(int minutes);
    }
}
