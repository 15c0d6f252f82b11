// Stand-in for the IoT platform SDK (not served by any registry): looks up SDK plugins by interface.
// The plain stand-in has the device plugin (IThingDevicePlugin); for any other interface the
// ServiceEventListener given to ThingWrapper.init is told and null is returned.
package com.calverex.sdk.core;

import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.home.sdk.local.DevicePlugin;
import com.calverex.smart.home.sdk.local.LocalCloud;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.wrapper.api.ThingWrapper;

public final class PluginManager {
    private PluginManager() {
    }

    public static <T> T service(Class<T> cls) {
        if (cls == IThingDevicePlugin.class && LocalCloud.isInitialized()) {
            return cls.cast(new DevicePlugin(LocalCloud.get()));
        }
        ServiceEventListener l = ThingWrapper.getServiceEventListener();
        if (l != null && cls != null) {
            l.onFaild(cls.getName());
        }
        return null;
    }
}
