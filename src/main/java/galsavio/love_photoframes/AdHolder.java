/*
 * A mutable slot for one NativeAd: the setter replaces whatever was held, and the getter returns
 * null until something has been set.
 */
package galsavio.love_photoframes;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * The native ad preloaded at startup, which the share screen and the frame lists show first.
 */
public class AdHolder {

    private NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
