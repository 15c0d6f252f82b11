/*
 * Shows the robot's voice volume and its voice-package list, and sends changes to the device. On
 * creation it fills the slider and icon from cached data-point values, subscribes to sticky bus
 * events for volume and voice-package reports, then asks the sweeper kit SDK for the package list.
 * Tapping a package builds a LanguageSetting command from that item's metadata and sends it. The
 * device's status reports, hex strings unpacked into LanguageSettingStatus, then drive the
 * progress bar, the busy flag and the marked row. currentCheckIndex and isLanguageDownloading are
 * shared between the tap handler and the report handler.
 */
package com.lib.common.ui.activity.setting

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.command.Commander
import com.lib.common.product.command.LanguageSetting
import com.lib.common.product.command.LanguageSettingStatus
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.DpHelper
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.adapter.LanguageListAdapter
import com.lib.common.ui.base.CommonActivity
import com.lib.common.util.BytesUtils
import com.lib.common.util.LanguageUtil
import com.lib.common.util.LogUtil
import com.lib.common.util.ToastUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.optimus.sdk.ThingOptimusSdk
import com.calverex.smart.optimus.sweeper.api.IThingSweeperKitSdk
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean

import java.nio.ByteOrder

import struct.StructException
import struct.StructUnpacker

class DeviceVolumeActivity : CommonActivity() {

    private val TAG = "DeviceVolumeActivity"
    private lateinit var languageListAdapter: LanguageListAdapter
    private lateinit var tvVolume: TextView
    private lateinit var ivVolumeLeft: ImageView
    private lateinit var seekbarVolume: SeekBar
    private lateinit var rvLanguage: RecyclerView
    /**
     * Row index in the adapter; -1 means no row, which is also what a report with an unknown
     * languageId yields.
     */
    private var currentCheckIndex = -1//当前正在选中下载
    /**
     * Blocks new taps while true; only status reports change it, so a tap alone never sets it.
     */
    private var isLanguageDownloading = false//当前是否正在下载语言包
    /**
     * Row i is matched against entry i by getCurrentCheckIndex; the same list is passed to
     * LanguageUtil.sort together with the fetched files.
     */
    private val languageIdList: ArrayList<Int> = ArrayList()//语言ID集合
    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_device_volume
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.speech_volume))
        // Views and the adapter must exist before initEvent, because the sticky observers may fire
        // at once and touch the lateinit fields.
        initView()
        initEvent()
        loadVolumeFileList(DeviceManager.getInstance().getDeviceId())
    }

    private fun initView() {
        languageListAdapter = LanguageListAdapter(this)
        tvVolume = findViewById(R.id.tv_volume)
        ivVolumeLeft = findViewById(R.id.iv_volume_left)
        seekbarVolume = findViewById(R.id.seekbar_volume)
        rvLanguage = findViewById(R.id.rv_language)
        rvLanguage?.run {
            layoutManager = LinearLayoutManager(this@DeviceVolumeActivity)
            itemAnimator = DefaultItemAnimator()
            adapter = languageListAdapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
        }

        seekbarVolume.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the label follows the drag; the device is told nothing until the finger
                // lifts.
                tvVolume.text = "$progress%"

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            // One setVolume command per drag, carrying the final position, rather than one per
            // progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                //滑动停止的时候更改音量图标

                val mipmap = if (seekBar.progress == 0) R.mipmap.volume0 else R.mipmap.volume1
                ivVolumeLeft.setImageResource(mipmap)
                //更换完图标发通知让设置audio volume
                LSweeper.getInstance().setVolume(seekBar.progress)

            }
        })
        // Start from the cached data-point values; later changes arrive through the
        // "device_volume" event.
        val volume: Int = DpHelper.dpVolume
        val valueOfDp = DpHelper.dpLanguage
        tvVolume.text = "$volume%"
        seekbarVolume.progress = volume
        val resId = if (volume == 0) R.mipmap.volume0 else R.mipmap.volume1
        ivVolumeLeft.setImageResource(resId)
        // Passes the cached language value so the adapter can mark the current package.
        languageListAdapter.setLanguage(valueOfDp)

    }

    fun initEvent() {
        // Sticky, so the last posted volume is delivered right after subscribing; the payload must
        // be a decimal integer string or parseInt throws NumberFormatException.
        LiveEventBus
            .get("device_volume", String::class.java)
            .observeSticky(this, Observer { t ->
                tvVolume.text = "$t%"
                val volumeValue = Integer.parseInt(t)
                // The animated setProgress overload exists only from API 24 (N).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    seekbarVolume.setProgress(volumeValue, true)
                } else {
                    seekbarVolume.progress = volumeValue
                }
                val Dawable = if (volumeValue == 0) {
                    R.mipmap.volume0
                } else {
                    R.mipmap.volume1
                }
                ivVolumeLeft.setImageResource(Dawable)
            })
        //语音变化的监听
        LiveEventBus.get("voiceData", String::class.java)
            .observeSticky(this, Observer { t: String -> languagePackDataHandle(t) })

        // A tap starts a download unless one is already reported as running.
        languageListAdapter.setOnItemClickListener(object :
            LanguageListAdapter.OnTimerItemClickListener {
            override fun OnToggleChanged(sweeper: SweeperFileListInfoBean, position: Int, isOn: Boolean
            ) {
                //处理语音包的下载
                //首先判断是否正在下载
                if (isLanguageDownloading) {
                    ToastUtil.showToast(
                        context,
                        getString(R.string.sweeper_downloading_voice)
                    )
                    return
                }
                //开始准备下载
                val value = JSONObject.parseObject(sweeper.extendData).get("extendId")
                val languageId = value as Int
                val md5:ByteArray = sweeper.desc.toByteArray()
                val md5Len = md5.size
                val downLoadUrl = sweeper.officialUrl
                val url: ByteArray = downLoadUrl.toByteArray()
                val urlLen = url.size
                // The command is sized by the byte lengths of the two fields, e.g. a 32-character
                // MD5 and a 60-byte URL give LanguageSetting(32, 60).
                val languageSetting = LanguageSetting(md5Len, urlLen)
                languageSetting.languageId = languageId
                languageSetting.md5.setBuffer(md5)
                languageSetting.url.setBuffer(url)
                Commander.getInstance().setLanguage(languageSetting)
//修改当前进行中的position
                currentCheckIndex = position
                languageListAdapter.showProgress(position)
                languageListAdapter.setProgress(currentCheckIndex, 0)
            }

            // Plain item clicks do nothing here.
            override fun onItemClick(sweeper: SweeperFileListInfoBean) {}
        })
    }
    //处理本地语音包
    private fun languagePackDataHandle(t: String) {
        // Skips an empty report and the literal text "null".
        if (TextUtils.isEmpty(t) || "null" == t) return
        //处理语音包的上报
        val packageData = BytesUtils.hexStrToByteArray(t)
        //解析语音包上报数据
        val languageSettingStatus = LanguageSettingStatus()
        // Drops the first 7 bytes and the last byte before unpacking, e.g. a 20-byte packet leaves
        // indices 7..18, 12 bytes; a packet shorter than 8 bytes makes copyOfRange throw
        // IllegalArgumentException, which is not caught here.
        val bytes = packageData.copyOfRange(7, packageData.size - 1)
        // Fields are read in big-endian order.
        val unpacker = StructUnpacker(bytes, ByteOrder.BIG_ENDIAN)
        try {
            unpacker.readObject(languageSettingStatus)
            LogUtil.i(TAG, "initEvent: $languageSettingStatus")
        } catch (e: StructException) {
            LogUtil.e(TAG, "initEvent:err " + e.message)
            // A malformed body leaves the index, the flag and the list unchanged.
            return
        }
        //更新当前选中和正在下载的位置
        currentCheckIndex = getCurrentCheckIndex(languageSettingStatus.languageId)

        // Status 1 shows progress from schedu, 2 and 3 hide the progress, 0 calls hideFailed, and
        // any other value changes nothing but the index, which may be -1.
        if (languageSettingStatus.status.toInt() == 1) {
            //正在下载
            isLanguageDownloading = true
            languageListAdapter.showProgress(currentCheckIndex)
            languageListAdapter.setProgress(currentCheckIndex, languageSettingStatus.schedu.toInt())
        } else if (languageSettingStatus.status.toInt() == 2 || languageSettingStatus.status.toInt() == 3) {
            isLanguageDownloading = false
            languageListAdapter.hideProgress(currentCheckIndex)
        } else if (languageSettingStatus.status.toInt() == 0) {
            isLanguageDownloading = false

            languageListAdapter.hideFailed(currentCheckIndex)
        }
    }
    //根据langageId获取currentCheckIndex
    private fun getCurrentCheckIndex(languageId :Int):Int{
        // Linear scan that returns the first matching position.
        for (i in 0 until languageIdList.size) {
            if ( languageId== languageIdList[i]) {
                return i
            }
        }
        return -1
    }
    private fun loadVolumeFileList(devId: String?) {
        // Download manager for this device's files; the id comes straight from DeviceManager and
        // may be null.
        val sweeperFileDownloadManager = ThingOptimusSdk.getManager(
            IThingSweeperKitSdk::class.java
        )
            .newFileDownloadInstance(
                devId
            )
        sweeperFileDownloadManager.getFileList(object :
            IThingResultCallback<ArrayList<SweeperFileListInfoBean>> {
            // Replaces the adapter data with the sorted list, then replays the last cached
            // voice-package report so a download already running shows up on entry.
            override fun onSuccess(result: ArrayList<SweeperFileListInfoBean>) {
                //变更对应的数据
                languageListAdapter.setData(LanguageUtil.sort(languageIdList, result))
                //首次进页面获取正在下载的语言包
                val handler = Handler()
                // The Handler is bound to the looper of the thread running onSuccess; the cached
                // report is read only when the 100 ms delay ends.
                handler.postDelayed({
                    val languagePackData=LSweeper.getInstance().languagePackData
                    languagePackDataHandle(languagePackData)
                }, 100)
            }

            override fun onError(errorCode: String, errorMessage: String) {
                // The SDK message is turned into user-facing text by LanguageUtil.getErrorTip.
                ToastUtil.showToast(context, LanguageUtil.getErrorTip(errorMessage))
            }
        })
    }
}
