/*
 * Drives OptionAdapter in a RecyclerView on a real Robolectric activity. It checks the item count
 * for each list type and that taps on shader and font rows reach the context's selection
 * callbacks. It also checks that only the last chosen font is marked.
 */
package app.frames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionAdapterTest {

    /** An activity's context that takes the selections, as the editors do. */
    static class Host extends ContextWrapper implements OptionAdapter.OnFontSelectListener, OptionAdapter.OnShaderSelectListener {
        final List<Integer> picked = new ArrayList<>();
        /**
         * Field initialisers run after the super constructor, so the base context is already the
         * activity here.
         */
        final Activity activity = (Activity) getBaseContext();

        Host() {
            super(Robolectric.buildActivity(Activity.class).setup().get());
        }

        public void onFontSelected(int position, ImageView fontButton) {
            picked.add(position);
        }

        public void onShaderSelected(int position) {
            picked.add(position);
        }

        /**
         * Setting the content view attaches the list, and idling lets it lay out, so view holders
         * exist for the taps.
         */
        RecyclerView show(OptionAdapter adapter) {
            RecyclerView list = new RecyclerView(activity);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(adapter);
            activity.setContentView(list);
            idle();
            return list;
        }
    }

    /** Taps the row's view and lets the press animation end. */
    static void tap(RecyclerView list, int row, int view) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so only rows
        // on screen can be tapped.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(view).performClick();
        idle();
    }

    static void idle() {
        // Runs the main-looper tasks due within the next 500 ms of the shadow clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void countsTheListOfItsTypeAndNothingForAnUnknownType() {
        Context context = RuntimeEnvironment.getApplication();
        int[] colors = {android.R.color.black, android.R.color.white, android.R.color.darker_gray};
        // The colour, background and shader types count the int array, and the font type counts
        // the file names. A type the adapter does not know counts zero.
        assertEquals(3, new OptionAdapter(context, colors, "COLOR LIST").getItemCount());
        assertEquals(3, new OptionAdapter(context, colors, "BG LIST").getItemCount());
        assertEquals(3, new OptionAdapter(context, colors, "SHADERS").getItemCount());
        assertEquals(2, new OptionAdapter(context, new String[]{"a.ttf", "b.ttf"}, "FONTS").getItemCount());
        assertEquals(0, new OptionAdapter(context, colors, "STICKERS").getItemCount());
    }

    @Test
    public void shaderListShowsAndReportsTheTappedShader() {
        Host host = new Host();
        RecyclerView list = host.show(new OptionAdapter(host, new int[]{android.R.color.black, android.R.color.white}, "SHADERS"));
        // Two child views mean that both rows were bound.
        assertEquals(2, list.getChildCount());
        tap(list, 1, R.id.shaderImage);
        assertEquals(Arrays.asList(1), host.picked);
    }

    @Test
    public void onlyTheLastTappedFontIsMarked() {
        Host host = new Host();
        RecyclerView list = host.show(new OptionAdapter(host, new String[]{"font1.TTF", "font10.ttf", "font11.ttf"}, "FONTS"));
        tap(list, 0, R.id.fontButton);
        tap(list, 2, R.id.fontButton);
        assertEquals(Arrays.asList(0, 2), host.picked);
        for (int row = 0; row < 3; row++) {
            ImageView mark = list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.fontSelectionMark);
            // The picked row's mark is fully opaque and the others sit at 0.2; a delta of 0
            // demands exact values.
            assertEquals(row == 2 ? 1f : 0.2f, mark.getAlpha(), 0f);
        }
    }
}
