/*
 * Owns its own FullScreenAdLoader, separate from the application's, and an AdHolder that starts
 * empty; screens reach it through the application. Interstitials go through showWithCallback,
 * native ads are requested on demand and rendered into a NativeAdView built in code, and the
 * banner size depends on AppSettings.
 */
package galsavio.love_photoframes.ads;

import android.content.Context;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import galsavio.love_photoframes.AdHolder;
import galsavio.love_photoframes.FullScreenAdLoader;
import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.R;

/**
 * The screens' ads: the interstitial shown between steps, native ads and the banner size.
 */
public class AdsManager {

    private static final String TAG = "AdsManager";

    /**
     * Called once the interstitial is closed, or at once when none was shown.
     */
    public interface AdCompletionListener {
        void onAdCompleted();
    }

    private final LovePhotoApplication application;
    private final FullScreenAdLoader interstitial;
    /**
     * Empty until a caller stores an ad with setNativeAd; getPreloadedAd() hands out this same
     * holder every time.
     */
    private final AdHolder preloadedAd = new AdHolder();

    public AdsManager(LovePhotoApplication application) {
        this.application = application;
        // No request is made here, and interstitial is private and used only by
        // showInterstitialAd, so the first ad is requested only after a show that passes
        // reloadAfter above 0; the first call therefore always calls back at once.
        this.interstitial = new FullScreenAdLoader(application, application.getString(R.string.interstitial_ad_unit_id));
    }

    /**
     * Shows the interstitial if one is loaded and calls back after it, else calls back at once.
     * When reloadAfter is above 0 the next interstitial is requested then.
     */
    public void showInterstitialAd(AdCompletionListener listener, int reloadAfter) {
        // Example: with nothing loaded and reloadAfter 1, the listener runs at once and a load
        // starts; a later call can show that ad once it has arrived.
        interstitial.showWithCallback(listener, reloadAfter);
    }

    public AdHolder getPreloadedAd() {
        return preloadedAd;
    }

    /**
     * Requests a native ad; the listener gets it once it has loaded. Nothing is requested while
     * ads are off.
     */
    public void loadNativeAd(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
        if (!application.getSettings().isEnabled()) {
            return;
        }
        // The listener is called only on success; failures are only logged, so a caller waiting
        // for an ad hears nothing when loading fails.
        new AdLoader.Builder(application, adUnitId)
                .forNativeAd(listener)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d(TAG, "Native ad not loaded: " + error.getMessage());
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Lays out the ad's headline, and unless compact its body and call to action, inside adView
     * and hands it the ad.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView, boolean compact) {
        Context context = adView.getContext();
        // The assets go into a vertical LinearLayout built here, so the caller's adView needs no
        // layout of its own.
        LinearLayout assets = new LinearLayout(context);
        assets.setOrientation(LinearLayout.VERTICAL);

        TextView headline = new TextView(context);
        headline.setText(nativeAd.getHeadline());
        assets.addView(headline);
        adView.setHeadlineView(headline);

        if (!compact) {
            TextView body = new TextView(context);
            body.setText(nativeAd.getBody());
            assets.addView(body);
            adView.setBodyView(body);

            Button callToAction = new Button(context);
            callToAction.setText(nativeAd.getCallToAction());
            assets.addView(callToAction);
            adView.setCallToActionView(callToAction);
        }

        // Existing children are removed first, so the same adView can be filled again with another
        // ad without stacking old asset views.
        adView.removeAllViews();
        adView.addView(assets);
        // Called after the asset views are registered on adView, so the ad is bound to the views
        // just added.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The banner size for the frame lists, or null when banners are off.
     */
    public AdSize getBannerSize() {
        // Callers must handle null before building a banner; AdSize.BANNER is the fixed 320x50
        // size.
        return application.getSettings().isBannerEnabled() ? AdSize.BANNER : null;
    }
}
