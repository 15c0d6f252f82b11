/*
 * Draws a horizontal bar whose filled part grows from the left in proportion to currProgress over
 * maxProgress, with optional icon bitmaps at each end, and lets a finger drag pick a whole-number
 * progress. onLayout records the size that drawing and touch handling read, and onDraw builds the
 * background rect that verifyClick tests, so a draw must come before the first touch. onTouchEvent
 * turns drag positions into progress through updateProgress and reports the value to
 * ProgressChangedListener when the finger lifts. setProgress clamps and notifies, while
 * setShowProgress clamps and redraws only.
 */
package com.lib.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lib.common.R;

public class SeekBarView extends View {
    /**
     * View size in pixels, refreshed on every layout; each button is a square whose side equals
     * the view height.
     */
    private int buttonW;
    private int buttonH;
    private int width;
    private int height;

    private Context context;
    /**
     * 按钮内边距
     */
    private int buttonPadding = 1;
    private RectF rightRectF;
    private RectF leftRectF;
    /**
     * 进度条圆角
     */
    private float radius;
    private RectF bgRect;

    /**
     * 框框宽度
     */
    private int frameWidth = 8;
    /**
     * 是否显示框框
     */
    private boolean enableFrame = false;
    /**
     * 是否显示按钮
     */
    private boolean enableButton = false;
    /**
     * 当前进度
     */
    private int currProgress = 0;
    /**
     * 最大进度
     */
    private int maxProgress = 5;
    /**
     * 最小进度
     */
    private int minProgress = 1;
    /**
     * 进度 框颜色
     */
    private int progressColor;

    /**
     * 进度条背景颜色
     */
    private int progressBackground;
    /**
     * 按下时的y
     */
    private float downY;
    /**
     * 按下时的x
     */
    private float downX;
    //手指移动X最大距离
    private float shakeMaxX;
    //手指移动Y最大距离
    private float shakeMaxY;
    /**
     * 点击时间
     */
    private long clickStartTime;
    /**
     * 是否有效点击
     */
    private boolean isValidClick;
    /**
     * 是否点击了按钮
     */
    private boolean isButtonClick;
    /**
     * 是否可控制，默认可点击
     */
    private boolean touchAble = true;
    private OnButtonClickListener onButtonClickListener;
    private ProgressChangedListener progressChangedListener;
    private Paint paint;
    /**
     * 左边图标
     */
    private int iconLeft;
    /**
     * 右边图标
     */
    private int iconRight;
    /**
     * 步进值
     */
    private int step = 25;

    public SeekBarView(Context context) {
        this(context, null);
    }

    public SeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
        buttonH = height;
        buttonW = height;
    }


    /**
     * Reads the SeekBar style attributes; maxProgress defaults to 5 and minProgress to 0,
     * replacing the field initializer of 1.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SeekBar);
        int progressColor = typedArray.getColor(R.styleable.SeekBar_progressColor, Color.WHITE);
        this.progressBackground = typedArray.getColor(R.styleable.SeekBar_progressBackground, Color.WHITE);
        this.progressColor = progressColor == Color.WHITE ? Color.WHITE : progressColor;
        this.radius = typedArray.getDimension(R.styleable.SeekBar_radius, 5);
        this.maxProgress = typedArray.getInt(R.styleable.SeekBar_maxProgress, 5);
        this.minProgress = typedArray.getInt(R.styleable.SeekBar_minProgress, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Icons are resource ids with -1 meaning none; enableButton turns on when at least one is
        // given.
        iconLeft = typedArray.getInt(R.styleable.SeekBar_iconLeft, -1);
        iconRight = typedArray.getInt(R.styleable.SeekBar_iconRight, -1);
        enableButton = iconLeft != -1 || iconRight != -1;
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //进度条背景
        PorterDuff.Mode SrcMode = PorterDuff.Mode.SRC;
        paint.setXfermode(new PorterDuffXfermode(SrcMode));
        paint.setStyle(Paint.Style.FILL);
        // White is the attribute default, so an unset or white background falls back to the fixed
        // color below.
        if (progressBackground != Color.WHITE) {
            paint.setColor(progressBackground);
        } else {
            paint.setColor(Color.parseColor("#f5f4f7"));
        }
        // Created once and cached with left at width and right at 0; later size changes do not
        // resize it, and verifyClick reads its edges.
        if (bgRect == null) {
            bgRect = new RectF(width, 0, 0, height);
        }
        canvas.drawRoundRect(bgRect, radius, radius, paint);
        // DST_OVER places the 1px frame stroke beneath what is already drawn, so it shows only
        // where the canvas is still transparent.
        if (enableFrame) {
            PorterDuff.Mode DST_OVERMode = PorterDuff.Mode.DST_OVER;
            paint.setXfermode(new PorterDuffXfermode(DST_OVERMode));
            paint.setColor(Color.parseColor("#66BDEC"));
            paint.setStrokeWidth(1);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(bgRect, radius, radius, paint);
        }

        //颜色重叠
        PorterDuff.Mode SRC_ATOPMode = PorterDuff.Mode.SRC_ATOP;
        // SRC_ATOP paints only where pixels already exist, so the progress fill is clipped to the
        // rounded background.
        paint.setXfermode(new PorterDuffXfermode(SRC_ATOPMode));
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(new RectF(0, 0, getProgressTop(), height), radius, radius, paint);

        if (enableButton) {
            PorterDuff.Mode SRC_OVERMode = PorterDuff.Mode.SRC_OVER;
            paint.setXfermode(new PorterDuffXfermode(SRC_OVERMode));
            if (iconLeft != -1) {
                if (leftRectF == null) {
                    leftRectF =
                            new RectF(20, 10,
                                    buttonW + buttonPadding + 10, height - 10);
                }

                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), iconLeft), null, leftRectF, paint);
            }

            if (iconRight != -1) {
                if (rightRectF == null) {
                    rightRectF = new RectF(width - buttonPadding - buttonW, buttonPadding, width - buttonPadding, height - buttonPadding);
                }
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), iconRight), null, rightRectF, paint);
            }

        }

    }

    private float getProgressTop() {
        // Float division keeps fractional widths; for example progress 2 of 5 on a 210px view
        // fills 84px.
        return ((float) currProgress) / maxProgress * width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                clickStartTime = System.currentTimeMillis();
                // Only presses inside the background rect with touchAble set count; returning
                // false means the view gets no further events of this gesture.
                isValidClick = verifyClick(downX, downY);
                isButtonClick = isClickButton(downX, downY);

                return isValidClick;

            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                shakeMaxX = Math.abs(endX - downX);
                shakeMaxY = Math.abs(endY - downY);
                // Drags that began on an icon button never change the progress.
                if (isValidClick && !isButtonClick) {
                    updateProgress(event.getX(), event.getY());
                }
                return isValidClick;
            case MotionEvent.ACTION_UP:
                // The listener hears the value once per gesture, not on each move; a tap without
                // movement also reports the current, unchanged value.
                if (isValidClick && !isButtonClick) {
                    if (progressChangedListener != null) {
                        progressChangedListener.onChanged(currProgress);
                    }
                }
                isButtonClick = false;
                isValidClick = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 判断是否点击到按钮
     */
    private boolean isClickButton(float x, float y) {
        // True only when both icon rects exist, which onDraw creates only when both icons are set;
        // with a single icon no press counts as a button press.
        return leftRectF != null && rightRectF != null &&
                (leftRectF.contains(x, y) || rightRectF.contains(x, y));
    }

    /**
     * 检查是否为有效点击
     */
    private boolean verifyClick(float x, float y) {
        // With bgRect's left at width and right at 0, this accepts 0 <= x <= width and 0 <= y <=
        // height.
        return touchAble && !(x > bgRect.left || x < bgRect.right
                || y < bgRect.top || y > bgRect.bottom);
    }

    private void updateProgress(float currentX, float currentY) {
        // Shift by the padding and clamp into 0 to totalWidth, so the computed progress can never
        // exceed maxProgress.
        currentX = currentX - buttonPadding;
        if (currentX < 0) {
            currentX = 0;
        } else if (currentX > totalWidth()) {
            currentX = totalWidth();
        }
        // Truncating cast: width 210 gives totalWidth 208, and with max 5 a touch at x 105 gives
        // 104 / 208 * 5 = 2.5, so progress 2.
        currProgress = (int) (currentX / totalWidth() * maxProgress);
        if (currProgress < minProgress) {
            currProgress = minProgress;
        }
        postInvalidate();
    }

    private float totalWidth() {
        return width - buttonPadding * 2.0f;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // These setters do not re-clamp the current progress or redraw; new bounds apply on the
        // next setProgress or drag.
        this.maxProgress = maxProgress;
    }

    public int getMinProgress() {
        return minProgress;
    }

    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    public int getProgress() {
        return currProgress;
    }


    public void setProgress(int progress) {
        setProgress(progress, true);
    }

    /**
     * 设置按钮点击事件
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setProgressChangedListener(ProgressChangedListener listener) {
        this.progressChangedListener = listener;
    }

    /**
     * 仅仅改变视图显示
     */
    public void setShowProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean isNotify) {
        // The lower bound is applied first, so if minProgress exceeds maxProgress the result is
        // maxProgress; with 0 to 5, 7 becomes 5 and -2 becomes 0.
        if (progress < minProgress) {
            progress = minProgress;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        currProgress = progress;
        postInvalidate();
        if (isNotify && progressChangedListener != null) {
            progressChangedListener.onChanged(currProgress);
        }
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Called from setProgress and at the end of a drag, always with the clamped progress.
     */
    public interface ProgressChangedListener {
        void onChanged(int progress);
    }

    public interface OnButtonClickListener {
        /**
         * 按钮被点击时回调
         *
         * @param view             点击按钮所在的滑动条
         * @param isLeftButtonView 是否是左侧按钮
         */
        void onClick(SeekBarView view, boolean isLeftButtonView);
    }
}
