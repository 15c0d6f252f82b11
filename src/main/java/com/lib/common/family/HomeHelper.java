/*
 * Keeps the id of the user's home from the smart-home SDK and relays SDK events onto LiveEventBus.
 * initHome asks the SDK for the home list and takes the first home, or creates one when none
 * exists. It saves the id in the field and in SharedPre under "homeId", registers the status
 * listeners for that home, and posts INIT_HOME_SUCCESS, or INIT_HOME_FAILED on error. getHomeId
 * reads the field, then the stored value, and starts initHome only when both are -1. destroy
 * undoes the registrations and drops the shared instance.
 */
package com.lib.common.family;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lib.common.CommonApp;
import com.lib.common.R;
import com.lib.common.util.LogUtil;
import com.lib.common.util.SharedPre;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.home.sdk.api.IThingHomeChangeListener;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceStatusListener;
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

public class HomeHelper {
    private static String TAG = "HomeHelper";

    /**
     * -1 means no home id is known yet; initHome, createHome and getHomeId replace it.
     */
    private long homeId = -1;
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile HomeHelper instance;

    public static HomeHelper getInstance() {
        if (instance == null) {
            synchronized (HomeHelper.class) {
                if (instance == null) {
                    instance = new HomeHelper();
                }
            }
        }
        return instance;
    }

    public HomeHelper() {
        // Field initializers run before the constructor body, so homeChangeListener is already set
        // here even though it is declared further down.
        ThingHomeSdk.getHomeManagerInstance().registerThingHomeChangeListener(homeChangeListener);
    }

    /**
     * Asynchronous: the result arrives in the callback, so callers should wait for the
     * INIT_HOME_SUCCESS or INIT_HOME_FAILED event instead of reading homeId right after the call.
     */
    public void initHome() {
        ThingHomeSdk.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                LogUtil.i(TAG, "initHome onSuccess " + homeBeans.size());
                // Only the first home is used
                for (HomeBean homeBean : homeBeans) {
                    homeId = homeBean.getHomeId();
                    SharedPre.getInstance().putLong("homeId", homeId);
                    // Listeners are registered on the home instance for this id; destroy later
                    // unregisters them using the same homeId field.
                    ThingHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(homeStatusListener);
                    ThingHomeSdk.newHomeInstance(homeId).registerHomeDeviceStatusListener(homeDeviceStatusListener);
                    LiveEventBus.get("INIT_HOME_SUCCESS", String.class).post("success");
                    LogUtil.i(TAG, "initHome homeId " + homeId);
                    return;
                }
                // No home exists yet, so one is created under the localized name, or under a fixed
                // name if that resource is empty.
                String home_name = CommonApp.getAppContext().getString(R.string.sdk_home_name);
                if (TextUtils.isEmpty(home_name)) {
                    home_name = "HIROBOT";
                }
                createHome(home_name);
            }

            @Override
            public void onError(String errorCode, String error) {
                LogUtil.i(TAG, "initHome onError " + error);
                // The SDK error message is posted as the failure payload.
                LiveEventBus.get("INIT_HOME_FAILED", String.class).post(error);
            }
        });
    }

    /**
     * Runs the same query again; each successful pass registers the listeners once more on the
     * home it finds.
     */
    public void reInitHome() {
        initHome();
    }

    private void createHome(String home_name) {
        LogUtil.i(TAG, "createHome homeName " + home_name);
        ArrayList<String> roomList = new ArrayList<>();
        // Creates the home with two zero numeric arguments, an empty string and an empty room
        // list. On success it follows the same steps as the first-home path in initHome.
        ThingHomeSdk.getHomeManagerInstance().createHome(home_name, 0, 0, "", roomList, new IThingHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                homeId = bean.getHomeId();
                SharedPre.getInstance().putLong("homeId", homeId);
                ThingHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(homeStatusListener);
                ThingHomeSdk.newHomeInstance(homeId).registerHomeDeviceStatusListener(homeDeviceStatusListener);
                LiveEventBus.get("INIT_HOME_SUCCESS", String.class).post("success");
            }

            @Override
            public void onError(String errorCode, String error) {
                // The prefix marks this failure as coming from home creation rather than from the
                // list query.
                LiveEventBus.get("INIT_HOME_FAILED", String.class).post("create home failed , " + error);
            }
        });
    }

    /**
     * Mostly logs home changes; only a server connection success is forwarded, as an
     * onServerConnectSuccess event with an empty payload.
     */
    IThingHomeChangeListener homeChangeListener = new IThingHomeChangeListener() {
        @Override
        public void onHomeInfoChanged(long l) {
            LogUtil.i(TAG, "onHomeInfoChanged");
        }

        @Override
        public void onHomeInvite(long l, String s) {
            LogUtil.i(TAG, "onHomeInvite");
        }

        @Override
        public void onHomeAdded(long l) {
            LogUtil.i(TAG, "onHomeAdded");
        }

        @Override
        public void onHomeRemoved(long l) {
            LogUtil.i(TAG, "onHomeRemoved");
        }

        @Override
        public void onSharedDeviceList(List<DeviceBean> list) {
            LogUtil.i(TAG, "onSharedDeviceList");
        }

        @Override
        public void onSharedGroupList(List<GroupBean> list) {
            LogUtil.i(TAG, "onSharedGroupList");
        }

        @Override
        public void onServerConnectSuccess() {
            LogUtil.i(TAG, "onServerConnectSuccess");
            LiveEventBus.get("onServerConnectSuccess", String.class).post("");
        }
    };

    /**
     * Lazy lookup: the field first, then the value saved under "homeId". When both are -1 it
     * starts initHome, which finishes later, so this call still returns -1.
     */
    public long getHomeId() {
        if (homeId == -1L) {
            homeId = SharedPre.getInstance().getLong("homeId");
            if (homeId == -1L) {
                initHome();
            }
        }
        return homeId;
    }

    /**
     * Clears the shared instance first, so the next getInstance builds a new helper that registers
     * its own listener. It then removes this object's listeners, using the current homeId for the
     * home-level ones.
     */
    public void destroy() {
        instance = null;
        ThingHomeSdk.getHomeManagerInstance().unRegisterThingHomeChangeListener(homeChangeListener);
        ThingHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(homeStatusListener);
        ThingHomeSdk.newHomeInstance(homeId).unRegisterHomeDeviceStatusListener(homeDeviceStatusListener);
    }

    /**
     * Every home status callback here is empty, so these events are ignored.
     */
    IThingHomeStatusListener homeStatusListener = new IThingHomeStatusListener() {
        @Override
        public void onDeviceAdded(String s) {
        }

        @Override
        public void onDeviceRemoved(String s) {
        }

        @Override
        public void onGroupAdded(long l) {
        }

        @Override
        public void onGroupRemoved(long l) {
        }

        @Override
        public void onMeshAdded(String s) {
        }
    };

    IThingHomeDeviceStatusListener homeDeviceStatusListener = new IThingHomeDeviceStatusListener() {

        @Override
        public void onDeviceStatusChanged(String s, boolean b) {

        }

        @Override
        public void onDeviceDpUpdate(String s, String s1) {
            // Only the second argument is posted as the onDeviceDpUpdate event; the first argument
            // is dropped.
            LiveEventBus.get("onDeviceDpUpdate", String.class).post(s1);
        }

        @Override
        public void onDeviceInfoUpdate(String s) {
        }
    };
}
