package com.hd.poolmr.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.BottomDialogBase;

/**
 * 能量回收底部弹框
 * <p>
 * Energy recovery level of the scooter. Values are the ones the device reports on dp 17: "low",
 * "middle" and "high". Every tap closes the dialog; a level row reports its value.
 */
public class EnereyBottomDialog extends BottomDialogBase implements View.OnClickListener {

    private final OnClickListener mOnClickListener;
    /**
     * Used when the caller passes a null or empty level (none reported yet).
     */
    private String curEnergy = "low";

    public EnereyBottomDialog(Context context, String energy, OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        setContentView(R.layout.dialog_bottom_three);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.label_layout_energy_recovery);
        ((TextView) findViewById(R.id.tv_gear_one)).setText(R.string.c30_energy_low);
        ((TextView) findViewById(R.id.tv_gear_two)).setText(R.string.c30_energy_middle);
        ((TextView) findViewById(R.id.tv_gear_three)).setText(R.string.c30_energy_high);
        findViewById(R.id.layout_gear_one).setOnClickListener(this);
        findViewById(R.id.layout_gear_two).setOnClickListener(this);
        findViewById(R.id.layout_gear_three).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        if (!TextUtils.isEmpty(energy)) {
            curEnergy = energy;
        }
        if (curEnergy.equals("low")) {
            ((ImageView) findViewById(R.id.radio_one)).setImageResource(R.drawable.ic_radio_sel);
        } else if (curEnergy.equals("middle")) {
            ((ImageView) findViewById(R.id.radio_two)).setImageResource(R.drawable.ic_radio_sel);
        } else if (curEnergy.equals("high")) {
            ((ImageView) findViewById(R.id.radio_three)).setImageResource(R.drawable.ic_radio_sel);
        }
    }

    @Override
    protected void onCreate() {

    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        if (id == R.id.layout_gear_one) {
            mOnClickListener.selectValue("low");
        } else if (id == R.id.layout_gear_two) {
            mOnClickListener.selectValue("middle");
        } else if (id == R.id.layout_gear_three) {
            mOnClickListener.selectValue("high");
        }
    }

    public interface OnClickListener {
        void selectValue(String value);
    }
}
