package com.hd.poolmr.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app as a phone would: the manifest's launcher activity, with MyApplication, in
 * Robolectric (see README). Writes target/start.png and prints the screen's texts.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Robolectric leaves a non-daemon main thread behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
