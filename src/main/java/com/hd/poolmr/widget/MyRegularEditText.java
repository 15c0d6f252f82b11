/*
 * An edit field that swaps its text color, hint color and background drawable when it gains or
 * loses focus, and draws its glyphs slightly heavier than the plain widget. Each of the three
 * constructors calls super and then installs the same focus listener, so the swap works whether
 * the view is built in code or inflated from XML. The heavier drawing is set up in onDraw and
 * applies to every frame.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hd.poolmr.R;

/**
 * 常规样式
 */
public class MyRegularEditText extends androidx.appcompat.widget.AppCompatEditText {

    public MyRegularEditText(Context context) {
        super(context);

        // Gaining focus picks the shape_f1f4f5_r29 background with the first color for text and
        // hint; losing focus picks shape_white_r29 with the second color. The listener fires only
        // on a focus change, so the look before the first focus comes from XML or theme
        // attributes.
        setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                setTextColor(Color.parseColor("#2C3335"));
                setHintTextColor(Color.parseColor("#2C3335"));
                setBackground(getResources().getDrawable(R.drawable.shape_f1f4f5_r29));

            }else {
                setTextColor(Color.parseColor("#FFFFFF"));
                setHintTextColor(Color.parseColor("#FFFFFF"));

                setBackground(getResources().getDrawable(R.drawable.shape_white_r29));
            }
        });
    }

    public MyRegularEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                setTextColor(Color.parseColor("#2C3335"));
                setHintTextColor(Color.parseColor("#2C3335"));

                setBackground(getResources().getDrawable(R.drawable.shape_f1f4f5_r29));

            }else {
                setTextColor(Color.parseColor("#FFFFFF"));
                setHintTextColor(Color.parseColor("#FFFFFF"));

                setBackground(getResources().getDrawable(R.drawable.shape_white_r29));
            }
        });
    }

    public MyRegularEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                setTextColor(Color.parseColor("#2C3335"));
                setHintTextColor(Color.parseColor("#2C3335"));

                setBackground(getResources().getDrawable(R.drawable.shape_f1f4f5_r29));

            }else {
                setTextColor(Color.parseColor("#FFFFFF"));
                setHintTextColor(Color.parseColor("#FFFFFF"));

                setBackground(getResources().getDrawable(R.drawable.shape_white_r29));
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The paint is changed before super.onDraw so the text drawn in this frame already uses
        // it: FILL_AND_STROKE with a 0.7 pixel stroke widens each glyph outline.
        TextPaint paint = getPaint();
        paint.setStrokeWidth(0.7f);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        super.onDraw(canvas);
    }



}
