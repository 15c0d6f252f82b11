/*
 * Shows one help answer. It reads the "answer" string extra set by HelpCenterActivity into the
 * answer text view, and the title bar's left action exits the screen.
 */
package com.hd.poolmr.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;

public class HelpCenterAnswerActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    TitleBar titleBar;
    @BindView(R.id.tv_answer)
    TextView tvAnswer;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_help_center_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.leftExit(this);
        Intent intent = getIntent();
        String answer = intent.getStringExtra("answer");
        tvAnswer.setText(answer);
    }
}
