// Stand-in for the IoT platform SDK (not served by any registry): opens SDK pages by name. The plain
// stand-in has no SDK pages, so every request ends in the RouteEventListener given to
// ThingWrapper.init (onFaild with ROUTE_NOT_FOUND), on the main thread.
package com.calverex.smart.api.router;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.wrapper.api.ThingWrapper;

public final class UrlRouter {
    public static final int ROUTE_NOT_FOUND = 404;

    private UrlRouter() {
    }

    public static UrlBuilder makeBuilder(Context context, String target) {
        return new UrlBuilder(context, target);
    }

    public static void execute(UrlBuilder builder) {
        final RouteEventListener listener = ThingWrapper.getRouteEventListener();
        if (listener != null && builder != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFaild(ROUTE_NOT_FOUND, builder));
        }
    }
}
