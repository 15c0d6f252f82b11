// Stand-in for the IoT platform SDK (not served by any registry): the messages of one feedback topic.
package com.calverex.smart.feedback.base.model;

import java.util.ArrayList;
import com.calverex.smart.feedback.base.bean.FeedbackMsgBean;

public interface IFeedbackListView {
    void updateData(ArrayList<FeedbackMsgBean> feedbackMsgs);
}
