// Stand-in for the IoT platform SDK (not served by any registry): the app context and its language.
package com.calverex.smart.android.common.utils;

import android.content.Context;

import com.calverex.smart.android.base.ThingSmartSdk;

import java.util.Locale;

public final class ThingUtil {
    private ThingUtil() {
    }

    public static Context getSystemApp() {
        return ThingSmartSdk.getApplication();
    }

    /** The language of the context's configuration ("en", "zh", ...). */
    public static String getLang(Context context) {
        Locale l = context == null ? Locale.getDefault() : context.getResources().getConfiguration().getLocales().get(0);
        return l.getLanguage();
    }
}
