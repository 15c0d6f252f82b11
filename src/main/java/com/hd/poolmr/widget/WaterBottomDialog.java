package com.hd.poolmr.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.BottomDialogBase;

/**
 * 水量选择底部弹框
 * <p>
 * Water level of the C200/C8 cleaner: off, low and high. The current level is the device's own
 * value ("closed", "min" or "max") and marks its row; a tap reports the row as "level_1",
 * "level_2" or "level_3", which the screen turns back into the device value.
 */
public class WaterBottomDialog extends BottomDialogBase implements View.OnClickListener {

    private final OnClickListener mOnClickListener;

    public WaterBottomDialog(Context context, String waterLevel, OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        setContentView(R.layout.dialog_bottom_three);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.water_level);
        ((TextView) findViewById(R.id.tv_gear_one)).setText(R.string.laser_close);
        ((TextView) findViewById(R.id.tv_gear_two)).setText(R.string.laser_low);
        ((TextView) findViewById(R.id.tv_gear_three)).setText(R.string.laser_high);
        findViewById(R.id.layout_gear_one).setOnClickListener(this);
        findViewById(R.id.layout_gear_two).setOnClickListener(this);
        findViewById(R.id.layout_gear_three).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        // An empty or unknown level (nothing reported yet) marks no row.
        if ("closed".equals(waterLevel)) {
            ((ImageView) findViewById(R.id.radio_one)).setImageResource(R.drawable.ic_radio_sel);
        } else if ("min".equals(waterLevel)) {
            ((ImageView) findViewById(R.id.radio_two)).setImageResource(R.drawable.ic_radio_sel);
        } else if ("max".equals(waterLevel)) {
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
            mOnClickListener.selectGear("level_1");
        } else if (id == R.id.layout_gear_two) {
            mOnClickListener.selectGear("level_2");
        } else if (id == R.id.layout_gear_three) {
            mOnClickListener.selectGear("level_3");
        }
    }

    public interface OnClickListener {
        void selectGear(String type);
    }
}
