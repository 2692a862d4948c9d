/*
 * Passes the shown bitmap from a photo view to its host.
 */
package listener;

import android.graphics.Bitmap;

/**
 * The photo views call it on a double tap outside alt mode, with the photo they show.
 */
public interface DoubleTapListener {
    void onDoubleTap(Bitmap bitmap);
}
