/*
 * Reports the coordinates where a touch on the map starts and ends.
 */
package com.lib.common.map.interfaces;

/**地图触摸事件*/
public interface MapTouchListener {
    void onMapTouchDown(float x, float y);

    void onMapTouchUp(float x, float y);
}
