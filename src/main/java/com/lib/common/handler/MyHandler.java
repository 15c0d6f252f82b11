/*
 * Runs a caller-given callback with a message after a delay set through BaseHandler; execute
 * forwards the message only while the callback is still reachable.
 */
package com.lib.common.handler;

import android.content.Context;
import android.os.Looper;

import com.lib.common.util.LogUtil;

import java.lang.ref.WeakReference;

public class MyHandler<T> extends BaseHandler<T>{
    protected WeakReference<HCallback> hCallback = null;
    /**
     * Strong hold on the latest callback, so the weak copy in hCallback stays set until execute;
     * each postDelayed replaces both.
     */
    private HCallback<T> pendingCallback = null;

    public MyHandler(Context context) {
        super(context, null);
    }

    public MyHandler(Context context,T t) {
        super(context, t);
    }

    @Override
    public void execute(T msg) {
        if (null != hCallback && null != hCallback.get()) {
            LogUtil.i("MyHandler","execute mainLooper "+(Looper.myLooper() == Looper.getMainLooper()));
            hCallback.get().callback(msg);
        }
    }

    public void postDelayed(long time, HCallback<T> callback) {
        pendingCallback = callback;
        hCallback = new WeakReference<HCallback>(callback);
        super.postDelayed(time);
    }
}
