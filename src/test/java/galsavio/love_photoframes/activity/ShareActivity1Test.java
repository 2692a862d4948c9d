package galsavio.love_photoframes.activity;

import static galsavio.love_photoframes.activity.ShareActivityTest.click;
import static galsavio.love_photoframes.activity.ShareActivityTest.fileOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import galsavio.love_photoframes.R;
import galsavio.love_photoframes.TestHost;

import java.io.File;

import saver.ImageSaver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareActivity1Test {
    private Uri uri;

    @Before
    public void setUp() {
        TestHost.mediaStore();
        uri = ImageSaver.saveBitmap(RuntimeEnvironment.getApplication(),
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888), 2000L, "horizontal");
    }

    @Test
    public void showsTheImageAndSharesItToEachTarget() {
        Activity activity = ShareActivityTest.open(ShareActivity1.class, uri);
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView_share)).getDrawable());
        ShareActivityTest.checkTargets(activity, uri, new int[]{R.id.facebook_button,
                R.id.whatsapp_button, R.id.twitter_button, R.id.instagram_button});
        ShareActivityTest.checkChooser(activity, uri, R.id.share_more_button);
    }

    @Test
    public void editDialogCancelKeepsAndContinueRemovesTheImage() {
        Activity activity = ShareActivityTest.open(ShareActivity1.class, uri);
        File file = fileOf(uri);
        click(activity, R.id.button_edit);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.button_cancel));
        assertFalse(dialog.isShowing());
        assertTrue(file.exists());

        click(activity, R.id.button_edit);
        click(dialog.findViewById(R.id.button_continue));
        assertNull(fileOf(uri));
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeOpensTheLauncher() {
        ShareActivityTest.checkHome(ShareActivityTest.open(ShareActivity1.class, uri), R.id.button_back_home);
    }
}
