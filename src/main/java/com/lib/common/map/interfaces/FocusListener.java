package com.lib.common.map.interfaces;

import com.lib.common.map.view.RectView;

/**裁剪框操作焦点监听*/
public interface FocusListener {
    //操作焦点重置
    void OnFocus(RectView rectView);
}
