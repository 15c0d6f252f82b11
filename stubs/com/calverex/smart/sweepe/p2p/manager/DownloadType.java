// Stand-in for the IoT platform SDK (not served by any registry): how P2P map data is fetched.
package com.calverex.smart.sweepe.p2p.manager;

public enum DownloadType {
    P2PDownloadTypeStill,
    P2PDownloadTypeOnce
}
