/*
 * Posted to the UI thread each second by StatsUpdateThread; calls updateStats on that thread's
 * activity.
 */
package com.zennora.hot.spot.activities;

class StatsUpdateRunnable implements Runnable {
    private final StatsUpdateThread statsThread;

    StatsUpdateRunnable(StatsUpdateThread statsThread) {
        this.statsThread = statsThread;
    }

    @Override
    public void run() {
        statsThread.activity.updateStats();
    }
}
