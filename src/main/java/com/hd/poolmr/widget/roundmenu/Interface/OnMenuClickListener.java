/*
 * Callback for a round menu item click, with an optional cancel hook.
 */
package com.hd.poolmr.widget.roundmenu.Interface;

public interface OnMenuClickListener {
    void OnMenuClick(int position);
    default void onCancelClick(){}
}
