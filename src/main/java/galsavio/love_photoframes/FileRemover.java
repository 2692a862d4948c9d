/*
 * All work happens in the constructor; the deleted-row count is discarded, so a Uri that matches
 * nothing passes unnoticed.
 */
package galsavio.love_photoframes;

import android.content.Context;
import android.net.Uri;

/**
 * Deletes a saved image from MediaStore, row and file, as soon as it is constructed.
 */
public class FileRemover {

    public FileRemover(Context context, String uriString) {
        context.getContentResolver().delete(Uri.parse(uriString), null, null);
    }
}
