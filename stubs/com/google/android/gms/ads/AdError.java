/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and
 * is not rebuilt here. Only the members this project calls exist. Every ad request answers
 * "no fill", as it would on a device that is offline.
 */
package com.google.android.gms.ads;

public class AdError {

    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Gives plain text here, whereas the SDK's AdError gives a JSON description.
        return domain + " " + code + ": " + message;
    }
}
