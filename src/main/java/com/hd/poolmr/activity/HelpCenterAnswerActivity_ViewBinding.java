/*
 * Binds HelpCenterAnswerActivity's title bar and answer text view from a root view, which defaults
 * to the window decor view. There are no click handlers, so unbind only clears the two fields and
 * the target. It throws if the binding was already cleared.
 */
package com.hd.poolmr.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;

public class HelpCenterAnswerActivity_ViewBinding implements Unbinder {
    private HelpCenterAnswerActivity target;

    public HelpCenterAnswerActivity_ViewBinding(HelpCenterAnswerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HelpCenterAnswerActivity_ViewBinding(HelpCenterAnswerActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answer, "field 'tvAnswer'", TextView.class);
    }

    @Override
    public void unbind() {
        HelpCenterAnswerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.tvAnswer = null;
    }
}
