// Stand-in for AndroidPicker 4.x WheelView (com.github.gzuliyujiang.wheelview, not served by any
// registry): a wheel of whole numbers.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class NumberWheelView extends WheelView {

    public NumberWheelView(Context context) {
        super(context);
    }

    public NumberWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The numbers start, start + step, ... up to end (counting down when end is below start). */
    public void setRange(int start, int end, int step) {
        int stride = Math.max(1, Math.abs(step));
        List<Integer> numbers = new ArrayList<>();
        if (start <= end) {
            for (int i = start; i <= end; i += stride) {
                numbers.add(i);
            }
        } else {
            for (int i = start; i >= end; i -= stride) {
                numbers.add(i);
            }
        }
        setData(numbers);
    }
}
