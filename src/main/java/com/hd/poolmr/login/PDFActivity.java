/*
 * Shows the activity_pdf layout through BaseActivity and adds no behaviour of its own.
 */
package com.hd.poolmr.login;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;

public class PDFActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_pdf;
    }

}
