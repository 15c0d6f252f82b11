package com.hd.poolmr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.github.barteksc.pdfviewer.PDFView;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;

/**
 * The product manual, a PDF kept in the app's assets, shown by the PDF viewer. When the viewer
 * cannot open it (for one, where its native renderer is not available) the screen says so in
 * place of the document.
 */
public class LaserInstructionPDFActivity extends BaseActivity {

    static final String MANUAL_ASSET = "laser_instruction.pdf";

    private PDFView mPdfView;
    private TextView mTvError;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_laser_instruction_pdf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setTitle(getString(R.string.product_manual));
        mPdfView = findViewById(R.id.pdfView);
        mTvError = findViewById(R.id.tv_error);
        showWaitingDialog(R.string.loading, true);
        try {
            mPdfView.fromAsset(MANUAL_ASSET)
                    .onLoad(pages -> dismissWaitingDialog())
                    .onError(this::showError)
                    .load();
        } catch (Throwable t) {
            showError(t);
        }
    }

    private void showError(Throwable t) {
        dismissWaitingDialog();
        mPdfView.setVisibility(View.GONE);
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(getString(R.string.manual_cannot_open, String.valueOf(t.getMessage())));
    }

    @Override
    protected void onDestroy() {
        mPdfView.recycle();
        super.onDestroy();
    }
}
