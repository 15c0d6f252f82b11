/*
 * Lists the fully qualified class names of the common, R200, WDS and GX application components as
 * strings, in a fixed order.
 */
package com.lib.common.constant;

public class AppConfig {
    private static final String LIB_COMMON = "com.lib.common.CommonApp";
    private static final String LIB_R200 = "com.lib.r200.R200App";
    private static final String LIB_WDS = "com.lib.wds.WdsApp";
    private static final String LIB_GX = "com.lib.gx.GxApp";

    public static final String[] APP_COMPONENTS = new String[]{
            LIB_COMMON,
            LIB_R200,
            LIB_WDS,
            LIB_GX
    };
}
