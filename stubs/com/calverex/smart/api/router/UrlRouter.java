// Stand-in for the IoT platform SDK (not served by any registry): opens SDK pages by name. The only
// SDK pages present are the feedback screens in src/main/java (com.calverex.smart.feedback): the
// "helpCenter" target opens their entry, FeedbackActivity, with the builder's params as extras. Any
// other target, or a page the app's manifest does not declare, ends in the RouteEventListener given
// to ThingWrapper.init (onFaild with ROUTE_NOT_FOUND). Both happen on the main thread.
package com.calverex.smart.api.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
        if (builder == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent page = page(builder);
            if (page != null) {
                builder.context.startActivity(page);
                return;
            }
            RouteEventListener listener = ThingWrapper.getRouteEventListener();
            if (listener != null) {
                listener.onFaild(ROUTE_NOT_FOUND, builder);
            }
        });
    }

    private static Intent page(UrlBuilder builder) {
        if (builder.context == null || !"helpCenter".equals(builder.target)) {
            return null;
        }
        ComponentName name = new ComponentName(builder.context, "com.calverex.smart.feedback.base.activity.FeedbackActivity");
        try {
            builder.context.getPackageManager().getActivityInfo(name, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        Intent intent = new Intent().setComponent(name).putExtras(builder.params);
        if (!(builder.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
