/*
 * Binds SwimPoolConsumableActivity's title bar and attaches one debouncing listener to each of the
 * five reset views. Every listener forwards to the activity's single onClick, which tells the
 * views apart by id. Each clickable view is kept in its own field so that unbind can remove its
 * listener. unbind also clears the title bar field and the target, and it can run only once.
 */
package com.hd.poolmr.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class SwimPoolConsumableActivity_ViewBinding implements Unbinder {
  private SwimPoolConsumableActivity target;

  /**
   * This field and the four that follow each hold one reset view, used only by unbind to remove
   * that view's listener.
   */
  private View viewTvResetBrush;

  private View viewTvResetRoll;

  private View viewTvResetHepa;

  private View viewTvResetSensor;

  private View viewTvResetMop;

  public SwimPoolConsumableActivity_ViewBinding(SwimPoolConsumableActivity target) {
    // Defaults the source to the window's decor view, so ids are found anywhere in the activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SwimPoolConsumableActivity_ViewBinding(final SwimPoolConsumableActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    // Each lookup fails with this description if its id is missing from the layout. All five views
    // share the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_reset_brush, "method 'onClick'");
    viewTvResetBrush = view;
    // The debouncing listener drops rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_roll, "method 'onClick'");
    viewTvResetRoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_hepa, "method 'onClick'");
    viewTvResetHepa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_sensor, "method 'onClick'");
    viewTvResetSensor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_mop, "method 'onClick'");
    viewTvResetMop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwimPoolConsumableActivity target = this.target;
    // A second call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;

    // Removing the listeners stops the views from calling onClick on an activity that has been
    // released.
    viewTvResetBrush.setOnClickListener(null);
    viewTvResetBrush = null;
    viewTvResetRoll.setOnClickListener(null);
    viewTvResetRoll = null;
    viewTvResetHepa.setOnClickListener(null);
    viewTvResetHepa = null;
    viewTvResetSensor.setOnClickListener(null);
    viewTvResetSensor = null;
    viewTvResetMop.setOnClickListener(null);
    viewTvResetMop = null;
  }
}
