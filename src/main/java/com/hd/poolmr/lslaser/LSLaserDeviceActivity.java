/*
 * Runs the control screen for one laser robot vacuum, whose id arrives as the "devId" intent
 * extra. It fills its labels from cached DPs, then keeps them current from EventBus beans: work
 * state, clean mode, time, area, battery, faults and map-overlay frames. Map and path bytes come
 * from one of two sources, chosen by pid: the cloud-config byte channel in registerData, or a P2P
 * session in connectP2p. Both parse on a thread pool, store the result in the shared mapBean or
 * pathBean field, and hand drawing to MyHandler by message codes 1001 to 1004. Buttons send DP
 * commands through CommandUtils.pushCommand. Spot, room and zone starts put a hex frame in DP
 * "15", built from the selection in the map view, and the mode flags set by setClickState pick
 * which frame doClean sends.
 */
package com.hd.poolmr.lslaser;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.HomeActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.BaseStationErrorBean;
import com.hd.poolmr.bean.BaseStationStateBean;
import com.hd.poolmr.bean.BuiltFigureBean;
import com.hd.poolmr.bean.CleanArea;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.CleanTime;
import com.hd.poolmr.bean.CustomPatternBean;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.bean.ErrorCleanBean;
import com.hd.poolmr.bean.ExtendErrorBean;
import com.hd.poolmr.bean.FaultEvent;
import com.hd.poolmr.bean.MessageBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.MopInstalledBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.TransBean;
import com.hd.poolmr.bean.VisualMapBean;
import com.hd.poolmr.bean.VisualPathBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.lslaser.widget.LSLaserMapView;
import com.hd.poolmr.lslaser.widget.LSLaserModelSelectionDialog;
import com.hd.poolmr.lslaser.widget.LSLaserTLaserMapView;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.manager.ThreadPoolManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.ClickUtils;
import com.hd.poolmr.utils.CmdUtils;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.utils.ParseUtils;
import com.hd.poolmr.widget.DesignCleaningDialog;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.HintDialog;
import com.hd.poolmr.widget.OKDialog;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.OtaUpdataDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.sweeper.IThingByteDataListener;
import com.calverex.smart.android.sweeper.IThingCloudConfigCallback;
import com.calverex.smart.android.sweeper.IThingSweeperByteDataListener;
import com.calverex.smart.android.sweeper.bean.SweeperByteData;
import com.calverex.smart.android.sweeper.bean.SweeperPathBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperP2P;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingOta;
import com.calverex.smart.sweepe.p2p.bean.SweeperP2PBean;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PCallback;
import com.calverex.smart.sweepe.p2p.callback.SweeperP2PDataCallback;
import com.calverex.smart.sweepe.p2p.manager.DownloadType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OfflineDialog.FragmentInteraction only to supply Confirm, which does nothing on this
 * screen.
 */
public class LSLaserDeviceActivity extends BaseActivity implements OfflineDialog.FragmentInteraction {
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;
    @BindView(R.id.iv_setting)
    ImageButton ivSetting;
    @BindView(R.id.iv_suction)
    ImageView ivSuction;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    @BindView(R.id.tv_clean_time)
    RegularTextView tvCleanTime;
    @BindView(R.id.tv_clean_area)
    RegularTextView tvCleanArea;
    @BindView(R.id.tv_battery)
    RegularTextView tvBattery;
    @BindView(R.id.tv_state)
    RegularTextView tvState;
    @BindView(R.id.tv_dock)
    RegularTextView tvDock;

    @BindView(R.id.tv_clean)
    RegularTextView tvClean;
    @BindView(R.id.tv_no_map_tips)
    RegularTextView tvNoMapTips;
    @BindView(R.id.laserMap)
    LSLaserMapView laserMap;
    @BindView(R.id.tv_iv_design_cleaning)
    RegularTextView tvIvDesignCleaning;
    @BindView(R.id.tv_blocks_to_clean)
    RegularTextView tvBlocksToClean;
    @BindView(R.id.tv_room_clean)
    RegularTextView tvRoomClean;

    @BindView(R.id.lay_suction)
    LinearLayout laySuction;
    @BindView(R.id.lay_clean)
    LinearLayout layClean;
    @BindView(R.id.lay_charge)
    LinearLayout layCharge;
    @BindView(R.id.layout_clean_info)
    LinearLayout layoutCleanInfo;


    @BindView(R.id.lay_add_area)
    LinearLayout layAddArea;//分区清扫区域按钮
    @BindView(R.id.img_add_area)
    RelativeLayout imgAddArea;//新增区域按钮
    @BindView(R.id.img_trash)
    RelativeLayout imgTrash;//清空所有区域按钮
    @BindView(R.id.img_suction)
    RelativeLayout imgSuction;//吸力调节按钮

    @BindView(R.id.img_room_edit)
    RelativeLayout imgRoomEdit ;//房间布局
    @BindView(R.id.lay_wash)
    LinearLayout mLayWash;
    @BindView(R.id.layout_map)
    RelativeLayout layoutMap;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.iv_change_map)
    ImageView ivChangeMap;

    @BindView(R.id.lay_mapping)
    LinearLayout layMapping;
    @BindView(R.id.lay_map_edit)
    LinearLayout layMapEdit; //地图编辑布局

    @BindView(R.id.lay_room_edit)
    LinearLayout layRoomEdit; // 房间选择后编辑布局
    @BindView(R.id.lay_custom)
    LinearLayout layCustom;
    /**
     * Sent as heartbeat_t every 10 seconds by the heartbeat timer. It starts at 10, and
     * stopHeathTimer sets it to 0 before cancelling.
     */
    private int seconds = 10;

    @BindView(R.id.lay_map_tips)
    LinearLayout layMapTips;//地图tips布局
    /**
     * isClickSpot, isCheckSetArea and isCheckRoom are the user's current selection mode. doClean
     * tests them in that order: spot, then room, then area. setClickState sets them so that at
     * most one is true.
     */
    private boolean isClickSpot = false;
    private boolean isCleaningPlace = false;
    private boolean isCheckSetArea = false;
    private boolean isCheckRoom = false;
    private boolean isTranInstance=false;  //更新数据开关是否打开
    /**
     * Copied from DP "173" or from ErrorCleanBean. When it is 1, an in_trouble robot shows
     * "continue" on the clean button, and doClean answers with DP "2" false instead of starting a
     * new task.
     */
    private int quest = 0;
    private String devId;
    /**
     * WORK_* states mirror the mode the robot reports and CLICK_* states mirror what the user
     * picked. These are constant variables with literal initialisers, which is what lets
     * setClickState use them as switch case labels.
     */
    public final int WORK_SPOT = 1;
    public final int WORK_AREA = 2;
    public final int CLICK_SPOT = 3;
    public final int CLICK_AREA = 4;
    public final int CLICK_NONE = 5;
    public final int CLICK_ROOM_CLEAN = 6;
    public final int WORK_ROOM_CLEAN = 7;
    private String lastTransStr = "-1";

    private HintDialog hintDialog;
    /**
     * Static, so it outlives this activity instance. When it is "airing", "washing" or "dusting",
     * setWorks shows the base-station activity and skips the robot's own state text.
     */
    private static String baseStationState = "idle";

    /**
     * These hold the last hex frame applied for each overlay kind. parseTransBean skips a frame
     * equal to the stored one, so a resent overlay is not redrawn. The first frame of each kind is
     * compared against "-1". resetDataStr puts spot, zone and room back to "-1" when the robot
     * heads home.
     */
    private String forbidValidDataStr = "-1";
    private String wallValidDataStr = "-1";
    private String spotValidDataStr = "-1";
    private String forbidWallDataStr = "-1";
    private String roomSelectValidDataStr = "-1";
    private String zoneValidDataStr = "-1";

    private IThingDevice mDevice;
    private IThingOta iTuyaOta;
    private String areaCleaningId; //清扫区域ID
    private LSLaserModelSelectionDialog modeSelectionDialog;
    /**
     * workState and cleanMode are static because the static helpers isEndTheCurrentTask and
     * isCharging read them. They hold the latest values of DP "5" and DP "4".
     */
    private static String workState;
    private static String cleanMode;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();


    private Timer heathTimer;
    private TimerTask heathTimerTask;

    private Timer mapTimer;
    private TimerTask mapTimerTask;
    /**
     * Id of the map last drawn. When a 1001 message carries a different id, MyHandler resets the
     * two change flags and asks for fresh data.
     */
    private int mapId = 0;

    /**
     * Lets getBaseStationErrorBean ignore the first base-station error bean this activity
     * receives.
     */
    private boolean isFirst = true;
    private boolean isFirstShowPath = true;
    /**
     * Path id last drawn. A new id makes MyHandler clear the old path before drawing the new one.
     */
    private int lastTimePathId;

    private Timer pathTimer;
    private TimerTask pathTimerTask;
    private String myBucket;
    private int lastTimeMapLength;
    /**
     * Created while the activity is constructed, so the no-argument Handler constructor binds it
     * to the main looper. Worker-thread parsers post their results through it.
     */
    private final MyHandler handler = new MyHandler(this);
    private VisualMapBean mapBean;
    private VisualPathBean pathBean;
    /**
     * Overlay frames that arrive before the map view has finished drawing. Up to 30 are kept and
     * replayed in the map-loaded callback set in onCreate.
     */
    ArrayList<TransBean> transBeans = new ArrayList<>();
    /**
     * Static room list from the newest parsed map. getRoomData returns it, or an empty list when
     * it is empty.
     */
    private static List<VisualMapBean.RoomProperties> roomPropertiesList;
    private OtaUpdataDialog otaUpdataDialog;
    private FaultDialog faultDialog;
    private FaultDialog baseStationFaultDialog;
    /**
     * baseStationError, extendError and faultValue remember the last decoded code. extendError and
     * faultValue also keep the same fault from reopening the dialog again and again.
     */
    private int baseStationError;
    private int extendError = 0;
    private int faultValue = 0;
    private boolean isMopInstall;
    private boolean isBuiltFigure;
    private LSMapEditDialog mapEditDialog;
    /**
     * Public static flags reset to 0 here when a new map id appears. While either one is non-zero,
     * parseTransBean does not draw incoming forbid-zone (0x1B) or wall (0x13, 0x49) frames.
     */
    public static int changeForbidMyMapType = 0;
    public static int changeWallMyMapType = 0;
    private IThingSweeperP2P tuyaSweeperP2P;
    private IThingSweeperKitSdk iThingSweeperKitSdk;
    /**
     * Moves parse results onto the UI thread. 1001 means a map is ready in mapBean, 1002 a live
     * path and 1003 a history path in pathBean, and 1004 a load failure. Any exception in handling
     * is caught and printed, so one bad message does not stop later ones.
     */
    class MyHandler extends Handler {
        private final WeakReference<LSLaserDeviceActivity> mActivity;

        public MyHandler(LSLaserDeviceActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1001:
                        if(laserMap!=null&&mapBean!=null){
                            laserMap.setMapData(mapBean);
                            // A changed map id means the robot has switched or rebuilt its map.
                            // Both change flags are cleared so that wall and forbid frames draw
                            // again, and DP "16" is requested.
                            if (mapId != mapBean.getMap_id()) {
                                    mapId = mapBean.getMap_id();
                                    changeForbidMyMapType=0;
                                    changeWallMyMapType=0;
                                    requestMapData();
                            }
                        }
                        // A map height of at least 20 counts as a usable map; the same threshold
                        // gates clickNoMapHint and doDesignCleaning. Below it, the map view is
                        // cleared and hidden and the "mapping" tips show instead.
                        if (mapBean.getMap_height() >= 20) {
                            if (layMapping != null && layMapTips != null) {
                                layMapping.setVisibility(View.GONE);
                                layMapTips.setVisibility(View.GONE);
                                laserMap.setVisibility(View.VISIBLE);
                            }

                        } else {
                            if (layMapping != null && layMapTips != null) {
                               // The quick-mapping button stays hidden when the device reports
                               // neither DP "104" nor DP "46". Those are the two DPs sendQuickMap
                               // chooses between.
                               if(DeviceManager.getInstance().isDpNull("104") &&DeviceManager.getInstance().isDpNull("46")){
                                   layMapping.setVisibility(View.GONE);
                               }else {
                                   layMapping.setVisibility(View.VISIBLE);
                               }
                                layMapTips.setVisibility(View.VISIBLE);
                                laserMap.setVisibility(View.GONE);
                                laserMap.clearMapView(mapBean);
                            }
                        }

                        break;
                    case 1002:
                        if (pathBean != null) {
                            // A live path with a new id replaces the old drawing, so clearPath
                            // runs before setPath. With the same id, the path is simply redrawn on
                            // top.
                            if (pathBean.getPath_id() != lastTimePathId) {
                                lastTimePathId=pathBean.getPath_id();
                                clearPath();
                            }
                            if(laserMap!=null) laserMap.setPath(pathBean);
                        }
                        break;
                    case 1003:
                          // History path from getHistoryPath. It is drawn only if the map view
                          // reports drawing complete. Otherwise the map-loaded callback in
                          // onCreate draws pathBean once the map is ready.
                          if (pathBean != null) {
                              if (pathBean.getPath_id() != lastTimePathId) {
                                  Log.e("clearPath", "旧路径ID:" + lastTimePathId + "   新路径ID:" + pathBean.getPath_id());
                                  lastTimePathId=pathBean.getPath_id();
                                  clearPath();
                                  if (laserMap != null && pathBean != null && laserMap.getLaserMapView().isDrawingCompletion()) {
                                      laserMap.setPath(pathBean);
                                  }
                              } else {
                                  if (laserMap != null && pathBean != null && laserMap.getLaserMapView().isDrawingCompletion()) {
                                      laserMap.setPath(pathBean);
                                  }
                              }
                              }
                            break;
                    case 1004:
                        // Failure path for both data sources. It shows the mapping tips, hides the
                        // map and closes the waiting dialog that showDialog opened.
                        if (layMapping != null && layMapTips != null) {
                            if(DeviceManager.getInstance().isDpNull("104") &&DeviceManager.getInstance().isDpNull("46")){
                                layMapping.setVisibility(View.GONE);
                            }else {
                                layMapping.setVisibility(View.VISIBLE);
                            }
                            layMapTips.setVisibility(View.VISIBLE);
                            laserMap.setVisibility(View.GONE);
                        }
                        dismissWaitingDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void Confirm() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. initDates creates the device and registers EventBus before any data
        // source starts, and registerDevice relies on that device existing in DeviceManager.
        super.onCreate(savedInstanceState);
        ((LinearLayout.LayoutParams) mStatusView.getLayoutParams()).height = ScreenUtil.getStatusHeight();
        initDates();
        showDialog();
        // Pids in Constant.w0200P2pList get map and path over P2P. All others use the cloud-config
        // byte channel.
        if(Constant.w0200P2pList.contains(DeviceManager.getInstance().getCurrentPid())){
            connectP2p();
        }else {
            registerData();
        }
        registerDevice();
        if (Constant.deviceBean != null) {
            if (!TextUtils.isEmpty(Constant.deviceBean.getName())) {
                tvDeviceName.setText(Constant.deviceBean.getName());
                // The OTA check runs only for devices the user owns (not shared) whose pid uses
                // P2P, and only when the device name is non-empty.
                if (!Constant.deviceBean.getIsShare()&&Constant.w0200P2pList.contains(DeviceManager.getInstance().getCurrentPid())) {
                    getUpdateVersion();
                }
            }
        }
        showWash();
        // Called by the map view when loading completes. It draws any path that arrived early,
        // replays buffered overlay frames, then waits in proportion to map size before removing
        // the waiting dialog and background image.
        laserMap.getLaserMapView().setILadingMap(new LSLaserTLaserMapView.ILadingMap() {
            @Override
            public void loadingMap() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (laserMap.getPathLayout() != null && !laserMap.getPathLayout().isInstance() && pathBean != null) {
                            laserMap.setPath(pathBean);
                        }
                        if (transBeans.size() > 0) {
                            for (TransBean transBean : transBeans) {
                                parseTransBean(transBean);
                            }

                        }
                        // Integer division makes the delay 40 ms per full 10,000 units of map
                        // size. A size of 250,000 gives 25 × 40 = 1,000 ms, while anything under
                        // 10,000 gives 0 ms.
                        int currTime=(laserMap.getLaserMapView().getSizeData()/10000)*40;
                        Log.e("currTime","延迟时间："+currTime+"----大小"+laserMap.getLaserMapView().getSizeData());
                        new android.os.Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                                if(laserMap!=null&&laserMap.getIvBackground()!=null){
                                    laserMap.getIvBackground().setVisibility(View.GONE);
                                }
                            }
                        }, currTime);
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_lslaser_device_home;
    }

    private void initDates() {
        // Releases the device instance an earlier screen left in DeviceManager before this
        // activity stores its own.
        if (DeviceManager.getInstance().getDevice() != null) {
            DeviceManager.getInstance().getDevice().onDestroy();
        }
        iThingSweeperKitSdk =
                ThingOptimusSdk.getManager(IThingSweeperKitSdk.class);
        // Resets the stored map and path lengths to 0. The byte-channel and P2P parsers skip data
        // whose length equals the stored one, so after this reset the first non-empty map and path
        // are always parsed.
        DeviceManager.getInstance().setLsMapLength(0);
        DeviceManager.getInstance().setLsPathLength(0);
        devId = getIntent().getStringExtra("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        DeviceManager.getInstance().setDevice(mDevice);
        startHeathTimer();

        baseStationError = 0;
        // The map layout can move after first layout, for example on resize. Whenever its top or
        // left offset differs from the value last recorded, setZoneData redraws walls, forbid
        // zones and clean zones at the new position.
        laserMap.getRlMapLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (laserMap.getTopY() != laserMap.topRlMapY || laserMap.getLeftX() != laserMap.leftRlMapX) {
                    setZoneData();
                }
            }
        });
        // getCommandMsg runs only when this call does the registration, so the cached DPs are
        // replayed once, with subscribers already live.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            getCommandMsg();
        }

    }

    /**
     * Records the current offsets first, so the layout listener fires again only after a real
     * move. It then rebuilds the overlays from the byte lists laserMap cached when parseTransBean
     * last drew them. The forbid layout is emptied first, because add calls would otherwise stack
     * duplicates.
     */
    public void setZoneData() {
        laserMap.topRlMapY = laserMap.getTopY();
        laserMap.leftRlMapX = laserMap.getLeftX();
        if (laserMap.getAddForbidLayout().getChildCount() > 0) laserMap.getAddForbidLayout().removeAllViews();
        if (!DataUtils.isEmptyList(laserMap.forbidDataBytes)) {
            laserMap.addLsForbidBean(laserMap.forbidDataBytes, laserMap.forbidCount);
        }
        if (!DataUtils.isEmptyList(laserMap.wallDataBytes)) {
            laserMap.addLsWallBean(laserMap.wallDataBytes, laserMap.wallCount);
        }
        if (!DataUtils.isEmptyList(laserMap.zoneDataBytes)) {
            laserMap.setZoneData(laserMap.zoneDataBytes);
        }


    }

    /**
     * Fills the screen from cached DPs before live updates arrive, then replays the device bean's
     * DP map through CommandUtils.parseCommand.
     */
    private void getCommandMsg() {
        if (DeviceManager.getInstance().isDpNull("104") && DeviceManager.getInstance().isDpNull("46")) {
            layMapping.setVisibility(View.GONE);
        }
        if (!DeviceManager.getInstance().isDpNull("40")) {
            // The mop counts as fitted only when DP "40" is the string "installed". showWash later
            // uses this flag.
            isMopInstall = ((String) DeviceManager.getInstance().getDps().get("40")).equals("installed");
        }
        if (!DeviceManager.getInstance().isDpNull("39")) {
            laserMap.setShowCustomPattern((Boolean) DeviceManager.getInstance().getDps().get("39"));
        }
        if (!DeviceManager.getInstance().isDpNull("173")) {
            try {
                // DP "173" is cast to Integer. If the stored value has another type, the cast
                // fails and quest falls back to 0.
                quest = (Integer) DeviceManager.getInstance().getDps().get("173");
            } catch (Exception e) {
                quest = 0;
            }
        }
        if (!DeviceManager.getInstance().isDpNull("154")) {
            baseStationState = (String) DeviceManager.getInstance().getDps().get("154");
        }
        if (!DeviceManager.getInstance().isDpNull("165")) {
            isBuiltFigure = (Boolean) DeviceManager.getInstance().getDps().get("165");
        }
        if (!DeviceManager.getInstance().isDpNull("6")) {
            tvCleanTime.setText("" + DeviceManager.getInstance().getDps().get("6"));
        }
        if (!DeviceManager.getInstance().isDpNull("7")) {
            int area=0;
            // DP 7 may come back as Integer or Double, and both are cut to int. ldP2PList pids
            // show the raw value. Others divide by 10 with float division, as getCleanArea does,
            // so 125 shows "12.5".
            if(DeviceManager.getInstance().getDps().get("7") instanceof Integer){
                 area = (int) DeviceManager.getInstance().getDps().get("7");
            }else {
                area = (int)(double) DeviceManager.getInstance().getDps().get("7");
            }
            if(Constant.ldP2PList.contains(DeviceManager.getInstance().getCurrentPid())){
                tvCleanArea.setText(area+"");
            }else {
                tvCleanArea.setText((area / 10.0F) + "");
            }
        }

        if (!DeviceManager.getInstance().isDpNull("8")) {
            tvBattery.setText("" + DeviceManager.getInstance().getDps().get("8"));
        }
        if (!DeviceManager.getInstance().isDpNull("5")) {
            workState = (String) DeviceManager.getInstance().getDps().get("5");
            // DP "5" is applied before DP "4". Where setCleanMode writes mode text, the second
            // setWorks call below runs after it, so the work-state text is what stays on screen.
            setWorks(workState);
            setCleanButtonState(workState);
        }
        if (!DeviceManager.getInstance().isDpNull("4")) {
            cleanMode = (String) DeviceManager.getInstance().getDps().get("4");
            setCleanMode(cleanMode);
            setWorks(workState);
        }

        // DPs "15", "28" and "128" are removed before the map is serialised to JSON, so they are
        // left out of the replay. Any parse failure is caught here so that onCreate continues.
        try {
            if (Constant.deviceBean != null) {
                Map<String, Object> dbMap = Constant.deviceBean.getDps();
                dbMap.remove("15");
                dbMap.remove("28");
                dbMap.remove("128");
                String allMessage = JSON.toJSONString(dbMap);
                CommandUtils.parseCommand(allMessage, Constant.curPid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean messageBean) {
        tvDeviceName.setText(messageBean.getName());
    }

    /**
     * Stores the new station state and reruns setWorks. While the station is airing, washing or
     * dusting, that state replaces the robot's status text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBaseStationStateBean(BaseStationStateBean baseStationStateBean) {
        LogUtil.e("BaseStationStateBean", baseStationStateBean.getState() + "基站状态");
        baseStationState = baseStationStateBean.getState();
        setWorks(workState);


    }


    /**
     * setButtonVisibleOrGone reads this flag, so rerunning setWorks relabels the status during a
     * station activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setBuiltFigureBean(BuiltFigureBean builtFigureBean) {
        Log.i("BuiltFigureBean", "工作状态来了：" + builtFigureBean.isBuiltFigure());
        isBuiltFigure = builtFigureBean.isBuiltFigure();
        setWorks(workState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanTime messageBean) {
        int time = messageBean.getTime();
        tvCleanTime.setText(time + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanArea(CleanArea messageBean) {
        if(Constant.ldP2PList.contains(DeviceManager.getInstance().getCurrentPid())){
            tvCleanArea.setText(messageBean.getArea()+"");
        }else {
            tvCleanArea.setText((messageBean.getArea() / 10.0F) + "");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean messageBean) {
        tvBattery.setText(messageBean.getElectricity() + "");

    }

    /**
     * Both label and button follow the new state. setCleanButtonState reads quest and cleanMode as
     * they stand at that moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWorkState(WorkStatusBean messageBean) {
        workState = messageBean.getWorkStatus();
        setWorks(workState);
        setCleanButtonState(workState);
        Log.e("robotState工作状态", workState);
        Log.e("robotState工作模式", cleanMode);
    }

    /**
     * setWorks runs after setCleanMode so that the work-state text overrides the mode text where
     * both apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanMode(CleanStatusBean messageBean) {
        cleanMode = messageBean.getCleanStatus();
        setCleanMode(cleanMode);
        setWorks(workState);
    }

    /**
     * Frames that arrive before the map is drawn are buffered, at most 30, for replay. The 31st
     * early frame is lost. parseTransBean is still called, but it drops a frame while drawing is
     * incomplete.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTransBean(TransBean messageBean) {

        if(!laserMap.getLaserMapView().isDrawingCompletion()&&transBeans.size()<30){
                transBeans.add(messageBean);
          }

        parseTransBean(messageBean);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaultEvent(FaultEvent messageBean) {
        setFault(messageBean);
    }

    /**
     * A zero code is ignored, and a code equal to the last one is not shown again. The sequence 3,
     * 3, 5, 3 opens the dialog three times. The sequence 3, 0, 3 opens it once, because 0 returns
     * before extendError is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExtendError(ExtendErrorBean messageBean) {
        int value = MapUtils.getFault(messageBean.getFault());
        Log.e("setFault", "异常提示状态: " + value);
        if (value == 0) return;
        if (extendError != value) {
            extendError = value;
            Log.e("setFault", "异常提示");
            setExtendError(value);
        }
    }

    /**
     * The first bean after creation only clears isFirst. Every later bean is stored and shown,
     * with no check for a repeat code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBaseStationErrorBean(BaseStationErrorBean baseStationErrorBean) {
        if (isFirst) {
            isFirst = false;
        } else {
            int code = baseStationErrorBean.getCode();
            baseStationError = code;
            setBaseStationError(baseStationError);
        }
    }

    /**
     * Changes only the stored value. The clean button is repainted with it the next time
     * setCleanButtonState runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getErrorCleanBean(ErrorCleanBean errorCleanBean) {
        quest = errorCleanBean.getState();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageBean(MessageBean messageBean) {
        setMessage(messageBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCustomPatternBean(CustomPatternBean customPatternBean) {
        laserMap.setShowCustomPattern(customPatternBean.isOpen());
    }

    /**
     * Refreshes the wash button, which shows only when the mop is fitted and a wash DP is
     * reported.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isMopInstalled(MopInstalledBean mopInstalledBean) {
        isMopInstall = mopInstalledBean.isInstalled();
        showWash();
    }

    @OnClick({R.id.ib_back, R.id.iv_setting, R.id.tv_blocks_to_clean, R.id.lay_add_area, R.id.lay_suction,
            R.id.lay_clean, R.id.lay_charge
            , R.id.tv_iv_design_cleaning
            , R.id.lay_mapping, R.id.tv_room_clean,
            R.id.lay_wash,
            R.id.lay_map_edit
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // Same teardown as onBackPressed: the P2P session, the byte channel, the map
                // view's thread, queued handler messages, the EventBus registration and both
                // timers. Then the screen finishes.
                if (tuyaSweeperP2P != null) {
                    tuyaSweeperP2P.onDestroyP2P();
                    Log.i("Kai1111111", "执行了onDestoryP2P");
                }
                ThingHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
                if(laserMap!=null)  laserMap.stopThread();
                if (handler != null) handler.removeCallbacksAndMessages(null);
                EventBus.getDefault().unregister(this);
                stopHeathTimer();
                stopPathTimer();
                finish();
                break;
            case R.id.iv_setting:
                Intent intent = new Intent(this, LSLaserDeviceSettingActivity.class);
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
            case R.id.tv_blocks_to_clean:  //分区清扫
                // Zone cleaning needs a usable map. If the robot is running, paused or returning,
                // setTips asks the user to end that task first.
                if (!clickNoMapHint()) return;
                if (isEndTheCurrentTask(workState)) {
                    setTips();
                    return;
                }
                // A second tap leaves area mode and removes all drawn zones. The first tap adds
                // one zone view and shows the add-area button.
                if (isCheckSetArea) {
                    laserMap.removeAllZoneCleanView();
                    setClickState(CLICK_NONE);

                } else {
                    changeZoneImage(false);
                    setClickState(CLICK_AREA);

                }
                break;
            case R.id.lay_add_area://添加区域
                if (!clickNoMapHint()) return;
                // At most five zones. changeZoneImage applies the same cap.
                if (laserMap.getAddZoneCount() >= 5) {
                    showOneToast(getResources().getString(R.string.laser_zone_count_max));
                } else {

                    changeZoneImage(false);
                    setClickState(CLICK_AREA);

                }
                break;
            case R.id.tv_iv_design_cleaning://设计清扫
                if (!clickNoMapHint()) return;
                if (isEndTheCurrentTask(workState)) {
                    setTips();
                }else {
                    if (isClickSpot) {
                        setClickState(CLICK_NONE);
                    } else {
                        doDesignCleaning();
                    }
                }

                break;
            // Room selection needs a map whose id is not 255. Map versions 1 and 2 toggle
            // selection with the map kept visible. Other versions pass through the height check
            // when leaving selection.
            case R.id.tv_room_clean://房间清扫
                if (!clickNoMapHint()) return;
                if (isEndTheCurrentTask(workState)) {
                    setTips();
                }else {
                    if (mapBean == null || mapBean.getMap_id() == 255) return;
                    try {
                        if (mapBean.getVersion() == 1 || mapBean.getVersion() == 2) {
                            layMapTips.setVisibility(View.GONE);
                            tvNoMapTips.setText(getString(R.string.laser_no_map_tips));
                            laserMap.setVisibility(View.VISIBLE);
                            if (isCheckRoom) {
                                laserMap.setIsCheckedRoom(false);
                                isCheckRoom = false;
                                laserMap.removeAllZoneCleanView();
                                setClickState(CLICK_NONE);

                            } else {
                                setClickState(CLICK_ROOM_CLEAN);
                            }


                            return;
                        }
                        // A second tap ends room selection. It clears the picked rooms and drawn
                        // zones and puts the button state back to CLICK_NONE.
                        if (isCheckRoom) {
                            if (mapBean.getMap_height() >= 20) {
                                layMapTips.setVisibility(View.GONE);
                                laserMap.setVisibility(View.VISIBLE);

                            } else {
                                layMapTips.setVisibility(View.VISIBLE);
                                laserMap.setVisibility(View.GONE);
                                tvNoMapTips.setText(getString(R.string.laser_no_map_tips2));
                            }
                            laserMap.setIsCheckedRoom(false);
                            isCheckRoom = false;
                            laserMap.removeAllZoneCleanView();
                            setClickState(CLICK_NONE);
                            laserMap.setVisibility(View.VISIBLE);
                        } else {
                            laserMap.setVisibility(View.GONE);
                            setClickState(CLICK_ROOM_CLEAN);
                            LogUtil.e("LayCustom", "LayCustom2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case R.id.lay_charge:
                doCharge();
                break;
            case R.id.lay_clean:
                doClean();
                break;
            case R.id.lay_map_edit:
                // isFastClick guards against a double tap opening two dialogs. The one dialog
                // instance is reused, and it gets the current devId, split flag and mapBean before
                // each show.
                if (!ClickUtils.isFastClick()) return;
                if (mapEditDialog == null) {
                    mapEditDialog = new LSMapEditDialog();
                }
                mapEditDialog.setDevId(devId);
                mapEditDialog.setPartition(laserMap.isAutoSplit());
                mapEditDialog.setMapBean(mapBean);
                if (mapEditDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(mapEditDialog).commit();
                }
                FragmentTransaction fragmentTransactionP2P = getSupportFragmentManager().beginTransaction();
                fragmentTransactionP2P.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                mapEditDialog.show(fragmentTransactionP2P, "df");
                break;
            case R.id.lay_wash:
                // Reads DP "5" from DeviceManager's stored bean rather than from workState. Wash
                // is refused while the robot is collecting dust or cleaning the mop, and otherwise
                // the wash DP is sent as true.
                String dbState = (String) DeviceManager.getInstance().getDB().getDps().get("5");
                if ("collecting_dust".equals(dbState) || "mop_cleaning".equals(dbState) ) {
                    OKDialog okDialogTips = new OKDialog(this, getResources().getString(R.string.tip_wash));
                    okDialogTips.show();
                    return;
                }
                senWashDp(true);
                break;
            case R.id.lay_suction: //吸力调节
                Log.e("lay_suction", "进来了");
                if (!ClickUtils.isFastClick()) return;
                // A fresh selection dialog each time. It gets the device id, the current pid and
                // the room-split flag of the map.
                LSLaserModelSelectionDialog modeSelectionDialog = new LSLaserModelSelectionDialog();
                modeSelectionDialog.setDevId(devId).setPid(Constant.curPid).setAppoinModeSelected(false).
                        setDeepClean(true);
                if (modeSelectionDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(modeSelectionDialog).commit();
                }
                modeSelectionDialog.setPartition(laserMap != null ? laserMap.isAutoSplit() : false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                modeSelectionDialog.showDialogFragment(transaction, "modeSelectionDialog");
                break;
            case R.id.lay_mapping:
                sendQuickMap(true);
                break;
        }
    }

    /**
     * Returns false and shows a toast when there is no map or it is under height 20. Callers
     * return at once on false.
     */
    private boolean clickNoMapHint() {
        if (mapBean == null || mapBean.getMap_height() < 20) {
            ToastUtils.show(getResources().getString(R.string.laser_map_tips));
            return false;
        }
        return true;
    }


    /**
     * A tap while spot mode is on only cancels it. Otherwise, with a map present, it opens a
     * dialog offering either a spot picked on the map (clickRefer) or an immediate local clean
     * (clickDesign).
     */
    private void doDesignCleaning() {
        if (isClickSpot) {
            setClickState(CLICK_NONE);
            return;
        }
        if (mapBean != null) {
            if (mapBean.getMap_height() >= 20) {
                layMapTips.setVisibility(View.GONE);
                laserMap.setVisibility(View.VISIBLE);

            } else {
                layMapTips.setVisibility(View.VISIBLE);
                laserMap.setVisibility(View.GONE);
            }
            // The dialog text has its "1.5mx1.5m" substring replaced by "1.6mx1.6m". A translation
            // without that exact substring is shown unchanged.
            new DesignCleaningDialog(this, 2.0F, getString(R.string.laser_designing_tips_2).replace("1.5mx1.5m", "1.6mx1.6m"), new DesignCleaningDialog.OnClickListener() {
                @Override
                public void clickRefer() {
                    if (isClickSpot) {
                        setClickState(CLICK_NONE);
                    } else {
                        // Turns on spot picking in the map view and enters CLICK_SPOT, so the next
                        // doClean sends the picked point.
                        laserMap.setSpotCleanFlag(true);
                        setClickState(CLICK_SPOT);
                        laserMap.removeAllZoneCleanView();
                    }
                    isCleaningPlace = false;
                }

                @Override
                public void clickDesign() {
                    laserMap.setSpotCleanFlag(false);
                    Log.e("clickDesign", "执行了");
                    HashMap<String, Object> map = new HashMap<>();
                    // If the robot is already in "part", the tap switches cleaning off. Otherwise
                    // DP "4" is set to "part".
                    if ("part".equals(LSLaserDeviceActivity.workState)) {
                        CommandUtils.pushCleanSwtichOff(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice());
                    } else {
                        map.put("4", "part");
                        CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), map);
                    }
                    // CLICK_SPOT highlights the design button and sets isClickSpot true. The next
                    // line clears it, so a later doClean does not take the spot branch for this
                    // local clean.
                    setClickState(CLICK_SPOT);
                    isClickSpot = false;
                    isCleaningPlace = true;
                    laserMap.removeAllZoneCleanView();
                }
            }).show();

        }
    }

    /**
     * Chooses one command from workState, quest, cleanMode and the selection flags, and pushes it
     * as a single DP map.
     */
    private void doClean() {
        HashMap<String, Object> done = new HashMap<>();
        // Dust collection and mop cleaning block any start, and a dialog says why.
        if ("collecting_dust".equals(workState) || "mop_cleaning".equals(workState) ) {
            OKDialog okDialogTips = new OKDialog(this, getResources().getString(R.string.tip_wash));
            okDialogTips.show();
            return;
        }
        // Resume case. With quest 1, or when the last mode was neither paused nor goto_charge, DP
        // "2" false is sent. Otherwise DP "1" true with smart mode starts a fresh full clean.
        if ("paused".equals(workState) || "backtorecharge".equals(workState) || (quest == 1 && "in_trouble".equals(workState))) {
            if (quest == 1) {
                done.put("2", false);
                CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), done);
            } else {
                if (!"paused".equals(cleanMode) && !"goto_charge".equals(cleanMode)) { //上一次任务不是被暂停的
                    done.put("2", false);
                    CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), done);
                } else {
                    done.put("1", true);
                    done.put("4", "smart");
                    CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), done);
                }
            }
        } else if (!"smart".equals(workState) && !"zone_clean".equals(workState) && !"part_clean".equals(workState) && !"cleaning".equals(workState) && !"goto_pos".equals(workState) && !"select_room".equals(workState) && !"mapping".equals(workState) && !"backtowashmop".equals(workState)) {
            if (isClickSpot) {//点哪扫哪
                if (laserMap.getSpotViewPosition() == null) {
                    OKDialog okDialogTips = new OKDialog(this, getString(R.string.laser_add_spot));
                    okDialogTips.show();
                }else {
                    byte[] byteLength = laserMap.getSpotViewPosition();
                    byte launchLengthData[] = {(byte) 0xAA, (byte) 0x00,};
                    // Frame layout: AA 00, a length byte equal to payload length + 1, the command
                    // byte, the payload, then a CRC taken over payload plus command. A 4-byte
                    // position gives a length byte of 5 and a 9-byte frame.
                    byte[] resultData = ParseUtils.concatAll(launchLengthData, new byte[]{(byte) ((byteLength.length + 1) & 0xff), (byte) 0x16}, byteLength, new byte[]{ParseUtils.getCRCNum1(ParseUtils.concat(byteLength, new byte[]{(byte) 0x16}))});
                    done.put("15", ParseUtils.byte2hex(resultData));
                    done.put("4", "pose");
                    CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), done);
                    laserMap.setSpotCleanFlag(false);
                }
            } else if (isCheckRoom) {
                List<Integer> selectList = laserMap.getSelectList();
                if (selectList.size() > 0) {
                    // Room payload: the byte 0x01, a room count, then one byte per selected id.
                    // Rooms 3 and 5 give 01 02 03 05, so the length byte is 5.
                    byte[] roomId = new byte[]{(byte) 0x01};
                    byte[] length = new byte[]{(byte) (selectList.size() & 0xff)};
                    byte[] mapIds = new byte[selectList.size()];
                    for (int i = 0; i < selectList.size(); i++) {
                        mapIds[i] = selectList.get(i).byteValue();
                    }
                    byte[] byteLength = ParseUtils.concatAll(roomId, length, mapIds);
                    byte launchLengthData[] = {(byte) 0xAA, (byte) 0x00,};
                    byte[] resultData = ParseUtils.concatAll(launchLengthData, new byte[]{(byte) ((byteLength.length + 1) & 0xff), (byte) 0x14}, byteLength, new byte[]{ParseUtils.getCRCNum1(ParseUtils.concat(byteLength, new byte[]{(byte) 0x14}))});
                    done.put("15", ParseUtils.byte2hex(resultData));
                    done.put("4", "select_room");
                    CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), done);
                } else {
                    OKDialog okDialogTips = new OKDialog(this, getString(R.string.laser_please_choose_room_clean));
                    okDialogTips.show();
                }

            } else if (isCheckSetArea) {
                byte[] bytes = laserMap.getZoneViewPosition();
                if (bytes.length > 0) {
                    if(Constant.lsP2PList.contains(DeviceManager.getInstance().getCurrentPid())){
                       // For lsP2PList pids the count is (length − 1) / 16, using integer
                       // division. 17 bytes give 1, 34 give 2, and 85 give 84 / 16 = 5.
                       byte[] zoneMumber=new byte[]{(byte) (((bytes.length-1)/16)&0xff)};
                        byte[] byteLength = ParseUtils.concatAll(new byte[]{(byte) 0x01},zoneMumber,bytes);
                        byte[] launchLengthData = {(byte) 0xAA, (byte) 0x00,};
                        byte[] resultData = ParseUtils.concatAll(launchLengthData, new byte[]{(byte) ((byteLength.length + 1) & 0xff), (byte) 0x28}, byteLength, new byte[]{ParseUtils.getCRCNum1(ParseUtils.concat(byteLength, new byte[]{(byte) 0x28}))});

                        Log.d("uuuuw", ParseUtils.byte2hex(resultData));
                        done.put("15", ParseUtils.byte2hex(resultData));
                        done.put("4", "zone");
                        CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), done);
                        // Zone views are removed once the command is sent, so a new selection
                        // starts empty.
                        laserMap.removeAllZoneCleanView();
                    } else{
                        byte[] countryDomainId = new byte[]{(byte) 0x01};
                        byte[] formLength = new byte[]{(byte) 0x01};
                        // For other pids the zone count is bytes.length / 17: getZoneViewPosition
                        // gives each zone as a vertex-count byte and 16 vertex bytes. Five zones,
                        // the cap checked by the add-area button and changeZoneImage, give 85
                        // bytes, an 88-byte payload and a length byte of 89.
                        byte[] length = new byte[]{(byte) (bytes.length / 17)};
                        byte[] byteLength = ParseUtils.concatAll(countryDomainId, formLength, length, bytes);
                        byte launchLengthData[] = {(byte) 0xAA, (byte) 0x00,};
                        byte[] resultData = ParseUtils.concatAll(launchLengthData, new byte[]{(byte) ((byteLength.length + 1) & 0xff), (byte) 0x3A}, byteLength, new byte[]{ParseUtils.getCRCNum1(ParseUtils.concat(byteLength, new byte[]{(byte) 0x3A}))});
                        Log.d("uuuuw", ParseUtils.byte2hex(resultData));
                        done.put("15", ParseUtils.byte2hex(resultData));
                        done.put("4", "zone");
                        CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), done);
                        laserMap.removeAllZoneCleanView();
                    }
                } else {
                    OKDialog okDialogTips = new OKDialog(this, getString(R.string.laser_add_zone));
                    okDialogTips.show();
                }
            } else {
                // No selection mode is active, so a whole-map smart clean starts.
                done.put("1", true);
                done.put("4", "smart");
                CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), done);
            }
        } else {
            // The robot is running. This sends DP "2" true, the action setCleanButtonState labels
            // as pause for these states.
            done.put("2", true);
            CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), done);
        }
    }

    private void registerDevice() {
        // Listens on the device held in DeviceManager, which initDates set to mDevice.
        DeviceManager.getInstance().getDevice().registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("Kai1", "得到mDevice:" + devId + "," + LSLaserDeviceActivity.this.devId);
                // Only updates for this screen's device id are parsed. Other ids reaching this
                // listener are ignored.
                if (LSLaserDeviceActivity.this.devId.equals(devId)) {
                    CommandUtils.parseCommand(dpStr, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Kai", "onRemoved----" + LSLaserDeviceActivity.this.devId);
                // When this device is removed, the user is sent to the home screen and a
                // RefreshBean is posted so other screens reload.
                if (LSLaserDeviceActivity.this.devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                Log.i("Kai", "onStatusChanged----" + devId + "----" + online);
                // Does not compare the id. Every offline report opens a new OfflineDialog, and
                // online reports do nothing.
                setOnLineState(online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                Log.i("Kai", "onNetworkStatusChanged----" + devId + "-----" + status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                Log.i("Kai", "onDevInfoUpdate----" + devId);
            }
        });

    }

    /**
     * Cloud path: initCloudConfig returns a bucket, getSweeperCurrentPath returns file paths, and
     * the map file is downloaded once. Then startConnectSweeperByteDataChannel streams live map
     * and path bytes. Configuration or path failure only closes the waiting dialog.
     */
    private void registerData() {
        showDialog();
        ThingHomeSdk.getSweeperInstance().initCloudConfig(devId, new IThingCloudConfigCallback() {
            @Override
            public void onConfigSuccess(String bucket) {
                myBucket = bucket;
                Log.d("gggggggggg", myBucket);
                ThingHomeSdk.getSweeperInstance().getSweeperCurrentPath(devId, new IThingResultCallback<SweeperPathBean>() {
                    @Override
                    public void onSuccess(SweeperPathBean sweeperPathBean) {
                        Log.d("gggggggggg", sweeperPathBean.getMapPath());
                        ThingHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, sweeperPathBean.getMapPath(), new IThingByteDataListener() {

                            @Override
                            public void onSweeperByteData(byte[] bytes) {
                                ThreadPoolManager.getInstence().putExecutableTasks(new Runnable() {
                                    @Override
                                    public void run() {
                                        long start = System.currentTimeMillis();
                                        // Parsing runs on the pool, off the UI thread. Only
                                        // MyHandler touches views.
                                        mapBean = ParseUtils.parseMapBean(bytes);
                                        // mapId is set before 1001 is sent. The handler then sees
                                        // no id change for this first map and does not ask for
                                        // data again.
                                        mapId = mapBean.getMap_id();
                                        changeForbidMyMapType=0;
                                        changeWallMyMapType=0;
                                        roomPropertiesList = mapBean.getRoomPropertiesList();
                                        Message message = new Message();
                                        message.what = 1001;
                                        handler.sendMessage(message);
                                        lastTimeMapLength = mapBean.getLz4len();
                                        Log.d("ppp", "我进来了3");
                                        Log.d("liming899", ParseUtils.byte2hex(bytes));
                                        requestPath();
                                        // A map with a positive length also loads the history path
                                        // from the route file path, which ends in a 1003 message.
                                        if (mapBean.getLen() > 0) {
                                            Log.d("tttttttttt", sweeperPathBean.getRoutePath());
                                            getHistoryPath(sweeperPathBean.getRoutePath());


                                        }
                                        long end = System.currentTimeMillis() - start;
                                        Log.e("liming899", "currentTime " + end);

                                    }
                                });


                            }

                            @Override
                            public void onFailure(int i, String s) {
                                Message message = new Message();
                                message.what = 1004;
                                handler.sendMessage(message);
                                Log.d("liming", "fail");
                            }
                        });
                        ThingHomeSdk.getSweeperInstance().startConnectSweeperByteDataChannel(new IThingSweeperByteDataListener() {
                            @Override
                            public void onSweeperByteData(SweeperByteData sweeperByteData) {

                                ThreadPoolManager.getInstence().putExecutableTasks(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Log.d("eeeeeeeeee", sweeperByteData.getType()+"");
                                            byte[] data;
                                            // Type 0 is map bytes. Any other type is treated as
                                            // path bytes. Empty data is skipped.
                                            if (sweeperByteData.getType() == 0) {
                                                if (sweeperByteData.getData().length == 0) return;
                                                //返回地图字节流
                                                data = sweeperByteData.getData();
                                                // Same-length data is assumed unchanged and skipped,
                                                // which saves a full parse. A 40,000-byte map
                                                // followed by another 40,000-byte map draws only
                                                // once.
                                                if(data.length!=DeviceManager.getInstance().getLsMapLength()){
                                                    DeviceManager.getInstance().setLsMapLength(data.length);
                                                    mapBean = ParseUtils.parseMapBean(data);
                                                    roomPropertiesList = mapBean.getRoomPropertiesList();
                                                    if (mapBean.getLen() > 0) {

                                                    }
                                                    Log.d("getRelMap", mapBean.getMap_height() + "," + mapBean.getMap_id() + "---" + mapId);
                                                    Message message = new Message();
                                                    message.what = 1001;
                                                    handler.sendMessage(message);
                                                    // Sticky posting keeps the latest map available to
                                                    // subscribers that register later.
                                                    EventBus.getDefault().postSticky(mapBean);
                                                }

                                            } else {
                                                if (sweeperByteData.getData().length == 0) return;
                                                //返回路径字节流
                                                data = sweeperByteData.getData();
                                                if(data.length!=DeviceManager.getInstance().getLsPathLength()) {
                                                    if (data != null)Log.e("HAHAH", new String(data) + "");
                                                    DeviceManager.getInstance().setLsPathLength(data.length);
                                                    // lsLaserList pids use the LS path parser, and all
                                                    // other pids use the LDW3 parser.
                                                    if(Constant.lsLaserList.contains(DeviceManager.getInstance().getCurrentPid())){
                                                        pathBean = ParseUtils.parseLSPathBean(data);
                                                    } else {
                                                        pathBean = ParseUtils.parseLDW3PathBean(data);
                                                    }
                                                    Message message = new Message();
                                                    message.what = 1002;
                                                    handler.sendMessage(message);
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Message message = new Message();
                                            message.what = 1004;
                                            handler.sendMessage(message);
                                        }
                                    }
                                });


                            }

                            @Override
                            public void onFailure(int i, String s) {
                                Log.i("Kai11", "实时数据失败--" + s);
                                Message message = new Message();
                                message.what = 1004;
                                handler.sendMessage(message);
                            }
                        });
                    }

                    @Override
                    public void onError(String s, String s1) {
                        dismissWaitingDialog();
                    }
                });


            }

            @Override
            public void onConfigError(String s, String s1) {
                Log.i("Kai11", "注册失败" + s1);
                dismissWaitingDialog();
            }
        });
    }

    private void setOnLineState(boolean online) {
        if (!online) {
            try {
                OfflineDialog offlineDialog = new OfflineDialog();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                offlineDialog.show(fragmentTransaction, "df");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing while workState is null. Mop-return and active-cleaning states use their own
     * helpers, and every other state pushes one DP built in the branches below.
     */
    private void doCharge() {
        HashMap<String, Object> work = new HashMap<>();
        if (null != LSLaserDeviceActivity.workState) {
            if ("backtowashmop".equals(LSLaserDeviceActivity.workState)) {
                Log.e("doCharge", "執行第1步");
                // While the robot is heading to wash the mop, the charge button sends the wash DP
                // as false.
                senWashDp(false);
            } else if ("smart".equals(LSLaserDeviceActivity.workState) || "zone_clean".equals(LSLaserDeviceActivity.workState) || "part_clean".equals(LSLaserDeviceActivity.workState) || "cleaning".equals(LSLaserDeviceActivity.workState) || "select_room".equals(LSLaserDeviceActivity.workState)) {
                Log.e("doCharge", "執行第2步");
                doChargeStopWork();
            } else {
                // Paused during a mapped task needs the same confirmation as active cleaning.
                // Paused in any other mode sends DP "2" false.
                if ("paused".equals(workState)) {
                    if ("smart".equals(cleanMode) || "pose".equals(cleanMode) || "zone".equals(cleanMode) || "part".equals(cleanMode) || "mapping".equals(cleanMode)|| "select_room".equals(cleanMode)) {
                        Log.e("doCharge", "執行第3步");
                        doChargeStopWork();
                    } else {
                        work.put("2", false);
                        Log.e("doCharge", "執行第4步");
                    }
                } else if ("charging".equals(workState) || "charge_done".equals(workState)) {
                    // Charging or fully charged sends DP "3" false. On the way to charge sends DP
                    // "2" true. Any other state sends DP "3" true.
                    work.put("3", false);
                } else if ("goto_charge".equals(workState) || "backtorecharge".equals(workState)) {
                    work.put("2", true);
                    Log.e("doCharge", "執行第5步");
                } else {
                    Log.e("doCharge", "執行第6步");
                    work.put("3", true);
                }
                CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), work);
            }
        }

    }

    /**
     * Cancels any earlier timer, then asks for map data at once and every 2 seconds on a timer
     * thread.
     */
    private void startRequestMapTimer() {
        if (mapTimerTask != null) {
            mapTimerTask.cancel();

        }
        if (mapTimer != null) {
            mapTimer.cancel();

        }

        mapTimer = new Timer();
        mapTimerTask = new TimerTask() {
            @Override
            public void run() {
                requestMapData();
            }
        };
        mapTimer.schedule(mapTimerTask, 0, 2000);

    }

    /**
     * Sends DP "16" with "get_both", the same request as requestPath. It does nothing when no
     * device is set.
     */
    private void requestMapData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("16", "get_both");
        if (DeviceManager.getInstance().getDevice() != null) {
            CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), map);
        }

    }

    /**
     * Cancels and clears the map poll. setWorks calls this on "standby".
     */
    private void stopRequestMapData() {
        if (mapTimerTask != null) {
            mapTimerTask.cancel();
            mapTimerTask = null;
        }
        if (mapTimer != null) {
            mapTimer.cancel();
            mapTimer = null;
        }

    }

    /**
     * Sets seconds to 0 first, then cancels and clears both timer objects, so startHeathTimer
     * builds new ones.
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

    /**
     * Sends the heartbeat as a device MQTT message carrying reqType and heartbeat_t. Errors are
     * ignored.
     */
    private void sendHeathData(int value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reqType", "sweeper_upload_maps_hearbeat");
        map.put("heartbeat_t", value);
        ThingHomeSdk.getMqttChannelInstance().sendDeviceMqttMessage(devId, map, 64, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {

            }

            @Override
            public void onSuccess() {
                Log.d("ssssss", "成功");
            }
        });

    }

    /**
     * Sends the current seconds value at once and then every 10,000 ms on the timer thread.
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
        heathTimer.schedule(heathTimerTask, 0, 10 * 1000);
    }

    /**
     * After the user confirms, three steps run in order. First the new-map state "apply" is saved.
     * Only after that succeeds is DP "1" false sent, and only after that succeeds is DP "3" true
     * sent. Any failure just hides the waiting dialog.
     */
    private void doChargeStopWork() {
        HintDialog hintDialog = new HintDialog(LSLaserDeviceActivity.this, getString(R.string.laser_tips_2), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String edit) {
                showDialog();
                MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                    @Override
                    public void onSuccess() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("1", false);
                        CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                                hideDialog();
                                // The same map is cleared and reused, so the second command holds
                                // DP "3" alone.
                                map.clear();
                                map.put("3", true);
                                CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), map);
                            }

                            @Override
                            public void onFail(String reason) {
                                hideDialog();
                            }
                        });
                    }

                    @Override
                    public void onFail(String reason) {
                        hideDialog();
                    }
                });
            }

            @Override
            public void cancel() {

            }
        });
        hintDialog.show();
    }

    /**
     * True for running, paused, homing, mapping and mop-return states. Buttons that change the
     * task call setTips while this is true.
     */
    public static boolean isEndTheCurrentTask(String state) {
        Log.e("robotState工作状态", state + "---" + cleanMode);
        if ("smart".equals(state) || "zone_clean".equals(state) || "part_clean".equals(state) ||
                "cleaning".equals(state) || "goto_pos".equals(state) || "goto_charge".equals(state) || "paused".equals(state) || "select_room".equals(state) || "mapping".equals(state) || "backtowashmop".equals(state)
                || "backtorecharge".equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Static helper for other screens. It shows the wash notice when the status is collecting dust
     * or mop cleaning.
     */
    public static void setDustWork(Context mContex,String workStatus){
        if ("collecting_dust".equals(workStatus) || "mop_cleaning".equals(workStatus) ) {
            OKDialog okDialogTips = new OKDialog(mContex, mContex.getResources().getString(R.string.tip_wash));
            okDialogTips.show();
        }

    }
    /**
     * Applies the selection state. The status shows "building map" instead of the station text
     * while isBuiltFigure is true.
     */
    private void setButtonVisibleOrGone(int state, String tips) {
        setClickState(state);
        if (isBuiltFigure) {
            tvState.setText(getResources().getString(R.string.built_in_the_figure));
        } else {
            tvState.setText(tips);
        }
    }

    /**
     * Does nothing for empty input. A base-station activity wins over the robot state. Otherwise,
     * three switches set the status text and selection, then the dock label, then a map refresh
     * for lsLaserList pids while cleaning.
     */
    private void setWorks(String workStatus) {
        if (TextUtils.isEmpty(workStatus)) {
            return;
        }
        // Example: station "washing" with robot "smart" shows the washing text, sets CLICK_NONE
        // and returns, so the dock label and map request are skipped.
        if ("airing".equals(baseStationState) || "washing".equals(baseStationState) || "dusting".equals(baseStationState)) {
            switch (baseStationState) {
                case "dusting":
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.dusting));
                    break;
                case "airing":
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.airing));
                    break;
                case "washing":
                    setButtonVisibleOrGone(CLICK_NONE, getResources().getString(R.string.washing));
                    break;
            }
            return;
        }
        switch (workStatus) {
            case "in_trouble":
                setWorkStateText(getString(R.string.laser_fault));
                break;
            case "zone_clean":
                setWorkStateText(getString(R.string.laser_area_cleaning));
                setClickState(WORK_AREA);
                break;
            case "goto_pos":
                setWorkStateText(getString(R.string.laser_pose_cleaning));
                break;
            case "backtorecharge":
                setWorkStateText(getString(R.string.laser_charing));
                // On the way home the highlight follows the running mode, and the spot, zone and
                // room frames are reset so they redraw when next received.
                setBackChargeCleanMode(cleanMode);
                resetDataStr();
                break;
            case "pos_unarrive":
                setWorkStateText("目标点不可达");
                break;
            case "select_room":
                setWorkStateText(getString(R.string.laser_room_clean));
                setClickState(WORK_ROOM_CLEAN);
                break;
            case "paused":
                setWorkStateText(getString(R.string.laser_pause));
                break;
            case "part_clean":
                setWorkStateText("局部清扫中");
                break;
            case "smart":
                setWorkStateText(getString(R.string.cleaning));
                setClickState(CLICK_NONE);
                break;
            case "sleep":
                setWorkStateText(getString(R.string.dormant));
                setClickState(CLICK_NONE);
                break;
            case "standby":
                setWorkStateText(getString(R.string.idle));
                setClickState(CLICK_NONE);
                // On standby the 2-second map poll, if running, is stopped.
                stopRequestMapData();
                break;
            case "mapping":
                setWorkStateText(getString(R.string.built_in_the_figure));
                break;
            case "pos_arrived":
                setWorkStateText("目标点已到达");
                break;
            case "backtowashmop":
                 setWorkStateText(getString(R.string.back_to_wash_mop));
                setClickState(CLICK_NONE);
                break;
            case "mop_cleaning":
                setWorkStateText(getString(R.string.washing));
                break;
            case "collecting_dust":
                setWorkStateText(getString(R.string.dusting));
                break;
            case "mop_drying":
                setWorkStateText(getString(R.string.airing));
                break;
            case "cleaning":
                setWorkStateText(getString(R.string.cleaning));
                break;
            case "charge_done":
                setWorkStateText(getString(R.string.fullcharge));
                setClickState(CLICK_NONE);
                break;
            case "charging":
                setWorkStateText(getString(R.string.charging));
                setClickState(CLICK_NONE);
                break;
            case "goto_charge":
                setWorkStateText(getString(R.string.laser_charging));
                resetDataStr();
                break;
            default:
                break;
        }
        switch (workStatus) {
            case "backtorecharge":
                tvDock.setText(getResources().getString(R.string.laser_charging));
                break;
            case "goto_charge":
                tvDock.setText(getResources().getString(R.string.laser_charging));
                setClickState(CLICK_NONE);
                break;
            case "mop_drying":
            case "charge_done":
            case "charging":
                tvDock.setText(getResources().getString(R.string.laser_charing));
                setClickState(CLICK_NONE);
                break;
            default:
                tvDock.setText(getResources().getString(R.string.charger_back));
                break;
        }
        // Runs on each call for these states, so every state update during cleaning asks for fresh
        // map data.
        if (Constant.lsLaserList.contains(DeviceManager.getInstance().getCurrentPid())) {
            switch (workStatus) {
                case "smart":
                case "select_room":
                case "cleaning":
                case "part_clean":
                case "zone_clean":
                case "goto_pos":
                    requestMapData();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Highlights the button for the reported mode. The text changes only when a work state is
     * known and is not backtorecharge, so the homing label stays.
     */
    private void setCleanMode(String cleanMode) {
        switch (cleanMode) {
            case "zone":
                setClickState(WORK_AREA);
                if (!"backtorecharge".equals(workState) && !TextUtils.isEmpty(workState)) {
                    setWorkStateText(getString(R.string.w3_Area_clean));
                }
                break;
            case "pose":
                setClickState(WORK_SPOT);
                if (!"backtorecharge".equals(workState) && !TextUtils.isEmpty(workState))
                    setWorkStateText(getString(R.string.w3_point_clean));
                break;
            case "select_room":
                setClickState(WORK_ROOM_CLEAN);
                if (!"backtorecharge".equals(workState) && !TextUtils.isEmpty(workState))  setWorkStateText(getString(R.string.w3_room_clean));
                break;
            case "smart":
                if (!"backtorecharge".equals(workState) && !TextUtils.isEmpty(workState))  setWorkStateText(getString(R.string.cleaning));

                break;
        }
    }

    /**
     * Keeps the zone, spot or room highlight during a return home. Other modes leave the selection
     * as it is.
     */
    private void setBackChargeCleanMode(String cleanMode) {
        switch (cleanMode) {
            case "zone":
                setClickState(WORK_AREA);
                break;
            case "pose":
                setClickState(WORK_SPOT);
                break;
            case "select_room":
                setClickState(WORK_ROOM_CLEAN);
                break;
        }
    }

    /**
     * Paints the clean button in one of three looks: start, pause or continue. The choice depends
     * on the work state, quest and cleanMode.
     */
    private void setCleanButtonState(String workStatus) {
        switch (workStatus) {
            case "in_trouble":
            case "fault":
                Log.e("CURRENT_IN_TROUBLE", cleanMode + "----" + workStatus);
                if (quest == 1) {
                    tvClean.setText(getResources().getString(R.string.laser_continue_clean));
                    tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                    ivClean.setImageResource(R.mipmap.ic_machine_start);
                    layClean.setBackgroundResource(R.drawable.shape_start_clear);
                    break;
                }
                tvClean.setText(getResources().getString(R.string.laser_clean));
                tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                ivClean.setImageResource(R.mipmap.ic_machine_start);
                layClean.setBackgroundResource(R.drawable.shape_start_clear);
                break;
            case "smart":
            case "cleaning":
            case "backtowashmop":
            case "goto_pos":
            case "zone_clean":
            case "part_clean":
            case "select_room":
            case "mapping":
                tvClean.setText(getResources().getString(R.string.laser_pause));
                tvClean.setTextColor(Color.parseColor("#D95656"));
                ivClean.setImageResource(R.mipmap.ic_machine_suspend);
                layClean.setBackgroundResource(R.drawable.shape_pause_clear);

                break;
            case "paused":
            case "backtorecharge":
                // With cleanMode "chargego" or "goto_charge", the button keeps whatever look it
                // had.
                if (!"chargego".equals(cleanMode) && !"goto_charge".equals(cleanMode)) {
                    tvClean.setText(getResources().getString(R.string.laser_continue_clean));
                    tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                    ivClean.setImageResource(R.mipmap.ic_machine_start);
                    layClean.setBackgroundResource(R.drawable.shape_start_clear);
                }
                break;
            default:
                tvClean.setText(getResources().getString(R.string.laser_clean));
                tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                tvClean.setTextColor(getResources().getColor(R.color.color_theme));
                ivClean.setImageResource(R.mipmap.ic_machine_start);
                layClean.setBackgroundResource(R.drawable.shape_start_clear);
                break;


        }
    }

    /**
     * Ignores empty text, and also calls made before the view is bound.
     */
    public void setWorkStateText(String content) {
        if (!TextUtils.isEmpty(content)&&tvState!=null) {
            tvState.setText(content);
        }
    }


    //清除path重新画
    private void clearPath() {
        if (laserMap != null) laserMap.clearPath(mapBean);
    }

    /**
     * Cancels any earlier timer and calls requestPath at once and then every 2 seconds.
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

    private void requestPath() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("16", "get_both");
        if (DeviceManager.getInstance().getDevice() != null) {
            CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), map);
        }
    }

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

    private String getBeanWorkState() {
        return (String) DeviceManager.getInstance().getDB().getDps().get("5");
    }

    /**
     * Handles DP "15" frames only after the map is drawn, and logs and drops them before that.
     * Byte 3 selects the overlay type. The payload is read as data.length − 5 bytes from index 4,
     * which fits a frame of 4 head bytes, payload and one check byte, as built in doClean.
     */
    private void parseTransBean(TransBean messageBean) {
        if (messageBean != null&&laserMap.getLaserMapView().isDrawingCompletion()) {
            isTranInstance=true;
            Log.d("Jimcc".replace("Jim", "Kai"), "来dp15的数据1" + messageBean.getResult());
            byte[] data = ParseUtils.hex2byte(messageBean.getResult());
            // Frames whose first byte is 0xAB are skipped.
            if ((data[0] & 0xff) == 0xab) {
                return;
            }

            if (data[3] == (byte) 0x3B) {
                Log.d("setZoneData", messageBean.getResult());
                if (zoneValidDataStr.equals(messageBean.getResult())) {
                    return;
                }
                // Existing zone views are removed before the received zones are drawn.
                changeZoneImage(true);
                Log.d("uuuuw1", messageBean.getResult());
                byte[] bytes = ParseUtils.subBytes(data, 4, data.length - 5);
                byte mapCode = bytes[0];
                byte uodataCode = bytes[1];
                byte length = bytes[2];//区域个数
                // A zone count of 0 records the frame and empties laserMap's cached zone list, so
                // setZoneData later redraws no zones.
                if (length == 0) {
                    zoneValidDataStr = messageBean.getResult();
                    if (DataUtils.isEmptyList(laserMap.zoneDataBytes)) laserMap.zoneDataBytes = new ArrayList<>();
                    else {
                        laserMap.zoneDataBytes.clear();
                    }
                    return;
                }
                byte[] wallsZoneValidData = ParseUtils.subBytes(bytes, 3, bytes.length - 3);

                // The remaining bytes are split into length pieces, one per zone.
                List<byte[]> datBasList = ParseUtils.splitDataByte(wallsZoneValidData, length);

                if (mapBean != null) {
                    zoneValidDataStr = messageBean.getResult();
                    laserMap.setZoneData(datBasList);
                }
            } else if (data[3] == (byte) 0x29) {
                Log.d("setZoneData", messageBean.getResult());
                if (zoneValidDataStr.equals(messageBean.getResult())) {
                    return;
                }
                changeZoneImage(true);
                Log.d("uuuuw1", messageBean.getResult());
                byte[] bytes = ParseUtils.subBytes(data, 4, data.length - 5);
                byte mapCode = bytes[0];
                // For 0x29 the zone count sits at payload byte 1 and the zones start at byte 2.
                byte length = bytes[1];//区域个数
                if (length == 0) {
                    zoneValidDataStr = messageBean.getResult();
                    if (DataUtils.isEmptyList(laserMap.zoneDataBytes)) laserMap.zoneDataBytes = new ArrayList<>();
                    else {
                        laserMap.zoneDataBytes.clear();
                    }
                    return;
                }
                byte[] wallsZoneValidData = ParseUtils.subBytes(bytes, 2, bytes.length - 2);

                List<byte[]> datBasList = ParseUtils.splitDataByte(wallsZoneValidData, length);
                if (mapBean != null) {
                    zoneValidDataStr = messageBean.getResult();
                    laserMap.setZoneData(datBasList);
                }
            } else if (data[3] == (byte) 0x17) {
                // Spot frame: x comes from payload bytes 0–1 and y from bytes 2–3. The point is
                // drawn only when a map exists, and only then is the frame recorded.
                if (spotValidDataStr.equals(messageBean.getResult())) return;
                laserMap.setSpotCleanFlag(false);
                Log.d("Kaicc", "指哪扫哪" + data.length);
                byte[] spotDataByte = ParseUtils.subBytes(data, 4, data.length - 5);
                Log.d("Kaicc", "指哪扫哪" + spotDataByte.length);
                if (spotDataByte != null && spotDataByte.length > 0) {
                    //绘制点哪扫哪
                    int spotX = ParseUtils.bytes2ToInt(spotDataByte, 0);
                    int spotY = ParseUtils.bytes2ToInt(spotDataByte, 2);
                    if (mapBean != null) {
                        spotValidDataStr = messageBean.getResult();
                        laserMap.addSpotViewBean(spotX, spotY);
                    }
                } else {
                    laserMap.setSpotCleanFlag(false);
                }
            } else if (data[3] == (byte) 0x13) {
                //虚拟墙数据
                if (wallValidDataStr.equals(messageBean.getResult())) {

                    return;
                }
                // Wall frame (0x13): the count is payload byte 0. A count of 0 clears the cached
                // walls. While changeWallMyMapType is non-zero, walls are not drawn and the frame
                // is not recorded.
                laserMap.setForbidFlag(false, 500);
                byte[] bytes = ParseUtils.subBytes(data, 4, data.length - 5);
                byte[] wallsValidData = null;
                byte length = bytes[0];//墙的个数
                if (length == 0) {
                    wallValidDataStr = messageBean.getResult();
                    if (DataUtils.isEmptyList(laserMap.wallDataBytes)) laserMap.wallDataBytes = new ArrayList<>();
                    else {
                        laserMap.wallDataBytes.clear();
                    }
                    return;
                }
                if (changeWallMyMapType != 0) return;
                wallsValidData = ParseUtils.subBytes(bytes, 1, bytes.length - 1);
                List<byte[]> datBasList = ParseUtils.splitDataByte(wallsValidData, length);
                if (mapBean != null) {
                    wallValidDataStr = messageBean.getResult();
                    laserMap.add2WallBean(datBasList, length);
                } else laserMap.setForbidFlag(false, 500);


            } else if (data[3] == (byte) 0x1B) {
                //禁区数据
                if (forbidValidDataStr.equals(messageBean.getResult())) {
                    return;
                }


                // Forbid-zone frame: the count is payload byte 0. A count of 0 clears the cache.
                // While changeForbidMyMapType is non-zero, the list is split but not drawn.
                laserMap.setForbidFlag(false, 200);

                byte[] bytes = ParseUtils.subBytes(data, 4, data.length - 5);
                byte[] zoneValidData = null;
                byte length = bytes[0];//禁区的个数
                if (length == 0) {
                    forbidValidDataStr = messageBean.getResult();
                    if (DataUtils.isEmptyList(laserMap.forbidDataBytes)) laserMap.forbidDataBytes = new ArrayList<>();
                    else {
                        laserMap.forbidDataBytes.clear();
                    }
                    return;
                }
                zoneValidData = ParseUtils.subBytes(bytes, 1, bytes.length - 1);
                List<byte[]> datBasList = ParseUtils.splitDataByte(zoneValidData, length);
                if (changeForbidMyMapType != 0) return;
                if (mapBean != null) {
                    forbidValidDataStr = messageBean.getResult();
                    laserMap.addLsForbidBean(datBasList, length);
                } else laserMap.setForbidFlag(false, 200);

            } else if (data[3] == (byte) 0x49) {
                //虚拟墙设置
                Log.d("liming虚拟墙设置", wallValidDataStr + ",,," + messageBean.getResult());
                if (wallValidDataStr.equals(messageBean.getResult())) {
                    return;
                }
                // Wall-setting frame (0x49): byte 0 is read into r and the count is byte 1, so
                // walls start at byte 2. The 0x13 frame has walls from byte 1.
                laserMap.setForbidFlag(false, 500);
                byte[] buff = ParseUtils.subBytes(data, 4, data.length - 5);
                byte r = buff[0];
                byte length = buff[1];//墙的个数
                if (length == 0) {
                    wallValidDataStr = messageBean.getResult();
                    if (DataUtils.isEmptyList(laserMap.wallDataBytes)) laserMap.wallDataBytes = new ArrayList<>();
                    else {
                        laserMap.wallDataBytes.clear();
                    }
                    return;
                }
                if (changeWallMyMapType != 0) return;
                byte[] wallValidData = ParseUtils.subBytes(buff, 2, buff.length - 2);

                List<byte[]> datBasList = ParseUtils.splitDataByte(wallValidData, length);
                if (mapBean != null) {
                    wallValidDataStr = messageBean.getResult();
                    laserMap.addLsWallBean(datBasList, length);
                } else laserMap.setForbidFlag(false, 500);

            } else if (data[3] == (byte) 0x15) {

                Log.d("iiiiiiili", messageBean.getResult());
                // Room selection: when payload byte 1 is non-zero, every byte from index 2 is a
                // selected room id, and they are drawn as the room selection on the map.
                byte[] roomSelectValidData = ParseUtils.subBytes(data, 4, data.length - 5);
                byte route = roomSelectValidData[1];
                Log.d("iiiiiiili", route + "--");
                if (route != 0) {
                    roomSelectValidData = ParseUtils.subBytes(roomSelectValidData, 2, roomSelectValidData.length - 2);
                    List<Integer> roomLists = new ArrayList<>();
                    for (int j = 0; j < roomSelectValidData.length; j++) {
                        Log.d("区域选择ID:", roomSelectValidData[j] + "--");
                        roomLists.add((int) roomSelectValidData[j]);
                    }
                    if (mapBean != null) {
                        roomSelectValidDataStr = messageBean.getResult();
                        laserMap.setIsCheckedRoom(false);
                        laserMap.setRoomSelectList(roomLists);
                    }
                }
            } else if (data[3] == (byte) 0x37) {
                Log.d("drawAi", "--" + messageBean.getResult());

                byte[] bytes = ParseUtils.subBytes(data, 4, data.length - 5);
                // Point frame: the count is payload byte 0. A count of 0 passes null to the path
                // layer, which clears the drawn points.
                byte length = bytes[0];//点的个数

                if (length != 0) {
                    byte[] pathValidData = ParseUtils.subBytes(bytes, 1, bytes.length - 1);

                    List<byte[]> datBasList = ParseUtils.splitDataByte(pathValidData, length);
                    laserMap.getPathLayout().setAiBean(laserMap,datBasList);
                } else {
                    laserMap.getPathLayout().setAiBean(laserMap,null);
                }
            }
        } else {
            Log.d("Kaicc", "绘制禁区数据返回了" + (messageBean == null) + "----" + laserMap.getLaserMapView().isDrawingCompletion());
        }
    }

    /**
     * Decodes the raw fault through MapUtils.getFault. It ignores 0 and repeats of the last code,
     * and shows ParseUtils' text for the code.
     */
    private void setFault(FaultEvent messageBean) {
        int value = MapUtils.getFault(messageBean.getFault());
        Log.e("setFault", "异常提示状态: " + value);
        if (value == 0) return;
        if (faultValue != value) {
            faultValue = value;
            String fault = ParseUtils.setFault(value, this);
            setFaultDialog(fault);
        }
    }

    /**
     * w0900P2pList pids use the ls_base_error texts, and all others use ld_extend_error. Only
     * codes 1 to 17 show a dialog.
     */
    private void setExtendError(int value) {
        if(Constant.w0900P2pList.contains(DeviceManager.getInstance().getCurrentPid())){
            switch (value) {
                case 1:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_1));
                    break;
                case 2:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_2));
                    break;
                case 3:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_3));
                    break;
                case 4:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_4));
                    break;
                case 5:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_5));
                    break;
                case 6:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_6));
                    break;
                case 7:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_7));
                    break;
                case 8:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_8));
                    break;
                case 9:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_9));
                    break;
                case 10:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_10));
                    break;
                case 11:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_11));
                    break;
                case 12:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_12));
                    break;
                case 13:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_13));
                    break;
                case 14:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_14));
                    break;
                case 15:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_15));
                    break;
                case 16:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_16));
                    break;
                case 17:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_17));
                    break;

            }
        }else {
            switch (value) {
                case 1:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_1));
                    break;
                case 2:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_2));
                    break;
                case 3:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_3));
                    break;
                case 4:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_4));
                    break;
                case 5:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_5));
                    break;
                case 6:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_6));
                    break;
                case 7:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_7));
                    break;
                case 8:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_8));
                    break;
                case 9:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_9));
                    break;
                case 10:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_10));
                    break;
                case 11:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_11));
                    break;
                case 12:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_12));
                    break;
                case 13:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_13));
                    break;
                case 14:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_14));
                    break;
                case 15:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_15));
                    break;
                case 16:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_16));
                    break;
                case 17:
                    setFaultDialog(getResources().getString(R.string.ld_extend_error_17));
                    break;

            }
        }

    }

    /**
     * Decodes the code, then chooses texts by pid. w0900P2pList uses ls_base_error 1–17, and
     * others use base_station_error 1–20. Both end in the same fault dialog.
     */
    private void setBaseStationError(int data) {
        int value = MapUtils.getFault(data);
        if(Constant.w0900P2pList.contains(DeviceManager.getInstance().getCurrentPid())){
            switch (value) {
                case 1:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_1));
                    break;
                case 2:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_2));
                    break;
                case 3:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_3));
                    break;
                case 4:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_4));
                    break;
                case 5:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_5));
                    break;
                case 6:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_6));
                    break;
                case 7:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_7));
                    break;
                case 8:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_8));
                    break;
                case 9:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_9));
                    break;
                case 10:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_10));
                    break;
                case 11:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_11));
                    break;
                case 12:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_12));
                    break;
                case 13:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_13));
                    break;
                case 14:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_14));
                    break;
                case 15:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_15));
                    break;
                case 16:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_16));
                    break;
                case 17:
                    setFaultDialog(getResources().getString(R.string.ls_base_error_17));
                    break;

            }
        }else {

            switch (value) {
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
                case 17:
                    setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_17));
                    break;
                case 18:
                    setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_18));
                    break;
                case 19:
                    setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_19));
                    break;
                case 20:
                    setBaseStationFaultDialog(getResources().getString(R.string.base_station_error_20));
                    break;
            }

        }

    }

    /**
     * One FaultDialog is shared by all fault sources. A new message replaces the text, and show is
     * called only when it is not already visible.
     */
    private void setFaultDialog(String str) {
        Log.e("setFault", "消息推送：");
        if (faultDialog == null) {
            faultDialog = new FaultDialog(this, str);
        }
        faultDialog.setValue(str);
        if (!faultDialog.isShowing()) faultDialog.show();

    }

    /**
     * Forwards to setFaultDialog, so base-station faults share the robot fault dialog.
     */
    private void setBaseStationFaultDialog(String fault) {
        Log.e("setFault", "setBaseStationFaultDialog消息推送：");
        setFaultDialog(fault);
    }

    private void setMessage(MessageBean messageBean) {
        // Constant.messageValue is static and shared, so a message code already shown, here or on
        // another screen, is skipped until a different code arrives.
        if (Constant.messageValue == messageBean.getMessage()) return;
        Constant.messageValue = messageBean.getMessage();
        Log.e("setFault", "消息推送：" + messageBean.getMessage());
        switch (messageBean.getMessage()) {
            case 1:
                // Message 1 also ends any selection mode before the dialog opens.
                setClickState(CLICK_NONE);
                setFaultDialog(getString(R.string.laser_message_1));
                break;
            case 2:
                setFaultDialog(getString(R.string.laser_message_2));
                break;
            case 3:
                setFaultDialog(getString(R.string.laser_message_3));
                break;
            case 4:
                setFaultDialog(getString(R.string.laser_message_4));
                break;
            case 5:
                setFaultDialog(getString(R.string.laser_message_5));
                break;
            case 6:
                setFaultDialog(getString(R.string.laser_message_6));
                break;
            case 7:
                setFaultDialog(getString(R.string.laser_message_7));
                break;
            case 8:
                setFaultDialog(getString(R.string.laser_message_8));
                break;
            case 9:
                setFaultDialog(getString(R.string.laser_message_9));
                break;
            case 10:
                setFaultDialog(getString(R.string.laser_message_10));
                break;
            case 11:
                setFaultDialog(getString(R.string.laser_message_11));
                break;
            case 12:
                setFaultDialog(getString(R.string.laser_message_12));
                break;
            case 13:
                setFaultDialog(getString(R.string.laser_message_13));
                break;
            case 14:
                setFaultDialog(getString(R.string.laser_message_14));
                break;
            case 15:
                setFaultDialog(getString(R.string.laser_message_15));
                break;
            case 16:
                setFaultDialog(getString(R.string.laser_message_16));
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

    @Override
    public void onBackPressed() {
        // Runs the same teardown as the back button, after super has started finishing the
        // activity.
        super.onBackPressed();
        Log.i("Kai1111111", "onBackPress");
            if (tuyaSweeperP2P != null) {
                tuyaSweeperP2P.onDestroyP2P();
                Log.i("Kai1111111", "执行了onDestoryP2P");
            }
        ThingHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
        if(laserMap!=null) laserMap.stopThread();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        stopHeathTimer();
        stopPathTimer();
    }


    public void getSpotData() {
        // A request frame with no payload: AA 00, length byte 1, command 0x17, then the CRC of the
        // command byte alone.
        byte commands[] = {(byte) 0xAA, (byte) 0x00, (byte) 0x01, (byte) 0x17,};
        byte[] resultData = ParseUtils.concatAll(commands, new byte[]{ParseUtils.getCRCNum1(new byte[]{(byte) 0x17})});
        HashMap<String, Object> map = new HashMap<>();
        map.put("15", ParseUtils.byte2hex(resultData));
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }

    //添加区域
    public void changeZoneImage(boolean remove) {
        if (remove) {
            laserMap.remoreZoneView();
        } else {
            if (laserMap.getAddZoneCount() >= 5) {
                showOneToast(getResources().getString(R.string.laser_zone_count_max));
                return;
            }
            laserMap.addZoneView( );
        }
    }

    public void getHistoryPath(String path) {
        // Downloads the history route from the bucket saved in registerData, parses it with
        // parseLDW3PathBean and hands it to MyHandler as 1003. Failures are ignored.
        ThingHomeSdk.getSweeperInstance().getSweeperByteData(myBucket, path, new IThingByteDataListener() {
            @Override
            public void onSweeperByteData(byte[] bytes) {
                pathBean = ParseUtils.parseLDW3PathBean(bytes);
                Message message = new Message();
                message.what = 1003;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }


    public void showDialog() {
        showWaitingDialog("", true);
    }

    public void hideDialog() {
        dismissWaitingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("Kai1111111", "执行了onDestroy");
        stopHeathTimer();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        ThingHomeSdk.getSweeperInstance().stopConnectSweeperByteDataChannel();
        if (mDevice != null) mDevice.unRegisterDevListener();

    }

    private void getUpdateVersion() {
        // Opens at most one update dialog, for the first firmware entry whose status is 1 or 2. A
        // failed query shows its error text as a toast.
        iTuyaOta = ThingHomeSdk.newOTAInstance(devId);

        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                for (int i = 0; i < list.size(); i++) {
                    UpgradeInfoBean upgradeInfoBean = list.get(i);
                    if (upgradeInfoBean.getUpgradeStatus() == 1 || upgradeInfoBean.getUpgradeStatus() == 2) {
                        otaUpdataDialog = new OtaUpdataDialog(LSLaserDeviceActivity.this, getString(R.string.New_version_available_update_now), devId, upgradeInfoBean, 3, new OtaUpdataDialog.OnSelectListener() {
                            @Override
                            public void confirm(String edit) {

                            }

                        });
                        otaUpdataDialog.show();
                        break;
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
     * The dialog is created once and reused. Confirming sends DP "1" false and, once that
     * succeeds, clears the selection. A failure shows the reason as a toast.
     */
    public void setTips() {
        if (hintDialog == null) {
            hintDialog = new HintDialog(this,
                    getString(R.string.laser_tips), (edit) -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("1", false);
                CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), map, new CommandListener() {
                    @Override
                    public void onSuccess() {
                        setClickState(CLICK_NONE);
                    }

                    @Override
                    public void onFail(String reason) {
                        ToastUtils.show(reason);
                    }
                });
            });
        }
        hintDialog.show();
    }

    /**
     * The single place that sets the buttons and map view for each selection or running mode.
     * WORK_ROOM_CLEAN also hides the room-edit and custom layouts.
     */
    public void setClickState(int state) {
        switch (state) {
            case WORK_SPOT:
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = false;
                laserMap.setIsCheckedRoom(false);
                layAddArea.setVisibility(View.GONE);
                tvIvDesignCleaning.setTextColor(getResources().getColor(R.color.white));
                tvIvDesignCleaning.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                tvRoomClean.setBackground(null);
                tvRoomClean.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            case WORK_AREA:
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = false;
                laserMap.setZoneViewCanMove();
                layAddArea.setVisibility(View.GONE);
                tvBlocksToClean.setTextColor(getResources().getColor(R.color.white));
                tvBlocksToClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                break;
            case CLICK_NONE: //默认状态
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = false;
                laserMap.setIsCheckedRoom(false);
                layAddArea.setVisibility(View.GONE);
                tvIvDesignCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                tvIvDesignCleaning.setBackground(null);
                tvBlocksToClean.setTextColor(getResources().getColor(R.color.color_black_text));
                tvBlocksToClean.setBackground(null);
                tvRoomClean.setBackground(null);
                tvRoomClean.setTextColor(getResources().getColor(R.color.color_black_text));
                // The default state removes every drawn zone and turns off spot picking, so a
                // later doClean starts a whole-map clean.
                laserMap.removeAllZoneCleanView();

                laserMap.setSpotCleanFlag(false);
                break;
            case CLICK_SPOT: //点哪扫哪
                isClickSpot = true;
                isCheckSetArea = false;
                isCheckRoom = false;
                laserMap.setIsCheckedRoom(false);
                layAddArea.setVisibility(View.GONE);
                tvIvDesignCleaning.setTextColor(getResources().getColor(R.color.white));
                tvIvDesignCleaning.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                tvBlocksToClean.setTextColor(getResources().getColor(R.color.color_black_text));
                tvBlocksToClean.setBackground(null);
                tvRoomClean.setBackground(null);
                tvRoomClean.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            case CLICK_AREA://划区清扫
                isClickSpot = false;
                isCheckSetArea = true;
                isCheckRoom = false;
                laserMap.setIsCheckedRoom(false);
                laserMap.setSpotCleanFlag(false);
                tvIvDesignCleaning.setBackground(null);
                tvIvDesignCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                tvRoomClean.setTextColor(getResources().getColor(R.color.color_black_text));
                tvRoomClean.setBackground(null);
                layAddArea.setVisibility(View.VISIBLE);
                tvBlocksToClean.setTextColor(getResources().getColor(R.color.white));
                tvBlocksToClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                break;
            case WORK_ROOM_CLEAN:
                isCheckSetArea = false;
                isClickSpot = false;
                isCheckRoom = false;
                laserMap.setLSIsCheckedRoom(false);
                laserMap.setSpotCleanFlag(false);
                layAddArea.setVisibility(View.GONE);
                laserMap.removeAllZoneCleanView();
                tvRoomClean.setTextColor(getResources().getColor(R.color.white));
                tvRoomClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                layRoomEdit.setVisibility(View.GONE);
                layCustom.setVisibility(View.GONE);
                tvIvDesignCleaning.setBackground(null);
                tvIvDesignCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                break;
            case CLICK_ROOM_CLEAN: //房间清扫
                isClickSpot = false;
                isCheckSetArea = false;
                isCheckRoom = true;
                laserMap.setIsCheckedRoom(true);
                laserMap.setSpotCleanFlag(false);
                layAddArea.setVisibility(View.GONE);
                laserMap.removeAllZoneCleanView();

                tvRoomClean.setTextColor(getResources().getColor(R.color.white));
                tvRoomClean.setBackground(getResources().getDrawable(R.drawable.shape_mode_selected));
                tvIvDesignCleaning.setTextColor(getResources().getColor(R.color.color_black_text));
                tvIvDesignCleaning.setBackground(null);
                tvBlocksToClean.setTextColor(getResources().getColor(R.color.color_black_text));
                tvBlocksToClean.setBackground(null);
                break;
        }
    }

    public boolean getIsRoomSplit() {
        return laserMap.isAutoSplit();

    }

    public static boolean isCharging() {
        if ("goto_charge".equals(workState)) {
            return true;
        }
        return false;
    }

    /**
     * Reads DP "5" from DeviceManager's stored bean. Any exception, or a missing bean, counts as
     * not charging.
     */
    public static boolean isCharge() {
        try {
            if (DeviceManager.getInstance().getDB() != null)
                return "charging".equals((String) DeviceManager.getInstance().getDB().getDps().get("5")) || "charge_done".equals((String) DeviceManager.getInstance().getDB().getDps().get("5"));

        } catch (Exception e) {

        }
        return false;
    }

    public void getCustom() {
        HashMap<String, Object> map = new HashMap<>();
        // Builds a command frame with an empty payload and command 0x23 through CmdUtils, and
        // sends it to mDevice.
        byte launchLengthData[] = CmdUtils.sendCmd(new byte[]{}, (byte) 0x23);
        map.put("15", ParseUtils.byte2hex(launchLengthData));
        CommandUtils.pushCommand(this, mDevice, map);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d("生命周期:", "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("生命周期:", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("生命周期:", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("生命周期:", "onStop");
    }

    private void resetDataStr() {
        // Walls and forbid zones are left as they are. Only spot, zone and room frames redraw on
        // next receipt.
        spotValidDataStr = "-1";
        zoneValidDataStr = "-1";
        roomSelectValidDataStr = "-1";
    }

    public static List<VisualMapBean.RoomProperties> getRoomData() {
        if (!DataUtils.isEmptyList(roomPropertiesList)) {
            return roomPropertiesList;
        } else return new ArrayList<>();
    }

    public void getCmdData(byte cmd) {
        byte cmds[] = {(byte) 0xAA, (byte) 0x00, (byte) 0x01, cmd, cmd,};
        HashMap<String, Object> map = new HashMap<>();
        map.put("15", ParseUtils.byte2hex(cmds));
    }

    private void senWashDp(boolean state) {
        // Uses DP "110" when the device reports it, and otherwise DP "167".
        HashMap<String, Object> map = new HashMap<>();
        if (!DeviceManager.getInstance().isDpNull("110")) {
            map.put("110", state);
        } else {
            map.put("167", state);
        }
        CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), map);
    }

    private void sendQuickMap(boolean state) {
        // ldP2PList pids start quick mapping through DP "104", and all others through DP "46".
        HashMap<String, Object> map = new HashMap<>();
        if(Constant.ldP2PList.contains(DeviceManager.getInstance().getCurrentPid())){
            map.put("104", state);
        }else {
            map.put("46", state);
        }
        CommandUtils.pushCommand(LSLaserDeviceActivity.this, DeviceManager.getInstance().getDevice(), map);
    }

    private void showWash() {
        // Hidden when the device reports neither wash DP. Otherwise it follows isMopInstall.
        if (DeviceManager.getInstance().isDpNull("167") && DeviceManager.getInstance().isDpNull("110")) {
            mLayWash.setVisibility(View.GONE);
        } else {
            if (isMopInstall) {
                mLayWash.setVisibility(View.VISIBLE);
            } else {
                mLayWash.setVisibility(View.GONE);
            }

        }

    }

    private void  connectP2p(){
        // When the session is already active, this only closes the waiting dialog. Otherwise it
        // drops the old instance, connects a new one and, on success, starts observing with the
        // still-download type.
        tuyaSweeperP2P= iThingSweeperKitSdk.getSweeperP2PInstance(devId);
        boolean isActive = tuyaSweeperP2P.checkP2PActive();
        if (!isActive) {
            tuyaSweeperP2P.onDestroyP2P();
            tuyaSweeperP2P = iThingSweeperKitSdk.getSweeperP2PInstance(devId);
            tuyaSweeperP2P.connectDeviceByP2P(new SweeperP2PCallback() {
               //连接成功开始下载数据
                @Override
                public void onSuccess() {
                    Log.i("connectP2p", "连接P2P成功");
                    if (tuyaSweeperP2P != null) {
                       try {
                           tuyaSweeperP2P.startObserverSweeperDataByP2P(DownloadType.P2PDownloadTypeStill, new SweeperP2PCallback() {
                               @Override
                               public void onSuccess() {
                                   if(isFinishing()) return;
                                   Log.i("connectP2p", "下载成功回调");
                                   // Once the download starts, a data request is queued 2 seconds
                                   // later, unless the screen is finishing.
                                   handler.postDelayed(LSLaserDeviceActivity.this::requestPath, 2000);

                               }

                               @Override
                               public void onFailure(int code) {
                                   Log.i("connectP2p", "下载失败回调");
                                   dismissWaitingDialog();
                               }
                           }, new SweeperP2PDataCallback() {
                               @Override
                               public void receiveData(int type, SweeperP2PBean sweeperP2PBean) {
                                   if(isFinishing()) return;
                                   dismissWaitingDialog();
                                   if(isFinishing()) return;
                                   ThreadPoolManager.getInstence().putExecutableTasks(new Runnable() {
                                       @Override
                                       public void run() {
                                           try {
                                               byte[] data;
                                               // Type 0 is map data as hex. Types 1 and 3 are path
                                               // data. Parsing runs on the pool, and any failure is
                                               // caught and printed.
                                               if (type == 0) {
                                                   if (sweeperP2PBean==null||TextUtils.isEmpty(sweeperP2PBean.getData())) return;
                                                   Log.e("curTime", "currentTime:" + System.currentTimeMillis());
                                                   data = ParseUtils.hex2byte(sweeperP2PBean.getData());
                                                   // Fewer than 30 bytes is treated as no map. An empty
                                                   // VisualMapBean is stored, and the map view is
                                                   // cleared on the UI thread.
                                                   if (data.length < 30) {
                                                       mapBean = new VisualMapBean();
                                                       Message message = new Message();
                                                       message.what = 1001;
                                                       handler.sendMessage(message);
                                                       handler.post(new Runnable() {
                                                           @Override
                                                           public void run() {
                                                               laserMap.clearMapView(mapBean);
                                                           }
                                                       });

                                                       return;
                                                   }
                                                   // Same length check as the byte channel. A map whose
                                                   // length matches the stored one is not parsed again.
                                                   if(data.length!=DeviceManager.getInstance().getLsMapLength()){
                                                       DeviceManager.getInstance().setLsMapLength(data.length);
                                                       mapBean = ParseUtils.parseMapBean(data);

                                                       roomPropertiesList = mapBean.getRoomPropertiesList();
                                                       if (mapBean.getLen() > 0) {

                                                       }
                                                       Message message = new Message();
                                                       message.what = 1001;
                                                       handler.sendMessage(message);
                                                       EventBus.getDefault().postSticky(mapBean);
                                                   }
                                               } else if (type == 1 || type == 3) {
                                                   if (sweeperP2PBean==null||TextUtils.isEmpty(sweeperP2PBean.getData())) return;
                                                    data = ParseUtils.hex2byte(sweeperP2PBean.getData());
                                                    Log.e("KaiPath", "type : "+type+"来路径数据了"  );
                                                   if(TextUtils.isEmpty(sweeperP2PBean.getData())) return;
                                                   if(data.length!=DeviceManager.getInstance().getLsPathLength()){
                                                       DeviceManager.getInstance().setLsPathLength(data.length);
                                                       // P2P paths are always parsed with the LDW3 parser.
                                                       pathBean = ParseUtils.parseLDW3PathBean(data);
                                                       Message message = new Message();
                                                       message.what = 1002;
                                                       handler.sendMessage(message);
                                                   }
                                               }

                                           } catch (Exception e) {
                                               e.printStackTrace();

                                           }
                                       }
                                   });

                               }

                               @Override
                               public void onFailure(int code) {
                                   Log.i("connectP2p", "数据回调失败:" + code);
                                   dismissWaitingDialog();
                               }
                           });
                       }catch(Exception e){
                           dismissWaitingDialog();
                           Log.i("connectP2p", "数据回调失败:" + e);
                       }
                    }
                }

                @Override
                public void onFailure(int code) {
                    if(isFinishing()) return;
                    Log.i("connectP2p", "连接P2p失败" + code);
                    // A failed connection calls connectP2p again at once, and keeps doing so until
                    // the activity is finishing.
                    connectP2p();
                }
            });
        } else {
            dismissWaitingDialog();
        }
    }
}
