/*
 * Shows a dryer device screen. It picks the powered-off or powered-on layout from the cached
 * device's dp "1", fills a grid of four fixed modes, and fills a list of custom menus read from
 * the device property "DryerMenu". Tapping either a mode or a menu opens the detail screen.
 * onCreate runs initData before registerDevice, so devId is read from the intent before the device
 * instance is built from it, and getMenuData in onResume then uses that instance. Power clicks
 * push dp "1" through CommandUtils, dp updates from the device go to CommandUtils.parseCommand,
 * and an AirFrySwitchBean received on the event bus switches the layouts.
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
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.widget.RegularTextView;
import com.calverex.smart.android.device.api.IPropertyCallback;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DryerMainActivity extends BaseActivity {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.tv_device_name)
    RegularTextView mTvDeviceName;
    @BindView(R.id.layout_off)
    LinearLayout mLaoutOff;
    @BindView(R.id.layout_on)
    ScrollView mLayoutOn;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerview;
    @BindView(R.id.grid_mode)
    GridView mGridView;
    @BindView(R.id.iv_machine)
    ImageView mIvMachine;

    /**
     * Labels of the four mode tiles, index-aligned with gridItemImageId; getValueList pairs the
     * two arrays by index.
     */
    private String[] gridItemNameId;
    private int[] gridItemImageId;

    /**
     * Tiles shown by GridItemAdapter, which holds this same list object after initData builds it
     * once.
     */
    private ArrayList<CookBean> cookBeanList = new ArrayList<>();
    private GridItemAdapter gridItemAdapter;
    /**
     * Custom menus parsed from the device property, cleared and refilled on each successful
     * getMenuData and handed to the list adapter and to the detail and add-menu screens.
     */
    private ArrayList<CustomMenuBean> menuList=new ArrayList<>();
    private AirFryCustomMenuAdapter adapter;

    /**
     * Device id from the launching intent's "devId" extra, used to build mDevice and to keep
     * listener callbacks to this device only.
     */
    private String devId;
    /**
     * Created in registerDevice, then used for property reads, power commands and cleanup in
     * onDestroy.
     */
    public IThingDevice mDevice;



    @Override
    protected int getLayoutID() {
        return R.layout.activity_dryer;
    }

    /**
     * initData must come first, because registerDevice builds the device from the devId that
     * initData reads out of the intent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        registerDevice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so switch events stop reaching this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        // Releases the listener and device instance created in registerDevice.
        mDevice.unRegisterDevListener();
        mDevice.onDestroy();
    }

    /**
     * Bus handler run on the main thread, showing layout_on when the event reports power on and
     * layout_off otherwise, the same choice initData makes from the cached dp "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSwitch(AirFrySwitchBean bean) {
        if (bean.isOpen){
            mLaoutOff.setVisibility(View.GONE);
            mLayoutOn.setVisibility(View.VISIBLE);
        }else {
            mLaoutOff.setVisibility(View.VISIBLE);
            mLayoutOn.setVisibility(View.GONE);
        }
    }

    /**
     * Registers for bus events, reads devId, sizes the status bar spacer, chooses the initial
     * power layout and wires both the grid and the menu list to open DryerDetailActivity.
     */
    private void initData() {
        EventBus.getDefault().register(this);
        devId = getIntent().getStringExtra("devId");
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mStatusView.getLayoutParams();
        // Makes the spacer exactly as tall as the status bar so the content starts below it.
        layoutParams.height = ScreenUtil.getStatusHeight();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerview.setLayoutManager(manager);
        adapter = new AirFryCustomMenuAdapter(this);
        mRecyclerview.setAdapter(adapter);

        // The initial layout is only chosen when a cached device bean with a non-empty name
        // exists; otherwise both layouts keep the visibility set in the layout file.
        if (Constant.deviceBean != null && !TextUtils.isEmpty(Constant.deviceBean.getName())) {
            mTvDeviceName.setText(Constant.deviceBean.getName());
            // dp "1" is the power switch
            if (!(Boolean) Constant.deviceBean.dps.get("1")){
                mLaoutOff.setVisibility(View.VISIBLE);
                mLayoutOn.setVisibility(View.GONE);
            }else {
                mLaoutOff.setVisibility(View.GONE);
                mLayoutOn.setVisibility(View.VISIBLE);
            }
        }

        // Four labels and four drawables at matching indexes: 0 daily baking, 1 strong, 2 clean, 3
        // time, and that index is what a grid click sends as "position".
        gridItemNameId = new String[]{getResources().getString(R.string.dryer_daily_baking_mode), getResources().getString(R.string.dryer_strong_mode),getResources().getString(R.string.dryer_clean_mode), getResources().getString(R.string.dryer_time_mode)};
        gridItemImageId = new int[]{R.drawable.dryer_daily_baking_mode, R.drawable.dryer_strong_mode, R.drawable.dry_clean_mode,R.drawable.dryer_time_mode};
        cookBeanList = getValueList(gridItemImageId, gridItemNameId);

        gridItemAdapter = new GridItemAdapter(this, cookBeanList);
        mGridView.setAdapter(gridItemAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DryerMainActivity.this, DryerDetailActivity.class);
                // Position is the tile index 0 to 3, so reordering the two arrays changes which
                // mode the detail screen receives.
                intent.putExtra("position", position);
                intent.putExtra("devId", devId);
                startActivity(intent);
            }
        });

        // A custom menu row opens the same detail screen with that menu's time, name and index
        // plus the whole list, so menuList must still line up with the adapter positions.
        adapter.setOnItemClickListener((adapter1, holder, position) -> {
            CustomMenuBean customMenu = menuList.get(position);
            Intent intent = new Intent(this, DryerDetailActivity.class);
            intent.putExtra("cookTime", customMenu.getCookTime());
            intent.putExtra("name", customMenu.getName());
            intent.putExtra("menuPosition",position);
            intent.putExtra("devId", devId);
            // The list goes through the Serializable overload of putExtra, so every CustomMenuBean
            // in it has to be serializable at runtime.
            intent.putExtra("menuList",menuList);
            startActivity(intent);
        });
    }

    /**
     * Builds one CookBean per label with the drawable at the same index; resource must be at least
     * as long as foodName or the loop throws ArrayIndexOutOfBoundsException. For the four labels
     * above it returns four beans in array order.
     */
    private ArrayList<CookBean> getValueList(int[] resource, String[] foodName) {
        ArrayList<CookBean> list = new ArrayList<>();
        CookBean valueBean;
        for (int i = 0; i < foodName.length; i++) {
            valueBean = new CookBean();
            valueBean.name = foodName[i];
            valueBean.drawableId = resource[i];
            list.add(valueBean);
        }
        return list;
    }

    /**
     * Reloads the custom menus each time the screen comes back to the front, so property changes
     * made while away show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getMenuData();
    }

    /**
     * Creates the device instance for devId and listens to its events; each callback compares its
     * devId with this screen's and does nothing for other devices.
     */
    private void registerDevice() {
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        mDevice.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String devId, String dpStr) {
                Log.i("Jim1","deviceId"+DryerMainActivity.this.devId+"---devId:"+devId);
                if (DryerMainActivity.this.devId.equals(devId)) {
                    // Only this device's dp payload is decoded, using the current product id held
                    // in Constant.
                    CommandUtils.parseCommand(dpStr, Constant.curPid);
                }
            }

            @Override
            public void onRemoved(String devId) {
                Log.i("Jim", "onRemoved----" + devId);
                // On removal of this device the screen shows a notice, opens HomeActivity, closes
                // itself and posts RefreshBean for any subscriber that reloads on it.
                if (DryerMainActivity.this.devId.equals(devId)) {
                    showOneToast(getResources().getString(R.string.device_remove));
                    startActivity(HomeActivity.class);
                    finishActivity();
                    EventBus.getDefault().post(new RefreshBean());
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                // Online and network changes are only logged and do not change the layouts.
                Log.i("Jim", "onStatusChanged----" + devId + "----" + online);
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
    }


    @OnClick({R.id.iv_back,R.id.turn_on_layout,R.id.tv_off,R.id.iv_more,R.id.layout_add_menu})
    public void onViewClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.iv_more:
                Intent intent1 = new Intent(getActivity(), AirFryDeviceInfoActivity.class);
                intent1.putExtra("devId", devId);
                intent1.putExtra("pid", Constant.curPid);
                // Sends the cached device bean's share flag and name along with the id and product
                // id.
                intent1.putExtra("isShare", Constant.deviceBean.isShare);
                intent1.putExtra("devName", Constant.deviceBean.name);
                startActivity(intent1);
                break;
            case R.id.layout_add_menu:
                Intent intent = new Intent(getActivity(), DryerAddMenuActivity.class);
                intent.putExtra("devId", devId);
                intent.putExtra("menuList", menuList);
                startActivity(intent);
                break;
            case R.id.turn_on_layout:
                // Power on and off each send a one-entry dp map with key "1" set to true or false;
                // this handler does not change the layouts itself, getSwitch does.
                HashMap<String, Object> map=new HashMap<>();
                map.put("1", true);
                CommandUtils.pushCommand(mDevice,map);
                break;
            case R.id.tv_off:
                map=new HashMap<>();
                map.put("1", false);
                CommandUtils.pushCommand(mDevice,map);
                break;
        }
    }



    /**
     * Grid adapter over the CookBean tiles, where an item's id is just its position.
     */
    class GridItemAdapter extends BaseAdapter {
        LayoutInflater layoutInflater;
        ArrayList<CookBean> cookBeanList = new ArrayList<>();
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
        public Object getItem(int i) {
            return cookBeanList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            CookBean valueBean;
            valueBean = cookBeanList.get(i);
            View rowView = layoutInflater.inflate(R.layout.adapter_dryer_item, null);
            ImageView ivMode = (ImageView) rowView.findViewById(R.id.iv_mode);
            TextView tvMode = (TextView) rowView.findViewById(R.id.tv_mode);
            ivMode.setBackgroundResource(valueBean.drawableId);
            tvMode.setText(valueBean.name);
            return rowView;
        }
    }

    /**
     * Reads the device properties asynchronously; both outcomes dismiss the waiting dialog, and an
     * error shows its message as a toast and leaves menuList unchanged.
     */
    private void getMenuData() {
        mDevice.getDeviceProperty(new IPropertyCallback<Map>() {
            @Override
            public void onError(String code, String error) {
                dismissWaitingDialog();
                showOneToast(error);
            }

            @Override
            public void onSuccess(Map map) {
                dismissWaitingDialog();
                Log.i("Jim","" + map);
                // Cleared before parsing, so a missing key, an empty value or a parse failure
                // leaves an empty list, which is still pushed to the adapter below.
                menuList.clear();
                // custom menus are stored as a JSON array in the device property "DryerMenu"
                if (map.containsKey("DryerMenu")){
                    try {
                        String value = (String) map.get("DryerMenu");
                        if (!TextUtils.isEmpty(value)){
                            // The value is parsed as a JSON array and written out again before
                            // binding to CustomMenuBean; a value that is not a JSON array, or is
                            // not a String, throws and is caught, leaving the list empty.
                            JSONArray array = JSONArray.parseArray(value);
                            String s = array.toJSONString();
                            List<CustomMenuBean> customMenus = JSONObject.parseArray(s, CustomMenuBean.class);
                            menuList.addAll(customMenus);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every success, so the list always shows the latest read, even when that
                // read found no menus.
                adapter.setNewData(menuList);
            }
        });
    }


}
