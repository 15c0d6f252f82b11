/*
 * Lists the users a device is shared with and lets the user remove a share by swiping a row or add
 * one through ShareToActivity. Loading runs one way: onResume and pull-to-refresh call
 * DeviceManager.getShareList(), and the reply comes back as a LiveEventBus event that feeds the
 * adapter and switches the empty-state views. Removal goes swipe menu, then confirm dialog, then
 * DeviceManager.removeShare(). The "remove_share_success" event then triggers autoRefresh(), so
 * the list is reloaded from the source rather than edited locally. All observers are tied to this
 * activity's lifecycle.
 */
package com.lib.common.ui.activity.setting

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.lib.common.R
import com.lib.common.bean.DeviceSharedList
import com.lib.common.product.device.DeviceManager
import com.lib.common.ui.adapter.ShareUserAdapter
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.dialog.ConfirmDialog
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.ui.view.SpaceItemDecoration
import com.lib.common.util.DensityUtil
import com.lib.common.util.ToastUtil
import com.scwang.smartrefresh.header.WaterDropHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration

import java.util.ArrayList

class ShareListActivity : CommonActivity() {
    private lateinit var btnAddShare: Button
    private lateinit var ivShareEmpty: ImageView
    private lateinit var tvShareEmpty: TextView
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var recyclerView: SwipeRecyclerView
     lateinit var adapter: ShareUserAdapter
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    private var mItemDecoration: RecyclerView.ItemDecoration? = null
    private var users: MutableList<SharedUserInfoBean?>? = ArrayList()
    private var water: WaterDropHeader? = null
    private var ShareNames = ""

    /**
     * initView() must run before initEvent(), because the observers use refreshLayout and adapter.
     * Those are lateinit, and touching them before initView() would throw
     * UninitializedPropertyAccessException.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle(getString(R.string.dev_share))
        initView()
        setIvRightIcon(R.mipmap.iv_add_main_sdk)
        setRightTopMenuShow(true)
        initEvent()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_share_list
    }

    override fun onRightTopMenuClick() {
        super.onRightTopMenuClick()
        startActivity(Intent(getContext(),ShareToActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the activity returns to the front, so the list reloads after
        // ShareToActivity finishes.
        DeviceManager.getInstance().getShareList()
    }

    private fun initView() {
        refreshLayout = findViewById(R.id.refreshLayout_share)
        refreshLayout.setEnableHeaderTranslationContent(true)
        // Pull-to-refresh sends the same request. The spinner is stopped only by finishRefresh()
        // in the success or failure observer.
        refreshLayout.setOnRefreshListener {
            DeviceManager.getInstance().getShareList()
        }
        adapter = ShareUserAdapter(this)
        mLayoutManager = LinearLayoutManager(this)
        mItemDecoration = DefaultItemDecoration(
            ContextCompat.getColor(
                this,
                R.color.blue
            )
        )
        water = findViewById(R.id.water)
        ivShareEmpty = findViewById(R.id.iv_share_empty)
        tvShareEmpty = findViewById(R.id.tv_share_empty)
        // Both empty-state views stay hidden until the first result arrives, so they do not show
        // before data is known.
        ivShareEmpty.visibility = View.GONE
        tvShareEmpty.visibility = View.GONE
        // The empty-state image is a shortcut to the same add-share screen as the top menu and
        // btnAddShare.
        ivShareEmpty.setOnClickListener {
            startActivity(Intent(getContext(),ShareToActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
        }
        recyclerView = findViewById(R.id.recyclerView)
        // Converts 20 dp to pixels for the space between rows.
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtil.dp2px(this, 20f)))
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.layoutManager = mLayoutManager
        recyclerView.setSwipeMenuCreator(swipeMenuCreator)
        recyclerView.setOnItemMenuClickListener(mItemMenuClickListener)
        recyclerView.adapter = adapter
        btnAddShare = findViewById(R.id.btn_add_share)
        btnAddShare.setOnClickListener {
            startActivity(Intent(getContext(),ShareToActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left)
        }
    }
    /**
     * This initializer runs when the object is constructed, so it is ready before onCreate calls
     * initView(), even though it is written below it. Each row gets one delete item in menu1, 300
     * px wide and as tall as the row.
     */
    private val swipeMenuCreator = SwipeMenuCreator { menu, menu1, i ->
        menu1.addMenuItem(
            SwipeMenuItem(getContext())
                .setBackground(R.drawable.sdk_menu_delete_bg)
                .setImage(R.mipmap.image_delete)
                .setTextColor(Color.WHITE)
                .setWidth(300)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    private var mItemMenuClickListener =
        OnItemMenuClickListener { menuBridge, adapterPosition ->
            menuBridge.closeMenu()
            // The menu is closed first so the row does not stay swiped open behind the dialog. The
            // adapter position is passed on and looked up only when the user confirms.
            showRemoveDeviceDialog(adapterPosition)
        }

    private fun initEvent() {
        LiveEventBus.get("get_share_list_success", DeviceSharedList::class.java)
            .observe(this) { shareList ->
                refreshLayout.finishRefresh()
                val mShareList = shareList!!.getmShareList()
                // reverse() flips mShareList in place before display, so a reply of [A, B, C]
                // shows as C, B, A.
                mShareList.reverse()
                if (mShareList.size>0){
                    ivShareEmpty.visibility= View.GONE
                    tvShareEmpty.visibility= View.GONE
                }else{
                    ivShareEmpty.visibility= View.VISIBLE
                    tvShareEmpty.visibility= View.VISIBLE
                }
                // Reset on each event so names from earlier refreshes do not pile up. The names
                // are joined with no separator.
                ShareNames = ""
                for (i in mShareList.indices) {
                    ShareNames += mShareList[i]!!.userName
                }
                // The adapter gets the whole list and is fully rebound. No per-item change notices
                // are sent.
                adapter.setData(mShareList)
                adapter.notifyDataSetChanged()
            }
        LiveEventBus.get("get_share_list_failed", String::class.java)
            .observe(this) { errorMsg ->
                refreshLayout.finishRefresh()
                // Stops the refresh spinner and shows the error text as a toast. The adapter keeps
                // its old data.
                ToastUtil.showToast(getContext(), errorMsg)
            }
        LiveEventBus.get("remove_share_success", String::class.java)
            .observe(this) { shareList ->
                ProgressUtil.hideLoading()
                // autoRefresh() fires the refresh listener, which calls getShareList() again, so
                // the removed user disappears once the new list arrives.
                refreshLayout.autoRefresh()
                }
        LiveEventBus.get("remove_share_failed", String::class.java)
            .observe(this) { shareList ->
                ProgressUtil.hideLoading()
                // The parameter named shareList here carries the error message string.
                ToastUtil.showToast(getContext(), shareList)
            }
    }

    private fun showRemoveDeviceDialog(position: Int) {
        val dialog = ConfirmDialog(getContext()!!)
        dialog.setTitle(getString(R.string.del_share));
        dialog.setOnDialogClickListener(object : ConfirmDialog.OnDialogClickListener {
            override fun onOKClick() {
                dialog.dismiss()
                ProgressUtil.showLoading(getContext())
                // The user is looked up by adapter position only at confirm time. memeberId is
                // passed to removeShare() as spelled.
                val shareUser = adapter.getShareUser(position)
                val memeberId = shareUser.memeberId
                DeviceManager.getInstance().removeShare(memeberId)
            }
            override fun onCancelClick() {
                dialog.dismiss()
            }
        })
        // Back or a touch outside dismisses the dialog with no request, the same as Cancel.
        dialog.setCancelable(true)
        dialog.show()
    }
}
