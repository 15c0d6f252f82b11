// Stand-in for hjq ToastUtils (com.hjq.toast, not served by any registry): how toasts look.
// Sizes are in dp, the text size in sp.
package com.hjq.toast;

public interface IToastStyle {

    int getGravity();

    int getXOffset();

    int getYOffset();

    int getBackgroundColor();

    int getCornerRadius();

    int getTextColor();

    float getTextSize();

    int getMaxLines();

    int getPaddingStart();

    int getPaddingTop();

    int getPaddingEnd();

    int getPaddingBottom();
}
