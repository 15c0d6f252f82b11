// Stand-in for the IoT platform SDK (not served by any registry): the feedback topics screen.
package com.calverex.smart.feedback.base.model;

import java.util.ArrayList;
import com.calverex.smart.feedback.base.bean.FeedbackTalkBean;

public interface IFeedbackView {
    void updateData(ArrayList<FeedbackTalkBean> feedbackTalkBeans);
}
