/*
 * Renders a room-segmented map into an off-screen bitmap on a pool thread and hands it to the
 * image view. setMapData stores the grid cells, scale and grid height; setRoomData and
 * setCleanDetailRoomData fill the per-room name, fan, water and clean-count maps; setPoint sets
 * the ordered selection. The setters that queue drawRunnable run onDrawFloor under the
 * RoomView.class lock, which draws through drawFloor into drawWallOnly and then sends message 1 so
 * the Handler sets the bitmap on its own thread. setMapData must come before setRoomData, because
 * setRoomData returns early while the cell list is empty.
 */
package com.hd.poolmr.widget;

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

import cn.dlc.commonlibrary.utils.PrefUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.CoordinateBean;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.RoomTotalBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.ThreadPool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Draws rooms rather than walls: the DrawMap callbacks for path, robot position and point
 * proportion are left empty, and both wall and floor route to drawWallOnly.
 */
public class RoomView extends AppCompatImageView implements DrawMap {
    /**
     * Right edge, in pixels, of the last room span measured in drawWallOnly; it is paired with
     * startX and persists between draws.
     */
    private float endX;

    public RoomView(Context context) {
        this(context, null);
    }

    public RoomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are kept, not the measured dimensions; onDrawFloor sizes its bitmap from
        // them whenever multiple is non-zero.
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = heightSpecSize;
        viewWidth = widthSpecSize;
        Log.i("viewHeight", "viewHeight:" + viewHeight + "--widthSpecSize:" + widthSpecSize);
    }

    private float startX;
    /**
     * Display name for each room id string. Entries are only added or overwritten here and never
     * cleared, so names from earlier data stay until replaced.
     */
    private HashMap<String, String> roomIdMap = new HashMap<>();
    /**
     * Fan level per room id. This and the next two maps are cleared at the start of every
     * setRoomData call.
     */
    public HashMap<String, String> roomFanMap = new HashMap<>();
    public HashMap<String, String> roomWaterMap = new HashMap<>();
    public HashMap<String, String> roomClearNumberMap = new HashMap<>();
    /**
     * One entry per grid cell. Its zone type string is the room id used as the key in the maps
     * above.
     */
    private List<CoordinateBean> subAreaList = new ArrayList<>();
    /**
     * height is the grid row count used to flip the y axis: screen y = (height - y) * multiple.
     */
    private int height, width, viewHeight, viewWidth;
    /**
     * Pixels per grid cell. When it is zero, onDrawFloor falls back to a fixed 1080x1920 bitmap.
     */
    private float multiple;
    private Bitmap drawBitmap;
    private List<Integer> allList = new ArrayList<>();
    /**
     * Room ids in selection order; a room's position plus one is the number drawn in its badge.
     */
    private List<Integer> selectList = new ArrayList<>();
    private List<CoordinateBean> selectBeanList = new ArrayList<>();
    private boolean isSplitFlag = false;// 正在划线分割
    private PointF startPoint = new PointF();// 起点
    private PointF endPoint = new PointF();// 终点
    private boolean isCustomPattern = false;
    /**
     * Works together with isCustomPattern: the fan and water pill is drawn only when both are
     * true.
     */
    private boolean isShowCustomPattern = true;// 显示自定义清扫参数
    private String[] colors = new String[]{"#ddeefd", "#dbe2fd", "#fbe9de", "#fbf5e3", "#fbe0e1", "#eff8fd", "#efe4fd", "#e7edfd", "#e6fcef", "eeeff0"};
    /**
     * Distinct zone types in first-seen order, rebuilt on every draw; a type's index here picks
     * its fill color.
     */
    private List<String> valueList = new ArrayList<>();
    private MapView mMapView;
    private List<RoomBean.DataBean.AutoAreaValueBean> autoAreaValue;
    public RoomBean roomBean;

    public void setCustomPattern(boolean isCustomPattern) {
        this.isCustomPattern = isCustomPattern;
    }

    /**
     * Unlike the one-argument overload, this one queues a redraw.
     */
    public void setCustomPattern(boolean isCustomPattern, MapView mMapView) {
        this.isCustomPattern = isCustomPattern;
        this.mMapView = mMapView;
        ThreadPool.getInstance().run(drawRunnable);
    }

    public void setShowCustomPattern(boolean showCustomPattern, MapView mMapView) {
        isShowCustomPattern = showCustomPattern;
        this.mMapView = mMapView;
        ThreadPool.getInstance().run(drawRunnable);

    }

    /**
     * Stores the scale only; the next queued draw uses it.
     */
    public void setMultiple(float multiple) {
        this.multiple = multiple;
    }

    @Override
    public void drawPath(Canvas canvas, Paint paint) {

    }

    @Override
    public void drawWall(Canvas canvas, Paint paint) {
        drawWallOnly(canvas, paint);
    }

    @Override
    public void drawRobbotPosition(Canvas canvas, Paint paint) {
    }

    @Override
    public void drawFloor(Canvas canvas, Paint paint) {
        drawWallOnly(canvas, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 传入数据
     */
    public void setMapData(List<Integer> allList, List<CoordinateBean> subAreaList, float multiple, int height, int width) {
        this.allList = allList;
        this.subAreaList = subAreaList;
        this.multiple = multiple;
        this.height = height;
        this.width = width;
    }

    @Override
    public void calculateProportionOfPoint(int x, int y) {

    }

    /**
     * 传入房间数据
     */
    public void setRoomData(RoomBean roomData) {
        if (roomData == null) return;
        // The same class-wide lock guards drawRunnable and the Handler, so the maps are not
        // rebuilt while a draw reads them.
        synchronized (RoomView.class) {
            roomBean = roomData;
            roomFanMap.clear();
            roomWaterMap.clear();
            roomClearNumberMap.clear();
            // With no cells yet, the maps stay empty, no redraw is queued and the preference is
            // not written.
            if (this.subAreaList.size() == 0) {
                return;
            }
            autoAreaValue = roomData.getData().getAutoAreaValue();
            for (int i = 0; i < autoAreaValue.size(); i++) {
                RoomBean.DataBean.AutoAreaValueBean autoAreaValueBean = autoAreaValue.get(i);
                // The numeric id is turned into a string so it matches the cell zone types used as
                // map keys.
                String room_num = autoAreaValueBean.getId() + "";
                if (!TextUtils.isEmpty(autoAreaValueBean.getName())) {
                    roomIdMap.put(room_num, autoAreaValueBean.getName());
                } else {
                    // With no name, a room gets the localized room label followed by its id; id 3
                    // becomes label + "3".
                    roomIdMap.put(room_num, getResources().getString(R.string.laser_room) + room_num);
                }
                if (!TextUtils.isEmpty(autoAreaValueBean.getFanLevel())) {
                    roomFanMap.put(room_num, autoAreaValueBean.getFanLevel());
                }
                // A pump level of 0 adds no entry, so the icon lookup during drawing receives null
                // for that room.
                if (autoAreaValueBean.getWaterPump() != 0) {
                    roomWaterMap.put(room_num, autoAreaValueBean.getWaterPump() + "");
                }
                LogUtil.e("Active", autoAreaValueBean.getActive());
                roomClearNumberMap.put(room_num, autoAreaValueBean.getActive());
            }
        }
        // Saves true when at least one room has a fan level set.
        PrefUtil.getDefault().saveBoolean("noSetCustomPattern", !DataUtils.isEmptyMap(roomFanMap));
        ThreadPool.getInstance().run(drawRunnable);
    }

    /**
     * Updates only the room names. Unlike setRoomData it runs outside the lock and leaves the fan,
     * water and clean maps alone.
     */
    public void setCleanDetailRoomData(List<LaserMapBean.AutoAreaValue> cleanDetailRoomData) {
        if (this.subAreaList.size() == 0) {
            return;
        }
        for (int i = 0; i < cleanDetailRoomData.size(); i++) {
            String room_num = cleanDetailRoomData.get(i).id + "";
            if (!TextUtils.isEmpty(cleanDetailRoomData.get(i).name)) {
                roomIdMap.put(room_num, cleanDetailRoomData.get(i).name);
            } else {
                roomIdMap.put(room_num, getResources().getString(R.string.laser_room) + room_num);
            }
        }
        ThreadPool.getInstance().run(drawRunnable);
    }

    public void clearRoomData() {
        synchronized (RoomView.class) {
            // With no cells, the next draw finds no centroids and produces an empty bitmap, even
            // though names stay in roomIdMap.
            subAreaList.clear();
        }
        ThreadPool.getInstance().run(drawRunnable);
    }

    /**
     * A non-null list is kept by reference; null empties the current list instead.
     */
    public void setPoint(List<Integer> selectList) {
        if (selectList != null) {
            this.selectList = selectList;
        } else {
            this.selectList.clear();
        }
        ThreadPool.getInstance().run(drawRunnable);
    }

    public int getViewHeight() {
        return viewHeight;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Pixel y just below the last drawn selected-room bubble or custom-pattern pill: the bubble
     * bottom plus 20.
     */
    public int splitY;

    private void drawWallOnly(Canvas canvas, Paint paint) {
        List<Integer> xList = new ArrayList<>();
        List<Integer> xEndList = new ArrayList<>();
        paint.reset();
        paint.setStrokeWidth(1.0f);
        paint.setStrokeJoin(Paint.Join.BEVEL);
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#000000"));
        /**
         * 画地板
         */
        // 用map记录地板块区域的坐标和、总数，最后取平均值作为文字显示位置
        HashMap<String, RoomTotalBean> mHashMap = new HashMap<>();
        valueList.clear();
        for (CoordinateBean subArea : subAreaList) {
            if (!valueList.contains(subArea.getZoneType())) {
                valueList.add(subArea.getZoneType());
                RoomTotalBean roomTotalBean = new RoomTotalBean();
                mHashMap.put(subArea.getZoneType(), roomTotalBean);
            }
            int index = valueList.indexOf(subArea.getZoneType());
            // Each zone type's index in valueList picks its color, wrapping around the palette.
            paint.setColor(Color.parseColor(colors[index % (colors.length - 1)]));
            RoomTotalBean roomTotalBean = mHashMap.get(subArea.getZoneType());
            int x = subArea.getX();
            int y = subArea.getY();
            // Adds this cell to its room's running sums; each room's entry was created the first
            // time its zone type appeared.
            if (roomTotalBean != null) {
                int count = roomTotalBean.getCount();
                int totalX = roomTotalBean.getTotalX() + x;
                int totalY = roomTotalBean.getTotalY() + y;
                roomTotalBean.setTotalX(totalX);
                roomTotalBean.setTotalY(totalY);
                roomTotalBean.setCount(count + 1);
            }
        }
        Point point = new Point();
        if (!DataUtils.isEmptyMap(roomIdMap)) {
            for (String key : roomIdMap.keySet()) {
                RoomTotalBean roomTotalBean = mHashMap.get(key);
                if (roomTotalBean != null) {
                    // Integer centroid in grid units; cells (10,4) and (12,6) give (11,5).
                    point.x = roomTotalBean.getTotalX() / roomTotalBean.getCount();
                    point.y = roomTotalBean.getTotalY() / roomTotalBean.getCount();
                    paint.setColor(Color.parseColor("#333333"));
                    paint.setTextSize(35);
                    paint.setStrokeJoin(Paint.Join.BEVEL);
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setAntiAlias(true);
                    LogUtil.e("roomFanMap", "" + selectList.size());
                    if (selectList != null) {
                        // Keys come from numeric ids, so parseInt matches them against the Integer
                        // selection list.
                        if (selectList.contains(Integer.parseInt(key))) {
                            // xList still holds the span of the last unselected room measured, so
                            // startX and endX take that room's edges here.
                            if (xList.size() > 0 && xEndList.size() > 0) {
                                startX = Collections.min(xList);
                                endX = Collections.max(xEndList);
                            }
                            /**
                             * 画选中房间的圆+数字
                             */
                            paint.setTextSize(28f);
                            paint.setColor(Color.parseColor("#2C3335"));
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bubbles);
                            NinePatch ninePatch = new NinePatch(bitmap, bitmap.getNinePatchChunk(), null);
                            float text_length = paint.measureText(roomIdMap.get(key));
                            // Bubble reaches text half-width plus 43 px on each side, 37 px above
                            // and 31 px below the flipped centroid. Centroid (11,5), height 100,
                            // multiple 10 gives base y 950, so the bubble spans 913 to 981 and
                            // splitY becomes 1001.
                            ninePatch.draw(canvas, new RectF(point.x * multiple - text_length / 2 - 43, (height - point.y) * multiple - 37, point.x * multiple + text_length / 2 + 43, (height - point.y) * multiple + 31));
                            splitY = (int) ((height - point.y) * multiple + 31) + 20;
                            // The name is shifted 12 px right to leave room for the number circle
                            // on its left.
                            canvas.drawText(roomIdMap.get(key), point.x * multiple + 12, (height - point.y) * multiple + 6, paint);
                            paint.setColor(getContext().getResources().getColor(R.color.color_theme));
                            // A theme-colored circle of radius 24 sits just left of the name and
                            // holds the selection number.
                            canvas.drawCircle(point.x * multiple - 12 - text_length / 2, (height - point.y) * multiple - 12 + 4, 24, paint);
                            paint.setColor(Color.parseColor("#ffffff"));
                            // Selection order is 1-based, so the second id in selectList shows
                            // "2".
                            canvas.drawText(selectList.indexOf(Integer.parseInt(key)) + 1 + "", point.x * multiple - text_length / 2 - 10, (height - point.y) * multiple, paint);
                        } else {
                            // Collects the pixel left and right edges of every cell in this room
                            // to measure its drawn width.
                            xList.clear();
                            xEndList.clear();
                            for (CoordinateBean subArea : subAreaList) {
                                if (subArea.getZoneType().equals(key)) {
                                    int startX = Math.round(subArea.getX() * multiple);
                                    int startY = Math.round((height - subArea.getY()) * multiple);
                                    int endX = Math.round(subArea.getX() * multiple + multiple);
                                    int endY = Math.round((height - subArea.getY()) * multiple + multiple);
                                    xList.add(startX);
                                    xEndList.add(endX);
                                }
                            }
                            if (xList.size() > 0 && xEndList.size() > 0) {
                                startX = Collections.min(xList);
                                endX = Collections.max(xEndList);
                            }
                            // Room width in pixels, compared below with the full name's text
                            // width.
                            float num1 = endX - startX;
                            if (roomIdMap.get(key) != null) {
                                Rect rect = new Rect();
                                paint.getTextBounds(roomIdMap.get(key), 0, roomIdMap.get(key).length(), rect);
                                // When the room is no wider than its name, s estimates how many
                                // characters fit at about 33 px each. A width of 200 gives s = 6,
                                // so names longer than three characters keep their first 3
                                // characters plus "...". s = 3 keeps 1 character, s = 1 or 2 keeps
                                // 0 or 1, and s = 0 leaves just "...".
                                if (num1 <= rect.width()) {
                                    int s = (int) (num1 / 33);
                                    if (roomIdMap.get(key).length() > 3) {
                                        if (s > 3) {
                                            titleSub = roomIdMap.get(key).substring(0, s - 3);
                                        } else if (s == 3) {
                                            titleSub = roomIdMap.get(key).substring(0, s - 2);
                                        } else if (s < 3) {
                                            if (s - 1 > -1) {
                                                titleSub = roomIdMap.get(key).substring(0, s - 1);
                                            } else {
                                                titleSub = "";
                                            }
                                        }
                                        newTitle = titleSub + "...";
                                    } else {
                                        newTitle = roomIdMap.get(key);
                                    }
                                    canvas.drawText(newTitle, point.x * multiple, (height - point.y) * multiple + 18, paint);
                                } else {
                                    canvas.drawText(roomIdMap.get(key), point.x * multiple, (height - point.y) * multiple + 18, paint);
                                }
                            }
                        }

                        /**
                         * 画洗拖选中出来的那几个矩形标记
                         */
                        if (isCustomPattern) {
                            if (isShowCustomPattern) {
                                if (!DataUtils.isEmptyMap(roomFanMap)) {
                                    if (roomFanMap.get(key) != null) {
                                        if (roundPaint == null) {
                                            roundPaint = new Paint();
                                            roundPaint.setColor(Color.parseColor("#2C3335"));
                                            roundPaint.setAlpha(30);
                                            roundPaint.setStrokeWidth(1.5f);
                                            roundPaint.setStyle(Paint.Style.FILL);
                                        }
                                        // Pill height, corner radius and padding are in dp, so
                                        // they scale with screen density.
                                        int rwidth = dip2px(getContext(), 35);
                                        int rhedith = dip2px(getContext(), 50);
                                        int offset = dip2px(getContext(), 15);
                                        // Shows "x1" only when the room's clean count is "normal";
                                        // any other value, or none, shows "x2".
                                        String text = "x2";
                                        if ("normal".equals(roomClearNumberMap.get(key))) {
                                            text = "x1";
                                        }
                                        int textWidth = (int) paint.measureText(text);
                                        Bitmap fanBitmap = BitmapFactory.decodeResource(getResources(), SSeriesModelSelectionDialog.getFanMinIcon(roomFanMap.get(key)));
                                        Bitmap waterBitmap = BitmapFactory.decodeResource(getResources(), SSeriesModelSelectionDialog.getWaterMinIcon(roomWaterMap.get(key)));
                                        RectF rectF = null;
                                        // For W0200 device product ids the pill drops the extra 20
                                        // px gap and only the fan icon is drawn.
                                        boolean isW0200 = Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid());
                                        if (!isW0200) {
                                            // Left edge is the centroid minus half the water icon
                                            // and 15 dp; the top is half the 35 dp height below
                                            // the base line, and the bottom is 35 dp plus half the
                                            // padding below it.
                                            rectF = new RectF(point.x * multiple - waterBitmap.getWidth() / 2 - offset, (height - point.y) * multiple + rwidth / 2,
                                                    point.x * multiple + waterBitmap.getWidth() + 20 + textWidth, (height - point.y) * multiple + rwidth + offset / 2);
                                        } else {
                                            rectF = new RectF(point.x * multiple - waterBitmap.getWidth() / 2 - offset, (height - point.y) * multiple + rwidth / 2,
                                                    point.x * multiple + waterBitmap.getWidth() + textWidth, (height - point.y) * multiple + rwidth + offset / 2);
                                        }
                                        // Vertical centre of the pill, used to centre the icons
                                        // and the count text.
                                        float y = rectF.bottom - (rectF.bottom - rectF.top) / 2;
                                        canvas.drawRoundRect(rectF, rhedith, rhedith, roundPaint);
                                        // Uses the same bubble-bottom formula as for selected
                                        // rooms, so a pill marks the same split line.
                                        splitY = (int) ((height - point.y) * multiple + 31) + 20;
                                        if (!isW0200) {
                                            canvas.drawBitmap(waterBitmap, point.x * multiple, y - waterBitmap.getHeight() / 2, paint);
                                            // The water icon starts at the centroid and the fan
                                            // icon ends there, so the two sit side by side.
                                            canvas.drawBitmap(fanBitmap, point.x * multiple - fanBitmap.getWidth() + (isW0200 ? waterBitmap.getWidth() / 2 : 0), y - fanBitmap.getHeight() / 2, paint);
                                        } else {
                                            canvas.drawBitmap(fanBitmap, point.x * multiple - fanBitmap.getWidth(), y - fanBitmap.getHeight() / 2, paint);
                                        }

                                        paint.setColor(Color.parseColor("#ffffff"));
                                        paint.setTextSize(dip2px(getContext(), 14));
                                        // The count text follows the water icon with a 20 px gap;
                                        // on W0200 it moves left by half an icon width, since
                                        // there is no water icon.
                                        canvas.drawText(text, point.x * multiple + waterBitmap.getWidth() + 20 - (isW0200 ? waterBitmap.getWidth() / 2 : 0), y + dip2px(getContext(), 5), paint);
                                    }
                                }
                            }
                        }

                    } else {
                        canvas.drawText(roomIdMap.get(key), point.x * multiple, (height - point.y) * multiple + 18, paint);
                    }

                }
            }

        }

    }

    /**
     * Adds 0.5 before truncating, so the pixel value is rounded; 35 dp at density 3.0 gives 105.
     */
    public static int dip2px(Context context, float dpValue) {
        //获取屏幕密度
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Scratch values for the shortened room label, overwritten on every unselected room that needs
     * truncating.
     */
    private String titleSub;
    private String newTitle;

    /**
     * Creates a new bitmap on each call, on the pool thread, and paints the rooms into it before
     * handing off.
     */
    private void onDrawFloor() {
        if (multiple == 0) {
            drawBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        } else {
            drawBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Log.i("Jim11", "width:" + viewWidth + "--height:" + viewHeight);
        }
        Canvas canvas = new Canvas(drawBitmap);
        Paint paint = new Paint();
        drawFloor(canvas, paint);
        // Message 1 moves the bitmap swap onto the Handler's thread, where the view may be
        // updated.
        mHandler.sendEmptyMessage(1);
    }

    Paint roundPaint;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * view.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Holds the shared lock so drawBitmap is not replaced by a pool-thread draw while
                // it is being set.
                synchronized (RoomView.class) {
                    setImageBitmap(drawBitmap);
                }
            }
        }
    };

    /**
     * Shared task queued by every redraw trigger. The class-wide lock lets draws run only one at a
     * time.
     */
    Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (RoomView.class) {
                onDrawFloor();
            }
        }
    };


    /**
     * 计算两点的距离
     */
    private float distance4PointF(PointF start, PointF end) {
        // Euclidean distance; (0,0) to (3,4) gives 5.
        float xend = end.x - start.x;
        float yend = end.y - start.y;
        return (float) Math.sqrt(xend * xend + yend * yend);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Outside split mode touches fall through to the default handling. In split mode every
        // event is consumed: down sets the start point, move updates the end point, and other
        // actions are ignored.
        if (!isSplitFlag) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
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
