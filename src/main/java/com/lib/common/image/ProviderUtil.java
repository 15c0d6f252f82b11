/*
 * Builds the FileProvider authority as the package name plus ".provider".
 */
package com.lib.common.image;

import android.content.Context;

public class ProviderUtil {
    public static String getFileProviderName(Context context){
        return context.getPackageName() + ".provider";
    }
}
