/*
 * Looks up the status view, temperature and time labels and name field of AirFryAddMenuActivity in
 * a root view. It attaches debouncing click listeners to four views that all call the activity's
 * onViewClick, which tells them apart by view id. Each clickable view is kept in its own field so
 * that unbind can detach its listener. unbind clears the activity's fields and every listener, and
 * throws if it is called again.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class AirFryAddMenuActivity_ViewBinding implements Unbinder {
  private AirFryAddMenuActivity target;

  private View view7f0b0210;

  private View view7f0b0370;

  private View view7f0b03ca;

  private View view7f0b06c0;

  public AirFryAddMenuActivity_ViewBinding(AirFryAddMenuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup with findRequiredView or findRequiredViewAsType must find its id in source. The
   * typed lookups also check that the view matches the requested class.
   */
  public AirFryAddMenuActivity_ViewBinding(final AirFryAddMenuActivity target, View source) {
    this.target = target;

    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvCookTemp = Utils.findRequiredViewAsType(source, R.id.tv_cook_temp, "field 'mTvCookTemp'", TextView.class);
    target.mTvCookTime = Utils.findRequiredViewAsType(source, R.id.tv_cook_time, "field 'mTvCookTime'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    View view;
    // The back, cook-time, temperature and add-menu views share one handler, so a new clickable
    // view needs its own field here and a matching case in onViewClick.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f0b0210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_cook_time, "method 'onViewClick'");
    view7f0b0370 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_temp, "method 'onViewClick'");
    view7f0b03ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_menu, "method 'onViewClick'");
    view7f0b06c0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AirFryAddMenuActivity target = this.target;
    // target doubles as the "still bound" flag: it is nulled before the fields are cleared, so a
    // repeat unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mTvCookTemp = null;
    target.mTvCookTime = null;
    target.mEtName = null;

    // Detaching each listener drops the anonymous classes that hold a reference to the activity.
    view7f0b0210.setOnClickListener(null);
    view7f0b0210 = null;
    view7f0b0370.setOnClickListener(null);
    view7f0b0370 = null;
    view7f0b03ca.setOnClickListener(null);
    view7f0b03ca = null;
    view7f0b06c0.setOnClickListener(null);
    view7f0b06c0 = null;
  }
}
