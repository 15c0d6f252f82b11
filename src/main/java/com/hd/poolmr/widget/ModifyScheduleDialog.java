package com.hd.poolmr.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.github.gzuliyujiang.wheelview.widget.NumberWheelView;
import com.hd.poolmr.R;

import java.util.Locale;

/**
 * Bottom hour and minute wheels for a schedule's start time. The "time" argument ("HH:mm")
 * sets the wheels at the start. Confirm closes it and hands the host activity (a
 * FragmentInteraction) the minutes since midnight and the same time as "HH:mm"; cancel only
 * closes it.
 */
public class ModifyScheduleDialog extends BottomDialogFragment {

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
        View view = inflater.inflate(R.layout.dialog_modify_schedule, container, false);
        NumberWheelView hourWheel = view.findViewById(R.id.wheel_hour);
        NumberWheelView minuteWheel = view.findViewById(R.id.wheel_minute);
        hourWheel.setRange(0, 23, 1);
        minuteWheel.setRange(0, 59, 1);
        int[] start = parse(getArguments() == null ? null : getArguments().getString("time"));
        hourWheel.setDefaultValue(start[0]);
        minuteWheel.setDefaultValue(start[1]);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            int hour = hourWheel.<Integer>getCurrentItem();
            int minute = minuteWheel.<Integer>getCurrentItem();
            dismiss();
            if (mInteraction != null) {
                mInteraction.getTime(hour * 60 + minute, String.format(Locale.ENGLISH, "%02d:%02d", hour, minute));
            }
        });
        return view;
    }

    /**
     * Hour and minute of "H:mm", or 0:00 when the text is not such a time.
     */
    private static int[] parse(String time) {
        if (time != null) {
            String[] parts = time.trim().split(":");
            if (parts.length == 2) {
                try {
                    int hour = Integer.parseInt(parts[0].trim());
                    int minute = Integer.parseInt(parts[1].trim());
                    if (hour >= 0 && hour < 24 && minute >= 0 && minute < 60) {
                        return new int[]{hour, minute};
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return new int[]{0, 0};
    }

    public interface FragmentInteraction {
        /**
         * @param minutes minutes since midnight
         * @param time    the same time as "HH:mm"
         */
        void getTime(int minutes, String time);
    }
}
