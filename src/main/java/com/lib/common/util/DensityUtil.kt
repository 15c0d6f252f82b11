/*
 * Converts between dp, sp and pixels using the display metrics of the given context.
 */
package com.lib.common.util

import android.content.Context
import android.util.TypedValue

class DensityUtil {
    companion object {
        /**
         * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
         */
        @JvmStatic
        fun dp2px(context: Context, dpVal: Float): Int {
            // applyDimension multiplies by density and toInt truncates, so 3 dp at density 1.5
            // gives 4.5 and returns 4.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.resources.displayMetrics
            )
                .toInt()
        }

        /**
         * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
         */
        @JvmStatic
        fun sp2px(context: Context, spVal: Float): Int {
            // Scales by scaledDensity, which includes the user's font size setting, and truncates
            // the same way.
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                spVal, context.resources.displayMetrics
            )
                .toInt()
        }


        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
         */
        @JvmStatic
        fun px2dp(context: Context, pxVal: Float): Float {
            // The result stays fractional with no rounding: 100 px at density 2.0 gives 50.0 dp.
            val scale = context.resources.displayMetrics.density
            return pxVal / scale
        }

        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
         */
        @JvmStatic
        fun px2sp(context: Context, pxVal: Float): Float {
            return pxVal / context.resources.displayMetrics.scaledDensity
        }
    }
}
