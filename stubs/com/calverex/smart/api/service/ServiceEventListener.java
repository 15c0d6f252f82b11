// Stand-in for the IoT platform SDK (not served by any registry): told when a requested service or
// plugin does not exist.
package com.calverex.smart.api.service;

public interface ServiceEventListener {
    void onFaild(String serviceName);
}
