package com.hd.poolmr.bean;

import java.io.Serializable;

/**
 * One entry of the message list: a title, its text and the time it was sent. Serializable,
 * because the list travels to MessageFragment inside its arguments bundle.
 */
public class Message implements Serializable {
    private String title;
    private String content;
    private long time;

    public Message() {
    }

    public Message(String title, String content, long time) {
        this.title = title;
        this.content = content;
        this.time = time;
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
}
