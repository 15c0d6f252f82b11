// Stand-in for the IoT platform SDK (not served by any registry): base of the in-tree image and video
// uploaders (a file for a business type; delayTime and pollMaxCount pace the polling for the result).
package com.calverex.smart.file.uploader.impl;

import java.io.File;

public abstract class FileUploader {
    private final String bizType;
    private final File file;
    private final float delayTime;
    private final int pollMaxCount;

    public FileUploader(String bizType, File file) {
        this(bizType, file, 2f, 5);
    }

    public FileUploader(String bizType, File file, float delayTime, int pollMaxCount) {
        this.bizType = bizType;
        this.file = file;
        this.delayTime = delayTime;
        this.pollMaxCount = pollMaxCount;
    }

    public abstract String getContentType();

    public String getBizType() {
        return bizType;
    }

    public File getFile() {
        return file;
    }

    public float getDelayTime() {
        return delayTime;
    }

    public int getPollMaxCount() {
        return pollMaxCount;
    }
}
