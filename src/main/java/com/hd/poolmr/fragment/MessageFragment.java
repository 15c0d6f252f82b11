/*
 * Shows a vertical list of messages passed in through the fragment arguments. onViewCreated reads
 * the list, then builds the layout manager, item spacing and adapter, and hands the list to the
 * adapter.
 */
package com.hd.poolmr.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.dlc.commonlibrary.utils.rv_tool.RecyclerViewUtil;

import com.hd.poolmr.R;
import com.hd.poolmr.adapter.MessageAdapter;
import com.hd.poolmr.base.BaseFragment;
import com.hd.poolmr.bean.Message;

import java.util.ArrayList;

public class MessageFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private MessageAdapter messageAdapter;
    private ArrayList<Message> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required and must hold an ArrayList of Message under "list". A missing
        // bundle throws here, and a value that is not an ArrayList fails the cast.
        mList = (ArrayList<Message>) bundle.getSerializable("list");
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter();
        // Item spacing of 50 is added through the helper before the adapter is attached.
        RecyclerViewUtil.addSpace(mRecyclerView, layoutManager, 50);
        mRecyclerView.setAdapter(messageAdapter);
        messageAdapter.setNewData(mList);
    }
}
