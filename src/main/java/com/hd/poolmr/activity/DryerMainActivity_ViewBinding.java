/*
 * Connects DryerMainActivity's view fields and click handler to the views in its layout. The
 * two-argument constructor looks up each id in the source view, fails with the given field or
 * method description when a view is missing or of the wrong type, and routes clicks on five views
 * to onViewClick. The one-argument constructor uses the activity window's decor view as the
 * source. unbind undoes all of this.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class DryerMainActivity_ViewBinding  implements Unbinder {

    /**
     * Set on construction and cleared by unbind; a null value means the bindings were already
     * released.
     */
    private DryerMainActivity target;

    /**
     * The clickable views are kept so unbind can detach their listeners.
     */
    private View ivBackView;
    private View turnOnLayoutView;
    private View tvOffView;
    private View ivMoreView;
    private View layoutAddMenuView;

    public DryerMainActivity_ViewBinding(DryerMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DryerMainActivity_ViewBinding(final DryerMainActivity target, View source) {
        this.target = target;
        target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
        target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", RegularTextView.class);
        target.mLaoutOff = Utils.findRequiredViewAsType(source, R.id.layout_off, "field 'mLaoutOff'", LinearLayout.class);
        target.mLayoutOn = Utils.findRequiredViewAsType(source, R.id.layout_on, "field 'mLayoutOn'", ScrollView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_mode, "field 'mGridView'", GridView.class);
        target.mIvMachine = Utils.findRequiredViewAsType(source, R.id.iv_machine, "field 'mIvMachine'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        ivBackView = view;
        // A debouncing listener, so a burst of repeated taps does not call onViewClick once for
        // each tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // Each clickable view gets its own listener, but all of them go to the same onViewClick,
        // which tells them apart by id.
        view = Utils.findRequiredView(source, R.id.turn_on_layout, "method 'onViewClick'");
        turnOnLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_off, "method 'onViewClick'");
        tvOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClick'");
        ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_add_menu, "method 'onViewClick'");
        layoutAddMenuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DryerMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call fails at the check above.
        this.target = null;
        target.mStatusView = null;
        target.mTvDeviceName = null;
        target.mLaoutOff = null;
        target.mLayoutOn = null;
        target.mRecyclerview = null;
        target.mGridView = null;
        target.mIvMachine = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        turnOnLayoutView.setOnClickListener(null);
        turnOnLayoutView = null;
        tvOffView.setOnClickListener(null);
        tvOffView = null;
        ivMoreView.setOnClickListener(null);
        ivMoreView = null;
        layoutAddMenuView.setOnClickListener(null);
        layoutAddMenuView = null;
    }
}
