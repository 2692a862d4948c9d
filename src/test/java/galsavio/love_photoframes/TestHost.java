/*
 * Gives tests two shared fixtures: a MediaStore provider registered under the media authority, and
 * a frame server started on port 443 from a local folder. A bind failure on that port means this
 * run has already started the server, so it is ignored.
 */
package galsavio.love_photoframes;

import android.provider.MediaStore;

import frameserver.FrameServer;
import mediaprovider.MediaStoreProvider;

import java.net.BindException;
import java.nio.file.Path;

import org.robolectric.Robolectric;

/** Sets going the stand-ins of stubs/ that the app needs where it runs under Robolectric. */
public final class TestHost {
    private TestHost() {
    }

    /** Registers the MediaStore stand-in for authority "media"; call it in each test's setup. */
    public static MediaStoreProvider mediaStore() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /** Starts the frame server on port 443 once for the whole run; it serves until the JVM ends. */
    public static synchronized void frameServer() throws Exception {
        // The method is synchronized, so only one start is attempted at a time and every later
        // caller hits the bind failure and returns.
        try {
            FrameServer.start(Path.of("stubs/frameserver"), 443);
        } catch (BindException alreadyServing) {
            // Started by an earlier test of this run.
        }
    }
}
