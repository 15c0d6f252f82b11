package com.lib.common.map.interfaces;

/**分裂合并点位相关*/
public interface MapEditListener {
    //分裂
    void OnSplit(int roomId);

    //合并
    void OnMerge(int roomId);
}
