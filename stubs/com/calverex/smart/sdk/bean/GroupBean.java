// Stand-in for the IoT platform SDK (not served by any registry): a device group (the local cloud has none).
package com.calverex.smart.sdk.bean;

public class GroupBean {
    private long id;
    private String name;

    public GroupBean() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
