package com.hd.poolmr.fragment;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hd.poolmr.Constant;
import com.hd.poolmr.R;
import com.hd.poolmr.activity.AddDevieActivity;
import com.hd.poolmr.adapter.DeviceAdapter;
import com.hd.poolmr.base.BaseFragment;
import com.hd.poolmr.http.AWSDeviceListBean;
import com.hd.poolmr.http.HttpRequestLinstenter;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the devices of the account's home (a home is made when the account has none), the
 * shared ones after them. Pull down to reload; the add button opens Add Device.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;

    private DeviceAdapter mAdapter;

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
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadDevices());
        mIvAdd.setOnClickListener(v -> startActivity(AddDevieActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadDevices();
    }

    private void loadDevices() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                if (homeBeans.isEmpty()) {
                    ThingHomeSdk.getHomeManagerInstance().createHome(getString(R.string.app_name), 0, 0, "",
                            new ArrayList<>(), homeDetailCallback);
                } else {
                    ThingHomeSdk.newHomeInstance(homeBeans.get(0).getHomeId()).getHomeDetail(homeDetailCallback);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                showError(error);
            }
        });
    }

    private final IThingHomeResultCallback homeDetailCallback = new IThingHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            if (!isAdded()) {
                return;
            }
            // Pairing tokens and Bluetooth activation go to this home.
            Constant.homeId = bean.getHomeId();
            List<DeviceBean> devices = new ArrayList<>(bean.getDeviceList());
            devices.addAll(bean.getSharedDeviceList());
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
                if (!isAdded() || list == null || list.data == null) {
                    return;
                }
                List<DeviceBean> all = new ArrayList<>(devices);
                for (AWSDeviceListBean.DataBean mower : list.data) {
                    DeviceBean device = new DeviceBean();
                    device.setDevId(mower.sn);
                    device.setName(mower.name);
                    device.setProductId(Constant.CropperList.get(0));
                    device.setCloudOnline(mower.online);
                    all.add(device);
                }
                mAdapter.setNewData(all);
            }
        });
    }

    private void showError(String error) {
        if (isAdded()) {
            mRefreshLayout.finishRefresh();
            showToast(error);
        }
    }
}
