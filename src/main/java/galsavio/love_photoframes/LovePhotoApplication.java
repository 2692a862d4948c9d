/*
 * Stores itself in a static field in onCreate, then builds the settings before the loader and the
 * ads manager, so getSettings() is already set when either of them later checks it before loading.
 * It registers itself for activity lifecycle callbacks and uses only resume and pause, to hold the
 * activity in front for FullScreenAdLoader.
 */
package galsavio.love_photoframes;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import galsavio.love_photoframes.ads.AdsManager;

/**
 * The application: holds the ad settings, the splash's full-screen ad and the ads manager, and
 * keeps track of the activity in front, on which full-screen ads are shown.
 */
public class LovePhotoApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Null until onCreate runs; getInstance() returns it without a check.
     */
    private static LovePhotoApplication instance;

    private AppSettings settings;
    private FullScreenAdLoader loader;
    private AdsManager adsManager;

    /**
     * The resumed activity, null while none is.
     */
    private Activity currentActivity;

    public static LovePhotoApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = new AppSettings(this);
        // This loader and the one inside AdsManager use the same ad unit id but are separate
        // objects, each with its own loaded ad and state.
        loader = new FullScreenAdLoader(this, getString(R.string.interstitial_ad_unit_id));
        adsManager = new AdsManager(this);
        registerActivityLifecycleCallbacks(this);
    }

    public AppSettings getSettings() {
        return settings;
    }

    public FullScreenAdLoader getLoader() {
        return loader;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Clears the reference only when it is the activity being paused, so a pause that arrives
        // after another activity has resumed leaves the newer one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
