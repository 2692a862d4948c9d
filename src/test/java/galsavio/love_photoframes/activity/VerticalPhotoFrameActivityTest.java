/*
 * Runs the shared PhotoFrameEditorCases tests for the vertical editor under Robolectric. The
 * instance initializer fills the inherited fields that those cases read. It runs after the
 * superclass constructor, so that constructor still sees the fields unset.
 */
package galsavio.love_photoframes.activity;

import galsavio.love_photoframes.R;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VerticalPhotoFrameActivityTest extends PhotoFrameEditorCases {
    {
        editor = VerticalPhotoFrameActivity.class;
        ids = new int[]{R.id.photoSlotOne, R.id.photoSlotTwo, R.id.topFrame, R.id.middleFrame, R.id.frameImage,
                R.id.editButton, R.id.frameList, R.id.textButton, R.id.stickerButton, R.id.doneButton, R.id.stickerView,
                R.id.textInput, R.id.doneButton, R.id.fontTab, R.id.fontList, R.id.colorTab, R.id.colorList,
                R.id.shadowTab, R.id.bgColorList, R.id.shadowRadiusSeekBar, R.id.shadowDxSeekBar, R.id.shadowDySeekBar,
                R.id.frameCard, R.id.previewImage};
        errorToast = "Something went wrong,pls try again";
        tag = "vertical";
        shareScreen = ShareActivity.class;
        picker = Stickers.class;
        secondDoubleFrameImage = R.drawable.vertical_double_frame_2;
        // Integer division truncates, and the float quotients are cast down. For w = 800 and h =
        // 1600 this gives 100, 100, 80, 761, 61, 842, 200, 160.
        secondDoubleFrame = (w, h) -> new int[]{w / 8, h / 16, w / 10, (int) (h / 2.1f),
                w / 13, (int) (h / 1.9f), w / 4, h / 10};
        downloadFolder = ".downloaded_double_vertical_frames";
        // Same eight-value shape for the downloaded frame. For w = 800 and h = 1600 it gives 150,
        // 100, 150, 842, 205, 888, 112, 123.
        downloaded14 = (w, h) -> new int[]{(int) (w / 5.3), h / 16, (int) (w / 5.3), (int) (h / 1.9f),
                (int) (w / 3.9), (int) (h / 1.8f), (int) (w / 7.1), h / 13};
    }
}
