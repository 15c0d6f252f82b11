/*
 * A TextView that first paints a filled app-coloured disc with a white label from setSerial, then
 * lets TextView draw its own content over them. setSerial stores the label and invalidates, so
 * onDraw reads the new value on the next frame.
 */
package com.lib.common.map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lib.common.R;

public class ArrowCircleView extends TextView {

    private Paint circlePaint;
    private TextPaint textPaint;
    private String serial;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
        invalidate();
    }

    public ArrowCircleView(Context context) {
        super(context);
        init();
    }

    public ArrowCircleView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        init();
    }

    public ArrowCircleView(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet,defStyleAttr);
        init();
    }

    public ArrowCircleView(Context context, AttributeSet attributeSet,int defStyleAttr,int defStyleRes){
        super(context, attributeSet, defStyleAttr,defStyleRes);
        init();
    }

    private void init(){
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getContext().getColor(R.color.app_color));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        // Size 30 is in raw pixels and is not scaled by screen density.
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }



    @Override
    protected void onDraw(Canvas canvas) {
        final String serial = getSerial();
        int yPoint = getHeight();
        int widthSpecSize = getWidth();
        getMeasuredHeight();

        // The radius is half the width, the disc's centre is (radius, height/2), and the label's
        // baseline sits at three quarters of the height. A 60 by 60 view gets a disc of radius 30
        // at (30,30), with text at y 45.
        int radius = widthSpecSize / 2;

        canvas.drawCircle(radius, yPoint / 2, radius,circlePaint);
        canvas.drawText(serial, radius,(yPoint * 3 )/ 4 ,textPaint);

        // Called last, so TextView's own drawing lands on top of the disc and the label.
        super.onDraw(canvas);
    }
}
