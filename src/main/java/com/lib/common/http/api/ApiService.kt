/*
 * Declares the backend endpoints as suspend functions, which Retrofit turns into HTTP POST calls.
 * Most take a HashMap<String, String> body, which the Gson converter sends as a flat JSON object.
 * Every call returns the ResultData envelope, whose result type depends on the endpoint. Account
 * and verification calls come first, then upload, then config storage.
 */
package com.lib.common.http.api

import com.lib.common.http.data.BaseData
import com.lib.common.http.data.LoginData
import com.lib.common.http.data.ResultData
import com.lib.common.http.data.UserData
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ApiService {
    /**
     * Sends a verification code by email. appSendPhoneCode below does the same by phone.
     */
    @POST("vendor/api/appSendEmailCode")
    suspend fun appSendEmailCode(@Body map: HashMap<String, String>): ResultData<String>

    @POST("vendor/api/appSendPhoneCode")
    suspend fun appSendPhoneCode(@Body map: HashMap<String, String>): ResultData<String>

    /**
     * Login and register both return LoginData, which carries the token.
     */
    @POST("vendor/api/appLogin")
    suspend fun appLogin(@Body map: HashMap<String, String>): ResultData<LoginData>

    @POST("vendor/api/appPreDeleteUser")
    suspend fun appPreDeleteUser(@Body map: HashMap<String, String>): ResultData<String>

    @POST("vendor/api/appLogout")
    suspend fun appLogout(@Body map: HashMap<String, String>): ResultData<String>

    @POST("vendor/api/appRegister")
    suspend fun appRegister(@Body map: HashMap<String, String>): ResultData<LoginData>

    @POST("vendor/api/appChangePassword")
    suspend fun appChangePassword(@Body map: HashMap<String, String>): ResultData<String>

    @POST("vendor/api/appChangeUserInfos")
    suspend fun appChangeUserInfos(@Body map: HashMap<String, String>): ResultData<String>

    @POST("vendor/api/appUserInfos")
    suspend fun appUserInfos(@Body map: HashMap<String, String>): ResultData<UserData>

    /**
     * The token goes as its own part named "token". The file part has no name here, so Retrofit
     * requires it to be a MultipartBody.Part that carries its own name.
     */
    @Multipart
    @POST("vendor/api/appFileUpload")
    suspend fun appFileUpload(
        @Part("token") token: RequestBody,
        @Part file: MultipartBody.Part
    ): ResultData<BaseData>

    @POST("vendor/api/addConfig")
    suspend fun addConfig(@Body map: HashMap<String, String>): ResultData<String>

    @POST("vendor/api/changeConfig")
    suspend fun changeConfig(@Body map: HashMap<String, String>): ResultData<String>

    /**
     * Returns BaseData, whose configList holds the matching ConfigData records.
     */
    @POST("vendor/api/queryConfig")
    suspend fun queryConfig(@Body map: HashMap<String, String>): ResultData<BaseData>
}
