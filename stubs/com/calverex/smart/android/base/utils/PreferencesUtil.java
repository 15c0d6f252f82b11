// Stand-in for the IoT platform SDK (not served by any registry): the SDK's own key/value settings, kept
// in the SharedPreferences file "calverex_sdk_prefs".
package com.calverex.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.base.ThingSmartSdk;

public final class PreferencesUtil {
    private PreferencesUtil() {
    }

    private static SharedPreferences prefs() {
        Context c = ThingSmartSdk.getApplication();
        return c == null ? null : c.getSharedPreferences("calverex_sdk_prefs", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        SharedPreferences p = prefs();
        return p == null ? null : p.getString(key, null);
    }

    public static void set(String key, String value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putString(key, value).apply();
        }
    }
}
