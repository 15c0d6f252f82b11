/*
 * Callback that is handed a raw MotionEvent from the round menu.
 */
package com.hd.poolmr.widget.roundmenu.Interface;

import android.view.MotionEvent;

public interface OnMenuTouchListener {
    void OnTouch(MotionEvent event);
}
