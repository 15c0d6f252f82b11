/*
 * Keeps the dark toast style but lets a message wrap over at most 20 lines.
 */
package com.hd.poolmr.widget;

import com.hjq.toast.style.ToastBlackStyle;

/**
 *    desc   : 深色样式的 Toast
 */
public class MyToastBlackStyle extends ToastBlackStyle {

    @Override
    public int getMaxLines() {
        return 20;
    }
}
