// Stand-in for the IoT platform SDK (not served by any registry): one feedback message of the account.
package com.calverex.smart.feedback.base.bean;

public class FeedbackMsgBean {
    private long id;
    private String type;
    private String content;
    private String contact;
    private long time;

    public FeedbackMsgBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
