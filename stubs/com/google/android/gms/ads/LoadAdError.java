/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and
 * is not rebuilt here. Only the members this project calls exist. Every ad request answers
 * "no fill", as it would on a device that is offline.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
