/*
 * Connects SwimPoolS3Activity's @BindView fields and its @OnClick handler to the views of its
 * layout. The constructor looks up each required view, casts it to the field's type, and routes
 * the five clickable views to onViewClicked through debouncing listeners. It keeps those clickable
 * views so that unbind can null every field and remove each listener, and once unbind has run the
 * binding cannot be used again.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class SwimPoolS3Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private SwimPoolS3Activity target;

  /**
   * These clickable views are kept only so that unbind can remove their click listeners.
   */
  private View layBackView;
  private View llSwimBottomView;
  private View llSwimAllView;
  private View llWlView;
  private View settingView;

  /**
   * Uses the window's decor view as the root, so every id is looked up in the whole content of the
   * activity.
   */
  public SwimPoolS3Activity_ViewBinding(SwimPoolS3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup fails with an exception, naming the field or method in its message, if
   * the id is missing from the layout or has the wrong view type.
   */
  public SwimPoolS3Activity_ViewBinding(final SwimPoolS3Activity target, View source) {
    this.target = target;

    View view;
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mTvState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'layBack' and method 'onViewClicked'");
    target.layBack = Utils.castView(view, R.id.lay_back, "field 'layBack'", FrameLayout.class);
    layBackView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the main thread has run
    // again, so a double tap sends onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", RegularTextView.class);
    target.ivSwimBottom = Utils.findRequiredViewAsType(source, R.id.iv_swim_bottom, "field 'ivSwimBottom'", ImageView.class);
    target.tvSwimBottom = Utils.findRequiredViewAsType(source, R.id.tv_swim_bottom, "field 'tvSwimBottom'", RegularTextView.class);
    target.ivWl = Utils.findRequiredViewAsType(source, R.id.iv_wl, "field 'ivWl'", ImageView.class);
    target.tvWl = Utils.findRequiredViewAsType(source, R.id.tv_wl, "field 'tvWl'", RegularTextView.class);
    target.tvSwimAll = Utils.findRequiredViewAsType(source, R.id.tv_swim_all, "field 'tvSwimAll'", RegularTextView.class);
    target.ivSwimAll = Utils.findRequiredViewAsType(source, R.id.iv_swim_all, "field 'ivSwimAll'", ImageView.class);
    target.mTvCleanTime = Utils.findRequiredViewAsType(source, R.id.tv_clean_time, "field 'mTvCleanTime'", TextView.class);
    target.mTvCleanArea = Utils.findRequiredViewAsType(source, R.id.tv_clean_area, "field 'mTvCleanArea'", TextView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.tv_battery, "field 'tvBattery'", TextView.class);
    target.mLayoutCleanMode = Utils.findRequiredViewAsType(source, R.id.layout_clear_mode, "field 'mLayoutCleanMode'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_swim_bottom, "field 'mLayoutSwimBottom' and method 'onViewClicked'");
    target.mLayoutSwimBottom = Utils.castView(view, R.id.ll_swim_bottom, "field 'mLayoutSwimBottom'", LinearLayout.class);
    llSwimBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_swim_all, "field 'mLayoutSwimAll' and method 'onViewClicked'");
    target.mLayoutSwimAll = Utils.castView(view, R.id.ll_swim_all, "field 'mLayoutSwimAll'", LinearLayout.class);
    llSwimAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wl, "field 'mLayoutWl' and method 'onViewClicked'");
    target.mLayoutWl = Utils.castView(view, R.id.ll_wl, "field 'mLayoutWl'", LinearLayout.class);
    llWlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The settings view has no field in the activity; it is kept here only to attach and later
    // remove its click handler.
    view = Utils.findRequiredView(source, R.id.lay_setting, "method 'onViewClicked'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field and detaches every listener so the views no longer hold the activity.
   * A second call throws IllegalStateException.
   */
  @Override
  public void unbind() {
    SwimPoolS3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvState = null;
    target.layBack = null;
    target.tvDeviceName = null;
    target.ivSwimBottom = null;
    target.tvSwimBottom = null;
    target.ivWl = null;
    target.tvWl = null;
    target.tvSwimAll = null;
    target.ivSwimAll = null;
    target.mTvCleanTime = null;
    target.mTvCleanArea = null;
    target.tvBattery = null;
    target.mLayoutCleanMode = null;
    target.mLayoutSwimBottom = null;
    target.mLayoutSwimAll = null;
    target.mLayoutWl = null;

    layBackView.setOnClickListener(null);
    layBackView = null;
    llSwimBottomView.setOnClickListener(null);
    llSwimBottomView = null;
    llSwimAllView.setOnClickListener(null);
    llSwimAllView = null;
    llWlView.setOnClickListener(null);
    llWlView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
