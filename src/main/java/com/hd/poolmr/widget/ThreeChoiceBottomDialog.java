package com.hd.poolmr.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.BottomDialogBase;

/**
 * The bottom dialog of three choices (dialog_bottom_three) that the gear, energy and water dialogs
 * share: a title, three rows and the row marked (-1 marks none). Every tap closes it; a row hands
 * its index (0 to 2) to onChoice.
 */
public abstract class ThreeChoiceBottomDialog extends BottomDialogBase implements View.OnClickListener {
    private static final int[] ROWS = {R.id.layout_gear_one, R.id.layout_gear_two, R.id.layout_gear_three};
    private static final int[] LABELS = {R.id.tv_gear_one, R.id.tv_gear_two, R.id.tv_gear_three};
    private static final int[] RADIOS = {R.id.radio_one, R.id.radio_two, R.id.radio_three};

    protected ThreeChoiceBottomDialog(Context context, int title, int[] choices, int marked) {
        super(context);
        setContentView(R.layout.dialog_bottom_three);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        for (int i = 0; i < ROWS.length; i++) {
            ((TextView) findViewById(LABELS[i])).setText(choices[i]);
            findViewById(ROWS[i]).setOnClickListener(this);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        if (marked >= 0) {
            ((ImageView) findViewById(RADIOS[marked])).setImageResource(R.drawable.ic_radio_sel);
        }
    }

    @Override
    protected void onCreate() {

    }

    @Override
    public void onClick(View v) {
        dismiss();
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                onChoice(i);
            }
        }
    }

    protected abstract void onChoice(int index);
}
