package com.hd.poolmr.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The widget switch with the "ask first" contract: a tap changes nothing itself but asks the
 * OnStateChangedListener, toggleToOn when the switch is off and toggleToOff when it is on; the
 * listener commits with toggleSwitch (or leaves it). setOpened shows a state reported by the
 * device. Without a listener a tap simply flips the switch. Not the same API as
 * com.hd.poolmr.widget.SwitchButton, whose look and touch handling it shares.
 */
public class SwitchButton extends com.hd.poolmr.widget.SwitchButton {

    private OnStateChangedListener mOnStateChangedListener;

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOpened(boolean opened) {
        setChecked(opened);
    }

    public void toggleSwitch(boolean open) {
        setChecked(open);
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mOnStateChangedListener = listener;
    }

    @Override
    protected void onTap() {
        if (mOnStateChangedListener == null) {
            setChecked(!isChecked());
        } else if (isChecked()) {
            mOnStateChangedListener.toggleToOff(this);
        } else {
            mOnStateChangedListener.toggleToOn(this);
        }
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchButton view);

        void toggleToOff(SwitchButton view);
    }
}
