/*
 * Binds SwimComS3Activity's view fields and click handlers by view id, in ButterKnife's Unbinder
 * pattern. The constructor looks up each required view in the source tree and assigns it to the
 * target's fields. It routes clicks on the back frame and on both reset rows to target.onClick
 * through debouncing listeners. unbind reverses all of this once. The one-argument constructor
 * uses the window's decor view as the source, so the content view must already be set.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class SwimComS3Activity_ViewBinding implements Unbinder {
  private SwimComS3Activity target;

  /**
   * This field and the next two keep the clicked views so that unbind can remove their listeners.
   */
  private View view7f0b0307;

  private View view7f0b03b4;

  private View layoutResetStripView;

  public SwimComS3Activity_ViewBinding(SwimComS3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SwimComS3Activity_ViewBinding(final SwimComS3Activity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type makes these lookups throw immediately, naming the field in
    // the description string.
    target.mTvRollBrushLife = Utils.findRequiredViewAsType(source, R.id.tv_roll_brush_life, "field 'mTvRollBrushLife'", TextView.class);
    target.mTvRollBrushDay = Utils.findRequiredViewAsType(source, R.id.tv_roll_brush_day, "field 'mTvRollBrushDay'", TextView.class);
    target.mTvStripLife = Utils.findRequiredViewAsType(source, R.id.tv_strip_life, "field 'mTvStripLife'", TextView.class);
    target.mTvStripDay = Utils.findRequiredViewAsType(source, R.id.tv_strip_day, "field 'mTvStripDay'", TextView.class);
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    // The back frame is both a field and a click target, so it is looked up once and then cast to
    // FrameLayout separately.
    view = Utils.findRequiredView(source, R.id.lay_back, "field 'layBack' and method 'onClick'");
    target.layBack = Utils.castView(view, R.id.lay_back, "field 'layBack'", FrameLayout.class);
    view7f0b0307 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then forwards the view to target.onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reset_roll_brush, "method 'onClick'");
    view7f0b03b4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_reset_strip, "method 'onClick'");
    layoutResetStripView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwimComS3Activity target = this.target;
    // A second unbind call throws instead of doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRollBrushLife = null;
    target.mTvRollBrushDay = null;
    target.mTvStripLife = null;
    target.mTvStripDay = null;
    target.mStatusView = null;
    target.layBack = null;

    // Clearing the listeners stops the views from holding on to the activity through the anonymous
    // listener classes.
    view7f0b0307.setOnClickListener(null);
    view7f0b0307 = null;
    view7f0b03b4.setOnClickListener(null);
    view7f0b03b4 = null;
    layoutResetStripView.setOnClickListener(null);
    layoutResetStripView = null;
  }
}
