// Stand-in for cn.dlc.commonlibrary (the developer's common library, not served by any registry):
// a small wrapper over one SharedPreferences file ("<package>_preferences", the app's default
// preferences), set up by init(Context).
package cn.dlc.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {

    private static PrefUtil sDefault;

    private final SharedPreferences mPref;

    private PrefUtil(SharedPreferences pref) {
        mPref = pref;
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sDefault = new PrefUtil(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE));
    }

    /** The instance made by init; init must have run. */
    public static PrefUtil getDefault() {
        if (sDefault == null) {
            throw new IllegalStateException("PrefUtil.init(Context) has not been called");
        }
        return sDefault;
    }

    public String getString(String key, String defValue) {
        return mPref.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return mPref.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return mPref.getLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPref.getBoolean(key, defValue);
    }

    public void saveString(String key, String value) {
        mPref.edit().putString(key, value).apply();
    }

    public void saveInt(String key, int value) {
        mPref.edit().putInt(key, value).apply();
    }

    public void saveLong(String key, long value) {
        mPref.edit().putLong(key, value).apply();
    }

    public void saveBoolean(String key, boolean value) {
        mPref.edit().putBoolean(key, value).apply();
    }

    /** An editor holding the value; the caller commits or applies it. */
    public SharedPreferences.Editor putString(String key, String value) {
        return mPref.edit().putString(key, value);
    }
}
