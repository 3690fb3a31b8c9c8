/*
 * Background loop that sleeps one second and then posts a StatsUpdateRunnable to the UI thread. An
 * interrupt from onDestroy ends it, either at the flag check or by breaking the sleep.
 */
package com.zennora.hot.spot.activities;

class StatsUpdateThread extends Thread {
    final MainActivity activity;

    StatsUpdateThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (true) {
                if (this.isInterrupted())
                    break;
                Thread.sleep(1000);
                // UI views may only be touched from the main thread, so the update is posted
                // rather than run here.
                activity.runOnUiThread(new StatsUpdateRunnable(this));
            }
        } catch (InterruptedException e) {
            // stop stats thread
            e.printStackTrace();
        }
    }
}
