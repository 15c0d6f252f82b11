// Stand-in for the IoT platform SDK (not served by any registry): a stored cleaning record or saved map of a robot (time in seconds; file "id,path"; extend "type_start_end_minutes_area").
package com.calverex.smart.android.sweeper.bean;

public class SweeperHistoryBean {
    private int id;
    private long time;
    private String bucket;
    private String file;
    private String fileName;
    private String extend;

    public SweeperHistoryBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
