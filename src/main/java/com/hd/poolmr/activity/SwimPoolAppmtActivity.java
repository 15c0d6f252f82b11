/*
 * Lists a device's scheduled timers in a pull-to-refresh RecyclerView and opens
 * AddESeriesAppmtActivity to add one. initContentView creates a SwimPoolAppmtPresenter bound to
 * this view and the "devId" extra, hands it to the adapter and ties an EmptyView to the list. Each
 * refresh asks the presenter for timers. The answer comes back through getTimerList(TimerTask),
 * which fills the adapter and ends the refresh. A refresh starts at launch, after deleteTimerState
 * and on every TimerBuild event from EventBus.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.EmptyView;
import cn.dlc.commonlibrary.ui.widget.TitleBar;
import cn.dlc.commonlibrary.utils.rv_tool.EmptyRecyclerView;

import com.alibaba.fastjson.JSON;
import com.hd.poolmr.R;
import com.hd.poolmr.adapter.SwimPoolAppmAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.presenter.ESeriesAppmtPresenter;
import com.hd.poolmr.presenter.ISwimPoolAppmtView;
import com.hd.poolmr.presenter.SwimPoolAppmtPresenter;
import com.hd.poolmr.utils.DataUtils;
import com.hd.poolmr.utils.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.calverex.smart.sdk.bean.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SwimPoolAppmtActivity extends BaseActivity implements ISwimPoolAppmtView {
    @BindView(R.id.mStatusView)
    View mStatusView;
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.rv_schedules)
    RecyclerView rvSchedules;
    @BindView(R.id.empty_view)
    EmptyView emptyView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SwimPoolAppmAdapter mAdapter;
    private SwimPoolAppmtPresenter mPresenter;
    private String devId;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_e_series_appmt;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        devId = getIntent().getStringExtra("devId");
        mPresenter = new SwimPoolAppmtPresenter();
        // The activity is both the context and the ISwimPoolAppmtView callback, so presenter
        // results arrive in getTimerList and deleteTimerState below.
        mPresenter.bindingView(SwimPoolAppmtActivity.this, this, devId);
        mAdapter = new SwimPoolAppmAdapter(SwimPoolAppmtActivity.this);
        // The adapter receives the same presenter instance, so this line must come after the
        // presenter is created.
        mAdapter.setmAppmentPresenter(mPresenter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSchedules.setLayoutManager(linearLayoutManager);
        rvSchedules.setAdapter(mAdapter);
        EventBus.getDefault().register(this);
        EmptyRecyclerView.bind(rvSchedules, emptyView);
    }

    @Override
    public void initViewEvent() {
        super.initViewEvent();
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPresenter.getTimerList();
            }
        });
        // Only pull-to-refresh stays active; every refresh reloads the whole timer list.
        refreshLayout.setEnableLoadMore(false);
        // autoRefresh fires the onRefresh listener set above, so the first load needs no separate
        // call.
        refreshLayout.autoRefresh();
    }

    @Override
    public void initViewData() {
        super.initViewData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimerBuild(ESeriesAppmtPresenter.TimerBuild timerBuild) {
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The presenter is detached from the view before the reference is dropped.
        mPresenter.unbundlingView();
        mPresenter = null;
    }

    @Override
    public void getTimerList(TimerTask data) {
        // Null data leaves the adapter's rows as they were, but the refresh is still finished so
        // the spinner does not stay up.
        if (null != data) {
            mAdapter.setNewData(data.getTimerList());
            // The first timer is logged only when the list is non-empty, which keeps get(0) off an
            // empty list.
            if (!DataUtils.isEmptyList(data.getTimerList())) {
                LogUtil.e("TimerTask", JSON.toJSONString(data.getTimerList().get(0)));
            }
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void deleteTimerState(boolean b) {
        refreshLayout.autoRefresh();
    }

    @OnClick({R.id.tv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add:
                Intent intent = new Intent(SwimPoolAppmtActivity.this, AddESeriesAppmtActivity.class);
                // Forwarding devId makes the add screen work on the same device as this list.
                intent.putExtra("devId", devId);
                SwimPoolAppmtActivity.this.startActivity(intent);
                break;
        }
    }
}
