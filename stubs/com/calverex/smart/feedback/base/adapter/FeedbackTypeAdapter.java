// Stand-in for the IoT platform SDK (not served by any registry): rows of feedback topics to choose from.
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;

import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;

import java.util.ArrayList;

public class FeedbackTypeAdapter extends TwoLineAdapter<FeedbackTypeViewBean> {
    public FeedbackTypeAdapter(Context context, ArrayList<FeedbackTypeViewBean> data) {
        super(context, data);
    }

    @Override
    String title(FeedbackTypeViewBean item) {
        return item.getTitle();
    }

    @Override
    String text(FeedbackTypeViewBean item) {
        return "";
    }
}
