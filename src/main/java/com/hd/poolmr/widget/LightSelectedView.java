/*
 * A three-option switch for the overall light level. It builds one text cell per title, tags each
 * cell with a level code, and paints the cell whose code matches as selected. Every constructor
 * runs init, which lays out the cells from a fixed width and height. setVolume repaints the cells,
 * and a tap reports the tapped code through OnVolumeSelected and then repaints. The row itself
 * carries the unselected background, and a selected cell draws the selected one over it.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hd.poolmr.R;

/**
 * description 总灯光控制
 */
public class LightSelectedView extends LinearLayout {
    /**
     * Level codes stored as the cells' tags, in the same order as the titles; these are the values
     * handed to onSelected and compared in setVolume.
     */
    public static final int SMALL = 100;
    public static final int IN_THE = 200;
    public static final int BIG = 300;

    private OnVolumeSelected onVolumeSelected;
    /**
     * Field initialisers run before the constructor body, so init already sees these titles; title
     * i pairs with volumeTypeArray[i].
     */
    private String[] volumeTitleArray = new String[]{getResources().getString(R.string.off), getResources().getString(R.string.dark), getResources().getString(R.string.bright)};
    private int[] volumeTypeArray = new int[]{SMALL, IN_THE, BIG};
    /**
     * Total width in dp shared by the cells; each cell gets 164 / 3 = 54 dp after integer
     * division, so the row ends up 162 dp wide.
     */
    private int volumeMaxWidth = 164;
    private int volumeHeight = 28;
    private int selectedBackground = R.drawable.volume_selected;
    private int unSelectedBackground = R.drawable.volume_un_selected;
    private Context mContext;

    public LightSelectedView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }


    public LightSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public LightSelectedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    public void init() {
        setBackgroundResource(unSelectedBackground);
        for (int i = 0; i < volumeTitleArray.length; i++) {
            TextView textView = new TextView(mContext);
            // Sizes are dp converted to pixels; at density 3.0 a cell is dip2px(54) = 162 px wide
            // and dip2px(28) = 84 px tall.
            textView.setLayoutParams(new LinearLayout.LayoutParams(dip2px(mContext, volumeMaxWidth / volumeTitleArray.length), dip2px(mContext, volumeHeight)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
            textView.setTag(volumeTypeArray[i]);
            textView.setText(volumeTitleArray[i]);
            textView.setGravity(Gravity.CENTER);

            // These calls run before the new cell is added, so they only repaint cells added in
            // earlier passes; the state shown at the end comes from the call after the loop.
            if (i == 0) {
                setVolume(SMALL, true);
            } else {
                setVolume(SMALL, false);
            }

            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is reported and the cell highlighted only when a listener is
                    // registered; the tag is unboxed from the Integer set above.
                    if (onVolumeSelected != null) {
                        onVolumeSelected.onSelected((Integer) view.getTag());
                        setVolume((Integer) view.getTag(), false);
                    }
                }
            });


            addView(textView);
        }
        // Once all cells exist, this selects the SMALL cell, which is the first one.
        setVolume(SMALL, false);
    }

    /**
     * Walks all children, so each child must be a TextView with an Integer tag. A cell is selected
     * when its tag equals volumeType, and isLoading true marks every cell. A code that matches no
     * tag leaves all cells unselected.
     */
    public void setVolume(int volumeType, boolean isLoading) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView textView = (TextView) getChildAt(i);
            int type = (int) textView.getTag();
            if (type == volumeType || isLoading) {
                textView.setTextColor(Color.parseColor("#ffffff"));
                textView.setBackgroundResource(selectedBackground);
            } else {
                textView.setTextColor(Color.parseColor("#ffaeb3b8"));
                textView.setBackgroundResource(unSelectedBackground);
            }
        }
    }

    public void setVolumeTitleArray(String[] volumeTitleArray) {
        this.volumeTitleArray = volumeTitleArray;
    }

    public void setOnVolumeSelected(OnVolumeSelected onVolumeSelected) {
        this.onVolumeSelected = onVolumeSelected;
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating; e.g. 28 dp at
     * density 2.75 gives 77.0 + 0.5 → 77.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Receives the level code (100, 200 or 300) of the tapped cell.
     */
    public interface OnVolumeSelected {
        void onSelected(int type);
    }
}
