// Stand-in for the IoT platform SDK (not served by any registry): rows of feedback messages (time and
// contact, then the message).
package com.calverex.smart.feedback.base.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

import java.util.ArrayList;

public class FeedbackAdapter extends TwoLineAdapter<FeedbackMsgBean> {
    public FeedbackAdapter(Context context, ArrayList<FeedbackMsgBean> data) {
        super(context, data);
    }

    @Override
    String title(FeedbackMsgBean item) {
        String t = time(item.getTime());
        return TextUtils.isEmpty(item.getContact()) ? t : t + "  " + item.getContact();
    }

    @Override
    String text(FeedbackMsgBean item) {
        return item.getContent();
    }
}
