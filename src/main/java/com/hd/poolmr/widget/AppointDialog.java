/*
 * Builds the schedule list when the view is created, hands one presenter to both this view and the
 * adapter, and asks for the first load. The presenter answers through the IESeriesAppmtView
 * callbacks, and getTimerList fills the adapter and toggles the empty label. The EventBus
 * subscription lives as long as the view: it is registered in onCreateView and removed, with the
 * presenter unbound, in onDestroyView.
 */
package com.hd.poolmr.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hd.poolmr.R;
import com.hd.poolmr.activity.AddESeriesAppmtActivity;
import com.hd.poolmr.adapter.ESeriesAppmtAdapter;
import com.hd.poolmr.presenter.ESeriesAppmtPresenter;
import com.hd.poolmr.presenter.IESeriesAppmtView;
import com.calverex.smart.sdk.bean.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The schedules of the E-series control screen, as a bottom sheet: the robot's schedules
 * (ESeriesAppmtAdapter: tap to edit, swipe to delete, switch on and off) and "Add", which opens
 * AddESeriesAppmtActivity. Arguments "devId" and "pid", as MachineActivity sets them. The list
 * reloads when a schedule is saved (the presenter's TimerBuild event) or deleted.
 */
public class AppointDialog extends BottomDialogFragment implements IESeriesAppmtView {
    private ESeriesAppmtPresenter mPresenter;
    private ESeriesAppmtAdapter mAdapter;
    private View mEmptyView;
    private String devId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_appoint, container, false);
        // devId is null when no arguments were set, and it is passed on as is to the presenter and
        // to the add screen.
        devId = getArguments() == null ? null : getArguments().getString("devId");
        mPresenter = new ESeriesAppmtPresenter();
        mPresenter.bindingView(getActivity(), this, devId);
        mAdapter = new ESeriesAppmtAdapter(getActivity());
        mAdapter.setmAppmentPresenter(mPresenter);
        RecyclerView list = view.findViewById(R.id.rv_schedules);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(mAdapter);
        mEmptyView = view.findViewById(R.id.tv_empty);
        view.findViewById(R.id.tv_add).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), AddESeriesAppmtActivity.class);
            // The add screen gets the same device id as the list.
            intent.putExtra("devId", devId);
            startActivity(intent);
        });
        // Must be paired with the unregister in onDestroyView, since EventBus throws when the same
        // subscriber is registered twice.
        EventBus.getDefault().register(this);
        mPresenter.getTimerList();
        return view;
    }

    /**
     * ThreadMode.MAIN runs this on the UI thread. Any saved schedule triggers a fresh request for
     * the whole list instead of a patch to the shown rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getTimerBuild(ESeriesAppmtPresenter.TimerBuild timerBuild) {
        mPresenter.getTimerList();
    }

    @Override
    public void getTimerList(TimerTask data) {
        // A null result leaves the shown rows as they are, but the empty label is still set from
        // what the adapter holds.
        if (data != null) {
            mAdapter.setNewData(data.getTimerList());
        }
        mEmptyView.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void deleteTimerState(boolean b) {
        // The list is reloaded whether b is true or false.
        mPresenter.getTimerList();
    }

    @Override
    public void showDialog() {
    }

    @Override
    public void hideDialog() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered with the view, not in onDestroy, because registration happens once for each
        // created view.
        EventBus.getDefault().unregister(this);
        mPresenter.unbundlingView();
    }
}
