/*
 * An Android image view that draws a movable, resizable and rotatable box over a map. The box is
 * either a thin bar (isWall) or a rectangular area tinted by forbidType, with delete, rotate and
 * resize icons in three corners, a size label and an optional title. onTouchEvent uses checkMode
 * to sort each ACTION_DOWN into corner, inside or outside; inside drags move the view through its
 * translation, and corner touches go to moveByPoint, which deletes, rotates or resizes.
 * mCoverWidth, mCoverHeight, mDegree and translationX/Y are the state that drawing, layout params
 * and getViewPosition all read. setMapViewSize must run before the first draw with icons shown and
 * before any resize.
 */
package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.MapUtils;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

public class LSLaserForbidView extends AppCompatImageView {
    private float wallWidth = 363.0F; //默认墙体长度
    /**
     * Side length in pixels of each corner icon; getCoverWidth, getCoverHeight and getViewPosition
     * also subtract it from the view size, where it equals the two 24-pixel frame paddings
     * together.
     */
    private static final int mDrawableWidth = 48;
    /**
     * Inset in pixels between the view edge and the drawn box on every side. It is public and
     * mutable, so changing it shifts every rectangle drawn and every corner computeRect produces.
     */
    public static float DEFAULT_FRAME_PADDING = 24.0F; //墙体左右上下距离父布局距离
    private float minWallWidthMeter = 0.0F; //墙体最小长度(米)
    private boolean isScaleForbidText;  //是否弹窗中的画框
    private int forbidType; //禁区类型
    private boolean isMovedWall = false;// 是否移动过
    private Paint mPaint; //绘图画笔
    private RectF mRectF;

    /**
     * Full view size in pixels, with frame padding and icon area included; the drawn box, the size
     * label, the layout params and getViewPosition all derive from it.
     */
    private float mCoverWidth;//虚拟墙宽度
    private float mCoverHeight;
    /**
     * Starting view size in pixels; init switches both values to 387 by 155 once isWall is already
     * true.
     */
    private int ORI_WIDTH = 233;
    private int ORI_HEIGHT = 233;
    /**
     * Raw-pixel distance from the ACTION_DOWN point beyond which a touch counts as a drag and the
     * pending long press is cancelled.
     */
    private static final int TOUCH_SLOP = 3;
    /**
     * Half-size in pixels of the square hit zone that nearbyPoint places around each view corner.
     */
    private static final int ACCURACY = 60;
    private float viewWidth = 0.0f;//容器宽度
    private float viewHeight = 0.0f;//容器高度
    /**
     * Touch modes chosen by checkMode on each ACTION_DOWN and held in MODE until the next down;
     * MODE starts at 0, which matches none of them.
     */
    private static final int MODE_POINT = 0XCC;//点模式
    private static final int MODE_INSIDE = 0XBB;//图层内模式
    private static final int MODE_OUTSIDE = 0XAA;//图层外区域

    private static final int MODE_ILLEGAL = 0XDD; //非法模式
    private boolean isWall = false; //是否是虚拟墙
    private Drawable removeDrawable, rotateDrawable, controlDrawable;//图标
    private OnEventListener onEventListener;
    private LSLaserForbidView.OnLongClickListener onLongClickListener;

    private boolean canMove = true; //是否可以移动画框
    private boolean showImg = true; //是否显示图标
    private float paddingHeight = 50;//高度上下padding
    /**
     * Corner hit by the last nearbyPoint call: 0 top-left delete, 1 top-right rotate, 2
     * bottom-left no action, 3 bottom-right resize, 100 none.
     */
    private int pointPosition; //触摸的角点位置
    /**
     * Box corners rotated by mDegree about the padded box centre, refreshed by computeRect on init
     * and on every touch up.
     */
    private Point mLTPoint, mRTPoint;
    private Point mLBPoint, mRBPoint;
    private Point viewCenterPoint;
    private Handler mHandler = new Handler();
    private int MODE = 0;

    //图层参数
    private float moveX;
    private float moveY;
    /**
     * Raw screen position of the previous move (or of the down), so each ACTION_MOVE adds only the
     * new delta to the translation.
     */
    private float actionX;
    private float actionY;
    private float actionSX;
    private float actionSY;
    private float scaleX;
    private float scaleY;
    /**
     * Raw position of ACTION_DOWN, used only for the slop test during moves.
     */
    private float clickX;
    private float clickY;
    /**
     * Divisor from view pixels to map units in the size label; it must be non-zero before a draw
     * with icons shown.
     */
    private float mMultiple; //当前地图和实际地图的比例
    /**
     * 地图数据相关参数
     */
    private VisualMapBean mLaserMapBean;
    public List<List<Integer>> vertexs;
    /**
     * Rotation in degrees handed to setRotation; rotatingView adds each step to it and setViewData
     * replaces it.
     */
    public float mDegree = 0.0f; //虚拟墙旋转角度
    /**
     * 虚拟墙中心点
     */
    private PointF mCenterPoint = new PointF();
    /**
     * 当前触摸事件获取到的坐标值
     */
    private PointF mCurMovePointF = new PointF();
    /**
     * 前一次触摸事件获取到的坐标值
     */
    private PointF mPreMovePointF = new PointF();

    private String title;//文本
    private String newTitle; //修改后的文本
    private String titleSub; //切割文本
    Timer timer;
    /**
     * Mirrors the value last passed to setTranslationX/Y; drags add to it and getViewPosition adds
     * it to the pivot to reach parent coordinates.
     */
    private float translationX;
    private float translationY;
    /**
     * Built only by the (Context, boolean) constructor; posted 1000 ms after an inside touch down,
     * and removed by a drag past TOUCH_SLOP or by up/cancel.
     */
    private Runnable mLongPressRunnable;

    private int mLastMotionX, mLastMotionY;//最后动作的坐标

    private boolean isMoved;
    boolean isLongClickModule = false;
    private float relativeX; //位置的ｘ
    private float relativeY; //位置的Y
    private float wallWidthMeter = 0.0f; //虚拟墙的长度(米)

    /**
     * Both chained constructors also run init, so with this constructor init runs three times and
     * only the last run sees isWall, which is when the 387 by 155 wall starting size takes effect.
     */
    public LSLaserForbidView(Context context, boolean isWall) {
        this(context, null);
        this.isWall = isWall;
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                if (null != onLongClickListener) {
                    onLongClickListener.onLongClick();
                    LogUtil.e("moveByPoint:", "XY" + translationX + "---" + translationY);
                }
            }

        };
        init();
    }

    /**
     * init runs here after the three-argument constructor already ran it, so paint, drawables and
     * corners are built a second time.
     */
    public LSLaserForbidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public LSLaserForbidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Resets position, paint, icons and size from ORI_WIDTH and ORI_HEIGHT. The horizontal start
     * is half the ScreenUtil real width minus half ORI_WIDTH (116 for 233, by integer division),
     * and the vertical start is fixed at 500.
     */
    private void init() {
        translationX = ScreenUtil.getRealWidth() / 2 - ORI_WIDTH / 2;
        translationY = 500;
        setTranslationX(translationX); //根据手机长宽设置某个图层的位置
        setTranslationY(translationY);
        // This is false on the first two runs from the boolean constructor, because isWall is
        // assigned only after the chained constructors return.
        if (isWall) {
            ORI_WIDTH = 387; //默认进来长度
            ORI_HEIGHT = 155;
        }
        mCoverWidth = ORI_WIDTH;
        mCoverHeight = ORI_HEIGHT;
        mPaint = new Paint();
        mRectF = new RectF();
        mPaint.setStyle(Paint.Style.STROKE); //空心画笔
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mCurMovePointF.x = 0;
        mCurMovePointF.y = 0;
        controlDrawable = getContext().getDrawable(R.drawable.remote);
        rotateDrawable = getContext().getDrawable(R.drawable.rotate);
        removeDrawable = getContext().getDrawable(R.mipmap.delete);
        // Corners of the box inset by the frame padding; for the 233 square this is 24,24 to
        // 209,209 with centre 116,116, unrotated because mDegree is still 0.
        computeRect((int) DEFAULT_FRAME_PADDING, (int)  DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING), mDegree);   //第一次进入更新虚拟墙的左上 右上，右下 左下坐标
    }

    /**
     * @param width  地图可见界面宽度
     * @param height 地图可见界面高度
     * @param size   地图控件本身的左右上下边距
     */
    public void setMapViewSize(float width, float height, int[] size, int forbidType, VisualMapBean laserMapBean, float multiple) {
        // Stores the bounds scaleView checks and the map bean and scale the size label reads. When
        // size is given the view is centred on it: a 1000 by 800 size with the 233 square gives
        // translation 384, 284 by integer division.
        viewWidth = width;
        viewHeight = height;
        Log.i("setMapViewSize", "viewHeight:" + viewHeight + "--widthSpecSize:" + viewWidth);
        this.forbidType = forbidType;
        mLaserMapBean = laserMapBean;
        mMultiple = multiple;
        if (size != null) {
            translationX = size[0] / 2 - ORI_WIDTH / 2;
            translationY = size[1] / 2 - ORI_HEIGHT / 2;
            setTranslationX(translationX); //根据当前地图设置某个图层的位置
            setTranslationY(translationY);
        }

    }


    /**
     * 完成绘制:设置中心点,绘制矩形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is recomputed each frame from the current size, so the title follows resizing
        // without other code updating it.
        super.onDraw(canvas);
        setCenterPoint();
        drawRect(canvas, mPaint);
    }


    private void setViewSize() {
        // The cast requires the parent to be a RelativeLayout whose layout params are already set;
        // any other parent makes it throw.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        layoutParams.width = (int) mCoverWidth;
        layoutParams.height = (int) mCoverHeight;
        setLayoutParams(layoutParams);
        LogUtil.e("moveByPoint:", "XYD" + translationX + "---" + translationY);
    }

    /**
     * 设置文字时候需要缩放，是否是弹窗中的文字
     * */
    public void setScaleForbidText(boolean flag) {
        this.isScaleForbidText = flag;
    }

    /**
     *
     * 绘制虚拟墙:外层 && 图片 && 内层 && 文字
     * */

    private void drawRect(Canvas canvas, Paint paint) {
        // Order matters: fill first, then outline, then frame, icons and size label, and the title
        // last so it sits on top.
        paint.reset();
        paint.setColor(Color.parseColor("#99CB2121")); //虚拟墙颜色
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.FILL); //画矩形
        paint.setAntiAlias(true);
        if (isWall) {
            // A wall fills only a bar inset 20 more pixels horizontally and paddingHeight more
            // vertically: the default 387 by 155 view gives 44,74 to 343,81, a 7-pixel bar that
            // matches getCoverWidth and getCoverHeight.
            canvas.drawRoundRect(new RectF((int) (DEFAULT_FRAME_PADDING + 20), (int) (DEFAULT_FRAME_PADDING + paddingHeight),
                    (int) (mCoverWidth - DEFAULT_FRAME_PADDING-20), (int) (mCoverHeight - DEFAULT_FRAME_PADDING-paddingHeight)), 6, 6, paint);
        } else {
            // forbidType 2 gets orange, while 1 and every other value get red tones; the outline
            // below repeats the same choice with opaque colours.
            if (1 == forbidType) {
                paint.setColor(Color.parseColor("#99CB2121")); //禁区红色
            } else if (2 == forbidType) {
                paint.setColor(Color.parseColor("#99FF7B29")); //限速橙色
            } else {
                paint.setColor(Color.parseColor("#99E02020")); //默认禁区红色
            }
            canvas.drawRoundRect(new RectF((int) (DEFAULT_FRAME_PADDING),(int) (DEFAULT_FRAME_PADDING)
                    , (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING)), 6, 6, paint);
        }
        paint.reset();
        paint.setStrokeWidth(3);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setStyle(Paint.Style.STROKE); //空心
        paint.setAntiAlias(true);
        // Walls get no coloured outline here; their blue frame is drawn only while icons are
        // shown.
        if (!isWall) {
            if (1 == forbidType) {
                paint.setColor(Color.parseColor("#CB2121")); //禁区红色
            } else if (2 == forbidType) {
                paint.setColor(Color.parseColor("#FF7B29")); //限速橙色
            } else {
                paint.setColor(Color.parseColor("#E02020")); //默认禁区红色
            }
            canvas.drawRoundRect(new RectF((int) (DEFAULT_FRAME_PADDING),(int) (DEFAULT_FRAME_PADDING)
                    , (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING)), 6, 6, paint);
        }
        if (showImg) {
            if (isWall) {
                //边框
                paint.setColor(Color.parseColor("#5C92FF"));
                if (mCoverWidth < mCoverHeight) {
                    canvas.drawRoundRect(new RectF((int) (DEFAULT_FRAME_PADDING),(int) (DEFAULT_FRAME_PADDING)
                            , (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING)), 6, 6, paint);
                } else {
                    canvas.drawRoundRect(new RectF((int) (DEFAULT_FRAME_PADDING),(int) (DEFAULT_FRAME_PADDING)
                            , (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING)), 6, 6, paint);
                }

                //文字
                paint.reset();
                paint.setStrokeWidth(1);
                paint.setTextSize(28);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.color_theme));
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                // Wall length label: bar width in view pixels (view width minus the 48 icon size
                // and 40 side insets), divided by mMultiple, times resolution / 100. With width
                // 387, resolution 5 and mMultiple 2 this gives 299 / 2 = 149.5, times 0.05 is
                // 7.475, shown as 7.5m.
                float wallWidthPixels = mCoverWidth - mDrawableWidth - 40;
                float wallWidthCM = mLaserMapBean.getMap_resolution() / 100f;
                float wallWidthMeter = wallWidthCM * (wallWidthPixels / mMultiple); //虚拟墙的长度=像素长度/缩放倍数*分辨率
                String newTitle = decimalFormat.format(wallWidthMeter) + "m";
                // Baseline y 0 places the label's glyphs above the view's top edge.
                canvas.drawText(newTitle, mCoverWidth / 2, 0, paint);
            } else {
                paint.reset();
                paint.setStrokeWidth(1);
                paint.setTextSize(28);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setAntiAlias(true);
                paint.setColor(getResources().getColor(R.color.color_theme));
                float mCoverWidthCM = mLaserMapBean.getMap_resolution() / 100f;
                // Area label uses the content size, each side minus the 48-pixel padding pair; a
                // 233 square gives 185 pixels per side before scaling.
                float widthPixels = mCoverWidth - mDrawableWidth;
                float heightPixels = mCoverHeight - mDrawableWidth;
                float mCoverWidthMeter = mCoverWidthCM * (widthPixels / mMultiple);
                float mCoverHeightMeter = mCoverWidthCM * (heightPixels / mMultiple);
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String newTitle = decimalFormat.format(mCoverWidthMeter) + "m*" + decimalFormat.format(mCoverHeightMeter) + "m";
                canvas.drawText(newTitle, mCoverWidth / 2, 0, paint);
            }
            // Resize icon bottom-right, rotate top-right and delete top-left match corners 3, 1
            // and 0 in nearbyPoint; bottom-left gets no icon.
            controlDrawable.setBounds((int) (mCoverWidth - mDrawableWidth * 1), (int) (mCoverHeight - mDrawableWidth * 1),
                    (int) mCoverWidth, (int) mCoverHeight); //拉长
            controlDrawable.draw(canvas);
            if (null != rotateDrawable) {
                rotateDrawable.setBounds((int) (mCoverWidth - mDrawableWidth), 0, (int) mCoverWidth, mDrawableWidth); //适配不同的大小尺寸
                rotateDrawable.draw(canvas);
            }
            if (null != removeDrawable) {
                removeDrawable.setBounds(0, 0, mDrawableWidth, mDrawableWidth);
                removeDrawable.draw(canvas);
            }

        }
        //绘制标题文字
        paint.reset();
        // The title uses size 20 instead of 35 when the view is the dialog copy.
        int textSize = 35;
        if (isScaleForbidText) {
            textSize = 20;
        }
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        if (title != null) {
            //设置文字过长时采用缩略的方式
            if (!isScaleForbidText) {
                Rect rect = new Rect();
                paint.getTextBounds(title, 0, title.length(), rect);
                if (rect.width() >= mCoverWidth) {
                    // A title wider than the view is cut by a character budget of one per 33
                    // pixels: width 233 gives maxCount 7, so a long title keeps its first 4
                    // characters plus an ellipsis; maxCount 3 keeps 1, and below 3 keeps maxCount
                    // - 1.
                    int maxCount = (int) (mCoverWidth / 33);//对中文字符数量进行缩放
                    // Titles of at most 3 characters are drawn whole even when they are too wide.
                    if (title.length() > 3) {
                        if (maxCount > 3) {
                            titleSub = title.substring(0, maxCount - 3);
                        } else if (maxCount == 3) {
                            titleSub = title.substring(0, maxCount - 2);
                        } else if (maxCount < 3) {
                            if (maxCount - 1 > -1) {
                                titleSub = title.substring(0, maxCount - 1);
                            }
                        }
                        newTitle = titleSub + "...";
                    } else {
                        newTitle = title;
                    }
                    canvas.drawText(newTitle, mCenterPoint.x, mCenterPoint.y, paint);
                } else {
                    canvas.drawText(title, mCenterPoint.x, mCenterPoint.y, paint);
                }
            } else {
                int size = (int) paint.measureText(title);
                if (mCoverWidth <= size) {
                    // Dialog mode ellipsizes to the view width less three text sizes (60 pixels at
                    // size 20) and writes the result back into title, so getViewText then returns
                    // the shortened text and later draws start from it.
                    title = TextUtils.ellipsize(title, new TextPaint(paint), mCoverWidth - textSize * 3, TextUtils.TruncateAt.END).toString();
                }
                canvas.drawText(title, mCenterPoint.x, mCenterPoint.y, paint);

            }
        }
    }


    /**
     * 获取虚拟墙长度(米)
     */
    private float getWallWidthMeter() {
        //地图原点的尺寸距离
        float mOXCMeter = mLaserMapBean.getMap_ox() / 10;
        //转换成像素确定图片的长度
        float mCoverWidthPixels = mCoverWidth / mMultiple;
        // The origin term is added and then removed again, so the result is the full view width,
        // padding included, divided by mMultiple and multiplied by the map resolution.
        float mWallWidth = mOXCMeter + mCoverWidthPixels * mLaserMapBean.getMap_resolution();


        wallWidthMeter = mWallWidth - mOXCMeter;
        LogUtil.e("moveByPoint:", mLaserMapBean.getMap_resolution() + "----" + mOXCMeter+"----"+mMultiple);
        return wallWidthMeter;
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With canMove false every event returns false, so the view neither moves nor consumes
        // touches.
        if (!canMove) {
            LogUtil.e("moveByPoint:", "'canMove'");
            return false;
        }
        // onTouch fires for every event that gets past canMove, not only for downs.
        if (onEventListener != null) {
            onEventListener.onTouch();
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.e("moveByPoint:", "'ACTION_DOWN'");
                moveX = event.getX();
                moveY = event.getY();
                actionX = event.getRawX();
                actionY = event.getRawY();
                clickX = event.getRawX();
                clickY = event.getRawY();
                relativeX = event.getX();
                relativeY = event.getY();
                // Start point for rotation; rotatingView measures the angle from this point to the
                // current touch.
                mPreMovePointF.set(event.getX(), event.getY());
                checkMode(relativeX, relativeY);  //区别是包围圈内还是圈外
                // Outside touches fall back to the default ImageView handling, whose return value
                // decides whether this view keeps receiving the gesture.
                if (MODE == MODE_OUTSIDE) {
                    LogUtil.e("moveByPoint:", "'MODE_OUTSIDE'");
                    return super.onTouchEvent(event);
                } else if (MODE == MODE_INSIDE) {
                    LogUtil.e("moveByPoint:", "'MODE_INSIDE'" + ViewConfiguration.getLongPressTimeout());
                    mLastMotionX = (int) relativeX;
                    mLastMotionY = (int) relativeY;
                    isMoved = false;//是否滑动
                            postDelayed(mLongPressRunnable, 1000);
                } else if (MODE == MODE_POINT) {
                    LogUtil.e("moveByPoint:", "'MODE_POINT'" + pointPosition);
                    // Delete acts at once on the down; rotate and resize act on later moves while
                    // MODE stays MODE_POINT.
                    if (pointPosition == 0) {
                        moveByPoint(relativeX, relativeY);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                isMovedWall = true;
                mCurMovePointF.set(event.getX(), event.getY());
                if (MODE == MODE_ILLEGAL) {
                    LogUtil.e("moveByPoint:", "'MODE_ILLEGAL'");
                } else if (MODE != MODE_OUTSIDE) {
                    if (MODE == MODE_INSIDE) {
                        float moveNowX = event.getRawX();
                        float moveNowY = event.getRawY();
                        // Raw screen coordinates are used because the view itself moves, so
                        // view-local coordinates would shift under the finger with each
                        // translation.
                        translationX += (event.getRawX() - actionX); //图层左上角为原点
                        translationY += (event.getRawY() - actionY);
                        setTranslationX(translationX);
                        setTranslationY(translationY);
                        actionX = event.getRawX();  //移动后的X坐标，要不每次原图layout
                        actionY = event.getRawY();
                        setCenterPoint();
                    } else if (pointPosition != 0) {
                        LogUtil.e("moveByPoint:", "'moveByPoint'");
                        moveByPoint(mCurMovePointF.x, mCurMovePointF.y);
                    }
                } else {
                    //图层外模式判断
                    LogUtil.e("moveByPoint:", "'MODE_OUTSIDE'");
                }
                // The slop test compares against the down position, not the previous move, so slow
                // drift adds up and still cancels the long press once it passes 3 pixels on either
                // axis.
                if (Math.abs(clickX - event.getRawX()) > TOUCH_SLOP
                        || Math.abs(clickY - event.getRawY()) > TOUCH_SLOP
                        || Math.abs(clickX - event.getRawX()) < -TOUCH_SLOP
                        || Math.abs(clickY - event.getRawY()) < -TOUCH_SLOP) {
                    isMoved = true;
                    removeCallbacks(mLongPressRunnable);
                    LogUtil.e("moveByPoint:", "'mLastMotionX'");
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                LogUtil.e("moveByPoint:", "'ACTION_UP'");
                isLongClickModule = false;
                // Corners are recomputed only here and in init, so mLTPoint and the others lag
                // behind size and angle during a gesture.
                computeRect((int) DEFAULT_FRAME_PADDING, (int) DEFAULT_FRAME_PADDING, (int) (mCoverWidth - DEFAULT_FRAME_PADDING), (int) (mCoverHeight - DEFAULT_FRAME_PADDING), mDegree);   //更新虚拟墙的左上 右上，右下 左下坐标
                removeCallbacks(mLongPressRunnable);
                // Layout params take the final size so the parent lays the view out at it; during
                // a resize scaleView already sets them on each move.
                setViewSize();
                break;
            default:
                LogUtil.e("moveByPoint:", "'isMoved'");
                isLongClickModule = false;
                if (null != timer) {
                    timer.cancel();
                    timer = null;
                }
                break;
        }
        return true;
    }

    private void setCenterPoint() {
        // Centre in view-local coordinates, used as the title anchor and as the reference point
        // for rotation.
        mCenterPoint.x = mCoverWidth / 2;
        mCenterPoint.y = mCoverHeight / 2;
    }

    /**
     * 获取两点距离
     */
    private float distance4PointF(PointF pf1, PointF pf2) {
        float disX = pf2.x - pf1.x;
        float disY = pf2.y - pf1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    /**
     * 设置事件监听
     */
    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     *
     *
     * 多点间距离
     */
    private float getSpacing(MotionEvent event) {
        // Reads pointer index 1, so at least two pointers must be down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     *
     * 通过触摸坐标,获取是否在矩形点上(ACCURACY:60)
     */
    private int nearbyPoint(float x, float y) {
        //左上
        if (Math.abs(x) <= ACCURACY && Math.abs(y) <= ACCURACY) {
            // Corners are tested top-left, top-right, bottom-left, bottom-right, and the first
            // within 60 pixels on both axes wins, so on views under 120 pixels the earlier corner
            // takes overlapping touches. For 233 by 233, a touch at 200,220 misses the first three
            // and returns 3.
            pointPosition = 0;
            return 0;
            //右上
        } else if (Math.abs(mCoverWidth - x) <= ACCURACY && Math.abs(y) <= ACCURACY) {
            LogUtil.e("moveByPoint:", "'pointPosition'" + mCoverWidth + "--" + mCoverHeight);
            pointPosition = 1;
            return 1;
            //左下
        } else if (Math.abs(x) <= ACCURACY && Math.abs(y - mCoverHeight) <= ACCURACY) {
            pointPosition = 2;
            return 2;
            //右下
        } else if (Math.abs(mCoverWidth - x) <= ACCURACY && Math.abs(y - mCoverHeight) <= ACCURACY) {
            pointPosition = 3;
            return 3;
        }
        // 100 marks no corner; checkMode treats any value of 4 or more as no corner.
        pointPosition = 100;
        return 100;
    }

    /**
     * Hit-tests a point against the rotated corners from computeRect within a 48-pixel radius: 1
     * bottom-right, 2 top-left, 3 top-right, 4 none. computeRect must have run first so the corner
     * points exist.
     */
    private int JudgeStatus(float clickX, float clickY) {
        PointF pfRBPoint = new PointF(clickX, clickY);
        PointF pfLTPoint = new PointF(mLTPoint);
        PointF pfRTPoint = new PointF(mRTPoint);
        float distanceRBpoint = distance4PointF(pfRBPoint, new PointF(mRBPoint));
        float distanceLTpoint = distance4PointF(pfRBPoint, pfLTPoint);
        float distanceRTpoint = distance4PointF(pfRBPoint, pfRTPoint);
        int width = 48;
        int height = 48;
        if (distanceRBpoint < Math.min(width, height)) {
            return 1;
        } else if (distanceLTpoint < Math.min(width, height)) {
            return 2;
        } else if (distanceRTpoint < Math.min(width, height)) {
            return 3;
        } else {
            return 4;
        }

    }

    /**
     * 区分是否在图层内，图层外，图层点上
     */
    private void checkMode(float x, float y) {
        LogUtil.e("moveByPoint:", "'checkMode");

        // Corner zones take priority over the interior, and nearbyPoint also stores pointPosition
        // as a side effect that moveByPoint reads. Interior bounds are strict, so a touch exactly
        // on an edge counts as outside.
        if (nearbyPoint(x, y) < 4) {
            MODE = MODE_POINT;
            LogUtil.e("moveByPoint:", "'矩形点上");
        } else if (x > 0 && x < mCoverWidth && y > 0 && y < mCoverHeight) {
            MODE = MODE_INSIDE;
            LogUtil.e("moveByPoint:", "'矩形内部");
        } else {
            MODE = MODE_OUTSIDE;
            LogUtil.e("moveByPoint:", "'矩形外部");
        }
    }

    /**
     * 根据角点位置执行删除、旋转或缩放
     *
     */
    private void moveByPoint(float x, float y) {
        LogUtil.e("moveByPoint:", "'pointPosition'" + pointPosition);
        // Dispatches on the pointPosition stored at the last down; x and y matter only for the
        // resize.
        switch (pointPosition) {
            case 0://删除
                deleteView();
                break;
            case 1://旋转
                rotatingView();
                break;
            case 2:
                break;
            case 3://缩放

                scaleView(x, y);
                break;
            default:
                break;
        }
    }

    public List<List<Integer>> getVertexs() {
        return vertexs;
    }


    public boolean isMovedWall() {
        return isMovedWall;
    }

    public boolean isWall() {
        return isWall;
    }

    /**
     * 旋转虚拟墙
     */
    private void rotatingView() {
        //计算旋转的角度
        double a = distance4PointF(mCenterPoint, mPreMovePointF);
        // Angle at the centre between the down point and the current point by the law of cosines,
        // with a and c the two radii and b the chord; cos is capped at 1 so rounding cannot push
        // acos outside its domain.
        double b = distance4PointF(mPreMovePointF, mCurMovePointF);
        double c = distance4PointF(mCenterPoint, mCurMovePointF);
        double cos = (a * a + c * c - b * b) / (2 * a * c);
        if (cos >= 1.0) { //防数据越界
            cos = 1;
        }
        //通过余弦定理 计算角度
        float angle = (float) MapUtils.getDeg(Math.acos(cos));
        //判断旋转的方向
        PointF pa = new PointF(mPreMovePointF.x - mCenterPoint.x, mPreMovePointF.y - mCenterPoint.y);
        PointF pb = new PointF(mCurMovePointF.x - mCenterPoint.x, mCurMovePointF.y - mCenterPoint.y);
        // The cross product sign picks the direction. Centre 116,116, previous 233,0 and current
        // 233,116 give pa 117,-116 and pb 117,0, so 117*0 - (-116)*117 = 13572 and the angle stays
        // positive, which with y pointing down is a clockwise turn.
        float direction = pa.x * pb.y - pa.y * pb.x;
        if (direction < 0) {
            angle = -angle;
        }
        //虚拟墙设置旋转角度
        mDegree += angle;
        setRotation(mDegree);
        // Places the view at its parent's origin with its current size; the visible position still
        // comes from the translation.
        layout(0, 0, (int) mCoverWidth, (int) mCoverHeight);
        mCenterPoint.x = mCoverWidth / 2; //从中间
        mCenterPoint.y = mCoverHeight / 2;
    }

    /**
     * 删除虚拟墙
     */
    private void deleteView() {
        // Delete is ignored while icons are hidden, since the delete icon is not drawn then.
        if (onEventListener != null && showImg) {
            onEventListener.onDelete();
        }
    }

    private void scaleView(float x, float y) {
        LogUtil.e("MoveTo", "tempCoverWidth" + mCoverWidth + "---" + mCoverHeight);

        // Resizing works only while icons are shown; x and y are the touch in view coordinates, so
        // the touched point becomes the new right and bottom edge.
        if (showImg) { //已经点击了编辑图片出现的全部图标
            //缩放(x,y)
            float wDist;
            float hDist;
            // getX() includes the translation, and actionSX holds its value from the previous
            // call, so wDist equals scaleX whenever the view has not moved between calls.
            wDist = scaleX + getX() - actionSX;//水平移动
            hDist = scaleY + getY() - actionSY;//垂直移动
            if (isWall) {
                // Width changes only if wDist fits in viewWidth minus x, so setMapViewSize must
                // have set viewWidth; at 0 no positive x passes. A wall keeps its height and needs
                // a width above 144. Example: viewWidth 1080, wDist between 0 and 780, and a drag
                // to x 300 set the width to 300.
                if (wDist >= 0 && wDist <= viewWidth - x) {
                    scaleX = wDist;
                    if (x > 144 && x < viewWidth && Math.abs(x) > 144) {
                        mCoverWidth = Math.abs(x);
                    }
                }
            } else {
                if (wDist >= 0 && wDist <= viewWidth - x) {
                    scaleX = wDist;
                    // An area needs more than 81.6 pixels on each axis, and height is bounded by
                    // viewHeight the same way width is bounded by viewWidth.
                    if (x > 81.600006F && x < viewWidth) {
                        mCoverWidth = Math.abs(x);
                    }
                }
                if (hDist >= 0 && hDist <= viewHeight - y) { //x:当前动作图标的X y:当前动作图标的Y
                    scaleY = hDist;
                    LogUtil.e("MoveTo", "我进来了 设置高度" + y);
                    if (y > 81.600006F && y < viewHeight) {
                        mCoverHeight = Math.abs(y);
                    }


                }
            }
            actionSX = getX();
            actionSY = getY();
            mCenterPoint.x = mCoverWidth / 2; //从中间扩大
            mCenterPoint.y = mCoverHeight / 2;
            LogUtil.e("MoveTo", mCoverWidth + "--------" + mCoverHeight);

            // Layout, layout params and redraw all follow on each move, so the view grows under
            // the finger instead of waiting for the up.
            layout(0, 0, (int) mCoverWidth, (int) mCoverHeight);
            setViewSize();
            invalidate();

        }

    }


    public int getForbidType() {
        return forbidType;
    }

    /**
     * 得到转换后的坐标点
     */
    public PointF[] getViewPosition() {
        // Reports the drawn content as a rotated rectangle in parent coordinates: the centre is
        // the view pivot plus translation, and the size is the content size given by getCoverWidth
        // and getCoverHeight (299 by 7 for the default wall). mCenterPoint is overwritten with the
        // pivot.
        LogUtil.e("Degree", "" + mDegree);
        mCenterPoint.x = getPivotX();
        mCenterPoint.y = getPivotY();
        if (isWall) {
            PointF pivot = new PointF(mCenterPoint.x + translationX, mCenterPoint.y + translationY);
            LogUtil.e("getRotatePositionList", (mCoverWidth - mDrawableWidth - 40) + "------" + (mCoverHeight - mDrawableWidth - paddingHeight * 2));
            return MapUtils.getRotatePositionList(mCoverWidth - mDrawableWidth - 40,
                    mCoverHeight - mDrawableWidth - paddingHeight * 2, pivot, mDegree);
        } else {
            PointF pivot = new PointF(mCenterPoint.x + translationX, mCenterPoint.y + translationY);
            return MapUtils.getRotatePositionList(mCoverWidth - mDrawableWidth, mCoverHeight - mDrawableWidth, pivot, mDegree);
        }
    }


    public float getCoverHeight() {
        // Wall height loses the 48 padding pair and twice paddingHeight, so 155 gives 7; an area
        // loses only the 48.
        return isWall ? mCoverHeight - mDrawableWidth - paddingHeight * 2 : mCoverHeight - mDrawableWidth;
    }

    public float getCoverWidth() {
        return isWall ? mCoverWidth - mDrawableWidth - 40 : mCoverWidth - mDrawableWidth;
    }

    public void setWall(boolean flag) {
        isWall = flag;
    }

    public boolean getWallFlag() {
        return isWall;
    }

    /**
     * @param imageWidth  长度
     * @param imageHeight 高度
     * @param degree      角度
     *                    手动创建画框
     */
    public void setViewData(float pivotX, float pivotY, int imageWidth, int imageHeight, float degree) {
        // Areas get the 48-pixel frame padding added back to each content side, and a wall's
        // shorter side is forced to 155. Example: area 200 by 100 at pivot 500,400 becomes a 248
        // by 148 view translated to 376,326; wall 300 by 10 becomes 348 by 155.
        if (imageWidth < imageHeight) {
            if (!isWall) {
                mCoverWidth = imageWidth + DEFAULT_FRAME_PADDING * 2;
            } else {
                mCoverWidth = 155;
            }
            mCoverHeight = imageHeight + DEFAULT_FRAME_PADDING * 2;
        } else {
            mCoverWidth = imageWidth + DEFAULT_FRAME_PADDING * 2;
            if (!isWall) {
                mCoverHeight = imageHeight + DEFAULT_FRAME_PADDING * 2;
            } else {
                mCoverHeight = 155;
            }
        }
        mCenterPoint.x = mCoverWidth / 2;
        mCenterPoint.y = mCoverHeight / 2;
        // The translation puts the view's centre on the given pivot, truncated to whole pixels.
        translationX = (int) (pivotX - mCoverWidth / 2);// pivotX 传进来的中心点
        translationY = (int) (pivotY - mCoverHeight / 2);
        mDegree = degree;
        setRotation(mDegree);
        // Both sides are compared with the screen width, and only when one exceeds it is the pivot
        // set explicitly to the centre.
        if (mCoverWidth > ScreenUtil.getScreenWidth(getContext()) || mCoverHeight > ScreenUtil.getScreenWidth(getContext())) {
            setPivotX(mCoverWidth / 2);
            setPivotY(mCoverHeight / 2);
        }
        setTranslationX(translationX);
        setTranslationY(translationY);
        LogUtil.e("Degree", mDegree + "——————宽度：" + mCoverWidth + "----高度：" + mCoverHeight + "-----屏幕宽度：" + ScreenUtil.getScreenWidth(getContext()));
        // Layout params and corner points are not updated here; they follow at the next touch up
        // or resize.
        postInvalidate();
    }

    public void setOnLongClickListener(LSLaserForbidView.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setViewText(String text) {
        // The redraw picks up the new title; in dialog mode drawRect may shorten it in place.
        this.title = text;
        postInvalidate();
    }

    public String getViewText() {
        return title;
    }

    public void setCanMove(boolean canMove) {
        this.canMove = canMove;
    }

    public boolean isCanMove() {
        return canMove;
    }


    public void setShowImg(boolean showImg) {
        // Hiding icons also turns off delete and resize, since both check showImg.
        this.showImg = showImg;
        postInvalidate();
        requestLayout();
    }

    /**
     * onTouch is called for each touch event that gets past canMove, and onDelete when the delete
     * corner is pressed while icons are shown.
     */
    public interface OnEventListener {
        void onDelete();

        void onTouch();
    }

    // 以pRoat为中心点，pOrig点跟着旋转rotate度数后的新位置的坐标
    public Point obtainRoationPoint(Point pRoat, Point pOrig, float rotate) {

        // Rotates pOrig about pRoat: finds the offset's angle from the positive x axis quadrant by
        // quadrant with asin (0 to 2π), adds rotate through MapUtils, and rebuilds the point with
        // cos and sin, rounding to whole pixels. Example: centre 116,116 and corner 24,24 give
        // offset -92,-92, distance about 130.1, and the third branch gives asin(92/130.1) + π,
        // that is 5π/4.
        Point p = new Point();
        p.x = pOrig.x - pRoat.x; //x方向的长度，差
        p.y = pOrig.y - pRoat.y; //y方向的长度，差

        Point p2 = new Point();
        double dt = Math.sqrt(p.x * p.x + p.y * p.y); //勾股定理算两点间的距离

        double jiajiao = 0.0;
        if (p.x == 0 && p.y == 0) { //两点重合，直接返回中心点
            // Returns the pRoat object itself rather than a new Point.
            return pRoat;
        }
        if (p.x >= 0 && p.y >= 0) {
            jiajiao = Math.asin(p.y / dt);
        } else if (p.x < 0 && p.y >= 0) {
            jiajiao = Math.asin(Math.abs(p.x) / dt) + Math.PI / 2;
        } else if (p.x < 0 && p.y < 0) {
            jiajiao = Math.asin(Math.abs(p.y) / dt) + Math.PI;
        } else if (p.x >= 0 && p.y < 0) {
            jiajiao = Math.asin(p.x / dt) + Math.PI * 3 / 2; //270度
        }
        double a = MapUtils.getRadian(MapUtils.getDeg(jiajiao) + rotate); //当前角度+旋转角度
        p2.x = (int) Math.round(dt * Math.cos(a)); //三角形原本的斜边乘以cos当前角度，
        p2.y = (int) Math.round(dt * Math.sin(a));
        p2.x += pRoat.x; //原本的中心点
        p2.y += pRoat.y;
        return p2;
    }

    //更新4个角的坐标
    private void computeRect(int left, int top, int right,
                             int bottom, float rotate) {
        // All four corners are rotated about the centre of the padded box, and the bounding box of
        // the result gives viewCenterPoint; the centre uses integer division, so (24 + 209) / 2 =
        // 116.
        Point ltPoint = new Point(left, top);
        Point rtPoint = new Point(right, top);
        Point rbPoint = new Point(right, bottom);
        Point lbPoint = new Point(left, bottom);
        Point cPoint = new Point((left + right) / 2, (top + bottom) / 2); //虚拟墙加边距的中心点
        mLTPoint = obtainRoationPoint(cPoint, ltPoint, rotate);//左上角
        mRTPoint = obtainRoationPoint(cPoint, rtPoint, rotate);//右上角
        mRBPoint = obtainRoationPoint(cPoint, rbPoint, rotate);//右下角
        mLBPoint = obtainRoationPoint(cPoint, lbPoint, rotate);//左下角
        int maxX = getMaxValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
        int minX = getMinValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
        int maxY = getMaxValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
        int minY = getMinValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
        viewCenterPoint = new Point((maxX + minX) / 2, (maxY + minY) / 2);

    }

    public int getMaxValue(Integer... arr) {
        // Arrays.asList wraps the varargs array, so the sort reorders that array in place; with no
        // arguments get throws, and the same holds for getMinValue.
        List<Integer> temp = Arrays.asList(arr);
        Collections.sort(temp);
        return temp.get(temp.size() - 1);
    }

    public int getMinValue(Integer... arr) {
        List<Integer> temp = Arrays.asList(arr);
        Collections.sort(temp);
        return temp.get(0);
    }

    public interface OnLongClickListener {
        void onLongClick();
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to nearest: 15 dp at density 1.5
        // gives 22.5 + 0.5 = 23 pixels.
        return (int) (dipValue * scale + 0.5f);
    }


}
