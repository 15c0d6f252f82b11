// Stand-in for the IoT platform SDK (not served by any registry): the feedback topic chooser.
package com.calverex.smart.feedback.base.model;

import java.util.ArrayList;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;

public interface IChooseFeedbackTypeView {
    void updateData(ArrayList<FeedbackTypeViewBean> feedbackTypeViewBeans);
}
