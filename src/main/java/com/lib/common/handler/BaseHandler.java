package com.lib.common.handler;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands its value to execute after a delay, unless the screen it was
 * made for has gone (it keeps the context weakly).
 */
public abstract class BaseHandler<T> extends Handler {
    private static final int MSG_EXECUTE = 1;
    private final WeakReference<Context> contextRef;
    private final T value;

    public BaseHandler(Context context, T value) {
        super(Looper.getMainLooper());
        this.contextRef = new WeakReference<>(context);
        this.value = value;
    }

    /** Runs on the main thread with the value given to the constructor. */
    public abstract void execute(T msg);

    /** Calls execute after time milliseconds (a later call replaces a pending one). */
    public void postDelayed(long time) {
        removeMessages(MSG_EXECUTE);
        sendEmptyMessageDelayed(MSG_EXECUTE, time);
    }

    @Override
    public void handleMessage(Message msg) {
        Context context = contextRef.get();
        if (msg.what != MSG_EXECUTE || context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        execute(value);
    }
}
