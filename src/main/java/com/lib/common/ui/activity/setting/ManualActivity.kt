/*
 * Shows a product manual PDF picked from the connected device's product id and the system
 * language. onCreate sets the title, binds the PDF view and then runs initData, which shows a
 * loading indicator and chooses the manual address. getPdfContent downloads on an IO coroutine and
 * passes the stream to the PDF view on the main thread. The loading indicator is hidden once the
 * document has loaded, or at once when no stream was obtained.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import com.github.barteksc.pdfviewer.PDFView
import com.lib.common.R
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.util.LanguageUtil
import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ManualActivity : CommonActivity() {

    /**
     * Null until initView runs; every later use goes through a safe call.
     */
    var pdfView: PDFView? = null
    private var pdfUrl: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.product_manual))
        initView()
        initData()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_manual
    }

    private fun initView() {
        pdfView = findViewById(R.id.pdfView)
    }

    private fun initData() {
        ProgressUtil.showLoading(this)
        pdfUrl =
            "https://static.manuals.example/appAssets/R10/Brand-All-in-One-Cleaning-Robot-R10-User-Manual-English.pdf"
        val deviceBean = DeviceManager.getInstance().deviceBean
        // The first product id gets a Chinese or English manual by system language, the second id
        // always gets the Korean one, and any other id falls back to a separate manual in Chinese
        // or English.
        if (deviceBean.productId == "djmprawazc46ef5i") {
            pdfUrl = if (LanguageUtil.isSystemLanguage("zh")) {
                "https://static.manuals.example/appAssets/R10/Brand-All-in-One-Cleaning-Robot-R10-User-Manual-Chinese.pdf"
            } else {
                "https://static.manuals.example/appAssets/R10/Brand-All-in-One-Cleaning-Robot-R10-User-Manual-English.pdf"
            }
        } else if (deviceBean.productId == "vp64smftczbsdfaq") {
            pdfUrl =
                "https://static.manuals.example/appAssets/R5/PDF/Brand-All-in-One-Cleaning-Robot-R5-User-Manual-Korean.pdf"
        } else {
            pdfUrl = if (LanguageUtil.isSystemLanguage("zh")) {
                "https://static.manuals.example/appAssets/R5/PDF/R5-user-manual-Chinese-light-mode.pdf"
            } else {
                "https://static.manuals.example/appAssets/R5/PDF/R5-user-manual-English-light-mode.pdf"
            }
        }
        // This call is the only path that hides the loading indicator shown at the start of
        // initData.
        getPdfContent(pdfUrl)
    }


    private fun getPdfContent(pdfUrl: String) {
        CoroutineScope(Dispatchers.IO).launch {
            var inputStream: InputStream? = null
            try {
                val url = URL(pdfUrl)
                val connection = url.openConnection() as HttpURLConnection
                // Reading responseCode sends the request; only HTTP 200 yields a stream, and any
                // other code disconnects and leaves inputStream null.
                val responseCode = connection.responseCode
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    inputStream = BufferedInputStream(connection.inputStream)
                } else {
                    connection.disconnect()
                }
            } catch (e: IOException) {
            }

            // The view has to be touched on the main thread, so the result is handed over here; on
            // an IOException inputStream is still null and only the indicator is hidden.
            withContext(Dispatchers.Main) {
                if (inputStream != null) {
                    // The indicator is hidden in onLoad, after the document has been parsed rather
                    // than when the download finishes.
                    pdfView?.fromStream(inputStream)?.onLoad {
                        ProgressUtil.hideLoading()
                    }?.load()
                } else {
                    ProgressUtil.hideLoading()
                }
            }
        }
    }


}
