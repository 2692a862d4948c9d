/*
 * Reports true when the default locale, for example Arabic, lays text out right to left.
 */
package util;

import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * Layout direction of the default locale.
 */
public class RtlHelper {

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }
}
