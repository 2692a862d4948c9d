package app.frames;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionAdapterTest {

    @Test
    public void countsTheListOfItsTypeAndNothingForAnUnknownType() {
        Context context = RuntimeEnvironment.getApplication();
        int[] colors = {android.R.color.black, android.R.color.white, android.R.color.darker_gray};
        assertEquals(3, new OptionAdapter(context, colors, "COLOR LIST").getItemCount());
        assertEquals(3, new OptionAdapter(context, colors, "BG LIST").getItemCount());
        assertEquals(3, new OptionAdapter(context, colors, "SHADERS").getItemCount());
        assertEquals(2, new OptionAdapter(context, new String[]{"a.ttf", "b.ttf"}, "FONTS").getItemCount());
        assertEquals(0, new OptionAdapter(context, colors, "STICKERS").getItemCount());
    }
}
