/*
 * Tests the start-up path in real time. The manifest's launch intent opens the splash, whose timer
 * ticks about once a second and then opens the Launcher exactly once. Online, it opens after the
 * loader's wait or after a shown ad is dismissed; offline, it opens sooner. waitForLauncher sleeps
 * between looper runs because the timer follows the system clock, and millis measures from the
 * moment the test instance was built.
 */
package galsavio.love_photoframes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import galsavio.love_photoframes.LovePhotoApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The start: the manifest's LAUNCHER intent, the splash's real one-second timer, the Launcher. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * JUnit builds a new instance for each test, so millis counts from just before that test,
     * including its setup.
     */
    private final long start = System.nanoTime();

    /** The activity the LAUNCHER intent resolves to, started as a home screen does. */
    static ActivityController<? extends Activity> launch() throws Exception {
        var app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity the manifest declares for MAIN and
        // LAUNCHER, so the test follows whatever the manifest names.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
    }

    /** Runs the main looper up to ten seconds until the splash opens the Launcher. */
    static void waitForLauncher(Activity splash) throws InterruptedException {
        Intent next = null;
        // 100 passes of 100 ms give the ten seconds; if nothing starts, next stays null and the
        // check below fails.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(Launcher.class.getName(), next.getComponent().getClassName());
        // A second Launcher start queued behind the first fails here.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    private long millis() {
        return (System.nanoTime() - start) / 1000000;
    }

    @Test
    public void onlineWithAdsOpensTheLauncherThroughTheLoaderAfterSixTicksAlsoWhenPausedMeanwhile() throws Exception {
        ActivityController<? extends Activity> splash = launch();
        splash.pause().resume();
        waitForLauncher(splash.get());
        // Six ticks: one at the start, one at once on resuming, then four a second apart.
        assertTrue(millis() + " ms", millis() >= 4000);
        // The splash must be finishing once two more seconds of looper time have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void onlineWithALoadedAdOpensTheLauncherOnceTheAdIsClosed() throws Exception {
        // Puts an ad into the loader's private ad field whose show dismisses at once, so the
        // Launcher can only open through the dismissal callback.
        ReflectionHelpers.setField(LovePhotoApplication.getInstance().getLoader(), "ad", new InterstitialAd() {
            private FullScreenContentCallback callback;

            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            public void show(Activity activity) {
                callback.onAdDismissedFullScreenContent();
            }
        });
        waitForLauncher(launch().get());
    }

    @Test
    public void offlineOpensTheLauncherAfterTwoTicks() throws Exception {
        offline();
        Activity splash = launch().get();
        // With setup done at 300 ms, the Launcher must come between 1000 and max(1000, 300) + 2500
        // = 3500 ms.
        long setup = millis();
        waitForLauncher(splash);
        // Not before the second tick, nor after six (allowing for ticks piled up in a slow setup).
        assertTrue(millis() + " ms", millis() >= 1000 && millis() < Math.max(1000, setup) + 2500);
    }

    @Test
    public void ticksQueuedOnABusyMainThreadOpenTheLauncherOnce() throws Exception {
        offline();
        Activity splash = launch().get();
        // The main thread busy for 2.5 s: the checks of three ticks queue up and then run together.
        Thread.sleep(2500);
        // The Launcher must still open just once, which the final null check in waitForLauncher
        // confirms.
        waitForLauncher(splash);
    }

    static void offline() {
        // With no active network the app sees no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }
}
