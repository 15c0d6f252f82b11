/*
 * Binds ControlDeviceActivity's views once its content view is set, and undoes it in unbind. The
 * constructor fills six view fields; btn_start is both a field and a click target, so it is found
 * once, cast to ImageView and given a debouncing listener that calls onViewClick.
 * btnStartClickView keeps that view so unbind can clear its listener after the activity's fields
 * are nulled.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

/**
 * Binds ControlDeviceActivity's views into its fields and sends clicks on the views of its
 * @OnClick list to onViewClick. unbind() may run only once.
 */
public class ControlDeviceActivity_ViewBinding implements Unbinder {
  private ControlDeviceActivity target;

  /**
   * Kept here so unbind can remove the click listener even after the activity's own field has been
   * nulled.
   */
  private View btnStartClickView;

  public ControlDeviceActivity_ViewBinding(ControlDeviceActivity target) {
    // Searches from the decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every view is required: a missing id, or a view of another class than the field's, throws
   * IllegalStateException.
   */
  public ControlDeviceActivity_ViewBinding(final ControlDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvUp = Utils.findRequiredViewAsType(source, R.id.btn_up, "field 'mIvUp'", ImageView.class);
    target.mIvDown = Utils.findRequiredViewAsType(source, R.id.btn_down, "field 'mIvDown'", ImageView.class);
    target.mIvLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'mIvLeft'", ImageView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'mIvRight'", ImageView.class);
    // One lookup serves both the field and the click method; the description names both for the
    // exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mIvStart' and method 'onViewClick'");
    // castView checks the found view is an ImageView and throws naming the field if it is not.
    target.mIvStart = Utils.castView(view, R.id.btn_start, "field 'mIvStart'", ImageView.class);
    btnStartClickView = view;
    // A click is dropped while the re-enable step posted by an earlier debounced click is still
    // pending on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ControlDeviceActivity target = this.target;
    // unbind runs only once: the target is cleared first, so a second call throws before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mIvUp = null;
    target.mIvDown = null;
    target.mIvLeft = null;
    target.mIvRight = null;
    target.mIvStart = null;

    // The anonymous listener holds the activity, so it is removed before the view reference is
    // dropped.
    btnStartClickView.setOnClickListener(null);
    btnStartClickView = null;
  }
}
