/*
 * Drives a remote-control screen for a cleaning device. While held, the four arrow buttons send a
 * movement command, and releasing them sends "stop". The centre area starts, pauses or resumes
 * cleaning, and a second control toggles spot ("part") cleaning. Each command is a map from a
 * data-point id to a value, sent through CommandUtils either to mDevice (built from the intent's
 * "devId") or to DeviceManager's device. The workState field is seeded from data point "5" at
 * start and updated by WorkStatusBean events. The arrows, the centre area and the tip dialog all
 * check it to decide what to send. Bus registration in onCreate is paired with unregistration in
 * onDestroy, which also sends a final "exit".
 */
package com.hd.poolmr.lslaser;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.Constant;
import com.hd.poolmr.Iface.CommandListener;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.MachineLaserActivity;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CleanStatusBean;
import com.hd.poolmr.bean.FindChargeModeBean;
import com.hd.poolmr.bean.WorkStatusBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.presenter.MachineLaserPresenter;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.widget.HintDialog;
import com.hjq.toast.ToastUtils;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LSLaserRemoteControlActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_up)
    ImageButton mIvUp;
    @BindView(R.id.iv_left)
    ImageButton mIvLeft;
    @BindView(R.id.iv_right)
    ImageButton mIvRight;
    @BindView(R.id.iv_down)
    ImageButton mIvDown;
    /**
     * Set by startTimer and cleared by stopTimer; both are null whenever no repeating command is
     * running.
     */
    private Timer timer;
    private TimerTask timerTask;
    @BindView(R.id.tv_clean)
    TextView mTvClean;
    @BindView(R.id.mStatusView)
    View mStatusView;
    /**
     * Because it starts empty, every state check is false until a real state arrives. Until then
     * the arrows send moves and the centre area starts a clean.
     */
    private String workState = "";
    /**
     * This instance is created for this screen and destroyed in onDestroy. doClean, setTips and
     * startTimer send through it, while other commands go to DeviceManager's device.
     */
    private IThingDevice mDevice;
    @BindView(R.id.ll_curpointing)
    LinearLayout llCurpointing;
    @BindView(R.id.lay_curpointing)
    LinearLayout layCurpointing;
    @BindView(R.id.lay_center)
    RelativeLayout layCenter;
    private String findChargeMode;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_remote_control;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be matched by the unregister in onDestroy, or the bus keeps delivering events to,
        // and holding, a finished activity.
        EventBus.getDefault().register(this);
        mTitleBar.leftExit(this);
        mDevice = ThingHomeSdk.newDeviceInstance(getIntent().getStringExtra("devId"));
        setOnTouchClick();
        // The touch handlers and doClick read workState, which starts empty and is set here or by
        // a WorkStatusBean.
        getMSG();
    }

    /**
     * The four handlers share one pattern. ACTION_UP or ACTION_CANCEL calls stopTimer, which sends
     * "stop". ACTION_DOWN in a busy state opens the tip dialog; otherwise it sends the direction
     * once on data point "12". For example, pressing up while workState is "paused" shows the
     * dialog and sends nothing, but the release still sends "stop". Returning false leaves the
     * event unconsumed, so the view's own click handling still reaches onClick.
     */
    private void setOnTouchClick() {
        mIvUp.setOnTouchListener((view, motionEvent) -> {
            // CANCEL is handled like UP so a press that is interrupted or slides off the button
            // still stops the movement.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                stopTimer();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // These eight states block manual moves. The same list is written out in all four
                // handlers and must be changed in all four together.
                if (workState.equals("smart") || workState.equals("zone_clean") || workState.equals("part_clean") || workState.equals("cleaning") || workState.equals("goto_pos") || workState.equals("pos_arrived") || workState.equals("paused") || workState.equals("goto_charge")) {
                    setTips();
                    return false;
                } else {
                    setRemoteCMD("forward");
                }
            }
            return false;
        });
        // Same handling as the up button, with "backward" as the command.
        mIvDown.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopTimer();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (workState.equals("smart") || workState.equals("zone_clean") || workState.equals("part_clean") || workState.equals("cleaning") || workState.equals("goto_pos") || workState.equals("pos_arrived") || workState.equals("paused") || workState.equals("goto_charge")) {
                        setTips();
                        return false;
                    } else {
                        setRemoteCMD("backward");
                    }
                }
                return false;
            }
        });
        // Same handling, sending "turn_left".
        mIvLeft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopTimer();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (workState.equals("smart") || workState.equals("zone_clean") || workState.equals("part_clean") || workState.equals("cleaning") || workState.equals("goto_pos") || workState.equals("pos_arrived") || workState.equals("paused") || workState.equals("goto_charge")) {
                        setTips();
                        return false;
                    } else {
                        setRemoteCMD("turn_left");
                    }
                }
                return false;
            }
        });
        // Same handling, sending "turn_right".
        mIvRight.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopTimer();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (workState.equals("smart") || workState.equals("zone_clean") || workState.equals("part_clean") || workState.equals("cleaning") || workState.equals("goto_pos") || workState.equals("pos_arrived") || workState.equals("paused") || workState.equals("goto_charge")) {
                        setTips();
                        return false;
                    } else {
                        setRemoteCMD("turn_right");
                    }
                }
                return false;
            }
        });
    }

    /**
     * Cancels any repeating task and then sends "stop" unconditionally, so each release sends
     * exactly one stop even when no timer was running.
     */
    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setRemoteCMD("stop");
    }

    /**
     * The arrow ids are bound here too but fall through to default; their movement comes only from
     * the touch listeners.
     */
    @OnClick({R.id.iv_up, R.id.iv_left, R.id.iv_right, R.id.iv_down, R.id.lay_center, R.id.ll_curpointing})
    public void onClick(View view) {
        Map<String, Object> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.lay_center:
                doClean();//屏幕中心：开始清扫和停止清扫
                break;
            case R.id.ll_curpointing://屏幕中间：切换定点清扫
                // Reads data point "105" from DeviceManager's cached bean and casts it to String,
                // which fails if that point holds another type.
                String dock = (String) DeviceManager.getInstance().getDB().getDps().get("105");
                if (MachineLaserActivity.isEndTheCurrentTask(dock)) {
                    setTips();
                    return;
                }
                // Acts as a toggle. If the mode is already "part", cleaning is switched off;
                // otherwise {"4": "part"} is sent to select spot cleaning.
                if ("part".equals(dock)) {
                    CommandUtils.pushCleanSwtichOff(this, DeviceManager.getInstance().getDevice());
                    return;
                }
                map.put("4", "part");
                CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
                break;
            default:
                break;
        }
    }

    //通知当前的运行状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWorkState(WorkStatusBean statusBean) {
        workState = statusBean.getWorkStatus();
        setCleanValue(statusBean.getWorkStatus());
    }

    //通知当前的运行模式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCleanMode(CleanStatusBean statusBean) {
        setCleanMode(statusBean.getCleanStatus());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FindChargeModeBean(FindChargeModeBean cleanStatus) {
        findChargeMode = cleanStatus.getMode();
    }

    /**
     * Takes data point "5" from Constant.deviceBean. If that bean is null, workState keeps its
     * previous value, which is "" on first start.
     */
    private void getMSG() {
        if (Constant.deviceBean != null) {
            workState = (String) Constant.deviceBean.getDps().get("5");
            LogUtil.e("workState", workState);
            setCleanValue(workState);
        }
    }

    /**
     * If the state is "paused", {"2": false} goes to DeviceManager's device to resume. In the six
     * active states, {"2": true} goes to mDevice to pause. Any other state, for example "", sends
     * {"1": true, "4": "smart"} to start a smart clean.
     */
    private void doClean() {
        Map<String, Object> map = new HashMap<>();
        if (workState.equals("paused")) {
            map.put("2", false);
            CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
        } else {
            if (workState.equals("smart") || workState.equals("zone_clean") || workState.equals("part_clean") || workState.equals("cleaning") || workState.equals("goto_pos") || workState.equals("pos_arrived")) {
                map.put("2", true);
                CommandUtils.pushCommand(this, mDevice, map);
                return;
            }
            map.put("1", true);
            map.put("4", "smart");
            CommandUtils.pushCommand(this, mDevice, map);
        }
    }

    //监听运行种类
    public void setCleanValue(String workStatus) {
        switch (workStatus) {
            case "cleaning":
            case "pos_arrived":
            case "smart":
            case "part_clean":
            case "zone_clean":
            case "pos_unarrive":
            case "goto_pos":
                mTvClean.setText(getResources().getText(R.string.laser_pause));
                break;
            case "paused":
                mTvClean.setText(getResources().getText(R.string.laser_continue_clean));
                break;
            default:
                mTvClean.setText(getResources().getText(R.string.laser_clean));
                break;
        }
    }

    //监听运行模式
    private void setCleanMode(String mode) {
        switch (mode) {
            case "smart":
            case "part":
            case "pose":
            case "zone":
            case "select_room":
                mTvClean.setText(getResources().getText(R.string.laser_pause));
                break;
            default:
                break;
        }
    }

    /**
     * On confirm, the map state is saved as "apply", and only if that succeeds is false written to
     * "1". A failed save or a failed write is shown as a toast.
     */
    public void setTips() {
        new HintDialog(this, getString(R.string.laser_tips), new HintDialog.OnSelectListener() {
            @Override
            public void confirm(String msg) {
                MachineLaserPresenter.sendSaveNewMapState(mContext, "apply", new CommandListener() {
                    @Override
                    public void onFail(String msg) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess() {
                        Map<String, Object> map = new HashMap<>();
                        map.put("1", false);
                        CommandUtils.pushCommand(LSLaserRemoteControlActivity.this, mDevice, map, new CommandListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFail(String msg) {
                                ToastUtils.show(msg);
                            }
                        });
                    }
                });
            }
        }).show();
    }

    /**
     * A cancelled Timer cannot be rescheduled, so each call cancels the previous task and timer
     * and builds new ones. The command then runs on the timer's background thread, not the main
     * thread.
     */
    public void startTimer(final String type) {
        if (timerTask != null) {
            timerTask.cancel();
        }

        if (timer != null) {
            timer.cancel();
        }

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("12", type);
                CommandUtils.pushCommand(LSLaserRemoteControlActivity.this, mDevice, map);
            }
        };
        // With a delay of 0 and a period of 300 ms, the first command goes out at once and then
        // about three per second until stopTimer cancels it.
        timer.schedule(timerTask, 0, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        setRemoteCMD("exit");
    }

    /**
     * Sends one value on data point "12" without a result listener, so a failed send is not
     * reported to the user.
     */
    private void setRemoteCMD(String cmd) {
        Map<String, Object> map = new HashMap<>();
        map.put("12", cmd);
        CommandUtils.pushCommand(this, DeviceManager.getInstance().getDevice(), map);
    }
}
