/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and
 * is not rebuilt here. Only the members this project calls exist. Every ad request answers
 * "no fill", as it would on a device that is offline.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Error domain of the errors this SDK reports.
     */
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    /**
     * Starts the SDK. Offline there is no ad server to reach, so there is nothing to set up.
     */
    public static void initialize(Context context) {
    }
}
