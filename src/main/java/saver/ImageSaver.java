/*
 * Writes a bitmap into the shared images collection of MediaStore and prepares the deletion of
 * such an image. saveBitmap inserts a row with name, type, folder and date, then streams the JPEG
 * into that row, and deletes the row if writing fails. createDeleteRequest looks up the row's
 * owning package to decide whether the app can delete the image directly or must ask the user
 * through the system.
 */
package saver;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;

import model.ImageRef;

/**
 * Saves the creations into MediaStore, in the "Love Photo Frames Collage" bucket, and asks for
 * their deletion.
 */
public class ImageSaver {

    /**
     * Writes the bitmap as a JPEG named "<millis>_<tag>.jpg" into Pictures/Love Photo Frames
     * Collage, taken at millis. Returns its content Uri, or null when it could not be saved.
     */
    public static Uri saveBitmap(Context context, Bitmap bitmap, long millis, String tag) {
        ContentValues values = new ContentValues();
        // Example: millis 2000 and tag vertical give the name 2000_vertical.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, millis + "_" + tag + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH puts the file in that folder under Pictures; the column needs Android 10
        // or later.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/Love Photo Frames Collage");
        values.put(MediaStore.Images.Media.DATE_TAKEN, millis);

        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 100 is the highest JPEG quality; a null stream or a false result from
            // compress counts as a failure.
            if (out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return uri;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Nothing was written: the empty row goes again.
        resolver.delete(uri, null, null);
        return null;
    }

    /**
     * Null when the app may delete the image itself: it owns it, or the image is gone already.
     * Otherwise the system's request to delete it, to be started for a result.
     */
    public static IntentSender createDeleteRequest(Context context, ImageRef imageRef) {
        Uri uri = Uri.parse(imageRef.getUri());
        ContentResolver resolver = context.getContentResolver();
        // The row id comes from the last path segment of the Uri; parseId throws if that segment
        // is not a number.
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.OWNER_PACKAGE_NAME},
                MediaStore.Images.Media._ID + "=?",
                new String[]{String.valueOf(ContentUris.parseId(uri))}, null)) {
            // No row means the image is gone, and a matching owner means the app owns it, so both
            // fall through to null. An unknown owner gives a null string and therefore a request.
            if (cursor != null && cursor.moveToFirst()
                    && !context.getPackageName().equals(cursor.getString(0))) {
                return MediaStore.createDeleteRequest(resolver, Collections.singletonList(uri)).getIntentSender();
            }
        }
        return null;
    }
}
