/*
 * Adds a top gap of space pixels above every RecyclerView item, optionally giving the first item
 * none so the list starts flush.
 */
package com.lib.common.ui.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    /**
     * 头部Item是否忽略
     */
    private boolean isIgnoreStartPosition;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    public SpaceItemDecoration(int space, boolean ignoreStartPosition) {
        this.space = space;
        this.isIgnoreStartPosition = ignoreStartPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Views with no layout position (NO_POSITION) leave outRect untouched.
        int itemPosition = parent.getChildLayoutPosition(view);
        // 如果是0，并且允许去掉
        if (0 == itemPosition && isIgnoreStartPosition) {
            outRect.top = 0;
            return;
        }
        if (itemPosition != RecyclerView.NO_POSITION) {
            outRect.top = space;
        }
    }
}
