/*
 * Lists the users a device is shared with, and lets the user remove a share or open the screen
 * that adds one. onCreate reads the device id from the intent and sets up the list. Both onResume
 * and pull-to-refresh call initData, which empties beanList and refills it from
 * queryDevShareUserList. A long press opens a confirm dialog. Confirming calls removeUserShare
 * with that row's member id and, on success, calls autoRefresh on the refresh layout. beanList is
 * the one list both the loader and the long-press handler work on.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.EmptyView;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;
import cn.dlc.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.adapter.ShareDeviceAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.base.adapter.SimpleRecyclerAdapter;
import com.hd.poolmr.widget.CommonDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    private ShareDeviceAdapter adapter;
    /**
     * Device whose shares are listed; it is null if the intent had no "devId" extra. It is passed
     * on unchanged to AddShareActivity.
     */
    private String devId;
    /**
     * Rows shown by the adapter. initData clears and refills this same instance, and the
     * long-press handler reads it by adapter position, so its order must match the rows on screen.
     */
    private List<SharedUserInfoBean> beanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        devId = getIntent().getStringExtra("devId");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ShareDeviceAdapter(this);
        // The adapter starts with the empty list; rows only arrive once onResume runs initData.
        adapter.setNewData(beanList);
        recyclerView.setAdapter(adapter);
        // Row spacing comes from a dimension resource rather than an item decoration written here.
        RecyclerViewUtil.addSpaceByRes(recyclerView, linearLayoutManager, R.dimen.text_size_36);
        EmptyRecyclerView.bind(recyclerView, emptyView);
        if (mRefreshLayout != null) {
            // Pull-to-refresh reloads the whole list through the same path as onResume.
            mRefreshLayout.setOnRefreshListener(refreshLayout -> initData());
        }
        adapter.setOnItemLongClickListener(new SimpleRecyclerAdapter.OnItemLongClickListener<ShareDeviceAdapter.ViewHolder>() {
            @Override
            public boolean onItemLongClick(ViewGroup parent, ShareDeviceAdapter.ViewHolder holder, int position) {
                CommonDialog commonDialog = new CommonDialog(ShareDeviceActivity.this, getResources().getString(R.string.delete_share), new CommonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        showWaitingDialog("", true);
                        // The member id is read from beanList at the pressed position when the
                        // user confirms, not when the long press happens.
                        SharedUserInfoBean infoBean = beanList.get(position);
                        long memeberId = infoBean.getMemeberId();
                        // The share is removed by member id alone; devId is not passed to this
                        // call.
                        ThingHomeSdk.getDeviceShareInstance().removeUserShare(memeberId, new IResultCallback() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                dismissWaitingDialog();
                                // The error code and message are joined with no separator, e.g.
                                // "500" + "fail" shows "500fail".
                                showOneToast(errorCode + errorMsg);
                            }

                            @Override
                            public void onSuccess() {
                                dismissWaitingDialog();
                                if (mRefreshLayout != null) {
                                    // After a removal, the list is reloaded by starting a refresh
                                    // on the layout, not by removing the row locally.
                                    mRefreshLayout.autoRefresh();
                                }
                            }
                        });
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                commonDialog.show();
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a share added in AddShareActivity appear when the user
        // comes back.
        initData();
    }

    private void initData() {
        // Clearing first means stale rows disappear while the query runs; if the query fails, the
        // list stays empty.
        beanList.clear();
        adapter.notifyDataSetChanged();
        ThingHomeSdk.getDeviceShareInstance().queryDevShareUserList(devId, new IThingResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                // The result is appended to the list that was just cleared, so one successful
                // query yields exactly its rows.
                beanList.addAll(result);
                adapter.setNewData(beanList);
                adapter.notifyDataSetChanged();
                if (mRefreshLayout != null) {
                    // The refresh indicator is stopped in both the success and error paths, so a
                    // pull never stays spinning.
                    mRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                showOneToast(errorMsg);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    @OnClick({R.id.tv_add_share})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_share:
                Intent intent = new Intent(this, AddShareActivity.class);
                // The add-share screen gets the same device id this screen was opened with.
                intent.putExtra("devId", devId);
                startActivity(intent);
                break;
        }
    }


    @Override
    protected int getLayoutID() {
        return R.layout.activity_share_device;
    }
}
