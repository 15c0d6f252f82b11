/*
 * Lays out and keeps in step the child views that together draw the laser map, and converts
 * between map-layout pixels and world centimetres. setMapData decodes the cells and sizes the map
 * layout by multiple, the pixels per cell. It sorts the cells by kind for TLaserMapView, RoomView
 * and SplitView, and splits the map's areas into running zones and restricted areas, which the
 * private OverlayView draws with the accumulated path. Taps reach room selection or spot placement
 * only while one of those modes is on. User zones and the spot are child views, read back as world
 * coordinates through screenToWorld. Room data may arrive before or after the map and is applied
 * in either order.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.CoordinateBean;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.PathBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.ZoneCleanBean;
import com.hd.poolmr.lslaser.widget.LSLaserZoneCleanView;
import com.hd.poolmr.lslaser.widget.VisualSpotCleanView;
import com.hd.poolmr.utils.CommonUtils;
import com.hd.poolmr.utils.ParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of the S-series laser robots: the grid (TLaserMapView), the room names and marks
 * (RoomView), the cleaning path, the robot's restricted areas and walls, the zones of a running
 * zone clean, the zones the user adds, the spot of a spot clean and the line that splits a room
 * (SplitView).
 * <p>
 * The map is the JSON of a LaserMapBean. data.width x data.height cells of data.resolution metres,
 * the lower-left one at (data.x_min, data.y_min) metres. data.map holds one byte a cell, row by row
 * from the bottom row (y grows upwards, as TLaserMapView draws), in Base64; with data.lz4_len
 * above 0 the Base64 holds an LZ4 block of the cells. A cell is 0 unknown, 1 wall, 2 floor outside
 * any room, and a value from ROOM_FIRST up is floor of the room with that id. data.area lists the
 * robot's zones, restricted areas and walls as ZoneCleanBean objects (tag "zone" for the zones of
 * the task running). Positions (path points, vertices) are world centimetres.
 */
public class MapView extends RelativeLayout {
    /**
     * Cell values as decodeCells returns them; any value from ROOM_FIRST up is a room id, the same
     * id that roomAt returns, selectList holds and room listeners receive.
     */
    public static final int CELL_UNKNOWN = 0;
    public static final int CELL_WALL = 1;
    public static final int CELL_FLOOR = 2;
    public static final int ROOM_FIRST = 3;
    /**
     * Side of the square a spot clean covers, in centimetres.
     */
    public static final int SPOT_SIDE_CM = 160;

    private final RelativeLayout mapLayout;
    private final ImageView ivBackground;
    private final TLaserMapView laserMapView;
    private final RoomView roomView;
    private final SplitView splitView;
    private final ESeriesMapView eSeriesMapView;
    private final OverlayView overlayView;
    private final RelativeLayout zoneLayout;
    private final RelativeLayout spotLayout;

    private LaserMapBean mapBean;
    private RoomBean roomBean;
    /**
     * Holds every cell value, indexed y * mapWidth + x with y counted from the bottom row;
     * setMapData refills it, roomAt reads it, and it is handed to the child views.
     */
    private final List<Integer> allList = new ArrayList<>();
    /**
     * Room ids chosen in room mode, in tap order; getSelectList returns this list itself, so
     * callers see later taps.
     */
    private final List<Integer> selectList = new ArrayList<>();
    /**
     * taskZones and forbidAreas are rebuilt from data.area on each setMapData and drawn by
     * OverlayView.
     */
    private final List<ZoneCleanBean> taskZones = new ArrayList<>();
    private final List<ZoneCleanBean> forbidAreas = new ArrayList<>();
    /**
     * Path points gathered over all setPath calls, each at least [x, y] in world centimetres;
     * setMapData leaves them alone and only clearPath empties them.
     */
    private final List<List<Integer>> pathPoints = new ArrayList<>();
    private int mapWidth;
    private int mapHeight;
    /**
     * Pixels per map cell, 0 until a map of positive size arrives; roomAt and screenToWorld return
     * their empty result while it is 0.
     */
    private float multiple;
    private int viewWidth;
    private int viewHeight;
    /**
     * Room mode and spot mode decide whether onTouchEvent takes the taps; with both off, touches
     * get RelativeLayout's default handling.
     */
    private boolean isCheckedRoom;
    private boolean spotCleanFlag;
    private boolean customPattern;
    private boolean autoSplit;
    private String workState;
    private String cleanMode;
    private OnRoomClickListener onRoomClickListener;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View root = LayoutInflater.from(context).inflate(R.layout.layout_map_view, this, true);
        mapLayout = root.findViewById(R.id.rl_map_layout);
        ivBackground = root.findViewById(R.id.iv_background);
        laserMapView = root.findViewById(R.id.laserMapView);
        roomView = root.findViewById(R.id.layout_room);
        splitView = root.findViewById(R.id.layout_split);
        eSeriesMapView = root.findViewById(R.id.layout_e_series_map);
        zoneLayout = root.findViewById(R.id.layout_zone);
        spotLayout = root.findViewById(R.id.layout_spot);
        overlayView = new OverlayView(context);
        // The overlay is inserted at zoneLayout's index, so it lies under zoneLayout and any child
        // after it, and the draggable zone views stay above the drawn areas.
        mapLayout.addView(overlayView, mapLayout.indexOfChild(zoneLayout),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        laserMapView.setMapView(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A size of 0, as an UNSPECIFIED measure can give, is ignored, so setMapData keeps the
        // last real size.
        if (MeasureSpec.getSize(widthMeasureSpec) > 0) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getSize(heightMeasureSpec) > 0) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
    }

    /**
     * The cells of a map, one value each, row by row from the bottom row.
     */
    public static byte[] decodeCells(LaserMapBean.DataBean data) {
        // Missing data or a non-positive size gives an empty array, and callers then see no cells.
        if (data == null || data.map == null || data.width <= 0 || data.height <= 0) {
            return new byte[0];
        }
        // An int product; a 400 x 300 map has 120000 cells, one byte each after decoding.
        int cells = data.width * data.height;
        byte[] raw = Base64.decode(data.map, Base64.DEFAULT);
        // When lz4_len is above 0, only the first lz4_len bytes of the Base64 result are passed to
        // CommonUtils.decodeVisualMap, with a size argument of (cells + 3) / 4, which is 30000 for
        // 120000 cells.
        if (data.lz4_len > 0) {
            raw = CommonUtils.decodeVisualMap(ParseUtils.subBytes(raw, 0, data.lz4_len), (cells + 3) / 4);
        }
        // Cut to width x height values, so any trailing bytes are dropped.
        return ParseUtils.subBytes(raw, 0, cells);
    }

    public void setMapData(LaserMapBean bean) {
        if (bean == null || bean.data == null) {
            return;
        }
        // mapBean is stored before the size check, so getMapData and the coordinate methods see it
        // even when a non-positive size stops the rest of the update.
        mapBean = bean;
        mapWidth = bean.data.width;
        mapHeight = bean.data.height;
        if (mapWidth <= 0 || mapHeight <= 0) {
            return;
        }
        // Before the view has been measured, the screen width stands in, and the height falls back
        // to that width, making a square.
        int width = viewWidth > 0 ? viewWidth : getResources().getDisplayMetrics().widthPixels;
        int height = viewHeight > 0 ? viewHeight : width;
        // The smaller ratio makes the whole grid fit: on a 1000 x 1000 view, a 400 x 300 map gives
        // min(2.5, 3.33) = 2.5 pixels per cell.
        multiple = Math.min((float) width / mapWidth, (float) height / mapHeight);
        mapLayout.getLayoutParams().width = (int) Math.ceil(mapWidth * multiple);
        // The layout is one row taller than the grid, so 300 rows at 2.5 give ceil(301 x 2.5) =
        // 753 px.
        mapLayout.getLayoutParams().height = (int) Math.ceil((mapHeight + 1) * multiple);
        mapLayout.requestLayout();

        byte[] cells = decodeCells(bean.data);
        List<CoordinateBean> floorList = new ArrayList<>();
        List<CoordinateBean> wallList = new ArrayList<>();
        List<CoordinateBean> subAreaList = new ArrayList<>();
        List<CoordinateBean> unknownList = new ArrayList<>();
        allList.clear();
        // Cell i sits at x = i % mapWidth and y = i / mapWidth, counted from the bottom row; on a
        // 400-wide map, i = 801 is (1, 2).
        for (int i = 0; i < cells.length; i++) {
            // Masked to 0–255 because Java bytes are signed; without the mask a room id above 127
            // would come out negative and land among the unknown cells.
            int value = cells[i] & 0xFF;
            int x = i % mapWidth;
            int y = i / mapWidth;
            allList.add(value);
            if (value == CELL_WALL) {
                wallList.add(new CoordinateBean(x, y, value, 0));
            } else if (value == CELL_FLOOR) {
                floorList.add(new CoordinateBean(x, y, value, 0));
            } else if (value >= ROOM_FIRST) {
                subAreaList.add(new CoordinateBean(x, y, value, value));
            } else {
                unknownList.add(new CoordinateBean(x, y, value, 0));
            }
        }
        // The map counts as split into rooms as soon as a single cell holds a room id.
        autoSplit = !subAreaList.isEmpty();
        taskZones.clear();
        forbidAreas.clear();
        if (bean.data.area != null) {
            for (Object item : bean.data.area) {
                // Each area entry is turned into JSON text and parsed back to get a ZoneCleanBean
                // from whatever type fastjson gave it; entries that parse to null are skipped.
                ZoneCleanBean zone = JSON.parseObject(JSON.toJSONString(item), ZoneCleanBean.class);
                if (zone == null) {
                    continue;
                }
                // Only the tag "zone" marks a zone of the running task; any other tag, or none,
                // makes the entry a restricted area or wall.
                if ("zone".equals(zone.tag)) {
                    taskZones.add(zone);
                } else {
                    forbidAreas.add(zone);
                }
            }
        }
        // The bitmap is one pixel larger in each direction than the rounded-up layout size.
        laserMapView.setMapBitmapSize((float) Math.ceil(mapWidth * multiple) + 1, (float) Math.ceil((mapHeight + 1) * multiple) + 1);
        laserMapView.setMapData(mapHeight, multiple, floorList, wallList, subAreaList, allList, unknownList);
        roomView.setMapData(allList, subAreaList, multiple, mapHeight, mapWidth);
        splitView.setMapData(allList, mapWidth, mapHeight, multiple);
        // Room data kept from an earlier setRoomData is pushed again into the rebuilt child views,
        // so names and marks follow the new map.
        if (roomBean != null) {
            laserMapView.setRoomData(roomBean);
            roomView.setRoomData(roomBean);
        }
        // The redraw picks up the new scale and the rebuilt taskZones and forbidAreas.
        overlayView.invalidate();
    }

    public LaserMapBean getMapData() {
        return mapBean;
    }

    public float getMultiple() {
        return multiple;
    }

    public TLaserMapView getLaserMapView() {
        return laserMapView;
    }

    public ImageView getIvBackground() {
        return ivBackground;
    }

    public ESeriesMapView getESeriesMapView() {
        // Made visible the first time it is asked for; nothing here hides it again.
        if (eSeriesMapView.getVisibility() == View.GONE) {
            eSeriesMapView.setVisibility(View.VISIBLE);
        }
        return eSeriesMapView;
    }

    public void setRecycle(boolean recycle) {
        laserMapView.setRecycle(recycle);
    }

    public void setRoomData(RoomBean bean) {
        // Stored before the checks so setMapData can use it later, but passed to the child views
        // now only when it carries an auto-area value.
        roomBean = bean;
        if (bean == null || bean.getData() == null || bean.getData().getAutoAreaValue() == null) {
            return;
        }
        laserMapView.setRoomData(bean);
        roomView.setRoomData(bean);
    }

    /**
     * True when the map is split into rooms.
     */
    public boolean isAutoSplit() {
        return autoSplit;
    }

    public void setWorkState(String state) {
        workState = state;
    }

    public void setCleanMode(String mode) {
        cleanMode = mode;
    }

    public boolean isCustomPattern() {
        return customPattern;
    }

    public void setHomeCustomPattern(boolean open) {
        // Kept here for isCustomPattern; RoomView also gets this view.
        customPattern = open;
        roomView.setCustomPattern(open, this);
    }

    public void setShowCustomPattern(boolean show) {
        roomView.setShowCustomPattern(show, this);
    }

    // ---------------------------------------------------------------- path

    /**
     * Adds the points of one page of the path.
     */
    public void setPath(PathBean bean) {
        // Pages are added after the points already held, so a new path needs clearPath first or it
        // joins the old one; points with fewer than two coordinates are dropped.
        if (bean == null || bean.data == null || bean.data.posArray == null) {
            return;
        }
        for (List<Integer> point : bean.data.posArray) {
            if (point != null && point.size() >= 2) {
                pathPoints.add(point);
            }
        }
        overlayView.invalidate();
    }

    public void clearPath() {
        pathPoints.clear();
        overlayView.invalidate();
    }

    public int getPathPointCount() {
        return pathPoints.size();
    }

    // ---------------------------------------------------------------- rooms

    public void setIsCheckedRoom(boolean checked) {
        isCheckedRoom = checked;
        // Leaving room mode clears the selection and passes null to both views, whereas
        // clearSelectList passes the empty list.
        if (!checked) {
            selectList.clear();
            laserMapView.setPoint(null);
            roomView.setPoint(null);
        }
    }

    /**
     * In room mode a tapped room goes to the listener instead of toggling its selection.
     */
    public void setOnRoomClickListener(OnRoomClickListener listener) {
        onRoomClickListener = listener;
    }

    public interface OnRoomClickListener {
        void onRoomClick(int roomId);
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    public void clearSelectList() {
        selectList.clear();
        laserMapView.setPoint(selectList);
        roomView.setPoint(selectList);
    }

    /**
     * The room of the cell under (x, y) of the map layout, or -1.
     */
    public int roomAt(float x, float y) {
        // Returns -1 before a map has been laid out.
        if (multiple <= 0 || mapWidth <= 0) {
            return -1;
        }
        // Pixels become cells with the y axis flipped. With multiple 2.5 and mapHeight 300, (25,
        // 750) gives cellX 10 and cellY 300 - 300 = 0, the bottom row, while y = 1 gives cellY
        // 300, outside the grid, so -1.
        int cellX = (int) Math.floor(x / multiple);
        int cellY = mapHeight - (int) Math.floor(y / multiple);
        if (cellX < 0 || cellX >= mapWidth || cellY < 0 || cellY >= mapHeight) {
            return -1;
        }
        // Floor, wall and unknown cells also give -1; only values from ROOM_FIRST up are returned.
        int value = allList.get(cellY * mapWidth + cellX);
        return value >= ROOM_FIRST ? value : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With neither mode on, the touch is left to RelativeLayout's default handling.
        if (!isCheckedRoom && !spotCleanFlag) {
            return super.onTouchEvent(event);
        }
        // In either mode every event is taken, but only ACTION_UP acts, so a drag counts as one
        // tap where the finger lifts.
        if (event.getActionMasked() != MotionEvent.ACTION_UP || mapBean == null) {
            return true;
        }
        // Event coordinates are moved into mapLayout's frame, the frame used by roomAt and by the
        // spot view.
        float x = event.getX() - mapLayout.getLeft();
        float y = event.getY() - mapLayout.getTop();
        if (isCheckedRoom) {
            int room = roomAt(x, y);
            // A listener receives the tapped room in place of a selection change; without one, the
            // room toggles in selectList.
            if (room >= 0 && onRoomClickListener != null) {
                onRoomClickListener.onRoomClick(room);
            } else if (room >= 0) {
                // Boxed as Integer so remove deletes the room id by value; remove(int) would treat
                // the id as an index.
                Integer id = room;
                if (selectList.contains(id)) {
                    selectList.remove(id);
                } else {
                    selectList.add(id);
                }
                laserMapView.setPoint(selectList);
                roomView.setPoint(selectList);
                // SplitView is told only when exactly one room is selected; other counts leave its
                // last room in place.
                if (selectList.size() == 1) {
                    splitView.setSelectArea(selectList.get(0));
                }
            }
        } else if (spotCleanFlag) {
            addSpotView(x, y);
        }
        return true;
    }

    /**
     * Shows or hides the line that splits the selected room, across the room below its name.
     */
    public void setSplitFlag(boolean flag) {
        // The line's ends come from TLaserMapView's startX and endX and RoomView's splitY, taken
        // as they stand at the moment of the call.
        splitView.setSplitFlag(flag, laserMapView.startX, roomView.splitY, laserMapView.endX, mapLayout.getWidth(), mapLayout.getHeight());
    }

    /**
     * The two ends of the split line in world centimetres, each [x, y].
     */
    public List<List<Integer>> getSplitPoints() {
        List<List<Integer>> ends = new ArrayList<>();
        // Each end of SplitView's line goes through screenToWorld, so before a map arrives both
        // ends are [0, 0].
        for (PointF end : splitView.getMapPoints()) {
            int[] world = screenToWorld(end.x, end.y);
            ends.add(point(world[0], world[1]));
        }
        return ends;
    }

    // ---------------------------------------------------------------- zones and spot

    public void setSpotCleanFlag(boolean flag) {
        spotCleanFlag = flag;
        if (!flag) {
            spotLayout.removeAllViews();
        }
    }

    public void addSpotView(float x, float y) {
        // Needs a map with a positive resolution, because the side length is worked out from it.
        if (mapBean == null || mapBean.data.resolution <= 0) {
            return;
        }
        // The side in pixels: 160 cm is 1.6 m, divided by the resolution in metres gives cells,
        // and times multiple gives pixels; at 0.05 m and 2.5 px per cell that is 32 cells, about
        // 80 px.
        int side = (int) (SPOT_SIDE_CM / 100f / mapBean.data.resolution * multiple);
        // Only one spot exists at a time; a new tap replaces the old one.
        spotLayout.removeAllViews();
        VisualSpotCleanView spot = new VisualSpotCleanView(getContext());
        spot.setLayoutParams(new LayoutParams(side, side));
        spot.setViewData(x, y, side, side, 0);
        spot.setOnDeleteListener(() -> spotLayout.removeAllViews());
        spotLayout.addView(spot);
    }

    /**
     * The spot as a square zone (mode and name are set by the caller), or null without a spot.
     */
    public ZoneCleanBean getSpotViewPosition() {
        if (mapBean == null || spotLayout.getChildCount() == 0) {
            return null;
        }
        // The centre of the last child goes back to world centimetres, and a 160 cm square is
        // built around it, top-left first and going clockwise with y growing upwards: centre
        // (1000, 500) gives (920, 580), (1080, 580), (1080, 420) and (920, 420).
        PointF center = ((VisualSpotCleanView) spotLayout.getChildAt(spotLayout.getChildCount() - 1)).getCenterPoint()[0];
        int[] world = screenToWorld(center.x, center.y);
        int half = SPOT_SIDE_CM / 2;
        List<List<Integer>> vertexs = new ArrayList<>();
        vertexs.add(point(world[0] - half, world[1] + half));
        vertexs.add(point(world[0] + half, world[1] + half));
        vertexs.add(point(world[0] + half, world[1] - half));
        vertexs.add(point(world[0] - half, world[1] - half));
        return new ZoneCleanBean(0, vertexs);
    }

    public void addZoneView() {
        LSLaserZoneCleanView view = new LSLaserZoneCleanView(getContext());
        // The zone view gets the layout size and the grid size in whole pixels, for example 1000 x
        // 750 for a 400 x 300 map at 2.5.
        view.setMapViewSize(mapLayout.getWidth(), mapLayout.getHeight(),
                new int[]{(int) (mapWidth * multiple), (int) (mapHeight * multiple)}, null, multiple);
        view.setLayoutParams(new LayoutParams(233, 233));
        view.setOnEventListener(new LSLaserZoneCleanView.OnEventListener() {
            @Override
            public void onDelete() {
                zoneLayout.removeView(view);
            }

            @Override
            public void onTouch() {
                // Touching one zone calls setShowImg(true) on that zone only and setShowImg(false)
                // on every other.
                for (int i = 0; i < zoneLayout.getChildCount(); i++) {
                    ((LSLaserZoneCleanView) zoneLayout.getChildAt(i)).setShowImg(zoneLayout.getChildAt(i) == view);
                }
            }
        });
        zoneLayout.addView(view);
    }

    public int getAddZoneCount() {
        return zoneLayout.getChildCount();
    }

    /**
     * The zones the user added, in world centimetres, ids from 1.
     */
    public List<ZoneCleanBean> getZoneViewPosition() {
        // Without a map the list is empty, since screenToWorld would only give zeros.
        List<ZoneCleanBean> zones = new ArrayList<>();
        if (mapBean == null) {
            return zones;
        }
        for (int i = 0; i < zoneLayout.getChildCount(); i++) {
            PointF[] corners = ((LSLaserZoneCleanView) zoneLayout.getChildAt(i)).getViewPosition();
            List<List<Integer>> vertexs = new ArrayList<>();
            // The vertices are taken from corners 0, 1, 3 and 2 of getViewPosition's array, in
            // that order, and each is converted to world centimetres.
            for (int k : new int[]{0, 1, 3, 2}) {
                int[] world = screenToWorld(corners[k].x, corners[k].y);
                vertexs.add(point(world[0], world[1]));
            }
            ZoneCleanBean zone = new ZoneCleanBean(i + 1, vertexs);
            // The name is set to an empty string rather than left at the bean's default.
            zone.name = "";
            zones.add(zone);
        }
        return zones;
    }

    public void removeAllZoneCleanView() {
        zoneLayout.removeAllViews();
    }

    /**
     * Drops the zones of the running zone clean from the view.
     */
    public void remoreZoneView() {
        // Only the drawn task zones are removed; mapBean.data.area still holds them, so a later
        // setMapData with the same bean draws them again.
        taskZones.clear();
        overlayView.invalidate();
    }

    /**
     * Forgets the zones the map carried, so a new zone clean starts from the user's zones only.
     */
    public void cleanMapZoneData() {
        taskZones.clear();
        // Also rewrites mapBean.data.area without its "zone" entries, so a later setMapData with
        // this bean adds no task zones; entries that fail to parse are dropped as well.
        if (mapBean != null && mapBean.data != null && mapBean.data.area != null) {
            List<Object> kept = new ArrayList<>();
            for (Object item : mapBean.data.area) {
                ZoneCleanBean zone = JSON.parseObject(JSON.toJSONString(item), ZoneCleanBean.class);
                if (zone != null && !"zone".equals(zone.tag)) {
                    kept.add(item);
                }
            }
            mapBean.data.area = kept;
        }
        overlayView.invalidate();
    }

    /**
     * The robot's restricted areas and walls, as the map carried them.
     */
    public List<ZoneCleanBean> getForbidViewPosition() {
        // A new list, so changing it leaves what the overlay draws alone, though the ZoneCleanBean
        // objects in it are the same ones.
        return new ArrayList<>(forbidAreas);
    }

    /**
     * Drops the robot's restricted areas and walls from the view (they are sent again without
     * them).
     */
    public void clearForbidAreas() {
        // mapBean.data.area still holds these entries, so a setMapData with the same bean brings
        // them back.
        forbidAreas.clear();
        overlayView.invalidate();
    }

    public int getAllViewCount() {
        // Counts the user's zones, the running task zones and the restricted areas together.
        return zoneLayout.getChildCount() + taskZones.size() + forbidAreas.size();
    }

    // ---------------------------------------------------------------- coordinates

    private static List<Integer> point(int x, int y) {
        List<Integer> p = new ArrayList<>();
        p.add(x);
        p.add(y);
        return p;
    }

    /**
     * A world position (centimetres) in pixels of the map layout.
     */
    public PointF worldToScreen(int x, int y) {
        LaserMapBean.DataBean data = mapBean == null ? null : mapBean.data;
        if (data == null || data.resolution <= 0) {
            return new PointF();
        }
        // Centimetres become cells: x_min and resolution are in metres, so x is divided by 100
        // first. With x_min -10, resolution 0.05 and multiple 2.5, x = 0 cm is cell 200, pixel
        // 500.
        float cellX = (float) ((x / 100.0 - data.x_min) / data.resolution);
        float cellY = (float) ((y / 100.0 - data.y_min) / data.resolution);
        // The y axis flips: cellY 0 lands at pixel mapHeight x multiple, and cellY mapHeight at
        // pixel 0.
        return new PointF(cellX * multiple, (mapHeight - cellY) * multiple);
    }

    /**
     * Pixels of the map layout as a world position in whole centimetres.
     */
    public int[] screenToWorld(float px, float py) {
        LaserMapBean.DataBean data = mapBean == null ? null : mapBean.data;
        // Without a map or a scale, the result is [0, 0].
        if (data == null || multiple <= 0) {
            return new int[2];
        }
        // Undoes worldToScreen and rounds to whole centimetres: with the same numbers, pixel 500
        // is cell 200, which is 0 m, so 0 cm.
        double cellX = px / multiple;
        double cellY = mapHeight - py / multiple;
        int x = (int) Math.round((data.x_min + cellX * data.resolution) * 100);
        int y = (int) Math.round((data.y_min + cellY * data.resolution) * 100);
        return new int[]{x, y};
    }

    /**
     * Draws the path, the robot's last position, the restricted areas and the running zones.
     */
    private class OverlayView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        OverlayView(Context context) {
            super(context);
        }

        private void drawArea(Canvas canvas, ZoneCleanBean area, int color) {
            // An area with fewer than two vertices draws nothing.
            if (area.vertexs == null || area.vertexs.size() < 2) {
                return;
            }
            Path path = new Path();
            for (int i = 0; i < area.vertexs.size(); i++) {
                List<Integer> v = area.vertexs.get(i);
                PointF p = worldToScreen(v.get(0), v.get(1));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawPath(path, paint);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Restricted areas are drawn first, so running zones cover them, and the path and
            // robot dot come last, on top of both.
            for (ZoneCleanBean area : forbidAreas) {
                drawArea(canvas, area, Color.parseColor("#66CB2121"));
            }
            for (ZoneCleanBean zone : taskZones) {
                drawArea(canvas, zone, Color.parseColor("#665C92FF"));
            }
            // The path line needs at least two points; a single point still gets the robot dot
            // below.
            if (pathPoints.size() > 1) {
                Path path = new Path();
                PointF start = worldToScreen(pathPoints.get(0).get(0), pathPoints.get(0).get(1));
                path.moveTo(start.x, start.y);
                for (int i = 1; i < pathPoints.size(); i++) {
                    PointF p = worldToScreen(pathPoints.get(i).get(0), pathPoints.get(i).get(1));
                    path.lineTo(p.x, p.y);
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2f);
                paint.setColor(getResources().getColor(R.color.color_theme));
                canvas.drawPath(path, paint);
            }
            if (!pathPoints.isEmpty()) {
                // The last path point is taken as the robot's position and drawn as a filled
                // circle of radius 8 px.
                List<Integer> last = pathPoints.get(pathPoints.size() - 1);
                PointF robot = worldToScreen(last.get(0), last.get(1));
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#2C3335"));
                canvas.drawCircle(robot.x, robot.y, 8, paint);
            }
        }
    }
}
