/*
 * Wires six buttons to two frame-list activities and, on a first creation only, adds two fragments
 * to their containers. On each side all three buttons open the same activity class,
 * VerticalSingleFramesDownloadActivity or HorizontalSingleFramesDownloadActivity, and only the int
 * extra they send differs.
 */
package galsavio.love_photoframes.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.HorizontalPhotoFragment;
import app.gallery.VerticalPhotoFragment;
import galsavio.love_photoframes.R;
import galsavio.love_photoframes.downloadedactivites.HorizontalSingleFramesDownloadActivity;
import galsavio.love_photoframes.downloadedactivites.VerticalSingleFramesDownloadActivity;

/**
 * Main menu. Six buttons open the vertical and horizontal frame lists with "tell" 1, 2 or 3
 * (single, double, triple frames); below them the saved vertical and horizontal creations are
 * listed.
 */
public class Launcher extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        // Each lambda ignores the clicked view; for example verticalTripleButton starts
        // VerticalSingleFramesDownloadActivity with tell 3.
        findViewById(R.id.verticalSingleButton).setOnClickListener(v -> openFrames(VerticalSingleFramesDownloadActivity.class, 1));
        findViewById(R.id.verticalDoubleButton).setOnClickListener(v -> openFrames(VerticalSingleFramesDownloadActivity.class, 2));
        findViewById(R.id.verticalTripleButton).setOnClickListener(v -> openFrames(VerticalSingleFramesDownloadActivity.class, 3));
        findViewById(R.id.horizontalSingleButton).setOnClickListener(v -> openFrames(HorizontalSingleFramesDownloadActivity.class, 1));
        findViewById(R.id.horizontalDoubleButton).setOnClickListener(v -> openFrames(HorizontalSingleFramesDownloadActivity.class, 2));
        findViewById(R.id.horizontalTripleButton).setOnClickListener(v -> openFrames(HorizontalSingleFramesDownloadActivity.class, 3));
        // After a re-creation the fragment manager restores both fragments itself.
        if (savedInstanceState == null) {
            // Without this check a rotation would add a second copy of each fragment on top of the
            // ones the fragment manager restores.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.verticalPhotosContainer, new VerticalPhotoFragment())
                    .add(R.id.horizontalPhotosContainer, new HorizontalPhotoFragment())
                    .commit();
        }
    }

    /**
     * The frame lists read "tell" with getExtras().getInt, so it goes in as an int.
     */
    private void openFrames(Class<?> frameList, int tell) {
        // The context only supplies the package for the explicit component, so the application
        // context works here.
        Intent intent = new Intent(getApplicationContext(), frameList);
        intent.putExtra("tell", tell);
        startActivity(intent);
    }
}
