/*
 * Holds one boolean child-lock flag, set at construction and changed through setChildLock.
 */
package com.hd.poolmr.bean;

public class ChildLockBean {
    private boolean isChildLock;

    public ChildLockBean(boolean childLock) {
        isChildLock = childLock;
    }

    public boolean isChildLock() {
        return isChildLock;
    }

    public void setChildLock(boolean childLock) {
        isChildLock = childLock;
    }
}
