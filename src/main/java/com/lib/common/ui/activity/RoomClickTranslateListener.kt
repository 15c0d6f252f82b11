/*
 * Moves the triangle image to follow the left offset reported by DrawRelativeLayout.
 */
package com.lib.common.ui.activity

import android.widget.ImageView
import android.widget.RelativeLayout
import com.lib.common.map.view.DrawRelativeLayout

class RoomClickTranslateListener(private val ivTriangle: ImageView) : DrawRelativeLayout.TranslateListener {

    override fun translateLeft(margin: Float, width: Int) {
        // The centering rule is removed so the start margin applies; margin 40 and width 30 give
        // 55.
        if (margin > 0) {
            val p = ivTriangle.layoutParams as RelativeLayout.LayoutParams
            p.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            p.marginStart = (margin + width / 2).toInt()
            p.topMargin = -2
            ivTriangle.layoutParams = p
        }
    }

    override fun translateRight(translation: Float, width: Int) {

    }
}
