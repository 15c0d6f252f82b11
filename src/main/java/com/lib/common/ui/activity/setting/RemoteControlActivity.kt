/*
 * Turns press-and-hold on four arrow images into direction commands for the robot, and a press on
 * a fifth image into a clean call. One shared touch listener sends the chosen direction on
 * ACTION_DOWN and a STOP direction on ACTION_UP or ACTION_CANCEL. The isStartBtn field lets it
 * skip that stop after the start image was pressed. The start icon follows the work status, read
 * once from DpHelper and then from "work_sta" events. Destroying the activity sends an EXIT
 * direction.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.command.CmdManager
import com.lib.common.product.device.DpHelper
import com.lib.common.product.device.Remote
import com.lib.common.product.device.WorkStatusManager
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.base.CommonActivity
import com.lib.common.util.LogUtil

class RemoteControlActivity : CommonActivity() {
    private var ivRemoteUp: ImageView? = null
    private var ivRemoteDown: ImageView? = null
    private var ivRemoteLeft: ImageView? = null
    private var ivRemoteRight: ImageView? = null
    private var ivRemoteStart: ImageView? = null
    /**
     * Set on every ACTION_DOWN and read on release, so it describes only the most recent press.
     */
    private var isStartBtn: Boolean = false

    private val TAG = "RemoteControlActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.remote_control))
        initView()
        initEvent()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_remote_control
    }

    private fun initView() {
        ivRemoteUp = findViewById(R.id.iv_remote_up)
        ivRemoteDown = findViewById(R.id.iv_remote_down)
        ivRemoteLeft = findViewById(R.id.iv_remote_left)
        ivRemoteRight = findViewById(R.id.iv_remote_right)
        ivRemoteStart = findViewById(R.id.iv_remote_start)

        ivRemoteUp!!.setOnTouchListener(mTouchListener)
        ivRemoteDown!!.setOnTouchListener(mTouchListener)
        ivRemoteLeft!!.setOnTouchListener(mTouchListener)
        ivRemoteRight!!.setOnTouchListener(mTouchListener)
        ivRemoteStart!!.setOnTouchListener(mTouchListener)
    }

    private fun initEvent() {
        // Shows the stored status first, so the icon is right before any "work_sta" event arrives.
        setStatus(DpHelper.getDpWorkStatus())

        LiveEventBus.get("work_sta", String::class.java)
            .observe(this, { workStatus ->
                setStatus(workStatus)
            })
    }

    /**
     * Shows the stop icon while cleaning and the start icon otherwise. The press still calls
     * Clean() either way, because only the image changes.
     */
    private fun setStatus(workStatus: String) {
        val cleaning = WorkStatusManager.isCleaning(workStatus)
        ivRemoteStart?.setImageResource(if (cleaning) R.mipmap.sdk_icon_remote_stop else R.mipmap.sdk_icon_remote_start)
    }

    /**
     * A property initializer, so it already exists when initView attaches it during onCreate.
     */
    private val mTouchListener = View.OnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Resetting here stops an earlier start press from suppressing the STOP that
                // follows a later arrow press.
                isStartBtn = false
                when (v.id) {
                    R.id.iv_remote_up -> {
                        val directionControl = DpHelper.getDirectionControl(Remote.UP)
                        // A null control means no command is sent, and the press is only logged.
                        if (directionControl != null) {
                            CmdManager.getInstance().setDirection(directionControl)
                        }
                        LogUtil.i(TAG, ": iv_remote_up")
                    }
                    R.id.iv_remote_down -> {
                        val directionControl = DpHelper.getDirectionControl(Remote.DOWN)
                        if (directionControl != null) {
                            CmdManager.getInstance().setDirection(directionControl)
                        }
                        LogUtil.i(TAG, ": iv_remote_down")
                    }
                    R.id.iv_remote_left -> {
                        val directionControl = DpHelper.getDirectionControl(Remote.LEFT)
                        if (directionControl != null) {
                            CmdManager.getInstance().setDirection(directionControl)
                        }
                        LogUtil.i(TAG, ": iv_remote_left")
                    }
                    R.id.iv_remote_right -> {
                        val directionControl = DpHelper.getDirectionControl(Remote.RIGHT)
                        if (directionControl != null) {
                            CmdManager.getInstance().setDirection(directionControl)
                        }
                        LogUtil.i(TAG, ": iv_remote_right")
                    }
                    R.id.iv_remote_start -> {
                        // Clean is called on press rather than release. Setting isStartBtn makes
                        // the release send no STOP.
                        LSweeper.getInstance().Clean()
                        isStartBtn = true
                        LogUtil.i(TAG, ": iv_remote_start")
                    }
                }
                // Returning true on ACTION_DOWN claims the gesture, which is what lets the
                // matching ACTION_UP or ACTION_CANCEL reach this listener.
                return@OnTouchListener true
            }
            MotionEvent.ACTION_UP -> {
                if (!isStartBtn) {
                    val directionControl = DpHelper.getDirectionControl(Remote.STOP)
                    if (directionControl != null) {
                        CmdManager.getInstance().setDirection(directionControl)
                    }
                }
                LogUtil.i(TAG, ": ACTION_UP")
                return@OnTouchListener true
            }
            // A cancelled gesture is handled like a release, so an arrow press still ends with
            // STOP.
            MotionEvent.ACTION_CANCEL -> {
                if (!isStartBtn) {
                    val directionControl = DpHelper.getDirectionControl(Remote.STOP)
                    if (directionControl != null) {
                        CmdManager.getInstance().setDirection(directionControl)
                    }
                }
                LogUtil.i(TAG, ": ACTION_CANCEL")
                return@OnTouchListener true
            }
            else -> return@OnTouchListener false
        }
    }

    /**
     * Sends EXIT after the base teardown. A null control skips it.
     */
    override fun onDestroy() {
        super.onDestroy()
        val directionControl = DpHelper.getDirectionControl(Remote.EXIT)
        if (directionControl != null) {
            CmdManager.getInstance().setDirection(directionControl)
        }
    }
}
