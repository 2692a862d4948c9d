/*
 * Shows thirty sticker drawables in a three-column grid and returns the index of the tapped one.
 * FrameAdapter lays out the ids and reports taps to onFrameClick, which sets the "position" result
 * and finishes. The back key and the toolbar up arrow both close the screen with a slide
 * transition and leave the result cancelled.
 */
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
 * Registered with FrameAdapter as its click listener, so a tap reaches onFrameClick with the
 * cell's adapter position.
 */
public class Stickers1 extends AppCompatActivity implements FrameAdapter.OnFrameClickListener {
    /**
     * Order matters: the returned position indexes this array, so 0 is sticker1 and 29 is sticker30. Thirty
     * ids in 3 columns make 10 rows.
     */
    int[] stickerIds = {DrawableResourceIds.sticker1, DrawableResourceIds.sticker2, DrawableResourceIds.sticker3, DrawableResourceIds.sticker4, DrawableResourceIds.sticker5, DrawableResourceIds.sticker6, DrawableResourceIds.sticker7, DrawableResourceIds.sticker8, DrawableResourceIds.sticker9, DrawableResourceIds.sticker10, DrawableResourceIds.sticker11, DrawableResourceIds.sticker12, DrawableResourceIds.sticker13, DrawableResourceIds.sticker14, DrawableResourceIds.sticker15, DrawableResourceIds.sticker16, DrawableResourceIds.sticker17, DrawableResourceIds.sticker18, DrawableResourceIds.sticker19, DrawableResourceIds.sticker20, DrawableResourceIds.sticker21, DrawableResourceIds.sticker22, DrawableResourceIds.sticker23, DrawableResourceIds.sticker24, DrawableResourceIds.sticker25, DrawableResourceIds.sticker26, DrawableResourceIds.sticker27, DrawableResourceIds.sticker28, DrawableResourceIds.sticker29, DrawableResourceIds.sticker30};

    @Override
    public void onFrameClick(int position) {
        // For example, a tap on the first cell of the second row gives position 3, which maps to
        // sticker4 in stickerIds.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        // The chosen index travels in the "position" extra.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * No setResult happens on this path, so the caller sees RESULT_CANCELED with no data.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps the default exit animation for the slide pair.
        overridePendingTransition(AnimationIds.slide_up, AnimationIds.slide_down);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_frame);
        // Uses the same slide pair on entry as on exit.
        overridePendingTransition(AnimationIds.slide_up, AnimationIds.slide_down);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Select Stickers");
        }
        RecyclerView recyclerView = findViewById(IdResourceIds.rv_frame);
        // Three columns per row, so position p sits in row p / 3 and column p % 3.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // This array and this activity go into the adapter, so every reported position is an index
        // into stickerIds.
        recyclerView.setAdapter(new FrameAdapter(this, this.stickerIds));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes through onBackPressed, which
        // gives it the same slide transition as the back key.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        onBackPressed();
        return true;
    }
}
