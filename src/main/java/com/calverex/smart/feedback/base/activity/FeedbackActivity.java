/*
 * Shows the user's feedback conversations and a way to start new feedback. The FeedbackPresenter
 * loads the list each time the screen resumes and returns it through updateData. updateData fills
 * the adapter and switches an empty-state tip on or off. Row taps go to the presenter by position,
 * and the add button asks it to open the feedback type chooser.
 */
package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackTalkAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.model.IFeedbackView;
import com.calverex.smart.feedback.base.presenter.FeedbackPresenter;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Feedback Activity
 */
public class FeedbackActivity extends BaseActivity implements IFeedbackView {
    private static final String TAG = "FeedbackActivity";
    public ListView mListView;
    private FeedbackPresenter mFeedbackPresenter;
    private FeedbackTalkAdapter mFeedbackTalkAdapter;
    /**
     * Empty-state view, made visible when the loaded list has no items.
     */
    public View mTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_feedback);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
    }

    private void loadData() {
        mFeedbackPresenter.getFeedback();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list each time the user returns
        // from another screen. onResume runs after onCreate, so the presenter and adapter already
        // exist.
        loadData();
    }


    private void initAdapter() {
        mFeedbackTalkAdapter = new FeedbackTalkAdapter(this, new ArrayList<FeedbackTalkBean>());
        mListView.setAdapter(mFeedbackTalkAdapter);
    }

    private void initPresenter() {
        mFeedbackPresenter = new FeedbackPresenter(this, this);
    }

    private void initView() {
        mListView = (ListView) this.findViewById(R.id.lv_feedback_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mFeedbackPresenter.onItemClick(position);
            }
        });
        mTip=findViewById(R.id.list_background_tip);
        findViewById(R.id.btn_add_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFeedbackPresenter.gotoChooseFeedbackType();
            }
        });
    }

    private void initMenu() {
        setTitle(getString(R.string.feedback_title));
        setDisplayHomeAsUpEnabled();
        getToolBar().setNavigationContentDescription(R.string.auto_test_feedback_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFeedbackPresenter.onDestroy();
    }

    @Override
    public void updateData(ArrayList<FeedbackTalkBean> feedbackTalkBeans) {
        // Zero items shows the tip and hides the line1 view, and any items do the reverse. After
        // each update exactly one of the two is visible.
        if (feedbackTalkBeans.size() == 0) {
            mTip.setVisibility(View.VISIBLE);
            setViewGone(findViewById(R.id.line1));
        } else {
            setViewVisible(findViewById(R.id.line1));
            mTip.setVisibility(View.GONE);
        }
        // The adapter is updated in both branches, so an empty result also clears rows left from a
        // previous load.
        mFeedbackTalkAdapter.setData(feedbackTalkBeans);
        mFeedbackTalkAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
