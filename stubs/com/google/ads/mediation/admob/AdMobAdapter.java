/*
 * Stand-in for the Google Mobile Ads SDK (com.google.ads.mediation.admob), which is an ad service
 * and is not rebuilt here. Only the members this project calls exist. Every ad request answers
 * "no fill", as it would on a device that is offline.
 */
package com.google.ads.mediation.admob;

/**
 * The AdMob network's adapter. The app names its class only, as the key of the extras it passes
 * to that network in an AdRequest.
 */
public final class AdMobAdapter {

    private AdMobAdapter() {
    }
}
