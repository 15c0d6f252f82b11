// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry):
// the part shared by headers and footers: a view the layout moves and tells about the pull.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    View getView();

    void setPrimaryColors(int... colors);

    /**
     * The pull changed. offset: how far it is open in pixels; height: its own height;
     * percent = offset / height (1 or more means releasing starts the refresh or load).
     */
    void onMoving(boolean isDragging, float percent, int offset, int height);

    /** The refresh or load started. */
    void onStartAnimator(RefreshLayout layout, int height);

    /** The refresh or load ended; returns how many ms to keep it open before closing. */
    int onFinish(RefreshLayout layout, boolean success);
}
