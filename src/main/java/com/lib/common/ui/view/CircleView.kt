/*
 * Draws a filled circle in the app colour, centred in the view and sized to its shorter side.
 */
package com.lib.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.lib.common.R

class CircleView: View {
    private var paint: Paint? = null
    constructor(context: Context) : this(context, null){}
    constructor(context: Context, attributeSet: AttributeSet?): this(context, attributeSet, 0){}
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int): super(context, attributeSet, defStyleAttr){
        init()
    }
    /**
     * The other constructors chain to the three-argument one that calls this, so paint is set
     * before any draw.
     */
    fun init(){
        paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint!!.color = context.getColor(R.color.app_color)
    }
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Integer division, for example a 101 by 60 view gives radius 30 centred at (50, 30).
        val radius = width.coerceAtMost(height)/2
        canvas?.drawCircle((width/2).toFloat(), (height/2).toFloat(), radius.toFloat(), paint!!)
    }
}
