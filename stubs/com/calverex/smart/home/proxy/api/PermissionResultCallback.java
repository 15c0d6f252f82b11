// Stand-in for the IoT platform SDK (not served by any registry): told the result of a permission request.
package com.calverex.smart.home.proxy.api;

public interface PermissionResultCallback {
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
