/*
 * Connects ForgetPwdActivity's fields and click handlers to views under a given root, and undoes
 * that connection on unbind. The one-argument constructor uses the activity's window decor view as
 * the root. tv_sms and btn_register are both stored in fields and routed to onViewClick, while
 * ib_back and layout_country are only routed to onViewClick. Every lookup is required, so a layout
 * missing any of these ids fails at bind time, with the description string in the error.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hd.poolmr.R;
import com.hd.poolmr.widget.MyEditText;
import com.hd.poolmr.widget.RegularTextView;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    /**
     * unbind clears this field; once it is null, the binding has already been released.
     */
    private ForgetPwdActivity target;

    /**
     * These view references are kept so unbind can detach the click listeners set here.
     */
    private View viewTvSms;
    private View viewBtnRegister;
    private View viewIbBack;
    private View viewLayoutCountry;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        target.mEtSms = Utils.findRequiredViewAsType(source, R.id.et_sms, "field 'mEtSms'", EditText.class);
        viewTvSms = Utils.findRequiredView(source, R.id.tv_sms, "field 'mTvSms' and method 'onViewClick'");
        target.mTvSms = Utils.castView(viewTvSms, R.id.tv_sms, "field 'mTvSms'", TextView.class);
        // A debouncing listener drops extra taps that arrive before the first one has been
        // handled, so onViewClick is not entered twice for one burst of taps.
        viewTvSms.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mPwdLayout = Utils.findRequiredViewAsType(source, R.id.layout_pwd, "field 'mPwdLayout'", MyEditText.class);
        target.mAccountLayout = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'mAccountLayout'", MyEditText.class);
        target.mTvForgetTips = Utils.findRequiredViewAsType(source, R.id.tv_forget_tips, "field 'mTvForgetTips'", TextView.class);
        viewBtnRegister = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClick'");
        target.btnRegister = Utils.castView(viewBtnRegister, R.id.btn_register, "field 'btnRegister'", RegularTextView.class);
        viewBtnRegister.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", RegularTextView.class);
        viewIbBack = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClick'");
        viewIbBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        viewLayoutCountry = Utils.findRequiredView(source, R.id.layout_country, "method 'onViewClick'");
        viewLayoutCountry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // A second call to unbind throws instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSms = null;
        target.mTvSms = null;
        target.mPwdLayout = null;
        target.mAccountLayout = null;
        target.mTvForgetTips = null;
        target.btnRegister = null;
        target.tvCountry = null;

        // Detaching the listeners stops these views from calling back into the released activity.
        viewTvSms.setOnClickListener(null);
        viewTvSms = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewLayoutCountry.setOnClickListener(null);
        viewLayoutCountry = null;
    }
}
