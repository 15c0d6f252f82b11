/*
 * Row of icon-and-title cells for picking a suction or water level, with the options depending on
 * the device series. setDeviceSeries has to come before setModelType, because setModelType reads
 * the series to choose its icon and title arrays. The cells are built in init, which onMeasure
 * triggers once a width is known. setModel paints the chosen index, and taps report the index
 * through OnModeSelectionSelected only while the row is both clickable and enabled.
 */
package com.hd.poolmr.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hd.poolmr.R;
import com.hd.poolmr.utils.LogUtil;

public class ModelSelectionView extends LinearLayout {

    /**
     * Series codes; setModelType gives S four suction options, G4 two, and any other value four,
     * starting with an off entry.
     */
    public static final int G4_SERIES = 2, E_SERIES = 1, S_SERIES = 0;
    public static final int SUCTION = 0;
    public static final int DRAG_WATER = 1;
    public static final int FAN_SILENCE = 0, FAN_SILENT = 1, FAN_NORMAL = 2, FAN_MAX = 3;
    public static final int WATER_E_CLOSE = 0, WATER_E_MIN = 1, WATER_E_NORMAL = 2, WATER_E_MAX = 3;
    public static final int WATER_S_MIN = 0, WATER_S_NORMAL = 1, WATER_S_MAX = 2;


    private OnModeSelectionSelected onModeSelectionSelected;

    private int modelViewHeight = 28;
    private int selectedBackground = R.drawable.model_selected;
    private int unSelectedBackground = R.drawable.model_un_selected;
    private int viewWidth;
    private int deviceSeries = S_SERIES;//设备型号  G4 E1

    /**
     * Index of the highlighted cell, where -1 means no cell is highlighted.
     */
    private int selectionPosition = -1;//默认选中的区块

    /**
     * Taps work only when both flags are true. isClick is switched on by setModel with an index of
     * 0 or more, or by setClick, and isEnabled is set by setEnabledView.
     */
    private boolean isClick = false;//是否可以点击
    private boolean isEnabled = true;//是否可以点击
    private int modelType;//0吸力   1拖水
    private int[] selectedIconArray;
    private int[] unselectedIconArray;
    private String[] titleArray;
    private Context mContext;
    private boolean isAppointment;


    public ModelSelectionView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ModelSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ModelSelectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Fills the icon and title arrays from modelType and the current deviceSeries; init later
     * creates one cell per entry, so this must run before the first measure.
     */
    public ModelSelectionView setModelType(int modelType) {
        this.modelType = modelType;

        if (modelType == SUCTION) {
            if (deviceSeries == S_SERIES) {
                selectedIconArray = new int[]{R.mipmap.ic_suction_1_sel, R.mipmap.ic_suction_2_sel, R.mipmap.ic_suction_3_sel, R.mipmap.ic_suction_4_sel};
                unselectedIconArray = new int[]{R.mipmap.ic_suction_1_nor, R.mipmap.ic_suction_2_nor, R.mipmap.ic_suction_3_nor, R.mipmap.ic_suction_4_nor};
                titleArray = new String[]{
                        getResources().getString(R.string.silence_mode),
                        getResources().getString(R.string.Gentle_mode),
                        getResources().getString(R.string.The_standard_model),
                        getResources().getString(R.string.Superstrength_mode)
                };
            } else if (deviceSeries == G4_SERIES) {
                selectedIconArray = new int[]{R.mipmap.ic_suction_1_sel, R.mipmap.ic_suction_4_sel};
                unselectedIconArray = new int[]{R.mipmap.ic_suction_1_nor, R.mipmap.ic_suction_4_nor};
                titleArray = new String[]{
                        getResources().getString(R.string.silence_mode),
                        getResources().getString(R.string.Superstrength_mode)
                };
            } else {
                // Suction rows for a series that is neither S nor G4 start with an off entry that
                // uses the first water icon.
                selectedIconArray = new int[]{R.mipmap.ic_water_1_sel, R.mipmap.ic_suction_2_sel, R.mipmap.ic_suction_3_sel, R.mipmap.ic_suction_4_sel};
                unselectedIconArray = new int[]{R.mipmap.ic_water_1_nor, R.mipmap.ic_suction_2_nor, R.mipmap.ic_suction_3_nor, R.mipmap.ic_suction_4_nor};
                titleArray = new String[]{
                        getResources().getString(R.string.laser_close),
                        getResources().getString(R.string.silence_mode),
                        getResources().getString(R.string.Gentle_mode),
                        getResources().getString(R.string.The_standard_model)
                };
            }
        } else {
            // Water rows get three levels for the S series and four, starting with an off entry,
            // for every other series.
            if (deviceSeries == S_SERIES) {
                selectedIconArray = new int[]{R.mipmap.ic_water_2_sel, R.mipmap.ic_water_3_sel, R.mipmap.ic_water_4_sel};
                unselectedIconArray = new int[]{R.mipmap.ic_water_2_nor, R.mipmap.ic_water_3_nor, R.mipmap.ic_water_4_nor};
                titleArray = new String[]{
                        getResources().getString(R.string.laser_low),
                        getResources().getString(R.string.laser_medium),
                        getResources().getString(R.string.laser_high)
                };
            } else {
                selectedIconArray = new int[]{R.mipmap.ic_water_1_sel, R.mipmap.ic_water_2_sel, R.mipmap.ic_water_3_sel, R.mipmap.ic_water_4_sel};
                unselectedIconArray = new int[]{R.mipmap.ic_water_1_nor, R.mipmap.ic_water_2_nor, R.mipmap.ic_water_3_nor, R.mipmap.ic_water_4_nor};
                titleArray = new String[]{
                        getResources().getString(R.string.laser_close),
                        getResources().getString(R.string.laser_low),
                        getResources().getString(R.string.laser_medium),
                        getResources().getString(R.string.laser_high)
                };
            }
        }

        return this;
    }

    public ModelSelectionView setAppointment(boolean appointment) {
        isAppointment = appointment;
        return this;
    }

    public ModelSelectionView setModelViewHeight(int modelViewHeight) {
        this.modelViewHeight = modelViewHeight;
        return this;
    }

    public ModelSelectionView setSelectionPosition(int selectionPosition) {
        this.selectionPosition = selectionPosition;
        return this;
    }

    public int getSelectionPosition() {
        return selectionPosition;
    }

    public void init() {
        // Builds the cells only once: it waits for onMeasure to supply a width and returns when
        // children already exist, because onMeasure can call it many times.
        if (viewWidth == 0 || getChildCount() != 0)
            return;
        for (int i = 0; i < selectedIconArray.length; i++) {
            LogUtil.e("width", viewWidth + "");
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_model_selected, null);
            // Splits the width evenly; e.g. 1080 px over 4 cells gives 270 px each, and any
            // remainder from the integer division stays unused.
            int layoutWidth = viewWidth / selectedIconArray.length;
            view.setLayoutParams(new LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Taps report this index tag, and setModel compares it with the position.
            view.setTag(i);

            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.e("click", isClick + ":" + isEnabled);
                    // The listener hears about the tap before the row repaints.
                    if (isClick && isEnabled) {
                        if (onModeSelectionSelected != null)
                            onModeSelectionSelected.onSelected((Integer) v.getTag());
                        setModel((Integer) v.getTag());
                    }
                }
            });
            addView(view);
        }

        // Applies a position that was set before the cells existed.
        setModel(selectionPosition);
    }

    /**
     * A position of 0 or more first calls setClick(true), which greys every cell through
     * setModel(-1); the position is then stored and the row repainted, so setModel(2) ends with
     * cell 2 dark and the others grey. A position of -1 leaves isClick unchanged and greys every
     * cell. Before init there are no children, so only the position is stored.
     */
    public void setModel(int position) {
        if (position > -1)
            setClick(true);
        setSelectionPosition(position);
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            ImageView ivPhoto = childView.findViewById(R.id.iv_photo);
            RegularTextView tvTitle = childView.findViewById(R.id.tv_title);
            // Titles are indexed by child order, so titleArray needs at least as many entries as
            // there are cells.
            tvTitle.setText(titleArray[i]);
            if ((Integer) childView.getTag() == position) {
                tvTitle.setTextColor(Color.parseColor("#555555"));
                ivPhoto.setImageResource(selectedIconArray[i]);
            } else {
                ivPhoto.setImageResource(unselectedIconArray[i]);
                tvTitle.setTextColor(Color.parseColor("#AAAAAA"));
            }
        }
    }

    /**
     * Setting the flag also resets the selection to -1 and greys every cell.
     */
    public void setClick(boolean isClick) {
        this.isClick = isClick;
        setModel(-1);
    }

    /**
     * Affects the arrays only when it is called before setModelType.
     */
    public ModelSelectionView setDeviceSeries(int deviceSeries) {
        this.deviceSeries = deviceSeries;
        return this;
    }

    /**
     * Only blocks taps; the cells keep showing their current state.
     */
    public void setEnabledView(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setOnModeSelectionSelected(OnModeSelectionSelected onModeSelectionSelected) {
        this.onModeSelectionSelected = onModeSelectionSelected;
    }

    /**
     * Converts dp to pixels, adding 0.1 before truncating; e.g. 28 dp at density 2.625 gives 73.5
     * + 0.1 → 73.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.1f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 获取宽度 注意： getWidth()方法要在layout()方法执行完后才有值
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);

        init();
    }

    /**
     * Receives the tapped cell's index, not one of the level constants.
     */
    public interface OnModeSelectionSelected {
        void onSelected(int type);
    }

}
