/*
 * Connects TheadmillChartActivity's annotated fields and click handler to its layout views. The
 * constructor looks up each required view by id under the source view and casts it into the
 * matching activity field. For the six clickable views it also keeps the view and installs a
 * listener that forwards to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.hd.poolmr.R;

public class TheadmillChartActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; this is the guard that makes a second unbind fail.
   */
  private TheadmillChartActivity target;

  /**
   * These stored click views exist only so unbind can remove their listeners.
   */
  private View view2131428103;

  private View view2131429281;

  private View view2131429283;

  private View view2131429284;

  private View view2131429282;

  private View view2131429280;

  public TheadmillChartActivity_ViewBinding(TheadmillChartActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be inside the
    // activity's view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public TheadmillChartActivity_ViewBinding(final TheadmillChartActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout lacks this id, naming both the field and the
    // click method that need it.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'layBack' and method 'onViewClicked'");
    target.layBack = Utils.castView(view, R.id.lay_back, "field 'layBack'", FrameLayout.class);
    view2131428103 = view;
    // DebouncingOnClickListener drops rapid repeat clicks; the rest go to onViewClicked, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The chart has no click handler, so only its field is bound and no view reference is kept.
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mBarChart'", BarChart.class);
    view = Utils.findRequiredView(source, R.id.tv_mode_day, "field 'mTvDay' and method 'onViewClicked'");
    target.mTvDay = Utils.castView(view, R.id.tv_mode_day, "field 'mTvDay'", TextView.class);
    view2131429281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_month, "field 'mTvMonth' and method 'onViewClicked'");
    target.mTvMonth = Utils.castView(view, R.id.tv_mode_month, "field 'mTvMonth'", TextView.class);
    view2131429283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_time, "field 'mTvModeTime' and method 'onViewClicked'");
    target.mTvModeTime = Utils.castView(view, R.id.tv_mode_time, "field 'mTvModeTime'", TextView.class);
    view2131429284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_mile, "field 'mTvModeMile' and method 'onViewClicked'");
    target.mTvModeMile = Utils.castView(view, R.id.tv_mode_mile, "field 'mTvModeMile'", TextView.class);
    view2131429282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mode_calori, "field 'mTvModeCalori' and method 'onViewClicked'");
    target.mTvModeCalori = Utils.castView(view, R.id.tv_mode_calori, "field 'mTvModeCalori'", TextView.class);
    view2131429280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TheadmillChartActivity target = this.target;
    // A second unbind throws here instead of dereferencing the already cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layBack = null;
    target.mBarChart = null;
    target.mTvDay = null;
    target.mTvMonth = null;
    target.mTvModeTime = null;
    target.mTvModeMile = null;
    target.mTvModeCalori = null;

    // Removing each listener stops the view from holding a reference back to the activity through
    // the anonymous listener.
    view2131428103.setOnClickListener(null);
    view2131428103 = null;
    view2131429281.setOnClickListener(null);
    view2131429281 = null;
    view2131429283.setOnClickListener(null);
    view2131429283 = null;
    view2131429284.setOnClickListener(null);
    view2131429284 = null;
    view2131429282.setOnClickListener(null);
    view2131429282 = null;
    view2131429280.setOnClickListener(null);
    view2131429280 = null;
  }
}
