/*
 * Stand-in for the device's media provider (MediaStore, authority "media"), which does not exist
 * under Robolectric. Image rows live in SQLite and their bytes in files under the app's files
 * folder. It serves content://media/<volume>/images/media[/id]: insert, query, update, delete and
 * open for reading or writing. As on a device, the bucket name and id come from the relative path
 * and each inserted row records the package that inserted it. Register it where the app runs:
 * Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY).
 */
package mediaprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.MediaColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "images";
    private static final List<String> WRITABLE = Arrays.asList(MediaColumns.DISPLAY_NAME,
            MediaColumns.MIME_TYPE, MediaColumns.RELATIVE_PATH, MediaColumns.DATE_TAKEN,
            MediaColumns.DATE_ADDED, MediaColumns.IS_PENDING);
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "media.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "_display_name TEXT, mime_type TEXT, relative_path TEXT, "
                        + "bucket_display_name TEXT, bucket_id INTEGER, datetaken INTEGER, "
                        + "date_added INTEGER, is_pending INTEGER DEFAULT 0, "
                        + "owner_package_name TEXT, _data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Keeps only the WRITABLE columns, as strings, and drops any others without error, while a
        // real MediaStore sets date_added itself, adds an extension from the MIME type to a bare
        // display name and renames duplicates.
        ContentValues row = writable(values);
        String relativePath = row.getAsString(MediaColumns.RELATIVE_PATH);
        // Any relative path is accepted here, while a real MediaStore rejects image paths outside
        // its allowed top-level folders such as Pictures and DCIM with IllegalArgumentException.
        if (relativePath == null) {
            relativePath = "Pictures/";
            row.put(MediaColumns.RELATIVE_PATH, relativePath);
        }
        String folder = relativePath.endsWith("/") ? relativePath.substring(0, relativePath.length() - 1) : relativePath;
        row.put(ImageColumns.BUCKET_DISPLAY_NAME, folder.substring(folder.lastIndexOf('/') + 1));
        row.put(ImageColumns.BUCKET_ID, ("/storage/emulated/0/" + folder).toLowerCase().hashCode());
        String owner = getCallingPackage();
        row.put(MediaColumns.OWNER_PACKAGE_NAME, owner != null ? owner : getContext().getPackageName());
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        if (id < 0) {
            return null;
        }
        File file = new File(new File(getContext().getFilesDir(), "media"), id + "");
        file.getParentFile().mkdirs();
        ContentValues data = new ContentValues();
        data.put(MediaColumns.DATA, file.getPath());
        helper.getWritableDatabase().update(TABLE, data, "_id=?", new String[]{id + ""});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The volume segment of the Uri is ignored, so every volume shares this one table.
        String[] where = where(uri, selection, selectionArgs);
        String[] args = where.length > 1 ? Arrays.copyOfRange(where, 1, where.length) : null;
        return helper.getReadableDatabase().query(TABLE, projection, where[0], args, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] where = where(uri, selection, selectionArgs);
        String[] args = where.length > 1 ? Arrays.copyOfRange(where, 1, where.length) : null;
        return helper.getWritableDatabase().update(TABLE, writable(values), where[0], args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] where = where(uri, selection, selectionArgs);
        String[] args = where.length > 1 ? Arrays.copyOfRange(where, 1, where.length) : null;
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor cursor = db.query(TABLE, new String[]{MediaColumns.DATA}, where[0], args, null, null, null)) {
            while (cursor.moveToNext()) {
                new File(cursor.getString(0)).delete();
            }
        }
        return db.delete(TABLE, where[0], args);
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor cursor = query(uri, new String[]{MediaColumns.MIME_TYPE}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{MediaColumns.DATA}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            // Opens for any mode with no ownership or permission check, which a real MediaStore
            // makes for items another package owns.
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** The selection and its arguments, narrowed to the row an item Uri names: {selection, args...}. */
    private static String[] where(Uri uri, String selection, String[] selectionArgs) {
        String[] args = selectionArgs != null ? selectionArgs : new String[0];
        String last = uri.getLastPathSegment();
        if (last == null || !TextUtils.isDigitsOnly(last)) {
            String[] result = new String[args.length + 1];
            result[0] = selection;
            System.arraycopy(args, 0, result, 1, args.length);
            return result;
        }
        String[] result = new String[args.length + 2];
        result[0] = TextUtils.isEmpty(selection) ? "_id=?" : "_id=? AND (" + selection + ")";
        result[1] = last;
        System.arraycopy(args, 0, result, 2, args.length);
        return result;
    }

    private static ContentValues writable(ContentValues values) {
        ContentValues row = new ContentValues();
        if (values != null) {
            for (String key : values.keySet()) {
                if (WRITABLE.contains(key)) {
                    row.put(key, values.getAsString(key));
                }
            }
        }
        return row;
    }
}
