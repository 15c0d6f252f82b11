/*
 * Holds a user's profile fields; each one starts as an empty string.
 */
package com.lib.common.http.data

class UserData {
    var country_code = ""
    var email = ""
    var mobile = ""
    var nick_name = ""
    var username = ""
    var avatar = ""
    var uid = ""
    /**
     * Email, username and uid are left out of this text.
     */
    override fun toString(): String {
        return "UserData{" +
                "country_code:" + country_code +
                ",mobile:" + mobile +
                ",nick_name:" + nick_name +
                ",avatar:" + avatar + "}"
    }

}
