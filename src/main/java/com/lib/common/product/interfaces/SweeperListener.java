/*
 * Receives one sweeper state value per method as a string; BaseSweeper.initDevStatus calls every
 * method once.
 */
package com.lib.common.product.interfaces;

public interface SweeperListener {
    void onMode(String mode);

    void onStatus(String status);

    void onPower(String power);

    void onCleanArea(String cleanArea);

    void onCleanTime(String cleanTime);

    void onMop(String mop);

    void onSuction(String suction);

    void onCistern(String cistern);

    void onMopInstalled(String mopInstalled);

    void onFault(String fault);

}
