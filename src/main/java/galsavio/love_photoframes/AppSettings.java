/*
 * Reads both flags once, in the constructor, so a new instance is needed to see other resource
 * values; the banner flag is masked by the main one.
 */
package galsavio.love_photoframes;

import android.content.Context;

/**
 * Ad settings, read from the bool resources ads_enabled and banner_enabled.
 */
public class AppSettings {

    private final boolean enabled;
    private final boolean bannerEnabled;

    public AppSettings(Context context) {
        enabled = context.getResources().getBoolean(R.bool.ads_enabled);
        bannerEnabled = context.getResources().getBoolean(R.bool.banner_enabled);
    }

    /**
     * Whether ads are on at all.
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Whether the frame lists show a banner; never while ads are off.
     */
    public boolean isBannerEnabled() {
        // Example: ads_enabled false with banner_enabled true gives false.
        return enabled && bannerEnabled;
    }
}
