/*
 * Offers a bottom sheet of five room names; the last row, at index CUSTOM, is the one for a name
 * of one's own. onAttach keeps the host activity when it implements FragmentInteraction.
 * onCreateView makes each row dismiss the sheet and then report to that host: the row's index, its
 * localized label and the UTF-8 hex of the "name" argument. onDetach drops the host, so a tap
 * after detaching reports nothing.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.ParseUtils;

import java.nio.charset.StandardCharsets;

/**
 * The names a room can take: living room, bedroom, dining room, hallway, or a name of one's own
 * (CUSTOM). The host (FragmentInteraction) gets the index chosen, the name, and the hex of the
 * room's present name (the "name" argument, UTF-8), which ChangeRoomNameDialog starts from.
 */
public class LaserResetRoomNameDialog extends BottomDialogFragment {
    public static final int CUSTOM = 4;
    /**
     * IDS and NAMES run in parallel: position i of each belongs to the same row, and position 4
     * must stay the custom row to match CUSTOM.
     */
    private static final int[] IDS = {R.id.tv_name_living, R.id.tv_name_bedroom, R.id.tv_name_dining, R.id.tv_name_hallway, R.id.tv_name_custom};
    private static final int[] NAMES = {R.string.area_living_room, R.string.area_bed_room, R.string.area_dining_room, R.string.area_hallway, R.string.area_custom};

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
        View view = inflater.inflate(R.layout.dialog_reset_room_name, container, false);
        String present = getArguments() == null ? null : getArguments().getString("name");
        // Worked out once for the whole view and shared by every row; without a "name" argument
        // the host receives an empty hex string.
        String hex = present == null ? "" : ParseUtils.byte2hex(present.getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < IDS.length; i++) {
            // Copied into a final local so each click lambda keeps its own row index rather than
            // the loop variable.
            final int index = i;
            TextView item = view.findViewById(IDS[i]);
            item.setText(NAMES[i]);
            item.setOnClickListener(v -> {
                dismiss();
                if (mInteraction != null) {
                    mInteraction.chooseRoomName(index, getString(NAMES[index]), hex);
                }
            });
        }
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mInteraction = null;
    }

    public interface FragmentInteraction {
        void chooseRoomName(int selectedAreaId, String name, String hex);
    }
}
