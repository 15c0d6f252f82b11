// Stand-in for the IoT platform SDK (not served by any registry): the Matter node id the cloud allocates
// for a device being commissioned (CloudApi "thing.m.matter.node.alloc").
package com.calverex.sdk.matter.model.bean;

public class MatterNodeId {
    private long nodeId;

    public MatterNodeId() {
    }

    public long getNodeId() {
        return nodeId;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }
}
