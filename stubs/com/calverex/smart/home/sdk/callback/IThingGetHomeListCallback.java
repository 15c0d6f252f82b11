// Stand-in for the IoT platform SDK (not served by any registry): the homes of the account.
package com.calverex.smart.home.sdk.callback;

import java.util.List;
import com.calverex.smart.home.sdk.bean.HomeBean;

public interface IThingGetHomeListCallback {
    void onSuccess(List<HomeBean> homeBeans);
    void onError(String errorCode, String error);
}
