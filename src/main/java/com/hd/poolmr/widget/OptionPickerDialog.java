/*
 * A bottom sheet dialog fragment that lets the user pick one string from a wheel and reports the
 * picked index on confirm. It follows the same life cycle as NumberPickerDialog: onCreateDialog
 * builds the window, onCreateView inflates and wires the views through initData, and onResume
 * sizes the window to 90% by 46.6% of the real screen. setValue loads the list into both dataList
 * and the wheel, and setDefaultValue reads that list, so both calls must follow onCreateView and
 * run in that order. curValue links the wheel listener and the setters to onClick.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.github.gzuliyujiang.wheelview.contract.OnWheelChangedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.hd.poolmr.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的弹出框
 */
public class OptionPickerDialog extends DialogFragment implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvOk;

    private WheelView wheelView;

    /**
     * Index of the last selected item, starting at 0. setDefaultValue and onWheelSelected
     * change it.
     */
    private int curValue;
    private onValueChangeListener listener;
    List<String> dataList = new ArrayList<>();

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_option_picker, container, false);
        initData(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Anchored to the bottom with full width and no title; onResume later replaces the size.
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * dataList holds the reference passed in, so setDefaultValue can map an index to the item the
     * wheel was given.
     */
    public void setValue(ArrayList<String> data){
        dataList = data;
        wheelView.setData(data);
    }

    public void setListener(onValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        final Window window = getDialog().getWindow();
        final DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        window.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.BottomInAndOutStyle;
        window.setLayout((int) (ScreenUtil.getRealWidth() * 0.9), (int) (ScreenUtil.getRealHeight() * 0.466));
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                // Reports curValue, an index into the list given to setValue, not the string
                // itself; setListener must have been called first.
                listener.getValue(curValue);
                OptionPickerDialog.this.dismiss();
                break;
            case R.id.tv_cancel:
                OptionPickerDialog.this.dismiss();
                break;
        }
    }

    public interface onValueChangeListener {
        void getValue(int value);
    }

    /**
     * index must lie between 0 and dataList.size() - 1, or get throws before the wheel or curValue
     * change. With data ["Low", "Mid", "High"], setDefaultValue(2) makes the wheel show "High" and
     * sets curValue to 2.
     */
    public void setDefaultValue(int index) {
        wheelView.setDefaultValue(dataList.get(index));
        curValue = index;
    }
    private void initData(View view) {
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvOk = (TextView) view.findViewById(R.id.tv_add);
        wheelView = (WheelView) view.findViewById(R.id.wheel_view);

        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);


        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrolled(WheelView view, int offset) {

            }

            @Override
            public void onWheelSelected(WheelView view, int position) {
                // The wheel's position is stored directly, unlike NumberPickerDialog, which stores
                // the item's value.
                curValue = position;
            }

            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {

            }

            @Override
            public void onWheelLoopFinished(WheelView view) {

            }
        });
    }
}
