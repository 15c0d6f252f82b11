/*
 * Builds one OkHttp client and one Retrofit instance on top of it. Both are created once, when the
 * object is first used. Endpoint interfaces such as ApiService are then created from retrofit.
 */
package com.lib.common.http

import com.lib.common.http.interceptor.RequestInterceptor
import com.lib.common.http.interceptor.ResponseInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    //测试地址
    private const val BASE_URL = "https://test.backend.example"
    const val IMG_URL = "https://test.backend.example/image/"


    /**
     * Interceptors run in the order they are added, so the logger sees each request after
     * RequestInterceptor has run. With redirects off, 3xx responses reach the caller unchanged.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .callTimeout(10, TimeUnit.SECONDS)
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .followRedirects(false)
        .addInterceptor(RequestInterceptor())
        .addInterceptor(ResponseInterceptor())
        .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
        .build()

    /**
     * The Gson converter turns response JSON into the declared return types. Relative endpoint
     * paths resolve against BASE_URL.
     */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
}
