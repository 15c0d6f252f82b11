package com.hd.poolmr.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hd.poolmr.R;

import java.util.ArrayList;

/**
 * Bottom list of the seven days, Sunday (0) to Saturday (6), to tick the days a schedule
 * repeats on. The days ticked at the start come in the "period" argument (an Integer list).
 * Confirm closes it and hands the host activity (a FragmentInteraction) the ticked days in week
 * order; none ticked gives an empty list. Cancel only closes it.
 */
public class RepeatDialog extends BottomDialogFragment {
    private static final int[] DAYS = {R.string.sun, R.string.mon, R.string.tue, R.string.wed,
            R.string.thur, R.string.fri, R.string.sat};

    private FragmentInteraction mInteraction;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteraction) {
            mInteraction = (FragmentInteraction) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_repeat, container, false);
        ArrayList<Integer> period = getArguments() == null ? null : getArguments().getIntegerArrayList("period");
        LinearLayout days = view.findViewById(R.id.ll_days);
        CheckBox[] boxes = new CheckBox[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            CheckBox box = new CheckBox(getContext());
            box.setText(DAYS[i]);
            box.setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
            box.setChecked(period != null && period.contains(i));
            days.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            boxes[i] = box;
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            ArrayList<Integer> chosen = new ArrayList<>();
            for (int i = 0; i < boxes.length; i++) {
                if (boxes[i].isChecked()) {
                    chosen.add(i);
                }
            }
            dismiss();
            if (mInteraction != null) {
                mInteraction.getChooseWeek(chosen);
            }
        });
        return view;
    }

    public interface FragmentInteraction {
        void getChooseWeek(ArrayList<Integer> period);
    }
}
