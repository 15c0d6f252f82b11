/*
 * Callbacks that hand over parsed map data one kind at a time: the map, the path, divide zones
 * with their count, selected room ids with a count, the OnAppoint x/y pair, virtual walls and
 * forbidden zones.
 */
package com.lib.common.map.interfaces;

import com.lib.common.map.bean.DivideZone;
import com.lib.common.map.bean.ForbiddenZone;
import com.lib.common.map.bean.SweepMap;
import com.lib.common.map.bean.SweepPath;
import com.lib.common.map.bean.VirtualWall;

import java.util.List;

/**地图数据监听*/
public interface MapDataListener {
    void OnMapData(SweepMap sweepMap);

    void OnPathData(SweepPath sweepPath);

    void OnDivideZone(DivideZone[] zones, int divideZoneCount);//分区

    void OnSelectRooms(byte[] selectRooms, int roomCount);

    void OnAppoint(short x, short y);

    void OnVirtualWall(List<VirtualWall> virtualWallList);

    void OnForbidZone(List<ForbiddenZone> forbiddenZoneList);
}
