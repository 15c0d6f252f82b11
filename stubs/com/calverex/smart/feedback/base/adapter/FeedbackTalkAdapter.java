// Stand-in for the IoT platform SDK (not served by any registry): rows of feedback topics (title with
// message count, latest message and its time).
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;

import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;

import java.util.ArrayList;

public class FeedbackTalkAdapter extends TwoLineAdapter<FeedbackTalkBean> {
    public FeedbackTalkAdapter(Context context, ArrayList<FeedbackTalkBean> data) {
        super(context, data);
    }

    @Override
    String title(FeedbackTalkBean item) {
        return item.getTitle() + " (" + item.getCount() + ")";
    }

    @Override
    String text(FeedbackTalkBean item) {
        return time(item.getTime()) + "  " + item.getContent();
    }
}
