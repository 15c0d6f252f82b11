package com.calverex.smart.feedback.api;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.api.service.MicroService;

/**
 * Feedback contract. Each query reports its result through the given ResultListener rather than by
 * returning a value.
 */
public abstract class FeedbackService extends MicroService {
    public abstract void jumpToWebHelpPage(Context context);

    /**
     * check if new feedback
     */
    public abstract void checkIfNewFeedback(Business.ResultListener<Boolean> callback);

    /**
     * check if submitted
     */
    public abstract void checkIfSubmitted(String regionCode, String home, String mobile, Business.ResultListener<String> callback);

    /**
     * query whether there are not read messages asynchronously
     */
    public abstract void feedbackUnRead(Business.ResultListener<Boolean> callback);
}
