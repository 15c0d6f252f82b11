/*
 * Shows the remaining life and use hours of one robot consumable and lets the user reset it. The
 * intent's "action" extra picks the consumable type. initData then observes the matching LiveData
 * in ConsumableViewModel and asks it to load, and updateConsumableUI draws each bean it delivers.
 * Tapping reset opens a ConfirmDialog whose OK sends a reset through CmdManager. Consumable events
 * on LiveEventBus then hide the loading indicator and call initData again, and separate success
 * and failure events only show a toast.
 */
package com.lib.common.ui.activity.setting

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.bean.ConsumableBean
import com.lib.common.product.command.CmdManager
import com.lib.common.product.device.DeviceManager
import com.lib.common.product.device.DpCodeConstants
import com.lib.common.product.device.DpHelper
import com.lib.common.ui.activity.web.WebsiteActivity
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ConfirmDialog
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.ui.mvvm.viewmodel.ConsumableViewModel
import com.lib.common.ui.view.ProgressBar
import com.lib.common.util.SharedPre
import com.lib.common.util.ToastUtil

/**
 * One screen instance serves a single consumable type, fixed for its lifetime by setType.
 */
class ConsumableResetActivity : CommonActivity() {
    private val TAG = "ConsumableResetActivity"
    private var ivIcon: ImageView? = null
    private var tvWorked: TextView? = null
    private var tvLeft: TextView? = null
    private var llFilterTip: LinearLayout? = null
    private var seekBar: ProgressBar? = null
    private var btnReSet: Button? = null
    private var tvResetTip: TextView? = null
    private var consumableViewModel: ConsumableViewModel? = null
    /**
     * Filled once in initView and read by initData and showResetDialog to pick the consumable, so
     * it must be set before either of them runs.
     */
    private var setType = ""
    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_consumable_reset
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is created before initView and initData because initData reaches it only
        // through safe calls. If it were still null there, nothing would load and no error would
        // show.
        consumableViewModel = ViewModelProvider(this)[ConsumableViewModel::class.java]
        // initView must come before initData since it is what fills setType from the intent.
        initView()
        initData()
        initEvent()
    }

    /**
     * Every consumable key below hides the loading indicator and reloads this screen, whichever
     * consumable is shown here, and the String payload is ignored.
     */
    fun initEvent() {
        LiveEventBus.get("filter", String::class.java).observe(this) { s: String? ->
            ProgressUtil.hideLoading()
            initData()
        }
        LiveEventBus.get("side_brush", String::class.java).observe(this) { s: String? ->
            ProgressUtil.hideLoading()
            initData()
        }
        LiveEventBus.get("roll_brush", String::class.java).observe(this) { s: String? ->
            ProgressUtil.hideLoading()
            initData()
        }
        LiveEventBus.get("mop_life", String::class.java).observe(this) { s: String? ->
            ProgressUtil.hideLoading()
            initData()
        }
        LiveEventBus.get("sensor_life", String::class.java).observe(this) { s: String? ->
            ProgressUtil.hideLoading()
            initData()
        }
        // Reset results only produce a toast. The shown values are refreshed by the per-consumable
        // events above, not here.
        LiveEventBus.get("reset_consumable_success", String::class.java)
            .observe(this) { s: String? ->
                ToastUtil.showToast(
                    context,
                    getString(R.string.set_success)
                )
            }
        LiveEventBus.get("reset_consumable_failed", String::class.java)
            .observe(this) { s: String? ->
                ToastUtil.showToast(
                    context,
                    getString(R.string.set_failed)
                )
            }
    }

    private fun initView() {
        // Concatenating with "" turns a missing extra into the text "null" instead of a null
        // value. A value that maps to no known type reaches the else branches in initData and
        // showResetDialog.
        setType = "" + intent.getStringExtra("action")
        llFilterTip = findViewById(R.id.ll_filter_tip)
        tvWorked = findViewById(R.id.tv_worked)
        tvLeft = findViewById(R.id.tv_left)
        seekBar = findViewById(R.id.seek_bar)
        ivIcon = findViewById(R.id.iv_icon)
        tvResetTip = findViewById(R.id.tv_reset_tip)
        btnReSet = findViewById(R.id.btn_reSet)
        btnReSet?.setOnClickListener(View.OnClickListener { view: View? ->
            showResetDialog()
        })
        val btnToShopping = findViewById<Button>(R.id.btn_to_shopping)
        btnToShopping.setOnClickListener(View.OnClickListener { v: View? -> toShopping() })
        // The shopping button appears only when the shared preference flag "to_shopping" is true.
        // Otherwise it is GONE and takes no space.
        btnToShopping.visibility =
            if (SharedPre.getInstance().getBoolean("to_shopping")) View.VISIBLE else View.GONE
    }

    /**
     * Each branch attaches an observer bound to this activity's lifecycle to the matching
     * LiveData, then asks the view model to fetch. The observer is attached first, so the fetched
     * bean reaches updateConsumableUI. This runs from onCreate and again on every consumable bus
     * event.
     */
    private fun initData() {
        when (ConsumableBean.stringToConsumableType(setType)) {
            ConsumableBean.ConsumableType.FILTER -> {
                consumableViewModel?.mldFilter?.observe(this) { consumableBean ->
                    updateConsumableUI(
                        consumableBean
                    )
                }
                consumableViewModel?.getFilter()
            }

            ConsumableBean.ConsumableType.EDGE_BRUSH -> {
                consumableViewModel?.mldEdgeBrush?.observe(this) { consumableBean ->
                    updateConsumableUI(
                        consumableBean
                    )
                }
                consumableViewModel?.getEdgeBrush()
            }

            ConsumableBean.ConsumableType.ROLL_BRUSH -> {
                consumableViewModel?.mldRollBrush?.observe(this) { consumableBean ->
                    updateConsumableUI(
                        consumableBean
                    )
                }
                consumableViewModel?.getRollBrush()
            }

            ConsumableBean.ConsumableType.SENSOR -> {
                consumableViewModel?.mldSensor?.observe(this) { consumableBean ->
                    updateConsumableUI(
                        consumableBean
                    )
                }
                consumableViewModel?.getSensor()
            }

            ConsumableBean.ConsumableType.MOP -> {
                consumableViewModel?.mldMop?.observe(this) { consumableBean ->
                    updateConsumableUI(
                        consumableBean
                    )
                }
                consumableViewModel?.getMop()
            }

            else -> {}
        }
    }

    private fun updateConsumableUI(consumableBean: ConsumableBean) {
        // -1 marks an unset integer, which switches to the Double field. For example,
        // surplusPercent -1 with surplusPercentDouble 42.5 gives " 42.5%" and progress 42.5f,
        // while surplusPercent 80 gives " 80%".
        val surplusPercent =
            if (consumableBean.surplusPercent != -1) consumableBean.surplusPercent else consumableBean.surplusPercentDouble
        val useHour = if (consumableBean.useHour != -1) consumableBean.useHour else consumableBean.useHourDouble
        // %% in the format prints a literal percent sign, and %s accepts either the Int or the
        // Double chosen above.
        tvLeft?.text = String.format(" %s%%", surplusPercent)
        tvWorked?.text = String.format(" %sh ", useHour)
        // The non-null assertion throws if the layout has no seek_bar view.
        seekBar!!.setProgress(surplusPercent.toFloat())
        // The filter tip is hidden on every update and shown again only in the FILTER branch, so a
        // reused view never keeps it for another type.
        llFilterTip?.visibility = View.GONE
        val deviceBean = DeviceManager.getInstance().deviceBean
        when (consumableBean.consumableType) {
            ConsumableBean.ConsumableType.FILTER -> {
                setActivityTitle(getString(R.string.filter))
                ivIcon?.setImageResource(R.mipmap.sdk_img_filter)
                // This product ID swaps in an alternate icon after the default one is set. The MOP
                // branch has no such swap.
                if ("xzjypvf0zyxe5pxi" == deviceBean.productId) {
                    ivIcon?.setImageResource(R.mipmap.sdk_img_filter_r5l)
                }
                tvResetTip?.text = getString(R.string.filter_tip)
                llFilterTip?.visibility = View.VISIBLE
            }

            ConsumableBean.ConsumableType.EDGE_BRUSH -> {
                setActivityTitle(getString(R.string.side_brush))
                ivIcon?.setImageResource(R.mipmap.sdk_img_side_brush)
                if ("xzjypvf0zyxe5pxi" == deviceBean.productId) {
                    ivIcon?.setImageResource(R.mipmap.sdk_img_side_brush_r5l)
                }
                // Edge brush, sensor and mop put the bean's lifeHour into their tip text, while
                // filter and roll brush use fixed strings.
                tvResetTip?.text = String.format(
                    getString(R.string.side_brush_tip),
                    consumableBean.lifeHour
                )
            }

            ConsumableBean.ConsumableType.ROLL_BRUSH -> {
                setActivityTitle(getString(R.string.roll_brush))
                ivIcon?.setImageResource(R.mipmap.sdk_img_roll_brush)
                if ("xzjypvf0zyxe5pxi" == deviceBean.productId) {
                    ivIcon?.setImageResource(R.mipmap.sdk_img_roll_brush_r5l)
                }
                tvResetTip?.text = getString(R.string.roll_brush_tip)
            }

            ConsumableBean.ConsumableType.SENSOR -> {
                setActivityTitle(getString(R.string.sensor))
                ivIcon?.setImageResource(R.mipmap.sdk_img_sensor)
                if ("xzjypvf0zyxe5pxi" == deviceBean.productId) {
                    ivIcon?.setImageResource(R.mipmap.sdk_img_sensor_r5l)
                }
                tvResetTip?.text = String.format(
                    getString(R.string.sensor_filter_tip),
                    consumableBean.lifeHour
                )
            }

            ConsumableBean.ConsumableType.MOP -> {
                setActivityTitle(getString(R.string.mop))
                ivIcon?.setImageResource(R.mipmap.sdk_img_mop)
                tvResetTip?.text = String.format(
                    getString(R.string.mop_tip),
                    consumableBean.lifeHour
                )
            }

            else -> {}
        }
    }

    /**
     * Chooses a title, a reset dp string and an action name from setType, then shows a confirm
     * dialog whose OK button sends the matching command.
     */
    private fun showResetDialog() {
        val context = context!!
        val dialog = ConfirmDialog(context)
        var showText = ""
        var dps = ""
        var action = ""
        when (ConsumableBean.stringToConsumableType(setType)) {
            ConsumableBean.ConsumableType.FILTER -> {
                showText = String.format(
                    getString(R.string.is_reset),
                    getString(R.string.filter)
                )
                // DpHelper.codeToDp turns the reset code array into the dp string sent to the
                // device.
                dps = DpHelper.codeToDp(DpCodeConstants.FILTER_RESET_ARRAY)
                action = "resetfilter"
            }

            ConsumableBean.ConsumableType.EDGE_BRUSH -> {
                showText = String.format(
                    getString(R.string.is_reset),
                    getString(R.string.side_brush)
                )
                dps = DpHelper.codeToDp(DpCodeConstants.EDGE_BRUSH_RESET_ARRAY)
                action = "resetsidebrush"
            }

            ConsumableBean.ConsumableType.ROLL_BRUSH -> {
                showText = String.format(
                    getString(R.string.is_reset),
                    getString(R.string.roll_brush)
                )
                dps = DpHelper.codeToDp(DpCodeConstants.ROLL_BRUSH_RESET_ARRAY)
                action = "resetmainbrush"
            }

            ConsumableBean.ConsumableType.SENSOR -> {
                // SENSOR sets no dps, so OK takes the material-reset path with the action
                // "resetsensors".
                showText = String.format(getString(R.string.is_reset), getString(R.string.sensor))
                action = "resetsensors"
            }

            ConsumableBean.ConsumableType.MOP -> {
                showText = String.format(getString(R.string.is_reset), getString(R.string.mop))
                // MOP sets dps but no action, so OK takes the resetConsumable path.
                dps = DpHelper.codeToDp(DpCodeConstants.MOP_RESET_ARRAY)
            }

            else -> {}
        }
        dialog.setTitle(showText)
        // The chosen values are fixed in vals here, so the listener sends exactly what was picked
        // when the dialog was built.
        val finalDps = dps
        val finalAction = action
        dialog.setOnDialogClickListener(object : ConfirmDialog.OnDialogClickListener {
            override fun onOKClick() {
                dialog.dismiss()
                // A non-empty dedicated dp goes through resetConsumable with true. Otherwise the
                // material reset dp is published along with the action name.
                if (!TextUtils.isEmpty(finalDps)) {
                    CmdManager.getInstance().resetConsumable(finalDps, true)
                } else {
                    // No dedicated reset dp: publish the material reset dp with the action
                    val materialDps =
                        DpHelper.codeToDp(DpCodeConstants.MATERIAL_RESET_ARRAY)
                    // If the material dp is empty too, no command is sent and the dialog simply
                    // closes.
                    if (!TextUtils.isEmpty(materialDps)) {
                        CmdManager.getInstance().publishDps(materialDps, finalAction)
                    }
                }
            }

            override fun onCancelClick() {
                dialog.dismiss()
            }
        })
        // Cancelable, so back or an outside tap closes the dialog without sending anything.
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Opens WebsiteActivity with a title and a fixed accessories page URL passed as extras.
     */
    private fun toShopping() {
        startActivity(
            Intent(context, WebsiteActivity::class.java)
                .putExtra("title", getString(R.string.official_accessories))
                .putExtra("url", "http://shop.example/collections/robot-vacuum-accessories")
        )
        // Called right after startActivity so the new screen slides in from the right and this one
        // slides out to the left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }
}
