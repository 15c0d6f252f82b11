package com.lib.common.map.interfaces;

import com.lib.common.map.view.RectView;

/**裁剪框操作*/
public interface RectClickListener {
    //左上角点点击
    void OnLTClick(RectView rectView);

    //左下角点点击
    void OnLBClick(RectView rectView);

    //右上角点点击
    void OnRTClick(RectView rectView);

    //右下角点点击
    void OnRBClick(RectView rectView);
}
