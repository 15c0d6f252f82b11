// Stand-in for the IoT platform SDK (not served by any registry): told when the stored session is no
// longer valid (account deleted, password reset, session invalidated), so the app can sign in again.
package com.calverex.smart.home.sdk.local;

import android.content.Context;

public interface NeedLoginListener {
    void onNeedLogin(Context context);
}
