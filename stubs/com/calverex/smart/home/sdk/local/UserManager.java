// Stand-in for the IoT platform SDK (not served by any registry): the account calls of
// ThingHomeSdk.getUserInstance(), answered by the local account store (LocalCloud). Verification codes
// are "sent" by LocalCloud.sendVerifyCode: written to the log (tag LocalCloud) and shown in a toast.
package com.calverex.smart.home.sdk.local;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.android.user.api.ILoginCallback;
import com.calverex.smart.android.user.api.ILogoutCallback;
import com.calverex.smart.android.user.api.IQurryDomainCallback;
import com.calverex.smart.android.user.api.IRegisterCallback;
import com.calverex.smart.android.user.api.IResetPasswordCallback;
import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.sdk.api.IResultCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UserManager {
    private final LocalCloud cloud;

    UserManager(LocalCloud cloud) {
        this.cloud = cloud;
    }

    /** The signed-in user (kept across restarts), or null when signed out. */
    public User getUser() {
        return cloud.currentUser();
    }

    public void loginWithEmail(String countryCode, String email, String password, ILoginCallback callback) {
        login(countryCode, email, password, callback);
    }

    public void loginWithPhonePassword(String countryCode, String phone, String password, ILoginCallback callback) {
        login(countryCode, phone, password, callback);
    }

    private void login(String countryCode, String userName, String password, ILoginCallback callback) {
        try {
            User user = cloud.login(countryCode, userName, password);
            cloud.post(() -> callback.onSuccess(user));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /** type 1: code for a registration, type 3: code for a password reset. */
    public void sendVerifyCodeWithUserName(String userName, String region, String countryCode, int type, IResultCallback callback) {
        try {
            cloud.sendVerifyCode(countryCode, userName, type);
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void registerAccountWithEmail(String countryCode, String email, String password, String code, IRegisterCallback callback) {
        register(countryCode, email, password, code, callback);
    }

    public void registerAccountWithPhone(String countryCode, String phone, String password, String code, IRegisterCallback callback) {
        register(countryCode, phone, password, code, callback);
    }

    private void register(String countryCode, String userName, String password, String code, IRegisterCallback callback) {
        try {
            User user = cloud.register(countryCode, userName, password, code);
            cloud.post(() -> callback.onSuccess(user));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void resetEmailPassword(String countryCode, String email, String code, String newPassword, IResetPasswordCallback callback) {
        resetPassword(countryCode, email, code, newPassword, callback);
    }

    public void resetPhonePassword(String countryCode, String phone, String code, String newPassword, IResetPasswordCallback callback) {
        resetPassword(countryCode, phone, code, newPassword, callback);
    }

    private void resetPassword(String countryCode, String userName, String code, String newPassword, IResetPasswordCallback callback) {
        try {
            cloud.resetPassword(countryCode, userName, code, newPassword);
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void logout(ILogoutCallback callback) {
        cloud.logout();
        if (callback != null) {
            cloud.post(callback::onSuccess);
        }
    }

    public void cancelAccount(IResultCallback callback) {
        try {
            cloud.cancelAccount();
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /** Copies the picture into the app's files and makes its path the user's head picture. */
    public void uploadUserAvatar(File file, IBooleanCallback callback) {
        // Nothing is uploaded here. The picture is copied into the app's own files, and its local
        // path becomes the head picture. The platform SDK sends the picture to its cloud instead.
        try {
            if (file == null || !file.isFile()) {
                throw new CloudException(LocalCloud.ERR_PARAM, "The picture file does not exist");
            }
            String uid = cloud.requireAccount().uid;
            File dir = new File(cloud.getApp().getFilesDir(), "calverex_avatars");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new CloudException("UPLOAD_FAILED", "Cannot store the picture");
            }
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot) : ".jpg";
            File target = new File(dir, uid + "-" + System.currentTimeMillis() + ext);
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (java.io.IOException e) {
                throw new CloudException("UPLOAD_FAILED", "Cannot store the picture: " + e.getMessage());
            }
            cloud.updateHeadPic(target.getAbsolutePath());
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /** Re-reads the signed-in user; getUser() then returns the stored profile. */
    public void updateUserInfo(IResultCallback callback) {
        try {
            cloud.requireAccount();
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void updateNickName(String nickName, IResultCallback callback) {
        try {
            cloud.updateNickName(nickName);
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    public void updateTimeZone(String timezoneId, IResultCallback callback) {
        try {
            cloud.updateTimeZone(timezoneId);
            cloud.post(callback::onSuccess);
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }

    /** The local cloud has one business domain: the app's own package. */
    public void queryAllBizDomains(IQurryDomainCallback callback) {
        try {
            cloud.requireAccount();
            // The answer here is a single domain built from the app's package name. The platform
            // SDK returns the domains of its own cloud.
            String domain = "{\"domain\":\"" + cloud.getApp().getPackageName() + "\"}";
            cloud.post(() -> callback.onSuccess(domain));
        } catch (CloudException e) {
            cloud.post(() -> callback.onError(e.getCode(), e.getMessage()));
        }
    }
}
