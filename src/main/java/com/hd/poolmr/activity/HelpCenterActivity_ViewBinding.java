/*
 * Binds HelpCenterActivity's title bar and RecyclerView fields, and routes taps on layout_feedback
 * to onViewClick through a debouncing listener. The one-argument constructor uses the window decor
 * view as the root. unbind clears the fields and the listener, and it throws if called a second
 * time.
 */
package com.hd.poolmr.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
    private HelpCenterActivity target;

    /**
     * Held only so unbind can remove its click listener.
     */
    private View viewLayoutFeedback;

    public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        viewLayoutFeedback = Utils.findRequiredView(source, R.id.layout_feedback, "method 'onViewClick'");
        viewLayoutFeedback.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HelpCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.recyclerView = null;

        viewLayoutFeedback.setOnClickListener(null);
        viewLayoutFeedback = null;
    }
}
