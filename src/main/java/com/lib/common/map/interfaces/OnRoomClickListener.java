/*
 * Reports a clicked room's id, its name, an add flag and the touch point.
 */
package com.lib.common.map.interfaces;

import android.graphics.PointF;

/**分区房间点击*/
public interface OnRoomClickListener {
    void OnRoomClick(int roomId, String roomName, boolean isAdd, PointF pointF);
}
