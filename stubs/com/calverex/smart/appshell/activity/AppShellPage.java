// Stand-in for the IoT platform SDK (not served by any registry): a tab page of the SDK's app shell
// (only a parameter type of the in-tree AbsHomeProxyService).
package com.calverex.smart.appshell.activity;

public class AppShellPage {
    private final String name;

    public AppShellPage(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
