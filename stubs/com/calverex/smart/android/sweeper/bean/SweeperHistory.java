// Stand-in for the IoT platform SDK (not served by any registry): a page of stored cleaning records or maps.
package com.calverex.smart.android.sweeper.bean;

import java.util.List;

public class SweeperHistory {
    private List<SweeperHistoryBean> datas;
    private int totalCount;

    public SweeperHistory() {
    }

    public List<SweeperHistoryBean> getDatas() {
        return datas;
    }

    public void setDatas(List<SweeperHistoryBean> datas) {
        this.datas = datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
