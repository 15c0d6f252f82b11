// Stand-in for the IoT platform SDK (not served by any registry): the messages of one feedback topic
// (the screen's "feedback_type" extra; all topics without it), oldest first; "add" writes another one.
package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.model.IFeedbackListView;

import java.util.ArrayList;

public class FeedbackListPresenter {
    public static final int REQUEST_ADD_FEEDBACK = 0x3f1;

    private final Context mContext;
    private IFeedbackListView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public FeedbackListPresenter(Context context, IFeedbackListView view) {
        mContext = context;
        mView = view;
    }

    public void loadData() {
        ArrayList<FeedbackMsgBean> list = FeedbackStore.messages(FeedbackStore.extra(mContext, FeedbackStore.EXTRA_TYPE));
        mHandler.post(() -> {
            if (mView != null) {
                mView.updateData(list);
            }
        });
    }

    public void gotoEditFeedback() {
        String type = FeedbackStore.extra(mContext, FeedbackStore.EXTRA_TYPE);
        Intent i = FeedbackStore.intent(mContext, "AddFeedbackActivity",
                type == null ? FeedbackStore.TYPE_OTHER : type, FeedbackStore.extra(mContext, FeedbackStore.EXTRA_TITLE));
        if (mContext instanceof Activity) {
            ((Activity) mContext).startActivityForResult(i, REQUEST_ADD_FEEDBACK);
        } else {
            mContext.startActivity(i);
        }
    }

    public void dealWithResultData(Intent data, int requestCode) {
        if (requestCode == REQUEST_ADD_FEEDBACK) {
            loadData();
        }
    }

    public void onDestroy() {
        mView = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
