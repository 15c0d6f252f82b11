/*
 * Maps a theme name to the AppCompat default night mode for the whole app.
 */
package com.lib.common.family;

import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

public class ThemeHelper {
    public static final String DEFAULT_MODE = "default";
    public static final String DARK_MODE = "dark";
    public static final String LIGHT_MODE = "light";

    public static void applyTheme(String theme) {
        // A switch on a null string throws NullPointerException, so theme must not be null. Any
        // value other than "dark" or "light", including "default", takes the default branch.
        switch (theme) {
            case DARK_MODE:
               AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            case LIGHT_MODE:
               AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            default:
                // Following the system setting is used from Android 10 (API 29) on; older versions
                // use battery-saver-based dark mode.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                }else{
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                }
                break;
        }
    }
}
