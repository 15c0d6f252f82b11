/*
 * Drives the home screen for one mapping cleaning device. It shows the live map, path, battery,
 * area and time, and turns taps on the mode buttons into data-point commands pushed through
 * CommandUtils. On creation, initData fills the UI from the dps cached in DeviceManager;
 * registerData then loads the current map and opens a live byte channel, while Timers send a
 * heartbeat every 10 s and re-request path chunks every 2 s during active work. Device reports
 * arrive as EventBus events on the main thread and are stored in the static workState and
 * cleanMode, which setWorkState, setDepthAndWallClean and setFaultState read to choose the status
 * text and the highlighted mode button. setClickState keeps the selection flags isClickSpot,
 * isCheckSetArea and isCheckRoom in step with the buttons, and doClean reads those flags to decide
 * which command to send.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.PrefUtil;
import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.MyApplication;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.BaseStationErrorBean;
import com.hd.poolmr.bean.BaseStationStateBean;
import com.hd.poolmr.bean.BuiltFigureBean;
import com.hd.poolmr.bean.CleanArea;
import com.hd.poolmr.bean.CleanBean;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.CleanTime;
import com.hd.poolmr.bean.CloseDisturbBean;
import com.hd.poolmr.bean.Cmd21003;
import com.hd.poolmr.bean.Cmd21004;
import com.hd.poolmr.bean.Cmd21005;
import com.hd.poolmr.bean.Cmd21023;
import com.hd.poolmr.bean.ConsumableBean;
import com.hd.poolmr.bean.CustomPatternBean;
import com.hd.poolmr.bean.DepthCleanSwtichBean;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.bean.FanStatusBean;
import com.hd.poolmr.bean.FaultEvent;
import com.hd.poolmr.bean.LaserMapBean;
import com.hd.poolmr.bean.MessageBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.MopInstalledBean;
import com.hd.poolmr.bean.MultCmd;
import com.hd.poolmr.bean.PathBean;
import com.hd.poolmr.bean.RawBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.RoomBean;
import com.hd.poolmr.bean.RoomMessageBean;
import com.hd.poolmr.bean.SaveMapState;
import com.hd.poolmr.bean.WallCleanSwtichBean;
import com.hd.poolmr.bean.WashBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.bean.ZoneCleanBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.IMachineLaserView;
import com.hd.poolmr.presenter.IMyMapView;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.presenter.MyMapPresenter;
import com.hd.poolmr.utils.ClickUtils;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.HexTools;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.widget.AreaBottomDialog;
import com.hd.poolmr.widget.DesignCleaningDialog;
import com.hd.poolmr.widget.DustDialog;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.HintDialog;
import com.hd.poolmr.widget.MapEditDialog;
import com.hd.poolmr.widget.MapView;
import com.hd.poolmr.widget.OKDialog;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.OtaUpdataDialog;
import com.hd.poolmr.widget.SSeriesModelSelectionDialog;
import com.hd.poolmr.widget.SwitchMapDialog;
import com.hd.poolmr.widget.TLaserMapView;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.IThingSweeperByteDataListener;
import com.calverex.smart.android.sweeper.bean.SweeperByteData;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingOta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for both MyMapPresenter and MachineLaserPresenter, and as the OfflineDialog
 * callback whose Confirm posts a RefreshBean and closes the screen.
 */
public class MachineLaserActivity extends BaseActivity implements OfflineDialog.FragmentInteraction, IMyMapView, IMachineLaserView {
    /**
     * Map widget holding the parsed map, the drawn path, the zone, spot and forbid views and the
     * room selection; almost every mode change ends in a call on it.
     */
    @BindView(R.id.laserMap)
    MapView mMapView;
    @BindView(R.id.lay_setting)
    ImageButton mFlSetting;
    @BindView(R.id.lay_back)
    ImageButton mFlBack;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.tv_clean_area)
    TextView mTvArea;
    @BindView(R.id.tv_clean_time)
    TextView mTvCleanTime;
    @BindView(R.id.tv_iv_design_cleaning)
    TextView mTvSpotClean;
    @BindView(R.id.tv_blocks_to_clean)
    TextView mTvAreaClean;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.layout_title)
    RelativeLayout mTitleLayout;
    @BindView(R.id.layout_clean_info)
    LinearLayout mCleanInfoLayout;
    @BindView(R.id.lay_room_edit)
    LinearLayout mLayoutRoomEdit;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_room_clean)
    TextView mTvRoomCleaning;
    @BindView(R.id.tv_dock)
    TextView mTvDock;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.lay_wash)
    LinearLayout mLayWash;
    @BindView(R.id.lay_suction)
    LinearLayout mLaySuction;
    @BindView(R.id.iv_suction)
    ImageView mIvSuction;
    @BindView(R.id.lay_add_area)
    LinearLayout mLayAddArea;
    @BindView(R.id.lay_clean)
    LinearLayout layClean;
    @BindView(R.id.lay_custom)
    LinearLayout mLayCustom;
    @BindView(R.id.lay_mapping)
    LinearLayout mLayTrash;
    @BindView(R.id.lay_map_tips)
    LinearLayout mLayMapTips;
    @BindView(R.id.tv_no_map_tips)
    TextView mTvNoMapTips;
    /**
     * Created in initData after myMapPresenter and linked to it; it receives every new mapBean
     * through setMapBean and owns the save-map, consumable and take-mop dialogs.
     */
    private MachineLaserPresenter mPresenter;
    private boolean isWash = false;
    /**
     * Last map parsed from the byte data; null until the first map arrives, which is why several
     * click paths return or show a tip when it is null.
     */
    private LaserMapBean mapBean;
    private MyMapPresenter myMapPresenter;
    /**
     * True until the first MessageBean arrives; that first message is only recorded in
     * Constant.messageValue so no dialog pops up for a state the device already had on entry.
     */
    private boolean isFromDevice = true;
    private boolean isFromStation = true;
    private MapEditDialog mapEditDialog;
    /**
     * Set only when room data contains autoAreaValue; room cleaning in onClick and doClean needs
     * it non-null, and the settings screen receives it in its bundle.
     */
    private RoomBean roomBean;
    private int curMessageType = 0;
    /**
     * Decoded text of the last room report; kept so that loadingMap can replay it into the map
     * view after the view finishes loading.
     */
    private String roomData;
    private Gson gson = new Gson();
    private SSeriesModelSelectionDialog modeSelectionDialog;
    /**
     * Bucket returned by initCloudConfig; together with a map path it is needed to fetch the map
     * bytes.
     */
    private String myBucket;
    private IThingDevice mDevice;
    /**
     * Static, so it outlives this screen; "idle" until dp 154 or a BaseStationStateBean sets it,
     * and when airing, washing or dusting it takes over the status text in setWorkState.
     */
    private static String baseStationState = "idle";
    /**
     * Static Handler created when the class loads; used to post the follow-up path request two
     * seconds after a chunk is drawn.
     */
    private static Handler mHandler = new Handler();
    //设备ID
    private String devId;
    private String devName;
    private boolean isMopInstall;
    private boolean isBuiltFigure;
    /**
     * Last path report received, replayed by loadingMap once the map view is ready; null means a
     * fresh request is sent instead.
     */
    private PathBean pathBean;
    // 占用时间
    private int seconds = 10;
    /**
     * Heartbeat timer started once in initData, firing every 10000 ms with no initial delay.
     */
    private Timer heathTimer;
    /**
     * Path polling timer that exists only while setWorkStatus reports an active state, firing
     * every 2000 ms.
     */
    private Timer pathTimer;
    private int electricity;
    /**
     * Last fault code handled; a FaultEvent with the same code is dropped, so each fault shows its
     * dialog once until another code arrives.
     */
    private int errorType;
    /**
     * One dialog reused for device faults and device messages; a newer text replaces the older one
     * rather than stacking dialogs.
     */
    private FaultDialog faultDialog;

    private IThingOta iTuyaOta;
    private OtaUpdataDialog otaUpdataDialog;
    /**
     * Kept apart from faultDialog so base station errors have their own dialog and do not
     * overwrite the device fault text.
     */
    private FaultDialog baseStationFaultDialog;
    private TimerTask heathTimerTask;
    private TimerTask pathTimerTask;
    /**
     * Built lazily by whichever of doBlocksToClean or setTips runs first, then reused by both, so
     * its confirm listener is the one built first.
     */
    private HintDialog hintDialog;
    private Boolean depthStatus;
    private Boolean wallCleanStatus;
    /**
     * Arguments for setClickState: WORK_* highlight a running task, CLICK_* reflect the user's
     * selection; 5 and 6 are also passed as bare literals, and any value not matched falls into
     * the CLICK_NONE reset.
     */
    public final int WORK_SPOT = 1; //定点清扫
    public final int WORK_AREA = 2; //区域清扫
    public final int CLICK_SPOT = 3;
    public final int CLICK_AREA = 4;
    public final int CLICK_NONE = 5;
    public final int CLICK_ROOM_CLEAN = 6;
    public final int WORK_ROOM_CLEAN = 7;

    /**
     * Arguments for setCleanModeFault, used when a fault interrupts a cleaning mode; the numbers
     * overlap the WORK_* values but feed a different switch.
     */
    public final int CLEAN_MODE_SPOT = 1; //定点清扫
    public final int CLEAN_MODE_AREA = 2; //区域清扫
    public final int CLEAN_MODE_NONE = 3;
    public final int CLEAN_ROOM_CLEAN = 4;
    public final int CLEAN_MODE_AUTO = 5;
    /**
     * Index of the next path point to ask for; requestPath sends it, getMapPath advances it by the
     * points received, and clearPath puts it back to 0.
     */
    private int startPos = 0;
    /**
     * Id of the path being drawn; 0 means none has been adopted yet, and a change of id triggers
     * clearPath in getMapPath.
     */
    private int pathId = 0;
    /**
     * setClickState and setCleanModeFault keep these three flags so that at most one is true;
     * doClean reads them in the order area, spot, room.
     */
    private boolean isCheckSetArea = false;
    private boolean isClickSpot = false;
    private boolean isCheckRoom = false;
    /**
     * Set by a "new" SaveMapState event; if the one-off map load in registerData completes
     * afterwards, it shows the save dialog again and clears the flag.
     */
    private boolean isShowSaveMap;
    /**
     * Public and static so other screens can raise it; when true, the next map frame clears the
     * drawn path first and then lowers it.
     */
    public static boolean isResetMap = false;
    /**
     * Static copy of the last work status, read by the static helpers isEndTheCurrentTask and
     * isCharge; starts as "" so the string switches never see null at start.
     */
    private static String workState = "";
    /**
     * Static copy of the last clean mode; null until dp 104 or a CleanStatusBean sets it, which
     * the equals checks tolerate because they call equals on the literal.
     */
    private static String cleanMode;
    private String findChargeMode;
    /**
     * "" until a type 0 FanStatusBean arrives; "mop" together with isMopInstall chooses the
     * mop-only wording in the status texts.
     */
    private String fanStatus = "";
    /**
     * Both are set true in onResume and cleared when the settings screen opens, so the consumable
     * and take-mop dialogs only appear while this screen is in front.
     */
    private boolean isShowConsumable;
    private boolean isShowTakeMop;
    private int baseStationError;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_device_home;
    }

    /**
     * Registers with EventBus before initData, which starts the requests whose replies arrive as
     * events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        initData();
    }

    /**
     * Order matters: the UI is seeded from cached dps first, then the SDK listeners and requests
     * are started, and only then are the presenters and mapEditDialog created; the registerData
     * callbacks use those later objects, but they run only when the asynchronous replies come
     * back.
     */
    private void initData() {
        mMapView.setRecycle(true);
        // Resets the message dedupe value so that the first MessageBean on this screen is never
        // skipped as a repeat.
        Constant.messageValue = -1;
        // Releases device instances left by an earlier screen before registerDevice and
        // registerData create new ones for this devId.
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().onDestroy();
        }
        PrefUtil.getDefault().saveBoolean("noSetCustomPattern", false);
        if (Constant.mDevice != null) {
            Constant.mDevice.onDestroy();
        }
        errorType = 0;
        baseStationError = 0;
        ((LinearLayout.LayoutParams) mStatusView.getLayoutParams()).height = ScreenUtil.getStatusHeight();
        // Raises the header and info layouts above the map view so map drawing never covers them.
        mStatusView.setZ(1);
        mTitleLayout.setZ(1);
        mCleanInfoLayout.setZ(1);
        devId = getIntent().getStringExtra("devId");
        // Chooses which constant map table to load from the current product id: D800 and W0200
        // products share the D800 table, D900 has its own, and every other id gets D400.
        if (Constant.D800List.contains(DeviceManager.getInstance().getCurrentPid()) || Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
            Constant.initD800Map();
        } else if (Constant.D900List.contains(DeviceManager.getInstance().getCurrentPid())) {
            Constant.initD900Map();
        } else {
            Constant.initD400Map();
        }
        if (Constant.deviceBean != null) {
            if (!TextUtils.isEmpty(Constant.deviceBean.getName())) {
                devName = Constant.deviceBean.getName();
                mTvDeviceName.setText(devName);
            }
        }

        // Each cached dp is read only when present, because casting a null Object to boolean or
        // int unboxes it and throws NullPointerException.
        if (!DeviceManager.getInstance().isDpNull("154")) {
            baseStationState = (String) DeviceManager.getInstance().getDps().get("154");
        }

        if (!DeviceManager.getInstance().isDpNull("165")) {
            isBuiltFigure = (boolean) DeviceManager.getInstance().getDps().get("165");
        }

        if (!DeviceManager.getInstance().isDpNull("167")) {
            isWash = (boolean) DeviceManager.getInstance().getDps().get("167");
        }

        if (!DeviceManager.getInstance().isDpNull("106")) {
            electricity = (int) DeviceManager.getInstance().getDps().get("106");
            mTvBattery.setText(electricity + "");
        }

        if (!DeviceManager.getInstance().isDpNull("106")) {
            electricity = (int) DeviceManager.getInstance().getDps().get("106");
            mTvBattery.setText(electricity + "");
        }

        // Area is shown exactly as reported, while time is divided by 60 with integer division, so
        // 125 becomes 2 and 59 becomes 0.
        if (!DeviceManager.getInstance().isDpNull("108")) {
            mTvArea.setText(String.valueOf(DeviceManager.getInstance().getDps().get("108")));
        }

        if (!DeviceManager.getInstance().isDpNull("107")) {
            int time = (int) DeviceManager.getInstance().getDps().get("107");
            mTvCleanTime.setText(time / 60 + "");
        }

        if (!DeviceManager.getInstance().isDpNull("138")) {
            isMopInstall = (boolean) DeviceManager.getInstance().getDps().get("138");
        }

        // Work status is applied before clean mode, so its texts use whatever cleanMode the static
        // field still holds; setCleanMode then reruns setDepthAndWallClean and setFaultState with
        // both fresh values.
        if (!DeviceManager.getInstance().isDpNull("105")) {
            setWorkStatus((String) DeviceManager.getInstance().getDps().get("105"));
        }

        if (!DeviceManager.getInstance().isDpNull("104")) {
            setCleanMode((String) DeviceManager.getInstance().getDps().get("104"));
        }

        LogUtil.e("isMopInstall", isWash + "---" + isMopInstall);
        LogUtil.e("isMopInstall", isWash + "---" + isMopInstall);
        showWash();
        Log.e("devId", devId);
        // OTA instance for this device; getUpdateVersion builds another one before querying.
        iTuyaOta = ThingHomeSdk.newOTAInstance(devId);
        // The update check runs only for a named device that is not shared with this account.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null) {
            if (!Constant.deviceBean.getIsShare()) {
                getUpdateVersion();
            }
        }

        registerDevice();
        registerData();
        getCommandMsg();
        // Clears any reset request left by another screen so the first map frame does not wipe the
        // path for no reason.
        isResetMap = false;
        myMapPresenter = new MyMapPresenter();
        myMapPresenter.bindingView(this, MachineLaserActivity.this, devId);
        mPresenter = new MachineLaserPresenter();
        mPresenter.bindingView(this, this, devId); //view(跳转界面)和本类的解绑绑定
        mPresenter.getiMachineLaserState().setDepthAndWallCleanView(mTvState, mLayTrash); //获取深度清洁和沿墙清洁的组件
        mPresenter.setMyMapPresenter(myMapPresenter);
        // Made before any map exists; map frames only push data into it while it is not hidden,
        // and the map-edit click recreates it if null.
        mapEditDialog = new MapEditDialog();
        mapEditDialog.setDevId(devId);

        mPresenter.onUpdateVersion();
        // Starts the heartbeat at once; it runs until onDestroy stops it.
        startHeathTimer();
    }

    /**
     * Listens for device-level events: removal of this devId sends the user home and posts a
     * refresh, and an offline status opens OfflineDialog through setOnLineState.
     */
    private void registerDevice() {
        MyApplication.getApplication().registerDevListener(devId, new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("Jim1", "得到mDevice:" + devId + "," + MachineLaserActivity.this.devId);
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Jim", "onRemoved----" + MachineLaserActivity.this.devId);
                // The listener reports its own devId, so removal acts only when it matches this
                // screen's device.
                if (MachineLaserActivity.this.devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }

            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Jim", "onStatusChanged----" + devId + "----" + online);

                setOnLineState(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Log.i("Jim", "onNetworkStatusChanged----" + devId + "-----" + status);

            }

            @Override
            public void onDevInfoUpdate(String devId) {
                Log.i("Jim", "onDevInfoUpdate----" + devId);
            }
        });
        // Publishes the application's device object for code that reads Constant.mDevice; initData
        // released the previous one first.
        Constant.mDevice = MyApplication.getApplication().getmDevice();

    }

    /**
     * Starts the map pipeline: path and room requests go out at once, then initCloudConfig yields
     * a bucket, getSweeperCurrentPath yields the map path, and the map is fetched once and then
     * followed over the live byte channel. The waiting dialog shown here is hidden on any failure
     * or after the map view finishes loading.
     */
    private void registerData() {
        showDialog();
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        DeviceManager.getInstance().setDevice(mDevice);
        //第一次进来无路径，需要查询路径
        requestPath();
        //查询房间id的详细参数
        requestRoomValue();

        ThingHomeSdk.getSweeperInstance().initCloudConfig(devId, new IThingCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                myBucket = bucket;

                ThingHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new IThingResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean result) {
                        Log.e("codeData", "myBucket--" + myBucket);
                        ThingHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, result.getMapPath(), new IThingByteDataListener() {
                            @Override
                            public void onSweeperByteData(byte[] data) {
                                // Handles the one-off map fetch; any parse or UI error is caught
                                // and only hides the waiting dialog, leaving the map blank.
                                try {
                                    mPresenter.showMaterialUsedUpDialog(null);
                                    mPresenter.showTakeMopDialog(null);
                                    if (isResetMap) {
                                        mMapView.clearPath();
                                        isResetMap = false;
                                    }
                                    // Bytes are decoded with the platform default charset and
                                    // parsed by fastjson into LaserMapBean; the mapId is saved to
                                    // preferences for other screens.
                                    mapBean = JSON.parseObject(new String(data), LaserMapBean.class);
                                    mPresenter.setMapBean(mapBean);
                                    LogUtil.e("strDatahMap", "" + new String(data));

                                    PrefUtil.getDefault().saveInt("mapId", mapBean.data.mapId);
                                    mMapView.setMapData(mapBean);
                                    mapEditDialog.setMapBean(mapBean);
                                    mapEditDialog.setPartition(mMapView.isAutoSplit());
                                    if (isShowSaveMap) {
                                        mPresenter.getiMachineLaserState().showSaveNewMapDialog();
                                        isShowSaveMap = false;
                                    }
                                    // A map with height above 1 counts as present; height 0 or 1
                                    // hides the map and shows the no-map tips instead.
                                    if (mapBean.data.height > 1) {
                                        mLayMapTips.setVisibility(View.GONE);
                                        mMapView.setVisibility(View.VISIBLE);
                                    } else {
                                        mLayMapTips.setVisibility(View.VISIBLE);
                                        mMapView.setVisibility(View.GONE);
                                    }
                                    // Fires once the map view has drawn the map; only then are the
                                    // saved path and room data applied, since both are drawn on
                                    // top of the map.
                                    mMapView.getLaserMapView().setILadingMap(new TLaserMapView.ILadingMap() {
                                        @Override
                                        public void loadingMap() {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (pathBean != null) {
                                                        getMapPath(pathBean);
                                                    } else {
                                                        requestPath();
                                                    }
                                                    if (roomData != null) {
                                                        // roomData keeps the decoded text, and parseRoomData takes hex.
                                                        parseRoomData(HexTools.str2HexStr(roomData));
                                                    } else {
                                                        requestRoomValue();
                                                    }
                                                    // Delay grows with map size, sizeData / 10000 * 20
                                                    // ms: for 50000 that is 100 ms, for 5000 it is 10
                                                    // ms, after which the waiting dialog and background
                                                    // image go away.
                                                    int times = (int) (mMapView.getLaserMapView().getSizeData() / 10000.0F * 20.0F);
                                                    Log.e("postDelayed", times + "---" + mMapView.getLaserMapView().getSizeData());
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            dismissWaitingDialog();
                                                            if (mMapView.getIvBackground() != null) {
                                                                mMapView.getIvBackground().setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }, times);
                                                }
                                            });

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideDialog();
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                Log.e("codeData", "code--" + code + "--" + message);
                                hideDialog();
                            }
                        });
                        // Live channel: type 0 frames carry a new map, and every other type is
                        // parsed as a path and posted through EventBus, which delivers it to
                        // getMapPath on the main thread.
                        ThingHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new IThingSweeperByteDataListener() {
                            @Override
                            public void onSweeperByteData(SweeperByteData sweeperByteData) {
                                try {
                                    if (isResetMap) {
                                        mMapView.clearPath();
                                        isResetMap = false;
                                    }
                                    if (sweeperByteData.getType() == 0) {
                                        // Each new map asks for the room data again, since room
                                        // ids and outlines belong to the map.
                                        requestRoomValue();
                                        mapBean = JSON.parseObject(new String(sweeperByteData.getData()), LaserMapBean.class);
                                        LogUtil.e("strDatahMap", "地图数据1");
                                        mPresenter.setMapBean(mapBean);
                                        if (mapBean != null) {
                                            if (mMapView != null) {
                                                PrefUtil.getDefault().saveInt("mapId", mapBean.data.mapId);
                                                mMapView.setMapData(mapBean);
                                                // When the map is not auto-split, the custom-pattern
                                                // preference flag is cleared.
                                                if (!mMapView.isAutoSplit()) {
                                                    PrefUtil.getDefault().saveBoolean("noSetCustomPattern", false);
                                                }
                                            }
                                        }
                                        // The edit dialog only receives new map data while it is
                                        // not hidden.
                                        if (!mapEditDialog.isHidden()) {
                                            mapEditDialog.setMapBean(mapBean);
                                            mapEditDialog.setPartition(mMapView.isAutoSplit());
                                        }
                                        // A map whose pathId differs from the one being drawn, or
                                        // no map at all, means the drawn path is stale, so it is
                                        // cleared and startPos goes back to 0.
                                        if (mMapView.getMapData() == null || mMapView.getMapData().data.pathId != pathId) {
                                            clearPath();
                                        }
                                        if (mapBean.data.height > 1) {
                                            // In fault, dormant or idle the method returns here,
                                            // leaving the visibility of map and tips as it was.
                                            if (workState != null) {
                                                if ("fault".equals(workState) || "dormant".equals(workState) || "idle".equals(workState)) {
                                                    return;
                                                }
                                            }
                                            mLayMapTips.setVisibility(View.GONE);
                                            mMapView.setVisibility(View.VISIBLE);
                                        } else {
                                            mLayMapTips.setVisibility(View.VISIBLE);
                                            mMapView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        PathBean pathBean = JSON.parseObject(new String(sweeperByteData.getData()), PathBean.class);
                                        EventBus.getDefault().post(pathBean);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int i, String s) {
                                Log.i("Jim11", "实时数据失败--" + s);
                            }
                        });
                    }

                    @Override
                    public void onError(String errorCode, String errorMessage) {
                        hideDialog();
                    }
                });
            }

            @Override
            public void onConfigError(String errorCode, String errorMessage) {
                Log.i("Jim11", "注册失败" + errorMessage);
                hideDialog();
            }
        });
    }

    /**
     * Feeds the cached dps, serialized as JSON, into CommandUtils.parseCommand for the current
     * pid; any exception is swallowed so a bad cache does not stop the screen from starting.
     */
    private void getCommandMsg() {
        try {
            if (DeviceManager.getInstance().getDB() != null) {
                CommandUtils.parseCommand(JSON.toJSONString(DeviceManager.getInstance().getDB().getDps()), Constant.curPid);
            }
        } catch (Exception e) {

        }
    }

    //发送心跳包
    private void sendHeathData(int seconds) {
        // Heartbeat body: reqType plus heartbeat_t in seconds, sent over MQTT for this devId;
        // failures are ignored and the next tick simply tries again.
        Map<String, Object> params = new HashMap<>();
        params.put("reqType", "sweeper_upload_maps_hearbeat");
        params.put("heartbeat_t", seconds);
        ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, params, 64, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
                Log.d("ssssss", "成功");
            }
        });
    }

    /**
     * Cancels any previous task and timer before building new ones, so a second call never leaves
     * two heartbeats running; the task runs on the Timer thread, not the main thread.
     */
    private void startHeathTimer() {
        if (heathTimerTask != null) {
            heathTimerTask.cancel();
        }
        if (heathTimer != null) {
            heathTimer.cancel();
        }
        heathTimer = new Timer();
        heathTimerTask = new TimerTask() {
            @Override
            public void run() {
                sendHeathData(seconds);
            }
        };
        heathTimer.schedule(heathTimerTask, 0, 10000);
    }

    /**
     * Same replace-then-schedule pattern at 2000 ms; each call from setWorkStatus restarts the
     * schedule, and requestPath runs on the Timer thread.
     */
    private void startPathTimer() {
        if (pathTimerTask != null) {
            pathTimerTask.cancel();
        }
        if (pathTimer != null) {
            pathTimer.cancel();
        }
        pathTimer = new Timer();
        pathTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestPath();
            }
        };
        pathTimer.schedule(pathTimerTask, 0, 2000);
    }

    /**
     * Asks for path points from startPos by putting the hex of CleanBean's JSON into dp 123;
     * nothing is sent before registerData has set mDevice.
     */
    private void requestPath() {
        Map<String, Object> map = new HashMap();
        String json = JSONObject.toJSONString(new CleanBean(startPos));
        Log.i("Jim17", "请求路径" + json);
        map.put("123", HexTools.str2HexStr(json));
        if (mDevice != null) {
            CommandUtils.pushCommand(this, mDevice, map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean deviceBean) {
        devName = deviceBean.getName();
        mTvDeviceName.setText(devName);
    }

    /**
     * Stores the report even when null, then merges it: the first chunk starting at 0 adopts its
     * pathID, and a different pathID clears the drawing. A chunk is drawn only when it belongs to
     * the current map and starts exactly at startPos, so repeats and out-of-order chunks are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMapPath(PathBean pathBean) {
        this.pathBean = pathBean;
        if (pathBean == null) {
            return;
        }
        Log.i("Jim17", "返回路径" + JSONObject.toJSONString(pathBean.data));

        if (pathId == 0 && pathBean.data.startPos == 0) {
            pathId = pathBean.data.pathID;
        } else if (pathId != 0 && pathId != pathBean.data.pathID) {
            Log.i("pathBean", "清空startPos");
            pathId = pathBean.data.pathID;
            clearPath();
        }

        if (mMapView.getMapData() != null && pathBean.data.pathID == mMapView.getMapData().data.pathId) {
            // Worked case: totalPoints 1200 in chunks of 500 gives startPos 500, then 1000, then
            // 1200; the first two schedule another request two seconds later, and reaching 1200
            // ends the chain.
            if (pathBean.data.startPos == startPos && pathBean.data.pointCounts > 0) {
                Log.i("pathBean", "我进来了");
                pathId = pathBean.data.pathID;
                startPos = pathBean.data.startPos + pathBean.data.pointCounts;
                mMapView.setPath(pathBean);
                if (startPos != pathBean.data.totalPoints) {
                    mHandler.postDelayed(() -> {
                        requestPath();
                    }, 2000);
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWashBean(WashBean washBean) {
        LogUtil.e("CustomPatternH", washBean.isWash() + "");
        isWash = washBean.isWash();
    }

    /**
     * Passes the custom-pattern switch straight to the map view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean bean) {
        LogUtil.e("CustomPatternH", bean.isOpen() + "");
        mMapView.setHomeCustomPattern(bean.isOpen());
    }

    /**
     * Resets the point index and the drawn path together, so the next request starts the path from
     * its first point.
     */
    private void clearPath() {
        startPos = 0;
        mMapView.clearPath();
    }

    @OnClick({R.id.lay_suction, R.id.lay_wash, R.id.lay_back, R.id.lay_charge, R.id.lay_clean, R.id.lay_setting, R.id.tv_iv_design_cleaning, R.id.tv_blocks_to_clean, R.id.lay_add_area, R.id.tv_room_clean, R.id.lay_room_edit, R.id.lay_custom, R.id.fl_selected_map, R.id.lay_map_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_add_area:
                // More than 15 views on the map blocks adding another area; doAddArea then also
                // limits added zones to 5.
                if (mMapView.getAllViewCount() > 15) {
                    showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                    return;
                }
                doAddArea();
                break;
            case R.id.lay_wash:
                // Pushes dp 167 true directly.
                senWashDp(true);
                break;
            case R.id.lay_suction:
                // The dialog opens only when ClickUtils.isFastClick returns true; one instance is
                // kept and set up with devId and pid on first use.
                if (ClickUtils.isFastClick()) {
                    if (modeSelectionDialog == null) {
                        modeSelectionDialog = new SSeriesModelSelectionDialog();
                        modeSelectionDialog.setDevId(devId).setPid(Constant.curPid);
                    }
                    // An instance that is already added is removed first, because adding the same
                    // fragment twice throws.
                    if (modeSelectionDialog.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(modeSelectionDialog).commit();
                    }
                    // With no map yet the dialog is told the map is not partitioned.
                    modeSelectionDialog.setPartition(mapBean != null ? mMapView.isAutoSplit() : false);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    modeSelectionDialog.showDialogFragment(fragmentTransaction, "df");
                }
                break;
            case R.id.tv_blocks_to_clean:
                doBlocksToClean();
                break;
            case R.id.tv_iv_design_cleaning:
                if (ClickUtils.isFastClick()) {
                    // While a task is running or paused, the spot button offers to end it instead
                    // of opening the spot dialog.
                    if (isEndTheCurrentTask(workState)) {
                        setTips();
                    } else {
                        doDesignCleaning();
                    }
                }
                break;
            case R.id.fl_selected_map:
                SwitchMapDialog dialog = new SwitchMapDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "selectedMap");
                break;

            case R.id.lay_room_edit:
                // 6 is CLICK_ROOM_CLEAN; the room selection is set before the room editor opens.
                setClickState(6);
                Intent intentRoom = new Intent(this, LaserRoomEditActivity.class);
                intentRoom.putExtra("devId", devId);
                startActivity(intentRoom);
                break;
            case R.id.lay_custom:
                setClickState(6);
                Intent intent = new Intent(this, LaserCustomPatternActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.lay_map_edit:
                if (ClickUtils.isFastClick()) {
                    // Without a map there is nothing to edit, so the tap does nothing; the dialog
                    // gets fresh devId, partition and map data each time.
                    if (mapBean == null) {
                        return;
                    }
                    if (mapEditDialog == null) {
                        mapEditDialog = new MapEditDialog();
                    }
                    mapEditDialog.setDevId(devId);
                    mapEditDialog.setPartition(mMapView.isAutoSplit());
                    mapEditDialog.setMapBean(mapBean);
                    if (mapEditDialog.isAdded()) {
                        getSupportFragmentManager().beginTransaction().remove(mapEditDialog).commit();
                    }
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    mapEditDialog.show(fragmentTransaction, "df");
                }
                break;
            case R.id.tv_room_clean:
                // Room cleaning toggles: a second tap clears the room selection and the zones, the
                // first tap selects room mode; when busy the end-task tip is shown instead.
                if (isEndTheCurrentTask(workState)) {
                    setTips();
                    break;
                }
                if (roomBean != null) {
                    try {
                        // On an auto-split map the map stays visible and the tap only toggles the
                        // selection.
                        if (mMapView.isAutoSplit()) {
                            mLayMapTips.setVisibility(View.GONE);
                            mTvNoMapTips.setText(getString(R.string.laser_no_map_tips));
                            mMapView.setVisibility(View.VISIBLE);
                            if (isCheckRoom) {
                                mMapView.setIsCheckedRoom(false);
                                isCheckRoom = false;
                                mMapView.removeAllZoneCleanView();
                                setClickState(CLICK_NONE);
                            } else {
                                setClickState(6);
                            }
                            break;

                        }
                        // Without auto split, leaving room mode restores the map or tips from map
                        // height, while entering it hides the map behind the no-map tips and hides
                        // the edit and custom buttons.
                        if (isCheckRoom) {
                            if (mapBean.data.height > 1) {
                                mLayMapTips.setVisibility(View.GONE);
                            } else {
                                mLayMapTips.setVisibility(View.VISIBLE);
                                mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                            }
                            mMapView.setIsCheckedRoom(false);
                            isCheckRoom = false;
                            mMapView.removeAllZoneCleanView();
                            setClickState(CLICK_NONE);
                            mMapView.setVisibility(View.VISIBLE);
                        } else {
                            mLayMapTips.setVisibility(View.VISIBLE);
                            mTvNoMapTips.setText(getString(R.string.laser_no_map_tips));
                            mMapView.setVisibility(View.GONE);
                            setClickState(6);
                            mLayoutRoomEdit.setVisibility(View.GONE);
                            mLayCustom.setVisibility(View.GONE);
                            LogUtil.e("LayCustom", "LayCustom2");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case R.id.lay_back:
                finish();
                break;
            case R.id.lay_charge:
                doCharge();
                break;
            case R.id.lay_setting:
                LogUtil.e("setting", "setting");
                // Before leaving for settings, zone views are removed and the selection is reset,
                // but only when no task is running, so a running task keeps its highlight.
                if (mapBean != null && mapBean.data != null) {
                    if (mapBean.data.height > 1) {
                        mLayMapTips.setVisibility(View.GONE);
                        mMapView.setVisibility(View.VISIBLE);
                    } else {
                        mLayMapTips.setVisibility(View.VISIBLE);
                        mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                        mMapView.setVisibility(View.GONE);
                    }
                    mMapView.removeAllZoneCleanView();
                    if (!isEndTheCurrentTask(workState)) {
                        setClickState(CLICK_NONE);
                    }

                }

                // Consumable and take-mop dialogs are paused while settings is open; onResume
                // turns them back on.
                isShowConsumable = false;
                isShowTakeMop = false;
                Intent settingIt = new Intent(MachineLaserActivity.this, LaserDeviceDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putString("devName", devName);
                // roomBean is serializable and is passed only when room data has been received.
                if (roomBean != null) {
                    bundle.putSerializable("roomBean", roomBean);
                }
                settingIt.putExtras(bundle);
                startActivity(settingIt);
                break;

            case R.id.lay_clean:
                doClean();
                break;
        }
    }

    /**
     * Sets dp 167 to the given value; doCharge sends false here when the device is in
     * backtowashmop.
     */
    private void senWashDp(boolean isInstall) {
        Map<String, Object> map = new HashMap<>();
        map.put("167", isInstall);
        CommandUtils.pushCommand(this, mDevice, map);
    }

    /**
     * Area selection needs a map with height above 1. When a task is running, the hint dialog
     * offers to end it (save-map state "apply", then dp 101 false, then the selection is cleared);
     * otherwise the tap toggles area mode.
     */
    private void doBlocksToClean() { //框选区域清扫
        if (mapBean == null || mapBean.data == null) {
            showOneToast(getString(R.string.laser_map_tips));
            return;
        }
        if (mapBean.data.height > 1) {
            mMapView.setSpotCleanFlag(false);
            if (isEndTheCurrentTask(workState)) {
                if (hintDialog == null) {
                    hintDialog = new HintDialog(MachineLaserActivity.this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                        @Override
                        public void confirm(String data) {
                            MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                                @Override
                                public void onSuccess() {
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("101", false);
                                    CommandUtils.pushCommand(MachineLaserActivity.this, mDevice, map, new CommandListener() {
                                        @Override
                                        public void onFail(String msg) {

                                        }

                                        @Override
                                        public void onSuccess() {
                                            setClickState(CLICK_NONE);
                                        }
                                    });
                                }

                                @Override
                                public void onFail(String msg) {

                                }
                            });

                        }

                    }); //显示提示是否暂停当前的功能模式
                }
                hintDialog.show();
            } else {
                if (isCheckSetArea) {
                    mMapView.removeAllZoneCleanView();
                    setClickState(CLICK_NONE);
                } else {
                    // A zone is added before switching to CLICK_AREA; that state keeps existing
                    // zone views, so the new zone stays on the map.
                    changeZoneImage(false);
                    if (mapBean.data.height > 1) {
                        mLayMapTips.setVisibility(View.GONE);
                        mMapView.setVisibility(View.VISIBLE);
                    } else {
                        mLayMapTips.setVisibility(View.VISIBLE);

                        mMapView.setVisibility(View.GONE);
                    }
                    setClickState(4);
                }

            }
        } else {
            showOneToast(getString(R.string.laser_map_tips));
        }
    }

    private void doAddArea() {
        // The very first add shows an explanatory dialog and stores isFirstArea false; its OK
        // removes a zone view through changeZoneImage(true) instead of adding one.
        if (PrefUtil.getDefault().getBoolean("isFirstArea", true)) {
            PrefUtil.getDefault().saveBoolean("isFirstArea", false);
            new AreaBottomDialog(getActivity(), true, new AreaBottomDialog.OnClickListener() {
                @Override
                public void clickOk() {
                    changeZoneImage(true);
                }
            }).show();
        } else if (isEndTheCurrentTask(workState)) {
            setTips();
        } else {
            // Once a running task is excluded, at most 5 added zones are allowed.
            if (mMapView.getAddZoneCount() >= 5) {
                showOneToast(getString(R.string.laser_zone_count_max));
                return;
            }
            mMapView.addZoneView();
        }
    }

    /**
     * The dock button works as a toggle. In active states it first offers to stop the work, except
     * backtowashmop, which only sends dp 167 false. Paused or faulted cleaning also needs
     * confirmation, and charging states send dp 103 false.
     */
    private void doCharge() {
        Map<String, Object> map = new HashMap<>();
        // With a null workState nothing is sent.
        if (workState == null) {
            return;
        }
        if ("backtowashmop".equals(workState) || "pointing".equals(workState) || "areaing".equals(workState) || "totaling".equals(workState) || "sweep".equals(workState) ||
                "mop".equals(workState) || "curpointing".equals(workState) || "selectroom".equals(workState) ||
                "dustCenter".equals(workState)) { //工作中需先停止当前任务
            if ("backtowashmop".equals(workState)) {
                senWashDp(false);
            } else {
                doChargeStopWork();
            }
        } else {
            mMapView.removeAllZoneCleanView();
            mMapView.setSpotCleanFlag(false);
            // A pause or fault outside a cleaning mode docks straight away with dp 103 true.
            if ("pause".equals(workState) || "fault".equals(workState)) {
                if ("smart".equals(cleanMode) || "pose".equals(cleanMode) || "zone".equals(cleanMode) || "curpointing".equals(cleanMode) || "selectroom".equals(cleanMode)
                        || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode) || "alongwallclean".equals(cleanMode)) { //提示清洁的模式
                    doChargeStopWork();
                } else {
                    map.put("103", true);
                }
            } else {
                if ("tocharge".equals(workState) || "fullcharge".equals(workState) || "backtowashmop".equals(workState) || "chargring".equals(workState)) {
                    map.put("103", false);
                } else {
                    // From idle-like states the selection is cleared before docking.
                    setClickState(CLICK_NONE);
                    map.put("103", true);
                }
            }
            CommandUtils.pushCommand(this, mDevice, map);
        }
    }

    /**
     * After confirmation, the waiting dialog covers three commands in sequence: save-map state
     * "apply", then dp 101 false, and once that succeeds dp 103 true. Any failure hides the dialog
     * and stops the chain.
     */
    private void doChargeStopWork() {
        new HintDialog(this, getString(R.string.laser_tips_2), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String data) {
                showDialog();
                MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                    @Override
                    public void onSuccess() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("101", false);
                        CommandUtils.pushCommand(MachineLaserActivity.this, DeviceManager.getInstance().getDevice(), map, new CommandListener() {
                            @Override
                            public void onFail(String msg) {
                                hideDialog();
                            }

                            @Override
                            public void onSuccess() {
                                hideDialog();
                                // The same map is cleared and reused for the docking command; in
                                // backtowashmop only the stop is sent.
                                map.clear();
                                if (!"backtowashmop".equals(workState)) {
                                    map.put("103", true);
                                    CommandUtils.pushCommand(MachineLaserActivity.this, DeviceManager.getInstance().getDevice(), map);
                                }
                                mMapView.setSpotCleanFlag(false);
                                setClickState(CLICK_NONE);
                            }
                        });
                    }

                    @Override
                    public void onFail(String msg) {
                        hideDialog();
                    }
                });
            }

            @Override
            public void cancel() {

            }
        }).show();
    }

    /**
     * Single place that sets the selection flags, the map view's room and spot flags and the three
     * mode buttons' look. Every branch except the default highlights at most one button, and the
     * default resets all of them.
     */
    public void setClickState(int state) {
        switch (state) {
            // Spot selection: removes zones and hides add-area, but leaves the spot flag to the
            // caller, which sets it in clickRefer.
            case CLICK_SPOT:
                isClickSpot = true;
                isCheckSetArea = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.white));
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);

                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom4");
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            // Area selection shows the add-area button and keeps existing zone views, unlike spot
            // and room selection.
            case CLICK_AREA:
                isCheckSetArea = true;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.white));
                mTvAreaClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mLayAddArea.setVisibility(View.VISIBLE);
                mMapView.setSpotCleanFlag(false);

                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom6");
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
                break;

            // Room selection turns on room checking in the map view and removes zones; the room
            // edit and custom buttons keep whatever visibility they had.
            case CLICK_ROOM_CLEAN:
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = true;
                mMapView.setIsCheckedRoom(true);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);

                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.white));
                mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            // A running room clean is highlighted without setting isCheckRoom, so doClean will not
            // treat it as a pending room choice.
            case WORK_ROOM_CLEAN:
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);

                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.white));
                mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom7");
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            // Running spot and area tasks are highlighted without selection flags and without
            // removing zone views.
            case WORK_SPOT:
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.white));
                mTvSpotClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom3");
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            case WORK_AREA:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.white));
                mTvAreaClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom5");
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            default:
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = false;
                // The reset keeps room checking on in the map view only when a custom pattern is
                // active.
                mMapView.setIsCheckedRoom(mMapView.isCustomPattern());
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);

                mMapView.removeAllZoneCleanView();
                mMapView.setSpotCleanFlag(false);
                mTvRoomCleaning.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom8");
                break;
        }
    }

    /**
     * A second tap clears spot mode. Otherwise map or tips visibility is set from map height, the
     * selection is reset, and DesignCleaningDialog offers either marking a spot on the map
     * (clickRefer) or cleaning the current spot (clickDesign).
     */
    private void doDesignCleaning() {
        if (isClickSpot) {
            setClickState(5);
        } else {
            if (mapBean != null) {
                if (mapBean.data != null) {
                    if (mapBean.data.height > 1) {
                        mLayMapTips.setVisibility(View.GONE);
                        mMapView.setVisibility(View.VISIBLE);
                    } else {
                        mLayMapTips.setVisibility(View.VISIBLE);
                        mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                        mMapView.setVisibility(View.GONE);
                    }
                } else {
                    mLayMapTips.setVisibility(View.VISIBLE);
                    mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                    mMapView.setVisibility(View.GONE);
                }

            } else {
                mLayMapTips.setVisibility(View.VISIBLE);
                mTvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                mMapView.setVisibility(View.GONE);
            }
            setClickState(CLICK_NONE);
            Map<String, Object> map = new HashMap<>();
            // Converts 160 view units into map units: 160 / multiple * resolution, because x_min
            // is added and subtracted again; with multiple 2 and resolution 0.05 that is 4.0, and
            // with no map it is 0.
            float diffX = mMapView.getMapData() != null ? (float) (160.0F / mMapView.getMultiple()
                    * mMapView.getMapData().data.resolution + mMapView.getMapData().data.x_min)
                    - (float) mMapView.getMapData().data.x_min : 0;
            new DesignCleaningDialog(MachineLaserActivity.this, Math.abs(diffX), getString(R.string.laser_designing_tips_2), new DesignCleaningDialog.OnClickListener() {
                @Override
                public void clickRefer() {
                    // Choosing a spot on the map is refused while a task runs, yet spot mode is
                    // still highlighted.
                    if (isEndTheCurrentTask(workState)) {
                        setTips();
                    } else {
                        mMapView.setSpotCleanFlag(true);
                    }
                    setClickState(CLICK_SPOT);


                    mMapView.removeAllZoneCleanView();
                }

                @Override
                public void clickDesign() {
                    mMapView.setSpotCleanFlag(false);
                    // If the device is already in curpointing the switch-off command is sent;
                    // otherwise dp 104 is set to curpointing.
                    if ("curpointing".equals(workState)) {
                        CommandUtils.pushCleanSwtichOff(MachineLaserActivity.this, mDevice);
                    } else {
                        map.put("104", "curpointing");
                        CommandUtils.pushCommand(MachineLaserActivity.this, mDevice, map);
                    }
                    setClickState(CLICK_SPOT);
                    mMapView.removeAllZoneCleanView();
                }
            }).show();
        }

    }

    /**
     * true removes a zone view; false adds one unless more than 15 views are already on the map.
     */
    public void changeZoneImage(boolean isAdd) {
        if (isAdd) {
            mMapView.remoreZoneView();
        } else {
            if (mMapView.getAllViewCount() > 15) {
                showOneToast(getResources().getString(R.string.laser_forbid_count_max));
                return;
            }
            mMapView.addZoneView();
        }
    }

    /**
     * The clean button toggles: pause resumes (dp 102 false, or dp 135 true when findChargeMode is
     * dustcenter), active states pause (dp 102 true), and dustCenter sends dp 103 false. A fault
     * during a cleaning mode resumes like pause; every other state starts a new task from the
     * current selection.
     */
    private void doClean() {
        Map<String, Object> map = new HashMap<>();
        if ("pause".equals(workState)) {
            if (findChargeMode != null) {
                if ("dustcenter".equals(findChargeMode)) {
                    map.put("135", true);
                } else {
                    map.put("102", false);
                }
            } else {
                map.put("102", false);
            }

            CommandUtils.pushCommand(this, mDevice, map);
        } else if ("sweep".equals(workState) || "pointing".equals(workState) || "areaing".equals(workState) || "totaling".equals(workState)
                || "selectroom".equals(workState) || "mop".equals(workState) || "curpointing".equals(workState)) {
            map.put("102", true);
            CommandUtils.pushCommand(this, mDevice, map);
        } else {
            if ("dustCenter".equals(workState)) {
                map.put("103", false);
                CommandUtils.pushCommand(this, mDevice, map);
            } else {
                if ("fault".equals(workState) && ("smart".equals(cleanMode) || "pose".equals(cleanMode) || "zone".equals(cleanMode) || "curpointing".equals(cleanMode) || "selectroom".equals(cleanMode)
                        || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode) || "alongwallclean".equals(cleanMode))) {
                    if (findChargeMode != null) {
                        if ("dustcenter".equals(findChargeMode)) {
                            map.put("135", true);
                        } else {
                            map.put("102", false);
                        }
                    } else {
                        map.put("102", false);
                    }

                    CommandUtils.pushCommand(this, mDevice, map);
                } else {
                    // Zone positions are read before the zone views are removed from the map.
                    List<ZoneCleanBean> list = mMapView.getZoneViewPosition();
                    Log.i("pathBean", "清空startPos1");
                    mMapView.removeAllZoneCleanView();
                    // Area task: forbid zones come first and the user zones follow in one list;
                    // for example 2 forbid plus 3 zones make 5 entries in Cmd21003, bundled with
                    // Cmd21023 and Cmd21005 into a MultCmd whose hex JSON goes in dp 127.
                    if (isCheckSetArea) {

                        mMapView.cleanMapZoneData();
                        // No zones drawn means a prompt asking to add one, and nothing is sent.
                        if (list == null || list.size() == 0) {
                            new OKDialog(this, getString(R.string.laser_add_zone)).show();
                        } else {
                            ArrayList lists = new ArrayList<>();
                            List forbidList = mMapView.getForbidViewPosition();
                            for (int i = 0; i < forbidList.size(); i++) {
                                lists.add(forbidList.get(i));
                            }
                            for (int i = 0; i < list.size(); i++) {
                                lists.add(list.get(i));
                            }
                            Cmd21003 cmd21003 = new Cmd21003(mMapView.getMapData().data.mapId, lists);
                            Cmd21023 cmd21023 = new Cmd21023(mMapView.getMapData().data.mapId);
                            Cmd21005 cmd21005 = new Cmd21005();
                            MultCmd multCmd = new MultCmd(cmd21003, cmd21023, cmd21005);
                            map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(multCmd)));

                            LogUtil.e("huaqujson", JSONObject.toJSONString(multCmd));
                            CommandUtils.pushCommand(this, mDevice, map);
                            mMapView.setSpotCleanFlag(false);
                        }

                    } else {
                        // Spot task: the spot is added after the forbid zones, with mode "point";
                        // name is set after adding, which still applies because the list holds the
                        // same object.
                        if (isClickSpot) {
                            if (mMapView.getSpotViewPosition() == null) {
                                new OKDialog(this, getString(R.string.laser_add_spot)).show();
                            } else {
                                ArrayList lists = new ArrayList<>();
                                List forbidList = mMapView.getForbidViewPosition();
                                for (int i = 0; i < forbidList.size(); i++) {
                                    lists.add(forbidList.get(i));
                                }
                                ZoneCleanBean zoneCleanBean = mMapView.getSpotViewPosition();
                                zoneCleanBean.mode = "point";
                                lists.add(zoneCleanBean);
                                zoneCleanBean.name = "";
                                Cmd21003 cmd21003 = new Cmd21003(mMapView.getMapData().data.mapId, lists);
                                Cmd21023 cmd21023 = new Cmd21023(mMapView.getMapData().data.mapId);
                                Cmd21005 cmd21005 = new Cmd21005();
                                MultCmd multCmd = new MultCmd(cmd21003, cmd21023, cmd21005);
                                map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(multCmd)));
                                CommandUtils.pushCommand(this, mDevice, map);
                                mMapView.setSpotCleanFlag(false);
                            }

                        } else {
                            // Room task: with no room picked, an auto-split map asks for a choice,
                            // while an unsplit map starts a smart clean (dp 104) unless faulted;
                            // the early return skips the room command.
                            if (isCheckRoom && roomBean != null) {
                                if (mMapView.getSelectList().size() == 0) {
                                    if (mMapView.isAutoSplit()) {
                                        new OKDialog(this, getString(R.string.laser_please_choose_room_clean)).show();
                                    } else {
                                        if (!"fault".equals(workState)) {
                                            mMapView.setVisibility(View.VISIBLE);
                                            mLayMapTips.setVisibility(View.GONE);
                                            map.put("104", "smart");
                                            CommandUtils.pushCommand(this, mDevice, map);
                                            mMapView.setSpotCleanFlag(false);
                                        }
                                    }
                                    return;
                                } else {
                                    for (Integer sb : mMapView.getSelectList()) {
                                        LogUtil.e("Cmd21023", sb + "");
                                    }
                                }
                                // Picked rooms go into Cmd21023 for the current map; its first
                                // cleanId entry is then overwritten with -3 before sending with
                                // Cmd21005.
                                Cmd21023 cmd21023 = new Cmd21023(mMapView.getMapData().data.mapId, mMapView.getSelectList());
                                cmd21023.data.cleanId[0] = -3;

                                MultCmd multCmd = new MultCmd(cmd21023, new Cmd21005());
                                LogUtil.e("Cmd21023", JSONObject.toJSONString(multCmd));
                                map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(multCmd)));
                                CommandUtils.pushCommand(this, mDevice, map);
                            } else {
                                // With no selection active the default is a smart clean through dp
                                // 104.
                                map.put("104", "smart");
                                CommandUtils.pushCommand(this, mDevice, map);
                                mMapView.setSpotCleanFlag(false);
                            }
                        }
                    }
                }

            }

        }

    }

    /**
     * Offers to end the running task: confirm saves the map state "apply", then sends dp 101
     * false, and clears the selection once that succeeds; a failed stop shows its message as a
     * toast.
     */
    public void setTips() {
        if (hintDialog == null) {
            hintDialog = new HintDialog(MachineLaserActivity.this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
                @Override
                public void confirm(String data) {
                    MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                        @Override
                        public void onSuccess() {
                            Map<String, Object> map = new HashMap<>();
                            map.put("101", false);
                            CommandUtils.pushCommand(MachineLaserActivity.this, mDevice, map, new CommandListener() {
                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.show(msg);
                                }

                                @Override
                                public void onSuccess() {
                                    setClickState(CLICK_NONE);
                                }
                            });
                        }
                    });
                }

            }); //显示提示是否暂停当前的功能模式
        }
        hintDialog.show();
    }

    /**
     * Nulls the fields after cancelling so a later start does not cancel a dead task again.
     */
    public void stopPathTimer() {
        if (pathTimerTask != null) {
            pathTimerTask.cancel();
            pathTimerTask = null;
        }
        if (pathTimer != null) {
            pathTimer.cancel();
            pathTimer = null;
        }
    }

    /**
     * seconds stays 0 afterwards, so any later startHeathTimer would send heartbeat_t 0.
     */
    public void stopHeathTimer() {
        seconds = 0;
        if (heathTimerTask != null) {
            heathTimerTask.cancel();
            heathTimerTask = null;
        }
        if (heathTimer != null) {
            heathTimer.cancel();
            heathTimer = null;
        }
    }

    @Override
    public void Confirm() {
        EventBus.getDefault().post(new RefreshBean());
        finishActivity();
    }

    /**
     * True when a task is in progress or paused, or when a fault interrupted a cleaning mode; it
     * reads the static cleanMode. "fault" with cleanMode "smart" gives true, with "backcharge"
     * false; "idle" or null gives false.
     */
    public static boolean isEndTheCurrentTask(String state) {
        return "basestationworking".equals(state) || "backtowashmop".equals(state) || "pointing".equals(state) || "areaing".equals(state) || "totaling".equals(state) || "selectroom".equals(state) || "sweep".equals(state) ||
                "mop".equals(state) || "curpointing".equals(state) || "tocharge".equals(state) || "remotectl".equals(state) || "pause".equals(state) || "dustCenter".equals(state) || ("fault".equals(state) && ("smart".equals(cleanMode)
                || "pose".equals(cleanMode) || "zone".equals(cleanMode) || "curpointing".equals(cleanMode) || "selectroom".equals(cleanMode) || "depthtotal".equals(cleanMode)
                || "onlyalongwall".equals(cleanMode) || "alongwallclean".equals(cleanMode)));
    }

    /**
     * Applies the button state first, then the text; while the device is building its map, that
     * message replaces the work state text.
     */
    private void setButtonVisibleOrGone(int click, String workState) {
        setClickState(click);
        if (isBuiltFigure) {
            mTvState.setText(getResources().getString(R.string.built_in_the_figure));
        } else {
            mTvState.setText(workState);
        }
    }

    /**
     * Takes hex, keeps the decoded text in roomData, and routes by content: text with
     * autoAreaValue becomes the RoomBean drawn on the map, anything else is a RoomMessageBean.
     * Parse errors are swallowed, but roomData is already updated.
     */
    private void parseRoomData(String data) {
        try {
            roomData = HexTools.hexStringToString(data);
            LogUtil.e("strDatahha", roomData);
            if (!roomData.contains("autoAreaValue")) {
                setRoomMessage(gson.fromJson(roomData, RoomMessageBean.class));
            } else {
                roomBean = gson.fromJson(roomData, RoomBean.class);

                mMapView.setRoomData(roomBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the waiting dialog up for 3000 ms more after the save succeeds, posting through
     * tvClean's handler.
     */
    @Override
    public void onSaveMapSuccess() {
        tvClean.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideDialog();
            }
        },3000);
    }

    /**
     * Only the entry at index 1 of the OTA list is checked; an upgradeStatus of 1 or 2 opens the
     * update dialog. A list with fewer than two entries shows nothing, and failure shows the SDK's
     * error as a toast.
     */
    private void getUpdateVersion() {
        iTuyaOta = ThingHomeSdk.newOTAInstance(devId);
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                for (int i = 0; i < list.size(); i++) {
                    if (i == 1) {
                        UpgradeInfoBean bean = list.get(i);
                        if (bean.getUpgradeStatus() == 1 || bean.getUpgradeStatus() == 2) {
                            otaUpdataDialog = new OtaUpdataDialog(MachineLaserActivity.this, getString(R.string.New_version_available_update_now), devId, bean, 0, new OtaUpdataDialog.OnSelectListener() {
                                @Override
                                public void confirm(String data) {
                                }
                            });
                            otaUpdataDialog.show();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String code, String error) {
                showOneToast(error);
            }
        });
    }

    /**
     * Updates in fixed order: dock and clean button texts, then status text, map view state,
     * take-mop check, and mode texts. Active states, including tocharge, (re)start path polling,
     * and all others stop it. A null status throws at the string switch in setCleanValue.
     */
    public void setWorkStatus(String cleanStatus) {
        Log.i("CleanStatusBean", "工作状态来了：" + cleanStatus);
        setCleanValue(cleanStatus);
        setWorkState(cleanStatus);
        mMapView.setWorkState(cleanStatus);
        if (isShowTakeMop) {
            mPresenter.showTakeMopDialog(cleanStatus);
        }
        setDepthAndWallClean(cleanMode, workState);

        switch (cleanStatus) {
            case "tocharge":
            case "totaling":
            case "areaing":
            case "mop":
            case "sweep":
            case "pointing":
            case "selectroom":
            case "curpointing":
                startPathTimer();
                break;
            default:
                stopPathTimer();
        }

    }

    /**
     * Stores the mode, passes it to the map view, and refreshes the mode and fault texts with the
     * current workState.
     */
    public void setCleanMode(String status) {
        Log.i("Jim255", "CleanStatusBean:" + status);
        cleanMode = status;
        mMapView.setCleanMode(status);
        setDepthAndWallClean(cleanMode, workState);
        setFaultState(workState, cleanMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWorkState(WorkStatusBean event) {
        setWorkStatus(event.getWorkStatus());
    }

    // 基站工作中优先显示基站状态，否则按机器工作状态刷新界面
    private void setWorkState(String workState) {
        MachineLaserActivity.workState = workState;
        if ("airing".equals(baseStationState) || "washing".equals(baseStationState) || "dusting".equals(baseStationState)) {
            Log.e("BaseStationStateBean", baseStationState);
            switch (baseStationState) {
                case "airing":
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.airing));
                    break;
                case "washing":
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.washing));
                    break;
                case "dusting":
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.dusting));
                    break;
            }
            return;
        }
        // Unknown states leave the UI untouched; totaling and fault get their text only from
        // setDepthAndWallClean and setFaultState.
        switch (workState) {
            case "selectroom":
                setSelectRoomWorkState();
                setDepthAndWallClean(cleanMode, workState);
                break;
            case "tocharge":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.recharging));
                break;
            case "totaling":
                setDepthAndWallClean(cleanMode, workState);
                break;
            case "areaing":
                // The wording follows mop and fan: no mop and fan not mop gives the plain text,
                // mop installed gives sweep-and-mop, mop installed with fan mop gives mop-only;
                // the remaining case falls back to the plain text.
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_sweep_in_drag));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_mop));
                } else {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
                }
                setDepthAndWallClean(cleanMode, workState);
                break;
            case "fullcharge":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.fullcharge));
                break;
            case "basestationworking":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.washing));
                break;
            case "mop":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_mop_cleaning));
                break;
            case "idle":
                // Idle does not reset the buttons while a room selection is open, so the user's
                // pending choice survives.
                if (!isCheckRoom) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.idle));
                }
                break;
            case "fault":
                setDepthAndWallClean(cleanMode, workState);
                setFaultState(workState, cleanMode);
                break;
            case "pause":
                // A pause keeps the interrupted task highlighted; the selectroom case rebuilds
                // room selection by hand and also hides the room edit and custom buttons.
                if ("curpointing".equals(cleanMode) || "pose".equals(cleanMode)) {
                    setClickState(WORK_SPOT);
                } else if ("zone".equals(cleanMode)) {
                    setClickState(WORK_AREA);
                } else if ("selectroom".equals(cleanMode)) {
                    isCheckSetArea = false;
                    isClickSpot = false;
                    isCheckRoom = true;
                    mMapView.setIsCheckedRoom(true);
                    mTvSpotClean.setBackground(null);
                    mTvAreaClean.setBackground(null);
                    mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
                    mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
                    mLayAddArea.setVisibility(View.GONE);
                    mMapView.removeAllZoneCleanView();
                    mTvRoomCleaning.setTextColor(getResources().getColor(R.color.white));
                    mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                    mLayoutRoomEdit.setVisibility(View.GONE);
                    mLayCustom.setVisibility(View.GONE);
                    LogUtil.e("LayCustom", "LayCustom1");
                } else {
                    LogUtil.e("LayCustom", "LayCustom20");
                    setClickState(CLICK_NONE);
                }
                setDepthAndWallClean(cleanMode, workState);
                mTvState.setText(getResources().getString(R.string.laser_pause));
                break;
            case "sweep":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_cleaning));
                break;
            case "pointing":
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_sweep_in_drag));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_mop));
                } else {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
                }
                setDepthAndWallClean(cleanMode, workState);
                break;
            // dustCenter shows the pause look on the clean button, since doClean treats that tap
            // as a stop.
            case "dustCenter":
                mTvState.setText(getString(R.string.laser_dust_center_tips));
                tvClean.setText(getResources().getString(R.string.laser_pause));
                tvClean.setTextColor(Color.parseColor("#D95656"));
                ivClean.setImageResource(R.mipmap.ic_machine_suspend);
                layClean.setBackgroundResource(R.drawable.shape_pause_clear);
                break;
            case "remotectl":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.remotectl));
                break;
            case "curpointing":
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_sweep_in_drag));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_mop));
                } else {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
                }
                break;
            case "chargring":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.charging));
                break;
            case "backtowashmop":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.back_to_wash_mop));
                break;
            case "dormant":
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.dormant));
                break;
        }
    }

    /**
     * Forwards the reported mode to setCleanMode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanMode(CleanStatusBean event) {
        setCleanMode(event.getCleanStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getConsumable(ConsumableBean consumableBean) {
        LogUtil.e("ConsumableBean", "进来了");
        // Consumable warnings are passed on only while this screen is resumed.
        if (isShowConsumable) {
            mPresenter.showMaterialUsedUpDialog(consumableBean);
        }
    }

    /**
     * Reruns the whole status update with the stored workState so the text switches to or from the
     * map-building message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBuiltFigureBean(BuiltFigureBean event) {
        Log.i("BuiltFigureBean", "工作状态来了：" + event.isBuiltFigure());
        isBuiltFigure = event.isBuiltFigure();
        setWorkStatus(workState);
    }

    /**
     * The first switch sets the dock label; the second sets the clean button to pause in active
     * states and to start elsewhere. For pause it shows continue, except when cleanMode is "null"
     * (left unchanged) or "backcharge", which falls through into the fault label and also leaves
     * the button as it was.
     */
    public void setCleanValue(String status) {
        switch (status) {
            case "tocharge":
            case "backtowashmop":
                mTvDock.setText(getResources().getString(R.string.laser_charging));
                break;
            case "chargring":
                mTvDock.setText(getResources().getString(R.string.laser_charing));
                break;
            default:
                mTvDock.setText(getResources().getString(R.string.charger_back));
        }
        switch (status) {
            case "selectroom":
            case "totaling":
            case "areaing":
            case "mop":
            case "sweep":
            case "pointing":
            case "curpointing":
                tvClean.setText(getResources().getString(R.string.laser_pause));
                tvClean.setTextColor(Color.parseColor("#D95656"));
                ivClean.setImageResource(R.mipmap.ic_machine_suspend);
                layClean.setBackgroundResource(R.drawable.shape_pause_clear);
                break;
            case "pause":
                if (!"backcharge".equals(cleanMode)) {
                    if (!"null".equals(cleanMode)) {
                        tvClean.setText(getResources().getString(R.string.laser_continue_clean));
                        tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                        ivClean.setImageResource(R.mipmap.ic_machine_start);
                        layClean.setBackgroundResource(R.drawable.shape_start_clear);
                    }
                    break;
                }
            case "fault":
                break;
            default:
                tvClean.setText(getResources().getString(R.string.laser_clean));
                tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                ivClean.setImageResource(R.mipmap.ic_machine_start);
                layClean.setBackgroundResource(R.drawable.shape_start_clear);
        }
    }

    /**
     * Shows continue unless cleanMode is backcharge or chargego, in which case it shows the plain
     * clean label with a different text color.
     */
    public void setFaultCleanValue() {
        if (!"backcharge".equals(cleanMode) && !"chargego".equals(cleanMode) && !"backcharge".equals(cleanMode)) {
            tvClean.setText(getResources().getString(R.string.laser_continue_clean));
            tvClean.setTextColor(getResources().getColor(R.color.color_theme));
            ivClean.setBackgroundResource(R.drawable.clean_pause);
        } else {
            tvClean.setText(getResources().getString(R.string.laser_clean));
            ivClean.setBackgroundResource(R.drawable.clean_pause);
            tvClean.setTextColor(getResources().getColor(R.color.color_2C3335));
        }
    }

    /**
     * Shows the custom-pattern layer in every mode except zone, pose and curpointing. It then
     * picks the status text from the mode: depth and along-wall modes cover every state, while
     * smart, selectroom, zone, curpointing and pose act only in their own working state,
     * dustCenter or pause. The last branch covers totaling under any other mode.
     */
    private void setDepthAndWallClean(String cleanMode, String workState) { //模式  工作状态
        Log.e("nnnnnnnn", cleanMode + "," + isMopInstall + "," + fanStatus + "," + workState);
        if (!"zone".equals(cleanMode) && !"pose".equals(cleanMode) && !"curpointing".equals(cleanMode)) {
            mMapView.setShowCustomPattern(true);
        } else {
            mMapView.setShowCustomPattern(false);
        }
        if ("depthtotal".equals(cleanMode)) { //深度清洁
            if ("fault".equals(workState)) {
                mTvState.setText(getString(R.string.laser_fault));
            } else if ("pause".equals(workState)) {
                mTvState.setText(getString(R.string.laser_pause));
            } else if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_dust_center_tips));
            } else if ("idle".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.idle));
            } else {
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_clean));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_sweep_clean));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_mop_clean));
                } else {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_depth_clean));
                }

            }

        } else if ("onlyalongwall".equals(cleanMode) || "alongwallclean".equals(cleanMode)) { //沿墙清洁模式
            if ("fault".equals(workState)) {
                mTvState.setText(getString(R.string.laser_fault));
            } else if ("pause".equals(workState)) {
                mTvState.setText(getString(R.string.laser_pause));
            } else if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_dust_center_tips));
            } else if ("idle".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.idle));
            } else {
                // In this branch, no mop with fan mop matches none of the three tests, so the text
                // is left as it was.
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_wall_clean));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_wall_sweep_clean));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_wall_mop_clean));
                }
            }

        } else if ("smart".equals(cleanMode) && ("dustCenter".equals(workState) || "totaling".equals(workState) || "pause".equals(workState))) {
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_dust_center_tips));
            } else {
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_sweep_in_drag));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_mop));
                } else {
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
                }

                // In pause the mode text set just before is replaced by the pause text, while the
                // mode button stays highlighted.
                if ("pause".equals(workState)) {
                    mTvState.setText(getString(R.string.laser_pause));
                }
            }
        } else if ("selectroom".equals(cleanMode) && ("dustCenter".equals(workState) || "selectroom".equals(workState) || "pause".equals(workState))) {
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_dust_center_tips));
            } else {
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_clean));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_sweep_clean));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_mop_clean));
                } else {
                    setButtonVisibleOrGone(WORK_ROOM_CLEAN, getResources().getString(R.string.laser_room_clean));
                }
                if ("pause".equals(workState)) {
                    mTvState.setText(getString(R.string.laser_pause));
                }
            }
        } else if ("zone".equals(cleanMode) && ("dustCenter".equals(workState) || "areaing".equals(workState) || "pause".equals(workState))) {
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_dust_center_tips));
            } else {
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_sweep_in_drag));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_mop));
                } else {
                    setButtonVisibleOrGone(WORK_AREA, getResources().getString(R.string.laser_area_cleaning));
                }
                if ("pause".equals(workState)) {
                    mTvState.setText(getString(R.string.laser_pause));
                }
            }

        } else if ("curpointing".equals(cleanMode) && ("dustCenter".equals(workState) || "curpointing".equals(workState) || "pause".equals(workState))) {
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_dust_center_tips));
            } else {
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_sweep_in_drag));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_mop));
                } else {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_spot_cleaning));
                }
                if ("pause".equals(workState)) {
                    mTvState.setText(getString(R.string.laser_pause));
                }
            }

        } else if ("pose".equals(cleanMode) && ("dustCenter".equals(workState) || "pointing".equals(workState) || "pause".equals(workState))) {
            if ("dustCenter".equals(workState)) {
                setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_dust_center_tips));
            } else {
                if (!isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
                } else if (isMopInstall && !"mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_sweep_in_drag));
                } else if (isMopInstall && "mop".equals(fanStatus)) {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_mop));
                } else {
                    setButtonVisibleOrGone(WORK_SPOT, getResources().getString(R.string.laser_pose_cleaning));
                }
                if ("pause".equals(workState)) {
                    mTvState.setText(getString(R.string.laser_pause));
                }
            }
        } else if ("totaling".equals(workState)) {
            if (!isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
            } else if (isMopInstall && !"mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_sweep_in_drag));
            } else if (isMopInstall && "mop".equals(fanStatus)) {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_mop));
            } else {
                setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.laser_total_cleaning));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean electricityBean) {
        electricity = electricityBean.getElectricity();
        mTvBattery.setText(electricity + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanArea(CleanArea cleanArea) {
        mTvArea.setText(String.valueOf(cleanArea.getArea()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanTime cleanTime) {
        // Seconds to whole minutes by integer division: 125 shows 2.
        int time = cleanTime.getTime() / 60;
        mTvCleanTime.setText(time + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSaveMapStateEvent(SaveMapState event) {
        // Only the "new" state opens the save-new-map dialog; the flag lets the initial map load
        // open it once more.
        if ("new".equals(event.getState())) {
            isShowSaveMap = true;
            mPresenter.getiMachineLaserState().showSaveNewMapDialog();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaultEvent(FaultEvent faultEvent) {
        // Repeats of the current code are dropped; the sequence 5, 5, 7, 5 shows three dialogs.
        if (errorType == faultEvent.getFault()) {
            return;
        } else {
            errorType = faultEvent.getFault();
        }
        setFault(faultEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBaseStationErrorBean(BaseStationErrorBean baseStationErrorBean) {
        // Same dedupe for base station codes, kept apart from device faults.
        if (baseStationError == baseStationErrorBean.getCode()) {
            return;
        }
        baseStationError = baseStationErrorBean.getCode();
        setBaseStationError(baseStationError);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageBean(MessageBean messageBean) {
        Log.e("MessageBean", messageBean.getMessage() + "");
        // The first message after entry is only recorded; later ones go through setMessage, whose
        // own dedupe then skips a repeat of that first value.
        if (isFromDevice) {
            Constant.messageValue = messageBean.getMessage();
            isFromDevice = false;
        } else {
            setMessage(messageBean);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCloseDisturbBean(CloseDisturbBean closeDisturbBean) {
        // Dismisses the fault dialog only while it shows message 4, and resets the dedupe so
        // message 4 can appear again.
        if (Constant.messageValue == 4 && faultDialog != null && faultDialog.isShowing()) {
            Constant.messageValue = -1;
            faultDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFanStatusBean(FanStatusBean event) {
        // Only type 0 reports change fanStatus and redraw the status; every report refreshes the
        // mode text.
        if (event.getType() == 0) {
            fanStatus = event.getFanStatus();
            setIsSuctionButtonClicked();
            setWorkState(workState);
        }
        setDepthAndWallClean(cleanMode, workState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBaseStationStateBean(BaseStationStateBean event) {
        LogUtil.e("BaseStationStateBean", event.getState() + "基站状态");
        // A base station change can override or release the status text, so both the work state
        // and the mode are reapplied.
        baseStationState = event.getState();
        setWorkState(workState);
        setCleanMode(cleanMode);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean event) {
        LogUtil.e("MopInstalled", event.isInstalled() + "首页");
        // Mop presence changes the wording, so the status is redrawn with the new value.
        isMopInstall = event.isInstalled();
        setIsSuctionButtonClicked();
        setWorkState(workState);
        showWash();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRawBean(RawBean event) {
        // Clears room picks before new room data is parsed, so ids from older data are not kept.
        mMapView.clearSelectList();
        parseRoomData(event.getData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDepthCleanEvent(DepthCleanSwtichBean event) {
        depthStatus = (Boolean) event.getStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWallCleanEvent(WallCleanSwtichBean event) {
        wallCleanStatus = (Boolean) event.getStatus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        onActivityDestroy();
    }

    /**
     * Unregisters from EventBus, closes the live byte channel, and stops both timers so nothing
     * calls back into a destroyed screen.
     */
    private void onActivityDestroy() {
        EventBus.getDefault().unregister(this);
        ThingHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
        stopPathTimer();
        stopHeathTimer();
    }

    /**
     * Asks for room details by placing the hex of Cmd21004's JSON in dp 127; replies come back as
     * RawBean events.
     */
    private void requestRoomValue() {
        LogUtil.e("strDatahha", "请求房间信息了");
        Map<String, Object> map = new HashMap();
        Cmd21004 cmd21004 = new Cmd21004();
        map.put("127", HexTools.str2HexStr(JSONObject.toJSONString(cmd21004)));
        CommandUtils.pushCommand(this, mDevice, map);
    }

    private void setRoomMessage(RoomMessageBean roomMessageBean) {
        int type = roomMessageBean.getInfoType();
        // Only infoType 21003 with message "ok" triggers a new room request; 21030 and other types
        // are ignored.
        switch (type) {
            case 21030:
                break;
            case 21003:
                if (roomMessageBean.getMessage().equals("ok")) {
                    requestRoomValue();
                }
                break;
        }
    }

    private void setBaseStationError(int err) {
        // MapUtils.getFault turns the raw code into an index; 1 to 16 each open the base station
        // dialog with their own text, and any other index shows nothing.
        switch (MapUtils.getFault(err)) {
            case 1:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_1));
                break;
            case 2:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_2));
                break;
            case 3:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_3));
                break;
            case 4:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_4));
                break;
            case 5:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_5));
                break;
            case 6:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_6));
                break;
            case 7:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_7));
                break;
            case 8:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_8));
                break;
            case 9:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_9));
                break;
            case 10:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_10));
                break;
            case 11:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_11));
                break;
            case 12:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_12));
                break;
            case 13:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_13));
                break;
            case 14:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_14));
                break;
            case 15:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_15));
                break;
            case 16:
                setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_16));
                break;
            default:
                break;
        }
    }

    private void setFault(FaultEvent faultEvent) {
        // Indexes 1 to 30 each choose a fault text; 17 opens DustDialog instead, 22, 23 and 30
        // choose their text by whether the pid is in W0200List, and 26 chooses by comparing the
        // device id with one fixed string.
        switch (MapUtils.getFault(faultEvent.getFault())) {
            case 1:
                setFaultDialog(getString(R.string.laser_Low_battery_start_rechargin));
                break;

            case 2:
                setFaultDialog(getString(R.string.laser_Low_battery_shut_down));
                break;

            case 3:
                setFaultDialog(getString(R.string.laser_Abnormal_driving_wheel));
                break;

            case 4:
                setFaultDialog(getString(R.string.laser_Do_not_meet_the_upgrade_conditions_please_charge));
                break;

            case 5:
                setFaultDialog(getString(R.string.laser_Abnormal_collision_sensor));
                break;


            case 6:
                setFaultDialog(getString(R.string.laser_The_designated_area_cannot_be_reached));
                break;

            case 7:
                setFaultDialog(getString(R.string.laser_Machine_tilt));
                break;


            case 8:
                setFaultDialog(getString(R.string.laser_Abnormal_radar_speed));
                break;


            case 9:
                setFaultDialog(getString(R.string.laser_Radar_cover_is_stuck));
                break;


            case 10:
                setFaultDialog(getString(R.string.laser_Radar_data_is_abnormal));
                break;


            case 11:
                setFaultDialog(getString(R.string.laser_Wall_inspection_sensor_is_dirty));
                break;


            case 12:
                setFaultDialog(getString(R.string.laser_Dirty_sensor_along_the_wall));
                break;


            case 13:
                setFaultDialog(getString(R.string.laser_Abnormal_middle_brush));
                break;


            case 14:
                setFaultDialog(getString(R.string.laser_Abnormal_side_brush));
                break;

            case 15:
                setFaultDialog(getString(R.string.laser_Fan_abnormal));
                break;


            case 16:
                setFaultDialog(getString(R.string.laser_The_dust_box_is_taken_out));
                break;

            case 17:
                DustDialog dustDialog = new DustDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dustDialog.show(transaction, "df");
                break;

            case 18:
                setFaultDialog(getString(R.string.laser_The_dust_box_does_not_work_when_it_is_take));
                break;

            case 19:
                setFaultDialog(getString(R.string.laser_The_dust_box_is_taken_out_when_the_dust_is_full));
                break;


            case 20:
                setFaultDialog(getString(R.string.laser_The_machine_is_trappe));
                break;


            case 21:
                setFaultDialog(getString(R.string.laser_Being_picked_up_at_work));
                break;


            case 22:
                if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
                    setFaultDialog(getString(R.string.laser_pull_out));
                } else {
                    setFaultDialog(getString(R.string.laser_The_water_tank_is_gone));
                }
                break;

            case 23:
                if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
                    setFaultDialog(getString(R.string.laser_motor_is_abnormal));
                } else {
                    setFaultDialog(getString(R.string.laser_If_the_amount_of_water_is_insufficient_please_add_water));
                }
                break;

            case 24:
                setFaultDialog(getString(R.string.laser_Please_move_out_of_the_restricted_area_and_start_again));
                break;


            case 25:
                setFaultDialog(getString(R.string.laser_Ask_the_owner_to_wipe_the_cliff_sensor_and_start_it_away_from_the_cliff));
                break;


            case 26:
                if ("cvoqmarpbllfcpnq".equals(DeviceManager.getInstance().getDB().getDevId())) {
                    setFaultDialog(getString(R.string.laser_question_2));
                } else {
                    setFaultDialog(getString(R.string.laser_Recharge_failed));
                }
                break;


            case 27:
                setFaultDialog(getString(R.string.laser_Charging_failed));
                break;

            case 28:
                setFaultDialog(getString(R.string.laser_Abnormal_main_wheel));
                break;


            case 29:
                setFaultDialog(getString(R.string.laser_Radar_anomaly));
                break;


            case 30:
                if (Constant.W0200List.contains(DeviceManager.getInstance().getCurrentPid())) {
                    setFaultDialog(getString(R.string.laser_unable_start_mopping_mode));
                } else {
                    setFaultDialog(getString(R.string.laser_Pump_abnormality));
                }
                break;

        }
    }


    /**
     * Reuses one dialog: a new text replaces the old one, and show is called only when it is not
     * already showing.
     */
    private void setFaultDialog(String value) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(this, value);
        } else {
            faultDialog.setValue(value);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }

    /**
     * Acts only in fault. A cleaning mode keeps its button highlighted and offers continue. Any
     * other non-"null" mode shows a plain clean button and the charger label, while the string
     * "null" resets everything through the default branch of setCleanModeFault.
     */
    private void setFaultState(String workState, String cleanMode) {
        if ("fault".equals(workState)) {
            mTvState.setText(getResources().getString(R.string.laser_fault));
            if (!"null".equals(cleanMode)) {
                if ("smart".equals(cleanMode) || "pose".equals(cleanMode) || "zone".equals(cleanMode) || "curpointing".equals(cleanMode) || "selectroom".equals(cleanMode)
                        || "depthtotal".equals(cleanMode) || "onlyalongwall".equals(cleanMode) || "alongwallclean".equals(cleanMode)) {
                    mTvState.setText(getResources().getString(R.string.laser_fault));
                    tvClean.setText(getResources().getString(R.string.laser_continue_clean));
                    tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                    ivClean.setImageResource(R.mipmap.ic_machine_start);
                    layClean.setBackgroundResource(R.drawable.shape_start_clear);
                    if ("pose".equals(cleanMode) || "curpointing".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_MODE_SPOT);
                    } else if ("zone".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_MODE_AREA);
                    } else if ("selectroom".equals(cleanMode)) {
                        setCleanModeFault(CLEAN_ROOM_CLEAN);
                    } else {
                        setCleanModeFault(CLEAN_MODE_AUTO);
                    }
                } else {
                    tvClean.setText(getResources().getString(R.string.laser_clean));
                    tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                    ivClean.setImageResource(R.mipmap.ic_machine_start);
                    layClean.setBackgroundResource(R.drawable.shape_start_clear);
                    mTvDock.setText(getResources().getString(R.string.charger_back));
                }
            } else {
                setCleanModeFault(CLEAN_MODE_NONE);
            }

        }
    }

    /**
     * Works like setClickState for a faulted task but uses the theme color for the selected text
     * and leaves the clean button to the caller, except the default branch, which resets it to
     * start.
     */
    public void setCleanModeFault(int state) {
        switch (state) {
            case CLEAN_MODE_SPOT:
                isClickSpot = true;
                isCheckSetArea = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvSpotClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom10");
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            case CLEAN_MODE_AREA:
                isCheckSetArea = true;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_theme));
                mTvAreaClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                mLayAddArea.setVisibility(View.GONE);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom11");
                break;

            case CLEAN_ROOM_CLEAN:
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = true;
                mMapView.setIsCheckedRoom(true);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
                mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
                mLayAddArea.setVisibility(View.GONE);

                mMapView.removeAllZoneCleanView();
                mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
                mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom12");
                break;
            case CLEAN_MODE_AUTO:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mMapView.setSpotCleanFlag(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom13");
                break;
            default:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                mMapView.setIsCheckedRoom(false);
                mTvSpotClean.setBackground(null);
                mTvAreaClean.setBackground(null);
                mLayAddArea.setVisibility(View.GONE);
                mMapView.removeAllZoneCleanView();
                mMapView.setSpotCleanFlag(false);
                mTvRoomCleaning.setBackground(null);
                mLayoutRoomEdit.setVisibility(View.GONE);
                mLayCustom.setVisibility(View.GONE);
                LogUtil.e("LayCustom", "LayCustom14");
                tvClean.setText(getResources().getString(R.string.laser_clean));
                tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                ivClean.setImageResource(R.mipmap.ic_machine_start);
                layClean.setBackgroundResource(R.drawable.shape_start_clear);

        }
    }

    /**
     * Stores each new code in Constant.messageValue and returns on a repeat; codes without a case
     * are still stored but show nothing. Message 1 also clears the mode selection.
     */
    private void setMessage(MessageBean messageBean) {
        int message = messageBean.getMessage();
        Log.e("MessageBean", message + "");
        if (Constant.messageValue == message) {
            return;
        } else {
            Constant.messageValue = message;
        }
        switch (message) {
            case 1:
                setClickState(5);
                setFaultDialog(getString(R.string.laser_message_1));
                break;
            case 2:
                setFaultDialog(getString(R.string.laser_message_2));
                break;
            case 4:
                setFaultDialog(getString(R.string.laser_message_4));
                break;
            case 6:
                setFaultDialog(getString(R.string.laser_message_6));
                break;
            case 9:
                setFaultDialog(getString(R.string.laser_message_9));
                break;
            case 11:
                setFaultDialog(getString(R.string.laser_message_11));
                break;
            case 12:
                setFaultDialog(getString(R.string.laser_message_12));
                break;
            case 14:
                setFaultDialog(getString(R.string.laser_message_14));
                break;
            case 15:
                setFaultDialog(getString(R.string.laser_message_15));
                break;
            case 17:
                setFaultDialog(getString(R.string.laser_message_17));
                break;
            case 18:
                setFaultDialog(getString(R.string.laser_message_18));
                break;
            case 19:
                setFaultDialog(getString(R.string.laser_message_19));
                break;
            case 20:
                setFaultDialog(getString(R.string.laser_message_20));
                break;
            case 21:
                setFaultDialog(getString(R.string.laser_message_21));
                break;
            case 22:
                setFaultDialog(getString(R.string.laser_message_22));
                break;
        }
    }

    /**
     * Same reuse pattern as setFaultDialog, applied to the separate base station dialog.
     */
    private void setBaseStationFaultDialog(String value) {
        if (baseStationFaultDialog == null) {
            baseStationFaultDialog = new FaultDialog(this, value);
        } else {
            baseStationFaultDialog.setValue(value);
        }
        if (!baseStationFaultDialog.isShowing()) {
            baseStationFaultDialog.show();
        }
    }

    /**
     * Static check on the shared workState: true only for chargring and fullcharge.
     */
    public static boolean isCharge() {
        return "chargring".equals(workState) || "fullcharge".equals(workState);
    }

    private void showWash() {
        if (!DeviceManager.getInstance().isDpNull("167")) {
            LogUtil.e("isMopInstall", isWash + "---" + isMopInstall);
            if (isMopInstall) {
                mLayWash.setVisibility(View.GONE);
            } else {
                mLayWash.setVisibility(View.GONE);
            }
        } else {
            mLayWash.setVisibility(View.GONE);
        }
    }

    @Override
    public void replaceMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        map.put("MapID", mapBean.data.mapId);
        startActivityForResult(ReplaceMapActivity.class, map, 2);
    }

    @Override
    public void showDialog() {
        showWaitingDialog("", true);
    }

    @Override
    public void hideDialog() {
        dismissWaitingDialog();
    }

    /**
     * Marks room mode as running, with isCheckRoom true but room checking off in the map view, and
     * chooses the room text by mop and fan the same way as the other status texts.
     */
    public void setSelectRoomWorkState() {
        if (!isMopInstall && !"mop".equals(fanStatus)) {
            mTvState.setText(getResources().getString(R.string.laser_room_clean));
        } else if (isMopInstall && !"mop".equals(fanStatus)) {
            mTvState.setText(getResources().getString(R.string.laser_room_sweep_clean));
        } else if (isMopInstall && "mop".equals(fanStatus)) {
            mTvState.setText(getResources().getString(R.string.laser_room_mop_clean));
        } else {
            mTvState.setText(getResources().getString(R.string.laser_room_clean));
        }


        isCheckSetArea = false;
        isClickSpot = false;
        isCheckRoom = true;
        mMapView.setIsCheckedRoom(false);
        mTvSpotClean.setBackground(null);
        mTvAreaClean.setBackground(null);
        mLayAddArea.setVisibility(View.GONE);

        mMapView.removeAllZoneCleanView();
        mTvRoomCleaning.setTextColor(getResources().getColor(R.color.color_theme));
        mTvRoomCleaning.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
        mLayoutRoomEdit.setVisibility(View.GONE);
        mLayCustom.setVisibility(View.GONE);
        LogUtil.e("LayCustom", "LayCustom9");
        mTvAreaClean.setTextColor(getResources().getColor(R.color.color_black_text));
        mTvSpotClean.setTextColor(getResources().getColor(R.color.color_black_text));
    }

    public void setIsSuctionButtonClicked() {

    }

    /**
     * Only going offline acts: it shows OfflineDialog and the no-network text. The catch keeps a
     * failed fragment commit, for example after the activity state is saved, from crashing the
     * listener.
     */
    private void setOnLineState(boolean isOnLine) {
        if (!isOnLine) {
            try {
                OfflineDialog dialog = new OfflineDialog();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction, "df");
                mTvState.setText(getString(R.string.no_network));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The visibility argument is not read; the result depends only on map height, and mapBean must
     * be non-null.
     */
    public void setMapViewAndTipsVisibility(int visibility) {
        if (mapBean.data.height > 1) {
            mLayMapTips.setVisibility(View.GONE);
            mMapView.setVisibility(View.VISIBLE);
            setClickState(CLICK_NONE);
        } else {
            mLayMapTips.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Re-enables the consumable and take-mop dialogs each time the screen returns to the
        // front.
        super.onResume();
        isShowConsumable = true;
        isShowTakeMop = true;
    }


}
