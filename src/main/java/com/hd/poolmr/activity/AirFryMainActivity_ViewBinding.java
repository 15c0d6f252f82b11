/*
 * Binds AirFryMainActivity's annotated view fields to views found by id, and wires five views'
 * clicks to its onViewClick; unbind later undoes all of this. The one-argument constructor
 * searches from the window's decor view. Clicks pass through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeated clicks.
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

public class AirFryMainActivity_ViewBinding implements Unbinder {
  private AirFryMainActivity target;

  /**
   * Each clickable view is kept in a field so unbind can remove its listener.
   */
  private View view7f0b0210;

  private View view7f0b06b0;

  private View view7f0b07cd;

  private View view7f0b027a;

  private View view7f0b0358;

  public AirFryMainActivity_ViewBinding(AirFryMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AirFryMainActivity_ViewBinding(final AirFryMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field, if the id is absent from
    // the layout, so a missing view fails at bind time rather than on first use.
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'mTvDeviceName'", RegularTextView.class);
    target.mLaoutOff = Utils.findRequiredViewAsType(source, R.id.layout_off, "field 'mLaoutOff'", LinearLayout.class);
    target.mLayoutOn = Utils.findRequiredViewAsType(source, R.id.layout_on, "field 'mLayoutOn'", ScrollView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerview'", RecyclerView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.grid_mode, "field 'mGridView'", GridView.class);
    target.mIvMachine = Utils.findRequiredViewAsType(source, R.id.iv_machine, "field 'mIvMachine'", ImageView.class);
    // Each of the five views gets its own listener, and all of them forward to the single
    // onViewClick, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f0b0210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.turn_on_layout, "method 'onViewClick'");
    view7f0b06b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_off, "method 'onViewClick'");
    view7f0b07cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClick'");
    view7f0b027a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_add_menu, "method 'onViewClick'");
    view7f0b0358 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AirFryMainActivity target = this.target;
    // unbind works only once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled and the listeners cleared, so the views no longer
    // refer back to the activity.
    target.mStatusView = null;
    target.mTvDeviceName = null;
    target.mLaoutOff = null;
    target.mLayoutOn = null;
    target.mRecyclerview = null;
    target.mGridView = null;
    target.mIvMachine = null;

    view7f0b0210.setOnClickListener(null);
    view7f0b0210 = null;
    view7f0b06b0.setOnClickListener(null);
    view7f0b06b0 = null;
    view7f0b07cd.setOnClickListener(null);
    view7f0b07cd = null;
    view7f0b027a.setOnClickListener(null);
    view7f0b027a = null;
    view7f0b0358.setOnClickListener(null);
    view7f0b0358 = null;
  }
}
