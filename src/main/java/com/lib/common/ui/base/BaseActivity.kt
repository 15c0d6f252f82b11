/*
 * Wraps each subclass layout in a shared frame with a header: a back button, a title, and a
 * right-hand icon and text that stay hidden until setRightTopMenuShow(true). onCreate sets the
 * frame, full-screen status bar mode and the status bar light flag, then binds the header views,
 * then inflates the subclass layout from setLayoutId into the content container. Header taps go
 * through onClick to onBackClick or onRightTopMenuClick, which subclasses may override. The header
 * views are lateinit, so the setters here must not be called before onCreate has run.
 */
package com.lib.common.ui.base

import android.app.UiModeManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.lib.common.R
import com.lib.common.util.DensityUtil
import com.lib.common.util.SharedPre
import com.lib.common.util.StatusBar
import com.lib.common.util.TintUtil

abstract class BaseActivity(): AppCompatActivity(), View.OnClickListener {
    private lateinit var rTop: RelativeLayout
    private lateinit var ivBaseBack: ImageView
    private lateinit var tvBaseTitle: TextView
    private lateinit var baseContent: FrameLayout
    private lateinit var ivRightIcon : ImageView
    private lateinit var tvRightTitle :  TextView

    /**
     * The JvmName renames the property getter so its JVM signature does not clash with the
     * getContext() function below. The value is this activity and is set in onCreate; reading it
     * earlier throws because it is lateinit.
     */
    @get:JvmName("contextOf") lateinit var context: Context
    /**
     * The return type is nullable, but this returns the same lateinit value and throws if called
     * before onCreate.
     */
    fun getContext(): Context? = context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sdk_base)
        context = this
        StatusBar.fullScreen(this, false)
        val theme = SharedPre.instance.getString("THAMTU_THEME")
        // A stored "dark" or "light" wins. Any other value, including a missing one, falls back to
        // the system: night mode YES gives false, and any other mode (NO, AUTO) gives true.
        val light = when (theme) {
            "dark" -> false
            "light" -> true
            else -> {
                val uiManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
                uiManager.nightMode != UiModeManager.MODE_NIGHT_YES
            }
        }
        StatusBar.setNativeLightStatusBar(this, light)
        // Must come before setBaseContentView, which adds to baseContent; an unbound lateinit
        // would throw there.
        initView()
        setBaseContentView(setLayoutId())
    }

    private fun initView() {
        rTop = findViewById(R.id.r_top)
        ivBaseBack = findViewById(R.id.iv_base_back)
        tvBaseTitle = findViewById(R.id.tv_base_title)
        baseContent = findViewById(R.id.base_content)
        ivBaseBack.setOnClickListener(this)

        ivRightIcon = findViewById(R.id.iv_right_icon)
        tvRightTitle = findViewById(R.id.tv_right_title)
        ivRightIcon.setOnClickListener(this)
        tvRightTitle.setOnClickListener(this)

        // The right-hand menu starts hidden whatever the layout XML says.
        ivRightIcon.visibility = View.GONE
        tvRightTitle.visibility = View.GONE
    }

    fun setRightTopMenuShow(isShow : Boolean){
        if (isShow){
            ivRightIcon.visibility = View.VISIBLE
            tvRightTitle.visibility = View.VISIBLE
        }else{
            ivRightIcon.visibility = View.GONE
            tvRightTitle.visibility = View.GONE
        }
    }

    fun setIvRightIcon(resId:Int){
        ivRightIcon.setImageResource(resId)
    }
    fun setIvRightIconTint(resId:Int){
        TintUtil.setImageResource(ivRightIcon, resId)
    }

    fun setRightTopTitle(title: String){
        tvRightTitle.text = title;
    }

    fun setRightTopTitleColor(color : String){
        tvRightTitle.setTextColor(Color.parseColor(color))
    }

    fun getRightTopTitle() : String {
        return tvRightTitle.text.toString()
    }

    /**
     * The layout is chosen by the length of the right-hand text, not the title. Example: with
     * isShow true, 16 characters of right text left-align the title at a 50dp start and 10dp top
     * margin; 15 characters centre it. The new LayoutParams replace any rules the title had from
     * XML. Under Russian only, the title is also set to 150dp with an end ellipsis, or to 200dp
     * with no ellipsis.
     */
    fun setTitleLeftOffset(isShow: Boolean) {
        val title = tvRightTitle.text.toString()
        val locale = resources.configuration.locale
        if (isShow && title.length > 15) {
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(DensityUtil.dp2px(context, 50f), DensityUtil.dp2px(context, 10f), 0, 0)
            tvBaseTitle.layoutParams = layoutParams
            if ("ru" == locale.language) {
                tvBaseTitle.ellipsize = TextUtils.TruncateAt.END
                tvBaseTitle.width = DensityUtil.dp2px(context, 150f)
            }
        } else {
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            tvBaseTitle.layoutParams = layoutParams

            if ("ru" == locale.language) {
                tvBaseTitle.ellipsize = null
                tvBaseTitle.width =  DensityUtil.dp2px(this, 200f)
            }
        }
    }

    abstract fun setLayoutId(): Int

    fun setActivityTitle(title: String) {
        tvBaseTitle.text = title
    }

    private fun setBaseContentView(layoutId: Int) {
        // -1 adds nothing to the container; it is CommonActivity's default.
        if (layoutId == -1) return
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null root the XML root's layout params are dropped, which is why match_parent is
        // set on the next line.
        val view = inflater.inflate(layoutId, null)
        view.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        baseContent.addView(view)

    }

    override fun onClick(v: View?) {
        // A null view matches neither branch and is ignored.
        if (v?.id == R.id.iv_base_back) {
            onBackClick()
        } else if (v?.id == R.id.iv_right_icon || v?.id == R.id.tv_right_title){
            onRightTopMenuClick()
        }
    }

    open fun onBackClick() {
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }

    /**
     * Empty by default, so taps on the right-hand menu do nothing unless a subclass overrides
     * this.
     */
    open fun onRightTopMenuClick() {

    }

    /**
     * System back does not call onBackClick, so subclass overrides of onBackClick do not apply
     * here; only the same slide transition is repeated.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
    }
}
