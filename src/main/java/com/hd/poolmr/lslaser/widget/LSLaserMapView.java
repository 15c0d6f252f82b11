/*
 * Hosts the robot map and its overlay layers (grid map, rooms, path, charger, split line, zone,
 * spot and forbidden-area boxes) inside one inflated layout, and adds its own pinch-zoom, pan,
 * fling and tap handling on top of them. setMapData takes the map bean and derives multiple, the
 * pixels per map cell, from viewWidth and viewHeight, which onMeasure or setViewHeight must
 * already have set. It then sizes the map container, decodes the pix bytes into cell lists by map
 * version and hands them to the child views. Overlay boxes go back to map coordinates by dividing
 * view pixels by multiple, scaling by 10 and offsetting by the map origin, then packing the
 * results as shorts. Drawing passes through a scale matrix and then a translate matrix, touch
 * points go through their inverses before children see them, and zoom and pan listeners are
 * notified through counters so that nested begin and end calls fire once.
 */
package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;

import cn.dlc.commonlibrary.ui.base.BaseCommonActivity;

import com.google.gson.Gson;
import com.hd.poolmr.R;
import com.hd.poolmr.bean.CoordinateBean;
import com.hd.poolmr.bean.LSLaserForbidWallBean;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.bean.VisualPathBean;
import com.hd.poolmr.lslaser.LSLaserCustomPatternActivity;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.ChangeRoomNameDialog;
import com.hd.poolmr.widget.ESeriesMapView;
import com.hd.poolmr.widget.SplitView;
import com.hd.poolmr.widget.scale.NumberUtils;
import com.hd.poolmr.widget.scale.ScrollerCompat;
import com.hd.poolmr.widget.scale.ZoomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LSLaserMapView extends RelativeLayout {

    /**
     * Receives every zoom step through ZoomDispatcher and is the charger shape that isOverlap
     * tests forbidden boxes against.
     */
    LSChargeView lsChargeView;
    public LSLaserTLaserMapView mLaserMapView;
    LSLaserPathView mPathLayout;
    RelativeLayout mZoneLayout;
    RelativeLayout mSpotLayout;
    RelativeLayout mAddZonelayout;
    RelativeLayout mAddForbidLayout;
    VisualPathBean pathBean;
    VisualMapBean mLaserMapBean;
    LSLaserRoomView mRoomView;
    /**
     * Room ids currently selected; the same list instance is pushed to mLaserMapView and mRoomView
     * through setPoint and is returned as is by getSelectList and getCheckedRoomData.
     */
    private List<Integer> selectList = new ArrayList<>();
    /**
     * Cells whose status falls outside the free, wall and unknown or corner categories; setMapData
     * rebuilds it for every decoded map.
     */
    private List<CoordinateBean> subAreaList;
    /**
     * Setting this or workState reruns parseMapData, so the zone boxes are redrawn.
     */
    String cleanMode = "";
    String workState = "";
    private Context mContext;
    /**
     * Last non-zero measured height, or the value given to setViewHeight; together with viewWidth
     * it decides multiple in setMapData.
     */
    private float viewHeight;
    private float viewWidth;
    /**
     * Map size in cells, copied from the bean in setMapData; mapWidth is also the row stride used
     * to index allList from a tap.
     */
    private int mapWidth;
    private int mapHeight = 0;
    SplitView mSplitView;
    /**
     * When true, zone and forbid views added from data are created movable; addZoneView(ArrayList,
     * boolean) also shows their handles.
     */
    boolean virtualWallFlag = false;
    /**
     * While true, a touch that ends with isMove still false places a spot box at the lifted
     * finger.
     */
    boolean spotCleanFlag = false;
    boolean isVirtualView = false;
    boolean canScale = true;
    boolean showZoneView = true;
    /**
     * Reset on every ACTION_DOWN and read on ACTION_UP to decide whether a spot box is placed.
     */
    private boolean isMove = false;
    private Gson gson = new Gson();
    private String mapData = "";
    /**
     * 是否选择了房间
     */
    private boolean isCheckedRoom = false;
    RelativeLayout mRlMapLayout;
    private boolean isShowFirbod = true;
    /**
     * Beans appended by addForbidView(boolean, int) for each box drawn by hand; getForbidList
     * returns forbidWallBeans2 instead.
     */
    private ArrayList<LSLaserForbidWallBean> forbidWallBeans = new ArrayList();
    private ArrayList<LSLaserForbidWallBean> forbidWallBeans2 = new ArrayList<>();
    private boolean isScaleForbidText = false;
    /**
     * False while any zoom or pan sequence is open and true once the dispatcher counters fall back
     * to zero.
     */
    boolean isMapZoomEnd = true;
    ESeriesMapView mESeriesMapView;
    /**
     * One value per map cell in row-major order, so cell (x, y) sits at index y * mapWidth + x;
     * onTouchEvent reads it to find the room under a tap.
     */
    private List<Integer> allList;
    /**
     * Pixels per map cell, the smaller of the width and height ratios so the whole map fits; every
     * conversion between view pixels and map coordinates divides or multiplies by it.
     */
    private float multiple;
    private boolean isCustomPattern = false;
    private ChangeRoomNameDialog changeRoomNameDialog;
    private ChangeRoomNameDialog modifyDialog;
    private double nLenEnd;
    private double nLenStart;

    /**
     * Recorded on down events in custom pattern mode and only logged on ACTION_UP.
     */
    private long clickTime;
    private float actionY;
    private float actionX;
    private OnCustomPatternListener onCustomPatternListener;
    //禁区总数
    public int forbidCount;

    public int wallCount;
    public int leftRlMapX;
    public int topRlMapY;
    /**
     * Kept so parseMapData can rebuild the zone boxes after a mode change or a new map.
     */
    public List<byte[]> zoneDataBytes;
    public List<byte[]> wallDataBytes;
    public List<byte[]> forbidDataBytes;
    /**
     * When true, dispatchDraw adds the ZoomUtils debug overlay over the children.
     */
    public boolean DEBUG = false;
    private static final int DEF_ZOOM_DURATION = 250;

    /**
     * Static, so every instance shares it; ZoomDispatcher.onZoom overwrites it on each zoom step
     * and initScale resets it to 1.
     */
    private static float scaleValue = 1.0f;
    /**
     * Virtual view mode always hides the zone layer, whatever showZoneView holds.
     */
    public void setVirtualView(boolean virtualView) {
        isVirtualView = virtualView;
        mZoneLayout.setVisibility(View.GONE);
    }

    private boolean isEditView;

    public void setEditView(boolean editView) {
        isEditView = editView;
    }

    public void setDrawCharge(boolean isDrawCharge) {
        mLaserMapView.setDrawCharge(isDrawCharge);
    }

    public LSLaserMapView(Context context) {
        super(context, null);
    }

    public void setVirtualEdit(boolean flag) {
        mPathLayout.setVirtualEdit(flag);
        lsChargeView.setVirtualEdit(flag);
    }


    //    设置分割线的模式
    public void setSplitFlag(boolean flag) {
        // SplitView works in the inflated layout's coordinates, so the split line ends taken from
        // the map and room views are shifted by the container's left and top offsets.
        mSplitView.setSplitFlag(flag, mLaserMapView.startX + getLeftX(), mRoomView.splitY + getTopY(), mLaserMapView.endX + getLeftX(), viewWidth, viewHeight);
    }


    public LSLaserMapView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        //初始化布局
        initView();
    }

    View layoutView;

    public LSLaserMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        //初始化布局
        initView();
    }

    /**
     * The layout is inflated without a root and then added, which makes it child 0; matrixUpdated
     * and TapInfo read child 0 as the zoomable content.
     */
    public void initView() {
        layoutView = LayoutInflater.from(mContext).inflate(R.layout.layout_mapview_lalaser, null);
        //设置超出也展示布局
        setClipChildren(false);

        mLaserMapView = layoutView.findViewById(R.id.laserMapView);
        mZoneLayout = layoutView.findViewById(R.id.layout_zone);
        mSpotLayout = layoutView.findViewById(R.id.layout_spot);
        mAddZonelayout = layoutView.findViewById(R.id.layout_add_zone);
        mPathLayout = layoutView.findViewById(R.id.layout_path);
        mRoomView = layoutView.findViewById(R.id.layout_room);
        mSplitView = (SplitView) layoutView.findViewById(R.id.layout_split);
        mAddForbidLayout = layoutView.findViewById(R.id.layout_add_forbid);
        mRlMapLayout = layoutView.findViewById(R.id.rl_map_layout);
        mESeriesMapView = layoutView.findViewById(R.id.layout_e_series_map);
        mIvBackground = layoutView.findViewById(R.id.iv_background);
        lsChargeView = layoutView.findViewById(R.id.lscharge_view);
        // Must come before initScale's layout listener can fire, because matrixUpdated falls back
        // to a zero-size draw rect when there is no child.
        addView(layoutView);
        // Gives the grid map view a back reference to this container.
        mLaserMapView.setLsLaserMapView(this);
        initScale();
    }

    public ImageView getIvBackground() {
        return mIvBackground;
    }

    private ImageView mIvBackground;

    public LSLaserPathView getPathLayout() {
        return mPathLayout;
    }

    public LSLaserTLaserMapView getLaserMapView() {
        return mLaserMapView;

    }

    public RelativeLayout getAddForbidLayout() {
        return mAddForbidLayout;
    }

    public RelativeLayout getZoneLayout() {
        return mZoneLayout;
    }

    /**
     * Left offset of the map container inside the inflated layout; overlay margins and tap
     * positions are shifted by it and by getTopY to move between layout and container coordinates.
     */
    public int getLeftX() {
        return mRlMapLayout.getLeft();
    }

    public int getTopY() {
        return mRlMapLayout.getTop();
    }


    public void resetMapBitmap() {
        this.mLaserMapView.setMapBitmap();
    }

    /**
     * Resets the shared scale, builds the detectors around one GestureListener, and registers the
     * layout listener that onDetachedFromWindow removes again.
     */
    private void initScale() {
        setScaleValue(1);
        mGestureListener = new GestureListener();
        mScaleDetector = new ScaleGestureDetector(mContext, mGestureListener);
        // Quick scale is turned off above API 19 so a double tap followed by a drag does not start
        // a zoom.
        if (android.os.Build.VERSION.SDK_INT > 19) {
            mScaleDetector.setQuickScaleEnabled(false);
        }
        mGestureDetector = new GestureDetector(mContext, mGestureListener);
        mSimpleOnGlobalLayoutChangedListener = new SimpleOnGlobalLayoutChangedListener();
        getViewTreeObserver().addOnGlobalLayoutListener(mSimpleOnGlobalLayoutChangedListener);
    }

    public boolean isMapZoomEnd() {
        return isMapZoomEnd;
    }

    public void setMapZoomEnd(boolean mapZoomEnd) {
        this.isMapZoomEnd = mapZoomEnd;
    }

    public void setRecycle(boolean flag) {
        this.mLaserMapView.setRecycle(flag);
    }

    public void stopThread() {
        this.mLaserMapView.stopThread();
    }

    /**
     * Places a spot box from a map position: len is 200 divided by the resolution in integer
     * cells, spotWith turns that into pixels, and the position is moved by the map origin and
     * scaled by multiple. Example with resolution 5, viewWidth 1000, map width 400, multiple 2.5,
     * x 250 and origin x 1000: len 40, spotWith 100, left 25 + 100 = 125 cells, position 312.5 px.
     * Unlike addSpotView it keeps any spot box already present.
     */
    public void addSpotViewBean(int x, int y) {
        int len = 200 / mLaserMapBean.getMap_resolution();
        int spotWith = (int) (len * viewWidth / mLaserMapBean.getMap_width());
        float left = Math.round(x / 10 + mLaserMapBean.getMap_ox() / 10);
        // Map y is negated before adding the origin, so larger map y values land higher on screen.
        float top = Math.round(-y / 10 + mLaserMapBean.getMap_oy() / 10);
        float[] position = new float[]{
                left * multiple,
                top * multiple
        };
        Log.d("mapdebug33", position[0] + "," + position[1]);
        VisualSpotCleanView spt = new VisualSpotCleanView(mContext);
        LayoutParams params = new LayoutParams(spotWith, spotWith);
        spt.setLayoutParams(params);
        spt.setViewData(position[0], position[1], spotWith, spotWith, 0);
        mSpotLayout.addView(spt);
        // Deleting any spot box clears the whole spot layer.
        spt.setOnDeleteListener(() -> mSpotLayout.removeAllViews());
    }

    public void setOnCustomPatternListener(OnCustomPatternListener listener) {
        this.onCustomPatternListener = listener;
    }


    @Override
    protected void onDetachedFromWindow() {
        // Removing the listener here stops layout callbacks from arriving for a view that has left
        // the window.
        removeGlobal(this, mSimpleOnGlobalLayoutChangedListener);
        super.onDetachedFromWindow();
    }

    /**
     * API 16 renamed the removal method; the branch calls whichever one the running platform has.
     */
    public static void removeGlobal(View view, ViewTreeObserver.OnGlobalLayoutListener observer) {
        ViewTreeObserver obs = view.getViewTreeObserver();
        if (Build.VERSION.SDK_INT >= 16) {
            obs.removeOnGlobalLayoutListener(observer);
        } else {
            obs.removeGlobalOnLayoutListener(observer);
        }
    }

    /**
     * Draws the children with the current translation and scale applied
     *
     * @param canvas - canvas to draw at
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The canvas is translated by minus the pan position and then scaled around the focus,
        // which is the same order scaledPointsToScreenPoints applies to points, so drawn content
        // and mapped touch points agree.
        canvas.save();
        canvas.translate(-getPosX(), -getPosY());
        float scale = getScale();
        canvas.scale(scale, scale, mFocusX, mFocusY);
        try {
            // Exceptions thrown while children draw are swallowed so restore below still balances
            // the save.
            super.dispatchDraw(canvas);
        } catch (Exception e) {
        }
        if (DEBUG) {
            ZoomUtils.debugDraw(canvas, getContext(), getPosX(), getPosY(), mFocusX, mFocusY, getMatrixValue(mScaleMatrixInverse, Matrix.MSCALE_X));
        }
        canvas.restore();
    }

    /**
     * Children report dirty rects in unscaled coordinates; mapping them to screen space here
     * invalidates the region where they actually appear.
     */
    @Override
    public ViewParent invalidateChildInParent(final int[] location, final Rect dirty) {
        // Modify children's dirty rect before passing up the display list
        // tree
        scaledPointsToScreenPoints(dirty);
        float scale = getScale();
        location[0] *= scale;
        location[1] *= scale;
        return super.invalidateChildInParent(location, dirty);
    }


    /**
     * Maps a dirty rect through the scratch array mArray with ZoomUtils, then writes the result
     * back into the same rect.
     */
    private void scaledPointsToScreenPoints(Rect rect) {
        ZoomUtils.setArray(mArray, rect);
        mArray = scaledPointsToScreenPoints(mArray);
        ZoomUtils.setRect(rect, mArray);
    }


    private void scaledPointsToScreenPoints(RectF rectf) {
        ZoomUtils.setArray(mArray, rectf);
        mArray = scaledPointsToScreenPoints(mArray);
        ZoomUtils.setRect(rectf, mArray);
    }


    /**
     * Scale first, then translate, in place on the given array; screenPointsToScaledPoints undoes
     * the two steps in the reverse order.
     */
    private float[] scaledPointsToScreenPoints(float[] array) {
        mScaleMatrix.mapPoints(array);
        mTranslateMatrix.mapPoints(array);
        return array;
    }


    private float[] screenPointsToScaledPoints(float[] array) {
        mTranslateMatrixInverse.mapPoints(array);
        mScaleMatrixInverse.mapPoints(array);
        return array;
    }


    /**
     * Children receive content coordinates: with scale 2 around focus (0, 0) and no pan, a touch
     * at (200, 100) reaches them as (100, 50). onTouchEvent converts the point back before the
     * gesture detectors see it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        mArray[0] = event.getX();
        mArray[1] = event.getY();
        screenPointsToScaledPoints(mArray);
        event.setLocation(mArray[0], mArray[1]);
        return super.dispatchTouchEvent(event);
    }

    /**
     * isOnIntercept starts false and this class has no setter for it, so children always get the
     * touch first.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isOnIntercept;
    }


    /**
     * Replaces any spot box with one centred under the finger; map id 255 or no map places
     * nothing. cx and cy are in layout coordinates, hence the subtraction of the container
     * offsets.
     */
    public void addSpotView(float cx, float cy) {
        if (mLaserMapBean != null) {
            if (mLaserMapBean.getMap_id() == 255) {
                return;
            }
            Log.d("mapdebug22", multiple + "," + viewWidth + "," + mLaserMapBean.getMap_resolution() + "," + mLaserMapBean.getMap_width() + "," + mLaserMapBean.getMap_height());
            int len = 200 / mLaserMapBean.getMap_resolution();
            int spotWith = (int) (len * viewWidth / mLaserMapBean.getMap_width());
            Log.d("mapdebuggg", "," + spotWith);
            mSpotLayout.removeAllViews();
            VisualSpotCleanView spt = new VisualSpotCleanView(mContext);
            LayoutParams params = new LayoutParams(spotWith, spotWith);
            spt.setLayoutParams(params);
            spt.setViewData(cx - getLeftX(), cy - getTopY(), spotWith, spotWith, 0);
            mSpotLayout.addView(spt);
            spt.setOnDeleteListener(() -> mSpotLayout.removeAllViews());
        }

    }

    public void setCanScale(boolean canScale) {
        this.canScale = canScale;
    }

    public void setScaleForbidText(boolean scale) {
        isScaleForbidText = scale;
    }


    public void setShowZoneView(boolean show) {
        showZoneView = show;
        mZoneLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Fetching the view also makes it visible if it was gone.
     */
    public ESeriesMapView getESeriesMapView() {
        if (mESeriesMapView.getVisibility() == View.GONE) {
            mESeriesMapView.setVisibility(View.VISIBLE);
        }
        return mESeriesMapView;
    }

    /**
     * getLayoutParams returns null until layout params are assigned, so this must run after the
     * view sits in a layout.
     */
    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
        getLayoutParams().height = (int) viewHeight;
        LogUtil.e("ForbidViewWidth", ":" + viewHeight);
    }

    public boolean isCustomPattern() {
        return isCustomPattern;
    }

    public void setDetailCustomPattern(boolean customPattern) {
        isCustomPattern = customPattern;
        mRoomView.setCustomPattern(customPattern);
    }

    public void setHomeCustomPattern(boolean isCustomPattern) {
        mRoomView.setCustomPattern(isCustomPattern, this);
    }

    public void setShowCustomPattern(boolean isCustomPattern) {
        mRoomView.setShowCustomPattern(isCustomPattern, this);
    }

    /**
     * The split view gets an area only when exactly one room is selected.
     */
    public void setMapPoint() {
        mLaserMapView.setClickRoom(isCheckedRoom);
        mLaserMapView.setPoint(selectList);
        mRoomView.setPoint(selectList);
        if (selectList.size() == 1) {
            mSplitView.setSelectArea(selectList.get(0));
        }
    }

    /**
     * 设置自定义清扫房间展示
     *
     * @param toView
     */
    public void setRoomSelectList(List<Integer> toView) {
        // A null or empty list clears the selection; unlike setMapPoint this does not touch the
        // click-room flag or the split view.
        selectList.clear();
        if (DataUtils.isEmptyList(toView)) {
            List<Integer> toView2 = new ArrayList<>();
            selectList.addAll(toView2);
        } else {
            selectList.addAll(toView);
        }
        mLaserMapView.setPoint(selectList);
        mRoomView.setPoint(selectList);
    }

    /**
     * 清扫房间自定义设置
     */
    public void setCustomPatternPoint(Map<String, String> isChecked, String key, String value, String clearNumber) {
        // value holds two parts separated by a slash, fan first and water second, and must have
        // both or modes[1] throws; the key indexes all three room maps. The isChecked map is only
        // tested for being non-empty.
        if (isChecked != null && isChecked.size() > 0) {
            String[] modes = value.split("/");
            int fanMode = LSLaserCustomPatternActivity.getFanLevel(modes[0]);
            mRoomView.roomFanMap.put(key, "" + fanMode);
            mRoomView.roomClearNumberMap.put(key, clearNumber);
            mRoomView.roomWaterMap.put(key, LSLaserModelSelectionDialog.getWaterState(modes[1]));
            mRoomView.setCustomPattern(true, this);
        }
    }

    /**
     * 清空地图View
     *
     * @param mapBean
     */
    public void clearMapView(VisualMapBean mapBean) {
        // The path is cleared only for a non-null bean, but the selection, forbid boxes and all
        // room settings are cleared either way, and the bean, null or not, is still passed to
        // mLaserMapView.
        if (mapBean != null) {
            clearPath(mapBean);
        }
        selectList.clear();
        mAddForbidLayout.removeAllViews();
        mRoomView.roomFanMap.clear();
        mRoomView.roomWaterMap.clear();
        mRoomView.roomClearNumberMap.clear();
        mRoomView.clearRoomData();
        mLaserMapView.clearMapView(mapBean);
    }

    /**
     * 清扫自定义房间
     */
    public void clearCustomPatternPoint() {
        // Unlike clearMapView, forbid boxes, path and room data stay in place.
        selectList.clear();
        mRoomView.roomFanMap.clear();
        mRoomView.roomWaterMap.clear();
        mRoomView.roomClearNumberMap.clear();
        mLaserMapView.setPoint(selectList);
        mRoomView.setPoint(selectList);
    }


    /**
     * Returns the room view's own map, so changes made by the caller show up in mRoomView too; the
     * two getters below behave the same.
     */
    public HashMap<String, String> getFanModelMap() {
        return mRoomView.roomFanMap;
    }

    public HashMap<String, String> getWaterModelMap() {
        return mRoomView.roomWaterMap;
    }

    public HashMap<String, String> getModelClearNumberMap() {
        return mRoomView.roomClearNumberMap;
    }


    private boolean isVirtualWallEdit = false;

    public void setVirtualWallEdit(boolean edit) {
        this.isVirtualWallEdit = edit;
    }

    /**
     * Room picking and spot placement run on the content coordinates set by dispatchTouchEvent, so
     * they work at any zoom; the event is then moved back to screen coordinates for the touch
     * listeners and the detectors.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("ccccccc22", "我被点击了...");
        // With scaling off, room picking, spot placement and gestures are all skipped.
        if (!canScale) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            if (isCustomPattern) {
                clickTime = System.currentTimeMillis();
            }
            isMove = false;
            actionX = event.getRawX();
            actionY = event.getRawY();
            Log.d("ccccccc22", "" + isCheckedRoom);
            if (isCheckedRoom && !DataUtils.isEmptyList(allList)) {
//                点击位置换算为地图格子下标
                int x = Math.round((event.getX() - getLeftX()) / multiple);
                // Tap position to cell index. With multiple 2.5, zero container offsets and
                // mapWidth 400, a tap at (100, 50) gives column 40 and row 20, so index 20 * 400 +
                // 40 = 8040.
                int index = Math.round((event.getY() - getTopY()) / multiple) * mapWidth + x;
                // The index must lie inside allList and above 0.
                if (index < allList.size() && index > 0) {
                    Integer roomId = allList.get(index);
                    // Only values below 30 count as rooms; roomId is an Integer, so remove takes
                    // it as an element, not a position.
                    if (roomId < 30) {
                        if (selectList.contains(roomId)) {
                            selectList.remove(roomId);
                        } else {
                            selectList.add(roomId);
                        }
                        if (!isCustomPattern) {
                            setMapPoint();
                        } else {
                            // In custom pattern mode the tapped room is not kept in the selection;
                            // it goes to the listener as a decimal string.
                            selectList.clear();
                            if (null != onCustomPatternListener) {
                                onCustomPatternListener.onClickCustomPattern("" + roomId);
                            }
                        }
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP) {
            LogUtil.e("ACTION_POINTER_DOWN", System.currentTimeMillis() - clickTime + ":" + isMapZoomEnd);
            if (!isMove && spotCleanFlag) {
                addSpotView(event.getX(), event.getY());
            }
        } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
            if (isCustomPattern) {
                clickTime = System.currentTimeMillis();
            }
            LogUtil.e("ACTION_POINTER_DOWN", "ACTION_POINTER_DOWN");
        }
        // Edit mode uses the default view handling and feeds neither the detectors nor the touch
        // listeners.
        if (isEditView) {
            return super.onTouchEvent(event);
        }
        mArray[0] = event.getX();
        mArray[1] = event.getY();
        scaledPointsToScreenPoints(mArray);
        event.setLocation(mArray[0], mArray[1]);
        dispatchOnTouch(action, event);
        // Both detectors always see the event; the scale detector is called first so the gesture
        // callbacks can check isInProgress.
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled = mGestureDetector.onTouchEvent(event) || handled;
        if (action == MotionEvent.ACTION_UP) {
            // onUp closes any open pan and starts the settle animation, which runs only on the
            // final lift.
            return mGestureListener.onUp(event) || handled;
        }
        return handled;
    }

    /**
     * 是否选择了房间 false未选择房间 true 选择了房间
     *
     * @param isCheckedRoom
     */
    public void setIsCheckedRoom(boolean isCheckedRoom) {
        // Clearing the flag removes the highlight in both views through setPoint(null) but leaves
        // selectList as it was.
        this.isCheckedRoom = isCheckedRoom;
        if (!isCheckedRoom) {
            mLaserMapView.setPoint(null);
            mRoomView.setPoint(null);
        }
    }


    public void setLSIsCheckedRoom(boolean isCheckedRoom) {
        // Changes only the flag; neither view is told.
        this.isCheckedRoom = isCheckedRoom;
    }

    //    手势管理
    private float mFocusX;
    private float mFocusY;


    /**
     * Moves the scale focus without moving the picture. The scale matrix is rebuilt at the same
     * scale around the new focus, and the change in its translation is paid back into the pan
     * position. Example at scale 2 with no pan: moving the focus from 0 to content x 100 changes
     * the scale translation by 100 * (1 - 2) = -100, the pan position becomes -100, and the
     * translate matrix adds +100, so every point stays where it was.
     */
    private void fixFocusPoint(float px, float py) {
        mArray[0] = px;
        mArray[1] = py;
        screenPointsToScaledPoints(mArray);
        float tx0 = getMatrixValue(mScaleMatrix, Matrix.MTRANS_X);
        float ty0 = getMatrixValue(mScaleMatrix, Matrix.MTRANS_Y);
        final float scaleToUse = getScale();
        internalScale(scaleToUse, mArray[0], mArray[1]);
        float dx = getMatrixValue(mScaleMatrix, Matrix.MTRANS_X) - tx0;
        float dy = getMatrixValue(mScaleMatrix, Matrix.MTRANS_Y) - ty0;
        internalMove(dx + getPosX(), dy + getPosY(), false);
    }

    private GestureListener mGestureListener;
    private ScaleGestureDetector mScaleDetector;
    private FlingRunnable mFlingRunnable;
    private GestureDetector mGestureDetector;
    private SimpleOnGlobalLayoutChangedListener mSimpleOnGlobalLayoutChangedListener;


    /**
     * Cancel fling if running
     */
    private void cancelFling() {
        // Cancelling also sends the pan end of the fling if it had begun one; the field is then
        // cleared so onDown does not cancel it twice.
        if (null != mFlingRunnable) {
            mFlingRunnable.cancelFling();
            mFlingRunnable = null;
        }
    }

    private void cancelZoom() {
        if (null != mAnimatedZoomRunnable) {
            mAnimatedZoomRunnable.cancel();
            mAnimatedZoomRunnable = null;
        }
    }

    /**
     * Compares the bounds with those seen last time; on any change it refreshes the draw and
     * viewport rects and pulls the pan back to the nearest valid position. The stored bounds start
     * at zero, so the first layout with a real size always counts as a change.
     */
    private class SimpleOnGlobalLayoutChangedListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private int mLeft;
        private int mTop;
        private int mRight;
        private int mBottom;


        @Override
        public void onGlobalLayout() {
            int left = mLeft;
            int top = mTop;
            int right = mRight;
            int bottom = mBottom;
            mLeft = getLeft();
            mTop = getTop();
            mRight = getRight();
            mBottom = getBottom();
            boolean changed = !(left == mLeft && top == mTop && right == mRight && bottom == mBottom);
            if (changed) {
                matrixUpdated();
                PointF pointF = getClosestValidTranslationPoint();
                internalMove(pointF.x, pointF.y, false);
            }
        }
    }

    /**
     * absolute is the point as the listeners receive it, relative is the content point measured
     * from child 0's top left, and percent is that point divided by child 0's size; contentClicked
     * tells whether the absolute point lies inside mDrawRect.
     */
    public static class TapInfo {
        View mView;
        float mAbsoluteX;
        float mAbsoluteY;
        float mRelativeX;
        float mRelativeY;

        float mPercentX;
        float mPercentY;
        boolean mContentClicked;

        private TapInfo() {
        }

        public TapInfo(TapInfo target) {
            this(target.mView, target.mAbsoluteX, target.mAbsoluteY, target.mRelativeX, target.mRelativeY, target.mPercentX, target.mPercentY, target.mContentClicked);
        }

        public TapInfo(View view, float absoluteX, float absoluteY, float relativeX, float relativeY, float percentX, float percentY, boolean contentClicked) {
            this.mView = view;
            this.mAbsoluteX = absoluteX;
            this.mAbsoluteY = absoluteY;
            this.mRelativeX = relativeX;
            this.mRelativeY = relativeY;
            this.mPercentX = percentX;
            this.mPercentY = percentY;
            this.mContentClicked = contentClicked;
        }

        /**
         * Needs child 0 to exist; with zero width or height, the percent values come out infinite
         * or NaN through float division.
         */
        private TapInfo(LSLaserMapView view, MotionEvent ev) {
            this.mView = view;
            this.mAbsoluteX = ev.getX();
            this.mAbsoluteY = ev.getY();
            view.mArray[0] = mAbsoluteX;
            view.mArray[1] = mAbsoluteY;
            view.screenPointsToScaledPoints(view.mArray);
            View childView = view.getChildAt(0);
            this.mRelativeX = view.mArray[0] - childView.getLeft();
            this.mRelativeY = view.mArray[1] - childView.getTop();
            this.mPercentX = mRelativeX / childView.getWidth();
            this.mPercentY = mRelativeY / childView.getHeight();
            this.mContentClicked = view.mDrawRect.contains(mAbsoluteX, mAbsoluteY);
        }


        public View getView() {
            return mView;
        }


        public float getX() {
            return mAbsoluteX;
        }


        public float getY() {
            return mAbsoluteY;
        }


        public float getRelativeX() {
            return mRelativeX;
        }


        public float getRelativeY() {
            return mRelativeY;
        }


        public float getPercentX() {
            return mPercentX;
        }


        public float getPercentY() {
            return mPercentY;
        }


        public boolean isContentClicked() {
            return mContentClicked;
        }


        /**
         * Absolute and relative values print with no decimals, percentages with two.
         */
        private static final String STRING_FORMAT = "TapInfo[ absX:%.0f, absY:%.0f, relX:%.0f, relY:%.0f, percentX:%.2f, percentY:%.2f, contentClicked:%s ]";


        @Override
        public String toString() {
            return
                    String.format(Locale.US, STRING_FORMAT,
                            mAbsoluteX,
                            mAbsoluteY,
                            mRelativeX,
                            mRelativeY,
                            mPercentX,
                            mPercentY,
                            mContentClicked);
        }
    }

    /**
     * A callback to be invoked when the view is touched.
     */
    public interface OnTouchListener {

        /**
         * Called when a touch event is dispatched to a view. This allows listeners to
         * get a chance to respond before the target view.
         *
         * @param view   View the touch event has been dispatched to.
         * @param action MotionEvent action
         * @param info   a info containing all the information about the tap
         * @return True if the listener has consumed the event, false otherwise.
         */
        boolean onTouch(LSLaserMapView view, int action, TapInfo info);
    }


    /**
     * A callback to be invoked when the view is tapped with a single tap.
     */
    public interface OnTapListener {

        /**
         * A callback to receive where the user taps on a single tap confirmed. If the user
         * has double tapped, this may not be called.
         *
         * @param view view the user tapped
         * @param info info about the tap
         */
        boolean onTap(LSLaserMapView view, TapInfo info);
    }


    /**
     * A callback to be invoked when the view is double tapped.
     */
    public interface OnDoubleTapListener {

        /**
         * A callback to receive where the user taps twice. A user is described as tapping twice if the user taps once, then
         * taps again a short time later.
         *
         * @param view view the user double tapped
         * @param info info about the tap
         */
        boolean onDoubleTap(LSLaserMapView view, TapInfo info);
    }


    /**
     * A callback to be invoked when the view is long taped (pressed for an extended time period)
     */
    public interface OnLongTapListener {

        /**
         * A callback to receive where the user triggers they long tap.
         *
         * @param view view the user long tapped
         * @param info info about the tap
         */
        void onLongTap(LSLaserMapView view, TapInfo info);
    }


    /**
     * A callback to be invoked when some aspect of the zoom level changes.
     */
    public interface OnZoomListener {

        /**
         * A callback to receive the begin Zoom level.
         *
         * @param view
         * @param scale The current scale level.
         */
        void onZoomBegin(LSLaserMapView view, float scale);

        /**
         * Called after each scale step with the scale just applied, between one onZoomBegin and
         * one onZoomEnd.
         */
        void onZoom(LSLaserMapView view, float scale);

        /**
         * A callback to receive the end Zoom level.
         *
         * @param view
         * @param scale The current scale level.
         */
        void onZoomEnd(LSLaserMapView view, float scale);
    }


    /**
     * Begin and end go through PanDispatcher's counter, so a drag, a fling and the settle
     * animation that overlap report one begin and one end.
     */
    public interface OnPanListener {

        /**
         * A callback to receive the begin of a pan.
         *
         * @param view
         */
        void onPanBegin(LSLaserMapView view);

        /**
         * Called after each step that really changed the pan position.
         */
        void onPan(LSLaserMapView view);

        /**
         * A callback to receive the end of a pan.
         *
         * @param view
         */
        void onPanEnd(LSLaserMapView view);
    }

    /**
     * Gets the tapped room id as a decimal string while custom pattern mode is on.
     */
    public interface OnCustomPatternListener {
        void onClickCustomPattern(String roomId);
    }

//    视图缩放  移动
    private boolean mAllowOverScale = true;


    /**
     * Child 0's bounds mapped into screen space, refreshed by matrixUpdated; pan limits, fling
     * limits and contentClicked all read it.
     */
    RectF mDrawRect = new RectF();

    /**
     * The view's own box from (0, 0) to its width and height.
     */
    RectF mViewPortRect = new RectF();

    /**
     * The two matrices hold absolute values, not increments; after any change matrixUpdated must
     * run so the inverses and rects follow.
     */
    private Matrix mScaleMatrix = new Matrix();

    private Matrix mScaleMatrixInverse = new Matrix();

    private Matrix mTranslateMatrix = new Matrix();

    private Matrix mTranslateMatrixInverse = new Matrix();

    private float[] mMatrixValues = new float[9];

    /**
     * Shared scratch for touch mapping, focus fixing and TapInfo; each use overwrites it, so
     * callers copy out what they need at once.
     */
    private float[] mArray = new float[6];


//    Animator

    private Interpolator mAnimationInterpolator = new DecelerateInterpolator();

    private int mZoomDuration = DEF_ZOOM_DURATION;


    /**
     * Lets onScroll hand the gesture to the parent when a drag can move the content no further.
     */
    boolean mAllowParentInterceptOnEdge = true;

    /**
     * When false, that hand-off happens only while the scale is within 0.05 of 1.
     */
    boolean mAllowParentInterceptOnScaled = false;

    private float mMinScale = 0.4f;

    private float mMaxScale = 2.8f;

    private boolean mAllowZoom = true;

    private boolean isOnIntercept = false;

    private ZoomDispatcher mZoomDispatcher = new ZoomDispatcher();

    private PanDispatcher mPanDispatcher = new PanDispatcher();

    public boolean isAllowOverScale() {
        return mAllowOverScale;
    }


    public void setAllowOverScale(boolean allowOverScale) {
        this.mAllowOverScale = allowOverScale;
    }


    /**
     * Getters for the current drawing bounds for the internal view drawing view. May differ from what
     * is actually returned in {@link LSLaserMapView#getDrawingRect} because of scrollX/scrollY
     *
     * @return rect of drawing bounds
     */
    public RectF getDrawRect() {
        return new RectF(mDrawRect);
    }


    /**
     * @return if the {@link LSLaserMapView} can request its parent to intercept on the edges of the
     * {@link LSLaserMapView} to get the remaining view not shown. Default is true.
     */
    public boolean isAllowParentInterceptOnEdge() {
        return mAllowParentInterceptOnEdge;
    }


    /**
     * Set true if {@link LSLaserMapView} can request permission from it's parent to intercept on
     * edge {@link LSLaserMapView#onTouchEvent}. Default is true.
     *
     * @param allowParentInterceptOnEdge flag
     */
    public void setAllowParentInterceptOnEdge(boolean allowParentInterceptOnEdge) {
        mAllowParentInterceptOnEdge = allowParentInterceptOnEdge;
    }


    /**
     * @return if the {@link LSLaserMapView} can request its parent to intercept on the edges
     * when the image scaled. Default is false.
     */
    public boolean isAllowParentInterceptOnScaled() {
        return mAllowParentInterceptOnScaled;
    }


    /**
     * Set true if {@link LSLaserMapView} can request permission from it's parent to intercept on
     * edge {@link LSLaserMapView#onTouchEvent}. Default is false.
     *
     * @param allowParentInterceptOnScaled flag
     */
    public void setAllowParentInterceptOnScaled(boolean allowParentInterceptOnScaled) {
        mAllowParentInterceptOnScaled = allowParentInterceptOnScaled;
    }


    /**
     * @return the chosen animation duration for zoom events.
     */
    public int getZoomDuration() {
        return mZoomDuration;
    }


    /**
     * Set the animation duration for zoom events when using one of the zoom methods.
     * Negative values will be replace with the default: {@link LSLaserMapView#DEF_ZOOM_DURATION}
     *
     * @param zoomDuration - animation duration in milliseconds.
     */
    public void setZoomDuration(int zoomDuration) {
        if (zoomDuration < 0) {
            zoomDuration = DEF_ZOOM_DURATION;
        }
        mZoomDuration = zoomDuration;
    }


    /**
     * Set the {@link Interpolator} for zoom animations
     *
     * @param interpolator - Interpolator
     */
    public void setZoomInterpolator(Interpolator interpolator) {
        mAnimationInterpolator = interpolator;
    }


    /**
     * @return the maximum allowed scale.
     */
    public float getMaxScale() {
        return mMaxScale;
    }


    /**
     * Sets the maximum allowed scale. If the given value is smaller than the currently set
     * {@link LSLaserMapView#mMinScale} the {@link LSLaserMapView#mMinScale} will be set with the
     * {@param maxScale} value.
     *
     * @param maxScale - max scale level
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = maxScale;

        if (maxScale < mMinScale) {
            setMinScale(maxScale);
        }
    }


    /**
     * @return the minimum allowed scale.
     */
    public float getMinScale() {
        return mMinScale;
    }


    /**
     * Sets the minimum allowed scale. If the given value is higher than the currently set
     * {@link LSLaserMapView#mMaxScale} the {@link LSLaserMapView#mMaxScale} will be set with the
     * {@param minScale} value.
     *
     * @param minScale - min scale level
     */
    public void setMinScale(float minScale) {
        mMinScale = minScale;

        if (minScale > mMaxScale) {
            setMaxScale(minScale);
        }
    }


    /**
     * @return {@code true} if zoom gestures are allowed, {@code false} otherwise.
     */
    public boolean isAllowZoom() {
        return mAllowZoom;
    }


    /**
     * Set {@code true} if you want to allow gesture zooming on the view
     *
     * @param allowZoom - allow zoom
     */
    public void setAllowZoom(boolean allowZoom) {
        mAllowZoom = allowZoom;
    }


    /**
     * The scale matrix is always set with equal x and y factors, so the x factor stands for both.
     */
    public float getScale() {
        return getMatrixValue(mScaleMatrix, Matrix.MSCALE_X);
    }


    /**
     * Set the scale level
     *
     * @param scale - scale
     */
    public void setScaleS(float scale) {
        setScaleS(scale, true);
    }


    /**
     * Set the scale level. If animate is set to true there will be a smooth scaling effect applied.
     * Otherwise there will be an instant change in scale level.
     *
     * @param scale   - scale
     * @param animate - flag to animate scaling
     */
    public void setScaleS(float scale, boolean animate) {
        setScale(scale, getRight() / 2, getBottom() / 2, animate);
    }


    public boolean isTranslating() {
        return mGestureListener.mScrolling;
    }


    public boolean isScaling() {
        return mScaleDetector.isInProgress();
    }


    /**
     * Within 0.05 of 1 counts as unscaled, so 1.04 is not scaled and 1.06 is.
     */
    public boolean isScaled() {
        return !NumberUtils.isEqual(getScale(), 1.0f, 0.05f);
    }


    /**
     * Zooms to to a zoom level
     *
     * @param scale   from 0 to anything. (current image scale relative to original image size).
     * @param focusX  is the X focus point where the zooming will happen
     * @param focusY  is the Y focus point where the zooming will happen
     * @param animate {@code true} - if the scaling should be animated. {@code false} - instant scaling
     */
    public void setScale(float scale, float focusX, float focusY, boolean animate) {
        // The focus is fixed first so moving the focus does not shift the picture. The animated
        // path also computes a target pan that keeps the content in bounds; the instant path
        // changes only the scale and sends begin, step and end at once.
        if (!mAllowZoom) {
            return;
        }
        fixFocusPoint(focusX, focusY);
        final float scaleToUse = mAllowOverScale ? scale : NumberUtils.clamp(mMinScale, scale, mMaxScale);
        if (animate) {
            mAnimatedZoomRunnable = new AnimatedZoomRunnable();
            mAnimatedZoomRunnable.scale(getScale(), scaleToUse, mFocusX, mFocusY, true);
            ViewCompat.postOnAnimation(this, mAnimatedZoomRunnable);
        } else {
            mZoomDispatcher.onZoomBegin(getScale());
            internalScale(scaleToUse, mFocusX, mFocusY);
            mZoomDispatcher.onZoom(scaleToUse);
            mZoomDispatcher.onZoomEnd(scaleToUse);
        }
    }


    /**
     * Relative form of moveTo: the delta is added to the current pan position.
     */
    public boolean moveBy(float dx, float dy) {
        return moveTo(dx + getPosX(), dy + getPosY());
    }


    /**
     * Wraps one bounded move in a pan begin and end; onPan fires only when the position actually
     * changed.
     */
    public boolean moveTo(float posX, float posY) {
        mPanDispatcher.onPanBegin();
        boolean result = internalMove(posX, posY, true);
        if (result) {
            mPanDispatcher.onPan();
        }
        mPanDispatcher.onPanEnd();
        return result;
    }


    /**
     * Returns false when, after the optional clamp, the move is within NumberUtils' tolerance of
     * no change, so callers skip onPan and onScroll can give the gesture to the parent.
     * setTranslate replaces the matrix, so the translation always equals minus the new position.
     */
    private boolean internalMoveBy(float dx, float dy, boolean needLimit) {
        if (needLimit) {
            RectF rect = getTranslateDeltaBounds();
            dx = NumberUtils.clamp(rect.left, dx, rect.right);
            dy = NumberUtils.clamp(rect.top, dy, rect.bottom);
        }
        float posX = getPosX() + dx;
        float posY = getPosY() + dy;
        if (NumberUtils.isEqual(posX, getPosX()) && NumberUtils.isEqual(posY, getPosY())) {
            return false;
        }
        mTranslateMatrix.setTranslate(-posX, -posY);
        matrixUpdated();
        invalidate();
        return true;
    }


    private boolean internalMove(float posX, float posY, boolean needLimit) {
        return internalMoveBy(posX - getPosX(), posY - getPosY(), needLimit);
    }


    /**
     * Range of pan deltas that keeps the content covering the viewport. Where the content is
     * wider, with draw rect left -100, width 1200 and a viewport 1000 wide, deltaW is 200 and dx
     * may run from -100, which puts the left edge at 0, to 100, which puts the right edge at 1000.
     */
    private RectF getTranslateDeltaBounds() {
        RectF rect = new RectF();
        // remove drawRect offset so that it overlaps on viewportRect
        // and then resize to new scale
        float deltaW = mDrawRect.width() - mViewPortRect.width();
        if (deltaW < 0) {
            float dx2 = Math.round((mViewPortRect.width() - mDrawRect.width()) / 2);
            if (dx2 > mDrawRect.left) {
                rect.left = 0;
                rect.right = dx2 - mDrawRect.left;
            } else {
                rect.left = dx2 - mDrawRect.left;
                rect.right = 0;
            }
        } else {
            rect.left = mDrawRect.left - mViewPortRect.left;
            rect.right = rect.left + deltaW;
        }
        float deltaH = mDrawRect.height() - mViewPortRect.height();
        if (deltaH < 0) {
            float dy2 = Math.round((mViewPortRect.height() - mDrawRect.height()) / 2);
            if (dy2 > mDrawRect.top) {
                // 如果 dy2 > drawRect.top，证明 drawRect 移动到了 viewPortRect 的第三或者第四象限（drawRect 比 viewPortRect 小）
                rect.top = mDrawRect.top - dy2;
                rect.bottom = 0;
            } else {
                rect.top = dy2 - mDrawRect.top;
                rect.bottom = 0;
            }
        } else {
            rect.top = mDrawRect.top - mViewPortRect.top;
            rect.bottom = rect.top + deltaH;
        }
        return rect;
    }

    /**
     * Content smaller than the viewport is centred on that axis; larger content that leaves a gap
     * is shifted to close it. Example: viewport right 1000, content right 900 and wider than the
     * viewport, so x drops by 100 and the content moves 100 px right.
     */
    private PointF getClosestValidTranslationPoint() {
        PointF result = new PointF(getPosX(), getPosY());
        final RectF boundRect = mDrawRect;
        final RectF parentRect = mViewPortRect;
        if (boundRect.width() < parentRect.width()) {
            result.x += boundRect.centerX() - parentRect.centerX();
        } else if (boundRect.right < parentRect.right) {
            result.x += (boundRect.right - parentRect.right);
        } else if (boundRect.left > parentRect.left) {
            result.x += (boundRect.left - parentRect.left);
        }
        if (boundRect.height() < parentRect.height()) {
            // Align centerY but not allow overscroll
            result.y += (boundRect.centerY() - parentRect.centerY());
        } else if (boundRect.bottom < parentRect.bottom) {
            result.y += (boundRect.bottom - parentRect.bottom);
        } else if (boundRect.top > parentRect.top) {
            result.y += (boundRect.top - parentRect.top);
        }
        return result;
    }


    /**
     * only support zoom, do not support rotate & move
     *
     * @param scale     targetScale
     * @param focusX    focus X
     * @param focusY    focus Y
     */
    private void internalScale(float scale, float focusX, float focusY) {
        // The scale is absolute around the given focus, which becomes the new mFocusX and mFocusY
        // that dispatchDraw also scales around; requestLayout and invalidate make children lay out
        // and redraw.
        mFocusX = focusX;
        mFocusY = focusY;
        mScaleMatrix.setScale(scale, scale, focusX, focusY);
        matrixUpdated();
        requestLayout();
        invalidate();
    }

    private AnimatedZoomRunnable mAnimatedZoomRunnable;

    /**
     * Refreshes the inverses first, because the draw rect is built through the forward matrices.
     * Without a child, the draw rect collapses to the viewport centre.
     */
    private void matrixUpdated() {
        mScaleMatrix.invert(mScaleMatrixInverse);
        mTranslateMatrix.invert(mTranslateMatrixInverse);
        ZoomUtils.setRect(mViewPortRect, 0, 0, getWidth(), getHeight());
        View child = getChildAt(0);
        if (null != child) {
            ZoomUtils.setRect(mDrawRect, child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
            scaledPointsToScreenPoints(mDrawRect);
        } else {
            float cx = mViewPortRect.centerX();
            float cy = mViewPortRect.centerY();
            mDrawRect.set(cx, cy, cx, cy);
        }
    }


    /**
     * Pan position is the negated translation; a positive value moves content left or up.
     */
    public float getPosX() {
        return -getMatrixValue(mTranslateMatrix, Matrix.MTRANS_X);
    }


    public float getPosY() {
        return -getMatrixValue(mTranslateMatrix, Matrix.MTRANS_Y);
    }


    /**
     * Reads through the shared mMatrixValues buffer.
     */
    private float getMatrixValue(Matrix matrix, int whichValue) {
        matrix.getValues(mMatrixValues);
        return mMatrixValues[whichValue];
    }

    /**
     * Each listener list is created on first add; the dispatch methods skip null lists and null
     * entries.
     */
    private List<OnTouchListener> mOnTouchListeners;
    private List<OnZoomListener> mOnZoomListeners;
    private List<OnPanListener> mOnPanListeners;
    private List<OnTapListener> mOnTapListeners;
    private List<OnLongTapListener> mOnLongTapListeners;
    private List<OnDoubleTapListener> mOnDoubleTapListeners;


    public void addOnTouchListener(OnTouchListener listener) {
        if (null == mOnTouchListeners) {
            mOnTouchListeners = new ArrayList<OnTouchListener>();
        }
        mOnTouchListeners.add(listener);
    }

    public void removeOnTouchListeners(OnTouchListener listener) {
        if (null != mOnTouchListeners) {
            mOnTouchListeners.remove(listener);
        }
    }

    public void clearOnTouchListener() {
        if (null != mOnTouchListeners) {
            mOnTouchListeners.clear();
        }
    }

    /**
     * Each listener gets its own TapInfo built from the current event, and return values are
     * ignored, so no listener can stop the others.
     */
    private void dispatchOnTouch(int action, MotionEvent ev) {
        if (null != mOnTouchListeners) {
            final int count = mOnTouchListeners.size();
            for (int i = 0; i < count; i++) {
                OnTouchListener listener = mOnTouchListeners.get(i);
                if (null != listener) {
                    listener.onTouch(this, action, new TapInfo(this, ev));
                }
            }
        }
    }

    public void addOnTapListener(OnTapListener listener) {
        if (null == mOnTapListeners) {
            mOnTapListeners = new ArrayList<OnTapListener>();
        }
        mOnTapListeners.add(listener);
    }

    /**
     * Removes the given listener from the tap listener list.
     */
    public void removeOnTouchListener(OnTapListener listener) {
        if (null != mOnTapListeners) {
            mOnTapListeners.remove(listener);
        }
    }

    public void clearOnTabListeners() {
        if (null != mOnTapListeners) {
            mOnTapListeners.clear();
        }
    }

    /**
     * Runs from onSingleTapConfirmed, after the double-tap wait has passed; return values are
     * ignored.
     */
    private void dispatchOnTab(MotionEvent ev) {
        if (null != mOnTapListeners) {
            final int count = mOnTapListeners.size();
            for (int i = 0; i < count; i++) {
                OnTapListener listener = mOnTapListeners.get(i);
                if (null != listener) {
                    listener.onTap(this, new TapInfo(this, ev));
                }
            }
        }
    }

    public void addOnDoubleTapListener(OnDoubleTapListener listener) {
        if (null == mOnDoubleTapListeners) {
            mOnDoubleTapListeners = new ArrayList<OnDoubleTapListener>();
        }
        mOnDoubleTapListeners.add(listener);
    }


    public void removeOnDoubleTapListener(OnDoubleTapListener listener) {
        if (null != mOnDoubleTapListeners) {
            mOnDoubleTapListeners.remove(listener);
        }
    }


    public void clearOnDoubleTapListeners() {
        if (null != mOnDoubleTapListeners) {
            mOnDoubleTapListeners.clear();
        }
    }


    private void dispatchOnDoubleTap(MotionEvent ev) {
        if (null != mOnDoubleTapListeners) {
            final int count = mOnDoubleTapListeners.size();
            for (int i = 0; i < count; i++) {
                OnDoubleTapListener listener = mOnDoubleTapListeners.get(i);
                if (null != listener) {
                    listener.onDoubleTap(this, new TapInfo(this, ev));
                }
            }
        }
    }

    public void addOnLongTapListener(OnLongTapListener listener) {
        if (null == mOnLongTapListeners) {
            mOnLongTapListeners = new ArrayList<OnLongTapListener>();
        }
        mOnLongTapListeners.add(listener);
    }


    public void removeOnLongTapListener(OnLongTapListener listener) {
        if (null != mOnLongTapListeners) {
            mOnLongTapListeners.remove(listener);
        }
    }


    public void clearOnLongTapListeners() {
        if (null != mOnLongTapListeners) {
            mOnLongTapListeners.clear();
        }
    }


    private void dispatchOnLongTap(MotionEvent ev) {
        if (null != mOnLongTapListeners) {
            final int count = mOnLongTapListeners.size();
            for (int i = 0; i < count; i++) {
                OnLongTapListener listener = mOnLongTapListeners.get(i);
                if (null != listener) {
                    listener.onLongTap(this, new TapInfo(this, ev));
                }
            }
        }
    }


    public void addOnZoomListener(OnZoomListener listener) {
        if (null == mOnZoomListeners) {
            mOnZoomListeners = new ArrayList<OnZoomListener>();
        }
        mOnZoomListeners.add(listener);
    }

    public void removeOnZoomListener(OnZoomListener listener) {
        if (null != mOnZoomListeners) {
            mOnZoomListeners.remove(listener);
        }
    }


    public void clearOnZoomListeners() {
        if (null != mOnZoomListeners) {
            mOnZoomListeners.clear();
        }
    }


    public void addOnPanListener(OnPanListener listener) {
        if (null == mOnPanListeners) {
            mOnPanListeners = new ArrayList<OnPanListener>();
        }
        mOnPanListeners.add(listener);
    }

    public void removeOnPanListener(OnPanListener listener) {
        if (null != mOnPanListeners) {
            mOnPanListeners.remove(listener);
        }
    }

    public void clearOnPanListeners() {
        if (null != mOnPanListeners) {
            mOnPanListeners.clear();
        }
    }


    /**
     * Clicks and long clicks must go through addOnTapListener and addOnLongTapListener, which
     * receive the tap mapped through the zoom.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        throw new IllegalStateException("Cannot set OnClickListener, please use OnTapListener.");
    }


    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        throw new IllegalStateException("Cannot set OnLongClickListener, please use OnLongTabListener.");
    }


    /**
     * A plain touch listener is refused; addOnTouchListener is the way to observe touches.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        throw new IllegalStateException("Cannot set OnTouchListener.");
    }

    /**
     * One object serves as scale listener, gesture listener and double-tap listener for both
     * detectors; mScrolling marks a drag whose pan begin has been sent and whose end waits for
     * onUp.
     */
    class GestureListener implements
            ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {


        private boolean mScrolling = false;
        private float mScaleOnActionDown;


        /**
         * Returns false so the event stays unconsumed for the detectors.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent ev) {
            dispatchOnTab(ev);
            return false;
        }


        /**
         * Fires on the lift of the second tap, not on its down.
         */
        @Override
        public boolean onDoubleTapEvent(MotionEvent ev) {
            int action = ev.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_UP) {
                dispatchOnDoubleTap(ev);
            }
            return false;
        }


        /**
         * Long taps are dropped while a pinch is in progress.
         */
        @Override
        public void onLongPress(MotionEvent ev) {
            // Do not respond to long press when scale gesture is processing
            if (!mScaleDetector.isInProgress()) {
                dispatchOnLongTap(ev);
            }

        }


        /**
         * Drags pan only with one finger and no pinch running. distanceX is the old position minus
         * the new one, so it is positive when the finger moves left and the pan follows the
         * finger.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean result = false;
            if (e2.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {

                // The pan begin is sent once per drag; onUp sends the matching end.
                if (!mScrolling) {
                    mPanDispatcher.onPanBegin();
                    mScrolling = true;
                }
                result = internalMoveBy(distanceX, distanceY, true);

                if (result) {
                    mPanDispatcher.onPan();
                }
//              允许父亲的触摸去干扰
                if (mAllowParentInterceptOnEdge && !result) {
                    if (!isScaled() || mAllowParentInterceptOnScaled) {
                        requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return result;
        }


        /**
         * Flings start only when the scale is already within the min and max limits, so a zoom
         * that still needs to settle is not flung.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float scale = getScale();
            if (NumberUtils.isEqual(NumberUtils.clamp(mMinScale, scale, mMaxScale), scale)) {
                mFlingRunnable = new FlingRunnable(getContext());
                mFlingRunnable.fling((int) velocityX, (int) velocityY);
                ViewCompat.postOnAnimation(LSLaserMapView.this, mFlingRunnable);
                return true;
            }

            return false;
        }


        /**
         * Claims the touch from the parent at once and stops any running fling or zoom animation
         * so the new gesture starts from where they stopped; the scale at this moment is stored in
         * mScaleOnActionDown.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            mScaleOnActionDown = getScale();
            requestDisallowInterceptTouchEvent(true);
            cancelFling();
            cancelZoom();
            return false;
        }


        /**
         * Closes an open drag and, when no zoom animation is running, starts the settle animation;
         * returns true if either happened.
         */
        boolean onUp(MotionEvent e) {
            boolean flag = false;
            if (mScrolling) {
                mPanDispatcher.onPanEnd();
                mScrolling = false;
                flag = true;
            }
            if (null == mAnimatedZoomRunnable || mAnimatedZoomRunnable.mFinished) {
                mAnimatedZoomRunnable = new AnimatedZoomRunnable();
                if (mAnimatedZoomRunnable.runValidation() || flag) {
                    flag = true;
                }
            }
            return flag;
        }


        @Override
        public void onShowPress(MotionEvent e) {
        }


        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }


        /**
         * Begins a zoom and fixes the focus at the pinch centre; that focus stays for the whole
         * pinch.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mZoomDispatcher.onZoomBegin(LSLaserMapView.this.getScale());

            fixFocusPoint(detector.getFocusX(), detector.getFocusY());
            return true;
        }


        /**
         * The factor is relative to the last step, so the new scale is the current one times it:
         * 1.5 times 1.1 gives 1.65. No clamp is applied here; NaN or infinite factors are dropped.
         */
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float nextScale = getScale() * detector.getScaleFactor();
            float scaleFactor = detector.getScaleFactor();
            if (!Float.isNaN(scaleFactor) && !Float.isInfinite(scaleFactor)) {
                internalScale(nextScale, mFocusX, mFocusY);
                mZoomDispatcher.onZoom(nextScale);
                return true;
            }
            return false;
        }


        /**
         * Starts the settle animation before closing the zoom; if it has a scale to restore,
         * ZoomDispatcher's counter keeps the zoom open until the animation ends.
         */
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mAnimatedZoomRunnable = new AnimatedZoomRunnable();
            mAnimatedZoomRunnable.runValidation();
            mZoomDispatcher.onZoomEnd(getScale());
        }
    }

    /**
     * Animates scale and pan from a start to a target over mZoomDuration. It reposts itself each
     * frame until done and sends its begin and end calls through the dispatchers only when it
     * really scales or pans.
     */
    private class AnimatedZoomRunnable implements Runnable {
        boolean mCancelled = false;

        boolean mFinished = false;

        private long mStartTime;

        private float mZoomStart;

        private float mZoomEnd;

        private float mFocalX;

        private float mFocalY;

        private float mStartX;

        private float mStartY;

        private float mTargetX;

        private float mTargetY;


        AnimatedZoomRunnable() {
            mStartTime = System.currentTimeMillis();

        }

        /**
         * @return true when need to scale
         */
        boolean doScale() {
            // Scale and translate flags are worked out from the start and end values, so start,
            // run and finish all agree on whether this animation scales or pans.
            return !NumberUtils.isEqual(mZoomStart, mZoomEnd);
        }


        /**
         * @return true when need to translate
         */
        boolean doTranslate() {
            return !NumberUtils.isEqual(mStartX, mTargetX) || !NumberUtils.isEqual(mStartY, mTargetY);
        }

        /**
         * Check drawRect and overScale, need to scale
         * <li/>
         * 校验状态，如果 overScale，那么需要缩小到正常大小，如果 drawRect 超过边界，那么需要恢复到合法范围内
         */
        boolean runValidation() {
            // Clamps the scale into the min and max limits and aims the pan at the nearest valid
            // position for that scale. It posts mAnimatedZoomRunnable, so callers must store the
            // new instance in that field first, as onUp and onScaleEnd do.
            float scale = getScale();
            float newScale = NumberUtils.clamp(mMinScale, scale, mMaxScale);

            scale(scale, newScale, mFocusX, mFocusY, true);

            if (mAnimatedZoomRunnable.doScale() || mAnimatedZoomRunnable.doTranslate()) {
                ViewCompat.postOnAnimation(LSLaserMapView.this, mAnimatedZoomRunnable);
                return true;
            }
            return false;
        }


        /**
         * With direction true, the end scale is applied for a moment to find the valid pan for the
         * final draw rect, then the start scale is put back. Callers pass mFocusX and mFocusY as
         * the focal point, so restoring around them returns the matrix exactly.
         */
        AnimatedZoomRunnable scale(float zoomStart, float zoomEnd, float focalX, float focalY, boolean direction) {
            mFocalX = focalX;
            mFocalY = focalY;
            mZoomStart = zoomStart;
            mZoomEnd = zoomEnd;
            if (doScale()) {
                mZoomDispatcher.onZoomBegin(getScale());
            }
            if (direction) {
                mStartX = getPosX();
                mStartY = getPosY();
                boolean doScale = doScale();
                if (doScale) {
                    mScaleMatrix.setScale(mZoomEnd, mZoomEnd, mFocalX, mFocalY);
                    matrixUpdated();
                }
                PointF pointF = getClosestValidTranslationPoint();
                mTargetX = pointF.x;
                mTargetY = pointF.y;
                if (doScale) {
                    mScaleMatrix.setScale(mZoomStart, mZoomStart, mFocusX, mFocusY);
                    matrixUpdated();
                }
                if (doTranslate()) {
                    mPanDispatcher.onPanBegin();
                }
            }
            return this;
        }

        /**
         * Cancelling also finishes, so listeners still get the ends they were promised.
         */
        void cancel() {
            mCancelled = true;
            finish();
        }

        /**
         * The guard makes sure the end calls go out once even if cancel and a last frame both
         * reach here.
         */
        private void finish() {
            if (!mFinished) {
                if (doScale()) {
                    mZoomDispatcher.onZoomEnd(getScale());
                }
                if (doTranslate()) {
                    mPanDispatcher.onPanEnd();
                }
            }
            mFinished = true;
        }


        @Override
        public void run() {
            // A cancelled animation, or one with nothing to do, stops without reposting.
            if (mCancelled || !(doScale() || doTranslate())) {
                return;
            }
            float t = interpolate();
            if (doScale()) {
                // 设置 scale
                float scale = mZoomStart + (mZoomEnd - mZoomStart) * t;
                internalScale(scale, mFocalX, mFocalY);
                mZoomDispatcher.onZoom(scale);
            }

            if (doTranslate()) {
                // 设置 translate
                float tx = mStartX + (mTargetX - mStartX) * t;

                float ty = mStartY + (mTargetY - mStartY) * t;
                internalMove(tx, ty, false);
                mPanDispatcher.onPan();
            }

            // Reposts until t reaches 1; the final frame lands exactly on the target because
            // interpolate caps t at 1.
            if (t < 1f) {
                ViewCompat.postOnAnimation(LSLaserMapView.this, this);
            } else {
                finish();
            }
        }

        /**
         * @return interpolated data
         */
        private float interpolate() {
            // Elapsed time over duration, capped at 1. With the default DecelerateInterpolator and
            // 125 ms of a 250 ms run, t is 0.5 and the result is 1 - 0.5 * 0.5 = 0.75.
            float t = 1f * (System.currentTimeMillis() - mStartTime) / mZoomDuration;
            t = Math.min(1f, t);
            return mAnimationInterpolator.getInterpolation(t);

        }
    }

    /**
     * Counts open zoom sequences: listeners get onZoomBegin only when the count goes from 0 to 1
     * and onZoomEnd only when it falls back to 0, while every begin and end call changes the
     * count.
     */
    private class ZoomDispatcher {
        int mCount = 0;


        void onZoomBegin(float scale) {
            LogUtil.e("Scale", "onZoom");
            if (mCount++ == 0) {
                if (null != mOnZoomListeners) {
                    int size = mOnZoomListeners.size();
                    for (int i = 0; i < size; i++) {
                        OnZoomListener listener = mOnZoomListeners.get(i);
                        if (null != listener) {
                            listener.onZoomBegin(LSLaserMapView.this, scale);
                        }
                        LogUtil.e("Scale", "onZoomBegin");
                    }
                }
                LSLaserMapView.this.setMapZoomEnd(false);
            }
            LogUtil.e("isAllowZoomonZoomBegin", LSLaserMapView.this.isMapZoomEnd() + "");
        }

        /**
         * Every step, with or without listeners, pushes the scale to the path and charger views
         * and into the shared static value.
         */
        void onZoom(float scale) {
            mPathLayout.setScaleValue(scale);
            lsChargeView.setScaleValue(scale);
            LogUtil.e("Scale", "onZoom" + scale);

            setScaleValue(scale);
            if (null != mOnZoomListeners) {
                int size = mOnZoomListeners.size();
                for (int i = 0; i < size; i++) {
                    OnZoomListener listener = mOnZoomListeners.get(i);
                    if (null != listener) {
                        listener.onZoom(LSLaserMapView.this, scale);
                    }
                }
                LSLaserMapView.this.setMapZoomEnd(false);
            }
            LogUtil.e("isAllowZoomonZoom", LSLaserMapView.this.isMapZoomEnd() + "");

        }

        void onZoomEnd(float scale) {
            mPathLayout.setScaleValue(scale);
            lsChargeView.setScaleValue(scale);
            // The path and charger views get the final scale even when other zoom sequences are
            // still open.
            if (--mCount == 0) {
                if (null != mOnZoomListeners) {
                    int size = mOnZoomListeners.size();
                    for (int i = 0; i < size; i++) {
                        OnZoomListener listener = mOnZoomListeners.get(i);
                        if (null != listener) {
                            listener.onZoomEnd(LSLaserMapView.this, scale);

                        }
                    }
                }
                LSLaserMapView.this.setMapZoomEnd(true);
                LogUtil.e("isAllowZoom", LSLaserMapView.this.isMapZoomEnd() + "");
            }
        }

    }

    /**
     * Drives a ScrollerCompat fling and turns each change in its position into a bounded pan step.
     */
    private class FlingRunnable implements Runnable {

        private final ScrollerCompat mScroller;

        private int mCurrentX, mCurrentY;

        private boolean mFinished = false;


        FlingRunnable(Context context) {
            mScroller = ScrollerCompat.getScroller(context);
        }


        /**
         * The scroller starts at the viewport origin. On an axis where the content fits, the
         * minimum and maximum both equal the start, so that axis cannot move.
         */
        void fling(int velocityX, int velocityY) {
            final int startX = Math.round(mViewPortRect.left);
            final int maxX, minX;

            if (mViewPortRect.width() < mDrawRect.width()) {
                minX = Math.round(mDrawRect.left);
                maxX = Math.round(mDrawRect.width() - mViewPortRect.width());
            } else {
                minX = maxX = startX;
            }
            final int startY = Math.round(mViewPortRect.top);
            final int minY, maxY;
            if (mViewPortRect.height() < mDrawRect.height()) {
                minY = Math.round(mDrawRect.top);
                maxY = Math.round(mDrawRect.bottom - mViewPortRect.bottom);
            } else {
                minY = maxY = startY;
            }
            mCurrentX = startX;
            mCurrentY = startY;

            // When nothing can move, the runnable is marked finished without a pan begin, so
            // finish sends no end either.
            if (startX != maxX || startY != maxY) {
                mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                mPanDispatcher.onPanBegin();
            } else {
                mFinished = true;
            }
        }


        void cancelFling() {
            mScroller.forceFinished(true);
            finish();
        }

        private void finish() {
            if (!mFinished) {
                mPanDispatcher.onPanEnd();
            }
            mFinished = true;
        }


        public boolean isFinished() {
            return mScroller.isFinished();
        }


        @Override
        public void run() {
            // The scroller stopping, or failing to compute a new offset, ends the fling along with
            // its pan sequence.
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                finish();
                return;
            }

            final int scrollX = mScroller.getCurrX();
            final int scrollY = mScroller.getCurrY();
            // Old minus new scroller position gives the pan delta; a rightward fling makes the
            // position grow, the delta turns negative and the content moves right with the finger.
            float dx = (float) (mCurrentX - scrollX);
            float dy = (float) (mCurrentY - scrollY);
            if (internalMoveBy(dx, dy, true)) {
                mPanDispatcher.onPan();
            }
            mCurrentX = scrollX;
            mCurrentY = scrollY;
            ViewCompat.postOnAnimation(LSLaserMapView.this, this);
        }
    }

    private class PanDispatcher {
        int mCount = 0;


        void onPanBegin() {
            if (mCount++ == 0) {
                if (null != mOnPanListeners) {
                    int size = mOnPanListeners.size();
                    for (int i = 0; i < size; i++) {
                        OnPanListener listener = mOnPanListeners.get(i);
                        if (null != listener) {
                            listener.onPanBegin(LSLaserMapView.this);
                        }
                    }
                }
                LSLaserMapView.this.setMapZoomEnd(false);
            }
        }


        void onPan() {
            if (null != mOnPanListeners) {
                int size = mOnPanListeners.size();
                for (int i = 0; i < size; i++) {
                    OnPanListener listener = mOnPanListeners.get(i);
                    if (null != listener) {
                        listener.onPan(LSLaserMapView.this);
                    }
                }
                LSLaserMapView.this.setMapZoomEnd(false);
            }
        }


        void onPanEnd() {
            if (--mCount == 0) {
                if (null != mOnPanListeners) {
                    int size = mOnPanListeners.size();
                    for (int i = 0; i < size; i++) {
                        OnPanListener listener = mOnPanListeners.get(i);
                        if (null != listener) {
                            listener.onPanEnd(LSLaserMapView.this);
                        }
                    }
                }
                LSLaserMapView.this.setMapZoomEnd(true);
            }
        }
    }

    private float tempSpacint = 0;


    /**
     * Distance between the first two pointers; if the event has fewer than two, the exception is
     * printed and the last value is returned.
     */
    private float getSpacing(MotionEvent event) {
        try {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            tempSpacint = (float) Math.sqrt(x * x + y * y);
        } catch (Exception e) {
            e.printStackTrace();

        }

        return tempSpacint;
    }

    /**
     * Sets the View's own scale properties, unlike setScaleS, which goes through the zoom matrices
     * and listeners.
     */
    public void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    public VisualMapBean getMapData() {
        return mLaserMapBean;
    }

    public void setShowFirbod(boolean shiowFirbod) {
        this.isShowFirbod = shiowFirbod;
    }

    public void setCleanDetailRoomData(List<LaserMapBean.AutoAreaValue> roomList) {
        mRoomView.setCleanDetailRoomData(roomList);
        mLaserMapView.setCleanDetailRoomData(roomList);
    }


    public void clearRoomData() {
        mRoomView.clearRoomData();
    }

    public LSLaserRoomView getRoomView() {
        return mRoomView;
    }

    public ArrayList<LSLaserForbidWallBean> getForbidList() {
        return forbidWallBeans2;
    }

    /**
     * Reads the static value that every instance writes.
     */
    public static float getScaleValue() {
        return scaleValue;
    }

    public void setScaleValue(float scaleValue) {
        LSLaserMapView.scaleValue = scaleValue;
    }


    public void setRoomData(RoomBean roomBean) {

    }

    public void setWallFlag(boolean flag) {

    }

    public int getAutoAreaId() {
        return 0;
    }

    public int getMapId() {
        return 0;
    }

    /**
     * Redraws the zone boxes from the stored bytes; with none stored, the current boxes stay.
     */
    public void parseMapData() {
//        绘制清扫区域
        if (!DataUtils.isEmptyList(zoneDataBytes)) {
            setZoneData(zoneDataBytes);
        }
    }

    /**
     * The path view's scale flag is reset each time a new path arrives.
     */
    public void setPath(VisualPathBean bean) {
        pathBean = bean;
        mPathLayout.setPath(bean);
        mPathLayout.setScale(false);
    }


    public void setCleanMode(String mode) {
        cleanMode = mode;
        parseMapData();
    }


    public void setWorkState(String mode) {
        workState = mode;
        parseMapData();
    }


    public void clearPath(VisualMapBean bean) {
        mPathLayout.clearPath(bean);
    }


    /**
     * Adds a 233 by 233 box at the container's top left; the new box shows its handles and every
     * other added box hides them. Touching a box later makes it the only one with handles.
     */
    public void addZoneView() {
        LSLaserZoneCleanView view = new LSLaserZoneCleanView(mContext);
        LayoutParams params = new LayoutParams(233, 233);
        params.topMargin += getTopY();
        params.leftMargin += getLeftX();
        view.setMapViewSize(viewWidth, viewHeight, new int[]{(int) (mapWidth * multiple), (int) (mapHeight * multiple)}, null, multiple);
        view.setLayoutParams(params);
        mAddZonelayout.addView(view);
        view.setOnEventListener(new LSLaserZoneCleanView.OnEventListener() {
            @Override
            public void onDelete() {
                removeZoneCleanView(view);
            }

            @Override
            public void onTouch() {
                for (int i = 0; i < mAddZonelayout.getChildCount(); i++) {
                    if (mAddZonelayout.getChildAt(i) == view) {
                        (((LSLaserZoneCleanView) mAddZonelayout.getChildAt(i))).setShowImg(true);
                    } else {
                        (((LSLaserZoneCleanView) mAddZonelayout.getChildAt(i))).setShowImg(false);
                    }
                }

            }
        });
        for (int i = 0; i < mAddZonelayout.getChildCount(); i++) {
            if (mAddZonelayout.getChildAt(i) == view) {
                (((LSLaserZoneCleanView) mAddZonelayout.getChildAt(i))).setShowImg(true);
            } else {
                (((LSLaserZoneCleanView) mAddZonelayout.getChildAt(i))).setShowImg(false);
            }
        }

    }

    /**
     * Locks and hides handles on every added zone box; each child is cast to LSLaserZoneCleanView.
     */
    public void setZoneViewCanMove() {
        for (int i = 0; i < mAddZonelayout.getChildCount(); i++) {
            (((LSLaserZoneCleanView) mAddZonelayout.getChildAt(i))).setShowImg(false);

            (((LSLaserZoneCleanView) mAddZonelayout.getChildAt(i))).setCanMove(false);
        }
    }

    /**
     * Builds a zone box from points already in view pixels. The five values from
     * MapUtils.getLSZoneViewData feed setViewData, and the layout is 48 px larger than the box in
     * each dimension. The box goes into mZoneLayout, so getZoneViewPosition, which reads
     * mAddZonelayout, does not include it.
     */
    public void addZoneView(ArrayList<List<Integer>> pointList, boolean isDeep) {
        Log.e("uuuuuuu", pointList.size() + "");
        LSLaserZoneCleanView view = new LSLaserZoneCleanView(getContext());
        if (isDeep) {
            view.setDepthClean(true);
        }
        view.setMapViewSize((int) Math.ceil(mapWidth * multiple), (int) Math.ceil(mapHeight * multiple), null, mLaserMapBean, multiple);

        float[] viewData = MapUtils.getLSZoneViewData(pointList, false);

        LayoutParams params = new LayoutParams((int) viewData[2] + 48, (int) viewData[3] + 48);
        view.setViewData(viewData[0], viewData[1], (int) viewData[2], (int) viewData[3], viewData[4]);
        view.setLayoutParams(params);

        if (virtualWallFlag) {

            view.setCanMove(true);
            view.setShowImg(true);
        } else {
            view.setCanMove(false);
            view.setShowImg(false);
        }


        mZoneLayout.addView(view);
        view.setOnEventListener(new LSLaserZoneCleanView.OnEventListener() {
            @Override
            public void onDelete() {
                mZoneLayout.removeView(view);
            }

            @Override
            public void onTouch() {
                for (int i = 0; i < mZoneLayout.getChildCount(); i++) {
                    if (((LSLaserZoneCleanView) mZoneLayout.getChildAt(i)) == view) {
                        (((LSLaserZoneCleanView) mZoneLayout.getChildAt(i))).setShowImg(true);
                    } else {
                        (((LSLaserZoneCleanView) mZoneLayout.getChildAt(i))).setShowImg(false);
                    }
                }

            }
        });

    }


    /**
     * Replaces all zone boxes. Each entry is copied whole and parsed with the current map bean and
     * multiple, so setMapData must have run, and data must not be null.
     */
    public void setZoneData(List<byte[]> data) {
        zoneDataBytes = data;
        Log.e("setZoneData", "重新绘制区域清扫框" + DataUtils.isEmptyList(zoneDataBytes));
        if (getZoneLayout().getChildCount() > 0) {
            getZoneLayout().removeAllViews();

        }
        for (int j = 0; j < data.size(); j++) {
            byte[] bytes = ParseUtils.subBytes(data.get(j), 0, data.get(j).length);
            ArrayList<List<Integer>> areaPoints = ParseUtils.parseZonePoint(bytes, mLaserMapBean, multiple);
            addZoneView(areaPoints, false);
        }
    }


    /**
     * Draws one forbid box per vertex chunk of the bean and returns without a map. Ids of 500 and
     * up take the wall branch, lower ids the region branch; the bean is stored as the view's tag
     * so getForbidViewPosition and setForbidFlag can find it.
     */
    public void addForbidView(LSLaserForbidWallBean wallBean) {
        if (mLaserMapBean == null) {
            return;
        }

        List<byte[]> bytes = ParseUtils.splitDataByte(wallBean.getVertexs(), 1);
        for (int i = 0; i < bytes.size(); i++) {
            ArrayList<List<Integer>> pointList = ParseUtils.parseZonePoint(bytes.get(i), mLaserMapBean, multiple);
            int height = (int) Math.ceil(mapHeight * multiple);
            LSLaserForbidView view = new LSLaserForbidView(getContext(), true);
            view.setMapViewSize((int) Math.ceil(mapWidth * multiple), height, null, wallBean.getForbidType(), mLaserMapBean, multiple);
            LogUtil.e("ForbidViewWidth", viewWidth + "," + "," + mLaserMapBean.getMap_width() + ":" + mLaserMapBean.getMap_height());


            int[] display = new int[2];
            getLocationOnScreen(display);
            LayoutParams params;
            if (wallBean.id >= 500) {
                view.setWall(true);
                float[] viewData = MapUtils.getViewData(pointList, true);
                // The smaller side gets 98 px of padding and the larger 40. Example: data 10 by
                // 200 gives a box of 108 by 240 and layout params of 156 by 288.
                if (viewData[2] < viewData[3]) {
                    params = new LayoutParams((int) viewData[2] + 48 + 98, (int) viewData[3] + 48 + 40);
                    view.setViewData(viewData[0], viewData[1], (int) viewData[2] + 98, (int) viewData[3] + 40, viewData[4]);
                } else {
                    params = new LayoutParams((int) viewData[2] + 48 + 40, (int) viewData[3] + 48 + 98);
                    view.setViewData(viewData[0], viewData[1], (int) viewData[2] + 40, (int) viewData[3] + 98, viewData[4]);
                }

                view.setTag(wallBean);

            } else {
                view.setScaleForbidText(isScaleForbidText);
                view.setWall(false);
                float[] viewData = MapUtils.getViewData(pointList, false);
                params = new LayoutParams((int) viewData[2] + 48, (int) viewData[3] + 48);
                view.setViewData(viewData[0], viewData[1], (int) viewData[2], (int) viewData[3], viewData[4]);
                view.setTag(wallBean);
            }

            if (virtualWallFlag) {
                view.setCanMove(true);
                view.setShowImg(false);
            } else {
                view.setCanMove(false);
                view.setShowImg(false);
            }
            // Names are shown only on boxes with ids below 500.
            if (!TextUtils.isEmpty(wallBean.name)) {
                if (wallBean.id < 500)
                view.setViewText(wallBean.name);
            }
            Log.d("mapdebugppp", params.leftMargin + "," + getLeftX() + "," + getTopY());
            // Positions from the map are container-relative; adding the container offsets turns
            // them into margins inside mAddForbidLayout.
            params.leftMargin += getLeftX();
            params.topMargin += getTopY();
            view.setLayoutParams(params);
            mAddForbidLayout.addView(view);
            view.setOnEventListener(new LSLaserForbidView.OnEventListener() {
                @Override
                public void onDelete() {
                    removeForbidWall(view);
                }

                @Override
                public void onTouch() {
                    for (int i = 0; i < mAddForbidLayout.getChildCount(); i++) {
                        if (((LSLaserForbidView) mAddForbidLayout.getChildAt(i)) == view) {
                            (((LSLaserForbidView) mAddForbidLayout.getChildAt(i))).setShowImg(true);
                        } else {
                            (((LSLaserForbidView) mAddForbidLayout.getChildAt(i))).setShowImg(false);
                        }
                    }

                }
            });

        }
    }


    public void setForbidViewMove(LSLaserForbidView view, boolean canMove) {
        view.setCanMove(canMove);
    }


    public void setVirtualWallFlag(boolean flag) {
        virtualWallFlag = flag;
    }


    public void remoreZoneView() {
        mZoneLayout.removeAllViews();
    }


    /**
     * Returns the live selection list, not a copy, as getSelectList does.
     */
    public List<Integer> getCheckedRoomData() {
        return selectList;
    }

    public List<Integer> getSelectList() {
        return selectList;
    }

    public void clearSelectList() {
        this.selectList.clear();
        mRoomView.setPoint(selectList);
    }

    /**
     * Returns the first selected room and throws when nothing is selected.
     */
    public int getCheckRoomData() {
        return selectList.get(0);
    }

    /**
     * Counts zone boxes from data, hand-drawn zone boxes and forbid boxes together.
     */
    public int getAllViewCount() {
        return mZoneLayout.getChildCount() + mAddZonelayout.getChildCount() + mAddForbidLayout.getChildCount();
    }

    public int getForbidCount() {
        return mAddForbidLayout.getChildCount();
    }

    public int getAddZoneCount() {
        return mAddZonelayout.getChildCount();
    }


    /**
     * Adds a hand-drawn box at the container's top left and returns without a map or pixel data:
     * flag true gives a 370 by 146 wall box with id 500, false a 233 by 233 region with id 200.
     * The box's position is encoded right away and the bean goes into forbidWallBeans.
     */
    public void addForbidView(boolean flag, int forbidType) {
        if (mLaserMapBean == null || mLaserMapBean.getPix() == null)
            return;
        LayoutParams params = null;
        if (flag) {
            params = new LayoutParams(370, 146);
        } else {
            params = new LayoutParams(233, 233);
        }


        params.leftMargin += getLeftX();
        params.topMargin += getTopY();
        LSLaserForbidView view = new LSLaserForbidView(mContext, flag);
        view.setMapViewSize((int) Math.ceil(mapWidth * multiple), (int) Math.ceil(mapHeight * multiple), new int[]{(int) (mapWidth * multiple), (int) (mapHeight * multiple)}, forbidType, mLaserMapBean, multiple);
        view.setLayoutParams(params);
        view.setOnEventListener(new LSLaserForbidView.OnEventListener() {
            @Override
            public void onDelete() {
                removeForbidWall(view);
            }

            @Override
            public void onTouch() {
                for (int i = 0; i < mAddForbidLayout.getChildCount(); i++) {
                    if (((LSLaserForbidView) mAddForbidLayout.getChildAt(i)) == view) {
                        (((LSLaserForbidView) mAddForbidLayout.getChildAt(i))).setShowImg(true);
                    } else {
                        (((LSLaserForbidView) mAddForbidLayout.getChildAt(i))).setShowImg(false);
                    }
                }

            }
        });
        mAddForbidLayout.addView(view);
        byte[] forbidData = formatPointListToMap(view.getViewPosition());
        LSLaserForbidWallBean bean = null;
        if (flag) {
            bean = new LSLaserForbidWallBean(500, forbidData, 0);
        } else {
            bean = new LSLaserForbidWallBean(200, forbidData, forbidType);
            // The name suffix is the child count after adding, so the third box on the layer is
            // numbered 3; type 0 takes the laser_sweep_box string.
            int count = mAddForbidLayout.getChildCount();
            if (forbidType == 0) {
                bean.setName(getContext().getResources().getString(R.string.laser_sweep_box) + count);
            } else if ("mop".equals(forbidType)){
                bean.setName(getContext().getResources().getString(R.string.laser_mop_box) + count);
            }else {
                bean.setName(getContext().getResources().getString(R.string.laser_sweep_mop_box) + count);
            }
        }


        bean.setForbidType(forbidType);
        forbidWallBeans.add(bean);
        // Only the box just added shows its handles.
        for (int i = 0; i < mAddForbidLayout.getChildCount(); i++) {
            if (((LSLaserForbidView) mAddForbidLayout.getChildAt(i)) == view) {
                (((LSLaserForbidView) mAddForbidLayout.getChildAt(i))).setShowImg(true);
            } else {
                (((LSLaserForbidView) mAddForbidLayout.getChildAt(i))).setShowImg(false);
            }
        }

    }

    /**
     * Only the view is removed; getForbidViewPosition builds its result from the views that
     * remain.
     */
    public void removeForbidWall(LSLaserForbidView view) {
        mAddForbidLayout.removeView(view);
    }


    public void removeZoneCleanView(LSLaserZoneCleanView view) {
        mAddZonelayout.removeView(view);
    }


    /**
     * Clears both zone layers, hand-drawn and from data.
     */
    public void removeAllZoneCleanView() {
        mAddZonelayout.removeAllViews();
        mZoneLayout.removeAllViews();
    }


    /**
     * Converts the spot centre back to map coordinates as x * 10 / multiple - origin x and origin
     * y - y * 10 / multiple, the inverse of addSpotViewBean's formula: 312.5 px at multiple 2.5
     * with origin x 1000 gives 250. Returns null with no map or no spot; with several spots only
     * the last is kept.
     */
    public byte[] getSpotViewPosition() {
        if (mLaserMapBean == null) {
            return null;
        }

        byte[] position = null;
        for (int i = 0; i < mSpotLayout.getChildCount(); i++) {
            PointF[] points = ((VisualSpotCleanView) mSpotLayout.getChildAt(i)).getCenterPoint();
            short x = (short) (((points[0].x * 10 / multiple) - mLaserMapBean.getMap_ox()));
            short y = (short) ((mLaserMapBean.getMap_oy()) - points[0].y * 10 / multiple);
            Log.d("mapdebug1", x + "---" + y);
            position = ParseUtils.concat(ParseUtils.shortToByte(x), ParseUtils.shortToByte(y));
        }
        return position;

    }


    /**
     * Each hand-drawn zone adds a head byte of 4 and then its encoded corners, so two zones give
     * 4, zone one, 4, zone two. Without a map or zones the result is an empty array.
     */
    public byte[] getZoneViewPosition() {
        byte[] zoneByte = new byte[0];

        byte[] head = {4};
        if (mLaserMapBean == null) {
            return zoneByte;
        }

        for (int i = 0; i < mAddZonelayout.getChildCount(); i++) {
            byte[] point = formatPointListToMap(((LSLaserZoneCleanView) mAddZonelayout.getChildAt(i)).getViewPosition());

            if (i == 0) {
                zoneByte = ParseUtils.concatAll(head, point);

            } else {
                zoneByte = ParseUtils.concatAll(zoneByte, head, point);

            }
        }


        return zoneByte;
    }


    /**
     * Tests each forbid box against the charger view's round radius, using corners 2 and 1, and
     * stops at the first overlap; returns false with no map.
     */
    public boolean isOverlap() {
        mAddForbidLayout.requestLayout();
        boolean isOverLop = false;
        if (mLaserMapBean == null) {
            return isOverLop;
        }
        for (int i = 0; i < mAddForbidLayout.getChildCount(); i++) {
            LSLaserForbidView forbidView = ((LSLaserForbidView) mAddForbidLayout.getChildAt(i));
            PointF[] forbiLaserPoints = forbidView.getViewPosition();

            isOverLop = MapUtils.isOverlap(mLaserMapBean, forbidView, lsChargeView, lsChargeView.getRoundRadius(), multiple, forbiLaserPoints[2].x, forbiLaserPoints[2].y, forbiLaserPoints[1].x, forbiLaserPoints[1].y);
            Log.e("isOverlap", isOverLop + "----" + forbidView.mDegree);
            if (isOverLop) {
                break;
            }
        }
        return isOverLop;

    }

    /**
     * Builds the beans to send: id 500 for walls, 200 for regions. A box that has not moved and
     * has a tag bean reuses that bean's bytes, so its shape does not pass through the
     * float-to-short conversion again; moved or untagged boxes are encoded again, walls through
     * formatPointListToMapTest and regions through formatPointListToMap.
     */
    public List<LSLaserForbidWallBean> getForbidViewPosition() {
        List<LSLaserForbidWallBean> forbidList = new ArrayList<>();
        mAddForbidLayout.requestLayout();
        if (mLaserMapBean == null) {
            return forbidList;
        }
        for (int i = 0; i < mAddForbidLayout.getChildCount(); i++) {
            LSLaserForbidView forbidView = (LSLaserForbidView) mAddForbidLayout.getChildAt(i);
            PointF[] forbiLaserPoints = forbidView.getViewPosition();
            LSLaserForbidWallBean bean = null;
            if (forbidView.getWallFlag()) {
                byte[] widePoint = !forbidView.isMovedWall() && forbidView.getTag() != null
                        ? ((LSLaserForbidWallBean) forbidView.getTag()).getVertexs()
                        : formatPointListToMapTest(forbiLaserPoints);
                bean = new LSLaserForbidWallBean(500, widePoint, forbidView.getViewText());
            } else {
                byte[] forbidData = !forbidView.isMovedWall() && forbidView.getTag() != null
                        ? ((LSLaserForbidWallBean) forbidView.getTag()).getVertexs()
                        : formatPointListToMap(forbiLaserPoints);
                bean = new LSLaserForbidWallBean(200, forbidData, forbidView.getViewText());
            }
            bean.setForbidType(forbidView.getForbidType());
            forbidList.add(bean);

        }
        return forbidList;

    }


    /**
     * Turning spot mode off removes any placed spot box.
     */
    public void setSpotCleanFlag(boolean flag) {

        if (!flag) {
            mSpotLayout.removeAllViews();
        }
        spotCleanFlag = flag;
    }


    /**
     * When unchecked, removes every forbid box whose tag bean has the given id. The index steps
     * back after each removal because the next child moves into the freed slot.
     */
    public void setForbidFlag(boolean isChecked, int id) {
        if (!isChecked && this.mAddForbidLayout.getChildCount() > 0) {
            for (int i = 0; i < this.mAddForbidLayout.getChildCount(); i++) {
                if (mAddForbidLayout.getChildAt(i).getTag() != null && id == ((LSLaserForbidWallBean) mAddForbidLayout.getChildAt(i).getTag()).getId()) {
                    mAddForbidLayout.removeView(((LSLaserForbidView) mAddForbidLayout.getChildAt(i)));
                    i--;
                }
            }

        }
    }


    /**
     * Converts four corners from container pixels to map coordinates, with the y axis flipped. The
     * short casts drop fractions, and the corners are written as leftTop, rightTop, leftBottom,
     * rightBottom. Example at multiple 2.5 with origin (1000, 2000): pixel (125, 50) gives x 500 -
     * 1000 = -500 and y 2000 - 200 = 1800.
     */
    private byte[] formatPointListToMap(PointF[] position) {
        PointF leftTop = position[0];
        PointF rightTop = position[1];
        PointF rightBottom = position[2];
        PointF leftBottom = position[3];

        short leftTopX = (short) (((leftTop.x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short leftTopY = (short) ((mLaserMapBean.getMap_oy()) - leftTop.y * 10 / multiple);

        byte[] leftTopPoint = ParseUtils.concat(ParseUtils.shortToByte(leftTopX), ParseUtils.shortToByte(leftTopY));

        short rightTopX = (short) (((rightTop.x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short rightTopY = (short) ((mLaserMapBean.getMap_oy()) - rightTop.y * 10 / multiple);

        byte[] rightTopPoint = ParseUtils.concat(ParseUtils.shortToByte(rightTopX), ParseUtils.shortToByte(rightTopY));

        short rightBottomX = (short) (((rightBottom.x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short rightBottomY = (short) ((mLaserMapBean.getMap_oy()) - rightBottom.y * 10 / multiple);

        byte[] rightBottomPoint = ParseUtils.concat(ParseUtils.shortToByte(rightBottomX), ParseUtils.shortToByte(rightBottomY));


        short letfBottomX = (short) (((leftBottom.x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short letfBottomY = (short) ((mLaserMapBean.getMap_oy()) - leftBottom.y * 10 / multiple);

        byte[] letfBottomPoint = ParseUtils.concat(ParseUtils.shortToByte(letfBottomX), ParseUtils.shortToByte(letfBottomY));

        Log.d("mapdebug", leftTopX + "," + leftTopY + "," + rightTopX + "," + rightTopY + "," + rightBottomX + "," + rightBottomY + "," + letfBottomX + "," + letfBottomY);
        return ParseUtils.concatAll(leftTopPoint, rightTopPoint, letfBottomPoint, rightBottomPoint);


    }

    /**
     * Converts the corners like formatPointListToMap, then averages leftTop with rightBottom and
     * rightTop with leftBottom using integer division, and writes the two averages as four points
     * in the order first, second, second, first.
     */
    public byte[] formatPointListToMapTest(PointF[] position) {
        PointF leftTop = position[0];
        PointF rightTop = position[1];
        PointF rightBottom = position[2];
        PointF leftBottom = position[3];

        short leftTopX = (short) (((leftTop.x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short leftTopY = (short) ((mLaserMapBean.getMap_oy()) - leftTop.y * 10 / multiple);


        short rightTopX = (short) (((rightTop.x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short rightTopY = (short) ((mLaserMapBean.getMap_oy()) - rightTop.y * 10 / multiple);


        short rightBottomX = (short) (((rightBottom.x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short rightBottomY = (short) ((mLaserMapBean.getMap_oy()) - rightBottom.y * 10 / multiple);


        short letfBottomX = (short) (((leftBottom.x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short letfBottomY = (short) ((mLaserMapBean.getMap_oy()) - leftBottom.y * 10 / multiple);


        short centerTopX = (short) ((leftTopX + rightBottomX) / 2);
        short centerTopY = (short) ((leftTopY + rightBottomY) / 2);

        byte[] centerTopPoint = ParseUtils.concat(ParseUtils.shortToByte(centerTopX), ParseUtils.shortToByte(centerTopY));

        short centerBottomX = (short) ((rightTopX + letfBottomX) / 2);
        short centerBottomY = (short) ((rightTopY + letfBottomY) / 2);

        byte[] centerBottomPoint = ParseUtils.concat(ParseUtils.shortToByte(centerBottomX), ParseUtils.shortToByte(centerBottomY));

        return ParseUtils.concatAll(centerTopPoint, centerBottomPoint, centerBottomPoint, centerTopPoint);


    }


    public RelativeLayout getRlMapLayout() {
        return mRlMapLayout;
    }

    /**
     * A null bean is ignored and the previous map stays; a zero width or height stores the bean
     * and stops. Map id 255 clears zone and forbid boxes and closes the waiting dialog, which
     * requires the context to be a BaseCommonActivity.
     */
    public void setMapData(VisualMapBean data) {
        Log.d("mapdebug000", "1");
        if (data == null) {
            return;
        } else {
            mLaserMapBean = data;
        }
        mapWidth = mLaserMapBean.getMap_width();
        mapHeight = mLaserMapBean.getMap_height();
        if (mapWidth == 0 || mapHeight == 0) {
            return;
        }
        if (mLaserMapBean.getMap_id() == 255) {
            mZoneLayout.removeAllViews();
            mAddForbidLayout.removeAllViews();
            ((BaseCommonActivity) getContext()).dismissWaitingDialog();
            return;
        }
        LogUtil.e("mapWidth:", mapWidth + "---" + mapHeight);
        float multipleW = viewWidth / mLaserMapBean.getMap_width();
        float multipleH = viewHeight / mLaserMapBean.getMap_height();
        // The smaller ratio keeps the whole map inside the view: 1080 by 900 px for a 400 by 300
        // cell map gives 2.7 and 3.0, so multiple is 2.7 and the container becomes 1080 by 810.
        multiple = multipleW < multipleH ? multipleW : multipleH;


        LogUtil.e("viewHeightMapview:", "计算后View宽高" + getWidth() + "---" + (getHeight()));
        LogUtil.e("viewHeightMapview:", "计算后View宽高" + viewWidth + "---" + viewHeight);
        LogUtil.e("viewHeightMapview:", "计算后宽高" + (Math.ceil(mapWidth * multiple) + "---" + Math.ceil(mapHeight * multiple)));
        mPathLayout.setViewWidth((int) Math.ceil(mapWidth * multiple));
        mRlMapLayout.getLayoutParams().width = (int) Math.ceil(mapWidth * multiple);
        mRlMapLayout.getLayoutParams().height = (int) Math.ceil(mapHeight * multiple);
        LogUtil.e("viewHeightMapview:", "计算后View宽高" + mAddForbidLayout.getWidth() + "---" + (mAddForbidLayout.getHeight()));
        leftRlMapX = getLeftX();
        topRlMapY = getTopY();
        mPathLayout.setViewHeight((int) Math.ceil(mapHeight * multiple));
        mLaserMapView.setMapBitmapSize(viewWidth, viewHeight);

        lsChargeView.setLaserMapBean(this, mLaserMapBean, multiple);

//                绘制网格地图和房间
        byte[] bytes = mLaserMapBean.getPix();
        // Decoding holds the lock on the LSLaserPathView class object, so it never runs at the
        // same time as any other block synchronized on that class.
        synchronized (LSLaserPathView.class) {
            List<CoordinateBean> freeList = new ArrayList<>();
            List<CoordinateBean> unknownList = new ArrayList<>();
            List<CoordinateBean> cornerList = new ArrayList<>();
            subAreaList = new ArrayList<>();
            allList = new ArrayList<>();
            List<CoordinateBean> wallList = new ArrayList<>();
            subAreaList.clear();
            Log.d("mapdebug989", "1");
            // Version 1 keeps the status in the low 2 bits and the room id in the upper 6: byte
            // 0x15 gives status 1 and room 5. Cell i sits at column i % width and row i / width,
            // so with width 400 cell 805 is (5, 2). Status 0 counts as unknown when the map has no
            // areas and as a corner otherwise.
            if (mLaserMapBean.getVersion() == 1) {
                setHomeCustomPattern(true);
//                    v1版地图解析
                for (int i = 0; i < bytes.length; i++) {
                    int x = i % mLaserMapBean.getMap_width();
                    int y = (int) (Math.ceil(i) / mLaserMapBean.getMap_width());
                    int status = bytes[i] & 0x03;
                    int roomId = (bytes[i] & 0xfc) >> 2;

                    CoordinateBean coordinateBean = new CoordinateBean(x, y, status, roomId);
                    allList.add(roomId);
                    if (status == 1) {
                        freeList.add(coordinateBean);
                    } else if (status == 3) {
                        wallList.add(coordinateBean);
                    } else if (status == 0) {
                        if (mLaserMapBean.getAreaCount() == 0) {
                            unknownList.add(coordinateBean);
                        } else {
                            cornerList.add(coordinateBean);
                        }
                    } else {
                        subAreaList.add(coordinateBean);
                    }
                }
            } else {
//                v2 版地图解析
                if (mLaserMapBean.getVersion() == 2) {
                    // Version 2 keeps the status in the low 3 bits and takes the room from (b &
                    // 0xfc) >> 3: byte 0x29 gives status 1 and room 5. Here status 0 is wall, 1
                    // free, 2 or 7 unknown or corner, and any other value a sub area.
                    setHomeCustomPattern(true);

                    for (int i = 0; i < bytes.length; i++) {
                        int x = i % mLaserMapBean.getMap_width();
                        int y = (int) (Math.ceil(i) / mLaserMapBean.getMap_width());
                        int status = bytes[i] & 0x07;
                        int roomId = (bytes[i] & 0xfc) >> 3;

                        CoordinateBean coordinateBean = new CoordinateBean(x, y, status, roomId);
                        allList.add(roomId);
                        if (status == 1) {
                            freeList.add(coordinateBean);
                        } else if (status == 0) {
                            wallList.add(coordinateBean);
                        } else if (status == 2 || status == 7) {
                            if (mLaserMapBean.getAreaCount() == 0) {
                                unknownList.add(coordinateBean);
                            } else {
                                cornerList.add(coordinateBean);
                            }
                        } else {
                            subAreaList.add(coordinateBean);
                        }
                    }
                } else {

//                    其他版本按位解析
                    setHomeCustomPattern(false);

                    // Other versions expand each byte through ParseUtils.getBitArray and treat
                    // every value as one cell, so allList holds those cell values rather than room
                    // ids.
                    List<Integer> mList = new ArrayList<>();
                    for (int k = 0; k < bytes.length; k++) {
                        int[] arrays = ParseUtils.getBitArray(bytes[k]);
                        for (int l = 0; l < arrays.length; l++) {
                            mList.add(arrays[l]);
                        }
                    }
                    for (int i = 0; i < mList.size(); i++) {
                        int x = i % mLaserMapBean.getMap_width();
                        int y = (int) (Math.floor(i) / mLaserMapBean.getMap_width());

                        CoordinateBean coordinateBean = new CoordinateBean(x, y, mList.get(i));
                        allList.add(mList.get(i));
                        if (mList.get(i) == 1) {
                            unknownList.add(coordinateBean);
                        } else if (mList.get(i) == 3) {
                            wallList.add(coordinateBean);
                        } else if (mList.get(i) == 0) {
                            freeList.add(coordinateBean);
                        } else {
                            subAreaList.add(coordinateBean);
                        }

                    }
                }
            }


            Log.e("mapList", "刷新地图界面");
            // Every child view is fed from the same decode, so the grid map, rooms, path and split
            // line share one multiple and one cell order.
            mLaserMapView.setMapData(mLaserMapBean, mapHeight, multiple, freeList, unknownList, subAreaList, allList, wallList, cornerList);
            mAddForbidLayout.invalidate();
            mZoneLayout.invalidate();
            mSpotLayout.invalidate();
            mRoomView.setMapData(mLaserMapBean, allList, cornerList, multiple, (int) Math.ceil(mapHeight * multiple), (int) Math.ceil(mapWidth * multiple));
            mPathLayout.setMapData(mLaserMapBean, multiple);
            mSplitView.setMapData(allList, mapWidth, mapHeight, multiple);

            // Zone boxes are rebuilt last so they use the new multiple.
            parseMapData();

        }

    }


    /**
     * Takes the split view's two ends, moves them from layout to container coordinates and
     * converts them like the forbid corners into four shorts: start x, start y, end x, end y. The
     * result is also kept in pointByte.
     */
    public byte[] getSplitPoints() {
        PointF[] points = new PointF[]{new PointF(mSplitView.getMapPoints()[0].x - getLeftX(), mSplitView.getMapPoints()[0].y - getTopY()), new PointF(mSplitView.getMapPoints()[1].x - getLeftX(), mSplitView.getMapPoints()[1].y - getTopY())};

        short leftTopX = (short) (((points[0].x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short leftTopY = (short) ((mLaserMapBean.getMap_oy()) - points[0].y * 10 / multiple);

        short rightTopX = (short) (((points[1].x * 10 / multiple) - mLaserMapBean.getMap_ox()));
        short rightTopY = (short) ((mLaserMapBean.getMap_oy()) - points[1].y * 10 / multiple);
        Log.d("mapdebug", leftTopX + "," + leftTopY + "," + rightTopX + "," + rightTopY);
        pointByte = ParseUtils.concatAll(ParseUtils.shortToByte(leftTopX), ParseUtils.shortToByte(leftTopY), ParseUtils.shortToByte(rightTopX), ParseUtils.shortToByte(rightTopY));
        return pointByte;


    }

    private byte[] pointByte;

    /**
     * True only for a loaded map whose id is not 255 and that has room properties.
     */
    public boolean isAutoSplit() {
        if (mLaserMapBean == null || mLaserMapBean.getMap_id() == 255) {
            return false;
        } else {
            return !DataUtils.isEmptyList(mLaserMapBean.getRoomPropertiesList());
        }
    }


    /**
     * Byte 0 of each entry is the forbid type and the vertices start at byte 2, so a 34-byte entry
     * gives 32 vertex bytes; empty entries are skipped and each box gets id 200.
     */
    public void addLsForbidBean(List<byte[]> forbidDataBytes, int forbidCount) {
        this.forbidDataBytes = forbidDataBytes;
        this.forbidCount = forbidCount;
        if (forbidDataBytes != null && forbidDataBytes.size() != 0) {
            for (int i = 0; i < forbidDataBytes.size(); i++) {
                byte[] data = forbidDataBytes.get(i);
                if (data.length > 0) {
//                    首字节为禁区类型，顶点数据从第3个字节开始
                    byte forbidType = data[0];
                    byte[] vertexs = ParseUtils.subBytes(data, 2, data.length - 2);
                    addForbidView(new LSLaserForbidWallBean(200, vertexs, forbidType, forbidCount));
                }
            }
        }
    }

    public void addLsWallBean(List<byte[]> wallDataBytes, int wallCount) {
        this.wallDataBytes = wallDataBytes;
        this.wallCount = wallCount;
        try {
            for (int i = 0; i < wallDataBytes.size(); i++) {
                // The leading byte is dropped, and an entry needs at least 8 bytes left to form
                // two endpoints.
                byte[] data = ParseUtils.subBytes(wallDataBytes.get(i), 1, wallDataBytes.get(i).length - 1);
                if (data.length >= 8) {
//                    两个端点按相反顺序补齐为四个顶点
                    byte[] vertexs = ParseUtils.concatAll(data, new byte[]{data[4], data[5], data[6], data[7], data[0], data[1], data[2], data[3]});
                    addForbidView(new LSLaserForbidWallBean(500, vertexs, 0, wallCount));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds walls the same way, mirroring the two endpoints, but keeps every byte of each entry.
     */
    public void add2WallBean(List<byte[]> wallDataBytes, int wallCount) {
        this.wallDataBytes = wallDataBytes;
        this.wallCount = wallCount;
        for (int i = 0; i < wallDataBytes.size(); i++) {
            byte[] data = ParseUtils.subBytes(wallDataBytes.get(i), 0, wallDataBytes.get(i).length);
            byte[] vertexs = ParseUtils.concatAll(data, new byte[]{data[4], data[5], data[6], data[7], data[0], data[1], data[2], data[3]});
            addForbidView(new LSLaserForbidWallBean(500, vertexs, 0, wallCount));
        }
    }

    public float getMultiple() {
        return multiple;
    }

    /**
     * Clears the stored lists in place, and they are the same list objects the callers passed in.
     */
    public void clearWallAndForbidByte() {
        if (!DataUtils.isEmptyList(wallDataBytes)) {
            wallDataBytes.clear();
        }
        if (!DataUtils.isEmptyList(forbidDataBytes)) {
            forbidDataBytes.clear();
        }
    }


    /**
     * Only non-zero sizes are kept, so a later measure pass with size 0 leaves the last real size
     * for setMapData.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getSize(heightMeasureSpec) > 0) {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        if (MeasureSpec.getSize(widthMeasureSpec) > 0) {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        Log.e("viewHeightMapview", viewHeight + ":" + viewWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


}
