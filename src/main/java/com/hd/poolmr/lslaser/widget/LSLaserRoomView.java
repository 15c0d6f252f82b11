/*
 * Renders room labels for a laser map into an off-screen bitmap and shows that bitmap as this
 * image view's content. Each setter stores new data and submits drawRunnable to a thread pool.
 * That runnable builds a bitmap sized from viewWidth and viewHeight, paints it through drawFloor,
 * and sends message 1 so MyHandler calls setImageBitmap. For each room id found in subAreaList,
 * the label point is the average of that room's cell coordinates, scaled by multiple. Selected
 * rooms get a numbered bubble, other rooms a possibly shortened name, and custom pattern mode adds
 * a pill with fan, water and pass-count marks. Drawing, and the setters that touch subAreaList or
 * selectList, lock on LSLaserRoomView.class, a lock shared by every instance.
 */
package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.CoordinateBean;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.RoomTotalBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.ThreadPool;
import com.hd.poolmr.widget.DrawMap;
import com.hd.poolmr.widget.SSeriesModelSelectionDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LSLaserRoomView extends AppCompatImageView implements DrawMap {

    /**
     * Created along with the view, so messages are handled on the thread whose looper was current
     * when the view was constructed.
     */
    private final MyHandler mHandler = new MyHandler(this);

    VisualMapBean mapBean;

    /**
     * Maps a room id, as a string, to the display name used for labels. setMapData rebuilds it,
     * and setCleanDetailRoomData overwrites single entries.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    /**
     * The fan, water and clean-count maps are keyed by room id string. setMapData adds entries to
     * them but, unlike roomIdMap, never clears them, so ids missing from newer data keep their
     * earlier values.
     */
    public HashMap<String, String> roomFanMap = new HashMap<>();//风力档位
    public HashMap<String, String> roomWaterMap = new HashMap<>();
    public HashMap<String, String> roomClearNumberMap = new HashMap<>();//清扫次数

    /**
     * Cells of every room; each bean carries a room id and an x,y in map units. setMapData
     * replaces this with the caller's list object, so clearRoomData empties that same list.
     */
    private List<CoordinateBean> subAreaList = Collections.synchronizedList(new ArrayList<>());

    private List<Integer> allList = new ArrayList<>();
    /**
     * Selected room ids in selection order; a room's position plus one is the number drawn in its
     * bubble.
     */
    private List<Integer> selectList = new ArrayList<>();

    private List<CoordinateBean> selectBeanList = new ArrayList<>();


    /**
     * Touch points are recorded only while this is true; otherwise touches go to the default
     * image-view handling.
     */
    private boolean isSplitFlag = false;
    private PointF startPoint = new PointF();
    private PointF endPoint = new PointF();

    private boolean isCustomPattern = false;
    private boolean isShowCustomPattern = false;

    /**
     * Factor from map units to bitmap pixels; zero makes onDrawFloor use a fixed 1080 by 1920
     * bitmap.
     */
    private float multiple;
    private int height;
    private int width;
    private int viewHeight;
    private int viewWidth;

    /**
     * Assigned on the pool thread and read by MyHandler, both while holding the class lock.
     */
    private Bitmap drawBitmap;

    /**
     * A room's color is picked by index % (colors.length - 1), where index is the order in which
     * its id first appears in subAreaList.
     */
    private String[] colors = new String[]{"#ddeefd", "#dbe2fd", "#fbe9de", "#fbf5e3", "#fbe0e1", "#eff8fd", "#efe4fd", "#e7edfd", "#e6fcef", "eeeff0"};

    /**
     * Room ids in order of first appearance during the latest drawWallOnly pass; cleared at the
     * start of each pass.
     */
    private List<Integer> valueList = new ArrayList<>();

    public LSLaserRoomView(Context context) {
        super(context, null);
    }

    public LSLaserRoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSLaserRoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    }


    /**
     * Only stores the flag; unlike the two-argument overload, it does not schedule a redraw.
     */
    public void setCustomPattern(boolean customPattern) {
        isCustomPattern = customPattern;
    }

    public void setCustomPattern(boolean customPattern, LSLaserMapView mapView) {
        isCustomPattern = customPattern;
        mMapView = mapView;
        ThreadPool.getInstance().run(drawRunnable);
    }

    /**
     * This flag and isCustomPattern must both be true for the fan, water and pass-count pill to be
     * drawn.
     */
    public void setShowCustomPattern(boolean showCustomPattern, LSLaserMapView mapView) {
        isShowCustomPattern = showCustomPattern;
        mMapView = mapView;
        ThreadPool.getInstance().run(drawRunnable);
    }

    /**
     * Stores the scale without redrawing; the next scheduled draw uses it.
     */
    public void setMultiple(float mulriple) {
        this.multiple = mulriple;
    }


    /**
     * drawWall and drawFloor both run drawWallOnly and swallow any exception. A failure therefore
     * stops the remaining labels for that pass, but onDrawFloor still posts the partly drawn
     * bitmap.
     */
    @Override
    public void drawWall(Canvas canvas, Paint paint) {
        try {
            drawWallOnly(canvas, paint);
        } catch (Exception e) {
        }
    }

    @Override
    public void drawFloor(Canvas canvas, Paint paint) {
        try {
            drawWallOnly(canvas, paint);
        } catch (Exception e) {
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void calculateProportionOfPoint(int width, int height) {

    }


    private LSLaserMapView mMapView;

    /**
     * 设置房间地图数据
     *
     * @param mapBean
     * @param allRoomIDS
     * @param subRoomIDS
     * @param multiple
     * @param viewHeight
     * @param viewWidth
     */
    public void setMapData(VisualMapBean mapBean, List<Integer> allRoomIDS, List<CoordinateBean> subRoomIDS, float multiple, int viewHeight, int viewWidth) {
        // Stores all inputs, then records each room property's name, fan level, water level and
        // clean count as strings keyed by the room id string. For example, id 3 with fan level 2
        // puts "3" -> "2" in roomFanMap. Finally it schedules a redraw.
        this.mapBean = mapBean;
        allList = allRoomIDS;
        subAreaList = subRoomIDS;
        this.multiple = multiple;
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
        roomIdMap.clear();
        if (mapBean != null && mapBean.getRoomPropertiesList() != null) {
            for (int i = 0; i < mapBean.getRoomPropertiesList().size(); i++) {
                roomIdMap.put(mapBean.getRoomPropertiesList().get(i).getRoomId() + "", mapBean.getRoomPropertiesList().get(i).getRoomName());
                roomFanMap.put(mapBean.getRoomPropertiesList().get(i).getRoomId() + "", mapBean.getRoomPropertiesList().get(i).getFanLevel() + "");
                roomWaterMap.put(mapBean.getRoomPropertiesList().get(i).getRoomId() + "", mapBean.getRoomPropertiesList().get(i).getWaterLevel() + "");
                roomClearNumberMap.put(mapBean.getRoomPropertiesList().get(i).getRoomId() + "", mapBean.getRoomPropertiesList().get(i).getCleanCount() + "");
            }
        }

        ThreadPool.getInstance().run(drawRunnable);

    }

    /**
     * 设置房间测扫详情数据
     *
     * @param mapBean
     */
    public void setCleanDetailRoomData(List<LaserMapBean.AutoAreaValue> mapBean) {
        // Names are ignored while no cells are loaded. A blank name falls back to the laser_room
        // string followed by the id, and names for ids not in the list stay as they were.
        if (subAreaList.size() == 0) {
            return;
        }
        for (int i = 0; i < mapBean.size(); i++) {
            String id = mapBean.get(i).id + "";
            if (!TextUtils.isEmpty(mapBean.get(i).name)) {
                roomIdMap.put(id, mapBean.get(i).name);
            } else {
                roomIdMap.put(id, getResources().getString(R.string.laser_room) + id);
            }
        }
        ThreadPool.getInstance().run(drawRunnable);
    }

    /**
     * 清除房间数据
     */
    public void clearRoomData() {
        // Cleared under the class lock, so a draw pass never iterates the list while it is being
        // emptied.
        synchronized (LSLaserRoomView.class) {
            subAreaList.clear();
        }
        ThreadPool.getInstance().run(drawRunnable);
    }


    public void setPoint(List<Integer> lists) {
        synchronized (LSLaserRoomView.class) {
            // A null argument empties the current selection in place. Otherwise the caller's list
            // itself becomes the selection, and its order sets the bubble numbers.
            if (lists != null) {
                selectList = lists;
            } else {
                selectList.clear();
            }
        }

        ThreadPool.getInstance().run(drawRunnable);


    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    private float startX;
    private float endX;


    /**
     * Makes one pass over subAreaList to sum each room's cell coordinates and count its cells,
     * then draws once per room at the average point. The whole pass holds the class lock, so
     * setters that take the same lock wait until it ends.
     */
    private void drawWallOnly(Canvas canvas, Paint paint) {
        Log.d("devlog888","1");
        List<Integer> xlist = new ArrayList<>();
        List<Integer> xEndlist = new ArrayList<>();

        paint.reset();
        paint.setStrokeWidth(1);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#000000"));

        HashMap<String, RoomTotalBean> roomTotalBeanHashMap = new HashMap<>();
        valueList.clear();
        synchronized (LSLaserRoomView.class) {
            long value = System.currentTimeMillis();
            Log.i("tracer88888", "subAreaList" + subAreaList.size());
            for (CoordinateBean coordinateBean : subAreaList) {
                if (!valueList.contains(coordinateBean.getRoomId())) {
                    valueList.add(coordinateBean.getRoomId());
                    RoomTotalBean roomTotalBean = new RoomTotalBean();
                    roomTotalBeanHashMap.put(coordinateBean.getRoomId() + "", roomTotalBean);
                }
                int index = valueList.indexOf(coordinateBean.getRoomId());
                paint.setColor(Color.parseColor(colors[index % (colors.length - 1)]));
                RoomTotalBean roomTotalBean = roomTotalBeanHashMap.get(coordinateBean.getRoomId() + "");
                int x = coordinateBean.getX();
                int y = coordinateBean.getY();
                if (roomTotalBean != null) {
                    // Running sums per room; cells (10,4), (12,6) and (14,8) leave totals of 36
                    // and 18 over a count of 3.
                    int count = roomTotalBean.getCount();
                    int totalX = roomTotalBean.getTotalX() + x;
                    int totalY = roomTotalBean.getTotalY() + y;
                    roomTotalBean.setTotalX(totalX);
                    roomTotalBean.setTotalY(totalY);
                    roomTotalBean.setCount(count + 1);
                }

            }
            Log.i("tracer88888", "相差" + (System.currentTimeMillis() - value));
            android.graphics.Point point = new Point();
            for (String roomId : roomTotalBeanHashMap.keySet()) {
                RoomTotalBean totalBean = roomTotalBeanHashMap.get(roomId);
                if (totalBean != null) {
                    // Integer division, so those totals give the point (12,6); with multiple 2.5
                    // the label is centred at (30,15) in bitmap pixels.
                    point.x = totalBean.getTotalX() / totalBean.getCount();
                    point.y = totalBean.getTotalY() / totalBean.getCount();
                    paint.setColor(Color.parseColor("#333333"));
                    paint.setTextSize(35f);
                    paint.setStrokeJoin(Paint.Join.BEVEL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setAntiAlias(true);
                    LogUtil.e("roomFanMap", selectList.size() + "");
                    if (selectList != null) {
                        // A selected room gets a nine-patch bubble from x - w/2 - 43 to x + w/2 +
                        // 43 around the scaled point, where w is the name width at text size 28.
                        // The name is shifted 12 pixels right, and a theme-colored circle of
                        // radius 24 on the left holds the room's 1-based position in selectList;
                        // for example, selectList [5, 2] shows 2 for room 2.
                        if (selectList.contains(Integer.parseInt(roomId))) { //选中房间
                            if (xlist.size() > 0 && xEndlist.size() > 0) {
                                startX = Collections.min(xlist);
                                endX = Collections.max(xEndlist);
                            }
                            paint.setTextSize(28f);
                            paint.setColor(Color.parseColor("#2C3335"));

                            Bitmap xuanzhong = BitmapFactory.decodeResource(getResources(), R.drawable.bubbles);
                            NinePatch ninePatch = new NinePatch(xuanzhong, xuanzhong.getNinePatchChunk(), null);
                            // A selected room with no name is skipped; the remaining rooms are
                            // still drawn.
                            if (roomIdMap == null || roomIdMap.get(roomId) == null) continue;
                            float roomId_width = paint.measureText(roomIdMap.get(roomId));
                            ninePatch.draw(canvas, new RectF(
                                    point.x * multiple - roomId_width / 2 - 43,
                                    point.y * multiple - 37,
                                    point.x * multiple + roomId_width / 2 + 43,
                                    point.y * multiple + 31));
                            // The bubble's bottom edge plus 20 pixels; after the loop this holds
                            // the value from the last room that set it.
                            splitY = (int) (point.y * multiple + 31) + 20;
                            canvas.drawText(roomIdMap.get(roomId), point.x * multiple + 12,
                                    point.y * multiple + 6, paint);

                            paint.setColor(getContext().getResources().getColor(R.color.color_theme));
                            canvas.drawCircle(point.x * multiple - 12 - roomId_width / 2, point.y * multiple - 12 + 4, 24, paint);
                            paint.setColor(Color.parseColor("#ffffff"));
                            canvas.drawText(selectList.indexOf(Integer.parseInt(roomId)) + 1 + "", point.x * multiple - 15 - roomId_width / 2, point.y * multiple, paint);

                        } else {
                            // Finds the room's horizontal extent in pixels. Each cell spans from
                            // round(x*multiple) to round(x*multiple + multiple), and startX and
                            // endX become the smallest start and the largest end.
                            xlist.clear();
                            xEndlist.clear();
                            for (CoordinateBean lsCoor : subAreaList) {
                                if ((lsCoor.getRoomId() + "").equals(roomId)) {
                                    int x = Math.round(lsCoor.getX() * multiple);
                                    int y = Math.round(lsCoor.getY() * multiple);
                                    int x_end = Math.round(lsCoor.getX() * multiple + multiple);
                                    int y_end = Math.round(lsCoor.getY() * multiple + multiple);
                                    xlist.add(x);
                                    xEndlist.add(x_end);
                                }
                            }
                            if (xlist.size() > 0 && xEndlist.size() > 0) {
                                startX = Collections.min(xlist);
                                endX = Collections.max(xEndlist);
                            }

                            float size = endX - startX;
                            if (roomIdMap.get(roomId) != null) {
                                Rect rect = new Rect();
                                paint.getTextBounds(roomIdMap.get(roomId), 0, roomIdMap.get(roomId).length(), rect);
                                //房间名称比房间宽时截断显示
                                if (size <= rect.width()) {
                                    // Keeps roughly one character per 33 pixels of room width,
                                    // minus three for the ellipsis. A 150-pixel room gives 4,
                                    // keeping one character plus "..."; exactly 3 also keeps one
                                    // character; below 3 the title becomes "..." followed by
                                    // "...". Names of three characters or fewer are drawn whole.
                                    float i = size / 33;
                                    if (roomIdMap.get(roomId).length() > 3) {
                                        if ((int) i > 3) {
                                            titleSub = roomIdMap.get(roomId).substring(0, (int) i - 3);
                                        } else if ((int) i == 3) {
                                            titleSub = roomIdMap.get(roomId).substring(0, (int) i - 2);
                                        } else if ((int) i < 3) {
                                            titleSub = "...";
                                        }
                                        newTitle = titleSub + "...";
                                    } else {
                                        newTitle = roomIdMap.get(roomId);
                                    }
                                    canvas.drawText(newTitle, point.x * multiple,
                                            point.y * multiple + 18, paint);
                                } else {
                                    Log.d("bbbbbbbbb", roomIdMap.get(roomId) + "," + point.x * multiple + "," + (point.y * multiple + 18) + "," + multiple);
                                    if (roomIdMap != null) {
                                        canvas.drawText(roomIdMap.get(roomId), point.x * multiple,
                                                point.y * multiple + 18, paint);
                                    }
                                }
                            }
                        }
                        Log.e("isShowCustomPattern", isCustomPattern + "----" + isShowCustomPattern);
                        // The pill is drawn only in custom pattern mode, and only when this room
                        // has a stored fan level other than 255.
                        if (isCustomPattern && isShowCustomPattern && !DataUtils.isEmptyMap(roomFanMap) && roomFanMap.get(roomId) != null && Integer.valueOf(roomFanMap.get(roomId)) != 255) {
                            if (roundPaint == null) {
                                roundPaint = new Paint();
                                roundPaint.setColor(Color.parseColor("#2C3335"));
                                roundPaint.setAlpha(30);
                                roundPaint.setStrokeWidth(1.5f);
                                roundPaint.setStyle(Paint.Style.FILL);
                            }

                            int screenPaddingTextStart =
                                    dip2px(getContext(), 35);
                            float radius = dip2px(getContext(), 50);
                            int textsPaddingTextIcon = dip2px(getContext(), 15);

                            String clearText = "";
                            // Only a clean count of exactly "1" shows x1; any other value,
                            // including a missing one, shows x2.
                            if ("1".equals(roomClearNumberMap.get(roomId))) {
                                clearText = "x1";
                            } else {
                                clearText = "x2";
                            }
                            int textWidth1 = (int) paint.measureText(clearText);
                            // The fan icon resource is looked up from the room's stored fan level
                            // string.
                            Bitmap drawable = BitmapFactory.decodeResource(getResources(), SSeriesModelSelectionDialog.getLSFanMinIcon(roomFanMap.get(roomId)));
                            Bitmap wet = null;
                            // A water icon is decoded only when the lookup returns a positive
                            // resource id.
                            if (SSeriesModelSelectionDialog.getWaterMinIcon(roomWaterMap.get(roomId)) > 0) {
                                wet = BitmapFactory.decodeResource(getResources(), SSeriesModelSelectionDialog.getWaterMinIcon(roomWaterMap.get(roomId)));
                            }
                            RectF mProgressRectFP = null;

                            // On devices whose pid is in W0200List the pill width follows the
                            // water icon when there is one, otherwise the fan icon.
                            if (!Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid()) || wet == null) {
                                // Example with density 2, point (300,200) and a 40-pixel icon:
                                // left is 300 - 20 - 30 = 250, top is 200 + 35 = 235, right is 300
                                // + 40 + 20 + text width, and bottom is 200 + 31 + 70 = 301.
                                mProgressRectFP = new RectF(point.x * multiple - drawable.getWidth() / 2 - textsPaddingTextIcon,
                                        (point.y * multiple) + screenPaddingTextStart / 2,
                                        (point.x * multiple) + drawable.getWidth() + 20f + textWidth1,
                                        (point.y * multiple) + 31f + screenPaddingTextStart);
                            } else {
                                mProgressRectFP = new RectF(point.x * multiple - wet.getWidth() / 2 - textsPaddingTextIcon,
                                        (point.y * multiple) + screenPaddingTextStart / 2,
                                        (point.x * multiple) + wet.getWidth() + textWidth1,
                                        (point.y * multiple) + 31f + screenPaddingTextStart);
                            }

                            // Vertical middle of the pill (268 in the example above), used to
                            // centre both icons and the count text.
                            float centerY = mProgressRectFP.bottom - (mProgressRectFP.bottom - mProgressRectFP.top) / 2f;
                            canvas.drawRoundRect(mProgressRectFP, radius, radius, roundPaint);


                            splitY = (int) (point.y * multiple + 31) + 20;
                            // The fan icon ends at the point's x and the water icon starts there,
                            // so the two sit side by side across the label centre.
                            canvas.drawBitmap(drawable, point.x * multiple - drawable.getWidth(),
                                    centerY - drawable.getHeight() / 2, paint);
                            if (wet != null) {
                                canvas.drawBitmap(wet, point.x * multiple, centerY - wet.getHeight() / 2,
                                        paint);
                            }
                            paint.setColor(Color.parseColor("#ffffff"));
                            paint.setTextSize(dip2px(getContext(), 14));
                            canvas.drawText(clearText, point.x * multiple + drawable.getWidth() + 20f,
                                    centerY + dip2px(getContext(), 5), paint);
                            Log.d("devlog", "画图标");
                        }
                    } else {
                        // Reached when selectList is null; draws the full name at text size 35,
                        // with no bubble and no shortening.
                        canvas.drawText(roomIdMap.get(roomId), point.x * multiple,
                                point.y * multiple + 18, paint);
                    }

                }

            }
        }
        Log.d("devlog888","2");
    }

    public int splitY;
    private String newTitle;
    private String titleSub;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 50dp at density 2.75 gives
     * 137.5 + 0.5 = 138.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    Paint roundPaint;

    /**
     * Holds the class lock for the whole rebuild, so only one bitmap is built at a time across all
     * instances, and setters that lock must wait for it.
     */
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (LSLaserRoomView.class) {
                onDrawFloor();
            }
        }
    };


    /**
     * A new bitmap is created on every call. Zero view dimensions fall back to 1080 and 1920, and
     * those values are stored back into viewWidth and viewHeight.
     */
    private void onDrawFloor() {
        if (multiple == 0) {
            drawBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        } else {
            if (viewWidth == 0) {
                viewWidth = 1080;
            }

            if (viewHeight == 0) {
                viewHeight = 1920;
            }
            drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Log.i("tracer11", "width:" + viewWidth + "--height:" + viewHeight);
        }

        Canvas canvas = new Canvas(drawBitmap);
        Paint paint = new Paint();
        drawFloor(canvas, paint);
        // Message 1 hands the finished bitmap to MyHandler; it is sent even when drawing stopped
        // on an exception.
        mHandler.sendEmptyMessage(1);
    }


    /**
     * On message 1 this shows drawBitmap, read under the class lock that onDrawFloor holds while
     * it replaces and paints the bitmap.
     */
    class MyHandler extends Handler {
        private final WeakReference<LSLaserRoomView> roomViewWeakReference;

        public MyHandler(LSLaserRoomView roomView) {
            roomViewWeakReference = new WeakReference<>(roomView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                synchronized (LSLaserRoomView.class) {
                    setImageBitmap(drawBitmap);
                }
            }
        }
    }

    //获得两点间距离
    private float distance4PointF(PointF pf1, PointF pf2) {
        // Euclidean distance; (0,0) to (3,4) gives 5.
        float disX = pf2.x - pf1.x;
        float disY = pf2.y - pf1.y;
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSplitFlag) {
            return super.onTouchEvent(event);
        }

        // Masking leaves only the action code. A down sets startPoint and every move overwrites
        // endPoint, and the event is consumed either way, so no default handling runs while
        // splitting.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startPoint.x = event.getX();

                startPoint.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                endPoint.x = event.getX();

                endPoint.y = event.getY();
                break;
        }

        return true;
    }
}
