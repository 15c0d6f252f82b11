// Stand-in for the IoT platform SDK (not served by any registry): the SDK's global key/value store, kept
// in the SharedPreferences file "calverex_mmkv".
package com.calverex.smart.android.base.mmkv.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calverex.smart.android.base.ThingSmartSdk;

public final class GlobalMMKVManager {
    private static GlobalMMKVManager sManager;

    private GlobalMMKVManager() {
    }

    public static synchronized GlobalMMKVManager getMMKVManager() {
        if (sManager == null) {
            sManager = new GlobalMMKVManager();
        }
        return sManager;
    }

    private SharedPreferences prefs() {
        Context c = ThingSmartSdk.getApplication();
        return c == null ? null : c.getSharedPreferences("calverex_mmkv", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean def) {
        SharedPreferences p = prefs();
        return p == null ? def : p.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences p = prefs();
        if (p != null) {
            p.edit().putBoolean(key, value).apply();
        }
    }
}
