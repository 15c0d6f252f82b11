/*
 * Shows a device's log entries for data point 103 over a time window that ends now, in a list with
 * pull-to-refresh and manual load-more paging. Each request uses the devId from the intent and the
 * shared offset and limit fields. Refresh resets the offset to zero, load-more advances it by one
 * page, and a failed request takes it back one page. In each entry, the first six characters of
 * the value are parsed into two numbers for a CleanRecordBean. The delete helpers confirm in a
 * dialog, call the delete API with one uuid or a comma-joined list, and then trigger a refresh.
 */
package com.hd.poolmr.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.EmptyView;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.google.gson.Gson;
import com.hd.poolmr.R;
import com.hd.poolmr.adapter.SwimPoolCleanRecordAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.CleanRecordBean;
import com.hd.poolmr.bean.SwimPoolCleanRecordBean;
import com.hd.poolmr.utils.DateUtils;
import com.hd.poolmr.utils.LogUtil;
import com.hd.poolmr.widget.CommonDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SwimPoolCleanRecordActivity extends BaseActivity {


    @BindView(R.id.titlebar)
    TitleBar titleBar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.empty_view)
    EmptyView emptyView;

    /**
     * Offset of the next page to request. Load-more adds limit, refresh sets it back to 0, and
     * onError subtracts limit.
     */
    private int position = 0;
    /**
     * Page size. It is sent as the request limit and is also the step used for the offset.
     */
    private int limit = 30;
    SwimPoolCleanRecordAdapter mAdapter;
    /**
     * Backing list given to the adapter. The first page replaces its contents and later pages
     * append to it.
     */
    private ArrayList<CleanRecordBean> recordList = new ArrayList<>();


    String devId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_clean_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every fetch and delete request sends this id.
        devId = getIntent().getStringExtra("devId");
        titleBar.leftExit(this);
        // The adapter and refresh listeners must exist before the first fetch, because the success
        // callback calls mAdapter.setNewData.
        initRecyclerView();
        getHistoryData();
    }


    private void getHistoryData() {

        Map map = new HashMap();
        ArrayList<Integer> dps = new ArrayList<Integer>();
        dps.add(103);

        // Both bounds come from the same current-date string and are parsed with the same pattern,
        // so the query window ends at the moment the request is built.
        String start = DateUtils.getDayBefore(DateUtils.getCurrentDate(),-1,"月");
        long startTime = DateUtils.getStringToDate(start,"yyyy-MM-dd HH:mm:ss");//一个月前的时间戳
        long endTime = DateUtils.getStringToDate(DateUtils.getCurrentDate(), "yyyy-MM-dd HH:mm:ss");//当前的时间戳


        map.put("devId", devId);
        map.put("dpIds", "103");
        // Together, offset and limit select one page. For example, the second load-more sends
        // offset 60 and limit 30.
        map.put("offset", position);
        map.put("limit", limit);
        map.put("sortType", "DESC");
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        Log.e("getHistoryData", new Gson().toJson(map) + "---" + DateUtils.getCurrentDate());
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.smart.operate.all.log", "1.0", map, SwimPoolCleanRecordBean.class, new IThingDataCallback<SwimPoolCleanRecordBean>() {

            @Override
            public void onSuccess(SwimPoolCleanRecordBean recordBean) {
                if (recordBean.getDps() != null) {
                    LogUtil.e("recordBean", "进来了" + recordBean.getDps().size());
                    // Offset 0 means a first page or a refresh, so earlier rows are dropped. At
                    // any other offset the new entries are appended.
                    if (position == 0) {
                        recordList.clear();
                    }
                    try {
                        if (recordBean.getDps().size() != 0) {
                            for (int i = 0; i < recordBean.getDps().size(); i++) {
                                SwimPoolCleanRecordBean scleanBean = recordBean.getDps().get(i);
                                if (i == 0) {
                                    LogUtil.e("recordBean", new Gson().toJson(scleanBean));
                                }
                                // The value must have at least six characters. Characters 0 to 2
                                // and 3 to 5 are parsed separately, so "012045" gives h = 12 and m
                                // = 45.
                                String value = scleanBean.getValue();
                                String value1 = value.substring(0, 3);
                                String value2 = value.substring(3, 6);
                                LogUtil.e("recordBean", value1 + "-----" + value2);
                                int h = Integer.parseInt(value1);
                                int m = Integer.parseInt(value2);
                                // Only the entry's time string and the two parsed numbers carry
                                // data. The first two arguments are fixed.
                                CleanRecordBean cleanRecordBean = new CleanRecordBean(0, "0", scleanBean.getTimeStr(), h, m);
                                recordList.add(cleanRecordBean);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Both finish calls run because the same callback serves refresh and load-more.
                // Load-more stays enabled only while the server reports a next page.
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                    if (recordBean.isHasNext()) {
                        mRefreshLayout.setEnableLoadMore(true);
                    } else {
                        mRefreshLayout.setEnableLoadMore(false);
                    }
                }
                // Runs even when getDps() is null, so the adapter is always given the current
                // list.
                mAdapter.setNewData(recordList);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                LogUtil.e("recordBean", "进来了" + errorCode + errorMessage);
                // Takes back the offset step made before the request, so the next load-more asks
                // for the same page again.
                position -= limit;
                // The toast shows the error code and message joined with no separator.
                showOneToast(errorCode + errorMessage);
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                    mRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new SwimPoolCleanRecordAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(recordList);
        EmptyRecyclerView.bind(recyclerView, emptyView);
        if (mRefreshLayout != null) {

            // With auto load-more off, the next page is requested only by the explicit load-more
            // gesture.
            mRefreshLayout.setEnableAutoLoadMore(false);
            mRefreshLayout.setOnRefreshListener(refreshLayout -> {
                // Clears the list and notifies the adapter before fetching, so old rows disappear
                // while the first page loads.
                position = 0;
                recordList.clear();
                mAdapter.notifyDataSetChanged();
                getHistoryData();
            });
            mRefreshLayout.setOnLoadMoreListener(refreshLayout1 -> {
                position += limit;
                getHistoryData();
            });
        }
    }

    /**
     * Shared by both delete paths so that each dialog's listener can dismiss it. Every call
     * replaces it with a new dialog.
     */
    CommonDialog dialog;

    /**
     * Asks for confirmation, then shows a waiting dialog and deletes one record by uuid without
     * clearing the list first.
     */
    private void deleteOneRecord(String uuid) {
        dialog = new CommonDialog(this, String.format(getResources().getString(R.string.delete_record)), new CommonDialog.OnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                showWaitingDialog(R.string.deleting, true);
                deleteRecord(uuid, false);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * On success, the list is cleared at once when everything was deleted. autoRefresh then
     * triggers the refresh listener, which reloads from offset 0. On failure the waiting dialog is
     * closed and the error is shown.
     */
    private void deleteRecord(String uuid, boolean deleteAll) {
        Map<String, Object> map = new HashMap<>();
        map.put("devId", devId);
        map.put("uuid", uuid);
        LogUtil.e("uuid", uuid);
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.sweeper.cleaning.history.delete", "1.0", map, Object.class, new IThingDataCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                dismissWaitingDialog();
                if (deleteAll) {
                    recordList.clear();
                    mAdapter.setNewData(recordList);
                }
                if (mRefreshLayout != null) {
                    mRefreshLayout.autoRefresh();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                dismissWaitingDialog();
                showOneToast(errorCode + errorMessage);
            }
        });
    }

    /**
     * Joins every uuid in the list with a comma after each one, so ids "a" and "b" become "a,b,".
     * An empty list shows a toast and no dialog.
     */
    private void deleteAllRecord() {
        if (recordList.size() != 0) {
            dialog = new CommonDialog(this, getResources().getString(R.string.delete_record), new CommonDialog.OnClickListener() {
                @Override
                public void onClick() {
                    dialog.dismiss();
                    showWaitingDialog(R.string.deleting, true);
                    StringBuilder uuid = new StringBuilder();
                    for (int i = 0; i < recordList.size(); i++) {
                        uuid.append(recordList.get(i).getUuid() + ",");
                    }
                    deleteRecord(uuid.toString(), true);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show();
        } else {
            showOneToast(getString(R.string.No_Records_Yet));
        }
    }

}
