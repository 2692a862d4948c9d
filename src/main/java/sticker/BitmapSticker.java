/*
 * Wraps a bitmap as a Sticker, reports its pixel size as the box and draws it at the box origin.
 */
package sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A picture sticker. Its box is the bitmap's size, so the matrix alone scales it.
 */
public class BitmapSticker extends Sticker {
    private final Bitmap bitmap;
    /**
     * Filtering smooths the bitmap when the sticker's matrix scales or turns it.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public BitmapSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, paint);
    }
}
