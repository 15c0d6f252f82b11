package com.hd.poolmr.lslaser;

/**
 * Remote control of the LD robots (Constant.ldP2PList, extra devId). They take the same
 * direction commands (dp 12) and start/pause as the other LS robots.
 */
public class LDRemoteControlActivity extends LSLaserRemoteControlActivity {
}
