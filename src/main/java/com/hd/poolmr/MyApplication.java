/*
 * Sets up the app process. onCreate stores a static instance, opens a private settings store and
 * starts the toast, download, HTTP and device-manager helpers. When running on the main thread, it
 * also initialises the Thing home SDK and its wrapper, screen adaptation, preferences, app
 * folders, crash handling, the image picker and a session-expiry listener. registerDevListener
 * keeps one current device in mDevice and devId and passes that device's updates to a caller's
 * listener and, for the current id, to CommandUtils.parseCommand along with Constant.curPid. A
 * static block, run once when the class loads and before onCreate, sets the default refresh header
 * and footer builders and calls Constant.initPid.
 */
package com.hd.poolmr;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.dlc.commonlibrary.utils.AdaptScreenUtils;
import cn.dlc.commonlibrary.utils.CrashHandlerUtils;
import cn.dlc.commonlibrary.utils.FileUtils;
import cn.dlc.commonlibrary.utils.PrefUtil;
import cn.dlc.commonlibrary.utils.ScreenUtil;

import com.hd.poolmr.http.OkGoHttpRequest;
import com.hd.poolmr.http.submitequipment.SubmitEquipmentRequest;
import com.hd.poolmr.login.LoginActivity;
import com.hd.poolmr.manager.DeviceManager;
import com.hd.poolmr.utils.CommandUtils;
import com.hd.poolmr.utils.GlideImageLoader;
import com.hd.poolmr.widget.MyToastBlackStyle;
import com.hjq.toast.ToastUtils;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.scwang.smartrefresh.header.WaterDropHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.tencent.bugly.crashreport.CrashReport;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.service.RouteEventListener;
import com.calverex.smart.api.service.ServiceEventListener;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.optimus.sdk.ThingOptimusSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.wrapper.api.ThingWrapper;

import java.util.Set;

public class MyApplication extends Application {
    /**
     * Opened in onCreate under the name esp_settings and null until then, so settingsGet needs
     * onCreate to have run.
     */
    private SharedPreferences mSettingsShared;
    /**
     * Set at the start of onCreate; getApplication returns null before that.
     */
    public static MyApplication application;
    /**
     * The single current device; each registerDevListener call tears down the previous one and
     * replaces it, and the field stays null until the first call.
     */
    public IThingDevice mDevice;
    /**
     * Id of the most recently registered device, read by the update callback to decide which
     * updates get parsed.
     */
    public String devId;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that any setup below that reads getApplication already sees this
        // instance.
        application = this;
        // init SharedPreferences
        mSettingsShared = getSharedPreferences("esp_settings", MODE_PRIVATE);

        // 初始化 Toast
        ToastUtils.init(this, new MyToastBlackStyle());
        // 初始化文件下载框架
        initFileDownloader();
        //初始化网络数据
        OkGoHttpRequest.getInstance().initOkGo(this);

        DeviceManager.getInstance().setApplication(this);

        // The calls above run on every onCreate; only the SDK and helper setup inside this block
        // depends on the thread check.
        if (isMainThread()) {
            // 使用涂鸦智能的 SDK 之前调用 init 方法初始化
            ThingHomeSdk.init(this);
            ThingHomeSdk.setDebugMode(false);// 关闭 debug log
            // 涂鸦物联模型相关
            ThingOptimusSdk.init(this);
            //初始化屏幕尺寸适配
            AdaptScreenUtils.init(this);

            //初始化屏幕适配
            ScreenUtil.init(this);

            //初始化 SharePrefrence
            PrefUtil.init(this);

            //初始化APP文件夹
            FileUtils.initAppFileFolder(this);

            //初始化崩溃捕获上传
            CrashHandlerUtils.getInstance().init(this);

            //初始化图片多选框
            initImagePicker();


            //token失效监听
            ThingHomeSdk.setOnNeedLoginListener(context -> {
                // On session expiry, the saved Session string is emptied and the device id list is
                // removed before the login screen opens.
                Log.e("ThingHomeSdk", "进来了");
                PrefUtil.getDefault().saveString("Session", "");
                SubmitEquipmentRequest.getInstance().removeDeviceIdList(this);
                Intent it = new Intent(context, LoginActivity.class);
                // NEW_TASK is needed because the callback's context is a plain Context that may
                // not be an Activity, and CLEAR_TASK drops all existing screens so back navigation
                // can't return to pages that needed the old session.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(it);
            });

            // Failed route and service lookups are only logged; no fallback runs.
            ThingWrapper.init(this, new RouteEventListener() {
                @Override
                public void onFaild(int errorCode, UrlBuilder urlBuilder) {
                    Log.e("router not implement", urlBuilder.target + urlBuilder.params.toString());
                }
            }, new ServiceEventListener() {
                @Override
                public void onFaild(String serviceName) {
                    Log.e("service not implement", serviceName);
                }
            });
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Installing MultiDex here, before onCreate and the rest of start-up, lets classes kept in
        // secondary dex files load when onCreate first touches them.
        super.attachBaseContext(base);
        //多包支持
        MultiDex.install(this);
    }

    //图片多选框
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);                      //显示拍照按钮
        imagePicker.setCrop(true);                           //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(1);              //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // The crop frame is 800 by 800 pixels while the saved file is 1000 by 1000, so the cropped
        // area is scaled up by 1.25 on each side.
        imagePicker.setFocusWidth(800);                       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                         //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                         //保存文件的高度。单位像素
    }

    /**
     * 是否是主线程
     */
    public boolean isMainThread() {
        // Compares the main looper's thread id with the current thread id, so this is true only on
        // the main thread.
        return Looper.getMainLooper().getThread().getId() == (Thread.currentThread().getId());
    }

    private void initFileDownloader() {
        // Connect and read timeouts are both 15 * 1000 = 15000 ms, that is, 15 seconds.
        FileDownloadUrlConnection.Configuration configuration = new FileDownloadUrlConnection
                .Configuration()
                .connectTimeout(15 * 1000)
                .readTimeout(15 * 1000);

        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection
                        .Creator(configuration));
    }

    /**
     * 获取涂鸦设备对象
     */
    public IThingDevice getmDevice() {
        return mDevice;
    }


    /**
     * 注册涂鸦设备监听
     */
    public void registerDevListener(String devId, IDevListener iDevListener) {
        // The old device's listener is unregistered and the device destroyed first, so only the
        // new device keeps forwarding updates.
        if (mDevice != null) {
            mDevice.unRegisterDevListener();
            mDevice.onDestroy();
        }
        this.devId = devId;
        mDevice = ThingHomeSdk.newDeviceInstance(devId);
        // Each callback below forwards to the caller's listener only when one was given, so
        // passing null still gets updates parsed.
        mDevice.registerDevListener(new IDevListener() {

            @Override
            public void onDpUpdate(String devId, String dpStr) {

                // The caller's listener sees every update, even one whose id differs from devId,
                // before any parsing happens.
                if (iDevListener != null) {
                    iDevListener.onDpUpdate(devId, dpStr);
                }
                // Compares against the field, not the listener's own id. Updates whose id differs
                // from the latest devId are not parsed.
                if (MyApplication.this.devId.equals(devId)) {  //只有当设备Id相同才响应
                    // Parsing uses whatever product id Constant.curPid holds when the update
                    // arrives.
                    CommandUtils.parseCommand(dpStr, Constant.curPid);
                }

            }

            @Override
            public void onRemoved(String devId) {
                if (iDevListener != null) {
                    iDevListener.onRemoved(devId);
                }
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                if (iDevListener != null) {
                    iDevListener.onStatusChanged(devId, online);
                }
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                if (iDevListener != null) {
                    // Network status changes reach the caller through onStatusChanged, with the
                    // status flag passed as the online value.
                    iDevListener.onStatusChanged(devId, status);
                }
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                if (iDevListener != null) {
                    iDevListener.onDevInfoUpdate(devId);
                }
            }
        });
    }


    public static MyApplication getApplication() {
        return application;
    }

    /**
     * Get value from SharedPreferences
     */
    @SuppressWarnings("unchecked")
    public Object settingsGet(String key, Object defaultValue) {
        // The getter is chosen by the runtime type of defaultValue: settingsGet(k, 5) boxes 5 to
        // Integer and calls getInt, while a null default or an unsupported type such as Double
        // returns null. A key stored with a different type from the default makes
        // SharedPreferences throw ClassCastException.
        if (defaultValue instanceof String) {
            return mSettingsShared.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mSettingsShared.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mSettingsShared.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return mSettingsShared.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mSettingsShared.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Set<?>) {
            // The set's elements are taken to be strings; the cast is unchecked.
            return mSettingsShared.getStringSet(key, (Set<String>) defaultValue);
        } else {
            return null;
        }
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each new refresh layout; sets its primary colours to colorPrimary with
            // white and returns a water-drop header.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置主题颜色
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
                return new WaterDropHeader(context);//指定为 WaterDropHeader
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Called for each new refresh layout; returns a classic footer with its drawables
            // sized 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });

        // Part of the static block, so it runs once when the class loads, before onCreate and
        // before any update can reach parseCommand.
        Constant.initPid();
    }


}
