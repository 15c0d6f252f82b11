/*
 * Shows the sweeper's scheduled cleans in a swipeable list and lets the user open a timer for
 * editing, switch it on or off, or delete it. The list is loaded from the shared LSweeper
 * singleton at creation and again each time a "deviceTimer" event arrives on LiveEventBus.
 * Toggling and deleting both re-read the timer list, take LSweeper's current TimerSetting, change
 * it and send the whole setting through Commander.setTimer. Neither handler updates the adapter
 * itself, so the list only changes when the event observer reloads it. The empty-state image and
 * text are swapped with the order tip depending on whether the list is empty.
 */
package com.lib.common.ui.activity.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.product.bean.TimerBean
import com.lib.common.product.bean.TimerSetting
import com.lib.common.product.command.Commander
import com.lib.common.product.sweeper.LSweeper
import com.lib.common.ui.adapter.TimerListAdapter
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.view.SpaceItemDecoration
import com.lib.common.util.DensityUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import java.util.HashMap

class TimersActivity : CommonActivity() {

    private var rOrderTip: RelativeLayout? = null
    private var tvOrderTip: TextView? = null
    private var tvNoSchedule: TextView? = null
    private var ivNoTimer: ImageView? = null
    private var recyclerView: SwipeRecyclerView? = null
    private var adapter: TimerListAdapter? = null
    private var refreshLayout: SmartRefreshLayout? = null
    /**
     * Holds the setting most recently fetched by a toggle or delete; each of those actions
     * overwrites it before using it.
     */
    private var timerSetting: TimerSetting? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.order_clean))
        setRightTopMenuShow(true)
        setIvRightIcon(R.mipmap.iv_add_main_sdk)
        initView()
        initEvent()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_timers
    }

    /**
     * The plus icon opens AddOrderActivity to create a new timer, using the same slide transition
     * as editing.
     */
    override fun onRightTopMenuClick() {
        super.onRightTopMenuClick()
        val intent1 = Intent(context, AddOrderActivity::class.java)
        intent1.putExtra("position", -1)
        startActivity(Intent(this, AddOrderActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun initView() {
        rOrderTip = findViewById(R.id.r_order_tip)
        rOrderTip!!.visibility = View.VISIBLE
        tvOrderTip = findViewById(R.id.tv_order_tip)
        ivNoTimer = findViewById(R.id.iv_no_timer)
        tvNoSchedule = findViewById(R.id.tv_no_schedule)
        ivNoTimer!!.visibility = View.GONE
        tvNoSchedule!!.visibility = View.GONE
        // An empty list shows the no-timer image and text and hides the order tip; any entry
        // reverses all three.
        val data: List<TimerBean?> = LSweeper.getInstance().timerList
        if (data.size == 0) {
            ivNoTimer!!.visibility = View.VISIBLE
            tvNoSchedule!!.visibility = View.VISIBLE
            tvOrderTip!!.visibility = View.GONE
        } else {
            ivNoTimer!!.visibility = View.GONE
            tvNoSchedule!!.visibility = View.GONE
            tvOrderTip!!.visibility = View.VISIBLE
        }

        adapter = TimerListAdapter(this)
        adapter!!.setOnItemClickListener(object : TimerListAdapter.OnTimerItemClickListener {
            override fun onItemClick(timer: TimerBean, position: Int) {
                val intent = Intent(context, AddOrderActivity::class.java)
                // The adapter position goes to the edit screen as the "position" extra.
                intent.putExtra("position", position)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            override fun OnToggleChanged(position: Int, status: Boolean, timerStr: TimerBean) {
                // Read again from the robot's dp 32: an edit left unsaved changed the held beans.
                LSweeper.getInstance().getTimerList()
                timerSetting = LSweeper.getInstance().timerSetting
                // The flag is stored as a byte, 1 for on and 0 for off. The adapter position
                // indexes timerBeans directly, so both lists must hold their entries in the same
                // order.
                timerSetting!!.timerBeans[position].effectivenss = (if (status) 1 else 0).toByte()
                Commander.getInstance().setTimer(timerSetting)
            }
        })
        refreshLayout = findViewById(R.id.refreshLayout)
        refreshLayout!!.setEnableHeaderTranslationContent(true)
        // Pulling down only ends the refresh animation; the list reloads only through the
        // "deviceTimer" event.
        refreshLayout!!.setOnRefreshListener { refreshLayout: RefreshLayout ->
            refreshLayout.finishRefresh()
        }
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView!!.setLayoutManager(LinearLayoutManager(this))
        recyclerView!!.setItemViewSwipeEnabled(false)
        // The decoration adds 0 dp, so rows sit with no gap between them.
        recyclerView!!.addItemDecoration(
            SpaceItemDecoration(
                DensityUtil.dp2px(
                    this, 0f
                )
            )
        )
        recyclerView!!.setItemAnimator(DefaultItemAnimator())
        recyclerView!!.setSwipeMenuCreator(swipeMenuCreator)
        recyclerView!!.setOnItemMenuClickListener(mItemMenuClickListener)
        recyclerView!!.setAdapter(adapter)
        // The adapter is filled after it is attached, using the same list that decided the empty
        // state above.
        adapter!!.setData(data)
    }

    private fun initEvent() {
        // The observer is bound to this activity's lifecycle and ignores the string payload. It
        // re-reads LSweeper's list, so any timer change that sends this event refreshes the
        // screen.
        LiveEventBus.get<String>("deviceTimer", String::class.java)
            .observe(this) {
                val data: List<TimerBean?> = LSweeper.getInstance().timerList

                adapter!!.setData(data)

                if (data.size == 0) {
                    ivNoTimer!!.visibility = View.VISIBLE
                    tvNoSchedule!!.visibility = View.VISIBLE
                    tvOrderTip!!.visibility = View.GONE
                } else {
                    ivNoTimer!!.visibility = View.GONE
                    tvNoSchedule!!.visibility = View.GONE
                    tvOrderTip!!.visibility = View.VISIBLE
                }

            }
    }

    /**
     * Each row gets a single right-side delete item, 300 px wide and as tall as the row; it has an
     * image and no text.
     */
    private val swipeMenuCreator = SwipeMenuCreator { _, swipeRightMenu, _ ->
        // 添加右侧的，如果不添加，则右侧不会出现菜单。
        val deleteItem = SwipeMenuItem(this)
            .setBackground(R.drawable.sdk_menu_delete_bg)
            .setImage(R.mipmap.image_delete)
            .setTextColor(Color.WHITE)
            .setWidth(300)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        swipeRightMenu.addMenuItem(deleteItem) // 添加菜单到右侧。
    }


    private var mItemMenuClickListener =
        OnItemMenuClickListener { menuBridge, position -> // 任意操作Item都会关闭菜单。
            menuBridge.closeMenu()
            // The setting is read fresh from the robot's dp 32 at click time rather than taken from
            // the adapter's copy.
            LSweeper.getInstance().getTimerList()
            timerSetting = LSweeper.getInstance().timerSetting

            // Rebuild the timer list without the deleted entry.
            val timerBeanMap: MutableMap<Int, TimerBean> = HashMap()
            // The beans are copied into a map keyed by their old index, so the swiped position can
            // be dropped by key.
            for (i in 0 until timerSetting!!.timerBeans.size) {
                timerBeanMap[i] = timerSetting!!.timerBeans[i]
            }
            timerBeanMap.remove(position)
            // The new setting keeps the old time zone and holds one timer fewer. For example, with
            // three timers and position 1, keys 0 and 2 remain and are copied into slots 0 and 1
            // of a setting sized 2.
            val setting = TimerSetting(timerSetting!!.timerZone.toInt(), timerSetting!!.number - 1)

            var index = 0
            for (key in timerBeanMap.keys) {
                setting.timerBeans[index] = timerBeanMap[key]
                index++
            }
            // The full, shortened list is sent in one command; the screen changes once the device
            // reports back through "deviceTimer".
            Commander.getInstance().setTimer(setting)
        }


}
