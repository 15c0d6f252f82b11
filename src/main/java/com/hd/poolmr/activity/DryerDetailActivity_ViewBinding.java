/*
 * Binds the views of DryerDetailActivity. The constructor finds the name, cook time, model image,
 * remaining-time text, info layout and status view by id and stores them on the activity. For
 * start, cancel, delete, back and the cook-time row it also attaches a click listener that calls
 * onViewClick. Start, cancel and delete are both stored fields and click targets, so castView
 * checks their type after a single lookup. unbind clears every field and listener and can only run
 * once.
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

public class DryerDetailActivity_ViewBinding implements Unbinder {
  private DryerDetailActivity target;

  private View view7f0a06d1;

  private View view7f0a06d4;

  private View view7f0a0621;

  private View view7f0a0226;

  private View view7f0a0524;

  public DryerDetailActivity_ViewBinding(DryerDetailActivity target) {
    // Searches from the decor view, so the activity's content must already be set, or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DryerDetailActivity_ViewBinding(final DryerDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvCookTime = Utils.findRequiredViewAsType(source, R.id.tv_cook_time, "field 'mTvCookTime'", TextView.class);
    target.mIvModel = Utils.findRequiredViewAsType(source, R.id.iv_model, "field 'mIvModel'", ImageView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart' and method 'onViewClick'");
    target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
    view7f0a06d1 = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap does
    // not run onViewClick twice and push the same command again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view7f0a06d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvRemainTime = Utils.findRequiredViewAsType(source, R.id.tv_cook_remian_time, "field 'mTvRemainTime'", TextView.class);
    target.dryInfoLayout = Utils.findRequiredViewAsType(source, R.id.layout_set_cook_info, "field 'dryInfoLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClick'");
    target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageButton.class);
    view7f0a0621 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f0a0226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cook_time, "method 'onViewClick'");
    view7f0a0524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DryerDetailActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mTvName = null;
    target.mTvCookTime = null;
    target.mIvModel = null;
    target.mTvStart = null;
    target.mTvCancel = null;
    target.mTvRemainTime = null;
    target.dryInfoLayout = null;
    target.mIvDelete = null;

    // The listeners are removed from the views so the views no longer reach the activity through
    // these anonymous classes.
    view7f0a06d1.setOnClickListener(null);
    view7f0a06d1 = null;
    view7f0a06d4.setOnClickListener(null);
    view7f0a06d4 = null;
    view7f0a0621.setOnClickListener(null);
    view7f0a0621 = null;
    view7f0a0226.setOnClickListener(null);
    view7f0a0226 = null;
    view7f0a0524.setOnClickListener(null);
    view7f0a0524 = null;
  }
}
