/*
 * Renders a grid-based laser map into an off-screen ARGB bitmap on a background HandlerThread,
 * then shows an immutable copy of it in onDraw. Callers push data through setMapData,
 * clearMapView, setPoint or setCleanDetailRoomData; each one calls sendQueue, which starts the
 * worker thread on first use and posts a draw message. The worker clears the buffer and paints
 * wall, floor and per-room cells, with each cell scaled by multiple. It then copies the buffer
 * into mDrawBitmap and calls postInvalidate. The data lists, room maps and bitmaps are guarded by
 * a lock on the class object, and stopThread ends the thread and recycles both bitmaps.
 */
package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.hd.poolmr.R;
import com.hd.poolmr.bean.CoordinateBean;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.lslaser.LSLaserDeviceActivity;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LSLaserTLaserMapView extends androidx.appcompat.widget.AppCompatImageView {

    private List<CoordinateBean> wallList = new ArrayList<>();                                //壁数组
    private List<CoordinateBean> floorList = new ArrayList<>();                               //地板数组
    private List<CoordinateBean> subAreaList = new ArrayList<>();                             //子区域数组
    private List<CoordinateBean> noList = new ArrayList<>();
    private List<Integer> allList = new ArrayList<>();
    /**
     * Room cells. Each bean carries a room ID that drawMapRect uses to pick the cell's colour and
     * to collect distinct IDs.
     */
    private List<CoordinateBean> allDataList = new ArrayList<>();
    private List<Integer> selectList = new ArrayList<>();                                        //被点击的房间list
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    private boolean isDrawCharge = false;//是否绘制充电桩

    /**
     * Scratch array reused by getXYArray. Every call overwrites it, so a returned reference
     * changes on the next call.
     */
    private float[] xyArray = new float[4];
    /**
     * Separate scratch array for getXYArrayInt, so the pixel-writing variants never overwrite the
     * values that getXYArray just produced.
     */
    private float[] xyArrayInt = new float[4];
    private int wallColor = Color.parseColor("#FFF0F0F0");            //壁的颜色
    private int floorColor = Color.parseColor("#FF808080");                     //地板颜色
    private int noColor = Color.parseColor("#00000000");                    //透明的
    /**
     * Nine-entry palette indexed by room ID modulo its length. colorsClicked has the same length,
     * so a selected room uses the same index in that array.
     */
    private int[] colors = {                                                          //子区域颜色
            Color.parseColor("#FFB4DCF4"),
            Color.parseColor("#FFC8F0B4"),
            Color.parseColor("#FFFAC8BA"),
            Color.parseColor("#FF9696E6"),
            Color.parseColor("#FFD2C8FF"),
            Color.parseColor("#FFF6C39A"),
            Color.parseColor("#FFC8C8C8"),
            Color.parseColor("#FFFFD9BB"),
            Color.parseColor("#FF75C4FF")
    };
    private int[] colorsClicked = {                                                         //子区域被点击颜色
            Color.parseColor("#FF78C8F4"),
            Color.parseColor("#FFB4DC96"),
            Color.parseColor("#FFF0A5BA"),
            Color.parseColor("#FF8C7DEB"),
            Color.parseColor("#FFBEAAFA"),
            Color.parseColor("#FFE6AA96"),
            Color.parseColor("#FFB4AAB4"),
            Color.parseColor("#FFFFBEA0"),
            Color.parseColor("#FF64AAFA")
    };
    private Map<String, int[]> colorsMap = new HashMap<>();
    /**
     * Rebuilt on each draw with the distinct room IDs from allDataList, in first-seen order.
     */
    private List<Integer> valueList = new ArrayList<>();                     //房间ID
    /**
     * Maps a room ID string to its display name. drawMapRect clears it and refills it from mapBean
     * on every pass.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    /**
     * Maps a room ID string to the room ID as an Integer, which becomes the palette index. Only
     * rooms listed in roomPropertiesList get an entry.
     */
    private HashMap<String, Integer> colorHashMap = new HashMap<>();

    /**
     * Pixels per map cell. A cell at (x, y) covers x*multiple to x*multiple+multiple horizontally,
     * and the same for y vertically.
     */
    private float multiple;
    private Context mContext;
    /**
     * Snapshot that onDraw paints. It is replaced after each draw, so onDraw never reads the
     * buffer while the worker writes it.
     */
    private Bitmap mDrawBitmap;
    /**
     * Target of all drawing on the worker thread, both through mBufferCanvas and through direct
     * setPixel calls.
     */
    private Bitmap mBufferBitmap;
    private Canvas mBufferCanvas;
    private Paint knownAreaPaint;
    private Paint clearCanvasPaint;

    private int height;
    private int viewWidth;
    private int viewHeight;
    private Rect mapRect = new Rect();
    private Handler mUIHandler;
    private HandlerThread mHandlerThread;
    /**
     * Chooses whether the next posted draw waits QUEUE_WAITING_TIME. drawMap sets it after each
     * post, from the device's current work state.
     */
    private boolean isSendQueue = false;
    private static final int BUFFER_DRAW = 0;
    private static final int QUEUE_WAITING_TIME = 1000;//刷新缓冲队列的时间
    private boolean isRecycle = true;
    /**
     * Requested buffer size. setMapBitmap creates the buffer one pixel smaller in each direction,
     * so the defaults give 1079 × 1919.
     */
    private int bitmapWidth = 1080;
    private int bitmapHeight = 1920;
    private boolean isInstance = true;
    /**
     * Gates the iLadingMap callback so it fires once, until setDrawingCompletion(false) re-arms
     * it.
     */
    private boolean isDrawingCompletion = false;
    // 地图信息
    private VisualMapBean mapBean;

    /**
     * Every constructor routes to init. The worker thread is not started here but on the first
     * sendQueue.
     */
    public LSLaserTLaserMapView(Context context) {
        super(context, null);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化1");
    }

    public LSLaserTLaserMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化2");
    }

    public LSLaserTLaserMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化3");
    }

    private void init(Context context) {
        this.mContext = context;


        knownAreaPaint = new Paint();
        knownAreaPaint.setStrokeWidth(1);
        knownAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        knownAreaPaint.setAntiAlias(true);//抗锯齿
        knownAreaPaint.setDither(true);//防抖动
        clearCanvasPaint = new Paint();
        // CLEAR mode makes drawPaint set every pixel to transparent instead of painting a colour.
        clearCanvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        setLayerType(LAYER_TYPE_HARDWARE, null);

    }

    /**
     * Must be set before setILadingMap, which dereferences it.
     */
    LSLaserMapView lsLaserMapView;

    public void setLsLaserMapView(LSLaserMapView lsLaserMapView) {
        this.lsLaserMapView = lsLaserMapView;
    }

    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    /**
     * Creates the thread and handler only once. Because the handler is bound to the worker's
     * looper, handleMessage and all the drawing run off the UI thread.
     */
    private void startThread() {
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("LaserMapViewThread");//开启子线程绘制轮廓
            mHandlerThread.start();
            mUIHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Same lock as stopThread, clearMapView and drawMapRect, so the bitmaps and
                    // lists are not swapped or cleared during a pass.
                    synchronized (LSLaserTLaserMapView.class) {
                    // A message already dispatched to a handler that stopThread has since dropped
                    // or replaced is ignored.
                    if (mUIHandler != this) {
                        return;
                    }
                    try {
                        LogUtil.e("LaserMapViewThread", "线程开始");
                        // The order matters: clear the buffer, draw, copy, then invalidate. onDraw
                        // only sees the copy.
                        setMapBitmap();
                        drawMapRect(mBufferCanvas);
                        if (mBufferBitmap != null && !mBufferBitmap.isRecycled()) {
                            mDrawBitmap = mBufferBitmap.copy(Bitmap.Config.ARGB_8888, false);

                        }
                        postInvalidate();
                        LogUtil.e("LaserMapViewThread", "线程结束-----");
                    } catch (Exception e) {
                        // On any failure the previous mDrawBitmap stays on screen.
                        e.printStackTrace();
                    }
                    }
                }
            };

        }
    }


    /**
     * quitSafely lets messages that are already due finish and drops delayed ones. The next
     * sendQueue recreates the thread, and the next draw recreates the buffer.
     */
    public void stopThread() {
        try {
            synchronized (LSLaserTLaserMapView.class) {
            if (mHandlerThread != null) {
                mHandlerThread.quitSafely();
                mHandlerThread = null;
            }
            if (mUIHandler != null) {
                mUIHandler.removeCallbacksAndMessages(null);
                mUIHandler = null;
            }
            if (mBufferBitmap != null) {
                mBufferBitmap.recycle();
                mBufferBitmap = null;
                mBufferCanvas = null;
            }
            if (mDrawBitmap != null) {
                mDrawBitmap.recycle();
                mDrawBitmap = null;
            }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The delay uses the flag computed on the previous call, so the first post is always
     * immediate. Posts are not merged, so each data update queues its own full redraw.
     */
    private void drawMap() {
        LogUtil.e("LaserMapViewThread", "线程初始化：" + mUIHandler);
        if (mUIHandler != null) {
            if (isSendQueue) {
                mUIHandler.sendEmptyMessageDelayed(BUFFER_DRAW, QUEUE_WAITING_TIME);//延迟发送绘制消息
            } else {
                mUIHandler.sendEmptyMessage(BUFFER_DRAW);//立即发送绘制消息
            }
            try {
                // Reads data point "5" as the work state. If the lookup fails, the exception is
                // swallowed and isSendQueue keeps its previous value.
                String work_state = (String) DeviceManager.getInstance().getDB().getDps().get("5");
                isSendQueue = LSLaserDeviceActivity.isEndTheCurrentTask(work_state);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Because && binds tighter than ||, an existing buffer is replaced only when both its width
     * and its height differ from the requested size.
     */
    public void setMapBitmap() {
        if (mBufferBitmap == null || mBufferBitmap.getWidth() != bitmapWidth && mBufferBitmap.getHeight() != bitmapHeight) {
            mBufferBitmap = Bitmap.createBitmap(bitmapWidth - 1, bitmapHeight - 1, Bitmap.Config.ARGB_8888);
            LogUtil.e("TLaserMapView", "TMapView" + viewWidth + ":" + viewHeight);
            mBufferCanvas = new Canvas(mBufferBitmap);
        }
        // Wipes the buffer to transparent before every pass, so cells from an earlier map never
        // remain.
        mBufferCanvas.drawPaint(clearCanvasPaint);


    }

    /**
     * Truncates the sizes, so 1080.7 becomes 1080. The new size takes effect the next time
     * setMapBitmap runs.
     */
    public void setMapBitmapSize(float setMapBitmapWidth, float setMapBitmapHeight) {
        bitmapWidth = (int) setMapBitmapWidth;
        bitmapHeight = (int) setMapBitmapHeight;
        LogUtil.e("setMapBitmapSize", "TMapView" + setMapBitmapWidth + ":" + setMapBitmapHeight);
    }

    /**
     * Draws the snapshot unscaled at the view's origin. Exceptions are swallowed, so a failed draw
     * shows nothing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (mDrawBitmap != null && !mDrawBitmap.isRecycled()) {
                canvas.drawBitmap(mDrawBitmap, 0, 0, null);
                Log.e("loadingMap", "onDraw绘制成功了");
            }
        } catch (Exception e) {
        }
    }

public void destroyDrawingCache(){
    super.destroyDrawingCache();
    LogUtil.e("TLaserMapView", "destroyDrawingCache");

}
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.e("TLaserMapView", "onDetachedFromWindow");

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    /**
     * Stores the raw spec sizes, which are used only in log output here.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = h;
        viewWidth = w;
        Log.e("TLaserMapView", "onMeasure" + viewWidth + ":" + viewHeight);
    }

    public float getMultiple() {
        return multiple;
    }

    /**
     * Keeps references to the caller's lists rather than copies. Later changes by the caller show
     * up in the next draw, and clearMapView empties those same lists. The assignments happen
     * outside the lock.
     */
    public void setMapData(VisualMapBean mapBean, int height, float multiple, List<CoordinateBean> floorList, List<CoordinateBean> wallList,
                           List<CoordinateBean> subAreaList, List<Integer> allList, List<CoordinateBean> noList, List<CoordinateBean> allDataList) {
        isInstance = true;
        this.mapBean = mapBean;
        this.floorList = floorList;
        this.wallList = wallList;
        this.subAreaList = subAreaList;
        this.allList = allList;
        this.noList = noList;
        this.allDataList = allDataList;
        this.multiple = multiple;
        this.height = height;
        sendQueue();
    }

    /**
     * Empties the lists in place under the lock. If the new mapBean is null or shorter than 20,
     * drawMapRect stops early and the snapshot becomes fully transparent.
     */
    public void clearMapView(VisualMapBean mapBean) {
        this.mapBean = mapBean;
        synchronized (LSLaserTLaserMapView.class) {
            floorList.clear();
            wallList.clear();
            subAreaList.clear();
            allList.clear();
            noList.clear();
            allDataList.clear();
        }
        Log.d("getRelMap", "我清空数据了");
        sendQueue();
    }



/**
 * Does nothing while subAreaList is empty. A missing name falls back to the laser_room string
 * followed by the ID. The draw this queues starts by clearing roomIdMap and refilling it from
 * mapBean.
 */
public void setCleanDetailRoomData(List<LaserMapBean.AutoAreaValue> data) {
    if (subAreaList.size() != 0) {
        for (int i = 0; i < data.size(); i++) {
            String id = data.get(i).id + "";
            if (!TextUtils.isEmpty(data.get(i).name)) {
                roomIdMap.put(id, data.get(i).name);
            } else {
                roomIdMap.put(id, getResources().getString(R.string.laser_room) + id);
            }
        }

        sendQueue();

    }

}



    /**
     * Keeps a reference to the caller's list, and null clears the current selection in place. The
     * selection is drawn only if isClick is true when the pass runs.
     */
    public void setPoint(List<Integer> list) {
        if (list != null) {
            selectList = list;
        } else {
            selectList.clear();
        }
        sendQueue();
    }

    private void sendQueue() {
        startThread();
        drawMap();
    }

    public int getSizeData() {
        return sizeData;
    }

    /**
     * sizeNum counts loop steps plus every column and pixel visited by onDrawRect(float, float,
     * int). With multiple 3, one room cell adds 1 + 3 + 9 = 13.
     */
    int sizeData;//总数据
    int sizeNum;//执行数据个数

    public void setSizeData() {
        sizeData = 0;//总数据
        if (wallList != null) {
            sizeData = wallList.size();
        }
        if (floorList != null) {
            sizeData = sizeData + floorList.size();
        }
        if (allDataList != null) {
            sizeData = sizeData + allDataList.size();
        }

        Log.e("currTime", "设置了大小：" + sizeData+"-------"+allDataList.size());
    }

    /**
     * Horizontal pixel extent of all room cells from the last non-zero-version pass. Both values
     * stay unchanged when there are no room cells.
     */
    public float startX;
    public float endX;

    /**
     * 先画外部墙和整个房间，房间再按照子区域不同分别设置不同颜色
     *
     * @param canvas
     */
    private void drawMapRect(Canvas canvas) {
        Log.d("aaaaaaaa1", "11111");

        // These per-draw maps are rebuilt from scratch, so entries added between draws last only
        // until the next pass.
        valueList.clear();
        roomIdMap.clear();
        colorHashMap.clear();
        synchronized (LSLaserTLaserMapView.class) {
            if (mapBean != null) {
                if (mapBean.getRoomPropertiesList() != null) {
                    for (int i = 0; i < mapBean.getRoomPropertiesList().size(); i++) {
                        roomIdMap.put(mapBean.getRoomPropertiesList().get(i).getRoomId() + "", mapBean.getRoomPropertiesList().get(i).getRoomName());
                        // The stored value is the room ID itself, so room 10 picks index 10 % 9 =
                        // 1.
                        colorHashMap.put(mapBean.getRoomPropertiesList().get(i).getRoomId() + "", mapBean.getRoomPropertiesList().get(i).getRoomId());
                    }
                }
            }
            // Returns after the maps are filled. The buffer was already cleared, so the snapshot
            // copied afterwards is empty.
            if (mapBean == null || mapBean.getMap_height() < 20) {
                return;
            }
            sizeNum = 0;
            long startTime = System.currentTimeMillis();
            //绘制外部墙和地板
            sizeData = wallList.size() + floorList.size() + allDataList.size();
            // Version 0 paints wall cells with floorColor and floor cells with wallColor, skips
            // room cells, and leaves isClick, startX and endX untouched.
            if (mapBean.getVersion() == 0) {
                for (int i = 0; i < wallList.size(); i++) {
                    sizeNum++;
                    onDrawRect(canvas, knownAreaPaint, wallList.get(i).getX(), wallList.get(i).getY(), floorColor);
                }
                for (int i = 0; i < floorList.size(); i++) {
                    sizeNum++;
                    onDrawRect(canvas, knownAreaPaint, floorList.get(i).getX(), floorList.get(i).getY(), wallColor);
                }
            } else {
                for (CoordinateBean wall : wallList) {
                    onDrawRect(canvas, knownAreaPaint, wall.getX(), wall.getY(), wallColor);
                    sizeNum++;
                }
                for (CoordinateBean floor : floorList) {
                    onDrawRect(canvas, knownAreaPaint, floor.getX(), floor.getY(), floorColor);
                    sizeNum++;
                }
                List<Float> startXList = new ArrayList<>();
                List<Float> endXList = new ArrayList<>();
                for (CoordinateBean subArea : allDataList) {
                    sizeNum++;
                    if (!valueList.contains(subArea.getRoomId())) {
                        valueList.add(subArea.getRoomId());               //保存房间ID
                    }
                    try {
                        int color;
                        // Selected rooms get the colorsClicked shade only while isClick is set.
                        // Other cells fall through to the normal palette.
                        if (isClick) {        //如果下发的区域信息在App做了点击处理的区域数据，那么据需更改
                            if (!DataUtils.isEmptyList(selectList) && selectList.contains(subArea.getRoomId())) {
                                if (subArea.getRoomId() >= 31) {    //房间ID大于等于31时使用透明色
                                    color = noColor;
                                } else {
                                    // The index is the room ID modulo the palette length, i.e.
                                    // modulo 9. Room 10 gives 10
                                    // % 9 = 1. If the room is missing from colorHashMap, unboxing
                                    // null throws, the catch below skips this cell, and it keeps
                                    // the floor colour.
                                    color = colorsClicked[colorHashMap.get(subArea.getRoomId() + "") % colorsClicked.length];
                                }
                                onDrawRect(canvas, knownAreaPaint, subArea.getX(), subArea.getY(), color);
                                // xyArray here is the field, just refilled by getXYArray inside
                                // onDrawRect. The local variable of the same name is declared
                                // further down.
                                startXList.add(xyArray[0]);//保存房间的起始x位置
                                endXList.add(xyArray[2]);//保存房间的结束x位置
                                // Skips the normal-colour painting for this selected cell.
                                continue;
                            }
                        }
                        // Writes transparent pixels straight into the buffer over the cell's
                        // square, adds to sizeNum, and returns the cell bounds.
                        float[] xyArray = onDrawRect(subArea.getX(), subArea.getY(), 0);
                        startXList.add(xyArray[0]);
                        endXList.add(xyArray[2]);
                        if (subArea.getRoomId() >= 31) {    //房间ID大于等于31时使用透明色
                            color = noColor;
                        } else {
                            if (colorHashMap != null) {
                                // Same rule as the clicked palette: room 10 maps to colors[1]. A
                                // room ID absent from roomPropertiesList throws here, but its x
                                // range has already been added above.
                                color = colors[colorHashMap.get(subArea.getRoomId() + "") % colors.length];
                            } else {
                                color = 0;
                            }
                        }
                        onDrawRect(canvas, knownAreaPaint, subArea.getX(), subArea.getY(), color);                                   //房间填充颜色

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // For example, room cells with start x values 6 and 12 and end x values 9 and 15
                // give startX 6 and endX 15.
                if (startXList.size() > 0 && endXList.size() > 0) {
                    startX = Collections.min(startXList);//所有房间中最小的起始X坐标
                    endX = Collections.max(endXList);//所有房间中最大的结束X坐标
                }
                // Resets the flag, so selection colouring applies only to the pass right after
                // setClickRoom(true).
                setClickRoom(false);

            }
            long endTime = System.currentTimeMillis();
            long currTime = endTime - startTime;
            Log.e("currTime", "耗时：" + currTime + "---总数据: " + sizeData + "--执行循环：" + sizeNum);
            Log.e("curTime", "耗时：" + System.currentTimeMillis());


            // Fires on the worker thread, so the listener must switch threads itself before
            // touching views.
            if (iLadingMap != null && !isDrawingCompletion()) {
                setSizeData();
                setDrawingCompletion(true);
                iLadingMap.loadingMap();
            }

            // If this throws, handleMessage skips the copy and postInvalidate for this pass.
            getBitmapFromDrawable(getContext(), R.drawable.ic_flash);
        }
    }

    public boolean isDrawingCompletion() {
        return isDrawingCompletion;
    }

    public void setDrawCharge(boolean drawCharge) {
        isDrawCharge = drawCharge;
    }

    /**
     * Casting to int truncates the bounds. With multiple 2.5, cell (3, 4) gives 7.5, 10, 10, 12.5,
     * which becomes the rect 7, 10, 10, 12. It returns the shared xyArray.
     */
    private float[] onDrawRect(Canvas canvas, Paint paint, float startX, float startY, int color) {
        float[] xy = getXYArray(startX, startY);
        mapRect.set(((int) xy[0]), ((int) xy[1]), ((int) xy[2]), ((int) xy[3]));
        paint.setColor(color);
        canvas.drawRect(mapRect, paint);
        return xy;
    }

    private float[] onDrawRect(float startX, float startY, String color) {
        xyArrayInt = getXYArrayInt(startX, startY);
        for (float x = xyArrayInt[0]; x < xyArrayInt[2]; x++) {
            for (float y = xyArrayInt[1]; y < xyArrayInt[3]; y++) {
                try {
                    if (mBufferBitmap != null && !mBufferBitmap.isRecycled()) {
                        mBufferBitmap.setPixel((int) x, (int) y, Color.parseColor(color));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return xyArrayInt;
    }

    private float[] onDrawRect(float startX, float startY, int colors) {
        xyArrayInt = getXYArrayInt(startX, startY);
        for (float x = xyArrayInt[0]; x < xyArrayInt[2]; x++) {
            sizeNum++;
            for (float y = xyArrayInt[1]; y < xyArrayInt[3]; y++) {
                sizeNum++;
                try {
                    if (mBufferBitmap != null && !mBufferBitmap.isRecycled()) {
                        mBufferBitmap.setPixel((int) x, (int) y, colors);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return xyArrayInt;
    }

    private float[] onDrawRect(float[] xyArray, String color) {
        float starX = xyArray[0];
        float endX = xyArray[2];
        float starY = xyArray[1];
        float endY = xyArray[3];
        for (float x = starX; x < endX; x++) {
            for (float y = starY; y < endY; y++) {
                try {
                    if (mBufferBitmap != null && !mBufferBitmap.isRecycled()) {
                        mBufferBitmap.setPixel(((int) x), ((int) y), Color.parseColor(color));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return xyArray;
    }

    /**
     * 按倍数换算成坐标值
     */
    private float[] getXYArray(float startX, float startY) {
        xyArray[0] = startX * multiple;
        xyArray[1] = startY * multiple;
        xyArray[2] = startX * multiple + multiple;
        xyArray[3] = startY * multiple + multiple;
        return xyArray;
    }

    private float[] getXYArrayInt(float startX, float startY) {
        xyArrayInt[0] = startX * multiple;
        xyArrayInt[1] = startY * multiple;
        xyArrayInt[2] = startX * multiple + multiple;
        xyArrayInt[3] = startY * multiple + multiple;
        return xyArrayInt;
    }

    /**
     * A BitmapDrawable returns its own bitmap, and a vector drawable is rasterised at its
     * intrinsic size. Any other type, including null, throws IllegalArgumentException.
     */
    public static Bitmap getBitmapFromDrawable(Context context, int vectorDrawableId) {
        Bitmap bitmap = null;
        Drawable vectorDrawable = ContextCompat.getDrawable(context, vectorDrawableId);
        if (vectorDrawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) vectorDrawable).getBitmap();

        } else if (vectorDrawable instanceof VectorDrawable || vectorDrawable instanceof VectorDrawableCompat) {
            bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                    vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);

        } else {
            throw new IllegalArgumentException("unsupported drawable type");
        }
        return bitmap;
    }

    /**
     * Set true by a caller before a draw so that rooms in selectList use colorsClicked.
     * drawMapRect clears it after each non-zero-version pass.
     */
    boolean isClick = false;

    public void setClickRoom(boolean click) {
        isClick = click;
    }

    public boolean isClickRoom() {
        return isClick;
    }

    /**
     * Notified when a draw pass completes while isDrawingCompletion is false.
     */
    public interface ILadingMap {
        void loadingMap();
    }

    public ILadingMap iLadingMap;

    /**
     * Also makes the paired view's background visible. It throws if setLsLaserMapView has not been
     * called.
     */
    public void setILadingMap(ILadingMap iLadingMap) {
        if (lsLaserMapView.getIvBackground() != null) {
            lsLaserMapView.getIvBackground().setVisibility(VISIBLE);
        }
        this.iLadingMap = iLadingMap;
    }

    /**
     * Pass false to let the next completed draw notify iLadingMap again.
     */
    public void setDrawingCompletion(boolean drawingCompletion) {
        isDrawingCompletion = drawingCompletion;
    }
}
