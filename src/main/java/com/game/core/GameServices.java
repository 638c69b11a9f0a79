package com.game.core;

/**
 * What the game asks of the platform it runs on: full screen ads between rounds and analytics.
 */
public interface GameServices {

    void showInterstitial();

    /**
     * The Android side logs this as an event named level_completed_ followed by the number.
     */
    void logLevelCompleted(int level);

    interface GameCallback {
    }
}
