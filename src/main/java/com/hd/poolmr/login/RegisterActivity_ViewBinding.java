/*
 * Connects RegisterActivity's annotated view fields and its click handler to the inflated layout.
 * The constructor looks up each view by id, which fails if a required view is missing or has the
 * wrong type. It assigns each view to the matching activity field, and it gives the four clickable
 * views listeners that forward to onViewClick. It keeps those clickable views so that unbind can
 * detach their listeners, and unbind may be called only once.
 */
package com.hd.poolmr.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.MyEditText;
import com.hd.poolmr.widget.RegularTextView;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already released.
   */
  private RegisterActivity target;

  /**
   * Clickable views are held only so that unbind can remove their listeners.
   */
  private View viewSms;

  private View viewRegister;

  private View viewCountry;

  private View viewBack;

  public RegisterActivity_ViewBinding(RegisterActivity activity) {
    // Uses the window's decor view as the root for every lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mEtSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'mEtSms'", EditText.class);
    // tv_sms is both a field and a click target, so it is found once, cast, stored and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_sms, "field 'mTvSms' and method 'onViewClick'");
    target.mTvSms = Utils.castView(view, R.id.tv_sms, "field 'mTvSms'", TextView.class);
    viewSms = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before passing a click on to
    // onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'mTvCountry'", TextView.class);
    target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mAccountLayout'", MyEditText.class);
    target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'mPwdLayout'", MyEditText.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_checkbox, "field 'mTvTips'", TextView.class);
    target.mCheckbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckbox'", CheckBox.class);
    target.mTvRegisterTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvRegisterTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", RegularTextView.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // layout_country and ib_back are bound only for clicks and have no matching field in the
    // activity.
    view = Utils.findRequiredView(source, R.id.layout_country, "method 'onViewClick'");
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws instead of acting on bindings that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields, then detaches and drops each click listener, so the bound
    // views no longer point back to the activity through these listeners.
    target.mEtSms = null;
    target.mTvSms = null;
    target.mTvCountry = null;
    target.mAccountLayout = null;
    target.mPwdLayout = null;
    target.mTvTips = null;
    target.mCheckbox = null;
    target.mTvRegisterTips = null;
    target.btnRegister = null;

    viewSms.setOnClickListener(null);
    viewSms = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
