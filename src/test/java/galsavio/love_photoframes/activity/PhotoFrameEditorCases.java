/*
 * Holds the test cases shared by the two collage editors; a subclass fills the fields in an
 * initializer and inherits every test. Each test first calls open, which builds and sets up the
 * editor with double-frame extras, and then drives views by their index into ids. After each step
 * the main looper is run so that click animations and posted work finish. AsyncTask work runs
 * inline, and gallery and picker answers are fed in through receiveResult. Results are read from
 * views, shadows, private fields and the MediaStore provider.
 */
package galsavio.love_photoframes.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.R;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.TestHost;
import galsavio.love_photoframes.custom_gallery.GalleryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import model.ImageRef;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of both editors; each editor's test class sets what differs between them. */
abstract class PhotoFrameEditorCases {
    /** Left, top, right, bottom margins of the first two photo slots on a w x h screen. */
    interface Margins {
        /**
         * Returns eight values, the four margins of the first slot container and then the four of
         * the second, in the order assertMargins reads them from view(2) and view(3).
         */
        int[] of(int w, int h);
    }

    /**
     * The activity class that open builds, and the component of the intent it builds it with.
     */
    Class<? extends Activity> editor;
    /** slot 1, slot 2, their containers, frame image, frames button, frame list, text button, sticker
     *  button, done, sticker view; text dialog: input, done, font tab, font list, colour tab, colour
     *  list, shadow tab, shadow colour list, radius, dx, dy bars; frame row's target, preview image. */
    int[] ids;
    /**
     * errorToast is the text expected after an unreadable photo, and tag the end of the saved
     * display name before ".jpg". downloadFolder is the folder, under the collage root, that holds
     * downloaded frames.
     */
    String errorToast, tag, downloadFolder;
    /**
     * shareScreen is the activity expected from the done button, and picker the one expected from
     * the sticker button.
     */
    Class<?> shareScreen, picker;
    /**
     * Drawable resource id the frame image is expected to be created from after frame row 1 is
     * chosen.
     */
    int secondDoubleFrameImage;
    /**
     * secondDoubleFrame gives the slot margins after row 1, and downloaded14 those after the
     * downloaded file 14.png is chosen.
     */
    Margins secondDoubleFrame, downloaded14;
    /**
     * Set by open, and used by every view lookup and shadow call, so open must run first in each
     * test.
     */
    Activity activity;

    @Before
    public void setUp() {
        TestHost.mediaStore();
        // AsyncTask work the editor starts then runs at once on the calling thread, so it has
        // finished before the next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the editor as the frame lists do, with double frames ("from" 1). */
    void open(int framePosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), editor)
                .putExtra("frame_icon_position", framePosition).putExtra("from", 1).putExtra("main", true);
        activity = Robolectric.buildActivity(editor, intent).setup().get();
        // Runs what setup posted to the main looper without moving its clock forward.
        idle(0);
    }

    static void idle(long millis) {
        // Moves the paused main looper's clock forward by millis and runs every task due by then;
        // with 0 only tasks already due run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    <T extends View> T view(int index) {
        // The cast to T is unchecked, so a wrong index only fails where the caller uses the result
        // as a particular view type.
        return activity.findViewById(ids[index]);
    }

    static void click(View view) {
        view.performClick();
        // Half a second of looper time lets the click animation end, which is when the clicked
        // action runs.
        idle(500);
    }

    static Bitmap shown(ImageView view) {
        // Fails with a ClassCastException when the drawable is not a BitmapDrawable, and on null
        // when the view shows nothing.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Taps an empty slot and answers its gallery request as the gallery does. */
    void pick(int slot, Uri uri) {
        click(view(slot));
        // Takes the request the tap recorded; receiveResult then returns the answer under that
        // request's own code, as the gallery would.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("image_uri", uri));
        idle(0);
    }

    /** A 40 x 30 JPEG in the MediaStore stand-in. */
    Uri insertJpeg() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo.jpg");
        // The provider creates the row and returns its content uri, and the JPEG bytes are then
        // written through that uri.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            // Only the decoded size, 40 x 30, is checked later, so the pixel content plays no
            // part.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }

    void assertMargins(Margins expected) {
        // Indexes 2 and 3 are the two slot containers; their layout params must be
        // MarginLayoutParams or the cast fails.
        MarginLayoutParams p = (MarginLayoutParams) view(2).getLayoutParams();
        MarginLayoutParams q = (MarginLayoutParams) view(3).getLayoutParams();
        // The expected margins come from the same display metrics the activity reads, so the check
        // holds at whatever screen size the test runs with.
        DisplayMetrics m = activity.getResources().getDisplayMetrics();
        assertArrayEquals(expected.of(m.widthPixels, m.heightPixels), new int[]{p.leftMargin, p.topMargin,
                p.rightMargin, p.bottomMargin, q.leftMargin, q.topMargin, q.rightMargin, q.bottomMargin});
    }

    @Test
    public void slotTakesGalleryPhotoAndUnreadableUriShowsError() throws Exception {
        open(0);
        pick(0, insertJpeg());
        assertEquals(40, shown(view(0)).getWidth());
        assertEquals(30, shown(view(0)).getHeight());
        // No toast after a good pick, so the toast checked below can only come from the bad uri.
        assertEquals(0, ShadowToast.shownToastCount());

        // No row 999 exists in the provider, so the slot is expected to show errorToast and stay
        // empty.
        pick(1, Uri.parse("content://media/external/images/media/999"));
        assertEquals(errorToast, ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ImageView) view(1)).getDrawable());
    }

    /** A frame row shows its frame and moves the slots to its margins, built-in or downloaded. */
    @Test
    public void framesPanelSwitchesFrameAndItsSlots() throws Exception {
        // Saved as the frame lists save it: the URL's file name in the editor's folder. A file of
        // any other name is none of their frames and gets no row.
        File folder = new File(StoragePaths.getRootPath(RuntimeEnvironment.getApplication()),
                "Love Photo Frames Collage/" + downloadFolder);
        folder.mkdirs();
        for (String name : new String[]{"14.png", "other.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // 30 px wide, so the frame image can be told apart from a built-in frame once this
                // file is chosen.
                Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        open(0);
        click(view(5));
        RecyclerView frames = view(6);
        // The list's parent holds the panel's visibility, which the frames button is expected to
        // switch to VISIBLE.
        assertEquals(View.VISIBLE, ((View) frames.getParent()).getVisibility());
        clickFrame(frames, 1);
        assertEquals(secondDoubleFrameImage, shadowOf(((ImageView) view(4)).getDrawable()).getCreatedFromResId());
        assertMargins(secondDoubleFrame);
        // Downloaded frames follow the 12 built-in ones and take the margins their file name gives.
        assertEquals(13, frames.getAdapter().getItemCount());
        // Rows 0 to 11 are built in, so position 12 is the one downloaded file that got a row,
        // 14.png.
        clickFrame(frames, 12);
        assertEquals(30, shown(view(4)).getWidth());
        assertMargins(downloaded14);
    }

    void clickFrame(RecyclerView frames, int position) {
        // Scrolling first makes the RecyclerView lay out a holder for the position;
        // findViewHolderForAdapterPosition returns null for rows not laid out.
        frames.scrollToPosition(position);
        idle(0);
        click(frames.findViewHolderForAdapterPosition(position).itemView.findViewById(ids[22]));
    }

    @Test
    public void textDialogAddsStyledTextAndRefusesEmpty() {
        open(0);
        click(view(7));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // ids[12] is the dialog's done button; pressed with empty input it is expected to toast
        // and add no sticker.
        dialog.findViewById(ids[12]).performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stickers().size());

        ((EditText) dialog.findViewById(ids[11])).setText("Love");
        // Each triple is a tab index, a list index and a row position. The asserts below expect
        // font row 3 to give fonts/font4.ttf, colour row 5 palette_6 and shadow colour row 7
        // palette_8. Font rows are clicked on fontButton and the colour rows on swatchImage.
        for (int[] tabListRow : new int[][]{{13, 14, 3}, {15, 16, 5}, {17, 18, 7}}) {
            click(dialog.findViewById(ids[tabListRow[0]]));
            RecyclerView list = dialog.findViewById(ids[tabListRow[1]]);
            View row = list.findViewHolderForAdapterPosition(tabListRow[2]).itemView;
            click(row.findViewById(tabListRow[1] == 14 ? R.id.fontButton : R.id.swatchImage));
        }
        // The radius bar maps 0 to 1, the offset bars run 0..20 about 10: 13 gives 3, 4 gives -6.
        for (int[] barValue : new int[][]{{19, 5}, {19, 0}, {20, 13}, {21, 4}}) {
            ((SeekBar) dialog.findViewById(ids[barValue[0]])).setProgress(barValue[1]);
        }
        dialog.findViewById(ids[12]).performClick();
        // Lets the dismissal posted by done run before the dialog is checked.
        idle(0);
        assertFalse(dialog.isShowing());

        // The legacy canvas keeps no paint of a drawn text, so the sticker's own is read.
        assertEquals(1, stickers().size());
        // The sticker's private fields text and textPaint are read by reflection, so renaming them
        // breaks this test.
        assertEquals("Love", ReflectionHelpers.getField(stickers().get(0), "text"));
        Paint paint = ReflectionHelpers.getField(stickers().get(0), "textPaint");
        assertEquals(ContextCompat.getColor(activity, R.color.palette_6), paint.getColor());
        assertEquals("fonts/font4.ttf", shadowOf(paint.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(1f, shadowOf(paint).getShadowRadius(), 0f);
        assertEquals(3f, shadowOf(paint).getShadowDx(), 0f);
        assertEquals(-6f, shadowOf(paint).getShadowDy(), 0f);
        assertEquals(ContextCompat.getColor(activity, R.color.palette_8), shadowOf(paint).getShadowColor());
    }

    List<?> stickers() {
        // Reads the private list stickers of the sticker view, index 10; its size is the number of
        // items added.
        return ReflectionHelpers.getField(view(10), "stickers");
    }

    @Test
    public void pickerPositionAddsThatSticker() {
        open(0);
        click(view(8));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), request.getComponent().getClassName());
        // The assertion below expects position 4 to draw drawable sticker_5.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("position", 4));
        idle(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888));
        // Drawing onto a canvas makes its shadow record the drawn resources by name, and that
        // description is what gets searched.
        view(10).draw(canvas);
        assertTrue(shadowOf(canvas).getDescription().contains("drawable/sticker_5"));
    }

    /** Two taps count as a double tap within 300 ms: taps 400 ms apart do not, a third at once does. */
    @Test
    public void doubleTapOnFilledSlotOpensPreviewWithinItsWindow() throws Exception {
        open(0);
        pick(0, insertJpeg());
        tap(view(0));
        // The gap is waited out with Thread.sleep rather than idle, so it also passes on the
        // system clock and not only on the looper's.
        Thread.sleep(400);
        tap(view(0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The third tap follows the second at once, inside the 300 ms window, so the pair opens
        // the preview.
        tap(view(0));
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // ids[23] is the preview image, expected to show a bitmap equal to the slot's.
        assertEquals(shown(view(0)), shown(preview.findViewById(ids[23])));
    }

    static void tap(View view) {
        // A down and an up at (5, 5), both with time 0; the looper runs after the pair so the
        // tap's posted work is done.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
    }

    @Test
    public void shareSavesIntoMediaStoreAndOpensShareScreen() {
        open(0);
        // Index 9 is done; it is expected to save the collage and start shareScreen with an
        // ImageRef under media_object.
        click(view(9));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(shareScreen.getName(), share.getComponent().getClassName());
        ImageRef ref = share.getParcelableExtra("media_object");
        // The ImageRef's uri string is queried back for its display name and bucket. For the
        // horizontal editor the name must end in horizontal.jpg.
        try (Cursor row = activity.getContentResolver().query(Uri.parse(ref.getUri()), new String[]{
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.BUCKET_DISPLAY_NAME}, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertTrue(row.getString(0), row.getString(0).endsWith(tag + ".jpg"));
            assertEquals("Love Photo Frames Collage", row.getString(1));
        }
    }
}
