/*
 * Shows a thread of feedback messages with a button to add a message. onCreate sets up the views,
 * creates the FeedbackListPresenter, attaches an empty adapter and loads the data once. The
 * presenter returns messages through updateData and opens the edit screen when the button is
 * tapped. It also receives the data of successful child-activity results, together with their
 * request code.
 */
package com.calverex.smart.feedback.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.model.IFeedbackListView;
import com.calverex.smart.feedback.base.presenter.FeedbackListPresenter;
import com.calverex.smart.utils.DensityUtil;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class FeedbackListActivity extends BaseActivity implements IFeedbackListView {
    public ListView mListView;
    private FeedbackAdapter mFeedbackAdapter;
    private FeedbackListPresenter mFeedbackListPresenter;
    /**
     * Also returned as the page name.
     */
    public final static String TAG = "FeedbackListActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback_list);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
        loadData();
    }

    private void loadData() {
        mFeedbackListPresenter.loadData();
    }

    private void initAdapter() {
        mFeedbackAdapter = new FeedbackAdapter(this, new ArrayList<FeedbackMsgBean>());
        mListView.setAdapter(mFeedbackAdapter);
    }

    private void initPresenter() {
        mFeedbackListPresenter = new FeedbackListPresenter(this, this);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.feedback_qa_list);
        findViewById(R.id.feedback_qa_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFeedbackListPresenter.gotoEditFeedback();
            }
        });
        // Runs before initAdapter, so the header and footer are in place before setAdapter, which
        // older platform versions require.
        addHeadFootView();
    }

    private void initMenu() {
        setTitle(getString(R.string.feedback_title));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, and only RESULT_OK data reaches the presenter.
        if (Activity.RESULT_OK == resultCode) {
            mFeedbackListPresenter.dealWithResultData(data, requestCode);
        }
    }

    public void addHeadFootView() {
        // The spacer height is 10dp converted to pixels, and it is applied to the
        // LayoutParams as a pixel height.
        int padding = DensityUtil.dip2px(this, 10);
        // Passing false makes the spacers unselectable, so taps on them are not handled like taps
        // on message rows.
        mListView.addHeaderView(heightView(padding), null, false);
        mListView.addFooterView(heightView(padding), null, false);
    }

    /**
     * Builds a full-width spacer, with an image drawable, at the given height in pixels.
     */
    private ImageView heightView(int height) {
        ImageView view = new ImageView(this);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        view.setImageResource(R.drawable.transpant_bg);
        return view;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFeedbackListPresenter.onDestroy();
    }

    @Override
    public void updateData(ArrayList<FeedbackMsgBean> feedbackMsgs) {
        // Replaces the adapter contents and redraws before moving the selection, so the target
        // position exists.
        mFeedbackAdapter.setData(feedbackMsgs);
        mFeedbackAdapter.notifyDataSetChanged();
        int length = feedbackMsgs.size();
        // Jumps to position size minus one, so five messages select position 4. An empty list
        // skips this, since -1 is not a valid position.
        if (length > 0) {
            mListView.setSelection(length - 1);
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
