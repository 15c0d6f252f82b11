/*
 * Shows a searchable list of countries and returns the chosen country's phone code and name to the
 * caller. The full list is loaded once into contactList. Each edit of the search box filters that
 * list off the main thread, and the result is copied into filterList, which backs the adapter and
 * also resolves clicks by position. makeCountryData sets inSearchMode and updateAdapter then reads
 * it, so those two calls must run in that order.
 */
package com.lib.common.ui.activity

import android.app.Activity
import android.app.UiModeManager
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.lib.common.R
import com.lib.common.ui.base.CommonActivity
import com.lib.common.ui.view.countrycode.ContactItemInterface
import com.lib.common.ui.view.countrycode.CountryAdpater
import com.lib.common.ui.view.countrycode.CountryListView
import com.lib.common.ui.view.countrycode.CountryUtils
import com.lib.common.ui.view.countrycode.CountryViewBean
import com.lib.common.util.LogUtil
import com.lib.common.util.SharedPre
import com.lib.common.util.StatusBar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CountryListActivity : CommonActivity(), TextWatcher {
    /**
     * The full list, filled once in initView and not changed afterwards; every search filters from
     * it.
     */
    private val contactList = ArrayList<ContactItemInterface>()
    /**
     * The rows currently on screen; click positions index into this list, so it must hold the same
     * items in the same order as the adapter.
     */
    private val filterList = ArrayList<ContactItemInterface>()

    private var listView: CountryListView? = null
    private var searchBox: EditText? = null
    private var ivBack: ImageView? = null

    /**
     * The pending filter coroutine, cancelled before each new search and in onDestroy so that an
     * older search result is dropped.
     */
    private var job: Job? = null
    private var inSearchMode = false
    var searchString: String? = null

    companion object {
        const val COUNTRY_NAME = "COUNTRY_NAME"
        const val PHONE_CODE = "PHONE_CODE"
        private const val TAG = "ContactListActivity"
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_sdk_country_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setActivityTitle("")
        StatusBar.fullScreen(this, false)

        // The stored theme choice picks the flag passed to setNativeLightStatusBar: "light" gives
        // true and "dark" gives false; any other value gives true unless the system is in night
        // mode.
        val isDark = when (SharedPre.getInstance().getString("THAMTU_THEME")) {
            "light" -> true
            "dark" -> false
            else -> {
                val uiMode = getSystemService(UI_MODE_SERVICE) as UiModeManager
                uiMode.nightMode != UiModeManager.MODE_NIGHT_YES
            }
        }
        StatusBar.setNativeLightStatusBar(this, isDark)

        initView()
    }

    private fun initView() {
        contactList.addAll(CountryUtils.getSampleContactList())
        filterList.addAll(contactList)

        val adapter = CountryAdpater(this, R.layout.adapter_sdk_country_list, filterList)
        listView = findViewById(R.id.listview)
        listView!!.isFastScrollEnabled = true
        listView!!.adapter = adapter

        // Returns the tapped row's code and name with RESULT_OK; position i is read from
        // filterList, so it points at the row of the search result now shown.
        listView!!.setOnItemClickListener { _, _, i, _ ->
            val countryViewBean = filterList[i] as CountryViewBean
            val intent = Intent()
            intent.putExtra(PHONE_CODE, countryViewBean.number)
            intent.putExtra(COUNTRY_NAME, countryViewBean.getCountryName())
            LogUtil.i(TAG, "ForIndex: " + countryViewBean.itemForIndex + "    getPinyin: " + countryViewBean.pinyin)
            setResult(Activity.RESULT_OK, intent)
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }

        searchBox = findViewById<View>(R.id.input_search_query) as EditText
        searchBox!!.addTextChangedListener(this)

        ivBack = findViewById(R.id.iv_country_code_back)
        ivBack!!.setOnClickListener {
            finish()
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {

    }

    override fun afterTextChanged(editable: Editable?) {
        // Trimming drops spaces and control characters at both ends, and uppercasing matches the
        // uppercased names, so " chi " becomes "CHI" and matches "China".
        val finalSearchString = searchBox!!.text.toString().trim { it <= ' ' }.uppercase(Locale.getDefault())
        searchString = finalSearchString
        job?.cancel()
        val mainScope = MainScope()
        job = mainScope.launch {
            try {
                // Filtering runs on the IO dispatcher, and updateAdapter then runs back on the
                // main scope because the list view must be touched on the main thread.
                val filterList = withContext(Dispatchers.IO) {
                    makeCountryData(searchString!!)
                }
                updateAdapter(filterList)
            } catch (e: Exception) {
                LogUtil.e(TAG, "mainScope err " + e.message)
            }
        }
        job?.start()
    }

    /**
     * An empty keyword returns the full list. Otherwise it returns each item whose uppercased
     * country name contains the keyword or, for items flagged isChinese, whose uppercased pinyin
     * contains it. It also sets inSearchMode as a side effect.
     */
    fun makeCountryData(keyword: String): ArrayList<ContactItemInterface> {
        val filterList = ArrayList<ContactItemInterface>()
        inSearchMode = keyword.isNotEmpty()
        if (inSearchMode) {
            for (contactItemInterface in contactList) {
                val countryViewBean = contactItemInterface as CountryViewBean

                if (countryViewBean.getCountryName().uppercase(Locale.getDefault()).indexOf(keyword) > -1) {
                    filterList.add(contactItemInterface)
                    // continue keeps an item that matches both by name and by pinyin from being
                    // added twice.
                    continue
                }
                if (countryViewBean.isChinese) {
                    if (countryViewBean.pinyin.uppercase(Locale.getDefault()).indexOf(keyword) > -1) {
                        filterList.add(contactItemInterface)
                    }
                }
            }
        } else {
            filterList.addAll(contactList)
        }
        return filterList
    }

    /**
     * Copies the result into the field list so that click lookups and the new adapter share one
     * list; the adapter and the list view both get the search flag before the adapter is attached.
     */
    private fun updateAdapter(filterList: ArrayList<ContactItemInterface>?) {
        if (filterList == null) return
        this.filterList.clear()
        this.filterList.addAll(filterList)
        val adapter = CountryAdpater(context, R.layout.adapter_sdk_country_list, this.filterList)
        adapter.setInSearchMode(inSearchMode)
        listView!!.setInSearchMode(inSearchMode)
        listView!!.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
    }
}
