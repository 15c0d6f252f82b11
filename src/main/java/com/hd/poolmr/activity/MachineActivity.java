/*
 * Runs the main control screen for one cleaning device. It picks a command table by the current
 * product id, shows battery, area, time, work state and clean state, and sends start, stop,
 * recharge and arrow-move commands through CommandUtils. It also opens dialogs for schedule,
 * water, suction and clean mode. onCreate must fill Constant.commandMap first, because the startup
 * reads, the buttons and the arrows look keys up in it; it then attaches the arrows, creates the
 * SDK device and its listener, and replays cached data points. Device updates go to
 * CommandUtils.parseCommand, and state reaches the screen through EventBus subscriber methods that
 * run on the main thread. The handlers share curCleanModel, curWorkModel, curFault, isClickArrow
 * and isStarting, which decide what the buttons send and which texts may be overwritten.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CleanArea;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.CleanTime;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.bean.FaultBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.PressureBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.ESeriesMapPresenter;
import com.hd.poolmr.presenter.IESeriesMapView;
import com.hd.poolmr.utils.ClickUtils;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.widget.AppointDialog;
import com.hd.poolmr.widget.ESeriesModelSelectionDialog;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.G4ESeriesModelSelectionDialog;
import com.hd.poolmr.widget.MapView;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.OtaUpdataDialog;
import com.hd.poolmr.widget.SuctionDialog;
import com.hd.poolmr.widget.WaterDialog;
import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IGetOtaInfoCallback;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingOta;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the OfflineDialog.FragmentInteraction callback through Confirm, and is itself handed to
 * ESeriesMapPresenter.bindingView when D500 and G4 products set up their map in onCreate.
 */
public class MachineActivity extends BaseActivity implements OfflineDialog.FragmentInteraction, IESeriesMapView {

    @BindView(R.id.ib_back)
    ImageButton mIbBack;
    @BindView(R.id.iv_setting)
    ImageButton ivSetting;
    /**
     * Static map button; tapping it opens MapActivity with the last area and time. onCreate hides
     * it for D500 and G4, which show the live map instead, and for D200 and D300.
     */
    @BindView(R.id.iv_map)
    ImageView mMapLayout;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_state)
    TextView mTvState;
    @BindView(R.id.tv_battery)
    TextView mTvBattery;
    @BindView(R.id.tv_clean_area)
    TextView mTvArea;
    @BindView(R.id.tv_clean_time)
    TextView mTvCleanTime;
    @BindView(R.id.tv_clean)
    TextView mTvClean;
    /**
     * Dock button label. Each work-state branch rewrites its text and switches its color between
     * color_2C3335 and color_theme.
     */
    @BindView(R.id.tv_dock)
    TextView mTvCharge;
    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    @BindView(R.id.iv_appoint)
    ImageView ivAppoint;
    @BindView(R.id.iv_pointing)
    ImageView ivPointing;
    @BindView(R.id.iv_suction)
    ImageView ivSuction;
    @BindView(R.id.iv_water)
    ImageView ivWater;
    @BindView(R.id.iv_model)
    ImageView ivModel;
    @BindView(R.id.layout_random)
    RelativeLayout layoutRandom;
    @BindView(R.id.iv_border)
    ImageView mIvBorder;
    @BindView(R.id.lay_border)
    RelativeLayout mLayBorder;
    @BindView(R.id.lay_suction)
    RelativeLayout mLaySuction;
    @BindView(R.id.lay_water)
    RelativeLayout mLayWater;
    @BindView(R.id.lay_pointing)
    RelativeLayout layPointing;
    /**
     * Dock button row; setChargeClickable dims it to 0.6 alpha and stops it from taking taps while
     * the device reports charging.
     */
    @BindView(R.id.lay_charge)
    LinearLayout mLayCharge;
    @BindView(R.id.lay_appoint)
    RelativeLayout mLayAppoint;
    @BindView(R.id.lay_model)
    RelativeLayout layModel;
    @BindView(R.id.iv_down)
    ImageButton mIvDown;
    @BindView(R.id.iv_left)
    ImageButton mIvLeft;
    @BindView(R.id.iv_right)
    ImageButton mIvRight;
    @BindView(R.id.iv_up)
    ImageButton mIvUp;
    @BindView(R.id.lay_area)
    RelativeLayout mLayArea;
    /**
     * Its background marks the connection: setOnLineState uses selector_clean_btn_bg when online
     * and the grey shape when offline.
     */
    @BindView(R.id.iv_clean)
    LinearLayout mCleanLayout;
    @BindView(R.id.clean_map_view)
    MapView mCleanMapView;
    @BindView(R.id.lay_remote_control)
    RelativeLayout layRemoteControl;
    /**
     * Start/pause switch icon. initCleanSwitch sets clean_start while cleaning runs and
     * clean_pause otherwise, together with the texts of mTvClean and mTvDesignCleaning.
     */
    @BindView(R.id.iv_design_cleaning)
    ImageView ivDesignCleaning;
    @BindView(R.id.tv_design_cleaning)
    TextView mTvDesignCleaning;
    @BindView(R.id.lay_design_cleaning)
    LinearLayout layDesignCleaning;
    @BindView(R.id.mStatusView)
    View mStatusView;

    /**
     * Created in getUpdateVersion, which onCreate calls only for named devices that are not
     * shared; otherwise it stays null.
     */
    private IThingOta iTuyaOta;
    /**
     * SDK handle for devId, created in registerDevice and passed to every CommandUtils call. The
     * click and arrow handlers all send through it.
     */
    public IThingDevice mDevice;

    /**
     * Last battery value, from the cached data point at startup and from ElectricityBean events
     * afterwards.
     */
    private int electricity;
    /**
     * 清洁面积
     */
    private String mCleanArea;
    /**
     * 清洁时间
     */
    private String mCleanTime;

    /**
     * 是否在线
     */
    private boolean isOnline = false;

    /**
     * 页面是否在前台
     */
    private boolean isShow;

    /**
     * Set from bit 0 of the D900 pressure value in initPreesureState.
     */
    private boolean pressureState;

    /**
     * Set from bit 1 of the same value; true shows the water row and hides the suction row.
     */
    private boolean hasWater;

    /**
     * Current clean mode text. It starts as "" so the equals checks in the button handlers and the
     * work-state branches can run before any mode is reported. The wall, spot and recharge buttons
     * compare it with the mode they start to choose between starting and switching off.
     */
    private String curCleanModel = "";
    /**
     * Current work status. setWorkState stores it before dispatching, and initCleanSwitch reads it
     * to keep the switch in its start state while the value is goto_charge.
     */
    private String curWorkModel;
    /**
     * Last fault string for non-G4 products, with "0" meaning none. While it holds any other
     * value, the work-state branches leave mTvState alone, so the fault message set by getFault
     * stays visible.
     */
    private String curFault = "0";
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on an arrow. The cleaning branches
     * keep the arrow pad visible while it is set.
     */
    private boolean isClickArrow = false;
    /**
     * One dialog shared by both fault paths: it is created on the first fault, and later faults
     * only replace its text.
     */
    private FaultDialog faultDialog;
    /**
     * 清洁开关是否开启
     */
    private boolean isStarting;
    /**
     * Built on the first mode tap and reused afterwards. It keeps the devId and pid set when it
     * was created; the G4 dialog below works the same way.
     */
    private ESeriesModelSelectionDialog modeSelectionDialog;
    /**
     * D500、G4地图
     */
    private ESeriesMapPresenter mMapPresenter;
    /**
     * Taken from the launching intent's "devId" extra. It names the device for the SDK instances,
     * the dialogs, MapActivity and DeviceInfoActivity, and it filters the listener callbacks.
     */
    private String devId;
    private G4ESeriesModelSelectionDialog g4ESeriesModelSelectionDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_machine;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any other setup, so events posted while the rest of onCreate runs
        // already reach the subscriber methods below.
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        //按产品id初始化命令表
        if (Constant.D800List.contains(Constant.curPid)) {
            // The lists are checked in this order, and the first list that holds curPid wins. Each
            // init call fills Constant.commandMap, which initDeviceData, the click handlers and
            // the arrow listeners read by key (ELECTRICITY, CLEAN_WALL, FOWARD and others). It
            // therefore has to run before getCommandMsg.
            Constant.initD800Map();
        } else if (Constant.D900List.contains(Constant.curPid)) {
            Constant.initD900Map();
        } else if (Constant.D200List.contains(Constant.curPid)) {
            Constant.initD200Map();
        } else if (Constant.D500List.contains(Constant.curPid)) {
            // D500 and G4 show the live map view instead of the remote-control pad and the static
            // map button. They also bind an ESeriesMapPresenter to this devId and that map view,
            // then call getLastMapPoint. Only these two have the clean-mode row: the mode dialog
            // sends commands that only their tables hold.
            mCleanMapView.setVisibility(View.VISIBLE);
            layRemoteControl.setVisibility(View.GONE);
            mMapLayout.setVisibility(View.GONE);
            layModel.setVisibility(View.VISIBLE);
            Constant.initD500Map();
            mMapPresenter = new ESeriesMapPresenter();
            mMapPresenter.bindingView(this, this, devId);
            mMapPresenter.setCleanMapView(mCleanMapView.getESeriesMapView());
            mMapPresenter.getLastMapPoint();
        } else if (Constant.G4List.contains(Constant.curPid)) {
            mCleanMapView.setVisibility(View.VISIBLE);
            layRemoteControl.setVisibility(View.GONE);
            mMapLayout.setVisibility(View.GONE);
            layModel.setVisibility(View.VISIBLE);
            Constant.initG4Map();
            mMapPresenter = new ESeriesMapPresenter();
            mMapPresenter.bindingView(this, this, devId);
            mMapPresenter.setCleanMapView(mCleanMapView.getESeriesMapView());
            mMapPresenter.getLastMapPoint();
        } else {
            // Any pid that is in none of the five lists above gets the D400 table.
            Constant.initD400Map();
        }

        // The name is set only when a device bean with a name exists; refreshLayout replaces it
        // later when a ModifyDeviceBean event arrives.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null)
            mTvDeviceName.setText(Constant.deviceBean.getName());
        // Runs after the product chain, so D200 and D300 end up without the map button and the
        // area row whatever the chain set.
        if (Constant.D300List.contains(Constant.curPid) || Constant.D200List.contains(Constant.curPid)) {
            mMapLayout.setVisibility(View.GONE);
            mLayArea.setVisibility(View.GONE);
        }
        // The arrow lambdas read mDevice when a touch arrives, not now, so they can be attached
        // before registerDevice creates it. getCommandMsg comes last because it reads the command
        // table and the cached data points and then applies the online state.
        initListener();
        registerDevice();
        getCommandMsg();
        // Firmware checks run only for devices that have a name and are not shared.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null && !Constant.deviceBean.getIsShare())
            getUpdateVersion();
    }

    /**
     * One handler serves every id listed in the annotation; a view whose id matches no case below
     * does nothing. Only the two cases that start activities use intent.
     */
    @OnClick({2131427779, 2131428000, 2131427942, 2131427872, 2131427989, 2131427929, 2131427901, 2131428031,
            2131428109, 2131428118, 2131428093, 2131428161, 2131428106, 2131428176, 2131428148, 2131428137})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_map:
                // Passes the latest area and time strings, which are still null if no value has
                // been read yet.
                intent = new Intent(getActivity(), MapActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("area", mCleanArea);
                intent.putExtra("time", mCleanTime);
                startActivity(intent);
                break;
            case R.id.iv_setting:
                // Reads isShare and name straight from Constant.deviceBean, so the bean must be
                // set when this button is tapped. isOnline is the value that setOnLineState stored
                // last.
                intent = new Intent(getActivity(), DeviceInfoActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("pid", Constant.curPid);
                intent.putExtra("isShare", Constant.deviceBean.isShare);
                intent.putExtra("devName", Constant.deviceBean.name);
                intent.putExtra("isOnline", isOnline);
                startActivity(intent);
                break;
            case R.id.lay_appoint:
                // Schedule dialog. Like the water and suction dialogs below, it gets devId and pid
                // as arguments and is shown under the tag "df" with a fade transition.
                AppointDialog appointDialog = new AppointDialog();
                Bundle bundle = new Bundle();
                bundle.putString("devId", devId);
                bundle.putString("pid", Constant.curPid);
                appointDialog.setArguments(bundle);
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                appointDialog.show(ft, "df");
                break;
            case R.id.lay_charge:
                charge();
                break;
            case R.id.lay_pointing:
                pointingClean();
                break;
            case R.id.lay_water:
                WaterDialog waterDialog = new WaterDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putString("pid", Constant.curPid);
                bundle2.putString("devId", devId);
                waterDialog.setArguments(bundle2);
                FragmentTransaction ft2 = getSupportFragmentManager().beginTransaction();
                ft2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                waterDialog.show(ft2, "df");
                break;
            case R.id.lay_suction:
                SuctionDialog suctionDialog = new SuctionDialog();
                Bundle bundle1 = new Bundle();
                bundle1.putString("pid", Constant.curPid);
                bundle1.putString("devId", devId);
                suctionDialog.setArguments(bundle1);
                FragmentTransaction ft1 = getSupportFragmentManager().beginTransaction();
                ft1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                suctionDialog.show(ft1, "df");
                break;
            case R.id.lay_border:
                wallClean();
                break;
            case R.id.lay_model:
                showModelSelected();
                break;
            case R.id.lay_design_cleaning:
                cleaningSwitch();
                break;

        }
    }

    /**
     * Toggles wall cleaning. If the current clean mode already is the wall mode, it sends the
     * switch-off command; otherwise it starts CLEAN_WALL. D400 reports that mode as "clean_wall"
     * and the other tables as "wall_follow", so a D800 in "wall_follow" gets switched off.
     */
    private void wallClean() {
        if (!Constant.D400List.contains(Constant.curPid)) {
            if (curCleanModel.equals("wall_follow")) {
                CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("CLEAN_WALL").getMethod(), this, mDevice);
            }
        } else {
            if (curCleanModel.equals("clean_wall")) {
                CommandUtils.pushCleanSwtichOff((BaseActivity) getActivity(), mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("CLEAN_WALL").getMethod(), this, mDevice);
            }
        }

    }

    /**
     * Opens the clean-mode picker only when ClickUtils.isFastClick returns true. The G4 check uses
     * DeviceManager's current pid rather than Constant.curPid. Both dialog classes are built once,
     * removed if still added, and shown again in a new transaction.
     */
    private void showModelSelected() {
        if (ClickUtils.isFastClick()) {
            if (!Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
                if (modeSelectionDialog == null) {
                    modeSelectionDialog = new ESeriesModelSelectionDialog();
                    modeSelectionDialog.setDevId(devId).setPid(Constant.curPid);
                }
                // A still-attached instance is removed in its own transaction before the show
                // transaction is built, so the same fragment is not added twice.
                if (modeSelectionDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(modeSelectionDialog).commit();
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                modeSelectionDialog.showDialogFragment(ft, "df");
            } else {
                if (g4ESeriesModelSelectionDialog == null) {
                    g4ESeriesModelSelectionDialog = new G4ESeriesModelSelectionDialog();
                    g4ESeriesModelSelectionDialog.setDevId(devId).setPid(Constant.curPid);
                }
                if (g4ESeriesModelSelectionDialog.isAdded()) {
                    getSupportFragmentManager().beginTransaction().remove(g4ESeriesModelSelectionDialog).commit();
                }
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                g4ESeriesModelSelectionDialog.showDialogFragment(ft, "df");
            }
        }
    }

    /**
     * Flips the cleaning switch based on isStarting, which initCleanSwitch keeps in step with the
     * reported switch and work state. True sends switch-off; false sends switch-open.
     */
    private void cleaningSwitch() {
        if (isStarting) {
            CommandUtils.pushCleanSwtichOff(this, mDevice);
        } else {
            CommandUtils.pushCleanSwtichOpen(this, mDevice);
        }
    }

    /**
     * 回充
     */
    private void charge() {
        // Works the same way as wallClean, but for recharge. A current mode of "chargego" (or
        // "find_sta" on D400) sends switch-off; anything else starts FIND_STA.
        if (!Constant.D400List.contains(Constant.curPid)) {
            if (curCleanModel.equals("chargego")) {
                CommandUtils.pushCleanSwtichOff(this, mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("FIND_STA").getMethod(), this, mDevice);
            }
        } else {
            if (curCleanModel.equals("find_sta")) {
                CommandUtils.pushCleanSwtichOff(this, mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("FIND_STA").getMethod(), this, mDevice);
            }
        }

    }

    /**
     * Spot cleaning toggle: a current mode of "spiral" (or "clean_spot" on D400) sends switch-off,
     * and anything else starts CLEAN_SOPT.
     */
    private void pointingClean() {
        if (!Constant.D400List.contains(Constant.curPid)) {
            if (curCleanModel.equals("spiral")) {
                CommandUtils.pushCleanSwtichOff(this, mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), this, mDevice);
            }
        } else {
            if (curCleanModel.equals("clean_spot")) {
                CommandUtils.pushCleanSwtichOff(this, mDevice);
            } else {
                CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), this, mDevice);
            }
        }

    }

    /**
     * The arrow buttons drive the device only while held. ACTION_DOWN sends the direction and
     * ACTION_UP or ACTION_CANCEL sends MOVE_STOP; any other action sends nothing.
     */
    private void initListener() {
        // Returning false leaves the event unconsumed, so the button's own touch handling, such as
        // its pressed state, still runs after the command is sent. The other three arrows repeat
        // this with LEFT, RIGHT and BACKWARD.
        mIvUp.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommandUtils.move(Constant.commandMap.get("FOWARD").getMethod(), this, mDevice);
                // Set after the move command, so a work-status event that arrives during the press
                // finds the flag true and keeps the pad visible.
                isClickArrow = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), this, mDevice);
                isClickArrow = false;
            }

            return false;
        });
        mIvLeft.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommandUtils.move(Constant.commandMap.get("LEFT").getMethod(), this, mDevice);
                isClickArrow = true;

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), this, mDevice);
                isClickArrow = false;
            }

            return false;
        });
        mIvRight.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommandUtils.move(Constant.commandMap.get("RIGHT").getMethod(), this, mDevice);
                isClickArrow = true;

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), this, mDevice);
                isClickArrow = false;
            }

            return false;
        });
        mIvDown.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                CommandUtils.move(Constant.commandMap.get("BACKWARD").getMethod(), this, mDevice);
                isClickArrow = true;

            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), this, mDevice);
                isClickArrow = false;
            }

            return false;
        });
    }

    private void registerDevice() {
        // mDevice has to exist before any button or arrow sends a command, because every
        // CommandUtils call receives it.
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String s, String s1) {
                Log.i("Jim1", "deviceId" + devId + "---devId:" + s);
                // Only updates for this devId are parsed. The payload s1 is handed to
                // CommandUtils.parseCommand with the product id, the same path getCommandMsg uses
                // for the cached data points.
                if (devId.equals(s))
                    CommandUtils.parseCommand(s1, Constant.curPid);
            }

            @Override
            public void onRemoved(String s) {
                Log.i("Jim", "onRemoved----" + s);
                // When this device is removed, a toast is shown, HomeActivity is started and a
                // RefreshBean is posted to other subscribers.
                if (devId.equals(s)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String s, boolean b) {
                Log.i("Jim", "onStatusChanged----" + s + "----" + b);
                // Applies b for whichever id s names; unlike onDpUpdate, this callback has no
                // devId check.
                setOnLineState(b);
            }

            @Override
            public void onNetworkStatusChanged(String s, boolean b) {
                Log.i("Jim", "onNetworkStatusChanged----" + s + "-----" + b);
            }

            @Override
            public void onDevInfoUpdate(String s) {
                Log.i("Jim", "onDevInfoUpdate----" + s);
            }
        });

    }

    //设置在线状态，离线时置灰
    private void setOnLineState(boolean isOnline2) {
        // Stores the flag that the settings button passes on. Offline creates and shows a new
        // OfflineDialog on each call, and that dialog's Confirm closes this screen. Exceptions
        // from these steps are printed and ignored.
        isOnline = isOnline2;
        try {
            if (isOnline2) {
                mCleanLayout.setBackgroundResource(R.drawable.selector_clean_btn_bg);
            } else {
                OfflineDialog offlineDialog = new OfflineDialog();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                offlineDialog.show(ft, "df");
                // The no-network text is written regardless of curFault, so it replaces any fault
                // message.
                mTvState.setText(getString(R.string.no_network));
                mCleanLayout.setBackgroundResource(R.drawable.shape_d9d9d9_r144);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取传过来的命令参数，与当前命令参数赋值
     */
    public void getCommandMsg() {
        // initDeviceData shares the outer try with the replay and the online-state step. If it
        // throws, for example because a data point is missing, both of those steps are skipped as
        // well. A failure inside the replay alone is swallowed without a trace.
        try {
            initDeviceData();
            try {
                //初始化一遍命令
                if (DeviceManager.getInstance().getDB() != null)
                    CommandUtils.parseCommand(JSON.toJSONString(DeviceManager.getInstance().getDB().getDps()), Constant.curPid);
            } catch (Exception e) {
            }
            //初始化在线状态
            setOnLineState(Constant.deviceBean.getIsOnline());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备的所有信息
     */
    private void initDeviceData() {
        // The battery data point is cast straight to int. A missing value throws
        // NullPointerException on unboxing and a non-Integer throws ClassCastException;
        // getCommandMsg catches both.
        electricity = (int) DeviceManager.getInstance().getDps().get(Constant.commandMap.get("ELECTRICITY").getDp());
        mTvBattery.setText(String.valueOf(electricity));

        // Concatenating with "" turns a null result into the text "null". The D200 table has no
        // area (those models do not show it), so the area is skipped for it.
        if (Constant.commandMap.get("CLEAN_AREA") != null) {
            mCleanArea = "" + CleanArea.cleanArea(DeviceManager.getInstance().getDps().get(Constant.commandMap.get("CLEAN_AREA").getDp()));
            mTvArea.setText(mCleanArea);
        }

        // Clean time is read from the fixed key "17" rather than through commandMap, so every
        // product uses the same key.
        mCleanTime = "" + DeviceManager.getInstance().getDps().get("17");
        mTvCleanTime.setText("" + mCleanTime);

        // A clean mode or work status not yet reported stays "". The clean mode is applied before
        // the work state because the cleaning branches of setWorkState read curCleanModel.
        curCleanModel = Objects.toString(DeviceManager.getInstance().getDps().get(Constant.commandMap.get("CLEAN_AUTO").getDp()), "");
        curWorkModel = Objects.toString(DeviceManager.getInstance().getDps().get(Constant.commandMap.get("WORK_STATUS").getDp()), "");
        setCleanState(curCleanModel);
        setWorkState(curWorkModel);
    }

    //电量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean cleanState) {
        // The battery text shows the raw value, with no unit or range check.
        electricity = cleanState.getElectricity();
        mTvBattery.setText(String.valueOf(electricity));
    }

    //清洁面积
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanArea(CleanArea cleanState) {
        // mCleanArea and mCleanTime are kept in fields so that the map button passes the newest
        // values to MapActivity.
        mCleanArea = String.valueOf(cleanState.getArea());
        mTvArea.setText(mCleanArea);
    }

    //清洁时间
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanTime cleanTime) {
        mCleanTime = String.valueOf(cleanTime.getTime());
        // The label shows getTime directly, while mCleanTime keeps the same value as a string.
        mTvCleanTime.setText("" + cleanTime.getTime());
    }

    //工作状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean workStatusBean) {
        Log.i("Jim11", "工作状态" + workStatusBean.getWorkStatus());
        // Goes through setWorkState, which also stores curWorkModel.
        setWorkState(workStatusBean.getWorkStatus());
    }

    //清洁状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean cleanStatus) {
        Log.i("Jim11", "清洁状态");
        // curCleanModel is stored before setCleanState runs, so the next tap on the wall, spot or
        // recharge button is compared against the new mode.
        curCleanModel = cleanStatus.getCleanStatus();
        setCleanState(cleanStatus.getCleanStatus());
    }

    //清洁开关
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwitch(CleanSwtichBean cleanStatus) {
        // The raw status is passed on as is. initCleanSwitch reads it as "0" versus anything else
        // on D400, and as a boolean string on the other tables.
        initCleanSwitch(cleanStatus.getStatus());
    }

    //设备故障
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultBean faultBean) {
        // MapUtils.getFault turns a G4 fault into a number, and setG4Fault shows its dialog at
        // once, even while the screen is paused; curFault is not changed on this path. Other
        // products store the fault string. Any value other than "0" sets mTvState to the fault
        // message and shows the dialog, but only while isShow is true.
        if (Constant.G4List.contains(DeviceManager.getInstance().getCurrentPid())) {
            int fault = MapUtils.getFault(faultBean.getFault());
            setG4Fault(fault);
        } else {
            curFault = faultBean.getFaultStr();
            // A return to "0" only clears curFault. The state text and any open dialog stay until
            // the next work-state update rewrites the text, which the cleared gate then allows.
            if (!faultBean.getFaultStr().equals("0")) {
                // CommandUtils.getMsgByFault turns the fault string into the text used both in
                // mTvState and in the dialog.
                String msgByFault = CommandUtils.getMsgByFault(getActivity(), faultBean.getFaultStr());
                mTvState.setText(msgByFault);
                // Unlike showFaultDialog, this path calls show() on every nonzero fault while
                // isShow holds, without first checking isShowing.
                if (faultDialog == null) {
                    faultDialog = new FaultDialog(getActivity(), msgByFault);
                } else {
                    faultDialog.setValue(msgByFault);
                }
                if (isShow) {
                    faultDialog.show();
                }
            }
        }

    }

    /**
     * Maps codes 1 to 17 to the strings g4_fault_1 to g4_fault_17. Any other code, including 0,
     * shows nothing.
     */
    private void setG4Fault(int fault) {
        switch (fault) {
            case 1:
                showFaultDialog(getString(R.string.g4_fault_1));
                break;
            case 2:
                showFaultDialog(getString(R.string.g4_fault_2));
                break;
            case 3:
                showFaultDialog(getString(R.string.g4_fault_3));
                break;
            case 4:
                showFaultDialog(getString(R.string.g4_fault_4));
                break;
            case 5:
                showFaultDialog(getString(R.string.g4_fault_5));
                break;
            case 6:
                showFaultDialog(getString(R.string.g4_fault_6));
                break;
            case 7:
                showFaultDialog(getString(R.string.g4_fault_7));
                break;
            case 8:
                showFaultDialog(getString(R.string.g4_fault_8));
                break;
            case 9:
                showFaultDialog(getString(R.string.g4_fault_9));
                break;
            case 10:
                showFaultDialog(getString(R.string.g4_fault_10));
                break;
            case 11:
                showFaultDialog(getString(R.string.g4_fault_11));
                break;
            case 12:
                showFaultDialog(getString(R.string.g4_fault_12));
                break;
            case 13:
                showFaultDialog(getString(R.string.g4_fault_13));
                break;
            case 14:
                showFaultDialog(getString(R.string.g4_fault_14));
                break;
            case 15:
                showFaultDialog(getString(R.string.g4_fault_15));
                break;
            case 16:
                showFaultDialog(getString(R.string.g4_fault_16));
                break;
            case 17:
                showFaultDialog(getString(R.string.g4_fault_17));
                break;
            default:
        }
    }

    /**
     * A dialog that is already showing only gets its text replaced, so a burst of fault events
     * leaves one dialog on screen with the latest message.
     */
    private void showFaultDialog(String msg) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(mContext, msg);
        } else {
            faultDialog.setValue(msg);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }

    //压力状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPressureState(PressureBean bean) {
        initPreesureState(bean.getPressure());
    }

    //修改设备名称
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean event) {
        mTvDeviceName.setText(event.getName());
    }

    private void initPreesureState(int pressure) {

        // Only D900 uses this value. For example, pressure 3 (binary 11) sets pressureState and
        // hasWater and shows the water row; pressure 1 keeps pressureState but shows the suction
        // row; 0 clears both.
        if (Constant.D900List.contains(Constant.curPid)) {
            if ((pressure & 0x01) == 1) {
                pressureState = true;
            } else {
                pressureState = false;
            }

            //第2位表示有水：有水时显示水量设置，否则显示吸力设置
            if ((pressure & 0x02) == 2) {
                hasWater = true;
                mLayWater.setVisibility(View.VISIBLE);
                mLaySuction.setVisibility(View.GONE);
            } else {
                hasWater = false;
                mLayWater.setVisibility(View.GONE);
                mLaySuction.setVisibility(View.VISIBLE);
            }
        }
    }

    //清洁开关
    private void initCleanSwitch(Object status) {
        // D400 treats "0" as off: it shows the start text and the clean_pause icon and clears
        // isStarting, and any other value shows pause. The other tables go through String.valueOf
        // and Boolean.valueOf, which treat anything except "true" in any case, including null, as
        // off.
        if (Constant.D400List.contains(Constant.curPid)) {
            if (String.valueOf(status).equals("0")) {
                mTvClean.setText(getString(R.string.laser_clean));
                mTvDesignCleaning.setText(getString(R.string.laser_clean));
                ivDesignCleaning.setImageResource(R.drawable.clean_pause);
                isStarting = false;
            } else {
                ivDesignCleaning.setImageResource(R.drawable.clean_start);
                mTvClean.setText(getString(R.string.laser_pause));
                mTvDesignCleaning.setText(getString(R.string.laser_pause));
                isStarting = true;
            }
        } else {
            if (!Boolean.valueOf(String.valueOf(status))) {
                ivDesignCleaning.setImageResource(R.drawable.clean_pause);
                mTvClean.setText(getString(R.string.laser_clean));
                mTvDesignCleaning.setText(getString(R.string.laser_clean));
                isStarting = false;
            } else {
                ivDesignCleaning.setImageResource(R.drawable.clean_start);
                mTvClean.setText(getString(R.string.laser_pause));
                mTvDesignCleaning.setText(getString(R.string.laser_pause));
                isStarting = true;
            }
            //回充中显示清洁
            if (curWorkModel.equals("goto_charge")) {
                ivDesignCleaning.setImageResource(R.drawable.clean_pause);
                mTvClean.setText(getString(R.string.laser_clean));
                mTvDesignCleaning.setText(getString(R.string.laser_clean));
                isStarting = false;
            }
            Log.i("Jim11", "工作状态" + curWorkModel);
        }
    }

    /**
     * 设置工作状态
     */
    private void setWorkState(String workModel) {
        // Stores the status first, because initCleanSwitch, called from the D500 and G4 branches,
        // reads curWorkModel. A status that matches no case leaves the screen unchanged. State
        // texts are written only while curFault is "0", but the dock button is always updated.
        curWorkModel = workModel;
        if (Constant.D500List.contains(Constant.curPid)) {
            set500WorkState(workModel);
        } else if (Constant.D400List.contains(Constant.curPid)) {
            switch (workModel) {
                // D400 uses upper-case status names. Only CHARGING_STA and CHARGING_DC disable the
                // dock button; every other listed status enables it. This branch does not touch
                // the arrow pad.
                case "CLEAN_COMP":
                case "SLEEP":
                case "HALTING":
                    if (curFault.equals("0"))
                        mTvState.setText(getString(R.string.clean_mode_wait));
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
                case "CHARGING_STA":
                case "CHARGING_DC":
                    if (curFault.equals("0"))
                        mTvState.setText(getString(R.string.charging));
                    mTvCharge.setText(getString(R.string.charging));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    setChargeClickable(false);
                    break;
                case "FIND_STA":
                    if (curFault.equals("0"))
                        mTvState.setText(getString(R.string.recharging));
                    mTvCharge.setText(getString(R.string.laser_charging));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    setChargeClickable(true);
                    break;
                case "CLEANING":

                    // The cleaning text is written only when no fault is set and the clean mode is
                    // none of the four D400 modes for which setCleanState already writes it. With
                    // curCleanModel "clean_spot", for example, mTvState stays as setCleanState
                    // left it.
                    if (!curCleanModel.equals("clean_wall") && !curCleanModel.equals("clean_spot") && !curCleanModel.equals("clean_auto") && !curCleanModel.equals("clean_random") && curFault.equals("0"))
                        mTvState.setText(getString(R.string.cleaning));
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
                case "CHARG_COMP":
                    if (curFault.equals("0"))
                        mTvState.setText(getString(R.string.ready_to_clean));
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;
            }
        } else if (Constant.D200List.contains(Constant.curPid)) {
            // D200 status names; like D400, this branch leaves the arrow pad alone. The cleaning
            // group uses the same four-mode check as the later branches.
            switch (workModel) {
                case "wall_clean":
                case "smart_clean":
                case "Cleaning":
                case "spot_clean":
                case "random_clean":

                    if (!curCleanModel.equals("wall_follow") && !curCleanModel.equals("spiral") && !curCleanModel.equals("smart") && !curCleanModel.equals("random") && curFault.equals("0"))
                        mTvState.setText(getString(R.string.cleaning));
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;

                case "standby":
                case "Sleep":
                    if (curFault.equals("0"))
                        mTvState.setText(getString(R.string.clean_mode_wait));
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;

                case "charging":
                    if (curFault.equals("0"))
                        mTvState.setText(R.string.charging);
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    setChargeClickable(false);
                    break;
                case "charge_done":
                    if (curFault.equals("0"))
                        mTvState.setText(getString(R.string.ready_to_clean));
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;

                case "goto_charge":
                    if (curFault.equals("0"))
                        mTvState.setText(R.string.recharging);
                    mTvCharge.setText(getString(R.string.laser_charging));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    setChargeClickable(true);
                    break;
            }
        } else if (Constant.G4List.contains(Constant.curPid)) {
            setG4WorkState(workModel);
        } else {
            // Remaining products. Standby and Sleep are the only states here that show the arrow
            // pad whatever isClickArrow holds. Cleaning keeps the pad only while an arrow is held,
            // and the charging, docking and finished states hide it.
            switch (workModel) {
                //清扫完成
                case "Clean_Comp":
                    if (curFault.equals("0"))
                        mTvState.setText(R.string.clean_mode_wait);
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                    setChargeClickable(true);
                    break;
                case "Charging_Base":
                case "Charging_DC":
                    if (curFault.equals("0"))
                        mTvState.setText(getString(R.string.charging));
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                    setChargeClickable(false);
                    break;
                case "Docking":
                    if (curFault.equals("0"))
                        mTvState.setText(getString(R.string.recharging));
                    mTvCharge.setText(getString(R.string.laser_charging));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                    setChargeClickable(true);
                    break;
                case "Cleaning":

                    if (!curCleanModel.equals("wall_follow") && !curCleanModel.equals("spiral") && !curCleanModel.equals("smart") && !curCleanModel.equals("random") && curFault.equals("0"))
                        mTvState.setText(getString(R.string.cleaning));
                    // isClickArrow is true while an arrow is pressed, so a Cleaning update that
                    // arrives mid-press does not hide the pad that is being held.
                    if (isClickArrow) {
                        mIvDown.setVisibility(View.VISIBLE);
                        mIvUp.setVisibility(View.VISIBLE);
                        mIvLeft.setVisibility(View.VISIBLE);
                        mIvRight.setVisibility(View.VISIBLE);
                    } else {
                        mIvDown.setVisibility(View.INVISIBLE);
                        mIvUp.setVisibility(View.INVISIBLE);
                        mIvLeft.setVisibility(View.INVISIBLE);
                        mIvRight.setVisibility(View.INVISIBLE);
                    }
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    setChargeClickable(true);
                    break;

                case "Standby":
                case "Sleep":
                    if (curFault.equals("0"))
                        mTvState.setText(R.string.clean_mode_wait);
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mIvDown.setVisibility(View.VISIBLE);
                    mIvUp.setVisibility(View.VISIBLE);
                    mIvLeft.setVisibility(View.VISIBLE);
                    mIvRight.setVisibility(View.VISIBLE);
                    setChargeClickable(true);
                    break;

                case "Charge_Comp":
                    if (curFault.equals("0"))
                        mTvState.setText(R.string.ready_to_clean);
                    mTvCharge.setText(getString(R.string.charger_back));
                    mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                    setChargeClickable(true);
                    break;

            }
        }

    }

    private void set500WorkState(String workModel) {
        // D500 status names, with the same arrow-pad rules as the remaining-products branch. The
        // cleaning group and goto_charge also move the cleaning switch, as traced below.
        switch (workModel) {
            case "sroom_clean":
            case "Cleaning":
            case "wall_clean":
            case "spot_clean":
            case "random_clean":
            case "smart_clean":

                if (!curCleanModel.equals("wall_follow") && !curCleanModel.equals("spiral") && !curCleanModel.equals("smart") && !curCleanModel.equals("random") && curFault.equals("0"))
                    mTvState.setText(getString(R.string.cleaning));
                if (isClickArrow) {
                    mIvDown.setVisibility(View.VISIBLE);
                    mIvUp.setVisibility(View.VISIBLE);
                    mIvLeft.setVisibility(View.VISIBLE);
                    mIvRight.setVisibility(View.VISIBLE);
                } else {
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                }
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                setChargeClickable(true);
                Log.i("Jim11", "工作状态 我进来了哦" + curWorkModel);
                // Any D500 cleaning status puts the switch in its pause state with isStarting
                // true, whatever the switch data point said, so the next cleaningSwitch tap sends
                // switch-off.
                initCleanSwitch("true");
                break;

            case "standby":
            case "Sleep":  // 待机
                if (curFault.equals("0"))
                    mTvState.setText(R.string.clean_mode_wait);
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.VISIBLE);
                mIvUp.setVisibility(View.VISIBLE);
                mIvLeft.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.VISIBLE);
                setChargeClickable(true);
                break;

            // Both "charging" and "Charging_DC" count as charging and dim the dock button.
            case "charging":  //充电中
            case "Charging_DC":
                if (curFault.equals("0"))
                    mTvState.setText(getString(R.string.charging));
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(false);
                break;
            case "charge_done":  //充电完成
                if (curFault.equals("0"))
                    mTvState.setText(R.string.ready_to_clean);
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(true);
                break;
            case "Clean_Comp":   // 清扫完成
                if (curFault.equals("0"))
                    mTvState.setText(R.string.clean_mode_wait);
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(true);
                break;
            case "goto_charge":
                if (curFault.equals("0"))
                    mTvState.setText(getString(R.string.recharging));
                mTvCharge.setText(getString(R.string.laser_charging));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(true);
                // goto_charge puts the switch back in its start state with isStarting false, so
                // the next tap sends switch-open.
                initCleanSwitch("false");
                break;
        }
    }

    private void setG4WorkState(String workModel) {
        // G4 status names, all lower case and including "grid" among the cleaning states. Only
        // "charging" dims the dock button.
        switch (workModel) {
            case "standby":
            case "sleep":
                if (curFault.equals("0"))
                    mTvState.setText(R.string.clean_mode_wait);
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.VISIBLE);
                mIvUp.setVisibility(View.VISIBLE);
                mIvLeft.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.VISIBLE);
                setChargeClickable(true);
                break;
            case "charging":
                if (curFault.equals("0"))
                    mTvState.setText(getString(R.string.charging));
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(false);
                break;
            case "charge_done":
                if (curFault.equals("0"))
                    mTvState.setText(R.string.ready_to_clean);
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(true);
                break;
            case "cleaning":
            case "wall_clean":
            case "smart_clean":
            case "grid":
            case "spot_clean":
                if (!curCleanModel.equals("wall_follow") && !curCleanModel.equals("spiral") && !curCleanModel.equals("smart") && !curCleanModel.equals("random") && curFault.equals("0"))
                    mTvState.setText(getString(R.string.cleaning));
                if (isClickArrow) {
                    mIvDown.setVisibility(View.VISIBLE);
                    mIvUp.setVisibility(View.VISIBLE);
                    mIvLeft.setVisibility(View.VISIBLE);
                    mIvRight.setVisibility(View.VISIBLE);
                } else {
                    mIvDown.setVisibility(View.INVISIBLE);
                    mIvUp.setVisibility(View.INVISIBLE);
                    mIvLeft.setVisibility(View.INVISIBLE);
                    mIvRight.setVisibility(View.INVISIBLE);
                }
                mTvCharge.setText(getString(R.string.charger_back));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_2C3335));
                setChargeClickable(true);
                Log.i("Jim11", "工作状态 我进来了哦" + curWorkModel);
                // As on D500, a cleaning status forces the switch into its pause state with
                // isStarting true.
                initCleanSwitch("true");
                break;
            case "goto_charge":
                if (curFault.equals("0"))
                    mTvState.setText(getString(R.string.recharging));
                mTvCharge.setText(getString(R.string.laser_charging));
                mTvCharge.setTextColor(getResources().getColor(R.color.color_theme));
                mIvDown.setVisibility(View.INVISIBLE);
                mIvUp.setVisibility(View.INVISIBLE);
                mIvLeft.setVisibility(View.INVISIBLE);
                mIvRight.setVisibility(View.INVISIBLE);
                setChargeClickable(true);
                // Returns the switch to its start state, so the next tap sends switch-open.
                initCleanSwitch("false");
                break;
        }
    }

    //清洁状态
    private void setCleanState(String cleanModel) {

        // Uses the same product order as setWorkState. The spot mode (clean_spot on D400, spiral
        // elsewhere) dims the suction and water rows to 0.7 and blocks their taps; every other
        // listed mode restores full alpha and clickability. The wall mode switches the border icon
        // to its _nor image, and the spot mode does the same for the pointing icon. A mode that
        // matches no case, such as the "" used before any report, changes nothing.
        if (Constant.D500List.contains(Constant.curPid)) {
            set500CleanState(cleanModel);
        } else if (Constant.D400List.contains(Constant.curPid)) {
            switch (cleanModel) {
                case "clean_wall":  //沿边清洁
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border_nor);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1f);
                    mLayWater.setClickable(true);
                    break;
                case "clean_auto":  //大扫除清洁
                case "clean_random":  //自动清洁
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1f);
                    mLayWater.setClickable(true);
                    break;
                case "clean_spot":  //定点清扫 只能清洁
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay_nor);
                    mLaySuction.setAlpha(0.7f);
                    mLaySuction.setClickable(false);
                    mLayWater.setAlpha(0.7f);
                    mLayWater.setClickable(false);
                    break;
                case "find_sta":  //回充 不需要恢复
                    mTvState.setText(getString(R.string.recharging));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1f);
                    mLayWater.setClickable(true);
                    break;
                // Matches the literal text "null", not a null reference; a switch on a null String
                // throws NullPointerException.
                case "null": //停止 不需要恢复
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1f);
                    mLayWater.setClickable(true);
                    break;
            }
        } else if (Constant.G4List.contains(Constant.curPid)) {
            setG4CleanState(cleanModel);
        } else {
            // Tables outside D500, D400 and G4. "standby" resets the icons and the rows but keeps
            // the current state text.
            switch (cleanModel) {
                case "wall_follow":  //沿边
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border_nor);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1f);
                    mLayWater.setClickable(true);
                    break;
                case "smart":    //地毯
                case "random":   //大扫除
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1f);
                    mLayWater.setClickable(true);
                    break;
                case "spiral":  // 定点 只能清扫
                    mTvState.setText(getString(R.string.cleaning));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay_nor);
                    mLaySuction.setAlpha(0.7f);
                    mLaySuction.setClickable(false);
                    mLayWater.setAlpha(0.7f);
                    mLayWater.setClickable(false);
                    break;
                case "chargego":
                    mTvState.setText(getString(R.string.recharging));
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1f);
                    mLayWater.setClickable(true);
                    break;
                case "standby":
                    mIvBorder.setImageResource(R.drawable.ic_machine_border);
                    ivPointing.setImageResource(R.drawable.ic_machine_stay);
                    mLaySuction.setAlpha(1f);
                    mLaySuction.setClickable(true);
                    mLayWater.setAlpha(1f);
                    mLayWater.setClickable(true);
                    break;
            }
        }
    }

    private void setG4CleanState(String cleanModel) {
        // Unlike the other tables, G4 "standby" also sets the idle text, and "chargego" returns
        // the cleaning switch to its start state.
        switch (cleanModel) {
            case "standby":
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mTvState.setText(getString(R.string.idle));
                mLaySuction.setAlpha(1f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1f);
                mLayWater.setClickable(true);
                break;
            case "random":   //大扫除
            case "grid":
            case "smart":    //地毯
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1f);
                mLayWater.setClickable(true);
                break;
            case "spiral":  // 定点 只能清扫
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay_nor);
                mLaySuction.setAlpha(0.7f);
                mLaySuction.setClickable(false);
                mLayWater.setAlpha(0.7f);
                mLayWater.setClickable(false);
                break;
            case "wall_follow":  //沿边
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border_nor);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1f);
                mLayWater.setClickable(true);
                break;
            case "chargego":
                mTvState.setText(getString(R.string.recharging));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1f);
                mLayWater.setClickable(true);
                initCleanSwitch("false");
                break;
        }
    }

    private void set500CleanState(String cleanModel) {
        // D500 modes, including sroom_clean and mop_clean. As on G4, "chargego" returns the switch
        // to its start state.
        switch (cleanModel) {
            case "wall_follow":  //沿边
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border_nor);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1f);
                mLayWater.setClickable(true);
                break;
            case "sroom_clean":   // 选点清洁
            case "mop_clean":    // 镶木地板
            case "smart":
            case "random":   //普通模式
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1f);
                mLayWater.setClickable(true);
                break;
            case "spiral":  // 定点 只能清扫
                mTvState.setText(getString(R.string.cleaning));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay_nor);
                mLaySuction.setAlpha(0.7f);
                mLaySuction.setClickable(false);
                mLayWater.setAlpha(0.7f);
                mLayWater.setClickable(false);
                break;
            case "chargego":
                mTvState.setText(getString(R.string.recharging));
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1f);
                mLayWater.setClickable(true);
                initCleanSwitch("false");
                break;
            case "standby":
                mIvBorder.setImageResource(R.drawable.ic_machine_border);
                ivPointing.setImageResource(R.drawable.ic_machine_stay);
                mLaySuction.setAlpha(1f);
                mLaySuction.setClickable(true);
                mLayWater.setAlpha(1f);
                mLayWater.setClickable(true);
                break;
        }
    }

    /**
     * Enabled means full alpha and clickable; disabled means 0.6 alpha and not clickable, so the
     * dock row ignores taps while charging is reported.
     */
    public void setChargeClickable(boolean isClickable) {
        if (isClickable) {
            mLayCharge.setAlpha(1f);
            mLayCharge.setClickable(true);
        } else {
            mLayCharge.setAlpha(0.6f);
            mLayCharge.setClickable(false);
        }
    }

    /**
     * 获取固件升级信息
     */
    private void getUpdateVersion() {
        // Asks the SDK for firmware info for devId. Only the first entry whose upgrade status is 1
        // or 2 opens an OtaUpdataDialog; the break ends the loop, so each call shows at most one
        // dialog. An empty list shows nothing. The dialog's confirm callback does nothing here,
        // and a failure shows the SDK message as a toast.
        iTuyaOta = ThingHomeSdk.newOTAInstance(devId);
        iTuyaOta.getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> list) {
                for (int i = 0; i < list.size(); i++) {
                    UpgradeInfoBean upgradeInfoBean = list.get(i);
                    if (upgradeInfoBean.getUpgradeStatus() == 1 || upgradeInfoBean.getUpgradeStatus() == 2) {
                        OtaUpdataDialog otaUpdataDialog = new OtaUpdataDialog(MachineActivity.this, getString(R.string.New_version_available_update_now), devId, upgradeInfoBean, 1, new OtaUpdataDialog.OnSelectListener() {
                            @Override
                            public void confirm(String value) {
                            }
                        });
                        otaUpdataDialog.show();
                        break;
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                showOneToast(msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // isShow controls the non-G4 fault dialog; it is cleared in onPause, so faults that arrive
        // while the screen is paused only update the state text.
        isShow = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isShow = false;
    }

    //退出时解除注册eventbus
    @Override
    protected void onDestroy() {
        // Undoes the EventBus, device-listener and map registrations made in onCreate.
        // Constant.deviceBean is cleared as well when the screen closes, so code that reads it
        // afterwards gets null; a screen recreated (e.g. on rotation) keeps it for the new one.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        // Only D500 and G4 screens create a presenter. Its subscription is stopped before the view
        // is unbound, and then the field is cleared.
        if (mMapPresenter != null) {
            mMapPresenter.stopMapSubscribe();
            mMapPresenter.unbundlingView();
            mMapPresenter = null;
        }
        if (isFinishing())
            Constant.deviceBean = null;
    }

    @Override
    public void Confirm() {
        // Called by OfflineDialog when the user confirms; it closes this screen.
        finish();
    }

}
