package com.hd.poolmr.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import cn.dlc.commonlibrary.ui.widget.TitleBar;

import com.hd.poolmr.R;
import com.hd.poolmr.base.BaseActivity;
import com.hd.poolmr.presenter.ESeriesMapPresenter;
import com.hd.poolmr.presenter.IESeriesMapView;
import com.hd.poolmr.widget.ESeriesMapView;

/**
 * The map of an E-series robot without a live map on its control screen: the route of its current
 * (or last) run and, from the control screen, the area and time last shown there (extras "area",
 * "time"). The route comes from the robot's files and channel through ESeriesMapPresenter.
 */
public class MapActivity extends BaseActivity implements IESeriesMapView {
    private ESeriesMapPresenter mMapPresenter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = findViewById(R.id.titlebar);
        titleBar.leftExit(this);
        titleBar.setTitle(getString(R.string.map));
        String area = getIntent().getStringExtra("area");
        String time = getIntent().getStringExtra("time");
        ((TextView) findViewById(R.id.tv_clean_area)).setText(TextUtils.isEmpty(area) ? "0" : area);
        ((TextView) findViewById(R.id.tv_clean_time)).setText(TextUtils.isEmpty(time) ? "0" : time);
        ESeriesMapView mapView = findViewById(R.id.e_series_map);
        mapView.setVisibility(ESeriesMapView.VISIBLE);
        mMapPresenter = new ESeriesMapPresenter();
        mMapPresenter.bindingView(this, this, getIntent().getStringExtra("devId"));
        mMapPresenter.setCleanMapView(mapView);
        mMapPresenter.getLastMapPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapPresenter.stopMapSubscribe();
        mMapPresenter.unbundlingView();
    }
}
