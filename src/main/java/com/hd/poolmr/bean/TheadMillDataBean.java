/*
 * Public-field holder pairing a min string with a map from Integer keys to Float values.
 */
package com.hd.poolmr.bean;

import java.util.HashMap;

public class TheadMillDataBean {
    public String min;
    public HashMap<Integer, Float> result;
}
