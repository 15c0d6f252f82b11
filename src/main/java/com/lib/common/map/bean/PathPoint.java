package com.lib.common.map.bean;

/**
 * One point of a cleaning path in map units; type 1 and 2 start a new stroke.
 */
public class PathPoint {
    public float x;
    public float y;
    public int type;
}
