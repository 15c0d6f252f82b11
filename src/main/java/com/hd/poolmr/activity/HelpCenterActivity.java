/*
 * Fills a vertical RecyclerView with fourteen question-and-answer string pairs kept in deviceList,
 * whose index order matches the adapter positions. A row tap looks up the pair by position and
 * passes its answer text, under the "answer" extra, to HelpCenterAnswerActivity. onCreate must
 * build the adapter before adding items, because initDeviceList hands the list to mDeviceAdapter.
 * setFaqUrl is a separate route that opens WebViewActivity on a given URL.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.calverex.smart.feedback.base.activity.FeedbackActivity;
import com.hd.poolmr.R;
import com.hd.poolmr.adapter.HelpDeviceAdapter;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.HelpBean;

import java.util.ArrayList;

/**
 * Lists fixed question and answer pairs. Tapping one opens its answer, and the feedback row opens
 * FeedbackActivity.
 */
public class HelpCenterActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Click lookups read this list: adapter position i maps to deviceList.get(i).
     */
    private ArrayList<HelpBean> deviceList = new ArrayList<>();
    private HelpDeviceAdapter mDeviceAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_choose_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.leftExit(this);
        // Order matters here. initAdapter creates mDeviceAdapter, which initDeviceList then uses;
        // swapping the two calls would throw a NullPointerException.
        initAdapter();
        initDeviceList();
    }

    private void initDeviceList() {
        deviceList.add(new HelpBean(getString(R.string.laser_question_1), getString(R.string.laser_answer_1)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_2), getString(R.string.laser_answer_2)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_3), getString(R.string.laser_answer_3)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_4), getString(R.string.laser_answer_4)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_5), getString(R.string.laser_answer_5)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_6), getString(R.string.laser_answer_6)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_7), getString(R.string.laser_answer_7)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_8), getString(R.string.laser_answer_8)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_9), getString(R.string.laser_answer_9)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_10), getString(R.string.laser_answer_10)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_11), getString(R.string.laser_answer_11)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_12), getString(R.string.laser_answer_12)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_13), getString(R.string.laser_answer_13)));
        deviceList.add(new HelpBean(getString(R.string.laser_question_14), getString(R.string.laser_answer_14)));
        // Passes the list to the adapter in one call, after all fourteen entries have been added.
        mDeviceAdapter.setNewData(deviceList);
    }

    @OnClick({R.id.layout_feedback
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_feedback:
                // This is the only id bound to this handler.
                startActivity(FeedbackActivity.class);
                break;
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        mDeviceAdapter = new HelpDeviceAdapter(this);
        recyclerView.setAdapter(mDeviceAdapter);

        // Position i indexes deviceList directly, so the adapter must show that same list in the
        // same order.
        mDeviceAdapter.setOnItemClickListener((viewGroup, view, i) -> {
            Intent intent = new Intent(this, HelpCenterAnswerActivity.class);
            intent.putExtra("answer", deviceList.get(i).getAnswer());
            startActivity(intent);
        });
    }

    /**
     * Opens WebViewActivity on the given URL. The intent also carries mode 0, the help center
     * title, and the current time in milliseconds as clickTime.
     */
    public void setFaqUrl(String faq) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("param_url", faq);
        intent.putExtra("param_mode", 0);
        intent.putExtra("title", getResources().getString(R.string.help_center));
        intent.putExtra("clickTime", System.currentTimeMillis());
        startActivity(intent);
    }
}
