/*
 * The card is painted in onDraw before super.onDraw, so the children are drawn on top of it. The
 * card fills the area inside the padding, and the shadow spreads out into the padding. Corner
 * radius and shadow size are fixed at 12 dp and 6 dp, converted with the screen density.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that draws a white card with a soft shadow behind its children. The padding leaves
 * room for the shadow round the card.
 */
public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mRadius;
    private final float mShadow;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mRadius = 12 * density;
        mShadow = 6 * density;
        mPaint.setColor(Color.WHITE);
        // The blur is 6 dp and is shifted down by a third of that (2 dp), in black at alpha 0x33.
        mPaint.setShadowLayer(mShadow, 0, mShadow / 3, 0x33000000);
        // Shadow layers are drawn in software only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Layouts skip onDraw by default; without this call the card would not be drawn.
        setWillNotDraw(false);
        int pad = (int) mShadow;
        // Padding set in the layout is kept; only all-zero padding is replaced, for example 12 px
        // on every side at density 2.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            setPadding(pad, pad, pad, pad);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // Nothing is drawn when the padding leaves no room for the card.
        if (mRect.width() > 0 && mRect.height() > 0) {
            canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        }
        super.onDraw(canvas);
    }
}
