/*
 * Remote-control screen for a pool-cleaning robot: a three-column grid of command items, four
 * shaped direction pads and a start/pause button, each sending commands through CommandUtils to
 * Constant.mDevice. onCreate registers for EventBus events, builds the grid, asks the device for
 * several data points, then wires the direction pads. Device state comes back as beans delivered
 * to the @Subscribe methods on the main thread. Those methods update shared fields (isStarting,
 * fanLevel, waterLevel, hasWater, curIndex) and rebuild the grid through initCommandList. Which
 * items are shown and how status strings are read depends on whether Constant.curPid is in
 * D900List, in D300List, or in neither.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.adapter.CtrlDeviceAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.CleanSwtichBean;
import com.hd.poolmr.bean.CommandItem;
import com.hd.poolmr.bean.FanStatusBean;
import com.hd.poolmr.bean.PressureBean;
import com.hd.poolmr.bean.WaterStatusBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.PathOnTouchListener;
import com.hd.poolmr.widget.WheelPickerDialog;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mTitleBar and the other bound views are used right after super.onCreate, so their binding must
 * already be done by then.
 */
public class ControlDeviceActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.btn_up)
    ImageView mIvUp;
    @BindView(R.id.btn_down)
    ImageView mIvDown;
    @BindView(R.id.btn_left)
    ImageView mIvLeft;
    @BindView(R.id.btn_right)
    ImageView mIvRight;
    @BindView(R.id.btn_start)
    ImageView mIvStart;

    /**
     * initCommandList hands every rebuilt list to this adapter, so it must be created before the
     * first rebuild; initRecyclerView does that before any event handler can run.
     */
    CtrlDeviceAdapter mAdapter;

    /**
     * The three picker dialogs are built on first use and then reused, so their listeners are
     * wired only once.
     */
    private WheelPickerDialog mWindPowerDialog;
    private WheelPickerDialog mWaterDialog;
    private WheelPickerDialog mPressureDialog;

    private String devId;
    /**
     * True while the device reports cleaning. It decides whether the start button and the
     * clean-mode items send clean-switch-off or a start command. Only initCleanSwitch sets it.
     */
    private boolean isStarting;

    /**
     * The same list instance is cleared and refilled on every rebuild rather than replaced.
     */
    private ArrayList<CommandItem> commandList = new ArrayList<>();

    /**
     * Highlighted grid item: 0 auto, 1 random, 2 spot, 3 wall, 4 find station, -1 none. It is
     * stored so that fan, water and pressure updates can rebuild the grid without losing the
     * highlight.
     */
    private int curIndex = -1;
    //风机级数
    private int fanLevel = 1;

    //水泵级数
    private int waterLevel = 1;
    //压力
    private boolean pressureState = false;

    //有水
    private boolean hasWater = false;

    // 方向键触摸区域的多边形坐标
    private float[][] upPath = {{27.966797f, 96.95703f}, {147.97046f, 230.90234f}, {205.97827f, 209.92578f},
            {260.95386f, 233.94922f}, {397.96436f, 93.91016f}, {281.94873f, 24.945312f}, {119.95532f, 28.929688f}};
    /**
     * Each row is one x,y vertex, in the order PathOnTouchListener receives it. upPath has seven
     * vertices, downPath nine, and rightPath and leftPath eight each.
     */
    private float[][] downPath = {{147.97046f,16.914062f},{3.9726562f,160.9375f},{123.97632f,232.89062f},{212.96558f,235.9375f},
            {301.95483f,222.92969f},{397.96436f,163.92578f},{267.97412f,12.9296875f},{209.96631f,47.910156f},{150.96973f,16.914062f}};
    private float[][] rightPath = {{12.9748535f,161.92188f},{36.968994f,216.9414f},{8.953857f,264.9297f},{149.9524f,405.90625f},
            {218.9685f,288.89453f},{224.96704f,148.91406f},{145.96436f,21.941406f},{8.953857f,154.94922f}};
    private float[][] leftPath = {{86.971924f,14.910156f},{31.963379f,106.90234f},{4.9699707f,202.9375f},{79.98462f,408.89453f},
            {230.96973f,281.92188f},{196.95605f,206.92188f},{234.95776f,161.92188f},{93.95923f,21.941406f}};
    @Override
    protected int getLayoutID() {
        return R.layout.activity_ctrl_device;
    }

    /**
     * The order matters. Registration comes first, so reply beans posted after getState's request
     * reach the subscribers. initRecyclerView runs before getState, so mAdapter exists when a
     * handler calls initCommandList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);

        devId = getIntent().getStringExtra("devId");

        initRecyclerView();

        // The result is not used here; the screen changes only when the matching beans arrive
        // through the subscribers below.
        getState();

        setPath();
    }


    /**
     * Each pad sends its movement command when pressed and MOVE_STOP when released, so the robot
     * moves only while a finger is held on the pad. Command names are looked up in
     * Constant.commandMap when the touch happens, so a missing key fails then, not at setup.
     */
    private void setPath(){
        mIvUp.setOnTouchListener(new PathOnTouchListener(upPath) {
            @Override
            protected void onTouchDown() {
                CommandUtils.move(Constant.commandMap.get("FOWARD").getMethod(), ControlDeviceActivity.this,Constant.mDevice);
            }

            @Override
            protected void onTouchUp() {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), ControlDeviceActivity.this,Constant.mDevice);
            }
        });

        mIvDown.setOnTouchListener(new PathOnTouchListener(downPath) {
            @Override
            protected void onTouchDown() {
                CommandUtils.move(Constant.commandMap.get("BACKWARD").getMethod(), ControlDeviceActivity.this,Constant.mDevice);
            }

            @Override
            protected void onTouchUp() {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), ControlDeviceActivity.this,Constant.mDevice);
            }
        });

        mIvLeft.setOnTouchListener(new PathOnTouchListener(leftPath) {
            @Override
            protected void onTouchDown() {
                CommandUtils.move(Constant.commandMap.get("LEFT").getMethod(), ControlDeviceActivity.this,Constant.mDevice);
            }

            @Override
            protected void onTouchUp() {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), ControlDeviceActivity.this,Constant.mDevice);
            }
        });

        mIvRight.setOnTouchListener(new PathOnTouchListener(rightPath) {
            @Override
            protected void onTouchDown() {
                CommandUtils.move(Constant.commandMap.get("RIGHT").getMethod(), ControlDeviceActivity.this,Constant.mDevice);
            }

            @Override
            protected void onTouchUp() {
                CommandUtils.move(Constant.commandMap.get("MOVE_STOP").getMethod(), ControlDeviceActivity.this,Constant.mDevice);
            }
        });
    }





    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from being delivered to this
        // activity's views after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every subscriber uses ThreadMode.MAIN because the handlers change view backgrounds and the
     * adapter data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanSwtich(CleanSwtichBean bean){
        initCleanSwitch(bean.getStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWindPower(FanStatusBean bean){
        initWindPower(bean.getFanStatus());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterStatus(WaterStatusBean bean){
       initWaterState(bean.getWaterStatus());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPressureState(PressureBean bean){
        initPreesureState(bean.getPressure());
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean bean){

    }




    /**
     * Sends the opposite of the current state but does not flip isStarting itself. The icon and
     * flag change only when a CleanSwtichBean reports the new state.
     */
    @OnClick(R.id.btn_start)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                if (isStarting) {
                    CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this, Constant.mDevice);
                } else {
                    CommandUtils.pushCleanSwtichOpen(ControlDeviceActivity.this, Constant.mDevice);
                }
                break;
        }
    }

    /**
     * Reads the status as text. On D900 models it is parsed as a boolean: "true" in any case means
     * running, and anything else, including a null object (which becomes "null"), means stopped.
     * On other models only "0" means stopped, so for example 1 becomes "1" and shows the pause
     * icon.
     */
    private void initCleanSwitch(Object o) {
        if (Constant.D900List.contains(Constant.curPid)) {
            if (!Boolean.valueOf(String.valueOf(o))) {
                mIvStart.setBackgroundResource(R.drawable.start_btn);
                isStarting = false;
            } else {
                mIvStart.setBackgroundResource(R.drawable.pause_btn);
                isStarting = true;
            }
        } else {
            if (String.valueOf(o).equals("0")) {
                mIvStart.setBackgroundResource(R.drawable.start_btn);
                isStarting = false;
            } else {
                mIvStart.setBackgroundResource(R.drawable.pause_btn);
                isStarting = true;
            }
        }


    }

    /**
     * Three columns with spacing from dimension resources. The first fill uses index -1, so no
     * mode is highlighted until a CleanStatusBean arrives.
     */
    private void initRecyclerView() {
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        RecyclerViewUtil.addSpaceByRes(mRecyclerView, manager, R.dimen.ctrl_grid_width, R.dimen.ctrl_grid_height);
        mAdapter = new CtrlDeviceAdapter();
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        initCommandList(commandList, -1);

        mAdapter.setOnItemClickListener(new SimpleRecyclerAdapter.OnItemClickListener<CtrlDeviceAdapter.ViewHolder>() {
            @Override
            public void onItemClick(ViewGroup parent, CtrlDeviceAdapter.ViewHolder holder, int position) {
                // Dispatch compares the item's label with localized strings, so each label must
                // stay unique and match the strings used when initCommandList built the list.
                CommandItem item = mAdapter.getItem(position);

                if (item.getName().equals(getResources().getString(R.string.ctrl_clean_auto))) {
                    // While cleaning, tapping any clean-mode item stops cleaning instead of
                    // switching to that mode.
                    if (isStarting) {
                        CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this, Constant.mDevice);
                    } else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_AUTO").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                } else if (item.getName().equals(getResources().getString(R.string.ctrl_clean_random))) {
                    if (isStarting) {
                        CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this, Constant.mDevice);
                    } else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_RANDOM").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }

                } else if (item.getName().equals(getResources().getString(R.string.ctrl_clean_spot))) {
                    if (isStarting) {
                        CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this, Constant.mDevice);
                    } else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_SOPT").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }

                } else if (item.getName().equals(getResources().getString(R.string.ctrl_clean_wall))) {
                    if (isStarting) {
                        CommandUtils.pushCleanSwtichOff(ControlDeviceActivity.this, Constant.mDevice);
                    } else {
                        CommandUtils.startClean(Constant.commandMap.get("CLEAN_WALL").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }

                } else if(item.getName().equals(getResources().getString(R.string.ctrl_find_robbot))){
                    // Find-robot is sent as a raw data-point map, the FIND_ROBOT dp set to true,
                    // rather than through a named command method.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put(Constant.commandMap.get("FIND_ROBOT").getDp(), true);
                    CommandUtils.pushCommand(ControlDeviceActivity.this, Constant.mDevice, map);
                }else if (item.getName().equals(getResources().getString(R.string.ctrl_find_sta))) {
                    // Find-station is sent through startClean and, unlike the clean modes, ignores
                    // isStarting.
                    CommandUtils.startClean(Constant.commandMap.get("FIND_STA").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                } else if (item.getName().equals(getResources().getString(R.string.fan_level))) {
                    showFanDialog();
                } else if (item.getName().equals(getResources().getString(R.string.water_level))) {
                    showWaterDialog();
                } else if (item.getName().equals(getResources().getString(R.string.pressure_state))) {
                    showPressureDialog();
                }

            }
        });
    }

    /**
     * Sets curIndex, then rebuilds the list for the current model. Index picks the "_press" icon,
     * or lightning_ing for station. D900 lists auto, random, spot, wall, station, robot, fan, and
     * water when hasWater is set: up to eight items. D300 drops random and water, giving up to
     * six. Other models give up to seven. Example: index 1 on D300 highlights nothing, since
     * random is absent. A fanLevel or waterLevel outside 1 to 3 leaves that item out.
     */
    private ArrayList<CommandItem> initCommandList(ArrayList<CommandItem> list, int index) {
        curIndex = index;
        list.clear();
        if (Constant.D900List.contains(Constant.curPid)) {
            if (index == 0) {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon_press, getResources().getString(R.string.ctrl_clean_auto)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon, getResources().getString(R.string.ctrl_clean_auto)));
            }
            if (index == 1) {
                list.add(new CommandItem(R.drawable.clean_mode_random_icon_press, getResources().getString(R.string.ctrl_clean_random)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_random_icon, getResources().getString(R.string.ctrl_clean_random)));
            }
            if (index == 2) {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon_press, getResources().getString(R.string.ctrl_clean_spot)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon, getResources().getString(R.string.ctrl_clean_spot)));
            }
            if (index == 3) {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon_press, getResources().getString(R.string.ctrl_clean_wall)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon, getResources().getString(R.string.ctrl_clean_wall)));
            }
            if (index == 4) {
                list.add(new CommandItem(R.drawable.lightning_ing_icon, getResources().getString(R.string.ctrl_find_sta)));
            } else {
                list.add(new CommandItem(R.drawable.lightning_icon, getResources().getString(R.string.ctrl_find_sta)));
            }
            list.add(new CommandItem(R.drawable.find_robbot_icon, getResources().getString(R.string.ctrl_find_robbot)));
            // The fan icon reflects the last level reported by the device, not the dialog choice.
            switch (fanLevel) {
                case 1:
                    list.add(new CommandItem(R.drawable.fan_1_icon, getResources().getString(R.string.fan_level)));
                    break;
                case 2:
                    list.add(new CommandItem(R.drawable.fan_2_icon, getResources().getString(R.string.fan_level)));
                    break;
                case 3:
                    list.add(new CommandItem(R.drawable.fan_3_icon, getResources().getString(R.string.fan_level)));
                    break;
            }
            // The water item depends on hasWater, which only initPreesureState sets, and only for
            // D900 models.
            if(hasWater){
                switch (waterLevel) {
                    case 1:
                        list.add(new CommandItem(R.drawable.water_1_icon, getResources().getString(R.string.water_level)));
                        break;
                    case 2:
                        list.add(new CommandItem(R.drawable.water_2_icon, getResources().getString(R.string.water_level)));
                        break;
                    case 3:
                        list.add(new CommandItem(R.drawable.water_3_icon, getResources().getString(R.string.water_level)));
                        break;
                }
            }


        } else if (Constant.D300List.contains(Constant.curPid)) {
            if (index == 0) {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon_press, getResources().getString(R.string.ctrl_clean_auto)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon, getResources().getString(R.string.ctrl_clean_auto)));
            }

            if (index == 2) {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon_press, getResources().getString(R.string.ctrl_clean_spot)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon, getResources().getString(R.string.ctrl_clean_spot)));
            }
            if (index == 3) {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon_press, getResources().getString(R.string.ctrl_clean_wall)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon, getResources().getString(R.string.ctrl_clean_wall)));
            }
            if (index == 4) {
                list.add(new CommandItem(R.drawable.lightning_ing_icon, getResources().getString(R.string.ctrl_find_sta)));
            } else {
                list.add(new CommandItem(R.drawable.lightning_icon, getResources().getString(R.string.ctrl_find_sta)));
            }
            list.add(new CommandItem(R.drawable.find_robbot_icon, getResources().getString(R.string.ctrl_find_robbot)));
            switch (fanLevel) {
                case 1:
                    list.add(new CommandItem(R.drawable.fan_1_icon, getResources().getString(R.string.fan_level)));
                    break;
                case 2:
                    list.add(new CommandItem(R.drawable.fan_2_icon, getResources().getString(R.string.fan_level)));
                    break;
                case 3:
                    list.add(new CommandItem(R.drawable.fan_3_icon, getResources().getString(R.string.fan_level)));
                    break;
            }

        } else {
            if (index == 0) {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon_press, getResources().getString(R.string.ctrl_clean_auto)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_auto_icon, getResources().getString(R.string.ctrl_clean_auto)));
            }
            if (index == 1) {
                list.add(new CommandItem(R.drawable.clean_mode_random_icon_press, getResources().getString(R.string.ctrl_clean_random)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_random_icon, getResources().getString(R.string.ctrl_clean_random)));
            }
            if (index == 2) {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon_press, getResources().getString(R.string.ctrl_clean_spot)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_spot_icon, getResources().getString(R.string.ctrl_clean_spot)));
            }
            if (index == 3) {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon_press, getResources().getString(R.string.ctrl_clean_wall)));
            } else {
                list.add(new CommandItem(R.drawable.clean_mode_wall_icon, getResources().getString(R.string.ctrl_clean_wall)));
            }
            if (index == 4) {
                list.add(new CommandItem(R.drawable.lightning_ing_icon, getResources().getString(R.string.ctrl_find_sta)));
            } else {
                list.add(new CommandItem(R.drawable.lightning_icon, getResources().getString(R.string.ctrl_find_sta)));
            }
            list.add(new CommandItem(R.drawable.find_robbot_icon, getResources().getString(R.string.ctrl_find_robbot)));
            switch (fanLevel) {
                case 1:
                    list.add(new CommandItem(R.drawable.fan_1_icon, getResources().getString(R.string.fan_level)));
                    break;
                case 2:
                    list.add(new CommandItem(R.drawable.fan_2_icon, getResources().getString(R.string.fan_level)));
                    break;
                case 3:
                    list.add(new CommandItem(R.drawable.fan_3_icon, getResources().getString(R.string.fan_level)));
                    break;
            }
        }

        // The adapter receives the same list object each time; the return value is not used by the
        // callers in this class.
        mAdapter.setNewData(list);
        return list;
    }

    /**
     * Requests the dps mapped to FAN_MAX, WORK_STATUS, CLEAN_WALL and CLEAN_SWITCH. A device error
     * shows a toast. An exception, such as a missing commandMap key, is printed and leaves the
     * grid in its default state.
     */
    private void getState() {
        try {
            List<String> list = new ArrayList<>();
            list.add(Constant.commandMap.get("FAN_MAX").getDp());
            list.add(Constant.commandMap.get("WORK_STATUS").getDp());
            list.add(Constant.commandMap.get("CLEAN_WALL").getDp());
            list.add(Constant.commandMap.get("CLEAN_SWITCH").getDp());
            if (list.size() != 0) {
                Constant.mDevice.getDpList(list, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        showOneToast("getDpError:"+code +"----"+error);
                    }

                    @Override
                    public void onSuccess() {
                        // The success callback carries no values, so it only logs.
                        Log.i("Sam", "获取状态成功");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a reported mode name to a highlight index and rebuilds. D900 uses names such as "smart"
     * and "wall_follow", with "spiral" treated as spot (2). D300 and other models use
     * "clean_auto"-style names. Example: D900 "wall_follow" gives 3, so the wall icon is pressed.
     * Standby, "null" and unknown names all clear the highlight (-1).
     */
    private void setCleanState(String mode) {
        if (Constant.D900List.contains(Constant.curPid)) {
            switch (mode) {
                case "smart":
                    initCommandList(commandList, 0);
                    break;
                case "random":
                    initCommandList(commandList, 1);
                    break;
                case "wall_follow":
                    initCommandList(commandList, 3);
                    break;
                case "spiral":
                    initCommandList(commandList, 2);
                    break;
                case "standby":
                    initCommandList(commandList, -1);
                    break;
                case "chargego":
                    initCommandList(commandList, 4);
                    break;
                default:
                    initCommandList(commandList, -1);
                    break;
            }
        } else {
            switch (mode) {
                case "clean_auto":
                    initCommandList(commandList, 0);
                    break;
                case "clean_random":
                    initCommandList(commandList, 1);
                    break;
                case "clean_spot":
                    initCommandList(commandList, 2);
                    break;
                case "clean_wall":
                    initCommandList(commandList, 3);
                    break;
                case "find_sta":
                    initCommandList(commandList, 4);
                    break;
                case "null":
                    initCommandList(commandList, -1);
                    break;
                default:
                    initCommandList(commandList, -1);
                    break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean cleanStatusBean) {
        setCleanState(cleanStatusBean.getCleanStatus());

    }

    /**
     * D900 only; other models ignore the value and skip the rebuild. Bit 0 sets pressureState and
     * bit 1 sets hasWater, except for the two pids listed, which never show water. Example: o=3
     * sets both flags and adds the water item on rebuild; o=2 clears pressureState but keeps
     * water.
     */
    private void initPreesureState(int o) {
        if (Constant.D900List.contains(Constant.curPid)) {
            if ((o&1) == 1) {
                pressureState = true;
            } else {
                pressureState = false;
            }

            if ((o&2) == 2&&!Constant.curPid.equals("yh2elfi6y0i4nhxr")&&!Constant.curPid.equals("aaphkejk50gag4hn")) {
                hasWater = true;
            } else {
               hasWater = false;
            }

           initCommandList(commandList, curIndex);
        }

    }

    /**
     * D900 only. "2", "3" and "4" map to levels 1 to 3. Any other string keeps the previous level
     * but still triggers a rebuild with the current highlight.
     */
    private void initWaterState(String string) {
        if (Constant.D900List.contains(Constant.curPid)) {
            switch (string) {
                case "2":
                    waterLevel = 1;
                    break;
                case "3":
                    waterLevel = 2;
                    break;
                case "4":
                    waterLevel = 3;
                    break;
            }
            initCommandList(commandList, curIndex);
        }

    }

    /**
     * D900 reports numeric strings ("2" to "4" map to 1 to 3). Other models report names:
     * FANHALTING 1, FANNORAM 2, FANMAX 3. Unknown values keep the previous level. The grid is
     * always rebuilt, keeping curIndex.
     */
    private void initWindPower(String string) {
        if (Constant.D900List.contains(Constant.curPid)) {
            switch (string) {
                case "2":
                    fanLevel = 1;
                    break;
                case "3":
                    fanLevel = 2;
                    break;
                case "4":
                    fanLevel = 3;
                    break;
            }
        } else {
            switch (string) {
                case "FANNORAM":
                    fanLevel = 2;
                    break;
                case "FANHALTING":
                    fanLevel = 1;
                    break;
                case "FANMAX":
                    fanLevel = 3;
                    break;
            }
        }

        initCommandList(commandList, curIndex);
    }


    /**
     * The choice is matched by its position in R.array.wind_power: 0 FAN_STOP, 1 FAN_NORMAL, 2
     * FAN_MAX. fanLevel is not changed here; the icon updates only when a FanStatusBean comes
     * back.
     */
    private void showFanDialog() {
        if (mWindPowerDialog == null) {
            mWindPowerDialog = new WheelPickerDialog(this, R.string.select_wind_power, R.array.wind_power, new WheelPickerDialog.OnSelectListener() {
                @Override
                public void select(String value) {
                    String[] stringArray = getResources().getStringArray(R.array.wind_power);
                    if (value.equals(stringArray[0])) {
                        CommandUtils.selectWindPower(Constant.commandMap.get("FAN_STOP").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(stringArray[1])) {
                        CommandUtils.selectWindPower(Constant.commandMap.get("FAN_NORMAL").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(stringArray[2])) {
                        CommandUtils.selectWindPower(Constant.commandMap.get("FAN_MAX").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                }
            });
        }

        mWindPowerDialog.show();
    }

    private void showWaterDialog() {
        if (mWaterDialog == null) {
            // Reuses the wind_power labels; position 0, 1 or 2 sends WATER_MIN, WATER_NORNAL or
            // WATER_MAX. waterLevel changes only when a WaterStatusBean arrives.
            mWaterDialog = new WheelPickerDialog(this, R.string.select_water, R.array.wind_power, new WheelPickerDialog.OnSelectListener() {
                @Override
                public void select(String value) {
                    String[] stringArray = getResources().getStringArray(R.array.wind_power);
                    if (value.equals(stringArray[0])) {
                        CommandUtils.selectWater(Constant.commandMap.get("WATER_MIN").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(stringArray[1])) {
                        CommandUtils.selectWater(Constant.commandMap.get("WATER_NORNAL").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(stringArray[2])) {
                        CommandUtils.selectWater(Constant.commandMap.get("WATER_MAX").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                }
            });
        }

        mWaterDialog.show();
    }

    private void showPressureDialog() {
        if (mPressureDialog == null) {
            // Position 0 in pressure_state_list sends PRESSURE_STATE_OPEN and position 1 sends
            // PRESSURE_STATE_OFF. Any other value sends nothing.
            mPressureDialog = new WheelPickerDialog(this, R.string.pressure_state, R.array.pressure_state_list, new WheelPickerDialog.OnSelectListener() {
                @Override
                public void select(String value) {
                    String[] stringArray = getResources().getStringArray(R.array.pressure_state_list);
                    if (value.equals(stringArray[0])) {
                        CommandUtils.setPressureState(Constant.commandMap.get("PRESSURE_STATE_OPEN").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    } else if (value.equals(stringArray[1])) {
                        CommandUtils.setPressureState(Constant.commandMap.get("PRESSURE_STATE_OFF").getMethod(), ControlDeviceActivity.this, Constant.mDevice);
                    }
                }
            });
        }
        mPressureDialog.show();
    }


}
