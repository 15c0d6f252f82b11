/*
 * Lets the user pick the dust-collection level and trigger a one-tap collection. Five rows map to
 * levels 0 to 4, and collectionNumMax decides how many rows are shown. A tap only sends
 * setDustCollectionNum. The check mark moves only when a "DUST_COLLECTION" event arrives, or from
 * the cached value at start.
 */
package com.lib.common.ui.activity.setting

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.command.CmdManager
import com.lib.common.product.device.DpCodeConstants
import com.lib.common.product.device.DpHelper
import com.lib.common.ui.base.CommonActivity

import androidx.lifecycle.Observer

class DustBoxActivity : CommonActivity(), View.OnClickListener {

    private var r1: RelativeLayout? = null
    private var r2: RelativeLayout? = null
    private var r3: RelativeLayout? = null
    private var r4: RelativeLayout? = null
    private var r5: RelativeLayout? = null

    private lateinit var iv1: ImageView
    private lateinit var iv2: ImageView
    private lateinit var iv3: ImageView
    private lateinit var iv4: ImageView
    private lateinit var iv5: ImageView
    private var btnCollect: Button? = null

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_dust_box
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.jichenbao))
        initViews()
        initData()
        initEvent()
    }

    private fun initViews() {
        btnCollect = findViewById(R.id.btn_collect)
        // The button may be absent from the layout, so the listener is attached only when it is
        // found.
        if (btnCollect != null) {
            btnCollect!!.setOnClickListener {
                //一键收集
                CmdManager.getInstance().startCollect(true)
            }
        }
        // The button is shown only when the DUST_COLLECTION_ARRAY data point maps to a non-empty
        // string.
        if (TextUtils.isEmpty(DpHelper.codeToDp(DpCodeConstants.DUST_COLLECTION_ARRAY))) {
            btnCollect?.visibility = View.GONE
        } else {
            btnCollect?.visibility = View.VISIBLE
        }
        r1 = findViewById(R.id.r_1)
        iv1 = findViewById(R.id.iv1)

        r2 = findViewById(R.id.r_2)
        iv2 = findViewById(R.id.iv2)

        r3 = findViewById(R.id.r_3)
        iv3 = findViewById(R.id.iv3)

        r4 = findViewById(R.id.r_4)
        iv4 = findViewById(R.id.iv4)

        r5 = findViewById(R.id.r_5)
        iv5 = findViewById(R.id.iv5)

        r1?.setOnClickListener(this)
        r2?.setOnClickListener(this)
        r3?.setOnClickListener(this)
        r4?.setOnClickListener(this)
        r5?.setOnClickListener(this)
    }

    private fun initData() {
        val dustCollectionNum: String = DpHelper.dpDustCollectionNum
        val collectionNumMax = DpHelper.collectionNumMax
        // 0 and 3 both leave four rows, 2 leaves three, and any other value keeps all five.
        if (collectionNumMax == 0) {
            r5!!.visibility = View.GONE
        } else if (collectionNumMax == 2) {
            //3档位
            r4!!.visibility = View.GONE
            r5!!.visibility = View.GONE
        } else if (collectionNumMax == 3) {
            //4档位
            r5!!.visibility = View.GONE
        }
        setDust(dustCollectionNum)
    }

    private fun initEvent() {
        // Not sticky, so only events posted after subscribing arrive; the initial state comes from
        // initData.
        LiveEventBus
            .get("DUST_COLLECTION", String::class.java)
            .observe(this@DustBoxActivity, Observer { result ->
                //内容变更监听
                setDust(result)
            })
    }

    /**
     * Clears every check mark, then shows the one for the level, so exactly one is visible for "0"
     * to "4" and none for any other string, e.g. "5" or "".
     */
    private fun setDust(str: String) {
        iv1.visibility = View.GONE
        iv2.visibility = View.GONE
        iv3.visibility = View.GONE
        iv4.visibility = View.GONE
        iv5.visibility = View.GONE
        if ("0" == str) {
            iv1.visibility = View.VISIBLE
        } else if ("1" == str) {
            iv2.visibility = View.VISIBLE
        } else if ("2" == str) {
            iv3.visibility = View.VISIBLE
        } else if ("3" == str) {
            iv4.visibility = View.VISIBLE
        } else if ("4" == str) {
            iv5.visibility = View.VISIBLE
        }
    }

    /**
     * Row r_n sends level n-1, e.g. r_3 sends 2; a null view or an unknown id sends nothing.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        val id = v?.id
        if (id != null) {
            if (id == R.id.r_1) {
                CmdManager.getInstance().setDustCollectionNum(0)
            } else if (id == R.id.r_2) {
                CmdManager.getInstance().setDustCollectionNum(1)
            } else if (id == R.id.r_3) {
                CmdManager.getInstance().setDustCollectionNum(2)

            } else if (id == R.id.r_4) {
                CmdManager.getInstance().setDustCollectionNum(3)
            } else if (id == R.id.r_5) {
                CmdManager.getInstance().setDustCollectionNum(4)
            }
        }
    }
}
