/*
 * Binds LSLaserConsumableActivity's annotated fields to views in its layout with ButterKnife and
 * wires the reset buttons to the activity's onClick. The constructor looks up each id in the given
 * root view and stores the view in the matching activity field. The five reset views are also kept
 * here so unbind can detach their listeners. unbind reverses all of this by clearing every field
 * and listener, and it may be called only once.
 */
package com.hd.poolmr.lslaser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

public class LSLaserConsumableActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private LSLaserConsumableActivity target;

  /**
   * Click views kept only so unbind can remove their listeners; the activity has a field only for
   * the mop button.
   */
  private View resetMopView;

  private View resetBrushView;

  private View resetRollView;

  private View resetHepaView;

  private View resetSensorView;

  public LSLaserConsumableActivity_ViewBinding(LSLaserConsumableActivity target) {
    // Uses the window's decor view as the search root, so the layout's views must already be in
    // the window when this runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public LSLaserConsumableActivity_ViewBinding(final LSLaserConsumableActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view is not the expected class. A layout missing any of these views
    // therefore fails at bind time rather than later in initData.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_brush_life, "field 'mTvBrushLife'", TextView.class);
    target.mTvRollBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush_life, "field 'mTvRollBrushLife'", TextView.class);
    target.mTvHepaLife = Utils.findRequiredViewAsType(source, R.id.tv_hepa_life, "field 'mTvHepaLife'", TextView.class);
    target.ivRollbrush = Utils.findRequiredViewAsType(source, R.id.iv_rollbrush, "field 'ivRollbrush'", ImageView.class);
    target.ivHepa = Utils.findRequiredViewAsType(source, R.id.iv_hepa, "field 'ivHepa'", ImageView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.tvSensorLife = Utils.findRequiredViewAsType(source, R.id.tv_sensor_life, "field 'tvSensorLife'", TextView.class);
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvRollBrushDay = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush_day, "field 'mTvRollBrushDay'", TextView.class);
    target.mTvHepaDay = Utils.findRequiredViewAsType(source, R.id.tv_hepa_day, "field 'mTvHepaDay'", TextView.class);
    target.tvSensorDay = Utils.findRequiredViewAsType(source, R.id.tv_sensor_day, "field 'tvSensorDay'", TextView.class);
    target.rlBrush = Utils.findRequiredViewAsType(source, R.id.layout_brush, "field 'rlBrush'", LinearLayout.class);
    target.rlRollBrush = Utils.findRequiredViewAsType(source, R.id.layout_rollbrush, "field 'rlRollBrush'", LinearLayout.class);
    target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
    target.laySensor = Utils.findRequiredViewAsType(source, R.id.lay_sensor, "field 'laySensor'", LinearLayout.class);
    target.ivBrush = Utils.findRequiredViewAsType(source, R.id.iv_brush, "field 'ivBrush'", ImageView.class);
    target.viewMop = Utils.findRequiredView(source, R.id.view_mop, "field 'viewMop'");
    target.ivMop = Utils.findRequiredViewAsType(source, R.id.iv_mop, "field 'ivMop'", ImageView.class);
    target.tvMop = Utils.findRequiredViewAsType(source, R.id.tv_mop, "field 'tvMop'", TextView.class);
    target.tvMopDay = Utils.findRequiredViewAsType(source, R.id.tv_mop_day, "field 'tvMopDay'", TextView.class);
    target.tvMopLife = Utils.findRequiredViewAsType(source, R.id.tv_mop_life, "field 'tvMopLife'", TextView.class);
    target.relativelayoutMop = Utils.findRequiredViewAsType(source, R.id.relativelayout_mop, "field 'relativelayoutMop'", RelativeLayout.class);
    // The mop reset view is looked up once and used twice: cast into the tvResetMop field as a
    // RegularTextView and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_reset_mop, "field 'tvResetMop' and method 'onClick'");
    target.tvResetMop = Utils.castView(view, R.id.tv_reset_mop, "field 'tvResetMop'", RegularTextView.class);
    resetMopView = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before its re-enable,
    // posted to the main thread, has run; accepted clicks pass the view to onClick, which
    // dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.layMop = Utils.findRequiredViewAsType(source, R.id.lay_mop, "field 'layMop'", LinearLayout.class);
    target.viewSensor = Utils.findRequiredView(source, R.id.view_sensor, "field 'viewSensor'");
    // The remaining reset views are found by id only for the click handler; the activity holds no
    // field for them.
    view = Utils.findRequiredView(source, R.id.tv_reset_brush, "method 'onClick'");
    resetBrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_roll, "method 'onClick'");
    resetRollView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_hepa, "method 'onClick'");
    resetHepaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_sensor, "method 'onClick'");
    resetSensorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LSLaserConsumableActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the views; code that touches them
    // after unbind hits a NullPointerException.
    target.mTitleBar = null;
    target.mTvBrushLife = null;
    target.mTvRollBrushLife = null;
    target.mTvHepaLife = null;
    target.ivRollbrush = null;
    target.ivHepa = null;
    target.mStatusView = null;
    target.tvSensorLife = null;
    target.mTvDay = null;
    target.mTvRollBrushDay = null;
    target.mTvHepaDay = null;
    target.tvSensorDay = null;
    target.rlBrush = null;
    target.rlRollBrush = null;
    target.ivSensor = null;
    target.laySensor = null;
    target.ivBrush = null;
    target.viewMop = null;
    target.ivMop = null;
    target.tvMop = null;
    target.tvMopDay = null;
    target.tvMopLife = null;
    target.relativelayoutMop = null;
    target.tvResetMop = null;
    target.layMop = null;
    target.viewSensor = null;

    // Removing each listener breaks the view-to-activity link held by the anonymous listener, and
    // the stored view is then released.
    resetMopView.setOnClickListener(null);
    resetMopView = null;
    resetBrushView.setOnClickListener(null);
    resetBrushView = null;
    resetRollView.setOnClickListener(null);
    resetRollView = null;
    resetHepaView.setOnClickListener(null);
    resetHepaView = null;
    resetSensorView.setOnClickListener(null);
    resetSensorView = null;
  }
}
