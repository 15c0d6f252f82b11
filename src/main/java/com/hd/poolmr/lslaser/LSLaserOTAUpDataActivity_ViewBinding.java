/*
 * Binds the OTA update activity's layout views into that activity's fields with ButterKnife. It
 * also routes clicks on the update button to the activity's onClick, and unbind undoes both. The
 * constructor must run first, and unbind may run only once: the target field is cleared on the
 * first call and checked on the next. The mBtnUpdateView field keeps its own reference to the
 * button so its listener can still be detached after the activity's field is nulled.
 */
package com.hd.poolmr.lslaser;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class LSLaserOTAUpDataActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until unbind, and null afterwards
     * marks the bindings as cleared.
     */
    private LSLaserOTAUpDataActivity target;

    /**
     * Held apart from the activity's mBtnUpdate so unbind can remove the click listener even
     * though it nulls that field first.
     */
    private View mBtnUpdateView;

    /**
     * Searches the whole window's decor view, so the activity's layout must already be set;
     * otherwise the first required lookup throws.
     */
    public LSLaserOTAUpDataActivity_ViewBinding(LSLaserOTAUpDataActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LSLaserOTAUpDataActivity_ViewBinding(final LSLaserOTAUpDataActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing or the view is not of the named class,
        // so a layout change that drops or retypes one of these views fails here at bind time.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mTvCurrentVersionOfWifi = Utils.findRequiredViewAsType(source, R.id.tv_current_version_of_wifi, "field 'mTvCurrentVersionOfWifi'", TextView.class);
        target.mTvCurrentVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_current_version_of_firmware, "field 'mTvCurrentVersionOfFirmware'", TextView.class);
        target.mTvNewVersionOfWifi = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_wifi, "field 'mTvNewVersionOfWifi'", TextView.class);
        target.mTvNewVersionOfFirmware = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_firmware, "field 'mTvNewVersionOfFirmware'", TextView.class);
        target.mLayProgress = Utils.findRequiredViewAsType(source, R.id.lay_progress, "field 'mLayProgress'", RelativeLayout.class);
        View view;
        // The button is looked up once as a plain View and then cast, so the same instance backs
        // both the field and the click listener.
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
        target.mBtnUpdate = Utils.castView(view, R.id.btn_update, "field 'mBtnUpdate'", Button.class);
        mBtnUpdateView = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one is
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mTvNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_no_update, "field 'mTvNoUpdate'", TextView.class);
        // Bound as a plain View with no cast, so any view class under this id is accepted.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.mLayAll = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'mLayAll'", RelativeLayout.class);
        // These two lookups require RegularTextView; a plain TextView under either id would fail
        // the cast.
        target.tvLocalVersion = Utils.findRequiredViewAsType(source, R.id.tv_local_version, "field 'tvLocalVersion'", RegularTextView.class);
        target.tvNewVersionOfBase = Utils.findRequiredViewAsType(source, R.id.tv_new_version_of_base, "field 'tvNewVersionOfBase'", RegularTextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local variable and the field is nulled before anything else,
        // so a second call hits the exception instead of clearing twice.
        LSLaserOTAUpDataActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvCurrentVersionOfWifi = null;
        target.mTvCurrentVersionOfFirmware = null;
        target.mTvNewVersionOfWifi = null;
        target.mTvNewVersionOfFirmware = null;
        target.mLayProgress = null;
        target.mBtnUpdate = null;
        target.mProgressBar = null;
        target.mTvProgress = null;
        target.mTvNoUpdate = null;
        target.view = null;
        target.mLayAll = null;
        target.tvLocalVersion=null;
        target.tvNewVersionOfBase=null;
        // The anonymous listener captures the activity, so removing it lets the button stop
        // referencing a finished activity.
        mBtnUpdateView.setOnClickListener(null);
        mBtnUpdateView = null;
    }
}
