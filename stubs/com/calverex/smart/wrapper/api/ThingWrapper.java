// Stand-in for the IoT platform SDK (not served by any registry): keeps the listeners the app gives
// for pages (UrlRouter) and services (PluginManager) that do not exist.
package com.calverex.smart.wrapper.api;

import android.app.Application;

import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;

public final class ThingWrapper {
    private static Application sApp;
    private static RouteEventListener sRouteListener;
    private static ServiceEventListener sServiceListener;

    private ThingWrapper() {
    }

    public static void init(Application app, RouteEventListener routeListener, ServiceEventListener serviceListener) {
        sApp = app;
        sRouteListener = routeListener;
        sServiceListener = serviceListener;
    }

    public static Application getApplication() {
        return sApp;
    }

    public static RouteEventListener getRouteEventListener() {
        return sRouteListener;
    }

    public static ServiceEventListener getServiceEventListener() {
        return sServiceListener;
    }
}
