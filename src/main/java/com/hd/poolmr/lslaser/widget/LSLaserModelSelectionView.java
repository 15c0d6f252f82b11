/*
 * Row of selectable cells, set up in steps. setModelType chooses icons and titles, init inflates
 * one cell per title, and setModel paints the chosen cell. setModelType must come first, because
 * init does nothing without titles and builds the cells only once. selectionPosition is stored
 * even when no cells exist, so a setModel called before init is applied when the cells are built.
 * For MOP_MODE the cell index maps to a mode string through T4_MOP_MODE, and getMopModePos maps it
 * back.
 */
package com.hd.poolmr.lslaser.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hd.poolmr.Command_LSLaser;
import com.hd.poolmr.R;
import com.hd.poolmr.widget.RegularTextView;

/**
 * A row of icon-and-title cells of the LS robots' mode dialog: suction (type FAN: gentle, normal,
 * strong, max), water (type WATER: low, medium, high) or what the robot does with the mop (type
 * MOP_MODE: the modes of T4_MOP_MODE). A tap selects its cell; with setCallBack(true) the
 * listener selects it instead. Cells answer taps only after a first selection (setModel with a
 * position of 0 or more) and while enabled.
 */
public class LSLaserModelSelectionView extends LinearLayout {
    public static final int FAN = 0;
    public static final int WATER = 1;
    public static final int MOP_MODE = 2;
    /**
     * The mop modes by cell: sweep and mop, sweep only, mop only.
     */
    public static final String[] T4_MOP_MODE = {Command_LSLaser.MOP_BOTH_WORK, Command_LSLaser.MOP_ONLY_SWEEP, Command_LSLaser.MOP_ONLY_MOP};

    private int[] selectedIcons;
    private int[] unselectedIcons;
    private String[] titles;
    /**
     * -1 means nothing is selected.
     */
    private int selectionPosition = -1;
    /**
     * False until setModel gets a position of 0 or more; setClick can set it either way.
     */
    private boolean isClick;
    private boolean isEnabled = true;
    private boolean callBack;
    private int modelViewHeight = 28;
    private OnModeSelectionSelected onModeSelectionSelected;

    public LSLaserModelSelectionView(Context context) {
        super(context);
    }

    public LSLaserModelSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cell of a mop mode, or -1 for an unknown one.
     */
    public static int getMopModePos(String mode) {
        // Example: MOP_ONLY_SWEEP gives 1. null gives -1, since equals is called on the array
        // entries.
        for (int i = 0; i < T4_MOP_MODE.length; i++) {
            if (T4_MOP_MODE[i].equals(mode)) {
                return i;
            }
        }
        return -1;
    }

    public LSLaserModelSelectionView setModelType(int type) {
        if (type == FAN) {
            // Four fan cells; the icon and title arrays share one index order.
            selectedIcons = new int[]{R.mipmap.ic_suction_1_sel, R.mipmap.ic_suction_2_sel, R.mipmap.ic_suction_3_sel, R.mipmap.ic_suction_4_sel};
            unselectedIcons = new int[]{R.mipmap.ic_suction_1_nor, R.mipmap.ic_suction_2_nor, R.mipmap.ic_suction_3_nor, R.mipmap.ic_suction_4_nor};
            titles = new String[]{getResources().getString(R.string.silence_mode), getResources().getString(R.string.Gentle_mode),
                    getResources().getString(R.string.The_standard_model), getResources().getString(R.string.Superstrength_mode)};
        } else if (type == WATER) {
            selectedIcons = new int[]{R.mipmap.ic_water_2_sel, R.mipmap.ic_water_3_sel, R.mipmap.ic_water_4_sel};
            unselectedIcons = new int[]{R.mipmap.ic_water_2_nor, R.mipmap.ic_water_3_nor, R.mipmap.ic_water_4_nor};
            titles = new String[]{getResources().getString(R.string.laser_low), getResources().getString(R.string.laser_medium),
                    getResources().getString(R.string.laser_high)};
        } else {
            // The mop cells reuse water and suction icons; there are three cells.
            selectedIcons = new int[]{R.mipmap.ic_water_4_sel, R.mipmap.ic_suction_3_sel, R.mipmap.ic_water_2_sel};
            unselectedIcons = new int[]{R.mipmap.ic_water_4_nor, R.mipmap.ic_suction_3_nor, R.mipmap.ic_water_2_nor};
            titles = new String[]{getResources().getString(R.string.sweep_mop), getResources().getString(R.string.only_sweep),
                    getResources().getString(R.string.ony_mop)};
        }
        return this;
    }

    public LSLaserModelSelectionView setModelViewHeight(int height) {
        modelViewHeight = height;
        return this;
    }

    /**
     * Builds the cells once.
     */
    public void init() {
        // A second call, or a call before setModelType, does nothing.
        if (titles == null || getChildCount() != 0) {
            return;
        }
        for (int i = 0; i < titles.length; i++) {
            View cell = LayoutInflater.from(getContext()).inflate(R.layout.layout_model_selected, this, false);
            // Weight 1 gives every cell an equal share of the row's width.
            cell.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            // The tag carries the cell index read back in the click listener.
            cell.setTag(i);
            cell.setOnClickListener(v -> {
                if (!isClick || !isEnabled) {
                    return;
                }
                int position = (Integer) v.getTag();
                // With callBack on, the tapped cell is not repainted here; the row stays as it was
                // until setModel is called.
                if (!callBack) {
                    setModel(position);
                }
                if (onModeSelectionSelected != null) {
                    onModeSelectionSelected.onSelected(position);
                }
            });
            addView(cell);
        }
        // Applies a selection made before the cells existed.
        setModel(selectionPosition);
    }

    public void setModel(int position) {
        // A negative position never turns taps off; only setClick does.
        if (position > -1) {
            isClick = true;
        }
        selectionPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            View cell = getChildAt(i);
            ImageView icon = cell.findViewById(R.id.iv_photo);
            RegularTextView title = cell.findViewById(R.id.tv_title);
            // Child i reads titles[i] and both icon arrays at i, so the arrays must be at least as
            // long as the cells init built.
            title.setText(titles[i]);
            boolean selected = i == position;
            icon.setImageResource(selected ? selectedIcons[i] : unselectedIcons[i]);
            title.setTextColor(Color.parseColor(selected ? "#555555" : "#AAAAAA"));
        }
    }

    public int getSelectionPosition() {
        return selectionPosition;
    }

    /**
     * Allows or refuses taps; also clears the selection.
     */
    public void setClick(boolean click) {
        isClick = click;
        // Repaints every cell unselected and sets selectionPosition to -1.
        setModel(-1);
        isClick = click;
    }

    public void setEnabledView(boolean enabled) {
        // Independent of isClick; setClick and setModel leave it unchanged.
        isEnabled = enabled;
    }

    public void setCallBack(boolean callBack) {
        this.callBack = callBack;
    }

    public void setOnModeSelectionSelected(OnModeSelectionSelected listener) {
        onModeSelectionSelected = listener;
    }

    public interface OnModeSelectionSelected {
        void onSelected(int position);
    }
}
