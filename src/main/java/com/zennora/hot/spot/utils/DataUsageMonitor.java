/*
 * Tracks how many bytes the device has received and sent, using TrafficStats device totals. It
 * counts from two reference points: a baseline and a movable mark. The constructor and reset set
 * both to the current totals, while markSnapshot moves only the mark. getTrafficSummary counts
 * from the baseline; the KB and Mb getters, the formatters and getDownloadPercent count from the
 * mark. Every getter reads the totals again rather than caching them, and the single shared
 * instance comes from getInstance.
 */
package com.zennora.hot.spot.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.text.format.Formatter;

import java.text.DecimalFormat;

public class DataUsageMonitor {

    /**
     * Baseline totals used only by the since-baseline deltas and getTrafficSummary.
     */
    private long           rxBaseline;
    private long           txBaseline;
    private long           rxCurrent;
    private long           txCurrent;
    /**
     * Mark totals that rxDelta and txDelta subtract from; markSnapshot and reset move them.
     */
    private long           rxMark;
    private long           txMark;
    /**
     * KB divides by 1000 but Mb divides by 1,024,000, so 2,048,000 bytes reads as 2048 KB and 2.0
     * Mb.
     */
    private static double  KB_DIVISOR   = 1000;
    private static double  MB_DIVISOR   = 1.024E06;
    private static DataUsageMonitor instance = null;

    private DataUsageMonitor() {
        rxBaseline = 0;
        txBaseline = 0;

        rxMark     = 0;
        txMark     = 0;

        rxCurrent  = 0;
        txCurrent  = 0;

        txBaseline = TrafficStats.getTotalTxBytes();
        rxBaseline = TrafficStats.getTotalRxBytes();
        rxMark     = rxBaseline;
        txMark     = txBaseline;
        rxCurrent  = rxBaseline;
        txCurrent  = txBaseline;
    }

    /**
     * The instance is built on the first call, so the baseline and mark are the totals at that
     * moment.
     */
    public static DataUsageMonitor getInstance() {
        if (instance == null) {
            instance = new DataUsageMonitor();
        }
        return instance;
    }

    /**
     * Also stores the latest total in rxCurrent before subtracting the mark.
     */
    private long rxDelta() {
        rxCurrent = TrafficStats.getTotalRxBytes();
        return rxCurrent - rxMark;
    }

    /**
     * If the total falls below the baseline, for example after the counters restart, the baseline
     * moves to the current total. The negative delta is still returned for this call, and later
     * calls count from the new baseline.
     */
    private long rxDeltaSinceBaseline() {
        long rxDelta = TrafficStats.getTotalRxBytes() - rxBaseline;
        if (rxDelta < 0) {
            rxBaseline = TrafficStats.getTotalRxBytes();
        }
        return rxDelta;
    }

    private long txDeltaSinceBaseline() {
        long txDelta = TrafficStats.getTotalTxBytes() - txBaseline;
        if (txDelta < 0) {
            txBaseline = TrafficStats.getTotalTxBytes();
        }
        return txDelta;
    }

    private long txDelta() {
        txCurrent = TrafficStats.getTotalTxBytes();
        return txCurrent - txMark;
    }

    /**
     * Received plus sent bytes since the baseline; Formatter chooses the unit and locale style.
     */
    public String getTrafficSummary(Context context) {
        return Formatter.formatFileSize(context, rxDeltaSinceBaseline() + txDeltaSinceBaseline());
    }

    /**
     * Below 1 and between 1 and 10 give two decimals, and between 10 and 100 gives one (42.36
     * becomes "42.4 KB"). Everything else, including exactly 1 or exactly 10, gives a whole number
     * (512.7 becomes "513 KB").
     */
    public String formatRxKb() {
        double rxKb = getRxKb();
        DecimalFormat decimalFormat = null;
        if (rxKb < 1) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (rxKb < 10 && rxKb > 1) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (rxKb < 100 && rxKb > 10) {
            decimalFormat = new DecimalFormat("00.0");
        } else {
            decimalFormat = new DecimalFormat("#");
        }
        return decimalFormat.format(rxKb) + " KB";
    }

    public String formatRxMb() {
        double rxMb = getRxMb();
        DecimalFormat decimalFormat = null;
        if (rxMb < 1) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (rxMb < 10 && rxMb > 1) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (rxMb < 100 && rxMb > 10) {
            decimalFormat = new DecimalFormat("00.0");
        } else {
            decimalFormat = new DecimalFormat("#");
        }
        return decimalFormat.format(rxMb) + " Mb";
    }

    public double getRxKb() {
        return rxDelta() / KB_DIVISOR;
    }

    public double getRxMb() {
        return rxDelta() / MB_DIVISOR;
    }

    /**
     * Gives the share of traffic since the mark that was received, as a whole percent. With 300
     * bytes in and 100 out it returns (int)(300/400*100) = 75. With no traffic either way it
     * returns 50, with nothing sent it returns 100, and with nothing received it returns 0.
     */
    public int getDownloadPercent() {
        long txDelta = txDelta();
        long rxDelta = rxDelta();

        if (txDelta == 0 && rxDelta == 0)
            return 50;
        else if (txDelta <= 0)
            return 100;
        else if (rxDelta <= 0)
            return 0;

        return (int) (rxDelta * 1.0 / (txDelta + rxDelta) * 100);
    }

    /**
     * Uses the same format bands as formatRxKb, applied to sent bytes since the mark.
     */
    public String formatTxKb() {
        double txKb = getTxKb();
        DecimalFormat decimalFormat = null;
        if (txKb < 1) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (txKb < 10 && txKb > 1) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (txKb < 100 && txKb > 10) {
            decimalFormat = new DecimalFormat("00.0");
        } else {
            decimalFormat = new DecimalFormat("#");
        }
        return decimalFormat.format(txKb) + " KB";
    }

    public String formatTxMb() {
        double txMb = getTxMb();
        DecimalFormat decimalFormat = null;
        if (txMb < 1) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (txMb < 10 && txMb > 1) {
            decimalFormat = new DecimalFormat("0.00");
        } else if (txMb < 100 && txMb > 10) {
            decimalFormat = new DecimalFormat("00.0");
        } else {
            decimalFormat = new DecimalFormat("#");
        }
        return decimalFormat.format(txMb) + " Mb";
    }

    public double getTxKb() {
        return txDelta() / KB_DIVISOR;
    }

    public double getTxMb() {
        return txDelta() / MB_DIVISOR;
    }

    /**
     * Moves both the baseline and the mark to the current totals, so every count starts again from
     * zero.
     */
    public void reset() {
        txBaseline = TrafficStats.getTotalTxBytes();
        rxBaseline = TrafficStats.getTotalRxBytes();
        rxMark     = rxBaseline;
        txMark     = txBaseline;
        rxCurrent  = rxBaseline;
        txCurrent  = txBaseline;
    }

    /**
     * Moves only the mark, so getTrafficSummary keeps counting from the baseline.
     */
    public void markSnapshot() {
        rxMark = TrafficStats.getTotalRxBytes();
        txMark = TrafficStats.getTotalTxBytes();
    }
}
