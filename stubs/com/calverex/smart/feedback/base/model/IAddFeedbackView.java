// Stand-in for the IoT platform SDK (not served by any registry): the write-feedback screen.
package com.calverex.smart.feedback.base.model;

public interface IAddFeedbackView {
    String getFeedbackMessage();
    String getFeedbackContact();
}
