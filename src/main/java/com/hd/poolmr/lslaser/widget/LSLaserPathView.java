/*
 * Renders a robot's cleaning path, recognised-object icons and the robot marker into an offscreen
 * bitmap, then shows that bitmap as this ImageView's image. Setters such as setMapData, setPath,
 * setAiBean, clearPath and setScaleValue store their input and queue drawRunnable on ThreadPool.
 * The runnable allocates a bitmap sized from the measured view, paints it through drawFloor into
 * drawWallOnly, and messages mHandler, which calls setImageBitmap. A map must be set before a path
 * is accepted, and setMapData paints only once a path exists. Painting and the bitmap swap share a
 * class-wide lock, while syObject guards the icon list.
 */
package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.gson.JsonArray;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.AiBean;
import com.hd.poolmr.bean.CoordinateBean;
import com.hd.poolmr.bean.MapPathBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.bean.VisualPathBean;
import com.hd.poolmr.lslaser.LSLaserDeviceActivity;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.utils.ThreadPool;
import com.hd.poolmr.widget.DrawMap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 路径绘制
 */
public class LSLaserPathView extends AppCompatImageView implements DrawMap {
    /**
     * Path built by the last unscaled drawWallOnly pass, kept so that scaled redraws can repaint
     * it without rebuilding it from the points.
     */
    Path mPath;
    private Paint mPaint;
    private Canvas mCanvas;

    private boolean isVirtualEdit;
    private VisualPathBean pathBean;
    private VisualMapBean laserMapBean;
    private Context mContext;
    private Bitmap robot;

    private ArrayList<MapPathBean> pathList = new ArrayList<>();
    /**
     * Guards aiBeans between setAiBean on the caller's thread and drawWallOnly on a pool thread.
     */
    private Object syObject = new Object();
    private CoordinateBean chargePosition = new CoordinateBean();
    Paint pathPaint;
    Paint transparentPaint;

    private int height;
    /**
     * Top-left pixel where the robot bitmap was last drawn, offset by half its size so the icon is
     * centred on the robot position.
     */
    private int robotX;
    private int robotY;
    /**
     * Used until onMeasure or the setters supply real sizes; drawRunnable sizes its bitmap from
     * these.
     */
    private int viewHeight = 1920;
    private int viewWidth = 1080;
    private int bitmapWidth = 1080;
    private int bitmapHeight = 1920;
    private float scaleValue = 1.0f;//绘制的robot 宽高缩放比例
    float roundRadius;
    private boolean isDrawPath = true;
    private Bitmap drawBitmap;
    /**
     * Pixels per map unit after the divide-by-10 conversion; a value of 0 makes drawRunnable fall
     * back to a fixed 1080x1920 bitmap.
     */
    private float multiple;
    private boolean isInstance = false;
    /**
     * When true, drawWallOnly leaves out the robot marker even if path points exist.
     */
    private boolean isClearRecord = false;
    private int status = 0;

    public void setClearRecord(boolean clearRecord) {
        isClearRecord = clearRecord;
    }

    public boolean isInstance() {
        return isInstance;
    }

    public LSLaserPathView(Context context) {
        super(context, null);
        mContext = context;
        // init runs in every constructor, so both paints exist before any draw is queued.
        init();
    }

    public LSLaserPathView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        mContext = context;
        init();

    }

    public LSLaserPathView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        mContext = context;
        init();
    }

    //初始化画笔
    private void init() {
        // pathPaint strokes every path; transparentPaint is set up the same way but with an
        // invisible colour.
        pathPaint = new Paint();
        pathPaint.setStrokeWidth(1.5f);
        pathPaint.setDither(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);//结尾处为半圆
        pathPaint.setStrokeJoin(Paint.Join.ROUND);//连接处为弧线
        pathPaint.setColor(getResources().getColor(R.color.color_theme));
        pathPaint.setAntiAlias(true);
        pathList.clear();

        transparentPaint = new Paint();
        transparentPaint.setStrokeWidth(1.5f);
        transparentPaint.setDither(true);
        transparentPaint.setStyle(Paint.Style.STROKE);
        transparentPaint.setStrokeCap(Paint.Cap.ROUND);//结尾处为半圆
        transparentPaint.setStrokeJoin(Paint.Join.ROUND);//连接处为弧线
        transparentPaint.setColor(Color.TRANSPARENT);
        transparentPaint.setAntiAlias(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        //此处的w和h就是imageview的宽和高
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only positive sizes are kept, so a measure pass that reports 0 does not overwrite the
        // last usable dimension.
        if (MeasureSpec.getSize(heightMeasureSpec) > 0) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (MeasureSpec.getSize(widthMeasureSpec) > 0) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
    }

    /**
     * Pen-up flag for the path builder: true means the next "00" point starts a new subpath
     * instead of connecting. As a field, its value carries over from one draw into the next.
     */
    private boolean isLinkTo = true;

    /**
     * Stores the map and scale, and repaints only if a path has already arrived; otherwise the
     * later setPath triggers the draw.
     */
    public void setMapData(VisualMapBean mapBean, float oMultiple) {
        this.laserMapBean = mapBean;
        this.multiple = oMultiple;
        if (mapBean != null && pathBean != null) {
            isClearPath = false;
            if (mapBean != null && isDrawPath) {
                Log.e("pathBean", "绘制了");
                ThreadPool.getInstance().run(drawRunnable);
            }
        }
    }


    /**
     * A path that arrives before the map is dropped, not stored, so callers must set the map
     * first. isInstance reports that at least one path draw has been queued.
     */
    public void setPath(VisualPathBean pathBean) {
        if (laserMapBean == null || pathBean == null) {
            return;
        }
        isClearPath = false;
        this.pathBean = pathBean;
        Log.e("pathBean", "进入绘制了");
        if (laserMapBean != null && isDrawPath) {
            isInstance = true;
            Log.e("pathBean", "绘制了");
            ThreadPool.getInstance().run(drawRunnable);
        }
    }

    private ArrayList<AiBean> aiBeans = new ArrayList<>();

    /**
     * Rebuilds the icon list from raw records, reading x and y through ParseUtils at offsets 0 and
     * 2 and the type at offset 4. The list is cleared even when pointArray is empty, and a redraw
     * is queued in every case.
     */
    public void setAiBean(LSLaserMapView mapView, List<byte[]> pointArray) {
        synchronized (syObject) {
            if (laserMapBean != null) {
                aiBeans.clear();
                if (pointArray != null && pointArray.size() > 0) {
                    LogUtil.e("setAiBean", "AI绘制了");
                    for (int i = 0; i < pointArray.size(); i++) {
                        AiBean aiBean = new AiBean();
                        // Dividing by 10f keeps fractions, unlike getPosXY. For example, raw x
                        // 1234 with map_ox 500 gives (123.4 + 50) * multiple; y is subtracted from
                        // the origin to flip the axis.
                        float x = (ParseUtils.bytes2ToInt(pointArray.get(i), 0) / 10f + laserMapBean.getMap_ox() / 10f) * multiple;
                        float y = (laserMapBean.getMap_oy() / 10f - ParseUtils.bytes2ToInt(pointArray.get(i), 2) / 10f) * multiple;
                        aiBean.setX(x);
                        aiBean.setY(y);
                        int type = ParseUtils.bytes1ToInt(pointArray.get(i), 4);
                        aiBean.setType(type);
                        aiBeans.add(aiBean);
                    }
                }
            }
        }
        ThreadPool.getInstance().run(drawRunnable);
    }

    public VisualPathBean getPathBean() {
        return pathBean;
    }

    /**
     * Also writes the layout params so the next layout uses this size; the view must already have
     * layout params.
     */
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        getLayoutParams().width = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        getLayoutParams().height = viewHeight;
    }

    /**
     * When false, setMapData, setPath and setScaleValue stop queuing redraws; setAiBean and
     * clearPath still queue them.
     */
    public void setDrawPath(boolean drawPath) {
        isDrawPath = drawPath;
    }

    /**
     * Runs on a ThreadPool thread and paints a new bitmap on each run instead of the one currently
     * displayed.
     */
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {

            if (LSLaserPathView.this.multiple == 0f) {
                //布图
                drawBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            } else {
                Log.i("pathBean", "width:" + viewWidth + "--height:" + viewHeight);
                //布图
                if (viewWidth == 0) viewWidth = 1080;
                if (viewHeight == 0) viewHeight = 1920;
                drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            }

            Canvas mCanvas = new Canvas(drawBitmap);
            Paint mPaint = new Paint();
            drawFloor(mCanvas, mPaint);

            // The finished bitmap is handed to mHandler because setImageBitmap must run on the
            // handler's thread.
            mHandler.sendEmptyMessage(1);
        }
    };

    @Override
    public void drawWall(Canvas mCanvas, Paint mPaint) {
        drawWallOnly(mCanvas, mPaint);

    }

    /**
     * drawFloor and drawWall both delegate to the same painter; drawRunnable only calls drawFloor.
     */
    @Override
    public void drawFloor(Canvas mCanvas, Paint mPaint) {
        drawWallOnly(mCanvas, mPaint);
    }

    private boolean isScale = false;
    private boolean isPathDataChange = false;

    @Override
    public void drawRobbotPosition(Canvas mCanvas, Paint mPaint) {

    }

    @Override
    public void drawPath(Canvas mCanvas, Paint mPaint) {

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void calculateProportionOfPoint(int oultArea, int innerArea) {

    }

    /**
     * Paints the path first, then the AI icons, then the robot marker, so the robot ends up on
     * top. The class-wide lock serialises passes from concurrent pool threads with the handler's
     * bitmap swap. Nothing is drawn when there is no path or no point list.
     */
    private void drawWallOnly(Canvas mCanvas, Paint mPaint) {
        this.mCanvas = mCanvas;
        this.mPaint = mPaint;
        synchronized (LSLaserPathView.class) {
            if (pathBean == null) {
                return;
            }
            List<Integer> point = pathBean.getPoint();

            if (point == null) {
                return;
            }

            // Each inner list is treated as one point, with index 0 used as x and index 1 used as
            // y.
            List<List<Integer>> pathData = ParseUtils.getPathYXList(point, 2);
            JsonArray jsonArray = new JsonArray();
            //绘制路径
            if (!isScale) {
                mPath = new Path();

                if (point != null && point.size() > 0 && laserMapBean != null) {
                    float left = 0;
                    float top = 0;
                    for (int i = 0; i < pathData.size(); i++) {

                        JsonArray jsonArray1 = new JsonArray();
                        float[] curPosition = getPosXY(pathData.get(i));
                        // The lowest bit of each raw coordinate is a flag; the x bit followed by
                        // the y bit decides whether the pen moves or draws.
                        int path = pathData.get(i).get(0) & 1;
                        int path2 = pathData.get(i).get(1) & 1;

                        String pathStatus = path + "" + path2;
                        float cx = curPosition[0];
                        float cy = curPosition[1];

                        jsonArray1.add(cx);
                        jsonArray1.add(cy);
                        jsonArray.add(jsonArray1);

                        // The first point only moves the pen and leaves isLinkTo as the previous
                        // draw left it.
                        if (i == 0) {
                            mPath.moveTo(cx, cy);
                        } else if (pathStatus.equals("01")) {
                            isLinkTo = true;
                            mPath.moveTo(cx, cy);
                        } else if (pathStatus.equals("00")) {
                            if (isLinkTo) {
                                isLinkTo = false;
                                mPath.moveTo(cx, cy);
                            } else {
                                // Because the control point equals the previous point, this quad
                                // curve degenerates to a straight segment from the previous point
                                // to the current one.
                                mPath.quadTo(left, top, cx, cy);
                            }
                        } else {
                            isLinkTo = true;
                            mPath.moveTo(cx, cy);
                        }

                        top = cy;
                        left = cx;
                    }
                    mCanvas.drawPath(mPath, pathPaint);
                }
            } else {
                // mPath stays null until an unscaled pass has built it.
                if (mPath != null) {
                    mCanvas.drawPath(mPath, pathPaint);
                }
            }

            Log.e("robotDraw", LSLaserDeviceActivity.isCharge() + "-----");
            if (laserMapBean == null) {
                return;
            }

            synchronized (syObject) {
                //绘制贴图
                if (!DataUtils.isEmptyList(aiBeans)) {
                    for (AiBean bean : aiBeans) {
                        drawAIIcon(mCanvas, mPaint, bean);
                    }
                }
            }

            //当前机器人位置
            if (!DataUtils.isEmptyList(point) && !DataUtils.isEmptyList(pathData) && !isClearRecord) {
                Log.e("robotDraw", (point != null) + "-----" + (point != null) + "");
                //机器人
                robot = getBitmapFromDrawable(getContext(), R.drawable.robot);
                robot = getNewBitmap(robot, robot.getWidth() * scaleValue, robot.getHeight() * scaleValue);
                float robotX;
                float robotY;
                if (!LSLaserDeviceActivity.isCharge()) {
                    //当前是最新的点，非历史点
                    robotX = Math.round(pathData.get(pathData.size() - 1).get(0) / 10f + laserMapBean.getMap_ox() / 10);
                    robotY = Math.round(laserMapBean.getMap_oy() / 10 - pathData.get(pathData.size() - 1).get(1) / 10f);
                } else {
                    //充电中，位于充电桩
                    robotX = laserMapBean.getCharge_x() / 10;
                    robotY = laserMapBean.getCharge_y() / 10;
                }
                // Subtracting half the icon size centres the icon on the position.
                this.robotX = (int) (robotX * multiple) - robot.getWidth() / 2;
                this.robotY = (int) (robotY * multiple) - robot.getHeight() / 2;

                mCanvas.drawBitmap(robot, this.robotX, this.robotY, mPaint);
            }
        }
    }

    /**
     * Types 0 to 7 select a bundled icon, and any other type draws nothing. The icon is resized by
     * scaleValue and centred on the point computed in setAiBean.
     */
    public void drawAIIcon(Canvas mCanvas, Paint mPaint, AiBean aiBean) {
        Bitmap bitmap = null;
        switch (aiBean.getType()) {
            case 0:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_feces);
                break;
            case 1:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_shoes);
                break;
            case 2:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_socks);
                break;
            case 3:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_dustbin);
                break;
            case 4:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_cluster);
                break;
            case 5:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_scale);
                break;
            case 6:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_fan);
                break;
            case 7:
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_can);
                break;
        }
        if (bitmap != null) {
            Bitmap newBitmap = getNewBitmap(bitmap, bitmap.getWidth() * scaleValue, bitmap.getHeight() * scaleValue);
            mCanvas.drawBitmap(newBitmap,
                    aiBean.getX() - newBitmap.getWidth() / 2,
                    aiBean.getY() - newBitmap.getHeight() / 2, mPaint);
        }
    }

    /**
     * Created during construction, so its messages run on the thread that constructed the view.
     */
    private final MyHandler mHandler = new MyHandler(this);

    class MyHandler extends Handler {
        private final WeakReference<LSLaserPathView> mActivity;

        public MyHandler(LSLaserPathView activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Takes the same lock as drawWallOnly, so the swap does not interleave with a
                // painting pass.
                synchronized (LSLaserPathView.class) {
                    setImageBitmap(drawBitmap);

                }
            }
        }
    }

    public void setVirtualEdit(boolean virtualEdit) {
        isVirtualEdit = virtualEdit;
    }

    /**
     * A BitmapDrawable returns its own bitmap, and a vector drawable is rasterised at its
     * intrinsic size. Any other drawable type throws IllegalArgumentException.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
     * (int)28.0 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private boolean isClearPath = false;

    /**
     * Adds the point to the origin, both in tenths, subtracting y so values grow downward on the
     * bitmap, then scales both axes by multiple. point.get(0) / 10 is integer division, so x 1234
     * becomes 123.
     */
    private float[] getPosXY(List<Integer> point) {
        float x = Math.round((float) (laserMapBean.getMap_ox() / 10) + point.get(0) / 10);
        float y = Math.round((float) (laserMapBean.getMap_oy() / 10) - point.get(1) / 10);
        return new float[]{x * multiple, y * multiple};
    }

    /**
     * Empties the stored points, replaces the map and redraws. With isScale false the pass paints
     * no path, and the robot is skipped because the list is empty, while AI icons are still drawn.
     */
    public void clearPath(VisualMapBean laserMapBean) {
        Log.e("clearPath", "我执行了清空路径...");
        isClearPath = true;
        this.laserMapBean = laserMapBean;
        if (pathBean != null) {
            pathBean.setPoint(new ArrayList<>());
        }
        ThreadPool.getInstance().run(drawRunnable);
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setScale(boolean scale) {
        isScale = scale;
    }

    /**
     * Inverts the zoom around 1 to get the icon scale: 1.2 gives 0.8 and 0.5 gives 1.5. A value of
     * exactly 1, or 1.5 and above, leaves scaleValue unchanged, clears isScale and queues no
     * redraw.
     */
    public void setScaleValue(float value) {
        isScale = false;
        if (value > 1 && value < 1.5) {
            value = 2 - value;
            isScale = true;
        } else if (value < 1) {
            value = 1 - value + 1;
            isScale = true;
        }

        if (isScale) {
            this.scaleValue = value;
            LogUtil.e("scaleValue", "setScaleValue" + value);
            if (laserMapBean != null && isDrawPath) {
                Log.e("pathBean", "绘制了");
                ThreadPool.getInstance().run(drawRunnable);
            }
        }
    }


    /**
     * 缩放图片
     *
     * @param bitmap 原图
     * @param width  目标宽度
     * @param height 目标高度
     * @return 新图
     */
    public Bitmap getNewBitmap(Bitmap bitmap, float width, float height) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Scales each axis separately, so a 100x60 icon with scaleValue 0.8 becomes 80x48; the
        // final true enables filtering while resampling.
        matrix.postScale(width / bitmapWidth, height / bitmapHeight);
        //生成一张经过缩放的bitmap
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmapWidth, bitmapHeight, matrix, true);
    }
}
