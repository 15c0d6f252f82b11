// Stand-in for the IoT platform SDK (not served by any registry): the write-feedback screen. Sending
// stores the message with the contact under the screen's topic in the local cloud, then closes the
// screen with RESULT_OK.
package com.calverex.smart.feedback.base.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.calverex.smart.feedback.base.model.IAddFeedbackView;
import com.calverex.smart.home.sdk.local.CloudException;
import com.calverex.smart.home.sdk.local.LocalCloud;

public class AddFeedbackPresenter {
    public static final int INPUT_LIMIT = 500;

    private final Context mContext;
    private IAddFeedbackView mView;

    public AddFeedbackPresenter(Context context, IAddFeedbackView view) {
        mContext = context;
        mView = view;
    }

    public int getInputLimit() {
        return INPUT_LIMIT;
    }

    public void sendFeedbackMessage() {
        if (mView == null) {
            return;
        }
        String message = mView.getFeedbackMessage();
        String contact = mView.getFeedbackContact();
        if (TextUtils.isEmpty(message) || message.trim().isEmpty()) {
            Toast.makeText(mContext, "Please describe the problem", Toast.LENGTH_SHORT).show();
            return;
        }
        if (message.length() > INPUT_LIMIT) {
            Toast.makeText(mContext, "Please keep it under " + INPUT_LIMIT + " characters", Toast.LENGTH_SHORT).show();
            return;
        }
        String type = FeedbackStore.extra(mContext, FeedbackStore.EXTRA_TYPE);
        if (TextUtils.isEmpty(type)) {
            type = FeedbackStore.TYPE_OTHER;
        }
        try {
            LocalCloud.get().addFeedback(type, message, contact);
        } catch (CloudException e) {
            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(mContext, "Thank you, your feedback was sent", Toast.LENGTH_SHORT).show();
        if (mContext instanceof Activity) {
            Activity a = (Activity) mContext;
            Intent data = new Intent();
            data.putExtra(FeedbackStore.EXTRA_TYPE, type);
            a.setResult(Activity.RESULT_OK, data);
            a.finish();
        }
    }

    public void onDestroy() {
        mView = null;
    }
}
