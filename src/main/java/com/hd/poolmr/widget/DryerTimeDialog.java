package com.hd.poolmr.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hd.poolmr.R;

/**
 * 干衣机定时选择框
 * <p>
 * Drying time in minutes, in steps of STEP from MIN_TIME to MAX_TIME. The host activity implements
 * FragmentInteraction and gets the chosen time on confirm.
 */
public class DryerTimeDialog extends NumberPickerDialog {
    public static final int MIN_TIME = 10;
    public static final int MAX_TIME = 360;
    public static final int STEP = 10;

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
        setTitle(getString(R.string.dryer_time_mode), getString(R.string.dryer_min));
        setValue(MIN_TIME, MAX_TIME, STEP);
    }

    /**
     * Shows the current time on the wheel: outside the range the nearer end, between two steps the
     * step below.
     */
    public void setValue(int minutes) {
        int clamped = Math.max(MIN_TIME, Math.min(MAX_TIME, minutes));
        setDefaultValue(clamped - (clamped - MIN_TIME) % STEP);
    }

    public interface FragmentInteraction {
        void getTime(int cookTime);
    }
}
