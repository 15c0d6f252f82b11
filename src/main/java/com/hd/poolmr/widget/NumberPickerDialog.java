/*
 * A bottom sheet dialog fragment that lets the user pick a number from a wheel and reports it on
 * confirm. onCreateDialog builds a bottom-anchored window with no title, onCreateView inflates the
 * layout and initData wires the buttons and the wheel listener, and onResume sizes the window.
 * setValue, setDefaultValue and setTitle reach into views that exist only after onCreateView, so
 * callers must wait until the view is created. curValue is shared by the setters, the wheel
 * listener and onClick, which passes it to the listener.
 */
package com.hd.poolmr.widget;

import android.app.Dialog;
import android.content.Context;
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
import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.hd.poolmr.R;

/**
 * 数字的选择框
 */
public class NumberPickerDialog extends DialogFragment implements View.OnClickListener {
    private TextView mTvCancel;
    private TextView mTvOk;
    private TextView mTvTitle, mTvUnit;

    private NumberWheelView wheelView;

    /**
     * Holds the number the wheel shows after setValue, the value last given to setDefaultValue or
     * the one last settled on by the wheel. Confirm reports this value, not a wheel position.
     */
    private int curValue;
    private onValueChangeListener listener;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_number_picker, container, false);
        initData(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The BottomDialog style, BOTTOM gravity and full width anchor the window to the bottom
        // edge, and outside taps cancel it; onResume later replaces the width and height.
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
     * Passed straight to the wheel's setRange as start, end and step. The number the wheel then
     * shows is what confirm reports until the wheel moves or setDefaultValue is called.
     */
    public void setValue(int start, int end, int step) {
        wheelView.setRange(start, end, step);
        curValue = wheelView.getCurrentItem();
    }

    /**
     * Overwrites the value setValue stored and moves the wheel to currentValue; it touches
     * wheelView, so it works only after onCreateView has run.
     */
    public void setDefaultValue(int currentValue) {
        this.curValue = currentValue;
        wheelView.setDefaultValue(currentValue);
    }

    /**
     * mTvTitle and mTvUnit are found in initData, so this too must wait for onCreateView.
     */
    public void setTitle(String title, String unit){
        mTvTitle.setText(title);
        mTvUnit.setText(unit);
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
        // A color of 0 is fully transparent, which removes the default window background; the
        // animation style covers showing and hiding.
        window.setBackgroundDrawable(new ColorDrawable(0));
        final WindowManager.LayoutParams params = window.getAttributes();
        params.windowAnimations = R.style.BottomInAndOutStyle;
        // The size comes from the real screen size: a 1080 by 2340 screen gives 972 by 1090, since
        // 2340 × 0.466 = 1090.44 and the cast truncates it.
        window.setLayout((int) (ScreenUtil.getRealWidth() * 0.9), (int) (ScreenUtil.getRealHeight() * 0.466));
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // tv_add is the confirm button: it hands curValue to the listener before dismissing, so
        // setListener must have been called. Closing through tv_cancel or an outside tap reports
        // nothing.
        switch (v.getId()) {
            case R.id.tv_add:
                listener.getValue(curValue);
                NumberPickerDialog.this.dismiss();
                break;
            case R.id.tv_cancel:
                NumberPickerDialog.this.dismiss();
                break;
        }
    }

    /**
     * Receives the picked number itself, not a wheel index.
     */
    public interface onValueChangeListener {
        void getValue(int value);
    }

    private void initData(View view) {
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvOk = (TextView) view.findViewById(R.id.tv_add);
        wheelView = (NumberWheelView) view.findViewById(R.id.wheel_view);
        mTvTitle = (TextView) view.findViewById(R.id.title);
        mTvUnit = (TextView) view.findViewById(R.id.tv_unit);

        mTvCancel.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        // Only onWheelSelected does any work: it copies the item the wheel settled on into
        // curValue, cast to int, so curValue holds the shown number rather than the position.
        wheelView.setOnWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onWheelScrollStateChanged(WheelView view, int state) {

            }

            @Override
            public void onWheelScrolled(WheelView view, int offset) {

            }

            @Override
            public void onWheelSelected(WheelView view, int position) {
                curValue = (int) view.getCurrentItem();
            }

            @Override
            public void onWheelLoopFinished(WheelView view) {

            }
        });
    }
}
