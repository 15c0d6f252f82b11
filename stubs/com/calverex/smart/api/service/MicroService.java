// Stand-in for the IoT platform SDK (not served by any registry): base class of the SDK's pluggable
// services (the in-tree FeedbackService and AbsHomeProxyService extend it).
package com.calverex.smart.api.service;

public abstract class MicroService {
    public MicroService() {
    }
}
