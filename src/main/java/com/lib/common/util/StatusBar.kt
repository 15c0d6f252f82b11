/*
 * Lets an activity's content draw under a transparent or translucent status bar and chooses light
 * or dark icons by setting system UI flags on the decor view. Both methods replace
 * systemUiVisibility as a whole rather than adding bits to it, so whichever one runs last decides
 * every flag.
 */
package com.lib.common.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

class StatusBar {

    companion object {

        @JvmStatic
        fun fullScreen(activity: Activity, blackSBText: Boolean) {
            // 设备版本是否不低于Android 4.4
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) return

            val window: Window = activity.window
            // On API 21 and up, the layout flags extend the content behind the bar.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets the transparent statusBarColor take
            // effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val decorView = window.decorView
                var option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                if (blackSBText) option = option or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                decorView.systemUiVisibility = option
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            } else {
                // On API 19 and 20 only a translucent bar is available, so blackSBText is ignored.
                val attributes = window.attributes
                val flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                attributes.flags = attributes.flags or flagTranslucentStatus
                window.attributes = attributes
            }
        }

        /**
         * true gives dark icons but drops LAYOUT_STABLE; false clears the light flag.
         */
        @JvmStatic
        fun setNativeLightStatusBar(activity: Activity, dark: Boolean) {
            val decorView = activity.window.decorView
            if (dark) {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }

    }

}
