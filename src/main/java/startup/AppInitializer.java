/*
 * Starts the Google Mobile Ads SDK, then asks the app's ads manager to load a native ad for the
 * unit id in resources. It passes the holder's setNativeAd as the callback that receives the ad.
 */
package startup;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import galsavio.love_photoframes.AdHolder;
import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.R;
import galsavio.love_photoframes.ads.AdsManager;

/**
 * Startup work the splash runs: starts the ads SDK and preloads the native ad that the ads
 * manager's holder serves to the screens.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        MobileAds.initialize(context);
        AdsManager adsManager = LovePhotoApplication.getInstance().getAdsManager();
        AdHolder holder = adsManager.getPreloadedAd();
        adsManager.loadNativeAd(context.getString(R.string.native_ad_unit_id), holder::setNativeAd);
    }
}
