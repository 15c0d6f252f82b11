// Stand-in for the IoT platform SDK (not served by any registry): the readable text of a failed firmware upgrade.
package com.calverex.smart.sdk.bean;

public class OTAErrorMessageBean {
    private String title;
    private String text;

    public OTAErrorMessageBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
