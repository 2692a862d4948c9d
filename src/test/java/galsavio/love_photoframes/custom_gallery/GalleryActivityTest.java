/*
 * Checks the custom gallery against images put into the Robolectric media store. insert writes a
 * solid-colour JPEG into a folder with a given date taken. shown pumps the main looper until every
 * visible row of a list has its thumbnail, and assertBucket reads a bucket row's name and the
 * centre pixel of its cover. The tests cover grouping by folder, the newest image as cover,
 * keeping the tapped bucket across re-creation, the picked image's result, an out-of-range saved
 * bucket and the empty state.
 */
package galsavio.love_photoframes.custom_gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import galsavio.love_photoframes.R;
import galsavio.love_photoframes.TestHost;

import java.io.OutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the media store that
        // TestHost.mediaStore prepares.
        TestHost.mediaStore();
    }

    /** Inserts a one-colour JPEG into the folder, as another app on the device would. */
    static Uri insert(String folder, long taken, int color) throws Exception {
        var resolver = RuntimeEnvironment.getApplication().getContentResolver();
        var values = new ContentValues();
        // The name comes from the date taken, so the images of one test get distinct names only if
        // they have distinct timestamps.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, taken + ".jpg");
        // The last segment of this path is the bucket name the tests expect: "DCIM/Camera" shows
        // as "Camera".
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        // DATE_TAKEN decides which image the tests expect as a bucket's cover: the one with the
        // largest value.
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The bucket thumbnail's size (64dp): the cover is shown unscaled.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Closing the stream finishes the write before the gallery reads the image.
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Even at quality 100 the JPEG may shift colours slightly, which assertBucket allows
            // for.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return uri;
    }

    /** Runs the main looper (bounded) until all the list's rows show their thumbnails. */
    static RecyclerView shown(Activity activity, int id) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // Runs at most 200 rounds, about 4 s of sleeping. The sleep gives work off the main thread
        // time to finish, and idleFor runs what that work posted to the main looper. The list is
        // returned even if not every thumbnail arrived, so the caller's assertions fail instead of
        // the loop hanging.
        for (int i = 0; i < 200 && !allShown(list); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list;
    }

    static boolean allShown(RecyclerView list) {
        for (int row = 0; row < list.getChildCount(); row++) {
            if (thumbnail(list, row).getDrawable() == null) {
                return false;
            }
        }
        // An empty list counts as not shown, so the wait goes on until rows exist; a list that
        // stays empty uses up the whole bound.
        return list.getChildCount() > 0;
    }

    static ImageView thumbnail(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.thumbnail);
    }

    static void assertBucket(String name, int cover, RecyclerView buckets, int row) {
        assertEquals(name, ((TextView) buckets.getChildAt(row).findViewById(R.id.bucketName)).getText().toString());
        // (32, 32) is the centre of the 64 x 64 cover, and getCurrent gives the drawable the
        // ImageView actually displays.
        int shown = ((GlideBitmapDrawable) thumbnail(buckets, row).getDrawable().getCurrent()).getBitmap().getPixel(32, 32);
        // Pure colours, give or take the JPEG's rounding.
        assertEquals(Integer.toHexString(cover & 0xF0F0F0), Integer.toHexString(shown & 0xF0F0F0));
    }

    @Test
    public void listsBucketsWithNewestCoverShowsTheTappedBucketAndReturnsTheTappedImage() throws Exception {
        // Camera gets two images and Screenshots one. Camera's newest image (3000, blue) is newer
        // than Screenshots' only image (2000), and the test expects Camera first with the blue
        // cover.
        insert("DCIM/Camera", 1000, Color.RED);
        Uri shot = insert("Pictures/Screenshots", 2000, Color.GREEN);
        insert("DCIM/Camera", 3000, Color.BLUE);
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        RecyclerView buckets = shown(controller.get(), R.id.bucketList);
        assertEquals(2, buckets.getAdapter().getItemCount());
        assertBucket("Camera", Color.BLUE, buckets, 0);
        assertBucket("Screenshots", Color.GREEN, buckets, 1);
        // Before any tap, the image list shows the first bucket, Camera, with its two images.
        assertEquals(2, shown(controller.get(), R.id.imageList).getAdapter().getItemCount());

        // Row 1 is Screenshots, with its one image.
        buckets.getChildAt(1).performClick();
        assertEquals(1, shown(controller.get(), R.id.imageList).getAdapter().getItemCount());
        // Re-created (e.g. turned), it keeps the tapped bucket.
        Activity activity = controller.recreate().get();
        RecyclerView images = shown(activity, R.id.imageList);
        assertEquals(1, images.getAdapter().getItemCount());
        // Tapping the card is expected to return the image's URI under "image_uri" with RESULT_OK
        // and to finish the activity.
        images.getChildAt(0).findViewById(R.id.card).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(shot, shadowOf(activity).getResultIntent().getParcelableExtra("image_uri"));
        assertTrue(activity.isFinishing());
    }

    /** Re-created with a saved bucket that is gone since (e.g. its images were deleted). */
    @Test
    public void savedBucketPastTheListFallsBackToTheFirst() throws Exception {
        insert("DCIM/Camera", 1000, Color.RED);
        Bundle saved = new Bundle();
        // Index 1 points past the only bucket (index 0), so the activity is expected to show
        // bucket 0 instead.
        saved.putInt("selected_bucket", 1);
        Activity activity = Robolectric.buildActivity(GalleryActivity.class).setup(saved).get();
        assertEquals(1, shown(activity, R.id.imageList).getAdapter().getItemCount());
        assertBucket("Camera", Color.RED, shown(activity, R.id.bucketList), 0);
    }

    @Test
    public void showsTheEmptyTextWithoutImages() throws Exception {
        Activity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView images = activity.findViewById(R.id.imageList);
        // With no images, no row ever gets a thumbnail, so this waits for the adapter to be set
        // instead. idle runs only the tasks already due, without moving the clock.
        for (int i = 0; i < 200 && images.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyText).getVisibility());
    }
}
