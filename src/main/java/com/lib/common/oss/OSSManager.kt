/*
 * Wraps an Alibaba Cloud OSS client for asynchronous bucket creation and file upload, with one
 * shared instance returned by getInstance. init builds the OSSClient from an STS credential
 * provider and a ClientConfiguration and stores it in oss. Both request methods call through
 * oss?., so they do nothing until init has run. Results never return to callers: success and
 * failure arrive on SDK callbacks and are only logged or printed.
 */
package com.lib.common.oss

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.OSSLog
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider
import com.alibaba.sdk.android.oss.model.CannedAccessControlList
import com.alibaba.sdk.android.oss.model.CreateBucketRequest
import com.alibaba.sdk.android.oss.model.CreateBucketResult
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.lib.common.CommonApp
import com.lib.common.util.LogUtil

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient

class OSSManager {

    /**
     * Holds the single instance, which is created when OSSHelper is first accessed through
     * getInstance.
     */
    object OSSHelper {
        val ossManager = OSSManager()
    }

    companion object {
        @JvmStatic
        val TAG = "OSSManager"

        @JvmStatic
        fun getInstance() = OSSHelper.ossManager
    }

    /**
     * Stays null until init runs; while it is null the request methods silently skip their work.
     */
    private var oss: OSSClient? = null

    fun init() {
        val endpoint = "yourEndpoint"

        // 在移动端建议使用STS方式初始化OSSClient。
        /**
         * STS服务是阿里云为第三方应用或联邦用户（RAM用户）提供临时访问凭证的服务。
         * The temporary credentials come from the app's STS server and are fetched again when they
         * expire, so no key id, secret or token sits in the app.
         */
        val credentialProvider: OSSCredentialProvider = OSSAuthCredentialsProvider("yourStsServer")

        //该配置类如果不设置，会有默认配置。
        val conf = ClientConfiguration()
        // 50 * 1000 gives 50,000 milliseconds, or 50 seconds, for both the connection timeout and
        // the socket timeout.
        conf.connectionTimeout = 50 * 1000 // 连接超时。
        conf.socketTimeout = 50 * 1000 // Socket超时。
        conf.maxConcurrentRequest = 3 // 最大并发请求数。
        conf.maxErrorRetry = 3 // 失败后最大重试次数。
        // 1024 * 3 * 1024 gives 3,145,728 bytes, or 3 MiB.
        conf.maxLogSize = 1024 * 3 * 1024  //自定义日志大小
        conf.customCnameExcludeList = ArrayList<String>().apply {
            add("cname")
        }      //自定义域名排除列表

        conf.proxyHost = "yourProxyHost"  //http代理域名
        conf.proxyPort = 8080  //http代理端口号
        conf.setUserAgentMark("yourUserAgent") //客户端请求的用户信息描述

        conf.isHttpDnsEnable = true
        //开启crc64校验
        conf.setCheckCRC64(true)
        //支持http 307 重定向
        conf.isFollowRedirectsEnable = true

        // 自定义okHttpClient。
        val httpClient = OkHttpClient.Builder().build()

        // Every setting has to be on conf by this point, because the OSSClient below is
        // constructed from conf.
        conf.okHttpClient = httpClient
        oss = OSSClient(CommonApp.getAppContext(), endpoint, credentialProvider, conf)

        OSSLog.enableLog()
    }

    /**
     * 异步创建存储空间
     */
    fun createBucketRequest() {
        // The bucket name, the PublicRead ACL and the region are fixed, and the method takes no
        // arguments, so every call sends the same request.
        val createBucketRequest = CreateBucketRequest("bucketName")
        createBucketRequest.bucketACL = CannedAccessControlList.PublicRead
        createBucketRequest.locationConstraint = "oss-cn-hangzhou"

        oss?.asyncCreateBucket(createBucketRequest,
            object : OSSCompletedCallback<CreateBucketRequest, CreateBucketResult> {
                override fun onSuccess(request: CreateBucketRequest, result: CreateBucketResult?) {
                    // 存储空间地域
                    val locationConstraint: String = request.locationConstraint
                    LogUtil.i("locationConstraint", locationConstraint)
                }

                override fun onFailure(
                    request: CreateBucketRequest,
                    clientException: ClientException?,
                    serviceException: ServiceException?) {
                    // Either exception may be null. The log line uses safe calls, so if only a
                    // client exception occurs it reads "ErrorCode null,RequestId null,HostId
                    // null,RawMessage null".
                    clientException?.printStackTrace()
                    // 请求异常
                    // 服务异常
                    LogUtil.e(
                        TAG,
                        "createBucketRequest ErrorCode " + serviceException?.errorCode + ",RequestId " + serviceException?.requestId +
                                ",HostId " + serviceException?.hostId + ",RawMessage " + serviceException?.rawMessage
                    )
                }
            })
    }

    /**
     * 异步上传
     */
    fun putObjectRequest(bucketName: String, objectName: String, uploadFilePath: String) {
        // Uploads the local file at uploadFilePath to objectName inside bucketName.
        val putObjectRequest =
            PutObjectRequest(bucketName, objectName, uploadFilePath)
        // The SDK calls this as bytes are sent, but it only logs, so the caller never learns the
        // progress.
        putObjectRequest.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
            LogUtil.i(TAG, "putObjectRequest currentSize: $currentSize totalSize: $totalSize")
        }

        // Returns at once, and the outcome arrives later on one of the callbacks below; if init
        // has not run, nothing is sent.
        oss?.asyncPutObject(putObjectRequest, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult) {
                LogUtil.i(TAG, "putObjectRequest UploadSuccess ETag: ${result.eTag} RequestId: ${result.requestId}")
            }

            override fun onFailure(
                request: PutObjectRequest?,
                clientExcepion: ClientException?,
                serviceException: ServiceException?) {
                // 请求异常。
                clientExcepion?.printStackTrace()
                // Logs the same way as a failed bucket creation: any field of a missing service
                // exception shows as null in the message.
                LogUtil.e(
                    TAG,
                    "putObjectRequest ErrorCode " + serviceException?.errorCode + ",RequestId " + serviceException?.requestId +
                            ",HostId " + serviceException?.hostId + ",RawMessage " + serviceException?.rawMessage
                )
            }
        })
    }
}
