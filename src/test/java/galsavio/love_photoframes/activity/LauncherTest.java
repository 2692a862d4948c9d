/*
 * Checks the Launcher home screen: each of its six frame buttons starts a frame-list screen with a
 * "tell" extra, and both creations fragments are attached and resumed once setup has run the whole
 * lifecycle.
 */
package galsavio.love_photoframes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.gallery.HorizontalPhotoFragment;
import app.gallery.VerticalPhotoFragment;
import galsavio.love_photoframes.R;
import galsavio.love_photoframes.TestHost;
import galsavio.love_photoframes.downloadedactivites.HorizontalSingleFramesDownloadActivity;
import galsavio.love_photoframes.downloadedactivites.VerticalSingleFramesDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void buttonsOpenEachFrameListWithItsTellAndBothCreationsListsShow() {
        // The provider is registered before the Launcher is built, because setup takes the
        // activity and its fragments through their whole lifecycle.
        TestHost.mediaStore();
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        int[] buttons = {R.id.verticalSingleButton, R.id.verticalDoubleButton, R.id.verticalTripleButton,
                R.id.horizontalSingleButton, R.id.horizontalDoubleButton, R.id.horizontalTripleButton};
        // The first three buttons are expected to open the vertical list and the last three the
        // horizontal one. i % 3 + 1 gives tell 1, 2, 3 in each group, so i = 4, the horizontal
        // double button, expects 2.
        for (int i = 0; i < buttons.length; i++) {
            launcher.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start caused by its own click.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals((i < 3 ? VerticalSingleFramesDownloadActivity.class
                    : HorizontalSingleFramesDownloadActivity.class).getName(), started.getComponent().getClassName());
            assertEquals(i % 3 + 1, started.getIntExtra("tell", 0));
        }
        var fragments = launcher.getSupportFragmentManager();
        assertTrue(((VerticalPhotoFragment) fragments.findFragmentById(R.id.verticalPhotosContainer)).isResumed());
        assertTrue(((HorizontalPhotoFragment) fragments.findFragmentById(R.id.horizontalPhotosContainer)).isResumed());
    }
}
