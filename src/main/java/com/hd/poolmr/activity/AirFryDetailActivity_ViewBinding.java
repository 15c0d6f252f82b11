/*
 * Connects AirFryDetailActivity's fields to views under a root view and routes clicks on six views
 * to its onViewClick. The constructor looks up each required view by id, casts it to the field's
 * type and keeps the clickable views so that unbind can detach their listeners. unbind works once:
 * it clears the activity's view fields, removes the listeners and drops its own references, and a
 * second call throws IllegalStateException.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class AirFryDetailActivity_ViewBinding implements Unbinder {
  private AirFryDetailActivity target;

  private View startCookView;
  private View stopCookView;
  private View deleteView;
  private View backView;
  private View cookTimeView;
  private View tempView;

  /**
   * Uses the window's decor view as the lookup root, so every bound id must exist in the
   * activity's view tree.
   */
  public AirFryDetailActivity_ViewBinding(AirFryDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AirFryDetailActivity_ViewBinding(final AirFryDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCookTemp = Utils.findRequiredViewAsType(source, R.id.tv_cook_temp, "field 'mTvCookTemp'", TextView.class);
    target.mTvCookTime = Utils.findRequiredViewAsType(source, R.id.tv_cook_time, "field 'mTvCookTime'", TextView.class);
    target.mIvModel = Utils.findRequiredViewAsType(source, R.id.iv_model, "field 'mIvModel'", ImageView.class);
    // Each clickable view is kept in a field and given a DebouncingOnClickListener that forwards
    // to onViewClick, so rapid repeated taps are not all delivered.
    view = Utils.findRequiredView(source, R.id.tv_start_cook, "field 'mTvStartCook' and method 'onViewClick'");
    target.mTvStartCook = Utils.castView(view, R.id.tv_start_cook, "field 'mTvStartCook'", TextView.class);
    startCookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_stop_cook, "field 'mTvStopCook' and method 'onViewClick'");
    target.mTvStopCook = Utils.castView(view, R.id.tv_stop_cook, "field 'mTvStopCook'", TextView.class);
    stopCookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_cook_remian_time, "field 'mTvRemainTime'", TextView.class);
    target.cookInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_set_cook_info, "field 'cookInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageButton.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The back, cook-time and temperature views are bound only for clicks and have no field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cook_time, "method 'onViewClick'");
    cookTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_temp, "method 'onViewClick'");
    tempView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AirFryDetailActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mTvName = null;
    target.mTvCookTemp = null;
    target.mTvCookTime = null;
    target.mIvModel = null;
    target.mTvStartCook = null;
    target.mTvStopCook = null;
    target.mTvRemainTime = null;
    target.cookInfoLayout = null;
    target.mIvDelete = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which
    // reference the activity.
    startCookView.setOnClickListener(null);
    startCookView = null;
    stopCookView.setOnClickListener(null);
    stopCookView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    cookTimeView.setOnClickListener(null);
    cookTimeView = null;
    tempView.setOnClickListener(null);
    tempView = null;
  }
}
