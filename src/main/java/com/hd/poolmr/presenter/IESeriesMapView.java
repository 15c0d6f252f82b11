package com.hd.poolmr.presenter;

/**
 * A screen that shows an E-series robot's live map through ESeriesMapPresenter. The presenter
 * draws on the ESeriesMapView the screen hands it, so the screen itself is told nothing.
 */
public interface IESeriesMapView {
}
