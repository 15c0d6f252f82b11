/*
 * Shows one air-fryer cooking mode, lets the user change its temperature and time or start and
 * stop cooking, and can delete a saved custom menu. initData reads the intent extras, creates the
 * device handle, registers for EventBus events and finally hands the device state cached in
 * Constant.deviceBean to CommandUtils.parseCommand. The @Subscribe methods receive temperature,
 * time, remaining-time and cooking-flag events on the main thread and update cookTemp, cookTime,
 * remainTime and isCooking. getCookFlag drives changeModelImg, which switches between the cooking
 * and idle layouts. On the first idle render (isFirst), changeModelImg also sends the chosen mode,
 * or the stored temperature and time, to the device; the dialog callbacks getTemp and getTime send
 * later changes.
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
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AirFryCookBean;
import com.hd.poolmr.bean.AirFryCookTempBean;
import com.hd.poolmr.bean.AirFryCookTimeBean;
import com.hd.poolmr.bean.AirFryRemainTimeBean;
import com.hd.poolmr.bean.CustomMenuBean;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.AirFryCookTimeDialog;
import com.hd.poolmr.widget.AirFryTempDialog;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 空气炸锅模式Activity
 */
public class AirFryDetailActivity extends BaseActivity implements AirFryTempDialog.FragmentInteraction, AirFryCookTimeDialog.FragmentInteraction {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_cook_temp)
    TextView mTvCookTemp;
    @BindView(R.id.tv_cook_time)
    TextView mTvCookTime;
    @BindView(R.id.iv_model)
    ImageView mIvModel;
    @BindView(R.id.tv_start_cook)
    TextView mTvStartCook;
    @BindView(R.id.tv_stop_cook)
    TextView mTvStopCook;
    @BindView(R.id.tv_cook_remian_time)
    TextView mTvRemainTime;
    @BindView(R.id.layout_set_cook_info)
    LinearLayout cookInfoLayout;
    @BindView(R.id.iv_delete)
    ImageButton mIvDelete;

    /**
     * Device id from the intent, used once in initData to create mDevice.
     */
    private String devId;
    /**
     * Created in initData from devId; every command in this class goes through it, and onDestroy
     * unregisters its listener and destroys it.
     */
    public IThingDevice mDevice;

    /**
     * Set only by getCookFlag; getRemainTime redraws the screen only while this is true.
     */
    private boolean isCooking; //是否在执行烹饪
    /**
     * -1 means no remaining-time event has arrived yet; changeModelImg leaves the remaining-time
     * text unchanged while it is -1.
     */
    private int remainTime = -1; //剩余时间

    /**
     * cookTime and cookTemp start from intent extras in initData and are then overwritten by
     * events and by the dialog callbacks; changeModelImg shows them on the idle layout and sends
     * them on the first visit.
     */
    private int cookTime = 0; //烹饪时间
    private int cookTemp = 0; //烹饪温度
    /**
     * deleteMenu uses this as the index into menuList; while it is -1, manual mode without a saved
     * name sends no temperature and time on the first idle render.
     */
    private int menuPosition = 0;//存储模式列表的index，-1为未保存到菜单

    /**
     * Full saved-menu list from the intent; deleteMenu removes one entry and writes the whole
     * remaining list back as the device's Menu property.
     */
    private ArrayList<CustomMenuBean> menuList = new ArrayList<>(); //存储模式列表
    /**
     * A non-empty value marks a saved custom menu: its name is shown as the title, the delete
     * button is visible, and its temperature and time are sent on the first idle render.
     */
    private String name; //存储模式名字

    /**
     * Created on the main thread with the activity, so the delayed dialog setup in onViewClick
     * runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Cleared at the end of the first idle render in changeModelImg, so mode and settings commands
     * go to the device at most once per visit.
     */
    private boolean isFirst = true; //是否是刚进入模式详情页面

    @Override
    protected int getLayoutID() {
        return R.layout.activity_air_fry_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Unregisters from EventBus to match the register call in initData, then releases the device
     * listener and handle before the base teardown.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
        super.onDestroy();
    }

    /**
     * One handler for the six bound views, told apart by id. The start and stop buttons only send
     * commands; the visible button only swaps when a cooking-flag event reaches getCookFlag.
     */
    @OnClick({R.id.iv_back, R.id.iv_delete, R.id.layout_cook_time, R.id.layout_temp, R.id.tv_start_cook, R.id.tv_stop_cook})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;

            case R.id.iv_delete:
                // Asks for confirmation first; only the positive button calls deleteMenu, which
                // itself does nothing unless this is a saved menu with a valid position.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                AirFryCookTimeDialog cookTimeDialog = new AirFryCookTimeDialog();
                FragmentTransaction transaction1 = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                cookTimeDialog.show(transaction1, "df");
                // DialogFragment.show only commits a transaction, so the dialog's views may not
                // exist yet; the current cookTime is handed over 300 ms later instead. The picked
                // value comes back through getTime.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        cookTimeDialog.setValue(cookTime);
                    }
                }, 300);
                break;

            case R.id.layout_temp:
                AirFryTempDialog dialog = new AirFryTempDialog();
                FragmentTransaction transaction3 = ((BaseActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                dialog.show(transaction3, "df");
                // Same delayed setup as the time dialog, here passing the current product id as
                // well as cookTemp; the picked value comes back through getTemp.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setPid(Constant.curPid);
                        dialog.setValue(cookTemp);
                    }
                }, 300);
                break;

            case R.id.tv_start_cook:
                //开始执行烹饪
                CommandUtils.startOrStopAirFryCook(true, this, mDevice);
                break;

            case R.id.tv_stop_cook:
                //停止烹饪
                CommandUtils.startOrStopAirFryCook(false, this, mDevice);
                break;
        }
    }

    /**
     * Only stores and shows the reported temperature and sends nothing back, so a report cannot
     * trigger a command loop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCookTemp(AirFryCookTempBean bean) {
        cookTemp = bean.cookTemp;
        mTvCookTemp.setText(cookTemp + "℃");
    }

    /**
     * Stores the minutes and shows them followed by the air_fry_min string, so 15 becomes "15"
     * plus that suffix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCookTime(AirFryCookTimeBean bean) {
        cookTime = bean.cookTime;
        mTvCookTime.setText(cookTime + getResources().getString(R.string.air_fry_min));
    }

    /**
     * Always stores the value but only redraws while cooking; when idle, the stored value is shown
     * once a later cooking-flag event of true calls changeModelImg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRemainTime(AirFryRemainTimeBean bean) {
        remainTime = bean.remainTime;
        if (isCooking) {
            changeModelImg(isCooking, remainTime);
        }
    }

    /**
     * Drives the screen state: swaps the start and stop buttons and lets changeModelImg redraw the
     * cooking or idle layout, which also sets those buttons the same way; the two branches here
     * differ only in the button visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCookFlag(AirFryCookBean bean) {
        isCooking = bean.cookFlag;
        if (isCooking) {
            mTvStartCook.setVisibility(View.GONE);
            mTvStopCook.setVisibility(View.VISIBLE);
            changeModelImg(isCooking, remainTime);
        } else {
            mTvStartCook.setVisibility(View.VISIBLE);
            mTvStopCook.setVisibility(View.GONE);
            changeModelImg(isCooking, remainTime);
        }
    }

    /**
     * EventBus registration comes first and getDpsData last, so the subscribers and the fields
     * they and changeModelImg read (mDevice, name, menuPosition) are ready before the cached
     * device state is parsed.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        // Sets the spacer view's height to the status bar height by editing its layout params.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
        params.height = ScreenUtil.getStatusHeight();
        devId = getIntent().getStringExtra("devId");
        // Default values apply when the caller passes none: 15 minutes and 120 ℃, and menuPosition
        // -1, meaning not a saved menu.
        cookTime = getIntent().getIntExtra("cookTime", 15);
        cookTemp = getIntent().getIntExtra("cookTemp", 120);
        name = getIntent().getStringExtra("name");
        menuPosition = getIntent().getIntExtra("menuPosition", -1);
        menuList = (ArrayList<CustomMenuBean>) getIntent().getSerializableExtra("menuList");
        // Only saved menus, recognised by a non-empty name, can be deleted, so the delete button
        // is hidden otherwise.
        if (!TextUtils.isEmpty(name)) {
            mIvDelete.setVisibility(View.VISIBLE);
        } else {
            mIvDelete.setVisibility(View.GONE);
        }
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        setName(name);
        getDpsData();
    }

    /**
     * Seeds the screen from the device state already cached on Constant.deviceBean rather than
     * waiting for a new report. Key "15" is removed from the map returned by getDps before it is
     * serialised to JSON and parsed with the current product id.
     */
    private void getDpsData() {
        Map<String, Object> dps = Constant.deviceBean.getDps();
        dps.remove("15");
        String s = JSON.toJSONString(dps);
        CommandUtils.parseCommand(s, Constant.curPid);
    }

    /**
     * 设置name
     *
     * @param name
     */
    private void setName(String name) {
        // With no saved name, the title comes from the position extra (default 0), using a table
        // chosen by whether Constant.curPid equals the one product id checked here; positions
        // outside 0 to 6 leave the title as it was. For example, position 2 gives the chicken
        // title for that product and the nut title for others.
        if (TextUtils.isEmpty(name)) {
            int position = getIntent().getIntExtra("position", 0);
            if (Constant.curPid.equals("qalq5go9ei0vry7p")) {
                switch (position) {
                    case 0:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_hand));
                        break;
                    case 1:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_fries));
                        break;
                    case 2:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_chicken));
                        break;
                    case 3:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_cake));
                        break;
                    case 4:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_fish));
                        break;
                    case 5:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_vegetable));
                        break;
                    case 6:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_thaw));
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_hand));
                        break;
                    case 1:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_fries));
                        break;
                    case 2:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_nut));
                        break;
                    case 3:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_shrimp));
                        break;
                    case 4:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_cake));
                        break;
                    case 5:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_chicken));
                        break;
                    case 6:
                        mTvName.setText(getResources().getString(R.string.air_fry_mode_thaw));
                        break;
                }
            }
        } else {
            mTvName.setText(name);
        }
    }

    /**
     * 根据是否正在烹饪，修改当前的样式
     *
     * @param isCooking true如果正在烹饪，false如果停止烹饪
     */
    private void changeModelImg(boolean isCooking, int remianTime) {
        // Two layouts. While cooking, it hides the settings row and shows the cooking image and
        // remaining time. When idle, it shows the settings row with the current time and
        // temperature and the ready text, and on the first visit it sends the mode or settings
        // commands. Both branches rewrite the title using their own position tables.
        if (isCooking) {
            cookInfoLayout.setVisibility(View.GONE); //隐藏温度、时间设置条
            mIvModel.setImageResource(R.drawable.ic_cooking);
            mTvStartCook.setVisibility(View.GONE);
            mTvStopCook.setVisibility(View.VISIBLE);
            // While remianTime is -1 the previous text stays; otherwise the number fills the
            // air_fry_remain_time format, so 12 becomes that text with "12" inserted.
            if (remianTime != -1) {
                mTvRemainTime.setText(String.format(getResources().getString(R.string.air_fry_remain_time), String.valueOf(remianTime)));
            }
            // The cooking image is always ic_cooking, so only the title depends on the position
            // and the product.
            if (TextUtils.isEmpty(name)) {
                int position = getIntent().getIntExtra("position", 0);
                //烹饪中，设置对应的图标和模式名字
                if (Constant.curPid.equals("qalq5go9ei0vry7p")) {
                    switch (position) {
                        case 0:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_hand));
                            break;
                        case 1:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_fries));
                            break;
                        case 2:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_beef));
                            break;
                        case 3:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_chicken));
                            break;
                        case 4:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_cake));
                            break;
                        case 5:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_fish));
                            break;
                        case 6:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_vegetable));
                            break;
                        case 7:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_thaw));
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_hand));
                            break;
                        case 1:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_fries));
                            break;
                        case 2:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_beef));
                            break;
                        case 3:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_vegetable));
                            break;
                        case 4:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_chicken));
                            break;
                        case 5:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_fish));
                            break;
                        case 6:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_thaw));
                            break;
                    }
                }
            } else {
                mTvName.setText(name);
            }
        } else {
            cookInfoLayout.setVisibility(View.VISIBLE); //显示温度、时间设置条
            mTvStartCook.setVisibility(View.VISIBLE);
            mTvStopCook.setVisibility(View.GONE);
            mTvCookTime.setText(cookTime + getResources().getString(R.string.air_fry_min));
            mTvCookTemp.setText(cookTemp + "℃");
            mTvRemainTime.setText(getResources().getString(R.string.air_fry_ready));
            // The idle branch sets both the title and the large mode image from the position, and
            // sends commands only while isFirst is true.
            int position = getIntent().getIntExtra("position", 0);
            if (TextUtils.isEmpty(name)) {
                //非烹饪中，设置对应的图标和模式名字
                if (Constant.curPid.equals("qalq5go9ei0vry7p")) {
                    // For the product checked here, position 0 is manual mode and positions 1 to 7
                    // send the mode codes "0" to "6"; for example, position 4 sends "3".
                    switch (position) {
                        case 0:
                            // Manual mode sends temperature and time only when a menu position was
                            // passed and this is the first idle render.
                            if (menuPosition != -1 && isFirst) {
                                CommandUtils.setAirFryTempAndTime(cookTemp, cookTime, this, mDevice); //每次进入该页面第一次，设置温度和时间
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_hand));
                            mIvModel.setImageResource(R.drawable.ic_model_hand_big);
                            break;
                        case 1:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("0", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_fries));
                            mIvModel.setImageResource(R.drawable.ic_model_frenchfrice_big);
                            break;
                        case 2:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("1", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_beef));
                            mIvModel.setImageResource(R.drawable.ic_model_beef_big);
                            break;
                        case 3:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("2", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_chicken));
                            mIvModel.setImageResource(R.drawable.ic_model_chicken_big);
                            break;
                        case 4:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("3", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_cake));
                            mIvModel.setImageResource(R.drawable.ic_model_cake_big);
                            break;
                        case 5:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("4", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_fish));
                            mIvModel.setImageResource(R.drawable.ic_model_fish_big);
                            break;
                        case 6:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("5", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_vegetable));
                            mIvModel.setImageResource(R.drawable.ic_model_vegetable_big);
                            break;
                        case 7:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("6", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_thaw));
                            mIvModel.setImageResource(R.drawable.ic_model_thaw_big);
                            break;
                    }
                } else {
                    // Other products use named mode codes for positions 1 to 6 instead of digits;
                    // for example, position 3 sends "shrimp". Their titles and images follow this
                    // table, not the one above.
                    switch (position) {
                        case 0:
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_hand));
                            if (menuPosition != -1 && isFirst) {
                                CommandUtils.setAirFryTempAndTime(cookTemp, cookTime, this, mDevice); //每次进入该页面第一次，设置温度和时间
                            }
                            mIvModel.setImageResource(R.drawable.ic_model_hand_big);
                            break;
                        case 1:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("chips", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_fries));
                            mIvModel.setImageResource(R.drawable.ic_model_frenchfrice_big);
                            break;
                        case 2:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("drumsticks", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_beef));
                            mIvModel.setImageResource(R.drawable.ic_model_beef_big);
                            break;
                        case 3:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("shrimp", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_vegetable));
                            mIvModel.setImageResource(R.drawable.ic_model_vegetable_big);
                            break;
                        case 4:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("fish", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_chicken));
                            mIvModel.setImageResource(R.drawable.ic_model_chicken_big);
                            break;
                        case 5:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("ribs", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_fish));
                            mIvModel.setImageResource(R.drawable.ic_model_fish_big);
                            break;
                        case 6:
                            if (isFirst) {
                                CommandUtils.setAirFryModel("sausage", this, mDevice);
                            }
                            mTvName.setText(getResources().getString(R.string.air_fry_mode_thaw));
                            mIvModel.setImageResource(R.drawable.ic_model_thaw_big);
                            break;
                    }
                }
            } else {
                  /*
                            每次进入该页面，如果是存储模式，就设置温度和时间
                         */
                mTvName.setText(name);
                // A saved menu always uses the manual-mode image and ignores the position extra
                // for both title and commands.
                mIvModel.setImageResource(R.drawable.ic_model_hand_big);
                if (isFirst) {
                    CommandUtils.setAirFryTempAndTime(cookTemp, cookTime, this, mDevice);
                }

            }
            // Cleared on every idle render, so later cooking-flag events redraw without sending
            // commands again; the cooking branch leaves it true.
            isFirst = false;
        }
    }

    /**
     * 设置烹饪温度回调
     *
     * @param temp
     */
    @Override
    public void getTemp(int temp) {
        // Updates the stored value and label first, then sends the temperature through
        // CommandUtils; a later temperature event will overwrite both with the reported value.
        this.cookTemp = temp;
        mTvCookTemp.setText(cookTemp + "℃");
        CommandUtils.setAirFryTemp(cookTemp, this, mDevice);
    }

    /**
     * 设置烹饪时间回调
     *
     * @param time
     */
    @Override
    public void getTime(int time) {
        // Same pattern as getTemp for the cooking time in minutes.
        this.cookTime = time;
        mTvCookTime.setText(cookTime + getResources().getString(R.string.air_fry_min));
        CommandUtils.setAirFryTime(cookTime, this, mDevice);
    }

    /**
     * 删除模式
     */
    private void deleteMenu() {
        // The entry is removed from menuList before saving, and the whole remaining list is
        // written as the device's Menu property. onError puts the removed entry back at the same
        // index so the local list is restored. For example, deleting index 1 of three menus saves
        // a two-item list; on failure the item returns to index 1.
        if (!TextUtils.isEmpty(name) && menuPosition != -1) {
            showWaitingDialog("", true);
            final CustomMenuBean removed = menuList.remove(menuPosition);
            mDevice.saveDeviceProperty("Menu", JSONObject.toJSONString(menuList), new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    menuList.add(menuPosition, removed);
                    dismissWaitingDialog();
                    showOneToast(error);
                }

                @Override
                public void onSuccess() {
                    dismissWaitingDialog();
                    Toast.makeText(AirFryDetailActivity.this, R.string.laser_delete_success, Toast.LENGTH_SHORT).show();
                    // On success the screen closes, because the menu it shows no longer exists in
                    // the saved list.
                    finishActivity();
                }
            });
        }
    }
}
