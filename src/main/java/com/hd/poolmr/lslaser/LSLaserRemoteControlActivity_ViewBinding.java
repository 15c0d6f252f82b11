/*
 * Binds the remote-control activity's layout views into its fields with ButterKnife. Six clickable
 * views (four arrows, the centre area and the spot-clean toggle) each get a debounced listener
 * that forwards to the activity's onClick. Each of those views is also kept in its own field here,
 * so unbind can detach its listener after nulling the activity's fields. Construction must come
 * first, and unbind may run only once.
 */
package com.hd.poolmr.lslaser;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class LSLaserRemoteControlActivity_ViewBinding implements Unbinder {
    private LSLaserRemoteControlActivity target;

    /**
     * One field per clickable view, kept only so unbind can remove that view's listener.
     */
    private View mIvUpView;
    private View mIvLeftView;
    private View mIvRightView;
    private View mIvDownView;
    private View mLayCenterView;
    private View mLlCurpointingView;

    /**
     * Searches the window's decor view, so the layout must already be set before binding.
     */
    public LSLaserRemoteControlActivity_ViewBinding(LSLaserRemoteControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LSLaserRemoteControlActivity_ViewBinding(final LSLaserRemoteControlActivity target, View source) {
        this.target = target;

        // A required lookup throws if its id is absent or the view is not of the named class.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        View view;
        // The arrow buttons get a click listener here and touch listeners from the activity. Both
        // take effect because those touch listeners return false, but the activity's onClick
        // ignores the arrow ids.
        view = Utils.findRequiredView(source, R.id.iv_up, "field 'mIvUp' and method 'onClick'");
        target.mIvUp = Utils.castView(view, R.id.iv_up, "field 'mIvUp'", ImageButton.class);
        mIvUpView = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
        target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageButton.class);
        mIvLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
        target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageButton.class);
        mIvRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_down, "field 'mIvDown' and method 'onClick'");
        target.mIvDown = Utils.castView(view, R.id.iv_down, "field 'mIvDown'", ImageButton.class);
        mIvDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvClean = Utils.findRequiredViewAsType(source, R.id.tv_clean, "field 'mTvClean'", TextView.class);
        // Bound as a plain View, so no class check is applied.
        target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
        // The centre area's click reaches the activity's onClick, which starts, pauses or resumes
        // cleaning.
        view = Utils.findRequiredView(source, R.id.lay_center, "field 'layCenter' and method 'onClick'");
        target.layCenter = Utils.castView(view, R.id.lay_center, "field 'layCenter'", RelativeLayout.class);
        mLayCenterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The toggle's click reaches onClick, where it switches spot cleaning on or off.
        view = Utils.findRequiredView(source, R.id.ll_curpointing, "field 'llCurpointing' and method 'onClick'");
        target.llCurpointing = Utils.castView(view, R.id.ll_curpointing, "field 'llCurpointing'", LinearLayout.class);
        mLlCurpointingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound only as a field; no listener is attached, so clicks on it are not routed here.
        target.layCurpointing = Utils.findRequiredViewAsType(source, R.id.lay_curpointing, "field 'layCurpointing'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so a second unbind throws instead of running
        // again.
        LSLaserRemoteControlActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mIvUp = null;
        target.mIvLeft = null;
        target.mIvRight = null;
        target.mIvDown = null;
        target.mTvClean = null;
        target.mStatusView = null;
        target.layCenter = null;
        target.llCurpointing = null;
        target.layCurpointing = null;

        // Only the click listeners set here are removed; the touch listeners the activity set on
        // the arrows are left in place.
        mIvUpView.setOnClickListener(null);
        mIvUpView = null;
        mIvLeftView.setOnClickListener(null);
        mIvLeftView = null;
        mIvRightView.setOnClickListener(null);
        mIvRightView = null;
        mIvDownView.setOnClickListener(null);
        mIvDownView = null;
        mLayCenterView.setOnClickListener(null);
        mLayCenterView = null;
        mLlCurpointingView.setOnClickListener(null);
        mLlCurpointingView = null;
    }
}
