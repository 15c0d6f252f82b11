/*
 * Wraps the account, profile, upload and config endpoints of ApiClient.appApi as static
 * callback-style calls that Java code can use. Each method builds its request from string maps or
 * multipart bodies and launches it with loadHttp on GlobalScope. Optional ICallback gets the reply
 * on success, or the code and message unchanged on failure; several success paths first copy reply
 * fields into SharedPre. The "token" entry in SharedPre is the shared state: appLogin writes it,
 * the token-guarded methods read it, and appLogout and appPreDeleteUser clear it. So a successful
 * appLogin must come before the profile, upload, logout and delete calls can reach the server.
 */
package com.lib.common.http

import android.text.TextUtils
import com.lib.common.http.data.ConfigData
import com.lib.common.http.data.LoginData
import com.lib.common.http.data.UserData
import com.lib.common.http.ext.loadHttp
import com.lib.common.http.interfaces.ICallback
import com.lib.common.http.util.MD5Util
import com.lib.common.http.util.OkHttpUtil
import com.lib.common.http.util.ValidatorUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.SharedPre
import java.io.File
import java.io.UnsupportedEncodingException
import kotlinx.coroutines.GlobalScope

object ApiJavaClient {

    /**
     * Tag passed to LogUtil.i when a request succeeds.
     */
    const val TAG: String = "ApiJavaClient"

    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun appLogin(account: String, password: String, countryCode: String, callback: ICallback<LoginData>?) {
        val map = hashMapOf<String, String>()
        map["password"] = MD5Util.md5(password)
        map["countryCode"] = countryCode
        if (ValidatorUtil.isEmail(account)) {
            map["email"] = account
        } else {
            map["phoneNumber"] = account
        }
        // The old token is wiped before the request, so a failed login leaves an empty token and
        // the token-guarded methods then fail at once with "400".
        SharedPre.instance.putString("token", "")
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appLogin(map)
            },
            success = {
                LogUtil.i(TAG, "appLogin res: $it")
                SharedPre.instance.putString("token", it.token)
                SharedPre.instance.putString("USER_INFO_USER_NAME", it.username)
                SharedPre.instance.putBoolean("IS_LOGIN", true)
                SharedPre.instance.putBoolean("TOKEN_EXPIRE", false)
                callback?.onSuccess(it)
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Asks the server to send a code to a phone number; the callback gets the raw reply string.
     */
    @JvmStatic
    fun appSendPhoneCode(account: String, countryCode: String, type: Int, callback: ICallback<String>?) {
        val map = hashMapOf<String, String>()
        map["userName"] = account // 手机号码
        map["countryCode"] = countryCode // 国家区号
        // The type maps 1 to "register" and 3 to "forget". Any other value, including 2 or 0,
        // falls through to "login".
        when (type) {
            1 -> {
                map["type"] = "register"
            }
            3 -> {
                map["type"] = "forget"
            }
            else -> {
                map["type"] = "login"
            }
        }
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appSendPhoneCode(map)
            },
            success = {
                LogUtil.i(TAG, "appSendPhoneCode res: $it")
                callback?.onSuccess(it)
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Same as appSendPhoneCode, including the type mapping, but the account is always sent under
     * "email".
     */
    @JvmStatic
    fun appSendEmailCode(account: String, countryCode: String, type: Int, callback: ICallback<String>?) {
        val map = hashMapOf<String, String>()
        map["email"] = account // 邮箱
        map["countryCode"] = countryCode // 国家区号
        when (type) {
            1 -> {
                map["type"] = "register"
            }
            3 -> {
                map["type"] = "forget"
            }
            else -> {
                map["type"] = "login"
            }
        }
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appSendEmailCode(map)
            },
            success = {
                LogUtil.i(TAG, "appSendEmailCode res: $it")
                callback?.onSuccess(it)
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }


    /**
     * Builds the same request as appLogin, with the verification code added. Unlike appLogin it
     * writes nothing to SharedPre, so the returned LoginData's token is not saved and IS_LOGIN is
     * left as it was.
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun appRegister(account: String, password: String, countryCode: String, code: String, callback: ICallback<LoginData>?) {
        val map = hashMapOf<String, String>()
        map["password"] = MD5Util.md5(password)
        map["countryCode"] = countryCode
        map["code"] = code
        if (ValidatorUtil.isEmail(account)) {
            map["email"] = account
        } else {
            map["phoneNumber"] = account
        }
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appRegister(map)
            },
            success = {
                LogUtil.i(TAG, "appRegister res: $it")
                callback?.onSuccess(it)
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Resets the password using a verification code, with the same account split and MD5 hashing
     * as appLogin. On success it sets IS_LOGIN false but leaves the stored token as it is.
     */
    @JvmStatic
    @Throws(UnsupportedEncodingException::class)
    fun appChangePassword(account: String, password: String, countryCode: String, code: String, callback: ICallback<String>?) {
        val map = hashMapOf<String, String>()
        map["password"] = MD5Util.md5(password)
        map["countryCode"] = countryCode
        map["code"] = code
        if (ValidatorUtil.isEmail(account)) {
            map["email"] = account
        } else {
            map["phoneNumber"] = account
        }
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appChangePassword(map)
            },
            success = {
                LogUtil.i(TAG, "appChangePassword res: $it")
                SharedPre.instance.putBoolean("IS_LOGIN", false)
                callback?.onSuccess(it)
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Reads the stored token first. Only with a token does it fetch the profile, and on success it
     * caches username, nick_name and avatar under the USER_INFO_* keys before calling onSuccess.
     */
    @JvmStatic
    fun appUserInfos(callback: ICallback<UserData>?) {
        val token = SharedPre.instance.getString("token")
        // TextUtils.isEmpty is true for both null and "", so a token cleared by logout also ends
        // here. The callback then gets "400" at once, with no request made.
        if (TextUtils.isEmpty(token)) {
            callback?.onFailed("400", "The token is empty.")
            return
        }
        val map = hashMapOf<String, String>()
        map["token"] = token
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appUserInfos(map)
            },
            success = {
                LogUtil.i(TAG, "appUserInfos res: $it")
                SharedPre.instance.putString("USER_INFO_USER_NAME", it.username)
                SharedPre.instance.putString("USER_INFO_NICK_NAME", it.nick_name)
                SharedPre.instance.putString("USER_INFO_AVATAR", it.avatar)
                callback?.onSuccess(it)
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Sends the new nickname with the token. On success it caches the nickname argument, not
     * anything from the reply, and calls onSuccess with "" before logging the reply.
     */
    @JvmStatic
    fun appChangeUserInfos(nickname: String, callback: ICallback<String>?) {
        val token = SharedPre.instance.getString("token")
        if (TextUtils.isEmpty(token)) {
            callback?.onFailed("400", "The token is empty.")
            return
        }
        val map = hashMapOf<String, String>()
        map["token"] = token
        map["nickname"] = nickname
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appChangeUserInfos(map)
            },
            success = {
                SharedPre.instance.putString("USER_INFO_NICK_NAME", nickname)
                callback?.onSuccess("")
                LogUtil.i(TAG, "appChangeUserInfos obj: $it")
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Token-guarded like appLogout. Its success path clears the token and sets IS_LOGIN false in
     * the same way, so afterwards the token-guarded methods return "400".
     */
    @JvmStatic
    fun appPreDeleteUser(callback: ICallback<String>?) {
        val token = SharedPre.instance.getString("token")
        if (TextUtils.isEmpty(token)) {
            callback?.onFailed("400", "The token is empty.")
            return
        }
        val map = hashMapOf<String, String>()
        map["token"] = token
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appPreDeleteUser(map)
            },
            success = {
                LogUtil.i(TAG, "appPreDeleteUser res: $it")
                SharedPre.instance.putString("token", "")
                SharedPre.instance.putBoolean("IS_LOGIN", false)
                callback?.onSuccess("")
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Local logout happens only when the server call succeeds. If it fails, the token and IS_LOGIN
     * stay as they were, and the caller only sees onFailed.
     */
    @JvmStatic
    fun appLogout(callback: ICallback<String>?) {
        val token = SharedPre.instance.getString("token")
        if (TextUtils.isEmpty(token)) {
            callback?.onFailed("400", "The token is empty.")
            return
        }
        val map = hashMapOf<String, String>()
        map["token"] = token
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appLogout(map)
            },
            success = {
                LogUtil.i(TAG, "appLogout res: $it")
                SharedPre.instance.putString("token", "")
                SharedPre.instance.putBoolean("IS_LOGIN", false)
                callback?.onSuccess("")
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Uploads an image as multipart: the token as a text part and the file as the part named
     * "file". The returned imgUrl is cached as USER_INFO_AVATAR, while the callback receives ""
     * rather than the URL.
     */
    @JvmStatic
    fun appFileUpload(file: File, callback: ICallback<String>?) {
        val token = SharedPre.instance.getString("token")
        if (TextUtils.isEmpty(token)) {
            callback?.onFailed("400", "The token is empty.")
            return
        }
        // Both request bodies are built on the calling thread before the coroutine starts; the
        // lambda below only captures them.
        val tokenBody = OkHttpUtil.createTextRequestBody(token)
        val fileBody = OkHttpUtil.createPartWithAllImageFormats("file", file)
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.appFileUpload(tokenBody, fileBody)
            },
            success = {
                LogUtil.i(TAG, "appFileUpload res: $it")
                SharedPre.instance.putString("USER_INFO_AVATAR", it.imgUrl)
                callback?.onSuccess("")
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Stores a config entry keyed by the given account and type. No token is read here, so it
     * works even when logged out, and success reports "".
     */
    @JvmStatic
    fun addConfig(account: String, data: String, type: String, callback: ICallback<String>?) {
        val map = hashMapOf<String, String>()
        map["account"] = account
        map["data"] = data
        map["type"] = type
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.addConfig(map)
            },
            success = {
                LogUtil.i(TAG, "addConfig res: $it")
                callback?.onSuccess("")
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Fetches the config entries for an account and type, with no token.
     */
    @JvmStatic
    fun queryConfig(account: String, type: String, callback: ICallback<List<ConfigData>>?) {
        val map = hashMapOf<String, String>()
        map["account"] = account
        map["type"] = type
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.queryConfig(map)
            },
            success = {
                LogUtil.i(TAG, "queryConfig res: ${it.configList}")
                val list = ArrayList<ConfigData>()
                if (it.configList != null && !it.configList!!.isEmpty()) {
                    // Copies into a new ArrayList, so a null or empty configList still gives
                    // onSuccess an empty, non-null list. For example, configList == null delivers
                    // [], and three entries deliver those three in order.
                    list.addAll(it.configList!!)
                }
                callback?.onSuccess(list)
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }

    /**
     * Same fields as addConfig plus "id", which tells the server which stored entry to change.
     * Success reports "".
     */
    @JvmStatic
    fun changeConfig(id: String, account: String, data: String, type: String, callback: ICallback<String>?) {
        val map = hashMapOf<String, String>()
        map["id"] = id
        map["account"] = account
        map["data"] = data
        map["type"] = type
        GlobalScope.loadHttp(
            api = {
                ApiClient.appApi.changeConfig(map)
            },
            success = {
                LogUtil.i(TAG, "changeConfig res: $it")
                callback?.onSuccess("")
            },
            failed = { code, msg ->
                callback?.onFailed(code, msg)
            }
        )
    }
}
