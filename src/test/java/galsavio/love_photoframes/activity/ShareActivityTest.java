/*
 * Tests both share screens on one image that setUp saves to the MediaStore provider before each
 * test. The checks cover the preview, four app targets and the chooser, the delete flow when
 * opened from the creations list, and the home button when opened from an editor. They also cover
 * a native ad supplied by a replaced ads manager and the removal of an image owned by another
 * package. The helpers take the screen class and its view ids, so both layouts run the same
 * checks, and each action is a click followed by half a second of looper time.
 */
package galsavio.love_photoframes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.R;
import galsavio.love_photoframes.TestHost;
import galsavio.love_photoframes.ads.AdsManager;

import java.io.File;
import java.time.Duration;

import mediaprovider.MediaStoreProvider;
import model.ImageRef;
import saver.ImageSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Both share screens: ShareActivity (vertical creations) and ShareActivity1 (horizontal). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // setImageURI decodes through ImageDecoder
public class ShareActivityTest {
    /**
     * Content uri of the saved image; every screen opens on it and every sent intent is expected
     * to carry it.
     */
    private Uri uri;

    @Before
    public void setUp() {
        TestHost.mediaStore();
        // A 40 x 60 bitmap saved with the tag vertical; checkSharing reads its height of 60 back
        // from the preview.
        uri = ImageSaver.saveBitmap(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888), 1000L, "vertical");
    }

    /** Opens the screen as the creations list does (isFrom, delete_pos) or as an editor does. */
    private Activity open(Class<? extends Activity> screen, boolean fromList) {
        ImageRef ref = new ImageRef();
        ref.setUri(uri.toString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("media_object", ref);
        if (fromList) {
            // delete_pos 3 is expected back in the result intent after a delete.
            intent.putExtra("isFrom", true).putExtra("delete_pos", 3);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the view and lets its click animation end, which runs the action. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The preview; each target's toast while missing, its ACTION_SEND of the image once installed; the chooser. */
    private void checkSharing(Class<? extends Activity> screen, int preview, int... ids) {
        Activity activity = open(screen, true);
        assertEquals(60, ((ImageView) activity.findViewById(preview)).getDrawable().getIntrinsicHeight());
        String[] names = {"Facebook", "WhatsApp", "Twitter", "Instagram"};
        String[] packages = {"com.facebook.katana", "com.whatsapp", "com.twitter.android", "com.instagram.android"};
        // The targets run in order with names[i], packages[i] and ids[i] at the same index.
        for (int i = 0; i < 4; i++) {
            click(activity.findViewById(ids[i]));
            assertEquals(names[i] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
            // Nothing may start while the package is missing; getNextStartedActivity also removes
            // any start, so the next check sees only its own.
            assertNull(shadowOf(activity).getNextStartedActivity());

            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            // Installed packages stay for the rest of the test, so each target is checked missing
            // before its own package is installed.
            shadowOf(activity.getPackageManager()).installPackage(info);
            click(activity.findViewById(ids[i]));
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals(uri, sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // ids[4] is the last target, expected to wrap the same ACTION_SEND in a chooser.
        click(activity.findViewById(ids[4]));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        assertEquals(uri, inner.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Opened from an editor: no delete button; home starts the Launcher clearing the screens above it. */
    private void checkHome(Class<? extends Activity> screen, int deleteId, int homeId) {
        Activity activity = open(screen, false);
        assertEquals(View.INVISIBLE, activity.findViewById(deleteId).getVisibility());
        click(activity.findViewById(homeId));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Launcher.class.getName(), home.getComponent().getClassName());
        // The flag is tested by mask, so other flags may be set as well.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    /** Delete button, dialog: "no" keeps the image, "yes" removes its row and file and closes the screen. */
    private Activity checkDelete(Class<? extends Activity> screen, int deleteId, int noId, int yesId) {
        Activity activity = open(screen, true);
        // The file path is read before the delete, because once yes is pressed the row, and with
        // it the path, is gone.
        File file = fileOf(uri);
        View delete = activity.findViewById(deleteId);
        assertEquals(View.VISIBLE, delete.getVisibility());
        click(delete);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(noId));
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());

        // The second yes is looked up on the dialog kept from the first click, so the screen must
        // show that same dialog again.
        click(delete);
        click(dialog.findViewById(yesId));
        assertNull(fileOf(uri));
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
        return activity;
    }

    /** The image's file, or null once its row is gone. */
    private static File fileOf(Uri uri) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            // DATA holds the file path, and a cursor with no first row means the row was deleted.
            return c.moveToFirst() ? new File(c.getString(0)) : null;
        }
    }

    @Test
    public void shareActivityShowsAndSharesTheImage() {
        checkSharing(ShareActivity.class, R.id.previewImage, R.id.facebook, R.id.whatsApp, R.id.twitter, R.id.instagram, R.id.more);
    }

    @Test
    public void shareActivityDeletesAfterConfirmationAndReturnsThePosition() {
        Activity activity = checkDelete(ShareActivity.class, R.id.deleteButton, R.id.noButton, R.id.yesButton);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The list that opened the screen gets back the delete_pos it sent, 3.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("delete_pos", -1));
    }

    @Test
    public void shareActivityHome() {
        checkHome(ShareActivity.class, R.id.deleteButton, R.id.homeButton);
    }

    @Test
    public void shareActivity1ShowsAndSharesTheImage() {
        checkSharing(ShareActivity1.class, R.id.imageView_share, R.id.facebook_button, R.id.whatsapp_button,
                R.id.twitter_button, R.id.instagram_button, R.id.share_more_button);
    }

    @Test
    public void shareActivity1EditDialogContinueRemovesTheImage() {
        checkDelete(ShareActivity1.class, R.id.button_edit, R.id.button_cancel, R.id.button_continue);
    }

    @Test
    public void shareActivity1Home() {
        checkHome(ShareActivity1.class, R.id.button_edit, R.id.button_back_home);
    }

    /** Online without a preloaded ad: the ad that then loads is the one shown. */
    @Test
    public void shareActivityShowsTheNativeAdThatLoads() {
        LovePhotoApplication app = LovePhotoApplication.getInstance();
        NativeAd ad = new NativeAd() {
            public String getHeadline() { return "Headline"; }
            public String getBody() { return "Body"; }
            public String getCallToAction() { return "Open"; }
            public void destroy() { }
        };
        // The application's private adsManager is replaced with a subclass whose loadNativeAd
        // answers at once with the fixed ad.
        ReflectionHelpers.setField(app, "adsManager", new AdsManager(app) {
            @Override
            public void loadNativeAd(String adUnitId, NativeAd.OnNativeAdLoadedListener listener) {
                listener.onNativeAdLoaded(ad);
            }
        });
        ViewGroup adView = open(ShareActivity.class, false).findViewById(R.id.nativeAdView);
        // The headline is expected in the first child of the ad view's first child.
        assertEquals("Headline", ((TextView) ((ViewGroup) adView.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    /** The media provider's delete request for images of other apps. */
    public static class AskingMediaStore extends MediaStoreProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // Every provider call, whatever its method, answers with an immutable PendingIntent
            // under the key "result".
            result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("delete"), PendingIntent.FLAG_IMMUTABLE));
            return result;
        }
    }

    /** An image of another app: continue asks the system and closes the screen only once that is allowed. */
    @Test
    public void shareActivity1RemovesAnotherAppsImageOnceTheUserAllows() {
        // Registers this provider for the same authority in place of the one from setUp.
        Robolectric.setupContentProvider(AskingMediaStore.class, MediaStore.AUTHORITY);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("media.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            // Marks every image row in the provider's media.db as owned by another package, so the
            // image counts as another app's.
            db.execSQL("UPDATE images SET owner_package_name = 'com.other'");
        }
        ShareActivity1 activity = (ShareActivity1) open(ShareActivity1.class, true);
        click(activity.findViewById(R.id.button_edit));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.button_continue));
        // Continue is expected to launch the intent sender with request code 10036 and to leave
        // the screen open until the answer comes.
        assertEquals(10036, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertFalse(activity.isFinishing());

        // The user allows it and the system removes the image.
        activity.getContentResolver().delete(uri, null, null);
        // Called directly with RESULT_OK and the same code, after which the screen must finish.
        activity.onActivityResult(10036, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
