/*
 * Shows its image clipped to a rounded rectangle the size of the view, with a thin white outline.
 * The corner radius is read once from layout attributes. Each draw strokes the outline path, then
 * clips to the same path before the normal image drawing.
 */
package com.lib.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lib.common.R

class RoundImageView: AppCompatImageView {
    /**圆角大小的Dp可通过属性配置*/
    private var cornerRadius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr){
        init(attributeSet)
    }

    fun init(attrs: AttributeSet?){
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        // getDimension returns pixels scaled from the declared unit. An unset attribute gives 0
        // and square corners.
        cornerRadius = typedArray.getDimension(R.styleable.RoundImageView_cornerRadius, 0f)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            val width = this@RoundImageView.width.toFloat()
            val height = this@RoundImageView.height.toFloat()
            paint.color = Color.WHITE
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 2f
            // path is shared across draws, so it is reset before each shape so old rectangles do
            // not pile up.
            path.reset()
            val rect = RectF(0F, 0F, width, height)
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW)
            drawPath(path, paint)
            path.reset()
            val wrect = RectF(0F, 0F, width, height)
            path.addRoundRect(wrect, cornerRadius, cornerRadius, Path.Direction.CW)
            // Clipping after the stroke means the image draws only inside the shape and over the
            // outline's inner half.
            clipPath(path)
            super.onDraw(this)
        }
    }

}
