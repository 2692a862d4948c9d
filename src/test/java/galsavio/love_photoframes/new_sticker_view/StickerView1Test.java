/*
 * Drives StickerView1 with synthetic MotionEvents on a 400 x 400 layout and follows one 100 x 100
 * bitmap sticker through selection, a drag, a two-finger scale and turn, and deletion, checking
 * its corners after each step. touch builds multi-pointer events from coordinate pairs and returns
 * what onTouchEvent answered, which tells whether the view consumed the touch.
 */
package galsavio.love_photoframes.new_sticker_view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sticker.BitmapSticker;

@RunWith(RobolectricTestRunner.class)
public class StickerView1Test {
    private final StickerView1 view = new StickerView1(RuntimeEnvironment.getApplication(), null);

    /** Sends an event with the given pointers, as x, y pairs. */
    private boolean touch(int action, float... xy) {
        // Two numbers per pointer, so four values give two pointers with IDs 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // With two pointers the action carries pointer index 1, so POINTER_DOWN and POINTER_UP
        // name the second finger. getActionMasked still gives the bare action, MOVE included.
        int pointerAction = count > 1 ? action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
        // Down and event time are 0, meta and button state 0, precision 1 on both axes, and
        // device, edge flags, source and flags all 0.
        return view.onTouchEvent(MotionEvent.obtain(0, 0, pointerAction, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void stickerIsSelectedMovedScaledTurnedAndDeleted() {
        // Measuring and laying out first gives the view its 400 x 400 size, in which the test
        // expects the sticker to be centred.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        BitmapSticker sticker = new BitmapSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.addSticker(sticker);
        view.setShowIcons(false);
        // Centred: the box spans 150..250 both ways. A touch beside it selects nothing and is passed on.
        assertArrayEquals(new float[]{150, 150, 250, 150, 250, 250, 150, 250}, sticker.getCorners(), 0.01f);
        assertFalse(touch(MotionEvent.ACTION_DOWN, 20, 20));
        touch(MotionEvent.ACTION_UP, 20, 20);

        // A tap at its top-left corner selects it (no delete icon was shown), then a drag moves it.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 150, 150));
        touch(MotionEvent.ACTION_UP, 150, 150);
        assertArrayEquals(new float[]{150, 150}, corner(sticker), 0.01f);
        touch(MotionEvent.ACTION_DOWN, 200, 200);
        touch(MotionEvent.ACTION_MOVE, 230, 180);
        touch(MotionEvent.ACTION_UP, 230, 180);
        // The drag from (200, 200) to (230, 180) is +30, -20, so the corner moves from (150, 150)
        // to (180, 130).
        assertArrayEquals(new float[]{180, 130}, corner(sticker), 0.01f);

        // Two fingers about its centre (230, 180): spacing 100 to 150 scales by 1.5, and the line
        // between them turns by 90 degrees, so the top-left corner goes from (-50, -50) to (75, -75).
        touch(MotionEvent.ACTION_DOWN, 180, 180);
        touch(MotionEvent.ACTION_POINTER_DOWN, 180, 180, 280, 180);
        // The fingers go from (180, 180) and (280, 180) to (230, 105) and (230, 255). Their
        // midpoint stays at (230, 180), so the corner lands at 230 + 75, 180 - 75.
        touch(MotionEvent.ACTION_MOVE, 230, 105, 230, 255);
        touch(MotionEvent.ACTION_POINTER_UP, 230, 105, 230, 255);
        touch(MotionEvent.ACTION_UP, 230, 105);
        assertArrayEquals(new float[]{305, 105}, corner(sticker), 0.01f);

        // Now the delete icon shows at that corner: a tap on it removes the sticker.
        touch(MotionEvent.ACTION_DOWN, 305, 105);
        touch(MotionEvent.ACTION_UP, 305, 105);
        // The old centre is empty now, so the touch is passed on.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 230, 180));
    }

    private static float[] corner(BitmapSticker sticker) {
        return new float[]{sticker.getCorners()[0], sticker.getCorners()[1]};
    }
}
