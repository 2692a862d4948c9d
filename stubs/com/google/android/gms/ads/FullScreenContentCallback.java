/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and
 * is not rebuilt here. Only the members this project calls exist. Every ad request answers
 * "no fill", as it would on a device that is offline.
 */
package com.google.android.gms.ads;

/**
 * Callbacks of a full-screen ad being shown. Since no ad ever loads here, none is ever called.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
