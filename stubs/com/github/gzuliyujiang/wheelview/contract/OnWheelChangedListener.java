// Stand-in for AndroidPicker 4.x WheelView (com.github.gzuliyujiang.wheelview, not served by any
// registry): told about a wheel's scrolling and selection.
package com.github.gzuliyujiang.wheelview.contract;

import com.github.gzuliyujiang.wheelview.widget.WheelView;

public interface OnWheelChangedListener {

    /** The wheel moved; offset is its scroll position in pixels. */
    void onWheelScrolled(WheelView view, int offset);

    /** The wheel came to rest on another item. */
    void onWheelSelected(WheelView view, int position);

    /** WheelView.SCROLL_STATE_IDLE, SCROLL_STATE_DRAGGING or SCROLL_STATE_SCROLLING. */
    void onWheelScrollStateChanged(WheelView view, int state);

    /** A cyclic wheel went round once (this wheel is never cyclic). */
    void onWheelLoopFinished(WheelView view);
}
