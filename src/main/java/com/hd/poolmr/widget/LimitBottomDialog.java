/*
 * Bottom sheet for choosing a speed limit. The constructor inflates the layout, routes the two
 * gear rows and the cancel button to onClick, and marks the radio image that matches the current
 * limit. Picking a gear closes the sheet and passes "25km_h" or "35km_h" to the caller's
 * OnClickListener.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.BottomDialogBase;

/**
 * 底部弹框
 */
public class LimitBottomDialog extends BottomDialogBase implements View.OnClickListener {

    private ImageView mIvGearOne;
    private ImageView mIvGearTwo;
    private ImageView mIvGearThree;

    public OnClickListener mOnClickListener;
    /**
     * Kept when the caller passes null or an empty string.
     */
    private String curLimit = "25km_h";

    public LimitBottomDialog(Context context, String limit, OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        setContentView(R.layout.dialog_speed_limit);
        findViewById(R.id.layout_gear_one).setOnClickListener(this);
        findViewById(R.id.layout_gear_two).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        mIvGearOne = findViewById(R.id.radio_one);
        mIvGearTwo = findViewById(R.id.radio_two);
        mIvGearThree = findViewById(R.id.radio_three);

        if (!TextUtils.isEmpty(limit)) {
            curLimit = limit;
        }

        // Only the two known strings mark a radio; any other value leaves every image as the
        // layout draws it.
        if (curLimit.equals("25km_h")) {
            mIvGearOne.setImageResource(R.drawable.ic_radio_sel);
        } else if (curLimit.equals("35km_h")) {
            mIvGearTwo.setImageResource(R.drawable.ic_radio_sel);
        }
    }

    @Override
    protected void onCreate() {

    }

    @Override
    public void onClick(View v) {
        // Dismisses before anything else, so every tap closes the sheet; cancel reports nothing to
        // the listener.
        dismiss();
        int id = v.getId();
        if (id == R.id.layout_gear_one) { // 一挡
            mOnClickListener.selectValue("25km_h");
        } else if (id == R.id.layout_gear_two) { // 二挡
            mOnClickListener.selectValue("35km_h");
        } else if (id == R.id.tv_cancel) { // 取消
            dismiss();
        }
    }

    /**
     * Receives the chosen limit string. It is called unguarded, so it must be non-null whenever a
     * gear row can be tapped.
     */
    public interface OnClickListener {
        void selectValue(String value);
    }

}
