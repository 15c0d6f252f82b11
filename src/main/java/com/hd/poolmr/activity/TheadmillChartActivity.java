/*
 * Shows a bar chart of a device's history statistics fetched through the cloud SDK, switchable
 * between a daily and a monthly view and between three data points. Clicks update two pieces of
 * state: type (1 for day, anything else for month) and curDpId with its matching legend label.
 * They then call getData, which routes to the day or month request. Each response callback checks
 * that type and curDpId still match its own request, turns the returned key-to-value map into
 * sorted axis labels and values, and hands them to initChartData for drawing. onResume requests
 * data for whatever selection is current.
 */
package com.hd.poolmr.activity;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.bean.TheadMillDataBean;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TheadmillChartActivity extends BaseActivity {

    @BindView(R.id.lay_back)
    FrameLayout layBack;
    @BindView(R.id.chart)
    BarChart mBarChart;
    @BindView(R.id.tv_mode_day)
    TextView mTvDay;
    @BindView(R.id.tv_mode_month)
    TextView mTvMonth;
    @BindView(R.id.tv_mode_time)
    TextView mTvModeTime;
    @BindView(R.id.tv_mode_mile)
    TextView mTvModeMile;
    @BindView(R.id.tv_mode_calori)
    TextView mTvModeCalori;


    /**
     * Rebuilt from scratch by each accepted response and passed straight to initChartData, so it
     * always holds the labels of the chart last drawn.
     */
    private List<String> xAxisValues;
    private YAxis rightAxis, leftAxis;
    private XAxis xAxis;
    private String devId;
    /**
     * 1 selects the daily request; the month button sets 2, but getData and the callbacks treat
     * any value other than 1 as monthly.
     */
    private int type = 1;
    /**
     * Legend text for the bar data set, always set together with curDpId so the legend names the
     * plotted data point.
     */
    private String label = "";
    /**
     * Data point currently charted; the callbacks compare their own dpId against it to drop stale
     * replies. The default matches the label set in onCreate.
     */
    private String curDpId = "106";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sent as devId with every request; if the intent carries no extra, it is null and is put
        // into the request map as is.
        devId = getIntent().getStringExtra("devId");
        label = getResources().getString(R.string.theadmill_total_time) + "(min)";
    }


    @Override
    public void initViewData() {
        super.initViewData();
        initChart();
    }

    /**
     * Sets axis styling once: the right axis is hidden, both y axes start at 0 so bars rise from
     * the baseline, and scaling is off while dragging stays on, so the user pans through bars that
     * initChartData has stretched horizontally.
     */
    private void initChart() {
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setDrawBorders(false);
        //不可以缩放
        mBarChart.setScaleEnabled(false);
        //拖拽移动惯性效果
        mBarChart.setDragDecelerationEnabled(true);
        //允许拖拽
        mBarChart.setDragEnabled(true);
        mBarChart.setExtraBottomOffset(10);
        mBarChart.setExtraTopOffset(5);
        mBarChart.setExtraLeftOffset(8);
        rightAxis.setDrawGridLines(false);
        rightAxis.setEnabled(false);
        rightAxis.setAxisMinimum(0);
        //网格线
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(Color.parseColor("#6E375BD3"));
        leftAxis.enableGridDashedLine(3, 2, 100);
        leftAxis.setAxisMinimum(0);

        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#000000"));
        // A granularity of 1 gives one tick per bar index, so IndexAxisValueFormatter maps each
        // tick to exactly one label.
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12);
        // Starting the x axis at -1 leaves space left of the first bar at index 0 so it is not cut
        // off at the edge.
        xAxis.setAxisMinimum(-1f);

    }

    /**
     * Bar i is drawn at x = i and labelled with xAxisValues[i], so both lists must have the same
     * length and order; the callbacks ensure this by filling them in a single loop.
     */
    private void initChartData(List<String> xAxisValues, List<Float> yValues) {

        mBarChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(xAxisValues));
        //y轴数据集合
        ArrayList<BarEntry> yValue = new ArrayList<>();
        for (int i = 0; i < yValues.size(); i++) {
            yValue.add(new BarEntry(i, yValues.get(i)));
        }

        //创建bardataset对象
        BarDataSet barDataSet = new BarDataSet(yValue, label);
        barDataSet.setValueTextSize(12);
        barDataSet.setColor(getColor(R.color.colorPrimary));
        //创建barData对象
        BarData barData = new BarData(barDataSet);
        int sx = 5;
        // Label count minus one, but at least 5. With 11 labels this gives 10 and a horizontal
        // scale of 10/5 = 2, so about half the bars fit on screen and the rest are reached by
        // dragging. With 6 or fewer labels, or none at all (-1 becomes 5), the scale stays 1.
        int dataSize = (xAxisValues.size() - 1) >= 5 ? (xAxisValues.size() - 1) : 5;
        Matrix m = new Matrix();
        m.postScale(dataSize / (float) sx, 1f);//横坐标缩放
        // Applies the scale matrix to the chart's viewport before the data is set.
        mBarChart.getViewPortHandler().refresh(m, mBarChart, true);
        //将barData对象添加到图表中
        mBarChart.setData(barData);

        mBarChart.setDrawGridBackground(false);
        // Scrolls to the largest x, which holds the latest key because the callbacks sort keys
        // ascending, so the newest bars are visible first.
        mBarChart.moveViewToX(mBarChart.getXChartMax());
        mBarChart.moveViewToAnimated(mBarChart.getXChartMax(), 0f, YAxis.AxisDependency.LEFT, 0);
        //刷新
        mBarChart.invalidate();
    }

    /**
     * Day and month buttons change type and keep the data point; the three data-point buttons
     * change curDpId and label and keep type. In every case the chosen button gets the filled
     * drawable with white text and its siblings the white drawable with black text.
     */
    @OnClick({R.id.lay_back, R.id.tv_mode_day, R.id.tv_mode_month, R.id.tv_mode_time, R.id.tv_mode_mile, R.id.tv_mode_calori})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lay_back:
                onBackPressed();
                break;
            case R.id.tv_mode_day:
                type = 1;
                getData(1, curDpId);
                mTvDay.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvDay.setTextColor(Color.parseColor("#FFFFFF"));
                mTvMonth.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvMonth.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tv_mode_month:
                type = 2;
                getData(2, curDpId);
                mTvDay.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvDay.setTextColor(Color.parseColor("#000000"));
                mTvMonth.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvMonth.setTextColor(Color.parseColor("#FFFFFF"));
                break;
            case R.id.tv_mode_time:
                // Each data-point button sets curDpId and label as a pair; only the resource
                // string and the unit suffix differ between them.
                curDpId = "106";
                label = getResources().getString(R.string.theadmill_total_time) + "(min)";
                getData(type, curDpId);
                mTvModeTime.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvModeTime.setTextColor(Color.parseColor("#FFFFFF"));
                mTvModeMile.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeMile.setTextColor(Color.parseColor("#000000"));
                mTvModeCalori.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeCalori.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tv_mode_mile:
                curDpId = "109";
                label = getResources().getString(R.string.theadmill_total_mile) + "(km)";
                getData(type, curDpId);
                mTvModeTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeTime.setTextColor(Color.parseColor("#000000"));
                mTvModeMile.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvModeMile.setTextColor(Color.parseColor("#FFFFFF"));
                mTvModeCalori.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeCalori.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.tv_mode_calori:
                curDpId = "108";
                label = getResources().getString(R.string.theadmill_total_calori) + "(cal)";
                getData(type, curDpId);
                mTvModeTime.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeTime.setTextColor(Color.parseColor("#000000"));
                mTvModeMile.setBackground(getResources().getDrawable(R.drawable.shape_ffffff_r12));
                mTvModeMile.setTextColor(Color.parseColor("#000000"));
                mTvModeCalori.setBackground(getResources().getDrawable(R.drawable.shape_5c92ff_r12));
                mTvModeCalori.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_theadmill_chart;
    }


    /**
     * 获取日数据
     *
     * @param dpId 功能点
     */
    private void getHistoryDataByDay(String dpId) {

        // Requests daily sums from two calendar months ago through today, both written as
        // yyyyMMdd, with at most 100 entries.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String endDay = sdf.format(new Date());
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day of month, so on a 31st the start falls on the last day of a
        // shorter month.
        calendar.add(Calendar.MONTH, -2);
        Date monthAgo = calendar.getTime();
        String startDay = sdf.format(monthAgo);

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("devId", devId);
        requestMap.put("dpId", dpId);
        requestMap.put("type", "sum");
        requestMap.put("startDay", startDay);
        requestMap.put("endDay", endDay);
        requestMap.put("size", 100);

        // Calls the SDK's named cloud API, version 2.0, which parses the reply into
        // TheadMillDataBean.
        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.dp.rang.stat.day.list", "2.0", requestMap,
                TheadMillDataBean.class, new IThingDataCallback<TheadMillDataBean>() {
                    @Override
                    public void onSuccess(TheadMillDataBean messageListBean) {
                        // Drops the reply if the user has since switched to the month view or to
                        // another data point, so a slow older reply cannot overwrite the chart for
                        // the new selection.
                        if (type != 1 || !dpId.equals(curDpId))
                            return;

                        HashMap<Integer, Float> hashMap = messageListBean.result;
                        Iterator<Map.Entry<Integer, Float>> iterator = hashMap.entrySet().iterator();
                        List<Float> yValues = new ArrayList<>();
                        List<Integer> dayV = new ArrayList<>();
                        xAxisValues = new ArrayList<>();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Float> entry = iterator.next();
                            // Entries whose value is 0 are skipped, so those days get neither a
                            // bar nor a label.
                            if (entry.getValue() != 0)
                                dayV.add(entry.getKey());
                        }
                        // HashMap iteration order is unspecified. Sorting the integer keys puts
                        // yyyyMMdd values in chronological order, so the last bar is the latest
                        // day.
                        Collections.sort(dayV);
                        for (int i = 0; i < dayV.size(); i++) {
                            // Drops the four-digit year: a key ending in 0315 leaves "0315", which
                            // becomes the label "03-15" below.
                            String date = String.valueOf(dayV.get(i)).substring(4);
                            if (dpId.equals("109")) {
                                // Values for data point 109 are divided by 10 before plotting; for
                                // example, 52 is drawn as 5.2.
                                yValues.add(hashMap.get(dayV.get(i)) / 10);

                            } else {
                                yValues.add(hashMap.get(dayV.get(i)));
                            }
                            xAxisValues.add(date.substring(0, 2) + "-" + date.substring(2));
                        }
                        initChartData(xAxisValues, yValues);
                    }

                    // On error the chart is cleared so it does not show data for another selection.
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        if (type != 1 || !dpId.equals(curDpId))
                            return;
                        mBarChart.clear();
                        showOneToast(errorMsg);
                    }
                });
    }


    /**
     * 获取数据
     *
     * @param i    1 为日数据，其他为月数据
     * @param dpId 功能点
     */
    private void getData(int i, String dpId) {
        if (i == 1)
            getHistoryDataByDay(dpId);//获取日数据
        else
            getHistoryDataByMonth(dpId);//获取月数据
    }

    /**
     * 获取月数据
     *
     * @param dpId 功能点
     */
    private void getHistoryDataByMonth(String dpId) {

        // The month view covers the 12 months up to and including the current month, as many as
        // the size of 12 lets the cloud return.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        String endMonth = sdf.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -11);
        Date monthAgo = calendar.getTime();
        String startMonth = sdf.format(monthAgo);

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("devId", devId);
        requestMap.put("dpId", dpId);
        requestMap.put("type", "sum");
        requestMap.put("startMonth", startMonth);
        requestMap.put("endMonth", endMonth);
        requestMap.put("size", 12);

        ThingHomeSdk.getRequestInstance().requestWithApiName("tuya.m.dp.rang.stat.month.list", "2.0", requestMap,
                TheadMillDataBean.class, new IThingDataCallback<TheadMillDataBean>() {
                    @Override
                    public void onSuccess(TheadMillDataBean messageListBean) {
                        // Mirrors the day check: the reply is ignored while type is 1 or once
                        // curDpId has moved to another data point.
                        if (type == 1 || !dpId.equals(curDpId))
                            return;

                        HashMap<Integer, Float> hashMap = messageListBean.result;
                        Iterator<Map.Entry<Integer, Float>> iterator = hashMap.entrySet().iterator();
                        List<Float> yValues = new ArrayList<>();
                        List<Integer> dayV = new ArrayList<>();
                        xAxisValues = new ArrayList<>();
                        while (iterator.hasNext()) {
                            Map.Entry<Integer, Float> entry = iterator.next();
                            if (entry.getValue() != 0)
                                dayV.add(entry.getKey());
                        }
                        Collections.sort(dayV);
                        for (int i = 0; i < dayV.size(); i++) {
                            // The month key is kept whole, and the year is split off below: six
                            // digits ending in 07 become a label of the year, a dash, then 07.
                            String date = String.valueOf(dayV.get(i));
                            if (dpId.equals("109")) {
                                yValues.add(hashMap.get(dayV.get(i)) / 10);
                            } else {
                                yValues.add(hashMap.get(dayV.get(i)));
                            }
                            xAxisValues.add(date.substring(0, 4) + "-" + date.substring(4));
                        }
                        initChartData(xAxisValues, yValues);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // The same staleness check as the success path, so an old error cannot
                        // clear a chart the user has since switched away from.
                        if (type == 1 || !dpId.equals(curDpId))
                            return;
                        mBarChart.clear();
                        showOneToast(errorMsg);
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The onCreate and initViewData shown here start no request, so this is where the first
        // chart load happens; it also refreshes the current selection whenever the screen returns
        // to the foreground.
        getData(type, curDpId);
    }
}
