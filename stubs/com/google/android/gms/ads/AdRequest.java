/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which is an ad service and
 * is not rebuilt here. Only the members this project calls exist. Every ad request answers
 * "no fill", as it would on a device that is offline.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {

    /**
     * The request succeeded but no ad was returned.
     */
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Map<Class<?>, Bundle> networkExtras;

    private AdRequest(Builder builder) {
        // The extras are copied, but nothing here reads them back, whereas the SDK hands them to
        // the named adapter.
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static class Builder {

        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        /**
         * Extras for one mediation adapter, e.g. the collapsible banner setting for AdMobAdapter.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            this.networkExtras.put(adapterClass, networkExtras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
