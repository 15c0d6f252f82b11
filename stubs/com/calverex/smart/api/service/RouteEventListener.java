// Stand-in for the IoT platform SDK (not served by any registry): told when UrlRouter finds no page
// for a target.
package com.calverex.smart.api.service;

import com.calverex.smart.api.router.UrlBuilder;

public interface RouteEventListener {
    void onFaild(int errorCode, UrlBuilder urlBuilder);
}
