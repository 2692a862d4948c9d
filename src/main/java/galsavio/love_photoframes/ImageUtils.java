/*
 * Opens the Uri through the content resolver and lets BitmapFactory decode it, closing the stream
 * by try-with-resources.
 */
package galsavio.love_photoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding of picked images.
 */
public class ImageUtils {

    /**
     * Decodes the image behind a content Uri; null when it cannot be opened or is no image.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
