/*
 * Bottom sheet for choosing a distance unit, either "km" or "mile". The constructor inflates the
 * layout, sends the clicks to this object and marks the radio icon of the current unit. Tapping
 * either row closes the dialog and passes the chosen unit string to the listener, while cancel
 * only closes it.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.BottomDialogBase;

/**
 * 单位选择对话框
 */
public class UnitBottomDialog extends BottomDialogBase implements View.OnClickListener {

    private String curUnit = "km";
    public OnClickListener mOnClickListener;

    private ImageView mIvGearOne;
    private ImageView mIvGearTwo;
    private ImageView mIvGearThree;

    @Override
    protected void onCreate() {
    }

    public UnitBottomDialog(Context context, String curUnit, OnClickListener onClickListener) {
        super(context);
        mOnClickListener = onClickListener;
        setContentView(R.layout.dialog_speed_unit);

        findViewById(R.id.layout_gear_one).setOnClickListener(this);
        findViewById(R.id.layout_gear_two).setOnClickListener(this);

        findViewById(R.id.tv_cancel).setOnClickListener(this);

        mIvGearOne = findViewById(R.id.radio_one);
        mIvGearTwo = findViewById(R.id.radio_two);
        // A null or empty unit keeps the "km" default; any other unknown value leaves both icons
        // unmarked.
        if (!TextUtils.isEmpty(curUnit)) {
            this.curUnit = curUnit;
        }
        if (this.curUnit.equals("km")) {
            mIvGearOne.setImageResource(R.drawable.ic_radio_sel);
        } else if (this.curUnit.equals("mile")) {
            mIvGearTwo.setImageResource(R.drawable.ic_radio_sel);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissing here first makes every tap close the dialog; the cancel case only repeats the
        // dismiss.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;

            case R.id.layout_gear_one:
                mOnClickListener.selectValue("km");
                break;
            case R.id.layout_gear_two:
                mOnClickListener.selectValue("mile");
                break;
        }
    }

    public interface OnClickListener {
        void selectValue(String value);
    }
}
