/*
 * Lists the devices of the account's first home from the smart-home SDK, creating a home named
 * after the app when the account has none, and then adds mower-cloud devices to the end of that
 * list. onResume, pull-to-refresh and the SDK's add, remove and info-update events all go through
 * loadDevices into homeDetailCallback. That callback is the one place that sets Constant.homeId
 * and registers the SDK listeners, and it fills the adapter before loadMowers replaces the
 * adapter's list with the combined one. mListenedHomeId records which home the listeners are
 * attached to, and onDestroyView detaches them. A tap maps the row's product id to a control
 * screen and stores the device in shared static state before starting that screen.
 */
package com.hd.poolmr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.EmptyView;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.AddDevieActivity;
import com.hd.poolmr.activity.AirFryMainActivity;
import com.hd.poolmr.activity.DryerMainActivity;
import com.hd.poolmr.activity.MachineActivity;
import com.hd.poolmr.activity.MachineC200Activity;
import com.hd.poolmr.activity.MachineC30Activity;
import com.hd.poolmr.activity.MachineLaserActivity;
import com.hd.poolmr.activity.SwimPoolS3Activity;
import com.hd.poolmr.activity.SwinPoolMachineActivity;
import com.hd.poolmr.activity.TheadmillActivity;
import com.hd.poolmr.activity.air.AirPurifierMainActivity;
import com.hd.poolmr.adapter.DeviceAdapter;
import com.hd.poolmr.base.BaseFragment;
import com.hd.poolmr.http.AWSDeviceListBean;
import com.hd.poolmr.http.HttpRequestLinstenter;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;
import com.hd.poolmr.lslaser.LSLaserDeviceActivity;
import com.hd.poolmr.manager.DeviceManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the devices of the account's home (a home is made when the account has none), the
 * shared ones after them, then the mowers; an empty view when there are none. Pull down to reload;
 * devices added, removed or going on or off line update it; the add button opens Add Device.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.empty_view)
    EmptyView mEmptyView;

    /**
     * Holds the rows. homeDetailCallback replaces them wholesale, and loadMowers replaces them
     * again once the mower list arrives.
     */
    private DeviceAdapter mAdapter;
    /** The home whose listeners are registered, -1 before the first load. */
    private long mListenedHomeId = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        mAdapter = new DeviceAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        EmptyRecyclerView.bind(mRecyclerView, mEmptyView);
        // Each load delivers the whole list, so only pull-down refresh is enabled. The spinner is
        // stopped by finishRefresh in homeDetailCallback or by showError.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadDevices());
        mIvAdd.setOnClickListener(v -> startActivity(AddDevieActivity.class));
        // Mower rows carry the first product id of Constant.CropperList. They open a screen only
        // if that id is also in one of the lists controlScreen checks; otherwise the not-supported
        // toast shows.
        mAdapter.setOnItemClickListener((parent, holder, position) -> openDevice(mAdapter.getItem(position)));
    }

    /**
     * The control screen of each product family (the lists of Constant), in the order a product
     * that stands in several lists is decided.
     */
    private static Class<? extends Activity> controlScreen(String pid) {
        // The first matching check wins. A product id found in both D800List and D400List gets
        // MachineActivity, because this check runs before the laser one.
        if (Constant.D900List.contains(pid) || Constant.D300List.contains(pid) || Constant.D200List.contains(pid)
                || Constant.D500List.contains(pid) || Constant.G4List.contains(pid) || Constant.D400List.contains(pid)) {
            return MachineActivity.class;
        }
        if (Constant.D800List.contains(pid) || Constant.W0200List.contains(pid)) {
            return MachineLaserActivity.class;
        }
        if (Constant.lsLaserList.contains(pid) || Constant.w0200P2pList.contains(pid) || Constant.ldP2PList.contains(pid)
                || Constant.lsP2PList.contains(pid) || Constant.w0900P2pList.contains(pid)) {
            return LSLaserDeviceActivity.class;
        }
        if (Constant.SwimPoolList.contains(pid)) {
            return SwinPoolMachineActivity.class;
        }
        if (Constant.swimPoolS3List.contains(pid)) {
            return SwimPoolS3Activity.class;
        }
        if (Constant.C200List.contains(pid)) {
            return MachineC200Activity.class;
        }
        if (Constant.C30List.contains(pid)) {
            return MachineC30Activity.class;
        }
        if (Constant.treadMillList.contains(pid)) {
            return TheadmillActivity.class;
        }
        if (Constant.AIRFRYList.contains(pid)) {
            return AirFryMainActivity.class;
        }
        if (Constant.dryerList.contains(pid)) {
            return DryerMainActivity.class;
        }
        if (Constant.airPurifierList.contains(pid)) {
            return AirPurifierMainActivity.class;
        }
        // Null means unsupported; openDevice turns it into a toast.
        return null;
    }

    /**
     * Makes the device the current one, as the control screens read it, and opens its screen.
     */
    private void openDevice(DeviceBean device) {
        // The screen is resolved before any shared state changes, so tapping an unsupported device
        // leaves the current device as it was.
        Class<? extends Activity> screen = controlScreen(device.getProductId());
        if (screen == null) {
            showToast(R.string.device_not_supported);
            return;
        }
        // These statics, together with DeviceManager's current device, are how the control screen
        // learns which device it drives. deviceBean is read from the SDK's cache by devId, not
        // taken from the row.
        Constant.curPid = device.getProductId();
        Constant.deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(device.getDevId());
        DeviceManager.getInstance().setCurrentDevId(device.getDevId());
        DeviceManager.getInstance().setCurrentPid(device.getProductId());
        // No listener is passed, so opening the screen never waits on or reacts to this request.
        SubmitEquipmentRequest.getInstance().submitEquipment(getActivity(), device.getDevId(), null);
        Intent intent = new Intent(getActivity(), screen);
        // The screen also receives the ids as extras, in addition to the statics set above.
        intent.putExtra("devId", device.getDevId());
        intent.putExtra("uuid", device.getUuid());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the tab comes back, so a device paired or removed on another screen
        // shows up without a manual refresh.
        loadDevices();
    }

    private void loadDevices() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                // With no home, one is created with the app's name and zero coordinates. Its
                // detail arrives in the same homeDetailCallback as an existing home's would.
                if (homeBeans.isEmpty()) {
                    ThingHomeSdk.getHomeManagerInstance().createHome(getString(R.string.app_name), 0, 0, "",
                            new ArrayList<>(), homeDetailCallback);
                } else {
                    // Only the first home is used; any other homes of the account are not shown.
                    ThingHomeSdk.newHomeInstance(homeBeans.get(0).getHomeId()).getHomeDetail(homeDetailCallback);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                // showError also stops the refresh spinner so it does not spin forever after a
                // failed query.
                showError(error);
            }
        });
    }

    /**
     * Shared by createHome and getHomeDetail, so both paths end in the same list update.
     */
    private final IThingHomeResultCallback homeDetailCallback = new IThingHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            // SDK replies can arrive after the fragment has left its activity. The check stops the
            // callback from touching the adapter or views then.
            if (!isAdded()) {
                return;
            }
            // Pairing tokens and Bluetooth activation go to this home.
            Constant.homeId = bean.getHomeId();
            // Safe to call on every reload: listenTo returns at once when the home is already the
            // one being listened to.
            listenTo(bean.getHomeId());
            // A new list, so the own devices come first and the shared ones after. The SDK's list
            // is never appended to.
            List<DeviceBean> devices = new ArrayList<>(bean.getDeviceList());
            devices.addAll(bean.getSharedDeviceList());
            // Shows the SDK devices at once; loadMowers later swaps in the same list with the
            // mowers added.
            mAdapter.setNewData(devices);
            mRefreshLayout.finishRefresh();
            loadMowers(devices);
        }

        @Override
        public void onError(String errorCode, String error) {
            showError(error);
        }
    };

    /**
     * The mowers bound in the mower cloud follow the account's devices, as product "P0001". An
     * account without a mower-cloud sign-in has none.
     */
    private void loadMowers(List<DeviceBean> devices) {
        SubmitEquipmentRequest.getInstance().getAWSDevice(getActivity(), new HttpRequestLinstenter() {
            @Override
            public void onSuccessful(Object data) {
                AWSDeviceListBean list = (AWSDeviceListBean) data;
                // On a null reply or null data, the SDK-only list already shown stays as it is.
                if (!isAdded() || list == null || list.data == null) {
                    return;
                }
                // A fresh list rather than appending to devices, which was handed to the adapter
                // just before.
                List<DeviceBean> all = new ArrayList<>(devices);
                for (AWSDeviceListBean.DataBean mower : list.data) {
                    DeviceBean device = new DeviceBean();
                    device.setDevId(mower.sn);
                    device.setName(mower.name);
                    // Every mower gets the same product id. Two mowers with serials A and B become
                    // two rows after the SDK devices, both with CropperList's first id.
                    device.setProductId(Constant.CropperList.get(0));
                    device.setCloudOnline(mower.online);
                    all.add(device);
                }
                mAdapter.setNewData(all);
            }
        });
    }

    /**
     * Devices added, removed, going on or off line reload the list.
     */
    private void listenTo(long homeId) {
        // The first load finds -1, which differs from any home id, and registers. Later reloads of
        // the same home return here, so listeners are never added twice.
        if (mListenedHomeId == homeId) {
            return;
        }
        // When the home has changed, the old home's listeners are removed before the new ones are
        // attached.
        unlisten();
        mListenedHomeId = homeId;
        ThingHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(homeStatusListener);
        ThingHomeSdk.newHomeInstance(homeId).registerHomeDeviceStatusListener(deviceStatusListener);
    }

    private void unlisten() {
        if (mListenedHomeId != -1) {
            ThingHomeSdk.newHomeInstance(mListenedHomeId).unRegisterHomeStatusListener(homeStatusListener);
            ThingHomeSdk.newHomeInstance(mListenedHomeId).unRegisterHomeDeviceStatusListener(deviceStatusListener);
            // Reset so that a second unlisten, or a later listenTo, does not try to unregister
            // again.
            mListenedHomeId = -1;
        }
    }

    @Override
    public void onDestroyView() {
        // Detached before the view goes away, so SDK events stop calling loadDevices or the
        // adapter for this view.
        unlisten();
        super.onDestroyView();
    }

    private final IThingHomeStatusListener homeStatusListener = new IThingHomeStatusListener() {
        @Override
        public void onDeviceAdded(String devId) {
            loadDevices();
        }

        @Override
        public void onDeviceRemoved(String devId) {
            loadDevices();
        }

        // Group and mesh events do not change the list and are ignored.
        @Override
        public void onGroupAdded(long groupId) {
        }

        @Override
        public void onGroupRemoved(long groupId) {
        }

        @Override
        public void onMeshAdded(String meshId) {
        }
    };

    private final IThingHomeDeviceStatusListener deviceStatusListener = new IThingHomeDeviceStatusListener() {
        @Override
        public void onDeviceStatusChanged(String devId, boolean online) {
            // Online changes only redraw the rows; nothing is reloaded.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDeviceDpUpdate(String devId, String dpStr) {
        }

        @Override
        public void onDeviceInfoUpdate(String devId) {
            // A device's info changing (for example its name) reloads the whole list.
            loadDevices();
        }
    };

    private void showError(String error) {
        // The view-bound refresh layout and toast are touched only while the fragment is attached.
        if (isAdded()) {
            mRefreshLayout.finishRefresh();
            showToast(error);
        }
    }
}
