/*
 * Creates a FramePickerController over the root layout in onCreate, passing either nulls and 0 or
 * the three values restored from the saved bundle. It saves those values back in
 * onSaveInstanceState and releases the controller in onDestroy.
 */
package galsavio.love_photoframes.custom_gallery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import galsavio.love_photoframes.R;

import ui.gallery.FramePickerController;

/**
 * Photo picker opened by both editors for a result. The controller lists the buckets and images
 * and itself finishes this activity with the picked "image_uri"; this activity only keeps the
 * controller's selected bucket and list positions across re-creation.
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * Bundle keys; saving in onSaveInstanceState and reading in onCreate must use the same three
     * names.
     */
    private static final String SELECTED_BUCKET = "selected_bucket";
    private static final String BUCKETS_STATE = "buckets_state";
    private static final String IMAGES_STATE = "images_state";

    private FramePickerController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        ConstraintLayout root = findViewById(R.id.galleryRoot);
        if (savedInstanceState != null) {
            // getParcelable returns null for a key that was never saved, as when the try block
            // below threw, so the controller may get null list states next to a saved bucket
            // position.
            controller = new FramePickerController(root, savedInstanceState.getParcelable(IMAGES_STATE),
                    savedInstanceState.getParcelable(BUCKETS_STATE), savedInstanceState.getInt(SELECTED_BUCKET), this);
        } else {
            // The first bucket, the one with the newest image, is selected at first.
            controller = new FramePickerController(root, null, null, 0, this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_BUCKET, controller.getSelectedPosition());
        // The list states exist only once the controller has shown the buckets (and an image
        // list); before that, or when there are no buckets, saving them throws and nothing is kept.
        try {
            outState.putParcelable(BUCKETS_STATE, controller.saveBucketsState());
            // If saveBucketsState succeeds and saveImagesState throws, the buckets state is kept
            // and only the images state is missing.
            outState.putParcelable(IMAGES_STATE, controller.saveImagesState());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // onCreate always assigns controller, so it is set by the time onDestroy runs.
        controller.release();
        super.onDestroy();
    }
}
