/*
 * Lists feedback types for the user to pick from. onCreate sets up the toolbar and list, creates
 * the ChooseFeedbackTypePresenter and asks it for the types. It then attaches an adapter that
 * starts empty. The presenter pushes results back through updateData, and item taps are passed to
 * it by position, so it decides what each choice does.
 */
package com.calverex.smart.feedback.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calverex.smart.feedback.R;
import com.calverex.smart.feedback.base.adapter.FeedbackTypeAdapter;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.feedback.base.model.IChooseFeedbackTypeView;
import com.calverex.smart.feedback.base.presenter.ChooseFeedbackTypePresenter;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Choose FeedBack Type
 */
public class ChooseFeedbackTypeActivity extends BaseActivity implements IChooseFeedbackTypeView {
    private static final String TAG = "ChooseFeedbackTypeActivity";
    private ChooseFeedbackTypePresenter mChooseFeedbackTypePresenter;
    public ListView mListView;
    private FeedbackTypeAdapter mFeedbackTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_choose_feedback_type);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();

    }

    private void initAdapter() {
        // Starts with an empty list, so the ListView has an adapter before any data arrives.
        // updateData later replaces the contents.
        mFeedbackTypeAdapter = new FeedbackTypeAdapter(this,new ArrayList<FeedbackTypeViewBean>());
        mListView.setAdapter(mFeedbackTypeAdapter);
    }

    private void initPresenter() {
        mChooseFeedbackTypePresenter = new ChooseFeedbackTypePresenter(this,this);
        // Starts the type request as soon as the presenter exists. The results arrive through
        // updateData.
        mChooseFeedbackTypePresenter.getFeedbackType();
    }


    private void initMenu() {
        setTitle(getString(R.string.feedback_type));
        setDisplayHomeAsUpEnabled();
    }

    private void initView() {
        mListView = (ListView) this.findViewById(R.id.lv_feedback_type);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the row index is passed on, and the presenter maps it to its own list of
                // types.
                mChooseFeedbackTypePresenter.onClick(position);
            }
        });
    }

    @Override
    public void updateData(ArrayList<FeedbackTypeViewBean> feedbackTypeViewBeans) {
        // notifyDataSetChanged after setData makes the ListView redraw with the new rows.
        mFeedbackTypeAdapter.setData(feedbackTypeViewBeans);
        mFeedbackTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mChooseFeedbackTypePresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
