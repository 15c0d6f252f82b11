/*
 * Wires PersonInfoActivity's views and clicks for the ButterKnife library. The constructor finds
 * each required view under the given root, casts it into the matching activity field, and sends
 * taps on five rows and buttons to onViewClick, which tells them apart by view id. The clickable
 * views are kept in fields so unbind can detach their listeners. unbind then clears every
 * reference and may run only once; a second call throws IllegalStateException.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
    private PersonInfoActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners later.
     */
    private View view7f0a018f;

    private View view7f0a01c0;

    private View view7f0a01d2;

    private View view7f0a01c2;

    private View view7f0a00f6;

    public PersonInfoActivity_ViewBinding(PersonInfoActivity pActivity) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(pActivity, pActivity.getWindow().getDecorView());
    }

    public PersonInfoActivity_ViewBinding(final PersonInfoActivity pActivity, View pView) {
        this.target = pActivity;

        // findRequiredView throws if the id is absent from the layout, and castView throws if the
        // view is not the field's type; the quoted field name is used in that error message.
        View view = Utils.findRequiredView(pView, R.id.titlebar, "field 'mTitlebar'");
        pActivity.mTitlebar = Utils.castView(view, R.id.titlebar, "field 'mTitlebar'", TitleBar.class);
        view = Utils.findRequiredView(pView, R.id.tv_name, "field 'mTvName'");
        pActivity.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
        view = Utils.findRequiredView(pView, R.id.tv_name_short, "field 'mTvHead'");
        pActivity.mTvHead = Utils.castView(view, R.id.tv_name_short, "field 'mTvHead'", TextView.class);
        view = Utils.findRequiredView(pView, R.id.tv_account, "field 'mTvAccount'");
        pActivity.mTvAccount = Utils.castView(view, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        view = Utils.findRequiredView(pView, R.id.tv_area, "field 'tvArea'");
        pActivity.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
        view = Utils.findRequiredView(pView, R.id.iv_head, "field 'mIvHead'");
        pActivity.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        view = Utils.findRequiredView(pView, R.id.layout_head, "method 'onViewClick'");
        this.view7f0a018f = view;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // has run, so a quick double tap yields a single onViewClick and does not open two dialogs
        // or screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                pActivity.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(pView, R.id.layout_nickname, "method 'onViewClick'");
        this.view7f0a01c0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                pActivity.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(pView, R.id.layout_modify_pwd, "method 'onViewClick'");
        this.view7f0a01d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                pActivity.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(pView, R.id.btn_logout, "method 'onViewClick'");
        this.view7f0a00f6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                pActivity.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(pView, R.id.layout_delete_account, "method 'onViewClick'");
        this.view7f0a01c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                pActivity.onViewClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        PersonInfoActivity pActivity = this.target;
        // target being null marks the bindings as already cleared, which makes a second unbind
        // call fail.
        if (pActivity == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, the activity's view fields are null, so code in the activity that runs later
        // must not use them.
        this.target = null;
        pActivity.mTitlebar = null;
        pActivity.mTvName = null;
        pActivity.mTvHead = null;
        pActivity.mTvAccount = null;
        pActivity.tvArea = null;
        pActivity.mIvHead = null;
        this.view7f0a018f.setOnClickListener(null);
        this.view7f0a018f = null;
        this.view7f0a01c0.setOnClickListener(null);
        this.view7f0a01c0 = null;
        this.view7f0a01d2.setOnClickListener(null);
        this.view7f0a01d2 = null;
        this.view7f0a00f6.setOnClickListener(null);
        this.view7f0a00f6 = null;
        this.view7f0a01c2.setOnClickListener(null);
        this.view7f0a01c2 = null;
    }
}
