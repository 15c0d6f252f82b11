package com.lib.common.http

import com.lib.common.http.api.ApiService

/**
 * The vendor backend's Retrofit service.
 */
object ApiClient {
    val appApi: ApiService by lazy { RetrofitClient.retrofit.create(ApiService::class.java) }
}
