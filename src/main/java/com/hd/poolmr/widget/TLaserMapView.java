/*
 * Renders a grid map of walls, zones and floor into an off-screen bitmap on a background
 * HandlerThread, and shows a copy of that bitmap in onDraw. Each data setter stores its input and
 * calls sendQueue, which starts the thread on first use and posts a draw message. The handler
 * clears the buffer, paints the cells pixel by pixel, copies the buffer to mDrawBitmap and posts
 * an invalidate. Callers write the data lists and the draw thread reads them, but only roomIdMap
 * access is locked. stopThread ends the thread and frees both bitmaps, and any later setter starts
 * a new thread.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.hd.poolmr.R;
import com.hd.poolmr.activity.MachineLaserActivity;
import com.hd.poolmr.bean.CoordinateBean;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.RoomTotalBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 地图屏
 */
public class TLaserMapView extends View {
    //队列等待时间
    private static final int QUEUE_WAITING_TIME = 1000;
    /**
     * Message code for a redraw; the handler redraws for any message it receives, so this value is
     * only a label.
     */
    private static final int BUFFER_DRAW = 0x000;
    //画图线程Handler
    private Handler mUIHandler;
    //画图线程
    private HandlerThread mHandlerThread;
    private Context mContext;

    /**
     * Pixels per map cell: each grid cell becomes a square with sides of this many pixels in the
     * bitmap.
     */
    private float multiple;

    private int viewWidth;
    private int viewHeight;
    /**
     * Map height in cells, used to flip y so that larger y values are drawn higher in the bitmap.
     */
    private int height;

    //墙集合
    private List<CoordinateBean> wallList = new ArrayList<>();
    //地板集合
    private List<CoordinateBean> floorList = new ArrayList<>();
    //包含的区域
    private List<CoordinateBean> subAreaList = new ArrayList<>();
    //不完整区集合
    private List<CoordinateBean> noList = new ArrayList<>();
    //完整区集合
    private List<Integer> allList = new ArrayList<>();
    //被选中的区域集合
    private List<Integer> selectList = new ArrayList<>();

    /**
     * Reused result buffers: the getXY methods overwrite and return these same arrays, so a caller
     * must read a result before the next call.
     */
    private float[] xyArray = new float[4];
    private int[] xyArrayInt = new int[4];

    private String wallColor = "#FFF0F0F0";
    private String floorColor = "#FF808080";
    //下次绘制是否延迟入队
    private boolean isSendQueue = false;
    //房间颜色
    private String[] colors = {"#FFB4DCF4", "#FFC8F0B4", "#FFFAC8BA", "#FF9696E6", "#FFD2C8FF", "#FFF6C39A", "#FFC8C8C8", "#FFFFD9BB", "#FF75C4FF"};
    /**
     * Highlight colours for selected zones, paired with colors by index so that a zone uses the
     * same slot in both arrays.
     */
    private String[] colorsClicked = {"#FF78C8F4", "#FFB4DC96", "#FFF0A5BA", "#FF8C7DEB", "#FFBEAAFA", "#FFE6AA96", "#FFB4AAB4", "#FFFFBEA0", "#FF64AAFA"};

    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    private List<String> valueList = new ArrayList<>();
    /**
     * Zone id as text mapped to its display name. Both room-data setters fill it, entries are only
     * added or overwritten, and it is locked because the draw thread copies its keys.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();

    /**
     * Rebuilt on each draw: maps each zone type to a RoomTotalBean that holds coordinate sums and
     * a cell count.
     */
    private HashMap<String, Object> hashMap = new HashMap();
    private Bitmap mBufferBitmap;
    private Bitmap mDrawBitmap;//最终显示的Bitmap
    private Canvas mBufferCanvas;
    private RectF mapRect = new RectF();

    public ILadingMap iLadingMap;
    private Paint wallPaint;
    private Paint exploreAreaPaint;
    private Paint knownAreaPaint;
    private Paint clearCanvasPaint;
    private Paint clickAreaPaint;
    //是否在使用中
    private boolean isRecycle = true;

    //位图大小
    private int bitmapWidth = 1080;
    private int bitmapHeight = 1920;

    private MapView mapView;
    //是否已完成绘图
    private boolean isDrawingCompletion = false;

    /**
     * Pixel left edge of the leftmost selected cell and right edge of the rightmost one, from the
     * last draw that had a selection; both stay unchanged when nothing is selected.
     */
    public float startX;
    public float endX;

    public TLaserMapView(Context context) {
        super(context, null);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化1");
    }

    public TLaserMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化2");
    }

    public TLaserMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        LogUtil.e("LaserMapViewThread", "线程初始化3");
    }

    /**
     * Builds the paints once; clearCanvasPaint uses CLEAR mode so that drawPaint resets every
     * buffer pixel to transparent before a redraw.
     */
    private void init(Context mContext) {
        this.mContext = mContext;
        //墙笔刷
        wallPaint = new Paint();
        wallPaint.setColor(Color.parseColor(wallColor));
        wallPaint.setStrokeWidth(1f);
        wallPaint.setStrokeJoin(Paint.Join.BEVEL);
        wallPaint.setAntiAlias(true);
        wallPaint.setDither(true);
        //可探测区域笔刷
        exploreAreaPaint = new Paint();
        exploreAreaPaint.setColor(Color.parseColor(floorColor));
        exploreAreaPaint.setStrokeWidth(1f);
        exploreAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        exploreAreaPaint.setAntiAlias(true);
        exploreAreaPaint.setDither(true);
        //已知区域
        knownAreaPaint = new Paint();
        knownAreaPaint.setStrokeWidth(1f);
        knownAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        knownAreaPaint.setAntiAlias(true);
        knownAreaPaint.setDither(true);
        //文字设置
        clickAreaPaint = new Paint();
        clickAreaPaint.setTextSize(35f);
        clickAreaPaint.setStrokeWidth(1f);
        clickAreaPaint.setStrokeJoin(Paint.Join.BEVEL);
        clickAreaPaint.setAntiAlias(true);
        clickAreaPaint.setDither(true);

        //清除画布
        clearCanvasPaint = new Paint();
        clearCanvasPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * 是否使用中
     *
     * @param recycle 是否在使用中
     */
    public void setRecycle(boolean recycle) {
        isRecycle = recycle;
    }

    /**
     * 启动线程
     */
    private void startThread() {
        // The thread is created lazily, and the null check makes repeated sendQueue calls reuse it
        // until stopThread clears it.
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread("LaserMapViewThread");
            mHandlerThread.start();
            mUIHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    LogUtil.e("LaserMapViewThread", "线程开始");
                    //绘图操作
                    setMapBitmap();
                    // setMapBitmap has to create and clear the buffer before drawMapRect writes
                    // cells into it.
                    drawMapRect(mBufferCanvas);
                    if (mBufferBitmap != null && !mBufferBitmap.isRecycled()) {
                        // The copy gives onDraw a snapshot that the next redraw of mBufferBitmap
                        // does not touch.
                        mDrawBitmap = mBufferBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                    LogUtil.e("LaserMapViewThread", "线程结束-----");
                    //通知更新
                    postInvalidate();
                }
            };
        }
    }

    /**
     * 停止线程
     */
    public void stopThread() {
        try {
            if (mHandlerThread != null) {
                // quitSafely stops the looper after the messages already due; draws queued for
                // later are also removed below.
                mHandlerThread.quitSafely();
                mHandlerThread = null;
            }

            if (mUIHandler != null) {
                mUIHandler.removeCallbacksAndMessages(null);
                mUIHandler = null;
            }
            // Both bitmaps are recycled and nulled, so onDraw draws nothing until a later setter
            // restarts the thread and a draw completes.
            if (mBufferBitmap != null) {
                mBufferBitmap.recycle();
                mBufferBitmap = null;
                mBufferCanvas = null;
            }

            if (mDrawBitmap != null) {
                mDrawBitmap.recycle();
                mDrawBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 地图渲染
     */
    private void drawMap() {
        LogUtil.e("LaserMapViewThread", "线程初始化：" + mUIHandler);
        // With no handler, nothing is queued and this draw request is dropped.
        if (mUIHandler != null) {
            //是否有队列
            if (isSendQueue) {
                // A 1000 ms delay applies when the previous call found that the current task had
                // ended.
                mUIHandler.sendEmptyMessageDelayed(BUFFER_DRAW, QUEUE_WAITING_TIME);
            } else {
                mUIHandler.sendEmptyMessage(BUFFER_DRAW);
            }
            //是否需要队列
            if (MachineLaserActivity.isEndTheCurrentTask((String) DeviceManager.getInstance().getDB().getDps().get("105"))) {
                isSendQueue = true;
            } else {
                isSendQueue = false;
            }
        }

    }

    /**
     * 设置画布
     */
    private void setMapBitmap() {
        // Because && binds tighter than ||, the buffer is rebuilt when it is missing or when both
        // its width and height differ from the configured size. The new bitmap is one pixel
        // smaller in each direction than bitmapWidth by bitmapHeight.
        if (mBufferBitmap == null || mBufferBitmap.getWidth() != bitmapWidth && mBufferBitmap.getHeight() != bitmapHeight) {
            mBufferBitmap = Bitmap.createBitmap(bitmapWidth - 1, bitmapHeight - 1, Bitmap.Config.ARGB_8888);
            LogUtil.e("TLaserMapView", "TMapView" + viewWidth + ":" + viewHeight);
            mBufferCanvas = new Canvas(mBufferBitmap);
        }
        //清除画布
        mBufferCanvas.drawPaint(clearCanvasPaint);
    }

    /**
     * 开放位图大小设置方法
     */
    public void setMapBitmapSize(float width, float height) {
        // The casts truncate, so 1079.9 becomes 1079; the size takes effect the next time
        // setMapBitmap builds the buffer.
        bitmapWidth = (int) width;
        bitmapHeight = (int) height;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // Draws the last finished snapshot unscaled at the view's top-left corner; a missing
            // or recycled bitmap leaves the view blank.
            if (mDrawBitmap != null && !mDrawBitmap.isRecycled()) {
                canvas.drawBitmap(mDrawBitmap, 0, 0, null);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void destroyDrawingCache() {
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

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes are stored here but only appear in log output.
        viewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        viewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        LogUtil.e("TLaserMapView", "onMeasure" + viewWidth + ":" + viewHeight);
    }

    public float getMultiple() {
        return multiple;
    }

    /**
     * 地图屏视图设置数据
     */
    public void setMapData(int height, float muti, List<CoordinateBean> floorList, List<CoordinateBean> wallList,
                           List<CoordinateBean> subAreaList, List<Integer> allList, List<CoordinateBean> noList) {
        // The lists are kept by reference and read later on the draw thread; allList is only
        // reported through getSizeData.
        this.floorList = floorList;
        this.wallList = wallList;
        this.subAreaList = subAreaList;
        this.allList = allList;
        this.noList = noList;
        this.multiple = muti;
        this.height = height;
        Log.e("getSizeData",allList.size()+"");
        //渲染最新地图
        sendQueue();
    }

    /**
     * 房间基础数据
     */
    public void setRoomData(RoomBean roomBell) {
        // Room names are ignored until setMapData has supplied at least one zone cell.
        if (subAreaList.size() == 0) {
            return;
        }
        autoAreaValue = roomBell.getData().getAutoAreaValue();
        synchronized (roomIdMap) {
        for (int i = 0; i < autoAreaValue.size(); i++) {
            String key = autoAreaValue.get(i).getId() + "";
            // A null or empty name falls back to the tag, so every id in the list gets an entry.
            if (!TextUtils.isEmpty(autoAreaValue.get(i).getName())) {
                roomIdMap.put(key, autoAreaValue.get(i).getName());
            } else {
                roomIdMap.put(key, autoAreaValue.get(i).getTag());
            }
        }
        }
        //渲染最新地图
        sendQueue();
    }

    /**
     * 房间基础数据
     */
    public void setCleanDetailRoomData(List<LaserMapBean.AutoAreaValue> list) {
        if (subAreaList.size() == 0) {
            return;
        }
        synchronized (roomIdMap) {
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i).id + "";
            // With no name, the entry is the laser_room text followed by the id; id 3 gives that
            // text plus 3.
            if (!TextUtils.isEmpty(list.get(i).name)) {
                roomIdMap.put(key, list.get(i).name);
            } else {
                roomIdMap.put(key, getResources().getString(R.string.laser_room) + key);
            }

        }
        }
        //渲染最新地图
        sendQueue();
    }


    /**
     * 设置选择区域
     */
    public void setPoint(List<Integer> points) {
        // A null argument empties the list currently held, which may be a list a caller passed in
        // earlier.
        if (points != null) {
            this.selectList = points;
        } else {
            selectList.clear();
        }
        //渲染最新地图
        sendQueue();
    }

    /**
     * 发送队列
     */
    private void sendQueue() {
        startThread();
        drawMap();
    }

    public interface ILadingMap {
        void loadingMap();
    }

    public void setILadingMap(ILadingMap iLadingMap) {
        // setMapView must be called first, because this method makes mapView's background visible.
        mapView.getIvBackground().setVisibility(VISIBLE);
        this.iLadingMap = iLadingMap;
    }

    public void setMapView(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * 绘制地板区域
     */
    private void drawMapRect(Canvas canvas) {
        // Paints in a fixed order: walls, zone cells, floor, then selected zones. Each later pass
        // overwrites the pixels of earlier passes where cells overlap.
        valueList.clear();
        hashMap.clear();
        for (CoordinateBean wall : wallList) {
            onDrawRect(wall.getX(), wall.getY(), wallColor);
        }

        int color, x, y;

        RoomTotalBean roomTotalBean;
        for (CoordinateBean coordinateBean : subAreaList) {
            // valueList records zone types in first-seen order, and that order sets each zone's
            // colour slot.
            if (!valueList.contains(coordinateBean.getZoneType())) {
                valueList.add(coordinateBean.getZoneType());
                roomTotalBean = new RoomTotalBean();
                hashMap.put(coordinateBean.getZoneType(), roomTotalBean);
            }
            color = valueList.indexOf(coordinateBean.getZoneType());
            // Zone colours cycle through all nine entries; for example, zone index 9 gives
            // 9 % 9 = 0.
            color = color % colors.length;

            roomTotalBean = (RoomTotalBean) hashMap.get(coordinateBean.getZoneType());

            x = coordinateBean.getX();
            y = coordinateBean.getY();

            // Sums the cell coordinates and counts the cells of each zone; dividing a sum by the
            // count gives that zone's mean cell position.
            if (roomTotalBean != null) {
                int count = roomTotalBean.getCount();
                int totalX = roomTotalBean.getTotalX() + x;
                int totalY = roomTotalBean.getTotalY() + y;
                roomTotalBean.setTotalX(totalX);
                roomTotalBean.setTotalY(totalY);
                roomTotalBean.setCount(count + 1);
            }
            onDrawRect(coordinateBean.getX(), coordinateBean.getY(), colors[color]);
        }

        for (CoordinateBean r : floorList) {
            onDrawRect(r.getX(), r.getY(), floorColor);
        }
        ArrayList<Integer> arrayListMin = new ArrayList();
        ArrayList<Integer> arrayListMax = new ArrayList();
        List<String> roomIds;
        synchronized (roomIdMap) {
            // The keys are copied under the lock so that the setters can add names while this loop
            // runs.
            roomIds = new ArrayList<>(roomIdMap.keySet());
        }
        for (String id : roomIds) {
            if (selectList != null) {
                // Integer.parseInt throws if an id is not numeric.
                if (selectList.contains(Integer.parseInt(id))) {
                    // An id with no cells in subAreaList gives index -1, but then no cell matches
                    // below, so the colour array is never indexed with it.
                    int index = valueList.indexOf(id);
                    index = index % colorsClicked.length;
                    for (CoordinateBean coordinateBean : subAreaList) {
                        if (coordinateBean.getZoneType().equals(id)) {
                            // The returned array is the shared xyArrayInt, so its left and right
                            // values are stored at once, before the next cell overwrites them.
                            int[] xyArray = onDrawRect(coordinateBean.getX(), coordinateBean.getY(), colorsClicked[index]);
                            arrayListMin.add(xyArray[0]);
                            arrayListMax.add(xyArray[2]);
                        }
                    }
                }
            }

        }
        // For example, selected cells with left edges 20 and 40 and right edges 22 and 42 give
        // startX 20 and endX 42.
        if (arrayListMin.size() > 0 && arrayListMax.size() > 0) {
            startX = Collections.min(arrayListMin);
            endX = Collections.max(arrayListMax);
        }

        // The callback fires once until the completion flag is reset, and it runs on the draw
        // thread, not the UI thread.
        if (iLadingMap != null && !isDrawingCompletion()) {
            setDrawingCompletion(true);
            iLadingMap.loadingMap();
        }

    }

    public int getSizeData() {
        int size = 0;
        if (allList!=null){
            Log.e("getSizeData",allList.size()+"");
            size = allList.size();
        }
        return size;
    }

    public boolean isDrawingCompletion() {
        return isDrawingCompletion;
    }

    public void setDrawingCompletion(boolean drawingCompletion) {
        isDrawingCompletion = drawingCompletion;
    }

    /**
     * 绘制
     */
    private float[] onDrawRect(Canvas canvas, Paint paint, float x, float y) {
        // Fills the cell's float rectangle through the given canvas and paint instead of pixel by
        // pixel.
        float[] xyArray = getXYArray(x, y);
        mapRect.set(xyArray[0], xyArray[1], xyArray[2], xyArray[3]);
        canvas.drawRect(mapRect, paint);
        return xyArray;
    }

    /**
     * 绘制
     */
    private int[] onDrawRect(float x, float y, String color) {
        //left, top, right, bottom
        xyArrayInt = getXYArrayInt(x, y);
        // Fills the half-open pixel range [left, right) by [top, bottom) one pixel at a time.
        // setPixel throws for coordinates outside the bitmap, and that pixel is then skipped; the
        // colour string is parsed again for every pixel.
        for (int i = xyArrayInt[0]; i < xyArrayInt[2]; i++) {
            for (int j = xyArrayInt[1]; j < xyArrayInt[3]; j++) {
                try {
                    if (mBufferBitmap != null && !mBufferBitmap.isRecycled())
                        mBufferBitmap.setPixel(i, j, Color.parseColor(color));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return xyArrayInt;
    }

    /**
     * 计算坐标数组
     */
    private float[] getXYArray(float x, float y) {
        //缩小比例
        float niltiple = this.multiple;
        //高度
        int mHeight = this.height;
        // With multiple 2 and height 100, cell (10, 30) gives left 20, top 140, right 22 and
        // bottom 142.
        xyArray[0] = x * niltiple;
        xyArray[1] = (mHeight - y) * niltiple;
        xyArray[2] = x * niltiple + niltiple;
        xyArray[3] = (mHeight - y) * niltiple + niltiple;
        return xyArray;
    }

    /**
     * 计算坐标数组
     */
    private int[] getXYArrayInt(float x, float y) {
        //缩小比例
        float niltiple = this.multiple;
        //高度
        int mHeight = this.height;
        //left, top, right, bottom
        xyArrayInt[0] = Math.round(x * niltiple);
        // Same mapping rounded to whole pixels: with multiple 1.5 and height 100, cell (3, 40)
        // gives left round(4.5)=5, top 90, right 6 and bottom round(91.5)=92.
        xyArrayInt[1] = Math.round((mHeight - y) * niltiple);
        xyArrayInt[2] = Math.round(x * niltiple + niltiple);
        xyArrayInt[3] = Math.round((mHeight - y) * niltiple + niltiple);
        return xyArrayInt;
    }
}
