/*
 * Wraps one InterstitialAd with three pieces of state: the ad itself, when it arrived and whether
 * a request is in flight. load() fills the slot, the show path empties it before showing so that
 * one ad is never shown twice, and finish() runs the caller's callback and can start the next
 * load. needsReload() and reload() let callers replace an ad that has aged past the limit.
 */
package galsavio.love_photoframes;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import galsavio.love_photoframes.ads.AdsManager;

/**
 * One full-screen ad slot: loads an interstitial ad, tells whether one is ready, and shows it on
 * the activity in front. A callback runs once the ad is closed, or at once when none is ready.
 */
public class FullScreenAdLoader {

    private static final String TAG = "FullScreenAdLoader";

    /**
     * A loaded ad is served for an hour at most; after that it must be loaded again.
     */
    private static final long MAX_AGE_MILLIS = 60 * 60 * 1000;

    private final LovePhotoApplication application;
    private final String adUnitId;

    private InterstitialAd ad;
    /**
     * Taken from elapsedRealtime, which counts from boot and keeps running in deep sleep, so
     * changes to the wall clock do not affect the age check.
     */
    private long loadedAt;
    private boolean loading;

    public FullScreenAdLoader(LovePhotoApplication application, String adUnitId) {
        this.application = application;
        this.adUnitId = adUnitId;
    }

    /**
     * Requests an ad, unless ads are off or one is already loaded or on its way.
     */
    public void load() {
        if (loading || ad != null || !application.getSettings().isEnabled()) {
            return;
        }
        loading = true;
        InterstitialAd.load(application, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                loading = false;
                ad = interstitialAd;
                loadedAt = SystemClock.elapsedRealtime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // After a failure the slot stays empty and loading is false, so the next load()
                // call tries again; nothing retries on its own.
                loading = false;
                Log.d(TAG, "Full-screen ad not loaded: " + error.getMessage());
            }
        });
    }

    /**
     * True when the loaded ad is too old to be shown.
     */
    public boolean needsReload() {
        // Example: loaded at 1,000 ms and checked at 3,601,001 ms gives an age of 3,600,001, above
        // 3,600,000, so true; an age of exactly one hour is still false.
        return ad != null && SystemClock.elapsedRealtime() - loadedAt > MAX_AGE_MILLIS;
    }

    /**
     * Drops the loaded ad and requests a new one.
     */
    public void reload() {
        // ad must be cleared first, because load() returns early while an ad is held; a request
        // already in flight still makes load() do nothing.
        ad = null;
        load();
    }

    public boolean isLoaded() {
        return ad != null;
    }

    public void show() {
        showWithCallback(null, 0);
    }

    /**
     * Shows the loaded ad and runs the callback once it is closed; without a loaded ad (or an
     * activity to show it on) the callback runs at once. When reloadAfter is above 0 the next ad is
     * requested then.
     */
    public void showWithCallback(AdsManager.AdCompletionListener callback, int reloadAfter) {
        Activity activity = application.getCurrentActivity();
        if (ad == null || activity == null) {
            finish(callback, reloadAfter);
            return;
        }
        // The slot is emptied before show, so isLoaded() turns false at once and a second call
        // cannot show the same ad; a new one arrives only through load().
        InterstitialAd shownAd = ad;
        ad = null;
        shownAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                finish(callback, reloadAfter);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                finish(callback, reloadAfter);
            }
        });
        shownAd.show(activity);
    }

    private void finish(AdsManager.AdCompletionListener callback, int reloadAfter) {
        if (callback != null) {
            callback.onAdCompleted();
        }
        if (reloadAfter > 0) {
            load();
        }
    }
}
