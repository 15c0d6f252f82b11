// Stand-in for the IoT platform SDK (not served by any registry): a topic feedback can be about (the app, one of the account's devices, other).
package com.calverex.smart.feedback.base.bean;

public class FeedbackTypeViewBean {
    private String type;
    private String title;

    public FeedbackTypeViewBean() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
