/*
 * Picks a display name from three sources in order: the stored nick name, then the SDK user's nick
 * name, then the stored user name. The first non-empty value wins. The avatar is read straight
 * from storage.
 */
package com.lib.common.util

import android.text.TextUtils
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.home.sdk.ThingHomeSdk

class UserInfo {

    companion object {

        @JvmStatic
        fun getNickName(): String {
            val nickName = SharedPre.getInstance().getString("USER_INFO_NICK_NAME")
            if (!TextUtils.isEmpty(nickName)) {
                return nickName
            }

            val user: User? = ThingHomeSdk.getUserInstance().user
            user?.nickName.let {
                if (!TextUtils.isEmpty(it)) {
                    return it!!
                }
            }

            val userName = SharedPre.getInstance().getString("USER_INFO_USER_NAME")
            // Every "86-" is removed; for example, "86-12345" becomes "12345".
            return if (userName.contains("86-")) {
                userName.replace("86-", "")
            } else {
                userName
            }
        }

        @JvmStatic
        fun getUserAvatar(): String {
            return SharedPre.getInstance().getString("USER_INFO_AVATAR")
        }

    }

}
