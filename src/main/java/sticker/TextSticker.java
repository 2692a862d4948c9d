/*
 * Text sticker whose box size comes from a StaticLayout. setText and setTypeface drop the layout
 * because they change the size, while colour and shadow leave it in place. The size getters and
 * draw rebuild the layout when they need it.
 */
package sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * A text sticker at 32 sp, one line per paragraph, centred. resizeText() lays the text out and
 * fits the box to it with an 8 dp margin; typeface or text set later is laid out again on next use.
 */
public class TextSticker extends Sticker {
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Margin in pixels around the text on every side; at density 2 it is 16.
     */
    private final int padding;
    private String text = "";
    private StaticLayout layout;
    private int width;
    private int height;

    public TextSticker(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, metrics));
        textPaint.setColor(Color.BLACK);
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
    }

    /**
     * Copies the characters, so later edits of an Editable passed here do not reach the sticker.
     */
    public void setText(CharSequence text) {
        // Null becomes the empty string, whose box is just the two margins.
        this.text = text == null ? "" : text.toString();
        layout = null;
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        layout = null;
    }

    /**
     * As Paint.setShadowLayer: a radius of 0 removes the shadow.
     */
    public void setShadowLayer(float radius, float dx, float dy, int color) {
        textPaint.setShadowLayer(radius, dx, dy, color);
    }

    public void resizeText() {
        // Width of the widest paragraph, rounded up to whole pixels.
        int textWidth = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        // The layout width is kept at 1 or more so that empty text still builds. Line spacing is
        // plain, with no extra padding.
        layout = new StaticLayout(text, textPaint, Math.max(textWidth, 1), Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        // Example: text 100 px wide with a 16 px margin gives a box 132 px wide.
        width = textWidth + 2 * padding;
        height = layout.getHeight() + 2 * padding;
    }

    @Override
    public int getWidth() {
        if (layout == null)
            resizeText();
        return width;
    }

    @Override
    public int getHeight() {
        if (layout == null)
            resizeText();
        return height;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null)
            resizeText();
        canvas.save();
        // Shifts the text inside the margin; save and restore hand the canvas back to the caller
        // unchanged.
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }
}
