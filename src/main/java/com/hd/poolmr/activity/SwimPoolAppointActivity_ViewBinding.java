/*
 * Binds SwimPoolAppointActivity's round menu, four direction images and start image into its
 * fields, and sends clicks on the start image and the back layout to its OnCLick method. The
 * constructor looks up each view by id under a source view and fails if a view is missing or of
 * the wrong type. The two clickable views are kept in fields so that unbind can detach their
 * listeners. unbind also nulls every field it set, and it can run only once.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.roundmenu.DLRoundMenuView;

public class SwimPoolAppointActivity_ViewBinding implements Unbinder {
  private SwimPoolAppointActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the start image.
   */
  private View viewIvStart;

  private View viewLayBack;

  public SwimPoolAppointActivity_ViewBinding(SwimPoolAppointActivity target) {
    // Uses the window's decor view as the source, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public SwimPoolAppointActivity_ViewBinding(final SwimPoolAppointActivity target, View source) {
    this.target = target;

    View view;
    target.dlRmv = Utils.findRequiredViewAsType(source, R.id.dl_rmv, "field 'dlRmv'", DLRoundMenuView.class);
    target.ivDirectionUp = Utils.findRequiredViewAsType(source, R.id.iv_direction_up, "field 'ivDirectionUp'", ImageView.class);
    target.ivDirectionRight = Utils.findRequiredViewAsType(source, R.id.iv_direction_right, "field 'ivDirectionRight'", ImageView.class);
    target.ivDirectionDown = Utils.findRequiredViewAsType(source, R.id.iv_direction_down, "field 'ivDirectionDown'", ImageView.class);
    target.ivDirectionLeft = Utils.findRequiredViewAsType(source, R.id.iv_direction_left, "field 'ivDirectionLeft'", ImageView.class);
    // The description string names both the field and the click method, so a missing view reports
    // both in its error.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'mIvStart' and method 'OnCLick'");
    target.mIvStart = Utils.castView(view, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    viewIvStart = view;
    // The debouncing listener drops rapid repeat clicks before OnCLick is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_back, "method 'OnCLick'");
    viewLayBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCLick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SwimPoolAppointActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dlRmv = null;
    target.ivDirectionUp = null;
    target.ivDirectionRight = null;
    target.ivDirectionDown = null;
    target.ivDirectionLeft = null;
    target.mIvStart = null;

    viewIvStart.setOnClickListener(null);
    viewIvStart = null;
    viewLayBack.setOnClickListener(null);
    viewLayBack = null;
  }
}
