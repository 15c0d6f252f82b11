// Stand-in for the IoT platform SDK (not served by any registry): one feedback topic of the account with its latest message.
package com.calverex.smart.feedback.base.bean;

public class FeedbackTalkBean {
    private String type;
    private String title;
    private String content;
    private long time;
    private int count;

    public FeedbackTalkBean() {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
