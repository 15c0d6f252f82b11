/*
 * Shows one dryer program and drives the device. initData reads the device id, program index,
 * custom-menu name and menu list from the intent, creates the device handle, fills the views, and
 * then passes the cached data points to CommandUtils.parseCommand. Device state comes back as
 * EventBus events handled on the main thread, which update the cook time, the remaining time, the
 * fault state and whether start or cancel is shown. Start sends a mode command, and for timed or
 * custom programs it sends the cook time after a short delay on the shared handler; cancel sends
 * "cancel". A custom menu is deleted by saving the shortened list as a device property.
 */
package com.hd.poolmr.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AirFryCookTimeBean;
import com.hd.poolmr.bean.AirFryFaultBean;
import com.hd.poolmr.bean.AirFryModelBean;
import com.hd.poolmr.bean.AirFryRemainTimeBean;
import com.hd.poolmr.bean.CustomMenuBean;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.DryerTimeDialog;
import com.hd.poolmr.widget.FaultDialog;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DryerDetailActivity  extends BaseActivity implements DryerTimeDialog.FragmentInteraction {
    @BindView(R.id.iv_model)
    ImageView mIvModel;
    @BindView(R.id.tv_cook_time)
    TextView mTvCookTime;
    @BindView(R.id.tv_cook_remian_time)
    TextView mTvRemainTime;
    @BindView(R.id.tv_start)
    TextView mTvStart;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.iv_delete)
    ImageButton mIvDelete;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.layout_set_cook_info)
    LinearLayout dryInfoLayout;
    @BindView(R.id.mStatusView)
    View mStatusView;

    private String devId;
    /**
     * Stays at -1 until the first remaining-time event arrives; changeModelImg only shows a
     * remaining time when it is above 0.
     */
    private int remainTime = -1;//剩余时间
    private int cookTime = 0;//烹饪时间
    /**
     * Preset index 0 to 3 from the intent's "position" extra, or -1 when it is absent; startWork
     * uses it to pick the mode command and setName uses it to pick the title and image.
     */
    private int gridPosition = -1;//点击的某个选项
    /**
     * Index of this entry in menuList, or -1 when the intent has none, and -1 makes deleteMenu
     * return without doing anything.
     */
    private int menuPosition = 0;//如果是自定义，点击了第几个
    private ArrayList<CustomMenuBean> menuList = new ArrayList<>();
    public IThingDevice mDevice;
    /**
     * Main-thread handler for the delayed commands and the dialog setup; every pending post is
     * removed in onDestroy.
     */
    private Handler handler = new Handler();
    private String name;
    private boolean isFirst = true;
    private int fault = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_dryer_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing pending posts before the device handle is destroyed keeps any
        // delayed Runnable from pushing a command through it afterwards.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_start, R.id.tv_cancel, R.id.iv_delete, R.id.layout_cook_time})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_delete:
                // The menu is only deleted from the positive button; the negative button just
                // closes the dialog.
                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.air_fry_delete_menu));
                builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteMenu();
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.create().show();
                break;
            case R.id.layout_cook_time:
                DryerTimeDialog dialogFragment = new DryerTimeDialog();
                FragmentTransaction fragmentTransaction = ((BaseActivity)mContext).getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialogFragment.show(fragmentTransaction, "df");
                // show commits the fragment transaction asynchronously, so setValue is posted 300
                // ms later to run after the dialog is attached; the picked value comes back
                // through getTime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogFragment.setValue(cookTime);
                    }
                },300);
                break;
            case R.id.tv_cancel:
                HashMap<String, Object> hashMap2 = new HashMap<>();
                // Key "2" carries the mode, and the value "cancel" stops the running program.
                hashMap2.put("2", "cancel");
                CommandUtils.pushCommand(mDevice, hashMap2);
                break;
            case R.id.tv_start:
                startWork(gridPosition );
                break;
            default:
                break;
        }
    }

    /**
     * Maps the preset index to a mode string on key "2": 0 daily_baking, 1 strong, 2 auto_dry, 3
     * time_drying. Only timed drying also needs a duration, which goes out on key "6" as a second
     * command.
     */
    private void startWork(int gridPosition) {
        switch (gridPosition) {//0日常烘烤，1强力烘干，2自动除菌，3定时烘干
            case 0:
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("2", "daily_baking");
                CommandUtils.pushCommand(mDevice, hashMap);
                break;
            case 1:
                HashMap<String, Object> hashMap1 = new HashMap<>();
                hashMap1.put("2", "strong");
                CommandUtils.pushCommand(mDevice, hashMap1);
                break;
            case 2:
                HashMap<String, Object> hashMap3 = new HashMap<>();
                hashMap3.put("2", "auto_dry");
                CommandUtils.pushCommand(mDevice, hashMap3);
                break;
            case 3:
                HashMap<String, Object> hashMap20 = new HashMap<>();
                hashMap20.put("2", "time_drying");
                CommandUtils.pushCommand(mDevice, hashMap20);
                //设置时间
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> hashMap30 = new HashMap<>();
                        hashMap30.put("6", cookTime);
                        CommandUtils.pushCommand(mDevice, hashMap30);
                    }
                },300);
                break;
            // Any other index, such as -1 for a custom menu, is treated as timed drying with the
            // menu's cook time, which is sent 200 ms after the mode.
            default:
                HashMap<String, Object> hashMap200 = new HashMap<>();
                hashMap200.put("2", "time_drying");
                CommandUtils.pushCommand(mDevice, hashMap200);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, Object> hashMap300 = new HashMap<>();
                        hashMap300.put("6", cookTime);
                        CommandUtils.pushCommand(mDevice, hashMap300);
                    }
                },200);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCookTime(AirFryCookTimeBean bean) {
        cookTime = bean.cookTime;
        mTvCookTime.setText(cookTime + getResources().getString(R.string.air_fry_min));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemainTime(AirFryRemainTimeBean bean) {
        remainTime = bean.remainTime;
        // 0 means the program is done and shows the ready text instead of a count.
        if (remainTime == 0) {
            mTvRemainTime.setText(getResources().getString(R.string.air_fry_ready));
        } else {
            mTvRemainTime.setText(getResources().getString(R.string.dryer_remian_min,String.valueOf(getTimeFormat(bean.remainTime))));
        }
    }

    /**
     * Values up to 60 stay in minutes, so 60 gives "60" plus the minute suffix; above that the
     * value splits into hours and minutes, so 125 gives 2 hours 5 minutes. Minutes are not padded,
     * so 120 reads as 2 hours 0 minutes.
     */
    private String getTimeFormat(int remainTime) {
        if (remainTime <= 60) {
            return  remainTime + getResources().getString(R.string.dryer_min);
        } else {
            int hour = remainTime / 60;
            int min = remainTime % 60;
            return  hour + getResources().getString(R.string.dryer_hour) + min + getResources().getString(R.string.dryer_min);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFault(AirFryFaultBean bean) {
        fault = bean.fault;
        // Any nonzero fault disables the start button, but only codes 1 and 2 also show a dialog,
        // each with its own text.
        if (fault == 0) {
            mTvStart.setClickable(true);
        } else {
            mTvStart.setClickable(false);
        }
        if (bean.fault == 1) {
            FaultDialog dialog = new FaultDialog(this, getResources().getString(R.string.dryer_fault_1));
            dialog.show();
        } else if (bean.fault == 2) {
            FaultDialog dialog = new FaultDialog(this, getResources().getString(R.string.dryer_fault_2));
            dialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getDryModel(AirFryModelBean bean) {
        // "cancel" is the idle state: start is shown and the program view is restored. Any other
        // model means the dryer is running, and the last remaining time received (-1 if none yet)
        // is passed along.
        if (bean.model.equals("cancel")) {
            mTvStart.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.GONE);
            changeModelImg(false, remainTime);
        } else {
            mTvStart.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.VISIBLE);
            changeModelImg(true, remainTime);
        }
    }

    private void initData() {
        // Registering before getDpsData lets any events posted while the cached data points are
        // parsed reach the subscribers. The delete button only shows for a named custom menu.
        EventBus.getDefault().register(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusHeight();
        devId = getIntent().getStringExtra("devId");
        // Defaults to 30 minutes when the caller passes no cook time.
        cookTime = getIntent().getIntExtra("cookTime",30);
        name = getIntent().getStringExtra("name");
        gridPosition = getIntent().getIntExtra("position", -1);
        menuPosition = getIntent().getIntExtra("menuPosition",-1);
        // Replaces the initial empty list with the intent's list, which deleteMenu edits and
        // saves.
        menuList = (ArrayList<CustomMenuBean>) getIntent().getSerializableExtra("menuList");
        if (!TextUtils.isEmpty(name)) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvDelete.setVisibility(View.GONE);
        }

        // Every command goes through this handle, and it is destroyed in onDestroy.
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        setName(name);
        getDpsData();
    }

    private void getDpsData() {
        // The data points come from the shared Constant.deviceBean, serialised to JSON and parsed
        // with Constant.curPid, rather than from mDevice.
        CommandUtils.parseCommand(JSON.toJSONString(Constant.deviceBean.getDps()), Constant.curPid);
    }

    /**
     * 设置烹饪名字
     *
     * @param modelName
     */
    private void setName(String modelName) {
        // An empty name means a preset: the title and image follow gridPosition, and only timed
        // drying (3) shows the cook-time row; an index outside 0 to 3 leaves the views as they
        // are. A non-empty name is a custom menu, which shows the cook-time row with the auto-mode
        // image.
        if (TextUtils.isEmpty(modelName)) {
            switch (gridPosition) {
                case 0:
                    dryInfoLayout.setVisibility(View.GONE);
                    mTvName.setText(getResources().getString(R.string.dryer_daily_baking_mode));//日常烘烤模式
                    mIvModel.setImageResource(R.drawable.dryer_daily_baking_mode);//晾干不同模式对应切换图片
                    break;
                case 1:
                    dryInfoLayout.setVisibility(View.GONE);
                    mTvName.setText(getResources().getString(R.string.dryer_strong_mode));//强力烘干模式
                    mIvModel.setImageResource(R.drawable.dryer_strong_mode);//晾干不同模式对应切换图片
                    break;
                case 2:
                    dryInfoLayout.setVisibility(View.GONE);
                    mTvName.setText(getResources().getString(R.string.dryer_clean_mode));//自动除菌
                    mIvModel.setImageResource(R.drawable.dry_clean_mode);//晾干不同模式对应切换图片
                    break;
                case 3:
                    dryInfoLayout.setVisibility(View.VISIBLE);
                    mTvName.setText(getResources().getString(R.string.dryer_time_mode));//定时烘干
                    mIvModel.setImageResource(R.drawable.dryer_time_mode);//晾干不同模式对应切换图片
                    break;
                default:
                    break;
            }
        } else {
            mTvName.setText(modelName);
            mIvModel.setImageResource(R.drawable.dryer_auto_mode);//晾干不同模式对应切换图片
            dryInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 烹饪状态切换图片
     *
     * @param isWork
     */
    private void changeModelImg(boolean isWork, int remainTime) {
        // While running, the cook-time row is hidden, and the remaining text is only replaced for
        // values above 0, so the starting value -1 leaves it untouched.
        if (isWork) {
            dryInfoLayout.setVisibility(View.GONE);
            mIvModel.setImageResource(R.drawable.dryer_auto_mode);//自动烘干
            mTvStart.setVisibility(View.GONE);
            mTvCancel.setVisibility(View.VISIBLE);
            if (remainTime > 0) {
                mTvRemainTime.setText(String.format(getResources().getString(R.string.dryer_remian_min), String.valueOf(getTimeFormat(remainTime))));
            }
        } else {
            mTvStart.setVisibility(View.VISIBLE);
            mTvCancel.setVisibility(View.GONE);

            // Going idle resets the remaining text to ready and calls setName, so the preset or
            // custom title, image and row visibility come back.
            mTvCookTime.setText(cookTime + getResources().getString(R.string.air_fry_min));
            mTvRemainTime.setText(getResources().getString(R.string.air_fry_ready));
            int position = getIntent().getIntExtra("position", 0);
            setName(name);//设置烹饪名字
        }
    }

    @Override
    public void getTime(int cookTime) {
        this.cookTime = cookTime;
        mTvCookTime.setText(this.cookTime + getResources().getString(R.string.air_fry_min));
    }

    private void deleteMenu() {
        // Only a custom menu with a known index can be deleted; presets return at once.
        if (TextUtils.isEmpty(name) || menuPosition == -1) {
            return;
        }
        showWaitingDialog("", true);
        // The entry is removed first and the shortened list is saved as JSON under "DryerMenu".
        // For example, with three menus and menuPosition 1 the saved list holds two, and on error
        // the removed entry is put back at index 1 so the local list matches what is stored.
        final CustomMenuBean removedMenu = menuList.remove(menuPosition);
        mDevice.saveDeviceProperty("DryerMenu", JSONObject.toJSONString(menuList), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                menuList.add(menuPosition, removedMenu);
                dismissWaitingDialog();
                showOneToast(error);
            }

            @Override
            public void onSuccess() {
                dismissWaitingDialog();
                showOneToast(R.string.laser_delete_success);
                // On success the screen closes, since the menu it showed no longer exists.
                finishActivity();
            }
        });
    }
}
