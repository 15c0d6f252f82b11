/*
 * A RelativeLayout that repositions itself once, on its first dispatchDraw, so that it is centred
 * horizontally on the X it had before that draw. It first sets X to 241. For left-to-right locales
 * it then moves itself with setX, pulls left by any overflow past the right screen edge, and
 * reports that overflow to a TranslateListener. For right-to-left locales it sets marginStart in
 * its layout params instead. Only the first frame's children are drawn through the translated
 * canvas; later frames go straight to super.
 */
package com.lib.common.map.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

public class DrawRelativeLayout extends RelativeLayout {

    private Paint paint;
    private Paint trianglePaint;

    /**
     * Guards the one-time repositioning and is cleared at the end of the first pass.
     */
    private volatile boolean isFirst = true;
    int measuredHeight;
    int measuredWidth;
    float distance;

    private TranslateListener listener;

    public DrawRelativeLayout(Context context) {
        super(context);
        init();
    }

    public DrawRelativeLayout(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        init();
    }

    public DrawRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet,defStyleAttr);
        init();
    }

    public DrawRelativeLayout(Context context, AttributeSet attributeSet,int defStyleAttr,int defStyleRes){
        super(context, attributeSet, defStyleAttr,defStyleRes);
        init();
    }

    private void init(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeJoin(Paint.Join.ROUND);

        trianglePaint = new Paint();
        trianglePaint.setAntiAlias(true);
        trianglePaint.setColor(Color.RED);
        trianglePaint.setTextAlign(Paint.Align.CENTER);
        trianglePaint.setStrokeWidth(2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Measured sizes are cached after every layout pass in package-visible fields.
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (isFirst) {
            // Read before setX(241); every later offset is computed from this earlier value.
            final float x = getX();
            float wantX = 241;
            setX(wantX);
            int measuredWidth = getMeasuredWidth();
            int width = getWidth();
            int left = getLeft();
            int height = getMeasuredHeight();
            final int width1 = getResources().getDisplayMetrics().widthPixels;

            Locale locale = getContext().getResources().getConfiguration().locale;
            //从右往左布局
            if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
                float translate;
                float marginStart;
                // Both branches compute the same values. Since distance = x + w/2 - screen width,
                // marginStart reduces to screen width - 2*(w/2), so a 1080 px screen and a 200 px
                // width give 880.
                if (x + measuredWidth/2 - width1 > width1) {
                    distance = x + measuredWidth/2 - width1;
                    translate = (getWidth() - measuredWidth) / 2 - distance / 2;
                    marginStart = x - measuredWidth/2 - distance;
                    lp.setMarginEnd(-1);
                    setLayoutParams(lp);
                } else {
                    distance = x + measuredWidth/2 - width1;
                    translate = (getWidth() - measuredWidth) / 2 - distance / 2;
                    marginStart = x -  measuredWidth/2 - distance;
                    lp.setMarginEnd(-1);
                }
                canvas.translate(translate, 0);
                lp.setMarginStart((int)(marginStart));
                setLayoutParams(lp);
            } else {
                float translate;
                float afterX;
                // Overflow test: a layout centred on x would pass the right screen edge. With a
                // 1080 px screen, x 1000 and width 200, distance is 20 and afterX is 880, so the
                // right edge lands at 1080 and the listener gets (20, 200).
                if (x + measuredWidth/2 - width1 > 0) {
                    distance = x + measuredWidth/2 - width1;
                    translate = (getWidth() - measuredWidth) / 2 - distance / 2;
                    afterX = x - measuredWidth/2 - distance;
                    if (listener != null) {
                        listener.translateLeft(distance,measuredWidth);
                    }
                    setLeft(-1);
                } else {
                    // No overflow: the layout is centred on x, so x 500 and width 200 give afterX
                    // 400. The canvas shift is half the gap between the laid-out and measured
                    // widths.
                    translate = (getWidth() - measuredWidth) / 2;
                    afterX = x -  measuredWidth/2 ;
                }
                canvas.translate(translate,0);
                setX(afterX);
            }
            canvas.save();

            isFirst = false;
        }

        super.dispatchDraw(canvas);
    }

    /**
     * translateLeft receives the overflow distance in pixels and the measured width when the
     * layout pulls itself left.
     */
    public interface TranslateListener {

        void translateLeft(float moveDistance, int targetWidth);

        void translateRight(float moveDistance, int targetWidth);

    }

    public void setTranslateListener(TranslateListener listener) {
        this.listener = listener;
    }

}
