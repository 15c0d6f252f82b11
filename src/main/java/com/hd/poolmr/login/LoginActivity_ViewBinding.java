/*
 * Connects LoginActivity to its layout. The constructor looks up each required view in the source,
 * stores it in the activity's fields, and gives every clickable one a debouncing listener that
 * forwards to onViewClick. unbind reverses this by clearing the fields and detaching the
 * listeners, and it may run only once. The private view fields keep the clickable views solely so
 * that unbind can reach them again.
 */
package com.hd.poolmr.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.MyEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null on unbind, which marks these bindings as already cleared.
   */
  private LoginActivity target;

  /**
   * Each of these six fields holds one clicked view, kept only so that unbind can remove its
   * listener.
   */
  private View view2131429344;

  private View view2131429313;

  private View view2131427494;

  private View view2131429205;

  private View view2131428209;

  private View view2131428151;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the source, so the activity's content must already be set.
    // Every lookup here is required, and a missing view fails the bind.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mEtAccount'", MyEditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'mEtPwd'", MyEditText.class);
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    // layout_country is both a field and a click target, so it is found once, cast for the field
    // and then given its listener.
    view = Utils.findRequiredView(source, R.id.layout_country, "field 'mCountryLayout' and method 'onViewClick'");
    target.mCountryLayout = Utils.castView(view, R.id.layout_country, "field 'mCountryLayout'", LinearLayout.class);
    view2131427494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_username, "field 'mTvNoUsername' and method 'onViewClick'");
    target.mTvNoUsername = Utils.castView(view, R.id.tv_no_username, "field 'mTvNoUsername'", TextView.class);
    view2131428209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClick'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    view2131429313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", TextView.class);
    view2131429344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "field 'tvForgetPwd' and method 'onViewClick'");
    target.tvForgetPwd = Utils.castView(view, R.id.tv_forget_pwd, "field 'tvForgetPwd'", TextView.class);
    view2131429205 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // lay_register has no field in LoginActivity and gets only a click listener.
    view = Utils.findRequiredView(source, R.id.lay_register, "method 'onViewClick'");
    view2131428151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtAccount = null;
    target.mEtPwd = null;
    target.mTvCountry = null;
    target.mCountryLayout = null;
    target.mTvNoUsername = null;
    target.mTvRegister = null;
    target.btnLogin = null;
    target.tvForgetPwd = null;

    // Detaching each listener drops its reference to the target activity along with the view
    // reference.
    view2131427494.setOnClickListener(null);
    view2131427494 = null;
    view2131428209.setOnClickListener(null);
    view2131428209 = null;
    view2131429313.setOnClickListener(null);
    view2131429313 = null;
    view2131429344.setOnClickListener(null);
    view2131429344 = null;
    view2131429205.setOnClickListener(null);
    view2131429205 = null;
    view2131428151.setOnClickListener(null);
    view2131428151 = null;
  }
}
