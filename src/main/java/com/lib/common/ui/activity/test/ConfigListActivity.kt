/*
 * Lists the config and test entries for the signed-in account, fetched through ConfigViewModel,
 * and opens RobotConfigActivity for a tapped entry. Each onResume shows the loading dialog and
 * queries again, and pull-to-refresh queries too. The mldConfig observer hides the dialog, ends
 * the refresh, refills configDataList and notifies the adapter. The adapter is given
 * configDataList itself, so the list is cleared and refilled in place rather than swapped for a
 * new one.
 */
package com.lib.common.ui.activity.test

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lib.common.R
import com.lib.common.http.data.ConfigData
import com.lib.common.http.data.RobotConfigAuthData
import com.lib.common.http.data.RobotTestData
import com.lib.common.ui.adapter.ConfigListAdapter
import com.lib.common.ui.base.BaseActivity
import com.lib.common.ui.dialog.ProgressUtil
import com.lib.common.ui.mvvm.viewmodel.ConfigViewModel
import com.lib.common.ui.view.SpaceItemDecoration
import com.lib.common.util.DensityUtil
import com.lib.common.util.SharedPre
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class ConfigListActivity : BaseActivity() {
    private var recyclerView: SwipeRecyclerView? = null
    private var mLayoutManager: RecyclerView.LayoutManager? = null
    private var refreshLayout: SmartRefreshLayout? = null
    private var configListAdapter: ConfigListAdapter? = null

    /**
     * Shared with ConfigListAdapter, so it must stay this same instance; only its contents change.
     */
    private val configDataList: MutableList<ConfigData> = ArrayList()

    /**
     * Created on first access in initData, which runs after setup in onCreate.
     */
    private val configViewModel: ConfigViewModel by lazy {
        ViewModelProvider(this).get(ConfigViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityTitle("配置列表")
        setIvRightIcon(R.mipmap.iv_add_main_sdk)
        setRightTopMenuShow(false)
        initView()
        initData()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_config_list
    }

    private fun initView() {
        refreshLayout = findViewById(R.id.refreshLayout_share)
        refreshLayout?.setEnableHeaderTranslationContent(true)
        refreshLayout?.setOnRefreshListener {
            queryConfig()
        }
        mLayoutManager = LinearLayoutManager(this)
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView?.addItemDecoration(
            SpaceItemDecoration(
                DensityUtil.dp2px(this, 10f)
            )
        )
        recyclerView?.setItemAnimator(DefaultItemAnimator())
        recyclerView?.setLayoutManager(mLayoutManager)
        // Type 1 sends the entry as RobotConfigAuthData under "robotConfigAuthData" and type 2 as
        // RobotTestData under "robotTestData", each with its type. Any other type does nothing.
        // The cast fails if obj does not match the type.
        recyclerView?.setOnItemClickListener { itemView, position ->
            if (configDataList.get(position).type == 1) {
                val robotConfigAuthData =
                    configDataList.get(position).obj as RobotConfigAuthData
                val intent = Intent(context, RobotConfigActivity::class.java)
                intent.putExtra("robotConfigAuthData", robotConfigAuthData as Parcelable)
                intent.putExtra("type", configDataList.get(position).type)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            } else if (configDataList.get(position).type == 2) {
                val robotConfigAuthData =
                    configDataList.get(position).obj as RobotTestData
                val intent = Intent(context, RobotConfigActivity::class.java)
                intent.putExtra("robotTestData", robotConfigAuthData as Parcelable)
                intent.putExtra("type", configDataList.get(position).type)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }
        }
        configListAdapter = ConfigListAdapter(context, configDataList)
        recyclerView?.setAdapter(configListAdapter)
    }

    /**
     * Querying on every resume refreshes the list when the user comes back, for example from
     * RobotConfigActivity.
     */
    override fun onResume() {
        super.onResume()
        ProgressUtil.showLoading(context)
        queryConfig()
    }

    private fun initData() {
        configViewModel.mldConfig.observe(this) { configDataList ->
            ProgressUtil.hideLoading()
            refreshLayout?.finishRefresh()
            this.configDataList.clear()
            // A null result leaves the list empty, and the adapter is still notified.
            if (null != configDataList) {
                this.configDataList.addAll(configDataList)
            }
            configListAdapter?.notifyDataSetChanged()
        }
    }

    private fun queryConfig() {
        // The account is read from SharedPre; "0" is passed unchanged as the second argument.
        configViewModel.getConfigList(SharedPre.getInstance().getString("account"), "0")
    }


}
