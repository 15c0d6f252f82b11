/*
 * Two wheels, hours 0–23 and minutes 0–59, are seeded from the parsed "time" argument and read
 * back on confirm. The host is captured in onAttach and dropped in onDetach, so a confirm after
 * detaching reaches no one. Which callback fires is fixed from the "from" argument when the view
 * is built.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hd.poolmr.R;

/**
 * Picks the start or end ("from" argument "start" or "end") of the do-not-disturb window, starting
 * at the "time" argument ("HH:mm"). Confirm hands "HH:mm" to the host activity, which implements
 * FragmentInteraction.
 */
public class DisturbTimeDialog extends BottomDialogFragment {
    private FragmentInteraction mInteraction;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FragmentInteraction) {
            mInteraction = (FragmentInteraction) context;
        }
    }

    /**
     * A missing index or non-numeric text gives 0, so a malformed time such as "ab" opens at 00:00
     * instead of throwing.
     */
    private static int part(String[] parts, int index) {
        try {
            return Integer.parseInt(parts[index].trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_disturb_time, container, false);
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // Any value other than "end", a missing one included, counts as the start time.
        boolean start = !"end".equals(args.getString("from"));
        String[] time = String.valueOf(args.getString("time", "00:00")).split(":");
        ((TextView) view.findViewById(R.id.tv_title)).setText(start ? R.string.laser_disturb_start : R.string.laser_disturb_end);
        NumberPicker hour = view.findViewById(R.id.np_hour);
        NumberPicker minute = view.findViewById(R.id.np_minute);
        hour.setMinValue(0);
        hour.setMaxValue(23);
        minute.setMinValue(0);
        minute.setMaxValue(59);
        // Out-of-range parts are clamped: "25:75" opens at 23:59.
        hour.setValue(Math.min(23, Math.max(0, part(time, 0))));
        // A time without a colon, such as "7", opens at 07:00.
        minute.setValue(time.length > 1 ? Math.min(59, Math.max(0, part(time, 1))) : 0);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            dismiss();
            // Locale.ENGLISH keeps ASCII digits, and the zero padding turns 7 and 5 into "07:05".
            String value = String.format(java.util.Locale.ENGLISH, "%02d:%02d", hour.getValue(), minute.getValue());
            if (mInteraction != null) {
                if (start) {
                    mInteraction.startTime(value);
                } else {
                    mInteraction.endTime(value);
                }
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so the fragment does not keep a detached activity.
        mInteraction = null;
    }

    public interface FragmentInteraction {
        void startTime(String time);

        void endTime(String time);
    }
}
