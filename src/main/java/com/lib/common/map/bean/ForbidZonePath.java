/*
 * Pairs a forbidden-zone mode number with an Android graphics Path holding its shape.
 */
package com.lib.common.map.bean;

import android.graphics.Path;

public class ForbidZonePath {

    public int forbidMode; //禁区模式
    public Path path;

    public ForbidZonePath(int forbidMode, Path path) {
        this.forbidMode = forbidMode;
        this.path = path;
    }
}
