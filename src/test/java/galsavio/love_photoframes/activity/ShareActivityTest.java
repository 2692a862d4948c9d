package galsavio.love_photoframes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import galsavio.love_photoframes.R;
import galsavio.love_photoframes.TestHost;

import java.io.File;
import java.time.Duration;

import model.ImageRef;
import saver.ImageSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    private Context app;
    private Uri uri;
    private Activity activity;

    @Before
    public void setUp() {
        TestHost.mediaStore();
        app = RuntimeEnvironment.getApplication();
        uri = ImageSaver.saveBitmap(app, Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), 1000L, "vertical");
    }

    /** Opens the screen as the creations list does: the saved image, isFrom and its position. */
    static <T extends Activity> T open(Class<T> screen, Uri uri) {
        ImageRef ref = new ImageRef();
        ref.setUri(uri.toString());
        ref.setId(ContentUris.parseId(uri));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("media_object", ref).putExtra("isFrom", true).putExtra("delete_pos", 3);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the view and lets its click animation end, which runs the action. */
    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Each share target: its toast when the app is missing, an ACTION_SEND of the image to it once installed. */
    static void checkTargets(Activity activity, Uri uri, int[] ids) {
        String[] names = {"Facebook", "WhatsApp", "Twitter", "Instagram"};
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.twitter.android", "com.instagram.android"};
        for (int i = 0; i < 4; i++) {
            click(activity, ids[i]);
            assertEquals(names[i] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(activity.getPackageManager()).installPackage(info);
            click(activity, ids[i]);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("image/*", sent.getType());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    /** "More" starts the system chooser around an ACTION_SEND of the image. */
    static void checkChooser(Activity activity, Uri uri, int id) {
        click(activity, id);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(uri, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Home starts the Launcher, clearing the screens above it, and closes this one. */
    static void checkHome(Activity activity, int id) {
        click(activity, id);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    /** The image file behind the row, or null once the row is gone. */
    static File fileOf(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c.moveToFirst() ? new File(c.getString(0)) : null;
        }
    }

    @Test
    public void showsTheImageAndSharesItToEachTarget() {
        activity = open(ShareActivity.class, uri);
        assertNotNull(((ImageView) activity.findViewById(R.id.previewImage)).getDrawable());
        checkTargets(activity, uri, new int[]{R.id.facebook, R.id.whatsApp, R.id.twitter, R.id.instagram});
        checkChooser(activity, uri, R.id.more);
    }

    @Test
    public void deleteAsksFirstThenRemovesTheImageAndReturnsItsPosition() {
        activity = open(ShareActivity.class, uri);
        File file = fileOf(uri);
        assertTrue(file.exists());
        View delete = activity.findViewById(R.id.deleteButton);
        assertEquals(View.VISIBLE, delete.getVisibility());

        click(delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.noButton));
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());

        click(delete);
        click(dialog.findViewById(R.id.yesButton));
        assertNull(fileOf(uri));
        assertFalse(file.exists());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("delete_pos", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensTheLauncher() {
        checkHome(open(ShareActivity.class, uri), R.id.homeButton);
    }
}
