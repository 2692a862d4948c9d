/*
 * Prefers the external per-app folder and falls back to the internal one when getExternalFilesDir
 * returns null; callers always get an absolute path.
 */
package galsavio.love_photoframes;

import android.content.Context;

import java.io.File;

/**
 * The app's storage root, under which the "Love Photo Frames Collage" folders live: its own
 * external files folder, or its internal files folder when no external storage is mounted.
 */
public class StoragePaths {

    public static String getRootPath(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath();
    }
}
