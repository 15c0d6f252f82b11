/*
 * Remote-control screen for a cleaning device. A round direction menu sends movement commands
 * under key "4", and a start button sends a start, stop or key "101" command chosen from two
 * flags. onCreate registers with EventBus and runs initData, which builds the device handle from
 * "devId", applies cached data point "5" as the initial work state and installs click and
 * long-click listeners on the menu. WorkStatusBean events on the main thread pass through
 * setWorkState, which sets cleanFlag, rechargeFlag and the start icon; OnCLick reads those flags
 * to choose the command.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.roundmenu.DLRoundMenuView;
import com.hd.poolmr.widget.roundmenu.Interface.OnMenuClickListener;
import com.hd.poolmr.widget.roundmenu.Interface.OnMenuLongClickListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwimPoolAppointActivity extends BaseActivity {

    @BindView(R.id.dl_rmv)
    DLRoundMenuView dlRmv;
    @BindView(R.id.iv_start)
    ImageView mIvStart;
    @BindView(R.id.iv_direction_up)
    ImageView ivDirectionUp;
    @BindView(R.id.iv_direction_down)
    ImageView ivDirectionDown;
    @BindView(R.id.iv_direction_left)
    ImageView ivDirectionLeft;
    @BindView(R.id.iv_direction_right)
    ImageView ivDirectionRight;
    /**
     * 是否正在清洗标志
     */
    private boolean cleanFlag;
    //是否正在充电标志
    private boolean rechargeFlag;
    /**
     * Created in initData; every command sent from this screen goes through it, and onDestroy
     * releases it.
     */
    private IThingDevice mDevice;
    private String devId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_swimpool_appointment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes before initData, so the subscriber is active before the device handle
        // and the menu listeners are set up.
        EventBus.getDefault().register(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The device listener is removed and the device destroyed before super.onDestroy; EventBus
        // is unregistered last.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        devId = getIntent().getStringExtra("devId");
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        // The guard checks getDB(), but the initial state is read from getDps(); data point "5" is
        // cast to String and passed through setWorkState.
        if (null != DeviceManager.getInstance().getDB()) {
            setWorkState((String) DeviceManager.getInstance().getDps().get("5"));
        }
        dlRmv.setAlwaysSend(true);
        // Click and long-click map positions the same way: 0 forward with the up arrow, 1
        // turn_right with the right arrow, 2 backward with the down arrow, 3 turn_left with the
        // left arrow. Each case clears all arrows first, so only one stays highlighted, and it
        // switches the start icon to the suspended image.
        dlRmv.setOnMenuLongClickListener(new OnMenuLongClickListener() {
            @Override
            public void OnMenuLongClick(int position) {
                switch (position) {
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
            public void OnMenuClick(int position) {
                switch (position) {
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
    }

    /**
     * Puts all four arrows back to their normal icons; the direction handlers call it before
     * highlighting the chosen arrow.
     */
    private void resetDirectionBag() {
        ivDirectionUp.setBackgroundResource(R.drawable.icon_swim_top_nor);
        ivDirectionDown.setBackgroundResource(R.drawable.icon_swim_bottom_nor);
        ivDirectionLeft.setBackgroundResource(R.drawable.icon_swim_left_nor);
        ivDirectionRight.setBackgroundResource(R.drawable.icon_swim_right_nor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getWorkStatus(WorkStatusBean workStatusBean) {
        setWorkState(workStatusBean.getWorkStatus());
    }

    /**
     * Both flags are copied straight from the arguments, and the start icon follows cleanflag
     * only: suspended while cleaning, start otherwise. For example, (false, true) leaves the start
     * icon, cleanFlag false and rechargeFlag true.
     */
    private void setCleanAndRechargeButton(boolean cleanflag, boolean rechargeFlag) {
        //如果正在清扫，设置停止键图标并设置清洗标志为真
        if (cleanflag) {
            this.cleanFlag = true;
            Log.e("WorkStatusBean", "设置了清扫图标");
        } else {
            this.cleanFlag = false;
        }
        if (cleanflag) {
            mIvStart.setBackgroundResource(R.drawable.ic_suspended);
        } else {
            mIvStart.setBackgroundResource(R.drawable.ic_start);
        }
        if (rechargeFlag) {
            this.rechargeFlag = true;
        } else {
            this.rechargeFlag = false;
        }
    }

    /**
     * Maps work status strings to flags: "clean" is the only one that sets cleanFlag and "dock"
     * the only one that sets rechargeFlag; an unlisted string leaves both flags and the icon
     * unchanged.
     */
    private void setWorkState(String workStatus) {
        Log.e("kai", "我被执行了" + workStatus);
        switch (workStatus) {
            /**
             * 待机状态
             */
            case "standby":
                setCleanAndRechargeButton(false, false);
                break;
            case "full_charge":
                //充电完成
                setCleanAndRechargeButton(false, false);
                rechargeFlag = false;
                break;
            case "charge":
                //正在充电
                setCleanAndRechargeButton(false, false);
                break;
            case "dock":
                //正在回充，设置充电标志为真
                setCleanAndRechargeButton(false, true);
                rechargeFlag = true;
                break;
            case "clean":
                //如果正在清扫，设置停止键图标并设置清洗标志为真
                setCleanAndRechargeButton(true, false);
                break;
            case "error":
                //故障
                setCleanAndRechargeButton(false, false);
                break;
        }
    }

    @OnClick({R.id.lay_back, R.id.iv_start})
    public void OnCLick(View view) {
        // Start button decision: with neither flag set it sends "2" true; with cleanFlag set it
        // sends "2" false; with only rechargeFlag set it sends "101" false. cleanFlag is tested
        // first, so it would win if both were true, but no status in setWorkState sets both.
        switch (view.getId()) {
            case R.id.lay_back:
                // Goes through onBackPressed, so the activity's normal back handling runs.
                onBackPressed();
                break;
            case R.id.iv_start:
                Log.e("iv_start", "我被执行了");
                //如果不是清洗状体并且不是充电状态，开始清洗
                if (!cleanFlag && !rechargeFlag) {
                    CommandUtils.sendCommand("2", true, mDevice);
                } else if (cleanFlag) {
                    //如果正处于清洗状态
                    CommandUtils.sendCommand("2", false, mDevice);
                } else {
                    //如果正处于充电状态
                    CommandUtils.sendCommand("101", false, mDevice);
                }
                break;
        }
    }

}
