package com.hd.poolmr.bean;

/**
 * Prompt number the robot pushes (1 and up); the device screen shows the matching prompt text
 * in a dialog.
 */
public class MessageBean {
    private int message;

    public MessageBean(int message) {
        this.message = message;
    }

    public int getMessage() {
        return message;
    }
}
