/*
 * Checks DataUsageMonitor's figures against traffic counters set through ShadowTrafficStats. Each
 * test takes the fresh singleton at a starting count. It then moves the counters and reads the
 * formatted speeds, the download share, or the total since the last reset or the lowest count
 * seen.
 */
package com.zennora.hot.spot.utils;

import static org.junit.Assert.assertEquals;

import android.text.format.Formatter;

import com.zennora.hot.spot.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowTrafficStats;

public class DataUsageMonitorTest extends AppTest {

    /**
     * The counters are set before getInstance, so a fresh instance takes these values as its
     * starting point.
     */
    private DataUsageMonitor monitorAt(int rx, int tx) {
        ShadowTrafficStats.setTotalRxBytes(rx);
        ShadowTrafficStats.setTotalTxBytes(tx);
        return DataUsageMonitor.getInstance();
    }

    /**
     * KB divides by 1000 and shows three significant digits: 500 gives "0.50", 3456 gives "3.46",
     * 42370 gives "42.4" and 250600 gives "251". Mb divides by 1,024,000, so 2,048,000 gives
     * "2.00".
     */
    @Test
    public void speedsStepTheirFormatBySize() {
        DataUsageMonitor monitor = monitorAt(0, 0);
        ShadowTrafficStats.setTotalRxBytes(500);
        assertEquals("0.50 KB", monitor.formatRxKb());
        ShadowTrafficStats.setTotalRxBytes(3456);
        assertEquals("3.46 KB", monitor.formatRxKb());
        ShadowTrafficStats.setTotalRxBytes(42370);
        assertEquals("42.4 KB", monitor.formatRxKb());
        ShadowTrafficStats.setTotalRxBytes(250600);
        assertEquals("251 KB", monitor.formatRxKb());
        ShadowTrafficStats.setTotalTxBytes(2048000);
        assertEquals("2.00 Mb", monitor.formatTxMb());
    }

    /**
     * The download share measures traffic from the starting point. No traffic at all gives 50.
     * Then 300 received and 0 sent gives 100. Then 300 received and 100 sent gives 75. Then 0
     * received and 100 sent gives 0.
     */
    @Test
    public void downloadShareOfTrafficSinceTheMark() {
        DataUsageMonitor monitor = monitorAt(1000, 1000);
        assertEquals(50, monitor.getDownloadPercent());
        ShadowTrafficStats.setTotalRxBytes(1300);
        assertEquals(100, monitor.getDownloadPercent());
        ShadowTrafficStats.setTotalTxBytes(1100);
        assertEquals(75, monitor.getDownloadPercent());
        ShadowTrafficStats.setTotalRxBytes(1000);
        assertEquals(0, monitor.getDownloadPercent());
    }

    @Test
    public void totalsCountFromResetNotFromTheMark() {
        DataUsageMonitor monitor = monitorAt(1000, 1000);
        // getInstance returns the same monitor here, so this only moves the counters. The total is
        // 1,500,000 + 500,000 = 2,000,000 bytes.
        monitorAt(1_501_000, 501_000);
        monitor.markSnapshot();
        assertEquals(Formatter.formatFileSize(app, 2_000_000), monitor.getTrafficSummary(app));
        // The speed is measured from the snapshot just taken, so it reads zero.
        assertEquals("0.00 KB", monitor.formatRxKb());
        monitor.reset();
        assertEquals(Formatter.formatFileSize(app, 0), monitor.getTrafficSummary(app));
    }

    /**
     * The count drops from 10,000 to 4,000, and the summary takes 4,000 as its new starting point.
     * A later 5,000 then totals 1,000 bytes.
     */
    @Test
    public void totalBelowTheBaselineBecomesTheNewBaseline() {
        DataUsageMonitor monitor = monitorAt(10_000, 0);
        ShadowTrafficStats.setTotalRxBytes(4000);
        monitor.getTrafficSummary(app);
        ShadowTrafficStats.setTotalRxBytes(5000);
        assertEquals(Formatter.formatFileSize(app, 1000), monitor.getTrafficSummary(app));
    }
}
