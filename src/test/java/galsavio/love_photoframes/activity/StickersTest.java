/*
 * Runs the same check on both sticker picker activities in turn, building each one fresh with no
 * intent and reading its result from the shadow.
 */
package galsavio.love_photoframes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /** Each picker lists the 30 stickers; a tapped one, after its fade, is returned as "position". */
    @Test
    public void tappedPositionIsReturned() {
        // The raw Class array is unchecked, but it holds only Activity subclasses.
        for (Class<? extends Activity> picker : new Class[]{Stickers.class, Stickers1.class}) {
            Activity activity = Robolectric.buildActivity(picker).setup().get();
            RecyclerView grid = activity.findViewById(R.id.rv_frame);
            assertEquals(30, grid.getAdapter().getItemCount());
            // findViewHolderForAdapterPosition gives null for rows not laid out, so position 4 has
            // to be in the grid's first layout.
            grid.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.frameImage).performClick();
            // The 500 ms of looper time lets the fade end, and only then is the picker expected to
            // set its result and finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
        }
    }
}
