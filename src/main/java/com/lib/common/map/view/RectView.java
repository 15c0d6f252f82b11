/*
 * Implements a touch-editable map region: a rotatable rectangle drawn as a filled area, or a
 * single line for the virtual-wall style. The view places itself in its parent by calling layout
 * around a centre point. Size, scale, degree and padding feed transformDraw, which calls
 * computeRect to rotate the corners and wall endpoints about the rectangle centre and shift them
 * into view coordinates with half an icon of margin. adjustLayout then sizes the view to that
 * bounding box plus one icon. onDraw paints fill, rim, name label, wall line and, while editable,
 * corner icons; onTouchEvent uses JudgeStatus to turn a press into rotate, scale, drag, a corner
 * click or focus, and then updates degree, scale or centre on each move. A static registry lets a
 * newly created or newly focused view switch the other registered views out of edit mode.
 */
package com.lib.common.map.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.lib.common.R;
import com.lib.common.map.interfaces.FocusListener;
import com.lib.common.map.interfaces.RectClickListener;
import com.lib.common.map.util.Util;
import com.lib.common.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Description : 支持触摸编辑的区域自定义View
 */

public class RectView extends View {
    /**
     * Holds every view built with the five-argument constructor, so setAllObjectEditUnable can
     * switch them all off. A view is removed from here when it is detached from its window and
     * added back when it is attached again.
     */
    private static List<RectView> mAllAreaPickerView = new ArrayList<>();
    /**
     * True only for views from the five-argument constructor; onAttachedToWindow checks it so that
     * views from other constructors never enter the static list.
     */
    private boolean mRegistered = false;
    // 定义左上角
    public static final int LEFT_TOP = 0;
    // 定义右上角(默认)
    public static final int RIGHT_TOP = 1;
    // 定义右下角
    public static final int RIGHT_BOTTOM = 2;
    // 定义左下角
    public static final int LEFT_BOTTOM = 3;

    // 默认扫地区域
    public static final int STYLE_CLEAN_AREA = 0;
    /**
     * Values accepted by setStyle; mStyle decides between a filled rectangle and a wall line, and
     * which corner icons exist and what they do.
     */
    public static final int STYLE_FORBID_SWEEP_AREA = 1;
    public static final int STYLE_FORBID_MOP_AREA = 2;
    public static final int STYLE_FORBID_VIRTUAL_WALL = 3;
    public static final String FORBID_TYPE_SWEEP = "sweep";
    //禁扫区域颜色
    public static final String FORBID_SWEEP_AREA_COLOR = "#99CB2121";
    public static final String FORBID_TYPE_MOP = "mop";
    //橙色--禁拖
    public static final String FORBID_MOP_AREA_COLOR = "#99F76900";
    public static final String FORBID_TYPE_VIRTUAL_WALL = "virtual_wall";
    // 【状态表示】Init
    public static final int STATUS_INIT = 0;
    // 【状态表示】Drag
    public static final int STATUS_DRAG = 1;
    // 【状态表示】Scale
    public static final int STATUS_SCALE = 2;
    // 【状态表示】Rotate
    public static final int STATUS_ROTATE = 3;
    // 【状态表示】Stretch
    public static final int STATUS_STRETCH = 4;

    /**
     * TAG
     */
    private static final String TAG = "RectView";
    public static final boolean DEFAULT_EDITABLE = false;
    public static final int DEFAULT_CONTROL_LOCATION = RIGHT_TOP;
    public static final float DEFAULT_DEGREE = 0.0f;
    public static final float DEFAULT_SCALE = 1.0f;
    /**
     * frame width ，default is 2dp
     */
    public static final int DEFAULT_FRAME_WIDTH = 2;
    /**
     * frame color ，default is white
     */
    public static final int DEFAULT_FRAME_COLOR = Color.WHITE;
    /**
     * frame padding, default is 8dp
     */
    public static final int DEFAULT_FRAME_PADDING = 8;
    /**
     * onDraw gives the rim a dash only when backgroundColor equals this exact string, while
     * colorToResources maps it to the normal fill colour.
     */
    public static final String BG_DEFAULT_COLOR = "#339CBA1A";
    /**
     * Bounds applied only to scaling by touch; setImageScale accepts any value.
     */
    public static final float MAX_SCALE = 10;
    public static final float MIN_SCALE = 0.3f;
    public Context mContext;
    /**
     * Used as a lookup key compared with equals, never parsed as a colour; it selects both the
     * fill and the rim colour.
     */
    public String backgroundColor = "#339CBA1A";//背景颜色
    /**
     * Area禁区名字
     */
    public String mForbidType = "";
    public String mForbidName = "";
    /**
     * Set by reverseActive: "depth" selects the darker fill, "normal" the colour mapped from
     * backgroundColor.
     */
    public String mActive = "normal";//拖拽标识normal深灰色depth
    /**
     * Four points 5px either side of the wall's middle line and 20px in from its ends, rotated and
     * shifted by computeRect like the corners, in view coordinates.
     */
    public Point mVirtualPointLT;
    public Point mVirtualPointRT;
    public Point mVirtualPointLB;
    public Point mVirtualPointRB;
    /**
     * Wall line endpoints at the middle of the top and bottom edges, in view coordinates after
     * computeRect.
     */
    public android.graphics.Point mPointLineA;
    public android.graphics.Point mPointLineB;
    /**
     * Mode chosen on ACTION_DOWN by JudgeStatus and kept until ACTION_UP; -1 means a click-only
     * corner with no move handling.
     */
    private int mStatus = STATUS_INIT;
    private Path mPath = new Path();
    public boolean isMoving = false;
    /**
     * Set when JudgeStatus hits a corner; while true, onTouchEvent returns true and a further
     * ACTION_DOWN does not reset the start point.
     */
    public volatile boolean isEventReceiver = false;
    /**
     * 初始中心点坐标
     */
    int initX;
    int initY;
    /**
     * Down position in view coordinates, used only for the 1px move threshold.
     */
    float positionX = 0;
    float positionY = 0;
    private DisplayMetrics metrics;
    private Bitmap mBitmap;
    private Drawable rtDrawable;// 工具button：右上
    private Drawable rbDrawable;// 工具button：右下
    private Drawable ltDrawable;// 工具button：左上
    private Drawable lbDrawable;// 工具button：左下
    private Paint mPaint;
    private Paint strokePaint;
    private TextPaint textPaint;
    /**
     * 中心点
     */
    private PointF mCenterPoint = new PointF();
    /**
     * Total rotation in degrees, accumulated by touch without wrapping; positive turns clockwise
     * on screen.
     */
    private float mDegree = 0.0f;
    private float mScale = 1.0f;
    /**
     * Intrinsic size of rtDrawable, used for every icon's bounds, for every hit zone and as the
     * margin around the rectangle.
     */
    private int mDrawableWidth;
    private int mDrawableHeight;
    /**
     * Unscaled rectangle size; transformDraw multiplies it by mScale, and scaling by touch divides
     * by half its diagonal.
     */
    private int rectOriginalWidth = 300;
    private int rectOriginalHeight = 300;
    private Matrix matrix = new Matrix();
    /**
     * Refers to the same Point object as one of the corners, picked by controlLocation.
     */
    private Point mControlPoint = new Point();
    /**
     * Corners of the rotated rectangle in view coordinates, including half an icon of margin;
     * rebuilt by every computeRect call.
     */
    private Point mLTPoint, mRTPoint, mLBPoint, mRBPoint;
    private Path mPathEdge = new Path();
    /**
     * Shift computeRect applied to move the rotated bounding box to the view origin.
     */
    private int offsetX, offsetY;
    /**
     * Bounding box of the rotated corners without icon margin; adjustLayout adds one icon size to
     * get the view size.
     */
    private int mViewWidth, mViewHeight;
    /**
     * Stored in pixels; transformDraw widens the rectangle by this on all four sides.
     */
    private int framePadding = 0;
    private int frameColor = Color.WHITE;
    private int frameWidth = 2;
    private boolean isEditable = false;
    /**
     * Previous and current touch points in parent coordinates (view offset added), so deltas stay
     * stable while the view moves.
     */
    private PointF mPreMovePointF = new PointF();
    private PointF mCurMovePointF = new PointF();
    private int controlLocation = RIGHT_TOP;
    /**
     * View's left and top in its parent as last set by adjustLayout; added to touch coordinates to
     * convert them.
     */
    private int mViewPaddingLeft;
    private int mViewPaddingTop;
    private RectClickListener clickLIstener;
    private FocusListener onFocusListener;
    private int mStyle = STYLE_CLEAN_AREA;

    /**
     * Reads XML attributes (this also stores metrics) before init, because init loads built-in
     * icons only for drawables still null after the attributes.
     */
    public RectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(attrs);
        init();
    }

    /**
     * mContext is set only after the three-argument constructor returns; onDraw passes mContext to
     * Util.sp2px for the label size.
     */
    public RectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    /**
     * 初始化图片
     *
     * @param context 当前的 Activity
     * @param x       背景图坐标
     * @param y       背景图坐标
     */
    public RectView(Context context, int x, int y) {
        // Chains through the two-argument constructor with null attributes, so attribute defaults
        // apply and init has already run once.
        this(context, null);
        mContext = context;
        initX = x;
        initY = y;
        metrics = getContext().getResources().getDisplayMetrics();
        // mBitmap only gates drawing: onDraw draws nothing while it is null, and the bitmap itself
        // is not painted.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.sdk_ic_launcher_round);
        if (drawable instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        // Runs init a second time, whose transformDraw recomputes corners from the current fields.
        init();
    }

    /**
     * 初始化图片
     *
     * @param context        当前的 Activity
     * @param x              背景图坐标
     * @param y              背景图坐标
     * @param originalWidth  初始化图片的宽
     * @param originalHeight 初始化图片的高
     */
    public RectView(Context context, int x, int y, int originalWidth, int originalHeight) {
        this(context, null);
        mContext = context;
        initX = x;
        initY = y;
        // The custom size has to be set before the second init call below, whose transformDraw
        // rebuilds corners and mViewWidth/mViewHeight from these values.
        rectOriginalWidth = originalWidth;
        rectOriginalHeight = originalHeight;
        metrics = getContext().getResources().getDisplayMetrics();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.sdk_ic_launcher_round);
        if (drawable instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        init();
        // Registers first, then turns edit mode off on every registered view including this one,
        // then turns it back on here, so the newest view is editable and earlier registered ones
        // are not.
        mAllAreaPickerView.add(this);
        mRegistered = true;
        setAllObjectEditUnable();
        setEditable(true);

    }

    /**
     * 设置先前设置可编辑的view不能编辑
     */
    public static void setAllObjectEditUnable() {
        // Only views in the static list are affected; views from other constructors or currently
        // detached views keep their flag.
        for (int i = 0; i < mAllAreaPickerView.size(); i++) {
            mAllAreaPickerView.get(i).setEditable(false);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // contains() prevents a duplicate entry when a registered view is attached again.
        if (mRegistered && !mAllAreaPickerView.contains(this)) {
            mAllAreaPickerView.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detached views leave the static list so setAllObjectEditUnable no longer reaches them
        // until they are attached again.
        mAllAreaPickerView.remove(this);
    }

    /**
     * Fills frame and transform fields from the TouchRectView styleable, each falling back when
     * absent: padding 0dp, frame width 5dp, white frame, scale 1, degree 0, right-top control, not
     * editable. Also stores the display metrics the dp setters use later.
     */
    private void obtainStyledAttributes(AttributeSet attrs) {
        // init default value
        framePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                0, metrics = getContext().getResources().getDisplayMetrics());
        frameWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                5, metrics);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TouchRectView);

        Drawable drawable = typedArray.getDrawable(R.styleable.TouchRectView_src);
        if (drawable instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        framePadding = typedArray.getDimensionPixelSize(R.styleable.
                TouchRectView_framePadding, framePadding);
        frameWidth = typedArray.getDimensionPixelSize(R.styleable.
                TouchRectView_frameWidth, frameWidth);
        frameColor = typedArray.getColor(R.styleable.TouchRectView_frameColor,
                DEFAULT_FRAME_COLOR);
        mScale = typedArray.getFloat(R.styleable.TouchRectView_scale, DEFAULT_SCALE);
        mDegree = typedArray.getFloat(R.styleable.TouchRectView_degree, DEFAULT_DEGREE);
        // controlDrawable supplies the right-top icon; when it is absent, init loads the rotate
        // icon instead.
        rtDrawable = typedArray.getDrawable(R.styleable.TouchRectView_controlDrawable);
        controlLocation = typedArray.getInt(R.styleable.TouchRectView_controlLocation, DEFAULT_CONTROL_LOCATION);
        isEditable = typedArray.getBoolean(R.styleable.TouchRectView_editable, DEFAULT_EDITABLE);
        typedArray.recycle();
    }

    /**
     * Builds the paints and default icons, then calls transformDraw, so every constructor leaves
     * corner points computed before the first measure or draw.
     */
    private void init() {
        mPointLineA = new android.graphics.Point();
        mPointLineB = new android.graphics.Point();
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 取消锯齿
        mPaint.setDither(true);    // 防抖动
        mPaint.setColor(frameColor);
        // The fill colour in effect comes from backgroundColor through colorToResources; onDraw
        // sets it again on every frame.
        mPaint.setColor(colorToResources(backgroundColor));
        mPaint.setStrokeWidth(frameWidth);
        mPaint.setStyle(Paint.Style.FILL);//透视关键点
        mPaint.setStrokeJoin(Paint.Join.ROUND);//转折点连接方式
        //Path边框的画笔
        strokePaint = new Paint();
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        //文字画笔
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        int fontSize = 30;
        textPaint.setTextSize(fontSize);
        //旋转按钮
        if (rtDrawable == null) {
            rtDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_rotate);
        }
        //拉伸按钮
        if (rbDrawable == null) {
            rbDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_stretch);
        }
        if (ltDrawable == null) {
            ltDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_close);
        }
        // Every icon is drawn and hit-tested at rtDrawable's size, whatever the other drawables'
        // own sizes are.
        mDrawableWidth = rtDrawable.getIntrinsicWidth();
        mDrawableHeight = rtDrawable.getIntrinsicHeight();
        transformDraw();
    }

    /**
     * Exact string match: FORBID_SWEEP_AREA_COLOR gives sweep_area, FORBID_MOP_AREA_COLOR gives
     * mop_area, and any other string, including BG_DEFAULT_COLOR or a lowercase spelling of a
     * known value, gives sweep_num_normal.
     */
    private int colorToResources(String s) {
        if (FORBID_SWEEP_AREA_COLOR.equals(s)) {
            return getContext().getColor(R.color.sweep_area);
        } else if (FORBID_MOP_AREA_COLOR.equals(s)) {
            return getContext().getColor(R.color.mop_area);
        } else {
            return getContext().getColor(R.color.sweep_num_normal);
        }
    }

    /**
     * 首次测量时以初始坐标作为中心点
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup parent = (ViewGroup) getParent();
        Log.i("vvbb", "onMeasure:  AreaPickView");
        if (parent != null) {
            parent.getWidth();
            parent.getHeight();
            // A centre still at (0,0) counts as unset and takes the constructor coordinates, so a
            // centre dragged to exactly (0,0) would also jump back to (initX, initY) at the next
            // measure.
            if (mCenterPoint.x == 0 && mCenterPoint.y == 0) {
                mCenterPoint.set(initX, initY);
            }
        }
    }

    /**
     * The listener gets OnRTClick, OnLTClick or OnLBClick from JudgeStatus when a press lands on
     * that corner's hit zone.
     */
    public void setOnRectClickListener(RectClickListener listener) {
        clickLIstener = listener;
    }

    /**
     * OnFocus fires when a touch lands on this view while it is not editable, after JudgeStatus
     * has made it editable.
     */
    public void setOnFocusListener(FocusListener listener) {
        this.onFocusListener = listener;
    }

    /**
     * Places the view so mCenterPoint is its centre, sized to the rotated bounding box plus one
     * icon (half an icon on each side). Example: mViewWidth 300, icon 60, centre x 500 gives width
     * 360, left 500 - 180 = 320 and right 680. width / 2 is integer division, so an odd width
     * shifts the view by half a pixel.
     */
    private void adjustLayout() {
        int width = mViewWidth + mDrawableWidth;
        int height = mViewHeight + mDrawableHeight;
        int left = (int) (mCenterPoint.x - width / 2);
        int top = (int) (mCenterPoint.y - height / 2);
        mViewPaddingLeft = left;
        mViewPaddingTop = top;
        Log.i("rrr", "adjustLayout:  PaddingXY( " + mViewPaddingLeft + " , " + mViewPaddingTop + ")    " +
                "CenterXY( " + mCenterPoint.x + " , " + mCenterPoint.y + ")    " +
                "ActualWH( " + width + " , " + height + ")");
        // Calling layout directly, from touch handling and from onDraw, moves the view without a
        // parent layout pass; mViewPaddingLeft and mViewPaddingTop keep the new origin for
        // converting touches.
        this.layout(mViewPaddingLeft, mViewPaddingTop, mViewPaddingLeft + width, mViewPaddingTop + height);
    }

    public void setImageBitamp(Bitmap bitmap) {
        mBitmap = bitmap;
        transformDraw();
    }

    /**
     * Only BitmapDrawable is accepted; any other type, or null, throws NotSupportedException.
     */
    public void setImageDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            mBitmap = ((BitmapDrawable) drawable).getBitmap();
            transformDraw();
        } else {
            throw new NotSupportedException("SingleTouchView not support this Drawable " + drawable);
        }
    }

    public void setImageResource(int resourceId) {
        Drawable drawable = getContext().getResources().getDrawable(resourceId);
        setImageDrawable(drawable);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs before each paint so the bounds follow the latest centre and geometry.
        adjustLayout();
        super.onDraw(canvas);
        // With no bitmap nothing is drawn at all, not even the region or its icons.
        if (mBitmap == null) {
            return;
        }

        //画笔设置
        mPaint.setStrokeWidth(frameWidth);
        // mPaint is shared by every branch, so each frame resets stroke width and colour and
        // clears any dash left by the previous frame's dashed wall box.
        mPaint.setColor(colorToResources(backgroundColor));
        mPaint.setPathEffect(null);
        if (mStyle == STYLE_FORBID_VIRTUAL_WALL) {
            mPaint.setStyle(Paint.Style.STROKE);//透视关键点,只针对画线
        } else {
            mPaint.setStyle(Paint.Style.FILL);//透视关键点
        }
        // Rectangle styles: fill the rotated quadrilateral, stroke a 3px rim over it, then write
        // the name at its centre.
        if (mStyle != STYLE_FORBID_VIRTUAL_WALL) {
            //Path边框的画笔
            mPath.reset();
            mPath.moveTo(mLTPoint.x, mLTPoint.y);
            mPath.lineTo(mRTPoint.x, mRTPoint.y);
            mPath.lineTo(mRBPoint.x, mRBPoint.y);
            mPath.lineTo(mLBPoint.x, mLBPoint.y);
            mPath.lineTo(mLTPoint.x, mLTPoint.y);
            //外层深色
            if (mActive.equals("normal")) {
                mPaint.setColor(colorToResources(backgroundColor));
            } else if (mActive.equals("depth")) {
                mPaint.setColor(getContext().getColor(R.color.sweep_num_depth));
            }
            canvas.drawPath(mPath, mPaint);
            //内层边框
            canvas.save();
            strokePaint.setStyle(Paint.Style.STROKE);//只画边框
            strokePaint.setStrokeWidth(3);
            strokePaint.setDither(true);   //防抖动
            strokePaint.setAntiAlias(true); //去除锯齿
            strokePaint.setPathEffect(null);
            // Rim colour and dash depend on the exact backgroundColor string; BG_DEFAULT_COLOR
            // gets a 10px dash with a 5px gap. A string matching none of the three constants
            // leaves strokePaint with whatever colour it last had (black on a new Paint), drawn
            // solid.
            if (FORBID_SWEEP_AREA_COLOR.equals(backgroundColor)) {
                strokePaint.setColor(getContext().getColor(R.color.sweep_area_rim));//禁扫区域
            } else if (FORBID_MOP_AREA_COLOR.equals(backgroundColor)) {
                strokePaint.setColor(getContext().getColor(R.color.mop_area_rim));//禁拖区域
            } else if (BG_DEFAULT_COLOR.equals(backgroundColor)) {
                //虚线效果
                DashPathEffect effects = new DashPathEffect(new float[]{10, 5}, 0);
                strokePaint.setPathEffect(effects);
                strokePaint.setColor(getContext().getColor(R.color.sweep_num_rim));//扫地区域
            }
            mPath.reset();
            mPath.moveTo(mLTPoint.x, mLTPoint.y);
            mPath.lineTo(mRTPoint.x, mRTPoint.y);
            mPath.lineTo(mRBPoint.x, mRBPoint.y);
            mPath.lineTo(mLBPoint.x, mLBPoint.y);
            mPath.lineTo(mLTPoint.x, mLTPoint.y);
            canvas.drawPath(mPath, strokePaint);
            canvas.restore();
            //绘制文字
            List<PointF> pointList = new ArrayList<>();
            pointList.add(new PointF(mLTPoint.x, mLTPoint.y));
            pointList.add(new PointF(mRTPoint.x, mRTPoint.y));
            pointList.add(new PointF(mRBPoint.x, mRBPoint.y));
            pointList.add(new PointF(mLBPoint.x, mLBPoint.y));
            // The label is centred on the point Util.getCenterPoint returns for the four corners,
            // so it follows a rotated rectangle.
            PointF centerF = Util.getCenterPoint(pointList);
            textPaint.setTextAlign(Paint.Align.CENTER);//设置文本的对齐方式
            textPaint.setTextSize(Util.sp2px(mContext, 12));
            //禁区名称
            StringBuffer text = new StringBuffer();
            if (mForbidName != null && !mForbidName.equals("")) {
                // The two spaces on each side count toward the measured width, so ellipsizing
                // starts slightly before the bare name would reach the edge.
                text.append("  ").append(mForbidName).append("  ");
                float textWidth = textPaint.measureText(text.toString());
                // The width limit is the length of the top edge, LT to RT. If the padded name is
                // wider, it is ellipsized to that length plus one CJK character's width; otherwise
                // it is ellipsized to its own width, which leaves it whole. Example: name 120px,
                // edge 80px, character 24px gives a limit of 104 and a label ending in an
                // ellipsis.
                int distance = distance4Point(mRTPoint, mLTPoint);
                float slop = textPaint.measureText("汉");
                String label;
                if (distance < textWidth) {
                    label = TextUtils.ellipsize(text.toString(), textPaint, distance + slop, TextUtils.TruncateAt.END).toString();
                } else {
                    label = TextUtils.ellipsize(text.toString(), textPaint, textWidth, TextUtils.TruncateAt.END).toString();
                }
                canvas.save();
                //文字位置是图中心往垂直方向偏移了10
                canvas.drawText(label, centerF.x, centerF.y + 10, textPaint);
                canvas.restore();
            }
        }
        // 虚拟墙线条，mStyle == STYLE_FORBID_VIRTUAL_WALL
        if (mStyle == STYLE_FORBID_VIRTUAL_WALL) {
            // The wall is one 3px line between the mid-top and mid-bottom points from computeRect,
            // so it turns with the rectangle.
            mPaint.setStrokeWidth(3);
            mPaint.setColor(getContext().getColor(R.color.virtual_wall));
            canvas.drawLine(mPointLineA.x, mPointLineA.y, mPointLineB.x, mPointLineB.y, mPaint);
        }
        // Edit decorations: a dashed box around a wall's rectangle, then the icons, each centred
        // on its corner at rtDrawable's size.
        if (isEditable) {
            //虚拟墙编辑时的外框
            if (mStyle == STYLE_FORBID_VIRTUAL_WALL) {
                mPaint.setStrokeWidth(3);
                mPaint.setColor(getContext().getColor(R.color.virtual_wall_rim));
                DashPathEffect effects = new DashPathEffect(new float[]{10, 5}, 0);
                mPaint.setPathEffect(effects);
                mPath.reset();
                mPath.moveTo(mLTPoint.x, mLTPoint.y);
                mPath.lineTo(mRTPoint.x, mRTPoint.y);
                mPath.lineTo(mRBPoint.x, mRBPoint.y);
                mPath.lineTo(mLBPoint.x, mLBPoint.y);
                mPath.lineTo(mLTPoint.x, mLTPoint.y);
                canvas.drawPath(mPath, mPaint);
            }
            // This icon sits on mControlPoint, chosen by controlLocation, while JudgeStatus always
            // tests the right-top corner for its first hit zone.
            rtDrawable.setBounds(mControlPoint.x - mDrawableWidth / 2,
                    mControlPoint.y - mDrawableHeight / 2,
                    mControlPoint.x + mDrawableWidth / 2,
                    mControlPoint.y + mDrawableHeight / 2);
            rtDrawable.draw(canvas);
            rbDrawable.setBounds(mRBPoint.x - mDrawableWidth / 2,
                    mRBPoint.y - mDrawableHeight / 2,
                    mRBPoint.x + mDrawableWidth / 2,
                    mRBPoint.y + mDrawableHeight / 2);
            rbDrawable.draw(canvas);
            // The left icons exist only for some styles: setStyle clears ltDrawable for the
            // clean-area style and leaves lbDrawable null for every style.
            if (ltDrawable != null) {
                ltDrawable.setBounds(mLTPoint.x - mDrawableWidth / 2,
                        mLTPoint.y - mDrawableHeight / 2,
                        mLTPoint.x + mDrawableWidth / 2,
                        mLTPoint.y + mDrawableHeight / 2);
                ltDrawable.draw(canvas);
            }
            if (lbDrawable != null) {
                lbDrawable.setBounds(mLBPoint.x - mDrawableWidth / 2,
                        mLBPoint.y - mDrawableHeight / 2,
                        mLBPoint.x + mDrawableWidth / 2,
                        mLBPoint.y + mDrawableHeight / 2);
                lbDrawable.draw(canvas);
            }
        }
    }

    /**
     * Rebuilds geometry from scale, degree and padding. The scaled size (a wall keeps its original
     * width, so only its height scales) is grown by framePadding on every side and passed to
     * computeRect. Example: 300x200 at scale 1.5 with padding 0 gives computeRect(0, 0, 450, 300,
     * mDegree). The invalidate at the end leads to onDraw, whose adjustLayout applies the new
     * size.
     */
    private void transformDraw() {
        int width = (int) (rectOriginalWidth * mScale);
        //虚拟墙宽度不随缩放变化
        if (mStyle == STYLE_FORBID_VIRTUAL_WALL) {
            width = rectOriginalWidth;
        }
        int height = (int) (rectOriginalHeight * mScale);
        int left = -framePadding;
        int top = -framePadding;
        int right = width + framePadding;
        int bottom = height + framePadding;
        computeRect(left, top, right, bottom, mDegree);
        matrix.setScale(mScale, mScale);
        matrix.postRotate(mDegree % 360, width / 2, height / 2);
        matrix.postTranslate(offsetX + mDrawableWidth / 2, offsetY + mDrawableHeight / 2);
        Log.i("ttt", "transformDraw: " + framePadding + "  " + mScale + "  " + offsetX + "  " + offsetY + "  " + mDegree);
        invalidate();
    }

    public boolean isMoving() {
        return isMoving;
    }

    @Override
    protected boolean dispatchGenericFocusedEvent(MotionEvent event) {
        return super.dispatchGenericFocusedEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果 Edit 模式是 false 就不需要继续处理 ontouch 事件
        if (!isEditable) {
            // On a view that is not editable, JudgeStatus runs only for its focus effect: the
            // other registered views leave edit mode, this one enters it and OnFocus fires. Later
            // events of the same gesture then take the editable path below.
            JudgeStatus(event.getX(), event.getY());
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Still true here means a corner press whose gesture has not reached MOVE or UP
                // yet, so the stored start point is kept.
                if (!isEventReceiver) {
                    positionX = event.getX();
                    positionY = event.getY();
                    //以 ACTION_DOWN 的 event 的位置作为移动的初始位置
                    mPreMovePointF.set(event.getX() + mViewPaddingLeft, event.getY() + mViewPaddingTop);
                    // The mode picked here (rotate, scale, drag or -1) drives every MOVE until UP.
                    mStatus = JudgeStatus(event.getX(), event.getY());
                    LogUtil.i(TAG, "onTouchEvent ACTION_DOWN mStatus:" + mStatus);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                LogUtil.i(TAG, "onTouchEvent ACTION_MOVE mStatus:" + mStatus);
                isEventReceiver = true;
                //ACTION_MOVE 的 时候判断是点击事件还是移动事件 来确定是否执行 后续移动区域的计算操作
                if (Math.abs(event.getX() - positionX) < 1 || Math.abs(event.getY() - positionY) < 1) {
                    isEventReceiver = false;
                    break;
                }
                mCurMovePointF.set(event.getX() + mViewPaddingLeft, event.getY() + mViewPaddingTop);
                //拖动事件集合
                if (mStatus == STATUS_STRETCH) {
                    //限制拉伸最小尺寸
                    if (event.getX() >= Util.sp2px(getContext(), 30) && event.getY() >= Util.sp2px(getContext(), 30)) {
                        //虚拟墙仅可以调整高
                        if (mStyle == STYLE_FORBID_VIRTUAL_WALL) {
                            rectOriginalHeight = (int) event.getY();
                            int bottom = (int) event.getY();
                            mCenterPoint.y = mCenterPoint.y + (mCurMovePointF.y - mPreMovePointF.y) / 2;
                            adjustLayout();
                            computeRect(0, 0, rectOriginalWidth, bottom, 0);
                            invalidate();
                        } else {
                            rectOriginalWidth = (int) event.getX();
                            rectOriginalHeight = (int) event.getY();
                            int right = (int) event.getX();
                            int bottom = (int) event.getY();
                            mCenterPoint.x = mCenterPoint.x + (mCurMovePointF.x - mPreMovePointF.x) / 2;
                            mCenterPoint.y = mCenterPoint.y + (mCurMovePointF.y - mPreMovePointF.y) / 2;
                            adjustLayout();
                            computeRect(0, 0, right, bottom, mDegree);
                            invalidate();
                        }
                    }
                    //计算旋转角度
                } else if (mStatus == STATUS_ROTATE) {
                    //利用余弦定理计算旋转角度
                    double a = distance4PointF(mCenterPoint, mPreMovePointF);
                    // Law of cosines on the triangle formed by the centre, previous point and
                    // current point gives the unsigned turn at the centre: a and c are the arms, b
                    // the chord. Example: centre (0,0), previous (100,0), current (0,100) gives a
                    // = c = 100, b ≈ 141.4, cos = 0, so 90 degrees.
                    double b = distance4PointF(mPreMovePointF, mCurMovePointF);
                    double c = distance4PointF(mCenterPoint, mCurMovePointF);
                    double cosb = (a * a + c * c - b * b) / (2 * a * c);
                    // Rounding can push the cosine just above 1, where acos returns NaN; clamping
                    // turns that into 0 degrees.
                    if (cosb >= 1) {
                        cosb = 1f;
                    }
                    double radian = Math.acos(cosb);
                    float newDegree = (float) radianToDegree(radian);
                    //center to curP点 的向量
                    PointF centerToCurP = new PointF(mCurMovePointF.x - mCenterPoint.x, mCurMovePointF.y - mCenterPoint.y);
                    //center to preP 点的向量
                    PointF centerToPreP = new PointF(mPreMovePointF.x - mCenterPoint.x, mPreMovePointF.y - mCenterPoint.y);
                    //利用两个2D向量叉积的符号判断转动方向
                    float result = centerToPreP.x * centerToCurP.y - centerToPreP.y * centerToCurP.x;
                    // With y pointing down, a positive cross product of centre-to-previous and
                    // centre-to-current is a clockwise turn on screen, matching the direction
                    // obtainRoationPoint rotates; a negative one flips the step. In the example,
                    // 100 * 100 - 0 * 0 = 10000, so the step is +90.
                    if (result < 0) {
                        newDegree = -newDegree;
                    }
                    // Steps add up in mDegree; transformDraw rebuilds corners from the total.
                    mDegree += newDegree;
                    transformDraw();
                    //计算新的放大缩小比例
                } else if (mStatus == STATUS_SCALE) {
                    //当前中心坐标到图片最远的坐标
                    int w = rectOriginalWidth / 2;
                    int h = rectOriginalHeight / 2;
                    // The scale is absolute, not incremental: finger distance from the centre
                    // divided by half the unscaled diagonal, clamped to [0.3, 10]. Example:
                    // 300x400 gives a half-diagonal of 250, and a finger 375px from the centre
                    // gives a scale of 1.5.
                    float maxDis = (float) Math.sqrt(w * w + h * h);
                    //这是当前图片 中心坐标到按下去的移动坐标的距离
                    float curDis = distance4PointF(mCenterPoint, mCurMovePointF);
                    float newScale = curDis / maxDis;
                    if (newScale <= MIN_SCALE) {
                        newScale = MIN_SCALE;
                    } else if (newScale >= MAX_SCALE) {
                        newScale = MAX_SCALE;
                    }
                    mScale = newScale;
                    transformDraw();
                    //拖动边框中间移动
                } else if (mStatus == STATUS_DRAG) {
                    // A drag moves only the centre and re-lays the view; corner points stay the
                    // same in view coordinates.
                    isMoving = true;
                    float dx = mCurMovePointF.x - mPreMovePointF.x;
                    float dy = mCurMovePointF.y - mPreMovePointF.y;
                    mCenterPoint.x += dx;
                    mCenterPoint.y += dy;
                    adjustLayout();
                }

                // The current point becomes the reference for the next MOVE, so rotation and drag
                // work in per-event steps.
                mPreMovePointF.set(mCurMovePointF);
                // Cleared after each handled move, so MOVE events end in super.onTouchEvent below.
                isEventReceiver = false;

                break;
            case MotionEvent.ACTION_UP:
                // UP ends every mode and re-lays the view at its final centre.
                isMoving = false;
                isEventReceiver = false;
                mStatus = STATUS_INIT;
                adjustLayout();
                invalidate();
                break;
            default:
                break;
        }
        // True is returned only while a corner press flagged by JudgeStatus on DOWN is pending;
        // every other event, drags included, gets the base View result.
        if (isEventReceiver) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * l,t,r,b 为矩形左上、右下坐标，按 degree 绕矩形中心旋转后计算各关键点并修正偏移
     */
    private void computeRect(int l, int t, int r, int b, float degree) {
        Point lTPoint = new Point(l, t);
        Point rTPoint = new Point(r, t);
        Point rBPoint = new Point(r, b);
        Point lBPoint = new Point(l, b);

        // Wall endpoints sit at x = r / 2, which is the horizontal middle when l is 0
        // (framePadding defaults to 0).
        Point lineA = new Point(r / 2, t);
        Point linB = new Point(r / 2, b);

        Point virtualPointLT = new Point(r / 2 - 5, t + 20);
        Point virtualPointRT = new Point(r / 2 + 5, t + 20);
        Point virtualPointRB = new Point(r / 2 + 5, b - 20);
        Point virtualPointLB = new Point(r / 2 - 5, b - 20);

        Point centerPoint = new Point((l + r) / 2, (t + b) / 2);

        // Every point turns about the unrotated rectangle's centre by the given degree, clockwise
        // on screen for positive values.
        mLTPoint = obtainRoationPoint(centerPoint, lTPoint, degree);
        mRTPoint = obtainRoationPoint(centerPoint, rTPoint, degree);
        mRBPoint = obtainRoationPoint(centerPoint, rBPoint, degree);
        mLBPoint = obtainRoationPoint(centerPoint, lBPoint, degree);

        mPointLineA = obtainRoationPoint(centerPoint, lineA, degree);
        mPointLineB = obtainRoationPoint(centerPoint, linB, degree);

        mVirtualPointLT = obtainRoationPoint(centerPoint, virtualPointLT, degree);
        mVirtualPointRT = obtainRoationPoint(centerPoint, virtualPointRT, degree);
        mVirtualPointRB = obtainRoationPoint(centerPoint, virtualPointRB, degree);
        mVirtualPointLB = obtainRoationPoint(centerPoint, virtualPointLB, degree);

        // The bounding box of the rotated corners gives the content size adjustLayout uses.
        int x1 = getMaxValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
        int x2 = getMinValue(mLTPoint.x, mRTPoint.x, mRBPoint.x, mLBPoint.x);
        mViewWidth = x1 - x2;

        int y1 = getMaxValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
        int y2 = getMinValue(mLTPoint.y, mRTPoint.y, mRBPoint.y, mLBPoint.y);
        mViewHeight = y1 - y2;

        // The offsets move the bounding box so its top-left lands at (0,0). Example: 300x200
        // rotated 90 degrees about (150,100) spans x 50..250 and y -50..250, so mViewWidth is 200
        // and mViewHeight 300. offsetX = 100 - 150 = -50 and offsetY = 150 - 100 = 50 give x
        // 0..200 and y 0..300.
        Point newCenterPoint = new Point((x1 + x2) / 2, (y1 + y2) / 2);

        //计算偏差
        offsetX = mViewWidth / 2 - newCenterPoint.x;
        offsetY = mViewHeight / 2 - newCenterPoint.y;
        Log.i("ppp", "computeRect: offsetXY " + offsetX + "  " + offsetY);

        //修正点
        int xMend = mDrawableWidth / 2;
        int yMend = mDrawableHeight / 2;
        mPointLineA.x += offsetX + xMend;
        mPointLineB.x += offsetX + xMend;

        mVirtualPointLT.x += offsetX + xMend;
        mVirtualPointRT.x += offsetX + xMend;
        mVirtualPointRB.x += offsetX + xMend;
        mVirtualPointLB.x += offsetX + xMend;

        mLTPoint.x += offsetX + xMend;
        mRTPoint.x += offsetX + xMend;
        mRBPoint.x += offsetX + xMend;
        mLBPoint.x += offsetX + xMend;

        mLTPoint.y += offsetY + yMend;
        mRTPoint.y += offsetY + yMend;
        mRBPoint.y += offsetY + yMend;
        mLBPoint.y += offsetY + yMend;

        mPointLineA.y += offsetY + yMend;
        mPointLineB.y += offsetY + yMend;

        mVirtualPointLT.y += offsetY + yMend;
        mVirtualPointRT.y += offsetY + yMend;
        mVirtualPointRB.y += offsetY + yMend;
        mVirtualPointLB.y += offsetY + yMend;

        // The control point refers to the chosen corner's Point object itself; an unknown location
        // falls back to the left-top corner.
        mControlPoint = LocationToPoint(controlLocation);
    }

    private Point LocationToPoint(int location) {
        switch (location) {
            case LEFT_TOP:
                return mLTPoint;
            case RIGHT_TOP:
                return mRTPoint;
            case RIGHT_BOTTOM:
                return mRBPoint;
            case LEFT_BOTTOM:
                return mLBPoint;
            default:
                break;
        }
        return mLTPoint;
    }

    //获得最大的Value
    public int getMaxValue(Integer... values) {
        List<Integer> integers = Arrays.asList(values);
        // Sorting the list sorts the varargs array behind it in place; calling with no values
        // throws.
        Collections.sort(integers);
        return integers.get(integers.size() - 1);
    }

    //获得最小的Value
    public int getMinValue(Integer... values) {
        List<Integer> integers = Arrays.asList(values);
        Collections.sort(integers);
        return integers.get(0);
    }

    /**
     * 有一个点按照O点旋转θ角度后的P1点，求P1点
     */
    public static Point obtainRoationPoint(Point O, Point P, float degree) {
        //1.坐标系转换
        Point p = new Point();
        // Works relative to O in screen coordinates, where y points down.
        p.x = P.x - O.x;
        p.y = P.y - O.y;
        Point p1 = new Point();
        double r = Math.sqrt(p.x * p.x + p.y * p.y);
        // A point lying on O comes back as the O object itself, not a copy.
        if (p.x == 0 && p.y == 0) {
            return O;
        }
        double angle = 0;
        // The branches turn the offset into an angle in [0, 2π) measured clockwise on screen from
        // the positive x axis. For example (-1, 0) gives π/2 + π/2 = π, and (0, -1) gives 3π/2 +
        // 0.
        if (p.x >= 0 && p.y >= 0) {//第四象限
            angle = Math.asin(p.y / r);
        } else if (p.x < 0 && p.y >= 0) {//第三象限
            angle = Math.PI / 2 + Math.asin(Math.abs(p.x) / r);
        } else if (p.x < 0 && p.y < 0) {//第二象限
            angle = Math.PI + Math.asin(Math.abs(p.y) / r);
        } else if (p.x >= 0 && p.y < 0) {//第一象限
            angle = Math.PI / 2 * 3 + Math.asin(p.x / r);
        }
        // Adding the rotation and going back through cos and sin turns the point clockwise on
        // screen; rounding to whole pixels can move it by one. Example: O (150,100), P (0,0) at 90
        // degrees gives (250,-50).
        angle += degreeToRadian(degree);
        p1.x = (int) Math.round(r * Math.cos(angle));
        p1.y = (int) Math.round(r * Math.sin(angle));

        //2.再把坐标系转为原始即可
        p1.x = p1.x + O.x;
        p1.y = p1.y + O.y;

        return p1;
    }

    public static double degreeToRadian(double degree) {
        return Math.PI * degree / 180;
    }

    public static double radianToDegree(double radian) {
        return radian * 180 / Math.PI;
    }

    /**
     * Tests corner hit zones in a fixed order (right-top, right-bottom, left-top, left-bottom), so
     * where zones overlap on a small rectangle the earlier corner wins. Each zone is a circle with
     * radius half the smaller icon side plus 10sp, in view coordinates. Corner hits set
     * isEventReceiver so onTouchEvent consumes the press.
     */
    private int JudgeStatus(float x, float y) {
        PointF touchPoint = new PointF(x, y);
        new PointF(mControlPoint);
        int threshold = Util.sp2px(getContext(), 10);
        float distRT = distance4PointF(touchPoint, new PointF(mRTPoint));
        float maxDist = Math.min(mDrawableWidth / 2, mDrawableHeight / 2) + threshold;
        // The first zone is the right-top corner whatever controlLocation is. Clean areas report
        // OnRTClick and return -1 (no move mode); other styles rotate.
        if (isEditable && distRT < maxDist) {
            isEventReceiver = true;
            if (clickLIstener != null) {
                clickLIstener.OnRTClick(this);
            }
            if (mStyle == STYLE_CLEAN_AREA) {
                return -1;
            } else {
                return STATUS_ROTATE;
            }
        }
        distRT = distance4PointF(touchPoint, new PointF(mRBPoint));
        maxDist = Math.min(mDrawableWidth / 2, mDrawableHeight / 2) + threshold;
        // The right-bottom corner starts absolute scaling for every style.
        if (isEditable && distRT < maxDist) {
            isEventReceiver = true;
            return STATUS_SCALE;
        }
        distRT = distance4PointF(touchPoint, new PointF(mLTPoint));
        maxDist = Math.min(mDrawableWidth / 2, mDrawableHeight / 2) + threshold;
        // Left corners count only when their icon exists for the current style; each reports a
        // click and returns -1.
        if (isEditable && ltDrawable != null && distRT < maxDist) {
            isEventReceiver = true;
            if (clickLIstener != null) {
                clickLIstener.OnLTClick(this);
            }
            return -1;
        }
        distRT = distance4PointF(touchPoint, new PointF(mLBPoint));
        maxDist = Math.min(mDrawableWidth / 2, mDrawableHeight / 2) + threshold;
        if (isEditable && lbDrawable != null && distRT < maxDist) {
            isEventReceiver = true;
            if (clickLIstener != null) {
                clickLIstener.OnLBClick(this);
            }
            return -1;
        }
        // A press elsewhere drags an editable view. On a view that is not editable it takes focus
        // instead, becoming the editable one among registered views, and returns STATUS_INIT.
        if (isEditable) {
            return STATUS_DRAG;
        } else {
            setAllObjectEditUnable();
            setEditable(true);
            if (onFocusListener != null) {
                onFocusListener.OnFocus(this);
            }
            return STATUS_INIT;
        }
    }

    public float getImageDegree() {
        return mDegree;
    }

    /**
     * Any angle is accepted; corners are recomputed only when it changes.
     */
    public void setImageDegree(float degree) {
        if (mDegree == degree) {
            return;
        }
        mDegree = degree;
        transformDraw();
    }

    public float getImageScale() {
        return mScale;
    }

    /**
     * Unlike scaling by touch, no MIN_SCALE or MAX_SCALE clamp is applied here.
     */
    public void setImageScale(float scale) {
        if (mScale == scale) {
            return;
        }
        mScale = scale;
        transformDraw();
    }

    public Drawable getRtDrawable() {
        return rtDrawable;
    }

    /**
     * Replacing the right-top icon also changes the size used for every icon, their hit zones and
     * the margin around the rectangle.
     */
    public void setRtDrawable(Drawable drawable) {
        rtDrawable = drawable;
        mDrawableWidth = drawable.getIntrinsicWidth();
        mDrawableHeight = drawable.getIntrinsicHeight();
        transformDraw();
    }

    public int getFramePadding() {
        return framePadding;
    }

    /**
     * The argument is in dp and is stored in pixels; padding enlarges the rectangle on all sides
     * at the next transformDraw.
     */
    public void setFramePadding(int framePadding) {
        if (this.framePadding == framePadding) {
            return;
        }
        this.framePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                framePadding, metrics);
        transformDraw();
    }

    public int getFrameColor() {
        return frameColor;
    }

    /**
     * The colour is stored, but onDraw sets mPaint's colour from backgroundColor again on every
     * frame.
     */
    public void setFrameColor(int frameColor) {
        if (this.frameColor == frameColor) {
            return;
        }
        this.frameColor = frameColor;
        mPaint.setColor(frameColor);
        invalidate();
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    /**
     * The field is converted from dp to pixels, and onDraw applies it as mPaint's stroke width on
     * each frame.
     */
    public void setFrameWidth(int frameWidth) {
        if (this.frameWidth == frameWidth) {
            return;
        }
        this.frameWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                frameWidth, metrics);
        mPaint.setStrokeWidth(frameWidth);
        invalidate();
    }

    /**
     * Geometry is recomputed so mControlPoint moves to the newly chosen corner.
     */
    public void setControlLocation(int controlLocation) {
        if (this.controlLocation == controlLocation) {
            return;
        }
        this.controlLocation = controlLocation;
        transformDraw();
    }

    public int getControlLocation() {
        return controlLocation;
    }

    public PointF getCenterPoint() {
        return mCenterPoint;
    }

    /**
     * Keeps the caller's PointF object, so later drags change it in place; the view is re-laid at
     * once.
     */
    public void setCenterPoint(PointF pointF) {
        mCenterPoint = pointF;
        adjustLayout();
    }

    public boolean isEditable() {
        return isEditable;
    }

    /**
     * Affects only this view and only redraws; setAllObjectEditUnable is what turns the others
     * off.
     */
    public void setEditable(boolean flag) {
        isEditable = flag;
        invalidate();
    }

    private float distance4PointF(PointF point1, PointF point2) {
        float xx = (point2.x - point1.x);
        float yy = (point2.y - point1.y);
        return (float) Math.sqrt(xx * xx + yy * yy);
    }

    /**
     * The result is truncated toward zero, so the label width limit is rounded down.
     */
    private int distance4Point(Point point1, Point point2) {
        float xx = (point2.x - point1.x);
        float yy = (point2.y - point1.y);
        return (int) Math.sqrt(xx * xx + yy * yy);
    }

    /**
     * 获取关键点位置的坐标
     */
    public Point getViewPoint(int type) {
        // Codes 1-4 map to LT, LB, RB and RT (not the LEFT_TOP..LEFT_BOTTOM order), and 5 and 6 to
        // the wall endpoints; anything else returns null. The returned Point is the live field in
        // view coordinates; add getOffsetX and getOffsetY for parent coordinates.
        switch (type) {
            case 1:
                return mLTPoint;
            case 2:
                return mLBPoint;
            case 3:
                return mRBPoint;
            case 4:
                return mRTPoint;
            case 5:
                return mPointLineA;
            case 6:
                return mPointLineB;
            default:
                return null;
        }
    }

    /**
     * Returns the view's left edge in its parent as set by adjustLayout, not computeRect's
     * offsetX.
     */
    public int getOffsetX() {
        return mViewPaddingLeft;
    }

    public int getOffsetY() {
        return mViewPaddingTop;
    }

    /**
     * 设置区域背景颜色
     */
    public void setColor(String color) {
        // The string is a key compared with equals against the color constants to choose fill and
        // rim; any other value falls back to the normal fill with an unchanged rim colour.
        backgroundColor = color;
        invalidate();
    }

    /**
     * 区域类型，0:默认扫地区域,1:禁扫，2:禁拖，3:虚拟墙
     */
    public void setStyle(int style) {
        // Only swaps icons and redraws; geometry and icon size are not recomputed, so a wall's
        // fixed width applies from the next transformDraw. Values other than 0-3 leave the current
        // icons in place.
        mStyle = style;
        if (style == STYLE_CLEAN_AREA) {//扫地区域
            ltDrawable = null;
            rtDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_close);
            rbDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_stretch);
            lbDrawable = null;
        } else if (style == STYLE_FORBID_SWEEP_AREA || style == STYLE_FORBID_MOP_AREA
                || style == STYLE_FORBID_VIRTUAL_WALL) {  //禁区
            ltDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_close);
            rtDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_rotate);
            rbDrawable = getContext().getResources().getDrawable(R.mipmap.sdk_icon_stretch);
            lbDrawable = null;
        }
        invalidate();
    }

    /**
     * 拖拽描边设置   2:深色，其他:常规
     */
    public void reverseActive(int type) {
        if (type == 2)
            mActive = "depth";
        else
            mActive = "normal";
        invalidate();
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public void setForbidName(String name) {
        // A null or empty name hides the label entirely.
        this.mForbidName = name;
        invalidate();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    /**
     * Thrown by setImageDrawable for any drawable that is not a BitmapDrawable.
     */
    public static class NotSupportedException extends RuntimeException {
        private static final long serialVersionUID = 1674773263868453754L;

        public NotSupportedException() {
        }

        public NotSupportedException(String msg) {
            super(msg);
        }
    }
}
