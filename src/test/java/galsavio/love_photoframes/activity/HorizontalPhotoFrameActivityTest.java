/*
 * Runs the shared editor cases against HorizontalPhotoFrameActivity. An instance initializer fills
 * every field the base class leaves open: the view ids in the order the base indexes them, the
 * error toast text, the saved-file tag, the share and sticker screens, the frame drawable and the
 * expected slot margins.
 */
package galsavio.love_photoframes.activity;

import galsavio.love_photoframes.R;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalPhotoFrameActivityTest extends PhotoFrameEditorCases {
    {
        editor = HorizontalPhotoFrameActivity.class;
        ids = new int[]{R.id.photo_view_1, R.id.photo_view_2, R.id.photo_container_1, R.id.photo_container_2,
                R.id.frame_image, R.id.frames_button, R.id.frames_list, R.id.text_button, R.id.sticker_button, R.id.done,
                R.id.sticker_view, R.id.text_input, R.id.done, R.id.font_tab, R.id.font_list, R.id.color_tab,
                R.id.color_list, R.id.shadow_tab, R.id.shadow_color_list, R.id.shadow_radius_bar, R.id.shadow_x_bar,
                R.id.shadow_y_bar, R.id.frame_thumb, R.id.preview_image};
        errorToast = "somthing went worng,pls try again";
        tag = "horizontal";
        shareScreen = ShareActivity1.class;
        picker = Stickers1.class;
        secondDoubleFrameImage = R.drawable.double_frame_2;
        // Margins on a w x h screen for frame row 1, slot 1 then slot 2, each as left, top, right,
        // bottom. With w = 480 this gives left 480/15 = 32 and right (int)(480/1.7) = 282.
        secondDoubleFrame = (w, h) -> new int[]{w / 15, h / 11, (int) (w / 1.7d), (int) (h / 3.8f),
                (int) (w / 1.8d), h / 4, w / 15, h / 9};
        downloadFolder = ".downloaded_double_horizontal_frames";
        downloaded14 = (w, h) -> new int[]{w / 19, h / 6, (int) (w / 1.9d), (int) (h / 7.8f),
                (int) (w / 1.7d), h / 6, w / 24, (int) (h / 7.8f)};
    }
}
