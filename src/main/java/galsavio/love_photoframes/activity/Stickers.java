package galsavio.love_photoframes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.FrameAdapter;
import galsavio.love_photoframes.AnimationIds;
import galsavio.love_photoframes.DrawableResourceIds;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.LayoutResourceIds;

/**
 * Picker that returns the index of the tapped sticker to the caller and finishes.
 */
public class Stickers extends AppCompatActivity implements FrameAdapter.OnFrameClickListener {
    /**
     * Order matters: the result is an index into this array, so position 0 is s1 and 29 is s30.
     * Thirty ids in a 3-column grid fill 10 rows.
     */
    int[] stickerIds = {DrawableResourceIds.s1, DrawableResourceIds.s2, DrawableResourceIds.s3, DrawableResourceIds.s4, DrawableResourceIds.s5, DrawableResourceIds.s6, DrawableResourceIds.s7, DrawableResourceIds.s8, DrawableResourceIds.s9, DrawableResourceIds.s10, DrawableResourceIds.s11, DrawableResourceIds.s12, DrawableResourceIds.s13, DrawableResourceIds.s14, DrawableResourceIds.s15, DrawableResourceIds.s16, DrawableResourceIds.s17, DrawableResourceIds.s18, DrawableResourceIds.s19, DrawableResourceIds.s20, DrawableResourceIds.s21, DrawableResourceIds.s22, DrawableResourceIds.s23, DrawableResourceIds.s24, DrawableResourceIds.s25, DrawableResourceIds.s26, DrawableResourceIds.s27, DrawableResourceIds.s28, DrawableResourceIds.s29, DrawableResourceIds.s30};

    @Override
    public void onFrameClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        // -1 is Activity.RESULT_OK; the caller reads the index from the "position" extra.
        setResult(-1, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AnimationIds.slide_up, AnimationIds.slide_down);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_frame);
        overridePendingTransition(AnimationIds.slide_up, AnimationIds.slide_down);
        if (O() != null) {
            O().r(true);
            setTitle("Select Stickers");
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(IdResourceIds.rv_frame);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new FrameAdapter(this, this.stickerIds));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is android.R.id.home, the toolbar up arrow; it goes through onBackPressed so it
        // plays the same slide transition as the back key.
        if (item.getItemId() != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
