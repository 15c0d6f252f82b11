package com.hd.poolmr.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.BottomDialogBase;

/**
 * 档位选择底部弹框
 * <p>
 * Speed gear of the scooter. Values are the ones the device reports on dp 14: "level_1",
 * "level_2" and "level_3". Every tap closes the dialog; a gear row reports its value.
 */
public class GearBottomDialog extends BottomDialogBase implements View.OnClickListener {

    private final OnClickListener mOnClickListener;
    /**
     * Used when the caller passes a null or empty gear (none reported yet).
     */
    private String curGear = "level_1";

    public GearBottomDialog(Context context, String gear, OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        setContentView(R.layout.dialog_bottom_three);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.label_tv_gear);
        ((TextView) findViewById(R.id.tv_gear_one)).setText(R.string.c30_gear_one);
        ((TextView) findViewById(R.id.tv_gear_two)).setText(R.string.c30_gear_two);
        ((TextView) findViewById(R.id.tv_gear_three)).setText(R.string.c30_gear_three);
        findViewById(R.id.layout_gear_one).setOnClickListener(this);
        findViewById(R.id.layout_gear_two).setOnClickListener(this);
        findViewById(R.id.layout_gear_three).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);

        if (!TextUtils.isEmpty(gear)) {
            curGear = gear;
        }
        if (curGear.equals("level_1")) {
            ((ImageView) findViewById(R.id.radio_one)).setImageResource(R.drawable.ic_radio_sel);
        } else if (curGear.equals("level_2")) {
            ((ImageView) findViewById(R.id.radio_two)).setImageResource(R.drawable.ic_radio_sel);
        } else if (curGear.equals("level_3")) {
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
            mOnClickListener.selectValue("level_1");
        } else if (id == R.id.layout_gear_two) {
            mOnClickListener.selectValue("level_2");
        } else if (id == R.id.layout_gear_three) {
            mOnClickListener.selectValue("level_3");
        }
    }

    public interface OnClickListener {
        void selectValue(String value);
    }
}
