/*
 * Binds the views of DryerAddMenuActivity. The constructor looks up the status view, the cook time
 * text and the name field by id and stores them on the activity. It also routes clicks on the back
 * button, the cook-time row and the add-menu button to the activity's onViewClick. The clickable
 * views are kept in fields so that unbind can detach their listeners later, and after unbind the
 * activity holds no bound views.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;

public class DryerAddMenuActivity_ViewBinding implements Unbinder {
  private DryerAddMenuActivity target;

  private View view7f0a0226;

  private View view7f0a0524;

  private View view7f0a06ad;

  public DryerAddMenuActivity_ViewBinding(DryerAddMenuActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content must
    // already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DryerAddMenuActivity_ViewBinding(final DryerAddMenuActivity target, View source) {
    this.target = target;

    View view;
    target.mStatusView = Utils.findRequiredView(source, R.id.mStatusView, "field 'mStatusView'");
    target.mTvCookTime = Utils.findRequiredViewAsType(source, R.id.tv_cook_time, "field 'mTvCookTime'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    view7f0a0226 = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, so a double tap
    // does not call onViewClick twice.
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
    view = Utils.findRequiredView(source, R.id.tv_add_menu, "method 'onViewClick'");
    view7f0a06ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DryerAddMenuActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing the
    // bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusView = null;
    target.mTvCookTime = null;
    target.mEtName = null;

    view7f0a0226.setOnClickListener(null);
    view7f0a0226 = null;
    view7f0a0524.setOnClickListener(null);
    view7f0a0524 = null;
    view7f0a06ad.setOnClickListener(null);
    view7f0a06ad = null;
  }
}
