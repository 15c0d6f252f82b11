/*
 * Payload of login and register. toString leaves out uid, country_code and expire_time.
 */
package com.lib.common.http.data

class LoginData {
    var uid: String = ""
    var country_code: Int = -1
    var expire_time: String = ""
    var email: String = ""
    var username: String = ""
    var token: String = ""

    override fun toString(): String {
        return "LoginData{email:$email,username:$username,token:$token}"
    }
}
