// Stand-in for the IoT platform SDK (not served by any registry): entry point of the robot-vacuum kit.
// getManager(IThingSweeperKitSdk.class) gives the kit of the local cloud (once ThingHomeSdk.init has
// run); other classes, or no init, give null.
package com.calverex.smart.optimus.sdk;

import android.app.Application;

import com.calverex.smart.home.sdk.local.Sdk;
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk;

public final class ThingOptimusSdk {
    private static Application sApp;

    private ThingOptimusSdk() {
    }

    public static void init(Application app) {
        sApp = app;
    }

    public static <T> T getManager(Class<T> cls) {
        Sdk sdk = Sdk.peek();
        if (sdk != null && cls == IThingSweeperKitSdk.class) {
            return cls.cast(sdk.sweeperKit);
        }
        return null;
    }
}
