/*
 * Renders a robot cleaner's grid map as a view and lets the user pick rooms or a spot to clean.
 * setMapData decodes the cell bytes into MapPoint records, then derives three things from them:
 * per-room pixel lists and centres, a background-built cell-to-room lookup for taps, and a
 * coloured bitmap scaled so that each cell covers space pixels. Path, robot, forbidden-zone,
 * virtual-wall, divide-zone and spot setters turn world coordinates into view pixels using the
 * origin, space and offsets from the latest setMapData, so they must be called after it and again
 * after every new map. onDraw layers all of these over the bitmap. Touch-down drives room toggling
 * or spot picking, depending on which mode flag is on.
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
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lib.common.R;
import com.lib.common.map.bean.DivideZone;
import com.lib.common.map.bean.ForbidZonePath;
import com.lib.common.map.bean.ForbiddenZone;
import com.lib.common.map.bean.MapInfo;
import com.lib.common.map.bean.MapPoint;
import com.lib.common.map.bean.PathPoint;
import com.lib.common.map.bean.RoomInfo;
import com.lib.common.map.bean.RoomProperty;
import com.lib.common.map.bean.SweepMap;
import com.lib.common.map.bean.SweepPath;
import com.lib.common.map.bean.VirtualWall;
import com.lib.common.map.interfaces.MapScaleListener;
import com.lib.common.map.interfaces.MapTouchListener;
import com.lib.common.map.interfaces.OnRoomClickListener;
import com.lib.common.map.util.MapDataUtil;
import com.lib.common.map.util.MapUtils;
import com.lib.common.map.util.Util;
import com.lib.common.util.DataConvertor;
import com.lib.common.util.DensityUtil;
import com.lib.common.util.LogUtil;
import com.lib.common.util.Lz4Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends TouchView implements MapTouchListener, MapScaleListener {

    private static final String TAG = "MapView";

    /**
     * Point types returned by MapDataUtil.getPointType; getPixelColor switches on them for cells
     * that are not rooms.
     */
    public static final int POINT_TYPE_CLEAN = 0;//普通点
    public static final int POINT_TYPE_OBSTACLE = 1;//障碍物点
    public static final int POINT_TYPE_CARPET = 2;//地毯
    public static final int POINT_TYPE_UNKNOW = 3;//不可达区域

    private Context mContext;
    private SweepMap sweepMap;
    private OnRoomClickListener onRoomClickListener;
    /**
     * Map origin in grid cells: the raw origin divided by ten with integer division. World x is
     * added to it, and world y is subtracted from oy, so world y grows upward while view y grows
     * downward.
     */
    int ox;//地图坐标原点x
    int oy;//地图坐标原点y
    /**
     * 房间颜色值
     */
    private int[] zoneColorsNormal = new int[] {-2232579, -2366723, -267810, -264733,
            -270111, -1573891, -1055491, -1577475, -1639185, -1118224};
    private int[] zoneColorsChecked = new int[] {-6171651, -4667651, -276052, -269148,
            -279877, -2955544, -2177285, -5455363, -3998506, -3683112};


    /**
     * mapWidth and mapHeight are in grid cells; width and height are the view size in pixels,
     * copied in onSizeChanged.
     */
    private int mapWidth, mapHeight;//地图的宽高
    private float width = 0f, height = 0f;
    /**
     * Pixels per grid cell, set by initMapLayout. It stays -1 until a map is set, and it is 0 if a
     * map arrives before the view has a size.
     */
    private float space = -1f;//一小格子的宽高
    public float mapOffsetX = 0f, mapOffsetY = 0f;//地图在View中的偏移量
    /**
     * Starts from the max_grid attribute (default 255), but initMapLayout overwrites it with the
     * larger map dimension.
     */
    private int maxGridX = 500;//最大格子数
    /**
     * Nothing in this class assigns scale, so every conversion uses 1.0.
     */
    private float scale = 1.0f;// 缩放比例
    private Paint mapPaint = new Paint();
    private Paint pathPaint = new Paint();//扫地路径画笔
    private Paint forbidZonePaint = new Paint();//禁区画笔
    private Paint strokeZonePaint = new Paint();//禁区边缘画笔
    private Paint virtualWallPaint = new Paint();//虚拟墙画笔
    private Paint divideZonePaint = new Paint();//区域画笔
    private Paint strokeDividePaint = new Paint();//区域边缘画笔
    private Paint imgPaint = new Paint();//图像画笔，用于扫地机位置图像
    private Paint textPaint = new Paint();//文字画笔，用于房间名字
    private Bitmap locationBitmap;
    private Bitmap chargerBitmap;
    private Bitmap mapBitmap;
    private float left = 0f, top = 0f, right = 0f, bottom = 0f;
    /**
     * Robot icon centre in view pixels. The value 0 on either axis hides the icon in onDraw.
     */
    private int mSweeperCoordinateX = 0;//扫地机在地图中的x坐标
    private int mSweeperCoordinateY = 0;//扫地机在地图中的y坐标
    private int mChargingPortX, mChargingPortY;//充电桩在地图中的x，y坐标
    private Bitmap mSweeperBmp;//扫地机图标
    PointF locationPoint;//点击定点清扫地点
    float locationShowX;//点击定点清扫地点的显示图像位置
    float locationShowY;//点击定点清扫地点的显示图像位置

    List<MapPoint> mapDataList = new ArrayList<>();//整个地图的点
    /**
     * Indexed by room id. Each entry holds the view-pixel positions of that room's cells, without
     * the map offset.
     */
    List<List<PointF>> zonePointList = new ArrayList<>();//每个房间点的集合
    Map<Integer, PointF> zoneCenterPointMap = new HashMap<>();//每个区域的中点
    private List<RoomInfo> roomInfos = new ArrayList<>();
    private Map<Integer, RoomInfo> roomInfoMap = new HashMap<>();
    Map<Integer, String> zoneNameMap = new HashMap<>();//每个房间的名字
    /**
     * Cell-to-room lookup used by taps. addRoomPoint's worker thread replaces the whole map, so
     * readers take one reference and use that.
     */
    volatile Map<Point, Integer> zonePointsMap = new HashMap<>();
    /**
     * Incremented for each addRoomPoint call, so that only the newest worker publishes its result.
     */
    private int roomPointVersion = 0;
    Map<Integer, Boolean> zoneCheckedStaMap = new HashMap<>();//每个每个房间的选中状态
    List<Integer> zoneCheckedList = new ArrayList<>();//房间选中的id列表
    private boolean showCustom = false;
    private boolean resetRoomSelect = true;

    private Path mSweepPath = new Path();//扫地路径
    List<PathPoint> mPathPointList = new ArrayList<>();
    /**
     * Set once an empty path has been applied, so that repeated empty updates reset and redraw
     * only once.
     */
    private boolean isCleanedPath = false;
    float lastX = 0f, lastY = 0f;
    public List<ForbidZonePath> forbidZoneList = new ArrayList<>();
    public List<Path> virtualWallList = new ArrayList<>();
    List<Path> divideZoneList = new ArrayList<>();

    private boolean spotable = false;//定点清扫模式，是否可以点击选择
    private boolean areaClickable = false;//区域选择模式，是否可以点击选择


    public MapView(Context context) {
        super(context);
        init(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * setWillNotDraw(false) makes the framework call onDraw for this view. The paints and icons
     * are prepared once here and reused on every draw.
     */
    private void init(Context context, AttributeSet attrs) {
        setWillNotDraw(false);
        mContext = context;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AreaRoomView);
            maxGridX = typedArray.getInt(R.styleable.AreaRoomView_max_grid, 255);
            typedArray.recycle();
        }

        mapPaint.setAntiAlias(true);
        imgPaint.setAntiAlias(true);
        imgPaint.setColor(Color.parseColor("#49A1CF"));

        textPaint.setTextSize(Util.sp2px(mContext,10));
        textPaint.setColor(context.getResources().getColor(R.color.gray_80));

        pathPaint.setAntiAlias(true);
        pathPaint.setColor(context.getColor(R.color.app_color));
        pathPaint.setStyle(Paint.Style.STROKE);//只描边,不填充中间
        pathPaint.setStrokeWidth(Util.sp2px(mContext,1));
        pathPaint.setStrokeJoin(Paint.Join.ROUND);

        forbidZonePaint.setAntiAlias(true);
        forbidZonePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        forbidZonePaint.setStrokeWidth(3);
        forbidZonePaint.setStrokeJoin(Paint.Join.ROUND);

        strokeZonePaint.setStyle(Paint.Style.STROKE);//只描边,不填充中间
        strokeZonePaint.setStrokeWidth(3);
        strokeZonePaint.setDither(true);
        strokeZonePaint.setAntiAlias(true);
        strokeZonePaint.setStrokeJoin(Paint.Join.ROUND);

        virtualWallPaint.setStyle(Paint.Style.STROKE);//只描边,不填充中间
        virtualWallPaint.setStrokeWidth(3);
        virtualWallPaint.setColor(getContext().getColor(R.color.virtual_wall));

        divideZonePaint.setAntiAlias(true);
        divideZonePaint.setColor(context.getColor(R.color.sweep_num_normal));
        divideZonePaint.setStyle(Paint.Style.FILL);//填充中间
        strokeDividePaint.setStyle(Paint.Style.STROKE);//只描边,不填充中间
        strokeDividePaint.setColor(context.getColor(R.color.sweep_num_rim));//区域边缘颜色
        strokeDividePaint.setStrokeWidth(3);
        strokeDividePaint.setDither(true);
        strokeDividePaint.setAntiAlias(true);
        // Dashes are 10 pixels drawn and 5 pixels skipped, starting at phase 0.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 5}, 0);
        strokeDividePaint.setPathEffect(pathEffect);

        mSweeperBmp = MapUtils.getBitmap(mContext, R.mipmap.sdk_icon_sweeper);
        locationBitmap = MapUtils.getBitmap(mContext, R.mipmap.sdk_icon_location);
        chargerBitmap = MapUtils.getBitmap(mContext, R.mipmap.sdk_icon_charge_port);

        setOnMapTouchListener(this);
        setOnMapScaleListener(this);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
    }

    //通用设置图片和缩放(把地图铺在view上)
    private void initMapLayout() {
        // Picks the smaller of the two per-axis ratios so the whole map fits, then centres it.
        // Example: a 1000x800 view with a 200x100 map gives 5 against 8, so space is 5, mapOffsetX
        // is (1000-1000)/2 = 0 and mapOffsetY is (800-500)/2 = 150.
        maxGridX = mapWidth >= mapHeight ? mapWidth : mapHeight;
        //格子基本的宽度为控件宽除以最大格子数
        if (width / (mapWidth * 1.0f) <= height / (mapHeight * 1.0f)) {
            space = width / (mapWidth);
        } else {
            space = height / (mapHeight);
        }
        mapOffsetX = (width - mapWidth * scale * space) / 2;
        mapOffsetY = (height - mapHeight * scale * space) / 2;
    }

    /**
     * Rebuilds everything derived from a map, in this order: layout, origin, charger, reset, cell
     * decode, tap lookup, centres, room info, bitmap. A null map is logged and ignored, and the
     * previous map stays shown.
     */
    public void setMapData(SweepMap sweepMap) {
        if (sweepMap == null) {
            LogUtil.e(TAG, "setMapData map is null");
            return;
        }
        this.sweepMap = sweepMap;
        this.mapWidth = sweepMap.getMapInfo().mapWidth;
        this.mapHeight = sweepMap.getMapInfo().mapHeight;
        initMapLayout();
        ox = sweepMap.getMapInfo().mapOx / 10;
        oy = sweepMap.getMapInfo().mapOy / 10;
        // A charger coordinate of 0 on either axis hides the charger. Otherwise it becomes a
        // top-left draw position. Example: chargeX 500 gives 50, which becomes 50*1*5+0 = 250,
        // minus half the icon width.
        if (sweepMap.getMapInfo().chargeX == 0 || sweepMap.getMapInfo().chargeY == 0) {
            mChargingPortX = 0;
            mChargingPortY = 0;
        } else {
            mChargingPortX = sweepMap.getMapInfo().chargeX / 10;
            int chargeY = sweepMap.getMapInfo().chargeY / 10;
            mChargingPortX = (int) (mChargingPortX * scale * space + mapOffsetX);
            mChargingPortY = (int) (chargeY * scale * space + mapOffsetY);
            mChargingPortX -= chargerBitmap.getWidth() / 2;
            mChargingPortY -= chargerBitmap.getHeight() / 2;
        }

        mapZoneReset();

        // mapZoneReset emptied this list. The 100 fresh lists are indexed by room id, so getRoomId
        // must return 0 to 99 or get throws IndexOutOfBoundsException.
        for (int i = 0; i < 100; i++) {
            zonePointList.add(new ArrayList<>());
        }
        LogUtil.i(TAG, "setMapData: 111111111111111");
        //画一遍地图的点，也记录下房间点和名称
        byte[] pixels = sweepMap.getPixels();
        if (pixels == null) {
            return;
        }
        // The byte array is row-major, so the cell at (x, y) is at y*mapWidth+x. It must hold at
        // least mapWidth*mapHeight bytes.
        for (int y = 0; y < mapHeight; y++) {
            for (int x = 0; x < mapWidth; x++) {
                MapPoint mapPoint;
                byte pixel = pixels[y * mapWidth + x];
                int roomId = MapDataUtil.getRoomId(pixel, sweepMap.getMapInfo().version);
                int type = MapDataUtil.getPointType(pixel, sweepMap.getMapInfo().version);
                mapPoint = new MapPoint(x, y, type, roomId);
                mapDataList.add(mapPoint);
                // 构建roomId为下标的List<PointF>
                float pl = mapPoint.getX() * scale * space;
                float pt = mapPoint.getY() * scale * space;
                PointF point = new PointF(pl, pt);
                zonePointList.get(roomId).add(point);
            }
        }

        // zonePointsMap is replaced whole from another thread, so when setMapData returns it may
        // still hold the previous map's cells (or none before the first map).
        addRoomPoint();
        LogUtil.i(TAG, "setMapData: 222222222222222");
        // Every one of the 100 ids gets an entry, including ids with no cells, so the room loop
        // below skips only ids of 100 or more.
        zoneCenterPointMap.clear();
        for (int roomId = 0; roomId < zonePointList.size(); roomId++) {
            //设置房间中心点
            PointF centerPoint = Util.getCenterPoint(zonePointList.get(roomId));
            zoneCenterPointMap.put(roomId, centerPoint);
        }

        roomInfos.clear();
        zoneNameMap.clear();
        List<RoomProperty> loomPropertyList = sweepMap.getLoomPropertyList();
        roomInfoMap.clear();
        // Skips a room whose id has no centre entry; later rooms in the list are still added.
        for (int i = 0; i < loomPropertyList.size(); i++) {
            RoomProperty loomProperty = loomPropertyList.get(i);
            short roomId = loomProperty.roomId;
            String name = loomProperty.roomName + "";
            PointF pointF = zoneCenterPointMap.get((int) roomId);
            if (pointF == null) {
                continue;
            }
            RoomInfo info = new RoomInfo(roomId, name,
                    pointF.x, pointF.y,
                    loomProperty.fanLevel, loomProperty.waterLevel, loomProperty.cleanTimes);
            roomInfos.add(info);
            roomInfoMap.put((int) roomId, info);
            zoneNameMap.put((int) roomId, name);
        }

        LogUtil.i(TAG, "setMapData: 333333333333333");
        //绘制有颜色的地图
        mapData2Bitmap(sweepMap);
        LogUtil.i(TAG, "setMapData: 444444444444444");

        invalidate();
    }

    /**
     * Two maps count as equal when their MapInfo text forms match and their pixel arrays are
     * element-wise equal. With no current map, or a null MapInfo on either side, the result is
     * false.
     */
    private boolean isEquals(SweepMap sweepMap) {
        if (this.sweepMap == null) {
            return false;
        }
        MapInfo mapInfoNew = sweepMap.getMapInfo();
        MapInfo mapInfoOld = this.sweepMap.getMapInfo();
        if (mapInfoNew == null || mapInfoOld == null) {
            return false;
        }
        if (!mapInfoNew.toString().equals(mapInfoOld.toString())) {
            return false;
        }
        if (Arrays.equals(sweepMap.getPixels(), this.sweepMap.getPixels())) {
            return true;
        }
        return false;
    }

    //设置每一个点都属于那一个房间
    public synchronized void addRoomPoint() {
        final List<MapPoint> points = new ArrayList<>(mapDataList);
        final int version = ++roomPointVersion;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<Point, Integer> roomPoints = new HashMap<>();
                for (int i = 0; i < points.size(); i++) {
                    MapPoint mapPoint = points.get(i);
                    // A null entry abandons the build and publishes an empty lookup, so taps then
                    // match no room.
                    if (points.size() == 0 || mapPoint == null) {
                        roomPoints.clear();
                        break;
                    }
                    Point point = new Point(mapPoint.getX(), mapPoint.getY());
                    roomPoints.put(point, mapPoint.getRoomId());
                }
                synchronized (MapView.this) {
                    // A slower, older worker whose version has been superseded drops its result
                    // and leaves the newer map in place.
                    if (version == roomPointVersion) {
                        zonePointsMap = roomPoints;
                    }
                }
            }
        }).start();
    }

    //绘制有颜色的地图的bitmap
    private void mapData2Bitmap(SweepMap sweepMap) {
        if (sweepMap == null) {
            return;
        }

        // The previous bitmap is recycled before the new one is built. If building stops early,
        // mapBitmap stays null and onDraw draws nothing.
        if (mapBitmap != null) {
            mapBitmap.recycle();
            mapBitmap = null;
        }
        int mapWidth = sweepMap.getMapInfo().mapWidth;
        int mapHeight = sweepMap.getMapInfo().mapHeight;
        if (mapWidth <= 0 || mapHeight <= 0) {
            LogUtil.e(TAG, "mapData2Bitmap mapWidth <= 0 || mapHeight <= 0");
            return;
        }
        //创建一个和地图大小相等的bitmap
        mapBitmap = Bitmap.createBitmap(mapWidth, mapHeight, Bitmap.Config.ARGB_8888);
        int width = mapBitmap.getWidth();
        int height = mapBitmap.getHeight();
        //整个地图每个点的颜色数据
        int[] pixels = new int[mapWidth * mapHeight];
        for (int y = 0; y < mapHeight; y++) {
            for (int x = 0; x < mapWidth; x++) {
                //遍历每一个点
                MapPoint mapPoint;
                int index = y * mapWidth + x;
                // If mapDataList is shorter than the grid, the rest of that row is skipped and
                // those pixels stay 0, which is fully transparent.
                if (index < mapDataList.size()) {
                    mapPoint = mapDataList.get(index);
                } else {
                    break;
                }
                int color = getPixelColor(mapPoint);
                //将对应位置的像素设为相应的颜色
                pixels[index] = color;
            }
        }
        //设置每个点的颜色
        mapBitmap.setPixels(pixels, 0, mapWidth, 0, 0, mapWidth, mapHeight);

        //设置图片的缩放比例
        Matrix matrix = new Matrix();
        // Because width here equals mapWidth, both factors reduce to space. Example: 200x100 cells
        // with space 5 give a 1000x500 bitmap, with each cell a 5x5 block.
        matrix.postScale(mapWidth * space / width, mapHeight * space / height);
        if (width > 0 && height > 0) {
            try {
                //按缩放比例新建一个bitmap
                mapBitmap = Bitmap.createBitmap(mapBitmap, 0, 0, width, height, matrix, false);
            } catch (Exception e) {
                LogUtil.e(TAG, "mapData2Bitmap err " + e.getMessage());
            }
        } else {
            LogUtil.e(TAG, "mapData2Bitmap mapBitmap mapWidth <= 0 || mapHeight <= 0");
        }
    }

    //每个地图点的颜色
    private int getPixelColor(MapPoint point) {
        if (point == null) {
            return 0;
        }
        int pixel = 0;
        int pixelRoomId = point.getRoomId();
        if (pixelRoomId <= MapDataUtil.validRoomIdMax(sweepMap.getMapInfo().version)) {//是房间
            Boolean isChecked = zoneCheckedStaMap.get(pixelRoomId) == null ? false : zoneCheckedStaMap.get(pixelRoomId);

            if (isChecked) {
                pixel = zoneColorsChecked[pixelRoomId % 10];
            } else {
                pixel = zoneColorsNormal[pixelRoomId % 10];
            }
        } else {
            int type = MapDataUtil.getPointType(point.getType(), sweepMap.getMapInfo().version);
            switch (type) {
                case POINT_TYPE_CLEAN:
                    pixel = mContext.getResources().getColor(R.color.gray_100);
                    break;
                case POINT_TYPE_OBSTACLE:
                    pixel = mContext.getResources().getColor(R.color.gray_80);
                    break;
                case POINT_TYPE_CARPET:
                    LogUtil.i(TAG, "getPixelColor 地毯");
                    break;
                case POINT_TYPE_UNKNOW:
                    pixel = mContext.getResources().getColor(R.color.map_bg_color);
                    break;
                default:
                    LogUtil.i(TAG, "getPixelColor 自由分区区域");
                    break;
            }
        }

        return pixel;
    }

    /**
     * Live-path update that passes isSweep as false. drawPathByPath accepts the flag but does not
     * read it.
     */
    public void setPathData(SweepPath sweepPath) {
        setPathData(sweepPath, false);
    }

    /**
     * Rebuilds mPathPointList from the packed buffer and redraws. A null or empty path clears the
     * drawn path and hides the robot icon.
     */
    public void setPathData(SweepPath sweepPath, boolean isSweep) {
        mPathPointList.clear();
        if (sweepPath == null || sweepPath.count == 0 || sweepPath.points.getBuffer().length == 0) {
            if (!isCleanedPath) {
                isCleanedPath = true;
                mSweepPath.reset();
                mSweeperCoordinateX = 0;
                mSweeperCoordinateY = 0;
                invalidate();
            }
            return;
        }
        isCleanedPath = false;
        byte[] pathData = sweepPath.points.getBuffer();
        // A non-zero lz4len marks compressed data, which is inflated to count*4 bytes, four per
        // point.
        if (sweepPath.lz4len != 0) {//需要解码
            pathData = Lz4Util.decompressor(pathData, sweepPath.count * 4);
        }
        // Each point is a 16-bit x followed by a 16-bit y. Any trailing bytes short of four are
        // ignored.
        for (int i = 0; i < pathData.length / 4; i++) {
            PathPoint point = new PathPoint();
            byte[] xdata = new byte[2];
            xdata[0] = pathData[i * 4];
            xdata[1] = pathData[i * 4 + 1];
            short x = DataConvertor.byte2short(xdata);
            byte[] ydata = new byte[2];
            ydata[0] = pathData[i * 4 + 2];
            ydata[1] = pathData[i * 4 + 3];
            short y = DataConvertor.byte2short(ydata);
            // The low bit of y adds 1 and the low bit of x adds 2, giving types 0 to 3. Example:
            // x=123 and y=-40 give type 2 and the point (12.3, -4.0).
            point.type = (1 * (y & (1 << 0))) + (2 * (x & (1 << 0)));
            point.x = (float) (x / 10.0);
            point.y = (float) (y / 10.0);
            mPathPointList.add(point);
        }
        //实时扫地路径
        drawPathByPath(isSweep);
    }

    /**
     * Maps each decoded point into view pixels and builds one smoothed Path. The last point kept
     * becomes the robot position.
     */
    private void drawPathByPath(boolean isSweep) {
        for (int i = 0; i < mPathPointList.size(); i++) {
            PathPoint point = mPathPointList.get(i);
            float x = ox + point.x;
            float y = oy - point.y;
            left = x * scale * space + mapOffsetX;
            top = y * scale * space + mapOffsetY;
            right = left + space - 0;
            bottom = top + space - 0;
            if (i == 0) {
                mSweepPath.reset();
                mSweepPath.moveTo(left, top);
                lastX = left;
                lastY = top;
            }
            LogUtil.i(TAG, "setPathData left " + left + ",top" + top);
            // A point within 2 pixels of the last kept point on both axes is skipped, which thins
            // dense samples.
            if (!(Math.abs(lastX - left) < 2 && Math.abs(lastY - top) < 2)) {
                // Types 1 and 2 lift the pen, so no line joins the gap. Types 0 and 3 continue
                // with a quadratic curve whose control point is the previous point and whose end
                // is the midpoint, which rounds the corners.
                if (point.type == 1) {
                    mSweepPath.moveTo(left, top);
                } else if (point.type == 2) {
                    mSweepPath.moveTo(left, top);
                } else {
                    mSweepPath.quadTo(lastX, lastY, (left + lastX) / 2, (top + lastY) / 2);
                }
                lastX = left;
                lastY = top;
            }
            if (i == mPathPointList.size() - 1) {
                mSweeperCoordinateX = (int) lastX;
                mSweeperCoordinateY = (int) lastY;
                // Shifted by half a cell. onDraw then centres the icon on this position.
                mSweeperCoordinateX -= space / 2;
                mSweeperCoordinateY -= space / 2;
            }
        }
        invalidate();
    }

    /**
     * Moves only the robot icon, from the final point of the buffer, and leaves the drawn path as
     * it is.
     */
    public void setRobotData(SweepPath sweepPath) {
        LogUtil.i(TAG, "setRobotData");
        if (sweepPath == null || sweepPath.count == 0 || sweepPath.points.getBuffer().length == 0) {
            return;
        }
        try {
            byte[] pathData = sweepPath.points.getBuffer();
            if (sweepPath.lz4len != 0) {//需要解码
                pathData = Lz4Util.decompressor(pathData, sweepPath.count * 4);
            }
            PathPoint point = new PathPoint();
            // The index of the last whole point. With fewer than four bytes it is negative, the
            // array access throws, and the catch logs it with no change.
            int i = pathData.length / 4 - 1;
            byte[] xdata = new byte[2];
            xdata[0] = pathData[i * 4];
            xdata[1] = pathData[i * 4 + 1];
            short x = DataConvertor.byte2short(xdata);
            byte[] ydata = new byte[2];
            ydata[0] = pathData[i * 4 + 2];
            ydata[1] = pathData[i * 4 + 3];
            short y = DataConvertor.byte2short(ydata);
            point.type = (1 * (y & (1 << 0))) + (2 * (x & (1 << 0)));
            point.x = (float) (x / 10.0);
            point.y = (float) (y / 10.0);
            float mapX = ox + point.x;
            float mapY = oy - point.y;
            mapX = mapX * scale * space + mapOffsetX;
            mapY = mapY * scale * space + mapOffsetY;
            mSweeperCoordinateX = (int) mapX;
            mSweeperCoordinateY = (int) mapY;
            mSweeperCoordinateX -= space / 2;
            mSweeperCoordinateY -= space / 2;
            invalidate();
        } catch (Exception e) {
            LogUtil.e(TAG, "setRobotData err " + e.getMessage());
        }
    }

    //设置禁区
    public void setForbidZone(List<ForbiddenZone> forbiddenZoneList) {
        forbidZoneList.clear();
        for (int i = 0; i < forbiddenZoneList.size(); i++) {
            ForbiddenZone forbiddenZone = forbiddenZoneList.get(i);
            LogUtil.i(TAG, "setForbidZone:   mode: " + forbiddenZone.mode);
            byte mode = forbiddenZone.mode;
            int x0 = forbiddenZone.x0 / 10;
            int y0 = forbiddenZone.y0 / 10;
            int x1 = forbiddenZone.x1 / 10;
            int y1 = forbiddenZone.y1 / 10;
            int x2 = forbiddenZone.x2 / 10;
            int y2 = forbiddenZone.y2 / 10;
            int x3 = forbiddenZone.x3 / 10;
            int y3 = forbiddenZone.y3 / 10;
            int ox = this.ox;
            int oy = this.oy;
            float scale = this.scale;
            float space = this.space;
            float mapOffsetX = this.mapOffsetX;
            float mapOffsetY = this.mapOffsetY;
            Path path = new Path();
            // World corners become view pixels by (x+ox) and (oy-y), times scale and space, plus
            // the offset, truncated to int.
            path.moveTo((int) ((x0 + ox) * scale * space + mapOffsetX), (int) ((oy - y0) * scale * space + mapOffsetY));
            path.lineTo((int) ((x1 + ox) * scale * space + mapOffsetX), (int) ((oy - y1) * scale * space + mapOffsetY));
            path.lineTo((int) ((x2 + ox) * scale * space + mapOffsetX), (int) ((oy - y2) * scale * space + mapOffsetY));
            path.lineTo((int) ((x3 + ox) * scale * space + mapOffsetX), (int) ((oy - y3) * scale * space + mapOffsetY));
            path.close();
            ForbidZonePath forbidZonePath = new ForbidZonePath(mode, path);
            forbidZoneList.add(forbidZonePath);
        }
        invalidate();
    }

    /**
     * Each wall is a two-point segment in view pixels. close() only adds the segment back to its
     * start.
     */
    public void setVirtualWall(List<VirtualWall> virtualWallList) {
        this.virtualWallList.clear();
        for (int i = 0; i < virtualWallList.size(); i++) {
            VirtualWall virtualWall = virtualWallList.get(i);
            int x0 = virtualWall.x0 / 10;
            int y0 = virtualWall.y0 / 10;
            int x1 = virtualWall.x1 / 10;
            int y1 = virtualWall.y1 / 10;
            int ox = this.ox;
            int oy = this.oy;
            float scale = this.scale;
            float space = this.space;
            float mapOffsetX = this.mapOffsetX;
            float mapOffsetY = this.mapOffsetY;
            Path path = new Path();
            path.moveTo((int) ((x0 + ox) * scale * space + mapOffsetX), (int) ((oy - y0) * scale * space + mapOffsetY));
            path.lineTo((int) ((x1 + ox) * scale * space + mapOffsetX), (int) ((oy - y1) * scale * space + mapOffsetY));
            path.close();
            this.virtualWallList.add(path);
        }
        invalidate();
    }

    /**
     * Mode 2 selects the depth colour and any other mode the normal colour. The paint colour
     * applies to every divide zone until the next call.
     */
    public void setDivideZone(DivideZone[] divideAreaList, int mode) {
        //mode:分区划分方式
        if (mode == 2) {
            //深度分区模式
            divideZonePaint.setColor(getContext().getColor(R.color.sweep_num_depth));//深度分区区域颜色
        } else {
            //常规分区模式
            divideZonePaint.setColor(getContext().getColor(R.color.sweep_num_normal));//区域颜色
        }
        divideZoneList.clear();
        for (int i = 0; i < divideAreaList.length; i++) {
            DivideZone divideZone = divideAreaList[i];
            int x0 = (int) coordinateWorld2MapX(divideZone.x0 / 10);
            int y0 = (int) coordinateWorld2MapY(divideZone.y0 / 10);
            int x1 = (int) coordinateWorld2MapX(divideZone.x1 / 10);
            int y1 = (int) coordinateWorld2MapY(divideZone.y1 / 10);
            int x2 = (int) coordinateWorld2MapX(divideZone.x2 / 10);
            int y2 = (int) coordinateWorld2MapY(divideZone.y2 / 10);
            int x3 = (int) coordinateWorld2MapX(divideZone.x3 / 10);
            int y3 = (int) coordinateWorld2MapY(divideZone.y3 / 10);
            Path path = new Path();
            path.moveTo(x0, y0);
            path.lineTo(x1, y1);
            path.lineTo(x2, y2);
            path.lineTo(x3, y3);
            path.close();
            divideZoneList.add(path);
        }
        invalidate();
    }

    public void reSetDivideZone() {
        divideZoneList.clear();
        invalidate();
    }

    /**
     * (0,0) hides the spot marker. Any other value is converted to view pixels and the marker is
     * centred there. This method does not call invalidate, so the change shows on the next redraw.
     */
    public void setAppoint(short x, short y) {
        LogUtil.i(TAG, "setAppoint00: " + x + "   " + y);
        if (x == 0 && y == 0) {
            locationShowX = 0;
            locationShowY = 0;
        } else {
            x /= 10;
            y /= 10;
            // Example: ox=100 with x=200 gives 20 and then 120. With space 5 and offset 0 that is
            // pixel 600.
            int mapX = (short) (ox + x);
            int mapY = (short) (oy - y);
            mapX = (short) (int) (mapX * scale * space + mapOffsetX);
            mapY = (short) (int) (mapY * scale * space + mapOffsetY);
            locationShowX = mapX - locationBitmap.getWidth() / 2f;
            locationShowY = mapY - locationBitmap.getHeight() / 2f;
            LogUtil.i(TAG, "setAppoint11: " + locationShowX + "   " + locationShowY);
        }
    }

    /**
     * Zeroing only X is enough, because onDraw needs both coordinates to be non-zero to draw the
     * marker.
     */
    public void reSetAppoint() {
        locationShowX = 0;
        invalidate();
    }

    /**
     * World (grid units) to view pixels. Example: ox=100, scale 1, space 5, offset 0, so world 20
     * becomes 600.
     */
    public double coordinateWorld2MapX(double worldX) {
        return (ox + worldX) * scale * space + mapOffsetX;
    }

    public double coordinateWorld2MapY(double worldX) {
        return (oy - worldX) * scale * space + mapOffsetY;
    }

    /**
     * The inverse of coordinateWorld2MapX, truncated to whole cells. Example: pixel 600 with the
     * values above gives 120-100 = 20.
     */
    public int coordinateMap2WorldX(int mapX) {
        int offset_x = (int) ((mapX - mapOffsetX) / (scale * space));
        return offset_x - ox;
    }

    public int coordinateMap2WorldY(int mapY) {
        int offset_y = (int) ((mapY - mapOffsetY) / (scale * space));
        return oy - offset_y;
    }

    public int getOX() {
        return ox;
    }

    public int getOY() {
        return oy;
    }

    /**
     * Layers are painted in a fixed order: bitmap, path, charger, forbidden zones, walls, divide
     * zones, room labels and badges, spot marker, robot. Later layers cover earlier ones. Nothing
     * draws until a bitmap exists.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mapBitmap != null) {
            //绘制和view等大小的map
            canvas.drawBitmap(mapBitmap, 0 + mapOffsetX, height - mapBitmap.getHeight() - mapOffsetY, mapPaint);
            //绘制扫地路径，是需要实时刷新的
            canvas.drawPath(mSweepPath, pathPaint);
            //绘制充电桩
            if (mChargingPortX != 0 && mChargingPortY != 0) {
                canvas.drawBitmap(chargerBitmap, mChargingPortX, mChargingPortY, mapPaint);
            }
            //绘制禁扫区和禁拖区
            for (ForbidZonePath forbidZonePath : forbidZoneList) {
                int forbidMode = forbidZonePath.forbidMode;
                // Mode 1 uses the sweep colours and every other mode uses the mop colours. The
                // fill and the outline are drawn separately.
                int forbidZoneColor = getContext().getColor(forbidMode == 1 ? R.color.sweep_area : R.color.mop_area);//禁区颜色
                forbidZonePaint.setColor(forbidZoneColor);
                int forbidStrokeColor = getContext().getColor(forbidMode == 1 ? R.color.sweep_area_rim : R.color.mop_area_rim);
                strokeZonePaint.setColor(forbidStrokeColor);
                Path path = forbidZonePath.path;
                canvas.drawPath(path, forbidZonePaint);
                canvas.drawPath(path, strokeZonePaint);
            }

            //绘制虚拟墙
            for (Path path : virtualWallList) {
                canvas.drawPath(path, virtualWallPaint);
            }

            //绘制分区
            for (Path path : divideZoneList) {
                canvas.drawPath(path, divideZonePaint);
                canvas.drawPath(path, strokeDividePaint);//折线边缘
            }

            //房间个性化数据
            for (RoomInfo info : roomInfos) {
                Rect rect = new Rect();
                textPaint.getTextBounds(info.name, 0, info.name.length(), rect);
                // The name is centred on the room centre plus the map offset. The badge sits above
                // it, lifted by half the text height.
                canvas.drawText(info.name, mapOffsetX + info.x - rect.width() / 2,
                        mapOffsetY + info.y + rect.height() / 2, textPaint);
                boolean isChecked = zoneCheckedStaMap.get(info.roomId) == null ? false : zoneCheckedStaMap.get(info.roomId);
                //这个房间没有选中也没有设置个性化数据，是不会显示的
                if (showCustom && (isChecked || info.suction != -1 && info.water != -1 && info.cleanNum != -1)) {
                    Bitmap bitmap = makeRoomBitmap(info);
                    canvas.drawBitmap(bitmap, mapOffsetX + info.x - bitmap.getWidth() / 2,
                            mapOffsetY + info.y - bitmap.getHeight() - rect.height() / 2, textPaint);
                }
            }
            //绘制定点清扫时选中的图标
            if (locationShowX != 0 && locationShowY != 0) {
                canvas.drawBitmap(locationBitmap, locationShowX, locationShowY, textPaint);
            }
            //绘制实时扫地机的位置
            if (mSweeperCoordinateX != 0 && mSweeperCoordinateY != 0) {
                canvas.drawBitmap(mSweeperBmp,
                        mSweeperCoordinateX - mSweeperBmp.getWidth() / 2,
                        mSweeperCoordinateY - mSweeperBmp.getHeight() / 2, imgPaint);
            }
        }
    }

    /**
     * Inflates the badge layout, sets icons for the known setting values, sizes it in dp to one of
     * three variants, and returns its drawing cache as a bitmap.
     */
    private Bitmap makeRoomBitmap(RoomInfo info) {
        //这个bitmap是一个显示选中状态和个性化信息的view，根据对应的信息设置显示的图片，显示出来初一个bitmap显示在地图上
        boolean isChecked = zoneCheckedStaMap.get(info.roomId) == null ? false : zoneCheckedStaMap.get(info.roomId);

        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.sdk_arrow_view, null);//自定义的布局文件
        ImageView iv_selectView = layoutView.findViewById(R.id.iv_select);
        ImageView iv_suctionView = layoutView.findViewById(R.id.iv_suction);
        ImageView iv_waterView = layoutView.findViewById(R.id.iv_water);
        ImageView iv_cleanNum = layoutView.findViewById(R.id.iv_clean_num);
        // Only suction 1 to 4, water 1 to 3 and cleanNum 1 to 2 change an icon. Any other value
        // keeps the layout's default.
        if (info.suction == 1) {
            iv_suctionView.setImageResource(R.mipmap.fan_one_normal);
        } else if (info.suction == 2) {
            iv_suctionView.setImageResource(R.mipmap.fan_two_normal);
        } else if (info.suction == 3) {
            iv_suctionView.setImageResource(R.mipmap.fan_three_normal);
        } else if (info.suction == 4) {
            iv_suctionView.setImageResource(R.mipmap.fan_four_normal);
        }

        if (info.water == 1) {
            iv_waterView.setImageResource(R.mipmap.water_one_normal);
        } else if (info.water == 2) {
            iv_waterView.setImageResource(R.mipmap.water_two_normal);
        } else if (info.water == 3) {
            iv_waterView.setImageResource(R.mipmap.water_three_normal);
        }

        if (info.cleanNum == 1) {
            iv_cleanNum.setImageResource(R.mipmap.clean_time_normal_normal);
        } else if (info.cleanNum == 2) {
            iv_cleanNum.setImageResource(R.mipmap.clean_time_depth_normal);
        }
        layoutView.setDrawingCacheEnabled(true);//设置layoutView可以生成bitmap

        int statusBarHeight = 20;

        int height = statusBarHeight;
        int width = 16;
        // Checked with full settings is 68x20 dp. Checked only hides the setting icons and is
        // 16x16 dp. Unchecked hides the select icon and is 56x20 dp.
        if (isChecked && info.suction != -1 && info.water != -1 && info.cleanNum != -1) {
            width = 68;
        } else if (isChecked) {
            iv_suctionView.setVisibility(View.GONE);
            iv_waterView.setVisibility(View.GONE);
            iv_cleanNum.setVisibility(View.GONE);
            height = statusBarHeight - 4;
        } else {
            iv_selectView.setVisibility(View.GONE);
            width = 56;
        }
        // The exact measure and layout are needed because the view is never attached. Without them
        // the drawing cache would have no size.
        layoutView.measure(View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(mContext, (float) width),
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(DensityUtil.dp2px(mContext, (float) height),
                View.MeasureSpec.EXACTLY));

        layoutView.layout(0, 0, layoutView.getMeasuredWidth(), layoutView.getMeasuredHeight());
        layoutView.buildDrawingCache();
        return layoutView.getDrawingCache();
    }

    public void setShowCustom(boolean showCustom) {
        this.showCustom = showCustom;
    }

    public RoomInfo getRoomInfo(int id) {
        return roomInfoMap.get(id);
    }

    public List<RoomInfo> getRoomInfos() {
        return roomInfos;
    }


    /**
     * Replaces the room's entry in roomInfoMap and copies the three settings into the first list
     * entry with the same id, so that onDraw, which reads the list, shows them.
     */
    public void setRoomInfoUi(RoomInfo info) {
        if (info == null) {
            return;
        }
        roomInfoMap.put(info.roomId, info);
        for (RoomInfo roomInfo : roomInfos) {
            if (roomInfo.roomId == info.roomId){
                roomInfo.cleanNum = info.cleanNum;
                roomInfo.suction = info.suction;
                roomInfo.water = info.water;
                break;
            }
        }
        invalidate();
    }

    public void setResetRoomSelect(boolean reset) {
        this.resetRoomSelect = reset;
    }

    public boolean isResetRoomSelect() {
        return resetRoomSelect;
    }

    //房间点击
    private void OnAreaClicked(float x, float y) {
        if (!areaClickable) {
            return;
        }
        x -= mapOffsetX;
        y -= mapOffsetY;
        Point point = new Point((int) (x / space), (int) (y / space));
        // Read once, because the worker thread may swap the map. Before the first build finishes,
        // no cell matches and the tap does nothing.
        Map<Point, Integer> roomPoints = zonePointsMap;
        if (roomPoints.containsKey(point)) {
            int zoneClickIndex = roomPoints.get(point);
            if (zoneClickIndex > MapDataUtil.validRoomIdMax(sweepMap.getMapInfo().version)) {//不是房间
                return;
            }
            String name;
            name = zoneNameMap.get(zoneClickIndex);
            PointF centerPoint = zoneCenterPointMap.get(zoneClickIndex);
            Boolean isChecked = zoneCheckedStaMap.get(zoneClickIndex);
            if (isChecked == null) {
                isChecked = false;
            }

            // Toggles the room, keeps the list in step with the state map, and recolours the
            // bitmap before the listener is told the new state.
            isChecked = !isChecked;
            zoneCheckedStaMap.put(zoneClickIndex, isChecked);
            if (isChecked) {
                zoneCheckedList.add(zoneClickIndex);
            } else {
                zoneCheckedList.remove((Integer) zoneClickIndex);
            }
            mapData2Bitmap(this.sweepMap);
            invalidate();
            if (onRoomClickListener != null) {
                onRoomClickListener.OnRoomClick(zoneClickIndex, name, isChecked, centerPoint);
            }
        }
    }

    //定点清扫时，点击地图
    private void appointCleanClick(float x, float y) {
        if (!spotable) {
            return;
        }
        //显示出定点图标
        locationShowX = x - locationBitmap.getWidth() / 2f;
        locationShowY = y - locationBitmap.getHeight() / 2f;
        //求出点击位置对应的实际坐标值
        float worldX = coordinateMap2WorldX((int) x);
        float worldY = coordinateMap2WorldY((int) y);
        locationPoint = new PointF(worldX, worldY);
        invalidate();
    }

    public PointF getLocationPoint() {
        return locationPoint;
    }

    /**
     * Switching mode always hides the marker. setSpotableFalse below leaves it where it is.
     */
    public void setSpotable(boolean spotable) {
        this.spotable = spotable;
        //模式切换时，重置参数
        locationShowX = 0;
        locationShowY = 0;
        invalidate();
    }

    public void setSpotableFalse() {
        this.spotable = false;
        invalidate();
    }

    public void setAreaClickable(boolean clickable) {
        this.areaClickable = clickable;
    }

    //重置地图一些基本数据和参数
    private void mapZoneReset() {
        mapDataList.clear();
        zonePointsMap.clear();
        if (resetRoomSelect) {
            zoneCheckedList.clear();
            zoneCheckedStaMap.clear();
        }
        zonePointList.clear();
        zoneNameMap.clear();
    }

    //重置选中的房间
    public void reSetRoomSelectStatus() {
        if (!resetRoomSelect) {
            return;
        }
        zoneCheckedStaMap.clear();
        zoneCheckedList.clear();
        mapData2Bitmap(sweepMap);
        invalidate();
    }

    /**
     * Marks the room selected, adds it to the list once, and always notifies the listener with
     * true, even when the room was already selected.
     */
    public void setRoomSelected(int roomId) {
        zoneCheckedStaMap.put(roomId, true);
        if (!zoneCheckedList.contains(roomId)) {
            zoneCheckedList.add(roomId);
        }
        String name;
        name = zoneNameMap.get(roomId);
        PointF centerPoint = zoneCenterPointMap.get(roomId);
        if (onRoomClickListener != null) {
            onRoomClickListener.OnRoomClick(roomId, name, true, centerPoint);
        }
        mapData2Bitmap(this.sweepMap);
        invalidate();
    }

    /**
     * Like setRoomSelected but without notifying the listener. It returns early only when both the
     * state map and the list already show the room as selected.
     */
    public void setRoomSelectedUi(int roomId) {
        if (zoneCheckedStaMap.containsKey(roomId) && zoneCheckedStaMap.get(roomId) && zoneCheckedList.contains(roomId)) {
            return;
        }
        zoneCheckedStaMap.put(roomId, true);
        zoneCheckedList.add(roomId);
        mapData2Bitmap(this.sweepMap);
        invalidate();
    }

    public void removeRoomSelectStatus(int roomId) {
        // Stores false rather than removing the key. getPixelColor and onDraw treat false and a
        // missing key the same way.
        zoneCheckedStaMap.put(roomId, false);
        zoneCheckedList.remove((Integer) roomId);
        mapData2Bitmap(this.sweepMap);
        invalidate();
    }

    public String getAreaName(int roomId) {
        // Unknown rooms and empty names both come back as an empty string, never null.
        String areaName = zoneNameMap.get(roomId);
        if (TextUtils.isEmpty(areaName)) {
            areaName = "";
        }
        return areaName;
    }

    public void setOnRoomClickListener(OnRoomClickListener roomClickListener) {
        this.onRoomClickListener = roomClickListener;
    }


    /**
     * Returns the live list, so callers see later toggles and can change the selection directly.
     */
    public List<Integer> getZoneCheckedList() {
        return zoneCheckedList;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Only records the size. The map layout is computed in setMapData, so a resize takes effect
     * only with the next map.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    @Override
    public void onMapTouchDown(float x, float y) {
        OnAreaClicked(x, y);
        appointCleanClick(x, y);
    }
    /**
     * Taps act on touch-down only; release is ignored.
     */
    @Override
    public void onMapTouchUp(float x, float y) {

    }

    /**
     * Pinch gestures leave scale and the layout unchanged.
     */
    @Override
    public void onScale(float distance) {

    }
}
