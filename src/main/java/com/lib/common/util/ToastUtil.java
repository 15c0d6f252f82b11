/*
 * Shows short, centred toasts. In left-to-right locales it inflates a custom layout into a single
 * static toast and cancels the previous one, so rapid calls replace each other instead of
 * queueing. Right-to-left locales fall back to the plain system text toast built from the app
 * context.
 */
package com.lib.common.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.lib.common.CommonApp;
import com.lib.common.R;

/**
 * Toast Show Util
 */
public class ToastUtil {
    private static Toast shortToast;

    public static synchronized void showToast(Context context, String content) {
        // Using the application context keeps the static toast from holding a reference to an
        // activity.
        Context appContext = context.getApplicationContext();
        if (TextUtilsCompat.getLayoutDirectionFromLocale(appContext.getResources().getConfiguration().locale) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            showToast(content);
        } else {
            View toastView = LayoutInflater.from(appContext).inflate(R.layout.sdk_my_toast, null);
            TextView message = toastView.findViewById(R.id.message);
            message.setText(content);

            // Cancelling the earlier toast before creating a new one keeps messages from piling up
            // in the queue.
            if (shortToast != null) {
                shortToast.cancel();
            }

            shortToast = new Toast(appContext);
            shortToast.setGravity(Gravity.CENTER, 0, 0);
            shortToast.setDuration(Toast.LENGTH_SHORT);
            shortToast.setView(toastView);
            shortToast.show();
        }
    }

    public static void showToast(String content) {
        // Each call builds a fresh toast and none is cancelled, so several calls in a row are
        // shown one after another.
        Toast cusToast = Toast.makeText(CommonApp.getAppContext(), content, Toast.LENGTH_SHORT);
        cusToast.setGravity(Gravity.CENTER, 0, 0);
        cusToast.show();
    }
}
