/*
 * Wires ConsumableActivity's views and reset buttons once its content view is set, and undoes it
 * in unbind. The constructor fills every view field of the activity from the layout, then gives
 * each of the five reset views a debouncing click listener that calls the activity's onClick with
 * that view. Those five views are kept here, not in the activity, because unbind must clear their
 * listeners after it has nulled the activity's fields. The target field is what marks the binding
 * as live.
 */
package com.hd.poolmr.activity;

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

/**
 * Binds ConsumableActivity's views into its fields and sends clicks on the views of its @OnClick
 * list to onClick. unbind() may run only once.
 */
public class ConsumableActivity_ViewBinding implements Unbinder {
  private ConsumableActivity target;

  /**
   * The five reset views are not fields of the activity; they are held only so unbind can remove
   * the listeners set on them.
   */
  private View tvResetBrushClickView;
  private View tvResetHepaClickView;
  private View tvResetMopClickView;
  private View tvResetRollClickView;
  private View tvResetSensorClickView;

  public ConsumableActivity_ViewBinding(ConsumableActivity target) {
    // Uses the window's decor view as the search root, so the activity's content layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required: a missing id, or a view of another class than the field's, throws
   * IllegalStateException.
   */
  public ConsumableActivity_ViewBinding(final ConsumableActivity target, View source) {
    this.target = target;

    // Reused for each reset view: found, stored in its own field, then given a listener.
    View view;
    // Each lookup passes a description, such as "field 'mTitleBar'", that the thrown exception
    // uses to name what was missing or of the wrong class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mTvBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_brush_life, "field 'mTvBrushLife'", TextView.class);
    target.mTvRollBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush_life, "field 'mTvRollBrushLife'", TextView.class);
    target.mTvHepaLife = Utils.findRequiredViewAsType(source, R.id.tv_hepa_life, "field 'mTvHepaLife'", TextView.class);
    target.tvBrushName = Utils.findRequiredViewAsType(source, R.id.tv_brush_name, "field 'tvBrushName'", TextView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTvDay'", TextView.class);
    target.mTvRollBrushDay = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush_day, "field 'mTvRollBrushDay'", TextView.class);
    target.mTvHepaDay = Utils.findRequiredViewAsType(source, R.id.tv_hepa_day, "field 'mTvHepaDay'", TextView.class);
    target.tvMopLife = Utils.findRequiredViewAsType(source, R.id.tv_mop_life, "field 'tvMopLife'", TextView.class);
    target.tvMopDay = Utils.findRequiredViewAsType(source, R.id.tv_mop_day, "field 'tvMopDay'", TextView.class);
    target.tvSensorLife = Utils.findRequiredViewAsType(source, R.id.tv_sensor_life, "field 'tvSensorLife'", TextView.class);
    target.tvSensorDay = Utils.findRequiredViewAsType(source, R.id.tv_sensor_day, "field 'tvSensorDay'", TextView.class);
    target.tvHepa = Utils.findRequiredViewAsType(source, R.id.tv_hepa, "field 'tvHepa'", TextView.class);
    target.tvMop = Utils.findRequiredViewAsType(source, R.id.tv_mop, "field 'tvMop'", TextView.class);
    target.tvSensor = Utils.findRequiredViewAsType(source, R.id.tv_sensor, "field 'tvSensor'", TextView.class);
    target.tvRollbrush = Utils.findRequiredViewAsType(source, R.id.tv_rollbrush, "field 'tvRollbrush'", TextView.class);
    target.ivBrush = Utils.findRequiredViewAsType(source, R.id.iv_brush, "field 'ivBrush'", ImageView.class);
    target.ivSensor = Utils.findRequiredViewAsType(source, R.id.iv_sensor, "field 'ivSensor'", ImageView.class);
    target.ivMop = Utils.findRequiredViewAsType(source, R.id.iv_mop, "field 'ivMop'", ImageView.class);
    target.ivHepa = Utils.findRequiredViewAsType(source, R.id.iv_hepa, "field 'ivHepa'", ImageView.class);
    target.layMop = Utils.findRequiredViewAsType(source, R.id.lay_mop, "field 'layMop'", LinearLayout.class);
    target.viewMop = Utils.findRequiredView(source, R.id.view_mop, "field 'viewMop'");
    target.ivRollbrush = Utils.findRequiredViewAsType(source, R.id.iv_rollbrush, "field 'ivRollbrush'", ImageView.class);
    target.laySensor = Utils.findRequiredViewAsType(source, R.id.lay_sensor, "field 'laySensor'", LinearLayout.class);
    target.viewSensor = Utils.findRequiredView(source, R.id.view_sensor, "field 'viewSensor'");
    target.relativelayoutBrush = Utils.findRequiredViewAsType(source, R.id.relativelayout_brush, "field 'relativelayoutBrush'", RelativeLayout.class);
    target.layoutBrush = Utils.findRequiredViewAsType(source, R.id.layout_brush, "field 'layoutBrush'", LinearLayout.class);
    target.relativelayoutRollbrush = Utils.findRequiredViewAsType(source, R.id.relativelayout_rollbrush, "field 'relativelayoutRollbrush'", RelativeLayout.class);
    target.layoutRollbrush = Utils.findRequiredViewAsType(source, R.id.layout_rollbrush, "field 'layoutRollbrush'", LinearLayout.class);
    target.relativelayoutHepa = Utils.findRequiredViewAsType(source, R.id.relativelayout_hepa, "field 'relativelayoutHepa'", RelativeLayout.class);
    target.layoutHepa = Utils.findRequiredViewAsType(source, R.id.layout_hepa, "field 'layoutHepa'", LinearLayout.class);
    target.relativelayoutMop = Utils.findRequiredViewAsType(source, R.id.relativelayout_mop, "field 'relativelayoutMop'", RelativeLayout.class);
    target.relativelayoutSensor = Utils.findRequiredViewAsType(source, R.id.relativelayout_sensor, "field 'relativelayoutSensor'", RelativeLayout.class);
    target.line3 = Utils.findRequiredView(source, R.id.line_3, "field 'line3'");
    // Described as "method 'onClick'" because the view is looked up only to receive clicks, not
    // stored in the activity.
    view = Utils.findRequiredView(source, R.id.tv_reset_brush, "method 'onClick'");
    tvResetBrushClickView = view;
    // A debouncing listener drops a click while the re-enable step posted by an earlier click has
    // not yet run on the main thread; that state is shared by all such listeners, so two reset
    // taps in the same frame run onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on, so one onClick in the activity can tell the five reset
        // buttons apart by their ids.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_hepa, "method 'onClick'");
    tvResetHepaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_mop, "method 'onClick'");
    tvResetMopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_roll, "method 'onClick'");
    tvResetRollClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reset_sensor, "method 'onClick'");
    tvResetSensorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and cleared first, so a second unbind throws before anything else is
    // touched.
    ConsumableActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity no longer hold its views after unbind.
    target.mTitleBar = null;
    target.mTvBrushLife = null;
    target.mTvRollBrushLife = null;
    target.mTvHepaLife = null;
    target.tvBrushName = null;
    target.mStatusView = null;
    target.mTvDay = null;
    target.mTvRollBrushDay = null;
    target.mTvHepaDay = null;
    target.tvMopLife = null;
    target.tvMopDay = null;
    target.tvSensorLife = null;
    target.tvSensorDay = null;
    target.tvHepa = null;
    target.tvMop = null;
    target.tvSensor = null;
    target.tvRollbrush = null;
    target.ivBrush = null;
    target.ivSensor = null;
    target.ivMop = null;
    target.ivHepa = null;
    target.layMop = null;
    target.viewMop = null;
    target.ivRollbrush = null;
    target.laySensor = null;
    target.viewSensor = null;
    target.relativelayoutBrush = null;
    target.layoutBrush = null;
    target.relativelayoutRollbrush = null;
    target.layoutRollbrush = null;
    target.relativelayoutHepa = null;
    target.layoutHepa = null;
    target.relativelayoutMop = null;
    target.relativelayoutSensor = null;
    target.line3 = null;

    // Each listener is an inner class that holds the activity, so removing it stops the views from
    // keeping the activity alive; the view fields are then dropped too.
    tvResetBrushClickView.setOnClickListener(null);
    tvResetBrushClickView = null;
    tvResetHepaClickView.setOnClickListener(null);
    tvResetHepaClickView = null;
    tvResetMopClickView.setOnClickListener(null);
    tvResetMopClickView = null;
    tvResetRollClickView.setOnClickListener(null);
    tvResetRollClickView = null;
    tvResetSensorClickView.setOnClickListener(null);
    tvResetSensorClickView = null;
  }
}
