// Stand-in for the IoT platform SDK (not served by any registry): the feedback topics screen. Topics are
// the types the account has written feedback about, newest first; a tap opens its messages
// (FeedbackListActivity), "add" opens the topic chooser (ChooseFeedbackTypeActivity).
package com.calverex.smart.feedback.base.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;
import com.calverex.smart.feedback.base.model.IFeedbackView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FeedbackPresenter {
    private final Context mContext;
    private IFeedbackView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayList<FeedbackTalkBean> mTalks = new ArrayList<>();

    public FeedbackPresenter(Context context, IFeedbackView view) {
        mContext = context;
        mView = view;
    }

    public void getFeedback() {
        Map<String, FeedbackTalkBean> byType = new LinkedHashMap<>();
        for (FeedbackMsgBean m : FeedbackStore.messages(null)) {
            FeedbackTalkBean t = byType.get(m.getType());
            if (t == null) {
                t = new FeedbackTalkBean();
                t.setType(m.getType());
                t.setTitle(FeedbackStore.titleOf(m.getType()));
                byType.put(m.getType(), t);
            }
            t.setContent(m.getContent());
            t.setTime(m.getTime());
            t.setCount(t.getCount() + 1);
        }
        ArrayList<FeedbackTalkBean> talks = new ArrayList<>(byType.values());
        talks.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        mHandler.post(() -> {
            mTalks = talks;
            if (mView != null) {
                mView.updateData(talks);
            }
        });
    }

    public void onItemClick(int position) {
        if (position < 0 || position >= mTalks.size()) {
            return;
        }
        FeedbackTalkBean t = mTalks.get(position);
        mContext.startActivity(FeedbackStore.intent(mContext, "FeedbackListActivity", t.getType(), t.getTitle()));
    }

    public void gotoChooseFeedbackType() {
        mContext.startActivity(FeedbackStore.intent(mContext, "ChooseFeedbackTypeActivity", null, null));
    }

    public void onDestroy() {
        mView = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
