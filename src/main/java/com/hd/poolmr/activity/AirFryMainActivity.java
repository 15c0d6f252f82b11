/*
 * Shows the main screen for one air fryer: a powered-off panel or a powered-on scroll view, a grid
 * of built-in cooking modes, and a list of the device's saved custom recipes. onCreate runs
 * initData before registerDevice, so devId is read from the intent before the SDK device instance
 * is created for it. onResume then reads the device properties and refills the recipe list from
 * the "Menu" property. Power state arrives as AirFrySwitchBean events on the main thread. Data
 * point updates are handed to CommandUtils.parseCommand, and taps on modes or recipes open
 * AirFryDetailActivity with the device id.
 */
package com.hd.poolmr.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.adapter.AirFryCustomMenuAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.AirFrySwitchBean;
import com.hd.poolmr.bean.CookBean;
import com.hd.poolmr.bean.CustomMenuBean;
import com.hd.poolmr.bean.RefreshBean;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AirFryMainActivity extends BaseActivity {
    private ArrayList<CookBean> cookBeanList = new ArrayList<CookBean>();
    private GridItemAdapter gridItemAdapter;
    /**
     * Parallel to gridItemImageId: entry i names the mode whose icon is gridItemImageId[i], and
     * getValueList pairs them by index.
     */
    private String[] gridItemNameId;
    private int[] gridItemImageId;
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_device_name)
    RegularTextView mTvDeviceName;
    @BindView(R.id.layout_off)
    LinearLayout mLaoutOff;
    @BindView(R.id.layout_on)
    ScrollView mLayoutOn;
    private String devId;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerview;
    private AirFryCustomMenuAdapter adapter;
    /**
     * Custom recipes parsed from the device's "Menu" property; it is cleared and refilled on every
     * successful getMenuData, and the same list object is given to the recipe adapter and put into
     * intents.
     */
    private ArrayList<CustomMenuBean> menuList = new ArrayList<>();
    @BindView(R.id.grid_mode)
    GridView mGridView;
    @BindView(R.id.iv_machine)
    ImageView mIvMachine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must come first because it sets devId and registers with EventBus;
        // registerDevice builds the SDK device from that devId.
        initData();
        registerDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the EventBus registration made in initData and releases the device listener and
        // instance created in registerDevice.
        EventBus.getDefault().unregister(this);
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    /**
     * isOpen true shows the on panel and hides the off panel, false does the reverse, so only one
     * of the two is visible at a time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSwitch(AirFrySwitchBean bean) {
        if (bean.isOpen) {
            mLaoutOff.setVisibility(View.GONE);
            mLayoutOn.setVisibility(View.VISIBLE);
        } else {
            mLaoutOff.setVisibility(View.VISIBLE);
            mLayoutOn.setVisibility(View.GONE);
        }
    }

    private void initData() {
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        // Sizes the placeholder view to the status bar height; the cast requires mStatusView to
        // sit inside a LinearLayout, or a ClassCastException is thrown.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
        layoutParams.height = ScreenUtil.getStatusHeight();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerview.setLayoutManager(layoutManager);
        adapter = new AirFryCustomMenuAdapter(this);
        mRecyclerview.setAdapter(adapter);
        // Only this product id swaps the machine picture; every other product keeps the image set
        // in the layout.
        if (Constant.curPid.equals("qalq5go9ei0vry7p")) {
            mIvMachine.setImageResource(R.drawable.air_fry_machine_44);
        }
        // Data point "1" is read as the power flag: false shows the off panel, true the on panel.
        // This runs only when a cached device with a non-empty name exists.
        if (Constant.deviceBean != null && !TextUtils.isEmpty(Constant.deviceBean.getName())) {
            mTvDeviceName.setText(Constant.deviceBean.getName());
            if (!(Boolean) Constant.deviceBean.dps.get("1")) {
                mLaoutOff.setVisibility(View.VISIBLE);
                mLayoutOn.setVisibility(View.GONE);
            } else {
                mLaoutOff.setVisibility(View.GONE);
                mLayoutOn.setVisibility(View.VISIBLE);
            }
        }
        // This product id gets eight modes, including cake; any other product gets seven in a
        // different order. The grid position is passed on as-is, so position 3 means chicken for
        // this product but vegetable for the others.
        if (DeviceManager.getInstance().getCurrentPid().equals("qalq5go9ei0vry7p")) {
            gridItemNameId = new String[]{getResources().getString(R.string.air_fry_mode_hand), getResources().getString(R.string.air_fry_mode_fries),
                    getResources().getString(R.string.air_fry_mode_beef), getResources().getString(R.string.air_fry_mode_chicken),
                    getResources().getString(R.string.air_fry_mode_cake), getResources().getString(R.string.air_fry_mode_fish),
                    getResources().getString(R.string.air_fry_mode_vegetable), getResources().getString(R.string.air_fry_mode_thaw)};
            gridItemImageId = new int[]{R.drawable.ic_fry_model_hand, R.drawable.ic_model_frenchfrice,
                    R.drawable.ic_model_beef, R.drawable.ic_model_chicken,
                    R.drawable.ic_model_cake, R.drawable.ic_model_fish,
                    R.drawable.ic_model_vegetable, R.drawable.ic_model_thaw};
        } else {
            gridItemNameId = new String[]{getResources().getString(R.string.air_fry_mode_hand), getResources().getString(R.string.air_fry_mode_fries),
                    getResources().getString(R.string.air_fry_mode_beef), getResources().getString(R.string.air_fry_mode_vegetable),
                    getResources().getString(R.string.air_fry_mode_chicken), getResources().getString(R.string.air_fry_mode_fish),
                    getResources().getString(R.string.air_fry_mode_thaw)};
            gridItemImageId = new int[]{R.drawable.ic_fry_model_hand, R.drawable.ic_model_frenchfrice,
                    R.drawable.ic_model_beef, R.drawable.ic_model_vegetable
                    , R.drawable.ic_model_chicken,
                    R.drawable.ic_model_fish,
                    R.drawable.ic_model_thaw};
        }
        // Turns the two parallel arrays into CookBean items for the grid adapter.
        cookBeanList = getValueList(gridItemImageId, gridItemNameId);
        gridItemAdapter = new GridItemAdapter(this, cookBeanList);
        mGridView.setAdapter(gridItemAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(AirFryMainActivity.this, AirFryDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("cookFlag", (boolean) Constant.deviceBean.dps.get("2"));
                intent.putExtra("devId", devId);
                if (position == 0) {
                    intent.putExtra("menuPosition", 0);
                }
                startActivity(intent);
            }
        });

        //自定义食谱 RV 子项点击事件
        adapter.setOnItemClickListener((adapter, holder, position) -> {
            // A recipe tap always sends grid position 0, together with the recipe's temperature,
            // time and name. Its index in menuList is sent as menuPosition, along with the whole
            // list.
            CustomMenuBean bean = menuList.get(position);
            Intent intent = new Intent(this, AirFryDetailActivity.class);
            intent.putExtra("position", 0);
            intent.putExtra("cookFlag", (boolean) Constant.deviceBean.dps.get("2"));
            intent.putExtra("cookTemp", bean.getCookTemp());
            intent.putExtra("cookTime", bean.getCookTime());
            intent.putExtra("name", bean.getName());
            intent.putExtra("menuPosition", position);
            intent.putExtra("devId", devId);
            intent.putExtra("menuList", menuList);
            startActivity(intent);
        });

    }

    /**
     * Builds one CookBean per name. res must be at least as long as str or res[i] throws
     * ArrayIndexOutOfBoundsException; for example, 7 names and 7 icons give 7 grid items.
     */
    private ArrayList<CookBean> getValueList(int[] res, String[] str) {
        ArrayList<CookBean> cookBeans = new ArrayList<>();
        for (int i = 0; i < str.length; i++) {
            CookBean cookBean = new CookBean();
            cookBean.name = str[i];
            cookBean.drawableId = res[i];
            cookBeans.add(cookBean);
        }
        return cookBeans;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recipe list is reloaded each time the screen comes to the foreground, not only when
        // it is first created.
        getMenuData();
    }

    /**
     * Device handle for devId, created in registerDevice and released in onDestroy; the click
     * handlers and getMenuData send through it.
     */
    public IThingDevice mDevice;

    private void registerDevice() {
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String s, String s1) {
                Log.i("Jim1", "deviceId" + devId + "---devId:" + s);
                // The listener can report other device ids, so only updates for this screen's
                // device are parsed, using the current product id.
                if (devId.equals(s)) {
                    CommandUtils.parseCommand(s1, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String deviceIds) {
                Log.i("Jim", "onRemoved----" + deviceIds);
                // For this device, the handler shows a toast, opens HomeActivity, closes this
                // screen and posts a RefreshBean.
                if (devId.equals(deviceIds)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());//删除设备后刷新首页数据
                }
            }

            // Online status and info changes are only logged.
            @Override
            public void onStatusChanged(String deviceIds, boolean b) {
                Log.i("Jim", "onStatusChanged----" + deviceIds + "----" + b);
            }

            @Override
            public void onNetworkStatusChanged(String deviceIds, boolean b) {
                Log.i("Jim", "onNetworkStatusChanged----" + deviceIds + "-----" + b);
            }

            @Override
            public void onDevInfoUpdate(String deviceIds) {
                Log.i("Jim", "onDevInfoUpdate----" + deviceIds);
            }
        });
    }

    /**
     * One handler serves five views and tells them apart by id. Power on and power off both go
     * through CommandUtils.openAirFry, with true and false respectively.
     */
    @OnClick({R.id.iv_back, R.id.turn_on_layout, R.id.tv_off, R.id.iv_more, R.id.layout_add_menu})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.turn_on_layout:
                CommandUtils.openAirFry(true, this, mDevice);
                break;
            case R.id.tv_off:
                CommandUtils.openAirFry(false, this, mDevice);
                break;
            case R.id.iv_more: {
                //空气炸锅详情
                Intent intent = new Intent(getActivity(), AirFryDeviceInfoActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("pid", Constant.curPid);
                // Share flag and name come from the cached Constant.deviceBean, not from mDevice.
                intent.putExtra("isShare", Constant.deviceBean.isShare);
                intent.putExtra("devName", Constant.deviceBean.name);
                startActivity(intent);
                break;
            }

            case R.id.layout_add_menu: {
                Intent intent = new Intent(getActivity(), AirFryAddMenuActivity.class);
                intent.putExtra("devId", devId);
                // Passes the recipe list as last loaded by getMenuData.
                intent.putExtra("menuList", menuList);
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Reads all device properties asynchronously. On error it shows the SDK's message, its second
     * argument. On success menuList is cleared first, so a missing or empty "Menu" leaves it
     * empty. Otherwise the string is parsed as a JSON array of CustomMenuBean, and any exception,
     * including a non-string value, is printed and also leaves the list empty.
     */
    private void getMenuData() {
        mDevice.getDeviceProperty(new IPropertyCallback<Map>() {
            @Override
            public void onError(String s, String s1) {
                dismissWaitingDialog();
                showOneToast(s1);
            }

            @Override
            public void onSuccess(Map map) {
                dismissWaitingDialog();
                Log.i("Jim", "" + map);
                menuList.clear();
                if (map.containsKey("Menu")) {
                    try {
                        String menu = (String) map.get("Menu");
                        if (!TextUtils.isEmpty(menu)) {
                            JSONArray jsonArray = JSONArray.parseArray(menu);
                            List<CustomMenuBean> motorStateBeans = JSONObject.parseArray(jsonArray.toJSONString(), CustomMenuBean.class);
                            menuList.addAll(motorStateBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // The adapter receives menuList itself, so adapter positions match the indexes the
                // recipe click handler reads from menuList.
                adapter.setNewData(menuList);
            }
        });
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_air_fryer;
    }

    /**
     * Grid adapter over the CookBean list built in initData; item ids equal positions.
     */
    class GridItemAdapter extends BaseAdapter {
        ArrayList<CookBean> cookBeanList = new ArrayList<CookBean>();
        LayoutInflater layoutInflater;
        Context context;

        public GridItemAdapter(Context context, ArrayList<CookBean> cookBeanList) {
            this.context = context;
            this.cookBeanList = cookBeanList;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return cookBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return cookBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CookBean rb = cookBeanList.get(position);
            // Each call inflates a new adapter_cook_item view, sets the mode's icon as the image's
            // background and puts its name in the text view.
            convertView = layoutInflater.inflate(R.layout.adapter_cook_item, null);
            ImageView ivMode = (ImageView) convertView.findViewById(R.id.iv_mode);
            TextView tvMode = (TextView) convertView.findViewById(R.id.tv_mode);
            ivMode.setBackgroundResource(rb.drawableId);
            tvMode.setText(rb.name);
            return convertView;
        }
    }
}
