/*
 * Sets an image resource on an ImageView and tints it with a color state list. The default is
 * app_color; the second overload takes a given color resource instead.
 */
package com.lib.common.util

import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.lib.common.R

class TintUtil {
    companion object {

        @JvmStatic
        fun setImageResource(imgView: ImageView, resId: Int) {
            imgView.setImageResource(resId)
            // mutate gives this drawable its own state, so the tint does not reach other users of
            // the resource. The result is set back because wrap may return a new object.
            val drawable = DrawableCompat.wrap(imgView.drawable).mutate()
            val colorStateList = imgView.resources.getColorStateList(R.color.app_color)
            DrawableCompat.setTintList(drawable, colorStateList)
            imgView.setImageDrawable(drawable)
        }

        @JvmStatic
        fun setImageResource(imgView: ImageView, resId: Int, colorId: Int) {
            imgView.setImageResource(resId)
            val drawable = DrawableCompat.wrap(imgView.drawable).mutate()
            val colorStateList = imgView.resources.getColorStateList(colorId)
            DrawableCompat.setTintList(drawable, colorStateList)
            imgView.setImageDrawable(drawable)
        }

    }
}
