/*
 * One callback that receives the map's new scale factor as a float.
 */
package com.lib.common.map.interfaces;

/**地图缩放*/
public interface MapScaleListener {
    void onScale(float scale);
}
