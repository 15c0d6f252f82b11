// Stand-in for the IoT platform SDK (not served by any registry): answers of a permission rationale dialog.
package com.calverex.utilscore.callback;

public interface InnerRationaleCallbacks {
    void onRationaleAccepted();
    void onRationaleDenied();
}
