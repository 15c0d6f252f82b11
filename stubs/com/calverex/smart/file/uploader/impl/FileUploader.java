// Stand-in for the IoT platform SDK (not served by any registry): base of the in-tree image and video
// uploaders (a file for a business type; delayTime and pollMaxCount pace the polling for the result,
// which the local cloud has at once). upload sends the file to the local cloud (LocalCloud.storeUpload)
// and hands the callback, on the main thread, the cloud key it is kept under.
package com.calverex.smart.file.uploader.impl;

import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.home.sdk.local.CloudException;
import com.calverex.smart.home.sdk.local.LocalCloud;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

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

    public void upload(IThingResultCallback<String> callback) {
        LocalCloud cloud = LocalCloud.get();
        try {
            if (file == null || !file.isFile()) {
                throw new CloudException(LocalCloud.ERR_PARAM, "The file does not exist");
            }
            String key = cloud.storeUpload(bizType, getContentType(), file.getName(), Files.readAllBytes(file.toPath()));
            cloud.post(() -> callback.onSuccess(key));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        } catch (IOException e) {
            cloud.post(() -> callback.onError("UPLOAD_FAILED", String.valueOf(e.getMessage())));
        }
    }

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
