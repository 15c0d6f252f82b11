// Stand-in for the IoT platform SDK (not served by any registry): the feedback topic chooser (the app,
// each device of the account, other). Choosing one opens the write-feedback screen for it.
package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.calverex.smart.feedback.base.model.IChooseFeedbackTypeView;

import java.util.ArrayList;

public class ChooseFeedbackTypePresenter {
    private final Context mContext;
    private IChooseFeedbackTypeView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayList<FeedbackTypeViewBean> mTypes = new ArrayList<>();

    public ChooseFeedbackTypePresenter(Context context, IChooseFeedbackTypeView view) {
        mContext = context;
        mView = view;
    }

    /** The topics arrive on the main thread after the caller returns. */
    public void getFeedbackType() {
        ArrayList<FeedbackTypeViewBean> types = FeedbackStore.types();
        mHandler.post(() -> {
            mTypes = types;
            if (mView != null) {
                mView.updateData(types);
            }
        });
    }

    public void onClick(int position) {
        if (position < 0 || position >= mTypes.size()) {
            return;
        }
        FeedbackTypeViewBean t = mTypes.get(position);
        mContext.startActivity(FeedbackStore.intent(mContext, "AddFeedbackActivity", t.getType(), t.getTitle()));
        if (mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    public void onDestroy() {
        mView = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
