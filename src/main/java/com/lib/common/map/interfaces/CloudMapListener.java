/*
 * Callbacks for the cloud map screen: use, save, delete or rename a map, or pick a history map.
 */
package com.lib.common.map.interfaces;

import com.lib.common.map.bean.CloudMap;

/**云图管理界面相关监听*/
public interface CloudMapListener {
    void OnUseMap(int i);
    void OnSaveMap(int i);
    void OnHistoryMap(CloudMap item);
    void OnDeleteMap(int i);
    void OnMapReName(String name);

}
