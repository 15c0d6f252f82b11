/*
 * Runs the control screen for a pool-cleaning robot: it builds a device handle from the "devId"
 * extra, sends user actions to the device as data-point commands through CommandUtils, and redraws
 * its views from events. Data-point updates from the SDK listener, and the cached dps parsed again
 * on each onStart, are handed to CommandUtils.parseCommand. Screen state then arrives through the
 * EventBus events handled by the @Subscribe methods. cleanFlag and rechargeFlag are set only from
 * work-status events, and they decide which command the start, clean and recharge controls send.
 * cleanModeValue, cleanDay and cleanHour are joined into the three-character schedule value sent
 * to dp "110".
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AutomaticChargingBean;
import com.hd.poolmr.bean.CleanArea;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.CleanTime;
import com.hd.poolmr.bean.ElectricityBean;
import com.hd.poolmr.bean.FaultEvent;
import com.hd.poolmr.bean.FrontSoundBean;
import com.hd.poolmr.bean.ModifyDeviceBean;
import com.hd.poolmr.bean.RechargeBatBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.bean.SideSoundBean;
import com.hd.poolmr.bean.SpeedBean;
import com.hd.poolmr.bean.SwimPoolAppointBean;
import com.hd.poolmr.bean.TestBean;
import com.hd.poolmr.bean.WallCleanTimeBean;
import com.hd.poolmr.bean.WaterFlowBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.MapUtils;
import com.hd.poolmr.widget.FaultDialog;
import com.hd.poolmr.widget.HuaweiOKDialog;
import com.hd.poolmr.widget.OfflineDialog;
import com.hd.poolmr.widget.RegularTextView;
import com.hd.poolmr.widget.SwimSelectDayDialog;
import com.hd.poolmr.widget.SwimSelectHourDialog;
import com.hd.poolmr.widget.roundmenu.DLRoundMenuView;
import com.hd.poolmr.widget.roundmenu.Interface.OnMenuClickListener;
import com.hd.poolmr.widget.roundmenu.Interface.OnMenuLongClickListener;
import com.suke.widget.SwitchButton;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OfflineDialog.FragmentInteraction so that the offline dialog shown by setOnLineState
 * can call Confirm, which leaves the screen through onBackPressed.
 */
public class SwinPoolMachineActivity extends BaseActivity implements OfflineDialog.FragmentInteraction {

    /**
     * Each setting field works with one set button and one event. For example, mEtWater is filled
     * by getWaterFlow from a WaterFlowBean, and btn_set_water sends its number back as dp "104".
     * The dimension fields mEtLong, mEtWidth and mEtHeight are sent together as dp "102".
     */
    @BindView(R.id.et_long)
    EditText mEtLong;
    @BindView(R.id.et_width)
    EditText mEtWidth;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.et_water)
    EditText mEtWater;
    @BindView(R.id.et_recharge)
    EditText mEtRecharge;
    @BindView(R.id.et_speed)
    EditText mEtSpeed;
    @BindView(R.id.et_front)
    EditText mEtFront;
    @BindView(R.id.et_side)
    EditText mEtSide;
    @BindView(R.id.et_wall_clean)
    EditText mEtWallClean;

    @BindView(R.id.btn_set)
    Button btnSet;
    @BindView(R.id.btn_set_water)
    Button btnSetWater;
    @BindView(R.id.btn_set_recharge)
    Button btnSetRecharge;
    @BindView(R.id.btn_set_speed)
    Button btnSetSpeed;
    @BindView(R.id.btn_set_front)
    Button btnSetFront;
    @BindView(R.id.btn_set_side)
    Button btnSetSide;
    @BindView(R.id.btn_set_wall_clean)
    Button btnSetWallClean;
    @BindView(R.id.tv_clean_time)//累计清洁时间
            TextView mTvCleanTime;
    @BindView(R.id.tv_clean_area)//累计清洁面积
            TextView mTvCleanArea;

    /**
     * Shows ic_suspended while a direction on the round menu is held or tapped, and goes back to
     * ic_start when the menu reports cancel.
     */
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.tv_start)
    RegularTextView tvState;
    @BindView(R.id.iv_img)
    ImageView ivImg;

    /**
     * The round direction menu reports index 0 for up, 1 for right, 2 for down and 3 for left.
     * initViewEvent turns these into the "forward", "turn_right", "backward" and "turn_left"
     * values of dp "4".
     */
    @BindView(R.id.dl_rmv)
    DLRoundMenuView dlRmv;

    @BindView(R.id.iv_battery)
    ImageView ivBattery;
    @BindView(R.id.tv_battery)
    TextView tvBattery;

    @BindView(R.id.iv_charge)
    ImageView ivCharge;
    @BindView(R.id.tv_recharge)
    TextView mTvRecharge;
    @BindView(R.id.tv_recharge_open)//充电
            TextView mTvRechargeOpen;
    @BindView(R.id.iv_recharge)
    ImageView mIvRecharge;

    @BindView(R.id.iv_clean)//清洁模式打开图标
            ImageView mIvClean;
    @BindView(R.id.tv_clean)//清洁模式
            RegularTextView tvClean;
    @BindView(R.id.iv_anim_clean)//清洁模式gif图
            ImageView mIvAnimClean;
    @BindView(R.id.tv_clean_open)//清洁
            TextView mTvCleanOpen;
    @BindView(R.id.tv_select_mode)//当前清洁模式文字
            TextView mTvMode;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.lay_back)
    FrameLayout layBack;
    @BindView(R.id.tv_device_name)
    RegularTextView tvDeviceName;
    @BindView(R.id.lay_setting)
    FrameLayout laySetting;

    /**
     * Hidden in initViewData for the two product ids checked there, so for those devices the
     * day-cycle chips are not shown.
     */
    @BindView(R.id.layout_cycle)
    LinearLayout mLayoutCycle;
    /**
     * The four cycle chips set cleanDay to "0", "1", "3" and "5", and the three time chips below
     * set cleanHour to "1", "2" and "3". setSwimPoolAppoint styles them from those same values.
     */
    @BindView(R.id.tv_cycle_none)
    TextView mTvCycleNone;
    @BindView(R.id.tv_cycle_one)
    TextView mTvCycleOne;
    @BindView(R.id.tv_cycle_three)
    TextView mTvCycleThree;
    @BindView(R.id.tv_cycle_five)
    TextView mTvCycleFive;
    @BindView(R.id.tv_clean_time_one)
    TextView mTvCleanTimeOne;
    @BindView(R.id.tv_clean_time_two)
    TextView mTvCleanTimeTwo;
    @BindView(R.id.tv_clean_time_three)
    TextView mTvCleanTimeThree;

    @BindView(R.id.mStatusView)
    View mStatusView;

    @BindView(R.id.layout_clear_mode)
    LinearLayout layoutClearMode;
    @BindView(R.id.ll_swim_bottom)
    LinearLayout llSwimBottom;
    @BindView(R.id.tv_swim_bottom)
    RegularTextView tvSwimBottom;
    @BindView(R.id.iv_swim_bottom)
    ImageView ivSwimBottom;
    @BindView(R.id.ll_wl)
    LinearLayout llWl;
    @BindView(R.id.tv_wl)
    RegularTextView tvWl;
    @BindView(R.id.iv_wl)
    ImageView ivWl;
    @BindView(R.id.ll_swim_all)
    LinearLayout llSwimAll;
    @BindView(R.id.tv_swim_all)
    RegularTextView tvSwimAll;
    @BindView(R.id.iv_swim_all)
    ImageView ivSwimAll;

    @BindView(R.id.tv_clean_day)
    TextView mTvCleanDay;
    @BindView(R.id.tv_clean_hour)
    TextView mTvCleanHour;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.ll_recharge)
    LinearLayout llRecharge;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.iv_direction_up)
    ImageView ivDirectionUp;
    @BindView(R.id.iv_direction_left)
    ImageView ivDirectionLeft;
    @BindView(R.id.iv_direction_right)
    ImageView ivDirectionRight;
    @BindView(R.id.iv_direction_down)
    ImageView ivDirectionDown;

    /**
     * Read from the intent in initViewData. It is used both to build mDevice and to drop listener
     * callbacks that belong to other devices.
     */
    private String devId;
    /**
     * Created in registerDevice and passed to every command this screen sends. Its listener is
     * removed and the handle released in onDestroy.
     */
    private IThingDevice mDevice;
    AnimationDrawable animDrawable;
    /**
     * True while the last work status was "clean". Set only through setCleanAndRechargeButton, and
     * read by the start, clean and mode-change handlers.
     */
    private boolean cleanFlag;
    /**
     * True while the last work status was "dock". It makes the start button send dp "101" false
     * instead of starting a clean, and flips what ll_recharge sends.
     */
    private boolean rechargeFlag;

    /**
     * Defaults used until a schedule event arrives. With these three values the first dp "110"
     * command carries "111", that is mode "1", day "1" and hour "1".
     */
    private String cleanDay = "1";
    private String cleanHour = "1";
    private String cleanModeValue = "1";
    private FaultDialog faultDialog, blueDialog;
    SwimSelectDayDialog swimSelectDayDialog;
    SwimSelectHourDialog swimSelectHourDialog;
    /**
     * 0 until setCleanState sees a known mode. After that it is 1 for "pool_bottom", 2 for
     * "pool_bot_wl" and 3 for "pool_all", and setCleanAnim uses it to pick the animation or still
     * frame.
     */
    private int curCleanMode = 0;
    private boolean isShowRechargeDialog = false;
    private Handler mHandler = new Handler();
    @BindView(R.id.iv_control)
    ImageView ivControl;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_swim_pool_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        // Both listeners below map the same index to the same command, so a hold and a short tap
        // move the robot the same way.
        dlRmv.setAlwaysSend(true);//长按了一直发送指令
        dlRmv.setOnMenuLongClickListener(new OnMenuLongClickListener() {
            @Override
            public void OnMenuLongClick(int i) {
                // Each case clears all four arrows before highlighting one, so only the active
                // direction appears selected.
                switch (i) {
                    case 0:
                        resetDirectionBag();
                        mIvStart.setBackgroundResource(R.drawable.ic_suspended);
                        ivDirectionUp.setBackgroundResource(R.drawable.icon_swim_top_sel);
                        CommandUtils.sendCommand("4", "forward", mDevice);
                        break;
                    case 1:
                        resetDirectionBag();
                        mIvStart.setBackgroundResource(R.drawable.ic_suspended);
                        ivDirectionRight.setBackgroundResource(R.drawable.icon_swim_right_sel);
                        CommandUtils.sendCommand("4", "turn_right", mDevice);
                        break;
                    case 2:
                        resetDirectionBag();
                        mIvStart.setBackgroundResource(R.drawable.ic_suspended);
                        ivDirectionDown.setBackgroundResource(R.drawable.icon_swim_bottom_sel);
                        CommandUtils.sendCommand("4", "backward", mDevice);
                        break;
                    case 3:
                        resetDirectionBag();
                        mIvStart.setBackgroundResource(R.drawable.ic_suspended);
                        ivDirectionLeft.setBackgroundResource(R.drawable.icon_swim_left_sel);
                        CommandUtils.sendCommand("4", "turn_left", mDevice);
                        break;
                }
            }

            @Override
            public void onCancelClick() {
                resetDirectionBag();
                mIvStart.setBackgroundResource(R.drawable.ic_start);
                CommandUtils.sendCommand("4", "stop", mDevice);
            }
        });


        dlRmv.setOnMenuClickListener(new OnMenuClickListener() {
            @Override
            public void OnMenuClick(int i) {
                switch (i) {
                    case 0:
                        resetDirectionBag();
                        mIvStart.setBackgroundResource(R.drawable.ic_suspended);
                        ivDirectionUp.setBackgroundResource(R.drawable.icon_swim_top_sel);
                        CommandUtils.sendCommand("4", "forward", mDevice);
                        break;
                    case 1:
                        resetDirectionBag();
                        mIvStart.setBackgroundResource(R.drawable.ic_suspended);
                        ivDirectionRight.setBackgroundResource(R.drawable.icon_swim_right_sel);
                        CommandUtils.sendCommand("4", "turn_right", mDevice);
                        break;
                    case 2:
                        resetDirectionBag();
                        mIvStart.setBackgroundResource(R.drawable.ic_suspended);
                        ivDirectionDown.setBackgroundResource(R.drawable.icon_swim_bottom_sel);
                        CommandUtils.sendCommand("4", "backward", mDevice);
                        break;
                    case 3:
                        resetDirectionBag();
                        mIvStart.setBackgroundResource(R.drawable.ic_suspended);
                        ivDirectionLeft.setBackgroundResource(R.drawable.icon_swim_left_sel);
                        CommandUtils.sendCommand("4", "turn_left", mDevice);
                        break;
                }
            }

            @Override
            public void onCancelClick() {
                mIvStart.setBackgroundResource(R.drawable.ic_start);
                CommandUtils.sendCommand("4", "stop", mDevice);
                resetDirectionBag();
            }
        });

        //开关状态与dp 111的值相反
        switchAutoBoost.setOnCheckedChangeListener((button, isChecked) -> {
            // Builds a one-entry map keyed by dp "111" that holds the inverse of the switch, so
            // checked true sends false. Changes for which isPressed() returns true are not pushed.
            if (!button.isPressed()) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("111", !isChecked);
                CommandUtils.pushCommand(this, mDevice, map);
            }
        });

    }

    /**
     * Puts all four direction arrows back to their normal drawables. Every direction case calls it
     * before selecting its own arrow.
     */
    private void resetDirectionBag() {
        ivDirectionUp.setBackgroundResource(R.drawable.icon_swim_top_nor);
        ivDirectionDown.setBackgroundResource(R.drawable.icon_swim_bottom_nor);
        ivDirectionLeft.setBackgroundResource(R.drawable.icon_swim_left_nor);
        ivDirectionRight.setBackgroundResource(R.drawable.icon_swim_right_nor);
    }

    @Override
    public void initViewData() {
        super.initViewData();
        // devId must be read before registerDevice, because newDeviceInstance and the listener's
        // id filter both use it.
        devId = getIntent().getStringExtra("devId");
        Constant.initC200Map();//初始化C200指令集合
        // The device handle is created here, so commands sent from the views can reach the device
        // only after initViewData has run.
        registerDevice();
        // Seeds the name, clean mode and battery from the cached device bean before any live event
        // arrives. The dp "3" entry is cast to a String and dp "6" is unboxed as an Integer.
        if (Constant.deviceBean != null && Constant.deviceBean.getName() != null) {

            tvDeviceName.setText(Constant.deviceBean.getName());
            setCleanState((String) Constant.deviceBean.getDps().get("3"));
            setElectricity((int) Constant.deviceBean.getDps().get("6"));

            // dp "111" is optional. When it is present, the switch is set to its inverse, the same
            // inversion used in the switch listener and in getBoost.
            if (Constant.deviceBean.getDps().get("111") != null){
                switchAutoBoost.setChecked(!(boolean)Constant.deviceBean.getDps().get("111"));
            }

        }

        // For these two product ids the battery row gives way to the temperature row, the cycle
        // chips are hidden, and the recharge control is relabelled and given the swim_back_to_wall
        // icon. Any other pid keeps the battery and cycle rows.
        if (Constant.curPid.equals("nye8coiq0kr29om0")||Constant.curPid.equals("kmbfww4f70tazawe")) {//泳池机器人
            mLayoutBattery.setVisibility(View.GONE);
            mLayoutTemp.setVisibility(View.VISIBLE);
            mLayoutCycle.setVisibility(View.GONE);
            mTvRecharge.setText(getResources().getString(R.string.swim_back_to_wall));
            ivCharge.setImageResource(R.drawable.swim_back_to_wall_nor);
        } else {
            mLayoutBattery.setVisibility(View.VISIBLE);
            mLayoutTemp.setVisibility(View.GONE);
            mTvRecharge.setText(getResources().getString(R.string.charger_back));
            mLayoutCycle.setVisibility(View.VISIBLE);
        }

        // The auto-boost row is made visible only for this pid. Nothing here hides it, so for
        // other pids it keeps the visibility set by the layout.
        if (Constant.curPid.equals("9yskgtudpvgshjzs")){
            layAutoBoost.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        // Parses the cached dps again every time the screen becomes visible, so values that
        // changed while another screen was on top are shown again.
        super.onStart();
        getCommandMsg();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSwimPoolAppointBean(SwimPoolAppointBean swimPoolAppointBean) {
        setSwimPoolAppoint(swimPoolAppointBean.appoint);
    }

    private void setSwimPoolAppoint(String appointStr) {
        // Accepts only a three-character string: mode, day and hour, the same order the click
        // handlers use to build dp "110". For example, "213" gives mode "2", day "1" and hour "3".
        // Any other string keeps the current values and only restyles the chips.
        if (!TextUtils.isEmpty(appointStr)&&appointStr.length()==3) {
            cleanModeValue = appointStr.substring(0,1);
            cleanDay = appointStr.substring(1, 2);
            cleanHour = appointStr.substring(2, 3);
        }

        // Highlights the chip that matches cleanDay and resets the other three. A day value
        // outside "0", "1", "3" and "5" matches no branch, so the chips keep their previous
        // styling.
        if (cleanDay.equals("0")) {
            mTvCycleNone.setBackgroundResource(R.drawable.shape_border_9cba1a_r12);
            mTvCycleOne.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleThree.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleFive.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleNone.setTextColor(Color.parseColor("#5C92FF"));
            mTvCycleOne.setTextColor(Color.parseColor("#000000"));
            mTvCycleThree.setTextColor(Color.parseColor("#000000"));
            mTvCycleFive.setTextColor(Color.parseColor("#000000"));
        } else if (cleanDay.equals("1")) {
            mTvCycleNone.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleOne.setBackgroundResource(R.drawable.shape_border_9cba1a_r12);
            mTvCycleThree.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleFive.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleNone.setTextColor(Color.parseColor("#000000"));
            mTvCycleOne.setTextColor(Color.parseColor("#5C92FF"));
            mTvCycleThree.setTextColor(Color.parseColor("#000000"));
            mTvCycleFive.setTextColor(Color.parseColor("#000000"));
        } else if (cleanDay.equals("3")) {
            mTvCycleNone.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleOne.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleThree.setBackgroundResource(R.drawable.shape_border_9cba1a_r12);
            mTvCycleFive.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleNone.setTextColor(Color.parseColor("#000000"));
            mTvCycleOne.setTextColor(Color.parseColor("#000000"));
            mTvCycleThree.setTextColor(Color.parseColor("#5C92FF"));
            mTvCycleFive.setTextColor(Color.parseColor("#000000"));
        } else if (cleanDay.equals("5")) {
            mTvCycleNone.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleOne.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleThree.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCycleFive.setBackgroundResource(R.drawable.shape_border_9cba1a_r12);
            mTvCycleNone.setTextColor(Color.parseColor("#000000"));
            mTvCycleOne.setTextColor(Color.parseColor("#000000"));
            mTvCycleThree.setTextColor(Color.parseColor("#000000"));
            mTvCycleFive.setTextColor(Color.parseColor("#5C92FF"));
        }

        // Works the same way for the three time chips. A cleanHour outside "1" to "3" leaves them
        // unchanged.
        if (cleanHour.equals("1")) {
            mTvCleanTimeOne.setBackgroundResource(R.drawable.shape_border_9cba1a_r12);
            mTvCleanTimeTwo.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCleanTimeThree.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCleanTimeOne.setTextColor(Color.parseColor("#5C92FF"));
            mTvCleanTimeTwo.setTextColor(Color.parseColor("#000000"));
            mTvCleanTimeThree.setTextColor(Color.parseColor("#000000"));
        } else if (cleanHour.equals("2")) {
            mTvCleanTimeOne.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCleanTimeTwo.setBackgroundResource(R.drawable.shape_border_9cba1a_r12);
            mTvCleanTimeThree.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCleanTimeOne.setTextColor(Color.parseColor("#000000"));
            mTvCleanTimeTwo.setTextColor(Color.parseColor("#5C92FF"));
            mTvCleanTimeThree.setTextColor(Color.parseColor("#000000"));
        } else if (cleanHour.equals("3")) {
            mTvCleanTimeOne.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCleanTimeTwo.setBackgroundResource(R.drawable.shape_border_f1f3f5_r12);
            mTvCleanTimeThree.setBackgroundResource(R.drawable.shape_border_9cba1a_r12);
            mTvCleanTimeOne.setTextColor(Color.parseColor("#000000"));
            mTvCleanTimeTwo.setTextColor(Color.parseColor("#000000"));
            mTvCleanTimeThree.setTextColor(Color.parseColor("#5C92FF"));
        }
    }

    /**
     * Writes the time as a plain decimal with no unit, so 75 becomes "75".
     */
    private String formatCleanTime(int time) {
        return time +  "";
    }

    @OnClick({R.id.btn_set, R.id.btn_set_water, R.id.iv_start, R.id.btn_set_recharge, R.id.btn_set_speed, R.id.btn_set_front, R.id.btn_set_side, R.id.btn_set_wall_clean, R.id.lay_back, R.id.lay_setting, R.id.ll_wl, R.id.ll_swim_bottom, R.id.ll_swim_all, R.id.tv_cycle_none, R.id.tv_cycle_one, R.id.tv_cycle_three, R.id.tv_cycle_five, R.id.tv_clean_time_one, R.id.tv_clean_time_two, R.id.tv_clean_time_three, R.id.ll_clean, R.id.ll_recharge, R.id.ll_clean_day, R.id.ll_clean_hour})
    public void onViewClicked(View view) {
        // The chip and mode handlers only store a value and send a command. The chip styling
        // changes only when setSwimPoolAppoint runs on a later schedule event.
        switch (view.getId()) {
            case R.id.lay_back:
                finish();
                break;
            case R.id.ll_wl:
                // cleanModeValue is set before the dialog appears, so it keeps the new mode even
                // if the dialog callback never runs. The callback and the direct path both resend
                // dp "110" with the new mode.
                cleanModeValue = "2";
                if (cleanFlag) {
                    // While cleaning, the mode change goes through this dialog. Its callback first
                    // pauses cleaning with dp "2" false, then sets dp "3" and resends the
                    // schedule.
                    HuaweiOKDialog okDialog = new HuaweiOKDialog(this, () -> {
                        CommandUtils.sendCommand("2", false, mDevice);
                        CommandUtils.sendCommand("3", "pool_bot_wl", mDevice);
                        CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);
                    });
                    okDialog.show();
                } else {
                    CommandUtils.sendCommand("3", "pool_bot_wl", mDevice);
                    CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);
                }
                Log.e("iv_start","我被执行了ll_wl");

                break;
            case R.id.ll_swim_bottom:
                // Same flow as ll_wl, with mode "1" and the "pool_bottom" value for dp "3".
                cleanModeValue = "1";
                if (cleanFlag) {
                    HuaweiOKDialog okDialog = new HuaweiOKDialog(this, () -> {
                        CommandUtils.sendCommand("2", false, mDevice);
                        CommandUtils.sendCommand("3", "pool_bottom", mDevice);
                        CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);
                    });
                    okDialog.show();
                } else {
                    CommandUtils.sendCommand("3", "pool_bottom", mDevice);
                    CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);
                }

                Log.e("iv_start","我被执行了ll_swim_bottom");
                break;
            case R.id.ll_swim_all:
                // Same flow as ll_wl, with mode "3" and the "pool_all" value for dp "3".
                cleanModeValue = "3";
                if (cleanFlag) {
                    HuaweiOKDialog okDialog = new HuaweiOKDialog(this, () -> {
                        CommandUtils.sendCommand("2", false, mDevice);
                        CommandUtils.sendCommand("3", "pool_all", mDevice);
                        CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);
                    });
                    okDialog.show();
                } else {
                    CommandUtils.sendCommand("3", "pool_all", mDevice);
                    CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);
                }
                Log.e("iv_start","我被执行了ll_swim_all");

                break;
            case R.id.lay_setting:
                // Passes the device id, the current pid, the share flag and the name from the
                // shared device bean, plus the "uuid" extra this activity received, on to the
                // settings screen.
                String uuid = getIntent().getStringExtra("uuid");
                Intent intent = new Intent(getActivity(), NormalInfoActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("pid", Constant.curPid);
                intent.putExtra("isShare", Constant.deviceBean.isShare);
                intent.putExtra("devName", Constant.deviceBean.name);
                intent.putExtra("uuid", uuid);
                startActivity(intent);
                break;

            case R.id.ll_clean_day:
                // The dialog is created once and then reused. setValue brings it in line with
                // cleanDay before each show, because cleanDay may have changed through the chips
                // or events since it was built.
                if (swimSelectDayDialog == null) {
                    swimSelectDayDialog = new SwimSelectDayDialog(this, cleanDay, new SwimSelectDayDialog.OnSelectListener() {
                        @Override
                        public void confirm(String day) {
                            // Confirming updates the day label and sends the full schedule. For
                            // example, mode "1", day "3" and hour "2" send "132".
                            mTvCleanDay.setText(String.format(getResources().getString(R.string.appoint_clean_day), day));
                            cleanDay = day;
                            CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);
                        }
                    });
                }
                if (!swimSelectDayDialog.isShowing()) {
                    swimSelectDayDialog.setValue(cleanDay);
                    swimSelectDayDialog.show();
                }
                break;
            case R.id.ll_clean_hour:
                // Same reuse pattern as the day dialog, driven by cleanHour. Confirming updates
                // the hour label and resends dp "110".
                if (swimSelectHourDialog == null) {
                    swimSelectHourDialog = new SwimSelectHourDialog(this, cleanHour, new SwimSelectHourDialog.OnSelectListener() {
                        @Override
                        public void confirm(String hour) {
                            mTvCleanHour.setText(String.format(getResources().getString(R.string.appoint_clean_time), hour));
                            cleanHour = hour;
                            CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);
                        }
                    });
                }
                if (!swimSelectHourDialog.isShowing()) {
                    swimSelectHourDialog.setValue(cleanHour);
                    swimSelectHourDialog.show();
                }
                break;
            case R.id.btn_set:
                // Sends only when all three dimension fields are filled, joined by commas. For
                // example, 10, 5 and 2 send "10,5,2" on dp "102", the same format getParaSet
                // splits.
                if (!TextUtils.isEmpty(mEtLong.getText().toString()) && !TextUtils.isEmpty(mEtWidth.getText().toString()) && !TextUtils.isEmpty(mEtHeight.getText().toString())) {
                    String value = mEtLong.getText().toString() + "," + mEtWidth.getText().toString() + "," + mEtHeight.getText().toString();

                    CommandUtils.sendCommand("102", value, mDevice);
                }

                break;
            case R.id.btn_set_water:
                // The field text goes through Integer.parseInt, so an empty or non-numeric entry
                // throws NumberFormatException before any command is sent. The same applies to dp
                // "105" to "109" below.
                CommandUtils.sendCommand("104", Integer.parseInt(mEtWater.getText().toString()), mDevice);
                break;
            case R.id.btn_set_recharge:
                CommandUtils.sendCommand("105", Integer.parseInt(mEtRecharge.getText().toString()), mDevice);
                break;
            case R.id.btn_set_speed:
                CommandUtils.sendCommand("106", Integer.parseInt(mEtSpeed.getText().toString()), mDevice);
                break;
            case R.id.btn_set_front:
                CommandUtils.sendCommand("107", Integer.parseInt(mEtFront.getText().toString()), mDevice);
                break;
            case R.id.btn_set_side:
                CommandUtils.sendCommand("108", Integer.parseInt(mEtSide.getText().toString()), mDevice);
                break;
            case R.id.btn_set_wall_clean:
                CommandUtils.sendCommand("109", Integer.parseInt(mEtWallClean.getText().toString()), mDevice);
                break;
            case R.id.iv_start:
                // Three-way choice: when idle it starts cleaning with dp "2" true. While cleaning
                // it pauses with dp "2" false. While only recharging it pauses recharge with dp
                // "101" false. Cleaning takes priority if both flags are set.
                if (!cleanFlag && !rechargeFlag) {
                    CommandUtils.sendCommand("2", true, mDevice);//开始清洁
                } else {
                    if (cleanFlag) {
                        CommandUtils.sendCommand("2", false, mDevice);//泳池机暂停
                    } else {
                        CommandUtils.sendCommand("101", false, mDevice);//回充暂停
                    }
                }
                break;
            case R.id.tv_cycle_none: {
                // Each cycle chip stores its day value and sends the combined schedule right away.
                // For example, mode "2" with hour "1" sends "201".
                cleanDay = "0";
                CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);//预约
                break;
            }
            case R.id.tv_cycle_one: {
                cleanDay = "1";
                CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);//预约
                break;
            }

            case R.id.tv_cycle_three: {
                cleanDay = "3";
                CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);//预约
                break;
            }

            case R.id.tv_cycle_five: {
                cleanDay = "5";
                CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);//预约
                break;
            }

            case R.id.tv_clean_time_one: {
                // Each time chip stores its hour value and sends the combined schedule in the same
                // way.
                cleanHour = "1";
                CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);//预约
                break;
            }

            case R.id.tv_clean_time_two: {
                cleanHour = "2";
                CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);//预约
                break;
            }

            case R.id.tv_clean_time_three: {
                cleanHour = "3";
                CommandUtils.sendCommand("110", cleanModeValue + cleanDay + cleanHour, mDevice);//预约
                break;
            }

            case R.id.ll_clean:
                Log.e("iv_start","我被执行了ll_clean");
                // Toggles cleaning on dp "2" from cleanFlag. Unlike iv_start, it ignores
                // rechargeFlag.
                if (cleanFlag) {
                    CommandUtils.sendCommand("2", false, mDevice);//泳池机暂停
                } else {
                    CommandUtils.sendCommand("2", true, mDevice);//开始清洁
                }
                break;

            case R.id.ll_recharge:
                // Toggles recharge on dp "101" from rechargeFlag.
                if (rechargeFlag) {
                    CommandUtils.sendCommand("101", false, mDevice);
                } else {
                    CommandUtils.sendCommand("101", true, mDevice);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getElectricity(ElectricityBean bean) {
        setElectricity(bean.getElectricity());
    }

    /**
     * Picks one of five icons in steps of 20. For example, 45 falls in 40 to 59 and shows
     * ic_battery_black_3, and 100 is included in the top band. A value below 0 or above 100 leaves
     * the icon unchanged, but the number is still shown.
     */
    private void setElectricity(int electricity) {
        Log.e("electricity", electricity + "");
        if (electricity >= 0 && electricity < 20) {
            ivBattery.setBackgroundResource(R.drawable.ic_battery_black_1);
        } else if (electricity >= 20 && electricity < 40) {
            ivBattery.setBackgroundResource(R.drawable.ic_battery_black_2);
        } else if (electricity >= 40 && electricity < 60) {
            ivBattery.setBackgroundResource(R.drawable.ic_battery_black_3);
        } else if (electricity >= 60 && electricity < 80) {
            ivBattery.setBackgroundResource(R.drawable.ic_battery_black_4);
        } else if (electricity >= 80 && electricity <= 100) {
            ivBattery.setBackgroundResource(R.drawable.ic_battery_black_5);
        }
        tvBattery.setText(String.valueOf(electricity));

    }

    /**
     * These bindings are declared further down but used throughout, including in initViewEvent and
     * initViewData.
     */
    @BindView(R.id.layout_battery)
    LinearLayout mLayoutBattery;
    @BindView(R.id.layout_temp)
    LinearLayout mLayoutTemp;
    @BindView(R.id.tv_temp)
    TextView mTvTemp;
    @BindView(R.id.lay_auto_boost)
    LinearLayout layAutoBoost;
    @BindView(R.id.switch_auto_boost)
    SwitchButton switchAutoBoost;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBoost(AutomaticChargingBean bean){
        // The switch shows the inverse of the device flag, matching initViewData and the switch
        // listener.
        switchAutoBoost.setChecked(!bean.isOpen());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean statusBean) {
        // Passes the work-status string to setWorkState, the only place the clean and recharge
        // flags are updated.
        setWorkState(statusBean.getWorkStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanStatus(CleanStatusBean statusBean) {
        // Passes the clean-mode string to setCleanState.
        setCleanState(statusBean.getCleanStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTemp(RechargeBatBean rechargeBatBean) {
        mTvTemp.setText(rechargeBatBean.rechargeBat + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getParaSet(TestBean bean) {
        // An empty payload is ignored. Otherwise the comma-separated text fills length, width and
        // height in that order, so a payload with fewer than three parts makes the array index
        // throw.
        if (TextUtils.isEmpty(bean.getData())) {
            return;
        }
        String[] array = bean.getData().split(",");
        mEtLong.setText(array[0]);
        mEtWidth.setText(array[1]);
        mEtHeight.setText(array[2]);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanTime bean) {
        // Shows the accumulated clean time through formatCleanTime.
        mTvCleanTime.setText(formatCleanTime(bean.getTime()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanTime(CleanArea bean) {
        int area = (int) bean.getArea();
        mTvCleanArea.setText(String.valueOf(area));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWaterFlow(WaterFlowBean bean) {
        mEtWater.setText(String.valueOf(bean.waterFlow));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRechargeBat(RechargeBatBean bean) {
        mEtRecharge.setText(String.valueOf(bean.rechargeBat));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpeed(SpeedBean bean) {
        // The getSpeed overloads below are told apart by the event type they take, each filling a
        // different setting field.
        mEtSpeed.setText(String.valueOf(bean.speed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpeed(FrontSoundBean bean) {
        mEtFront.setText(String.valueOf(bean.value));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpeed(SideSoundBean bean) {
        mEtSide.setText(String.valueOf(bean.value));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSpeed(WallCleanTimeBean bean) {
        mEtWallClean.setText(String.valueOf(bean.value));
    }

    /**
     * Selects the matching mode icon and highlights its label in the theme colour, greying the
     * other two, then updates the mode caption. Only "pool_bottom", "pool_bot_wl" and "pool_all"
     * are handled.
     */
    private void setCleanState(String state) {
        switch (state) {
            case "pool_bottom":
                curCleanMode = 1;
                ivSwimBottom.setImageResource(R.drawable.ic_swim_bottom_sel);
                ivWl.setImageResource(R.drawable.ic_model_deep_nor);
                ivSwimAll.setImageResource(R.drawable.ic_swim_all_nor);

                tvSwimBottom.setTextColor(getResources().getColor(R.color.color_theme));
                tvWl.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSwimAll.setTextColor(getResources().getColor(R.color.color_99000000));
                mTvMode.setText(getResources().getString(R.string.sp_swim_mode_floor));

                break;
            case "pool_bot_wl":
                curCleanMode = 2;
                ivSwimBottom.setImageResource(R.drawable.ic_swim_bottom_nor);
                ivWl.setImageResource(R.drawable.ic_model_deep_sel);
                ivSwimAll.setImageResource(R.drawable.ic_swim_all_nor);

                tvSwimBottom.setTextColor(getResources().getColor(R.color.color_99000000));
                tvWl.setTextColor(getResources().getColor(R.color.color_theme));
                tvSwimAll.setTextColor(getResources().getColor(R.color.color_99000000));
                mTvMode.setText(getResources().getString(R.string.sp_swim_mode_wall));
                break;
            case "pool_all":
                curCleanMode = 3;
                ivSwimBottom.setImageResource(R.drawable.ic_swim_bottom_nor);
                ivWl.setImageResource(R.drawable.ic_model_deep_nor);
                ivSwimAll.setImageResource(R.drawable.ic_swim_all_sel);

                tvSwimBottom.setTextColor(getResources().getColor(R.color.color_99000000));
                tvWl.setTextColor(getResources().getColor(R.color.color_99000000));
                tvSwimAll.setTextColor(getResources().getColor(R.color.color_theme));
                mTvMode.setText(getResources().getString(R.string.sp_swim_mode_all));
                break;

        }

        // Runs for every state string. An unrecognised value therefore restarts the animation of
        // whatever mode curCleanMode last recorded.
        setCleanAnim(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLayout(ModifyDeviceBean bean) {
        tvDeviceName.setText(bean.getName());
    }

    /**
     * With show true, it sets the frame animation for the current mode and starts it. With show
     * false, it stops any running animation and shows that mode's still image. When curCleanMode
     * is 0, neither switch changes the background.
     */
    private void setCleanAnim(boolean show) {
        if (show) {
            switch (curCleanMode) {
                case 1:
                    //底部
                    mIvAnimClean.setBackgroundResource(R.drawable.anim_clean_bottom);
                    break;
                case 2:
                    //左壁
                    mIvAnimClean.setBackgroundResource(R.drawable.anim_clean_wall);
                    break;
                case 3:
                    //全部
                    mIvAnimClean.setBackgroundResource(R.drawable.anim_clean_all);
                    break;
            }
            // The animation is taken from the view's background after it is set, so the background
            // must be an AnimationDrawable resource.
            animDrawable = (AnimationDrawable) mIvAnimClean.getBackground();
            animDrawable.start();//启动帧动画
        } else {
            if (animDrawable != null && animDrawable.isRunning()) {
                animDrawable.stop();//停止帧动画
            }
            switch (curCleanMode) {
                case 1://底部
                    mIvAnimClean.setBackgroundResource(R.drawable.swim_clean_bottom_1);
                    break;
                case 2://左壁
                    mIvAnimClean.setBackgroundResource(R.drawable.swim_clean_left_1);
                    break;
                case 3://全部
                    mIvAnimClean.setBackgroundResource(R.drawable.swim_clean_all);
                    break;
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(FaultEvent event) {
        // A raw fault value of 0 means no fault, so nothing is shown.
        if (event.getFault() == 0) {
            return;
        }

        // MapUtils turns the raw device value into a code. Codes 1 to 13 each show their own
        // sp_fault string, and any other code only gets logged.
        int faultCode = MapUtils.getSwimPoolFault(event.getFault());
        Log.e("errorCode", faultCode + "");
        switch (faultCode) {
            case 1:
                showFaultDialog(getString(R.string.sp_fault_1));
                break;
            case 2:
                showFaultDialog(getString(R.string.sp_fault_2));
                break;
            case 3:
                showFaultDialog(getString(R.string.sp_fault_3));
                break;
            case 4:
                showFaultDialog(getString(R.string.sp_fault_4));
                break;
            case 5:
                showFaultDialog(getString(R.string.sp_fault_5));
                break;
            case 6:
                showFaultDialog(getString(R.string.sp_fault_6));
                break;
            case 7:
                showFaultDialog(getString(R.string.sp_fault_7));
                break;
            case 8:
                showFaultDialog(getString(R.string.sp_fault_8));
                break;
            case 9:
                showFaultDialog(getString(R.string.sp_fault_9));
                break;
            case 10:
                showFaultDialog(getString(R.string.sp_fault_10));
                break;
            case 11:
                showFaultDialog(getString(R.string.sp_fault_11));
                break;
            case 12:
                showFaultDialog(getString(R.string.sp_fault_12));
                break;
            case 13:
                showFaultDialog(getString(R.string.sp_fault_13));
                break;
        }


    }

    /**
     * Keeps a single dialog. A later fault replaces its text, and show is called only when it is
     * not already visible, so repeated faults never stack dialogs.
     */
    private void showFaultDialog(String text) {
        if (faultDialog == null) {
            faultDialog = new FaultDialog(mContext, text);
        } else {
            faultDialog.setValue(text);
        }
        if (!faultDialog.isShowing()) {
            faultDialog.show();
        }
    }


    /**
     * Keeps the button labels and the two flags in step: isClean sets the pause label and
     * cleanFlag, and isRecharge sets rechargeFlag. Both open labels are hidden in every case.
     */
    private void setCleanAndRechargeButton(boolean isClean, boolean isRecharge) {
        if (isClean) {
            mTvCleanOpen.setVisibility(View.GONE);
            mIvClean.setBackgroundResource(R.drawable.clean_start);
            tvClean.setText(getResources().getString(R.string.main_pause));
            cleanFlag = true;
            Log.e("WorkStatusBean", "设置了清扫图标");
        } else {
            tvClean.setText(getResources().getString(R.string.main_clean));
            mIvClean.setBackgroundResource(R.drawable.clean_pause);
            mTvCleanOpen.setVisibility(View.GONE);
            cleanFlag = false;
        }

        if (isRecharge) {
            mTvRechargeOpen.setVisibility(View.GONE);
            rechargeFlag = true;
        } else {
            mTvRechargeOpen.setVisibility(View.GONE);
            rechargeFlag = false;
        }

        // When idle the picture is set directly as a still image. During clean or recharge, Glide
        // loads the same resource as a GIF so it plays.
        if (!isClean && !isRecharge) {
            ivImg.setImageResource(R.mipmap.img_swim_pool_gif);
        } else {
            Glide.with(this).asGif().load(R.mipmap.img_swim_pool_gif).into(ivImg);
        }
    }

    /**
     * True until the first work status arrives. It also makes getCommandMsg keep "status" and
     * "fault" on the first parse.
     */
    private boolean isFirst = true;

    private void setWorkState(String state) {
        // Only a "dock" status that is also the first status received sets isShowRechargeDialog.
        // After this call isFirst stays false.
        if (state.equals("dock") && isFirst) {
            isShowRechargeDialog = true;
        }
        isFirst = false;
        // Each state sets the status text and the recharge label, which depend on the same two
        // product ids as in initViewData, and then updates the flags through
        // setCleanAndRechargeButton. Unknown states change nothing.
        switch (state) {
            case "clean":
                tvState.setText(getString(R.string.cleaning));
                if (Constant.curPid.equals("nye8coiq0kr29om0")||Constant.curPid.equals("kmbfww4f70tazawe")) {
                    mTvRecharge.setText(getResources().getString(R.string.swim_back_to_wall));
                    ivCharge.setImageResource(R.drawable.swim_back_to_wall_nor);
                } else {
                    mTvRecharge.setText(getResources().getString(R.string.charger_back));
                }

                setCleanAndRechargeButton(true, false);

                break;

            // "dock" is the only state that marks recharge as active.
            case "dock":

                if (Constant.curPid.equals("nye8coiq0kr29om0")||Constant.curPid.equals("kmbfww4f70tazawe")) {
                    tvState.setText(getString(R.string.swim_state_back_to_wall));
                    mTvRecharge.setText(getResources().getString(R.string.swim_state_back_to_wall));
                    ivCharge.setImageResource(R.drawable.icon_swim_wall);
                } else {
                    tvState.setText(getString(R.string.recharging));
                    mTvRecharge.setText(getResources().getString(R.string.recharging));
                }

                setCleanAndRechargeButton(false, true);
                rechargeFlag = true;
                break;

            case "charge":
                // "charge" shows the charging text but clears both flags, so the start button
                // would start a clean.
                tvState.setText(getString(R.string.charging));
                mTvRecharge.setText(getResources().getString(R.string.charging));
                setCleanAndRechargeButton(false, false);
                break;

            case "standby":
                tvState.setText(getString(R.string.idle));
                if (Constant.curPid.equals("nye8coiq0kr29om0")||Constant.curPid.equals("kmbfww4f70tazawe")) {
                    mTvRecharge.setText(getResources().getString(R.string.swim_back_to_wall));
                    ivCharge.setImageResource(R.drawable.swim_back_to_wall_nor);
                } else {
                    mTvRecharge.setText(getResources().getString(R.string.charger_back));
                }
                setCleanAndRechargeButton(false, false);
                break;

            case "error":
                tvState.setText(getString(R.string.laser_fault));
                if (Constant.curPid.equals("nye8coiq0kr29om0")||Constant.curPid.equals("kmbfww4f70tazawe")) {
                    mTvRecharge.setText(getResources().getString(R.string.swim_back_to_wall));
                    ivCharge.setImageResource(R.drawable.swim_back_to_wall_nor);
                } else {
                    mTvRecharge.setText(getResources().getString(R.string.charger_back));
                }
                setCleanAndRechargeButton(false, false);
                break;

            case "full_charge":
                // "full_charge" shows the full-charge text with both flags cleared.
                tvState.setText(getString(R.string.fullcharge));
                if (Constant.curPid.equals("nye8coiq0kr29om0")||Constant.curPid.equals("kmbfww4f70tazawe")) {
                    mTvRecharge.setText(getResources().getString(R.string.swim_back_to_wall));
                    ivCharge.setImageResource(R.drawable.swim_back_to_wall_nor);
                } else {
                    mTvRecharge.setText(getResources().getString(R.string.charger_back));
                }
                setCleanAndRechargeButton(false, false);
                rechargeFlag = false;
                break;


        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    private void registerDevice() {
        // Creates the device handle from devId and attaches the listener that feeds live updates
        // into the screen.
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String deviceId, String dpStr) {
                Log.i("Jim1", "deviceId" + devId + "---devId:" + deviceId);
                // Updates for other device ids are ignored. Matching data-point JSON is parsed
                // using Constant.curPid.
                if (devId.equals(deviceId)) {
                    CommandUtils.parseCommand(dpStr, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String deviceId) {
                Log.i("Jim", "onRemoved----" + deviceId);
                // When this device is removed, the screen shows a toast, opens HomeActivity and
                // posts a RefreshBean.
                if (devId.equals(deviceId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String deviceId, boolean online) {
                // Offline shows OfflineDialog; every change also posts a refresh.
                setOnLineState(online);
                EventBus.getDefault().post(new RefreshBean());
            }

            @Override
            public void onNetworkStatusChanged(String deviceId, boolean status) {
            }

            @Override
            public void onDevInfoUpdate(String devId) {
            }
        });
    }

    /**
     * Parses the cached data points again as JSON through the same CommandUtils.parseCommand path
     * as live updates. It uses the pid from DeviceManager, and any exception is only printed.
     */
    private void getCommandMsg() {
        try {
            if (DeviceManager.getInstance().getDB() != null) {
                Map<String, Object> dpsBeanMap = DeviceManager.getInstance().getDB().getDps();
                // Once a work status has been seen, "status" and "fault" are removed from the map
                // before parsing, so a later onStart parse leaves those two keys out.
                if (!isFirst) {
                    dpsBeanMap.remove("status");
                    dpsBeanMap.remove("fault");
                }
                CommandUtils.parseCommand(JSON.toJSONString(dpsBeanMap), DeviceManager.getInstance().getCurrentPid());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online changes do nothing. Each offline change creates and shows a new OfflineDialog with a
     * fade transition, and an exception during show is only printed.
     */
    private void setOnLineState(boolean isOnLine) {
        if (!isOnLine) {
            try {
                OfflineDialog offlineDialog = new OfflineDialog();
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                offlineDialog.show(beginTransaction, "df");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    @Override
    public void Confirm() {
        onBackPressed();
    }
}
