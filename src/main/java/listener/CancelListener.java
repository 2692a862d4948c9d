/*
 * Hands the bitmap a photo view shows to its host on cancel.
 */
package listener;

import android.graphics.Bitmap;

/**
 * The photo views call it on a double tap in alt mode, with the photo they show.
 */
public interface CancelListener {
    void onCancel(Bitmap bitmap);
}
