/*
 * Saves four images through ImageSaver plus one row from another app, opens the Launcher and
 * checks its vertical and horizontal creation lists. Each list must show only the images with its
 * own tag, ordered by date taken. Each must also remove an entry after its share screen reports a
 * deletion.
 */
package app.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.R;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.TestHost;
import galsavio.love_photoframes.activity.Launcher;
import galsavio.love_photoframes.activity.ShareActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.ImageRef;
import saver.ImageSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The creations lists as the Launcher hosts them, over images saved as the editors save them. */
@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentsTest {
    /**
     * Uris returned by saveBitmap, indexed by the save order i.
     */
    private final Uri[] saved = new Uri[4];
    private Launcher launcher;
    private VerticalPhotoFragment vertical;

    @Before
    public void setUp() {
        TestHost.mediaStore();
        var app = RuntimeEnvironment.getApplication();
        Bitmap bitmap = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        // Millis are 0, 1000, 2000 and 3000; even i is tagged vertical and odd i horizontal, so
        // saved[0] and saved[2] are vertical and saved[1] and saved[3] are horizontal.
        for (int i = 0; i < 4; i++) {
            saved[i] = ImageSaver.saveBitmap(app, bitmap, i * 1000L, i % 2 == 0 ? "vertical" : "horizontal");
        }
        // Another app's picture with a like name, outside the collage folder.
        var other = new android.content.ContentValues();
        other.put(MediaStore.Images.Media.DISPLAY_NAME, "5000_vertical.jpg");
        other.put(MediaStore.Images.Media.DATE_TAKEN, 5000L);
        // This row has the newest date, 5000, yet the expected lists leave it out.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, other);
        // setup runs the activity to resumed, so its fragments exist and can be found by container
        // id.
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        vertical = (VerticalPhotoFragment) launcher.getSupportFragmentManager().findFragmentById(R.id.verticalPhotosContainer);
    }

    /**
     * Turns the ImageRef list into Uris so it can be compared with saved.
     */
    static List<Uri> uris(ArrayList photos) {
        List<Uri> uris = new ArrayList<>();
        for (Object photo : photos) {
            uris.add(Uri.parse(((ImageRef) photo).getUri()));
        }
        return uris;
    }

    /** Taps the second thumbnail and returns what its share screen returns after deleting it. */
    private List<Uri> deleteSecond(Fragment fragment, ArrayList photos) {
        RecyclerView list = fragment.getView().findViewById(R.id.photoList);
        list.getChildAt(1).findViewById(R.id.photoThumbnail).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The thumbnail tap must start ShareActivity for a result, carrying the tapped ImageRef as
        // media_object.
        Intent share = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(photos.get(1), share.getParcelableExtra("media_object"));
        // Answers as the share screen would after a deletion: RESULT_OK with the delete_pos it was
        // sent.
        shadowOf(launcher).receiveResult(share, Activity.RESULT_OK,
                new Intent().putExtra("delete_pos", share.getIntExtra("delete_pos", -1)));
        // The adapter count must follow the shortened list.
        assertEquals(photos.size(), list.getAdapter().getItemCount());
        return uris(photos);
    }

    @Test
    public void eachListShowsItsOwnImagesNewestFirstAndDropsOneDeleted() {
        HorizontalPhotoFragment horizontal = (HorizontalPhotoFragment) launcher.getSupportFragmentManager()
                .findFragmentById(R.id.horizontalPhotosContainer);
        // Newest first: 2000 comes before 0, and 3000 before 1000.
        assertEquals(Arrays.asList(saved[2], saved[0]), uris(vertical.photos));
        assertEquals(Arrays.asList(saved[3], saved[1]), uris(horizontal.photos));
        assertTrue(new File(StoragePaths.getRootPath(launcher), "Love Photo Frames Collage").isDirectory());

        // Deleting the second entry removes the older image from each list.
        assertEquals(Arrays.asList(saved[2]), deleteSecond(vertical, vertical.photos));
        assertEquals(Arrays.asList(saved[3]), deleteSecond(horizontal, horizontal.photos));
    }

    @Test
    @Config(qualifiers = "ar")
    public void rightToLeftListsOldestFirst() {
        // Under an Arabic locale the order flips to oldest first, so 0 comes before 2000.
        assertEquals(Arrays.asList(saved[0], saved[2]), uris(vertical.photos));
    }
}
