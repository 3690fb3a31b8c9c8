/*
 * Base class for the Robolectric tests. Before each test it clears the static state the app keeps
 * between runs. It makes AsyncTask work run at once on the calling thread. After each test it
 * tears down whatever activity launch opened. It also offers a WifiManager shadow whose access
 * point state a test sets by hand.
 */
package com.zennora.hot.spot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zennora.hot.spot.activities.MainActivity;
import com.zennora.hot.spot.utils.DataUsageMonitor;
import com.zennora.hot.spot.utils.HotspotManager;
import com.zennora.hot.spot.utils.ThemeSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * Resets the static state the app keeps, runs HotspotManager's background task in place, and
 * launches activities as the app's host does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The access point state a device reports; a test's @Config names it where it needs one. */
    @Implements(WifiManager.class)
    public static class ShadowApWifiManager extends ShadowWifiManager {
        public static int apState;

        @Implementation
        protected int getWifiApState() {
            // A negative value makes the call throw, which HotspotManagerTest shows HotspotManager
            // reports as -1.
            if (apState < 0) throw new UnsupportedOperationException("no access point");
            return apState;
        }
    }

    protected final Application app = RuntimeEnvironment.getApplication();
    protected final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    protected final WifiManager wifi = (WifiManager) app.getSystemService(Application.WIFI_SERVICE);
    private ActivityController<? extends Activity> controller;

    @Before
    public void resetStaticState() {
        // Singletons are cleared so each test builds them from its own traffic figures and
        // settings.
        MainActivity.connectionState = 0;
        ReflectionHelpers.setStaticField(DataUsageMonitor.class, "instance", null);
        ReflectionHelpers.setStaticField(ThemeSettings.class, "instance", null);
        // Zero makes HotspotManager work out its state offset again from the next state it reads.
        ReflectionHelpers.setStaticField(HotspotManager.class, "stateOffset", 0);
        // AsyncTasks then finish inside the call that started them, with no waiting.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void destroyActivity() {
        // Skips tests that never launched and activities already destroyed, such as one that
        // finished itself.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    protected <T extends Activity> T launch(Class<T> activityClass) {
        // setup takes the activity through create, start and resume, as the host would.
        ActivityController<T> launched = Robolectric.buildActivity(activityClass).setup();
        controller = launched;
        return launched.get();
    }

    protected static void idle() {
        // Runs every task queued on the main looper up to the current time.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
