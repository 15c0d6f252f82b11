package com.hd.poolmr.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.hd.poolmr.R;

/**
 * 空气炸锅烹饪温度选择框
 * <p>
 * Cooking temperature in ℃, in steps of STEP up to MAX_TEMP. The lowest temperature depends on the
 * model (setPid): the XD-KQZG44 fryer starts at MIN_TEMP_44, the others at MIN_TEMP. The host
 * activity implements FragmentInteraction and gets the chosen temperature on confirm.
 */
public class AirFryTempDialog extends NumberPickerDialog {
    public static final String PID_44 = "qalq5go9ei0vry7p";
    public static final int MIN_TEMP = 80;
    public static final int MIN_TEMP_44 = 40;
    public static final int MAX_TEMP = 200;
    public static final int STEP = 5;

    private int minTemp = MIN_TEMP;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteraction) {
            setListener(((FragmentInteraction) context)::getTemp);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.label_layout_temp), "℃");
        setValue(minTemp, MAX_TEMP, STEP);
    }

    /**
     * Picks the range of the model. Needs the dialog's views, so call it once the dialog is shown
     * and before setValue(int).
     */
    public void setPid(String pid) {
        minTemp = PID_44.equals(pid) ? MIN_TEMP_44 : MIN_TEMP;
        setValue(minTemp, MAX_TEMP, STEP);
    }

    /**
     * Shows the current temperature on the wheel: outside the range the nearer end, between two
     * steps the step below.
     */
    public void setValue(int temp) {
        int clamped = Math.max(minTemp, Math.min(MAX_TEMP, temp));
        setDefaultValue(clamped - (clamped - minTemp) % STEP);
    }

    public interface FragmentInteraction {
        void getTemp(int temp);
    }
}
