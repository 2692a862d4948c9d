/*
 * Runs the same cases against the vertical and the horizontal frame list screens, whose layouts
 * use different view IDs, with the frame server that TestHost.frameServer sets up. Each test opens
 * the screen with a "tell" extra and lets the main looper run. It then taps cells, reads their
 * lock icons and badges, and checks the started intent or the files in the single-frames download
 * folder. The helpers all read the activity that open leaves behind, so open must come first in
 * every test.
 */
package galsavio.love_photoframes.downloadedactivites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.R;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.TestHost;
import galsavio.love_photoframes.activity.HorizontalPhotoFrameActivity;
import galsavio.love_photoframes.activity.VerticalPhotoFrameActivity;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Both frame lists, as the Launcher opens them, against the frame server stand-in. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class FrameListsTest {

    /**
     * name = "{0}" labels each run with its orientation string.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static List<Object[]> screens() {
        // The int array must keep this order, since the constructor unpacks it as list, title,
        // card, lock, badge, wifi, data.
        return Arrays.asList(
                new Object[] {"vertical", VerticalSingleFramesDownloadActivity.class, VerticalPhotoFrameActivity.class,
                        new int[] {R.id.frameRecycler, R.id.titleText, R.id.frameCard, R.id.downloadIcon, R.id.newFrameBadge, R.id.wifiCard, R.id.dataCard}},
                new Object[] {"horizontal", HorizontalSingleFramesDownloadActivity.class, HorizontalPhotoFrameActivity.class,
                        new int[] {R.id.recycler_view, R.id.title_text, R.id.frame_card, R.id.lock_icon, R.id.new_label, R.id.wifi_card, R.id.id_data_card}});
    }

    private final String orientation;
    private final Class<? extends Activity> screen;
    private final Class<?> editor;
    private final int list, title, card, lock, badge, wifi, data;
    /**
     * Set by open and replaced on each call; cell, tap, settingsFrom and the started-intent checks
     * all use it.
     */
    private Activity activity;

    public FrameListsTest(String orientation, Class<? extends Activity> screen, Class<?> editor, int[] ids) {
        this.orientation = orientation;
        this.screen = screen;
        this.editor = editor;
        list = ids[0]; title = ids[1]; card = ids[2]; lock = ids[3]; badge = ids[4]; wifi = ids[5]; data = ids[6];
    }

    @Before
    public void setUp() throws Exception {
        TestHost.frameServer();
    }

    @Test
    public void tellChoosesFramesAndBuiltInFrameOpensEditor() {
        String[] titles = {"Single Frames", "Double Frames", "Triple Frames"};
        // For tell = 1..3 the expected title is titles[tell - 1] and the "from" extra is tell - 1.
        // Position 4 is a built-in frame, so the tap opens the editor at once with
        // frame_icon_position 4.
        for (int tell = 1; tell <= 3; tell++) {
            open(tell);
            assertEquals(titles[tell - 1], ((TextView) activity.findViewById(title)).getText().toString());
            Intent started = tap(4);
            assertEquals(editor.getName(), started.getComponent().getClassName());
            assertEquals(4, started.getIntExtra("frame_icon_position", -1));
            assertEquals(tell - 1, started.getIntExtra("from", -1));
        }
    }

    @Test
    public void lockedFrameDownloadsFromServerAndUnlocksWithNewBadge() {
        open(1);
        // 12 built-in frames, the ad row at 12, then the ten locked frames 13..22: 15 is "15.png".
        assertLocked(15, true);
        // The test expects exactly one more unlocked cell afterwards: 13, right after the ad row,
        // with the new badge, and the locks then start at 14.
        tap(15);
        awaitDownload();
        assertTrue(new File(folder(), "15.png").isFile());
        assertLocked(13, false);
        assertEquals(View.VISIBLE, cell(13).findViewById(badge).getVisibility());
        assertLocked(14, true);
    }

    @Test
    public void downloadedFramesUnlockAfterAdSlotAndMapPastIt() throws IOException {
        // Empty files are enough, because the tests treat a file's presence in the folder as a
        // downloaded frame.
        place("14.png", "20.png");
        open(1);
        // Unlocked: 12 built-in, the ad row and the two files; the pending list starts at 13.png.
        assertLocked(14, false);
        assertLocked(15, true);
        // Position 14 maps to frame 13, one less for the ad row at 12.
        assertEquals(13, tap(14).getIntExtra("frame_icon_position", -1));
        // 15 is the first locked cell, and the first name not yet on disk is 13.png, so that is
        // the file the tap is expected to download.
        tap(15);
        awaitDownload();
        assertTrue(new File(folder(), "13.png").isFile());
        assertLocked(15, false);
        assertLocked(16, true);
    }

    @Test
    public void offlineHasNoAdSlotAndLockedFrameOffersSettings() throws IOException {
        place("14.png");
        // A null active network makes the screen see the device as offline.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(1);
        // Offline there is no ad row, so 12 is the downloaded frame and maps to 12 unchanged, and
        // the locks start at 13.
        assertEquals(12, tap(12).getIntExtra("frame_icon_position", -1));
        assertLocked(13, true);
        Intent settings = settingsFrom(wifi);
        assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
        // settingsFrom taps locked cell 13 again, so each call gets a fresh dialog.
        settings = settingsFrom(data);
        assertEquals(Intent.ACTION_MAIN, settings.getAction());
        assertEquals("com.android.settings.Settings$DataUsageSummaryActivity", settings.getComponent().getClassName());
        // Nothing is fetched while offline.
        assertFalse(new File(folder(), "13.png").exists());
    }

    @Test
    public void gridBuiltOfflineTakesAdSlotOnceOnlineAndKeepsDownloadedFrameOpen() throws IOException {
        place("14.png");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored once the grid is built.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        open(1);
        // Restored after open has built the grid offline; the cells are read only after this
        // point.
        shadowOf(network).setActiveNetworkInfo(online);
        // The ad slot now sits at 12, so the downloaded frame moves to 13 and stays open.
        assertLocked(13, false);
        // Position 13 maps to frame 12, one less for the ad row.
        assertEquals(12, tap(13).getIntExtra("frame_icon_position", -1));
        assertLocked(14, true);
    }

    @Test
    public void failedDownloadLeavesFrameLockedAndMarksNothingNew() throws IOException {
        place("14.png");
        open(1);
        // The default factory is JVM-wide, so it is saved here and restored in finally, which
        // keeps a failed assertion from leaving HTTPS broken for later tests.
        SSLSocketFactory usual = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new Unreachable());
        try {
            // 14 is the first locked cell, since 13 holds the placed 14.png, so the download of
            // 13.png that this tap starts must fail.
            tap(14);
            awaitDownload();
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(usual);
        }
        assertFalse(new File(folder(), "13.png").exists());
        assertLocked(14, true);
        // The placed frame at 13 keeps its badge hidden, because only a successful download marks
        // a frame new.
        assertEquals(View.GONE, cell(13).findViewById(badge).getVisibility());
    }

    private void open(int tell) {
        // setup() takes the activity through create, start and resume; idle then runs what those
        // steps posted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("tell", tell);
        activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
    }

    private View cell(int position) {
        RecyclerView recycler = activity.findViewById(list);
        // Scrolling and idling first lets the RecyclerView lay out the cell, since
        // findViewHolderForAdapterPosition gives null for positions that are not laid out.
        recycler.scrollToPosition(position);
        idle();
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertLocked(int position, boolean locked) {
        // A locked cell shows its lock view; an unlocked one has it GONE.
        assertEquals(locked ? View.VISIBLE : View.GONE, cell(position).findViewById(lock).getVisibility());
    }

    /** Taps the cell and returns the activity it started, if any. */
    private Intent tap(int position) {
        cell(position).findViewById(card).performClick();
        idle();
        // Gives null when the tap started nothing, for example when it opened a dialog instead.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent settingsFrom(int cardId) {
        // Cell 13 must be locked here so the tap opens the dialog with the Wi-Fi and data cards.
        tap(13);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cardId).performClick();
        idle();
        assertFalse(dialog.isShowing());
        return shadowOf(activity).getNextStartedActivity();
    }

    private void awaitDownload() {
        // Waits up to 400 rounds of 50 ms (20 s) for the dialog the tap opened to close. It needs
        // that dialog to exist, or getLatestDialog gives null. The real sleep lets the download
        // thread run, and idle delivers what that thread posts to the main thread.
        for (int i = 0; i < 400 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The single frames' hidden download folder. */
    private File folder() {
        // For "vertical" this is the root path plus "Love Photo Frames
        // Collage/.downloaded_single_vertical_frames".
        return new File(StoragePaths.getRootPath(RuntimeEnvironment.getApplication()),
                "Love Photo Frames Collage/.downloaded_single_" + orientation + "_frames");
    }

    private void place(String... names) throws IOException {
        File dir = folder();
        // mkdirs returns false without error when the folder already exists; its result is not
        // checked.
        dir.mkdirs();
        for (String name : names) {
            new File(dir, name).createNewFile();
        }
    }

    private static void idle() {
        // Advances the main looper's clock by one second and runs every task due by then, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** A network that does not answer: every connection attempt fails. */
    private static class Unreachable extends SSLSocketFactory {
        /**
         * Every createSocket variant goes through here, so any HTTPS connection made while this is
         * the default fails at once with NoRouteToHostException.
         */
        private static Socket none() throws IOException { throw new NoRouteToHostException("offline"); }
        @Override public Socket createSocket(Socket s, String host, int port, boolean close) throws IOException { return none(); }
        @Override public Socket createSocket(String host, int port) throws IOException { return none(); }
        @Override public Socket createSocket(String host, int port, InetAddress local, int lport) throws IOException { return none(); }
        @Override public Socket createSocket(InetAddress host, int port) throws IOException { return none(); }
        @Override public Socket createSocket(InetAddress host, int port, InetAddress local, int lport) throws IOException { return none(); }
        @Override public Socket createSocket() throws IOException { return none(); }
        /**
         * Empty lists; no handshake is ever reached, since no socket is made.
         */
        @Override public String[] getDefaultCipherSuites() { return new String[0]; }
        @Override public String[] getSupportedCipherSuites() { return new String[0]; }
    }
}
