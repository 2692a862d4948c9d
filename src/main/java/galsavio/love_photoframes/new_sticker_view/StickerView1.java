/*
 * Keeps stickers in a list drawn in insertion order, so later ones paint over earlier ones, and
 * findSticker scans from the end so a tap hits the one drawn on top. Each sticker carries its own
 * Matrix; a gesture snapshots it into savedMatrix when it starts and rebuilds it from that
 * snapshot on every move instead of adding up small steps. touchMode links the events of one
 * gesture: DOWN picks drag or delete, POINTER_DOWN switches to zoom, MOVE applies the matching
 * transform, and UP, POINTER_UP or CANCEL ends it.
 */
package galsavio.love_photoframes.new_sticker_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sticker.Sticker;

/**
 * Layer over the photos that draws the stickers, so a draw of the canvas that holds it captures
 * them. A tap on a sticker selects it and shows its icons; the selected sticker gets a border
 * while showBorder is set and a delete icon (a red circle with an X at its top-left corner) while
 * showIcons is set. One finger moves it, two fingers scale and turn it about its centre, and a tap
 * on the delete icon removes it. A touch elsewhere clears the selection and is not consumed, so it
 * reaches the views beneath.
 */
public class StickerView1 extends View {
    final int MODE_NONE = 0;
    final int MODE_DRAG = 1;
    final int MODE_ZOOM = 2;
    /**
     * MODE_DELETE means the finger went down on the delete icon; the removal waits for UP.
     */
    final int MODE_DELETE = 3;
    int touchMode = MODE_NONE;
    private final List<Sticker> stickers = new ArrayList<>();
    private Sticker current;
    private boolean showBorder = true;
    private boolean showIcons = true;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12 dp in pixels; on a density of 2.0 the icon has a 24 px radius, and onDeleteIcon uses the
     * same radius, so the hit area matches the drawn circle.
     */
    private final float iconRadius;
    private final Matrix savedMatrix = new Matrix();
    private final PointF startPoint = new PointF();
    /**
     * Pivot for scale and rotation: the midpoint of two opposite corners, fixed for the whole
     * two-finger gesture.
     */
    private final PointF center = new PointF();
    /**
     * Set at each POINTER_DOWN; spacing(event) / startDistance gives the scale while fingers move.
     */
    private float startDistance = 1.0f;
    private float startAngle = 0;

    public StickerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setColor(Color.RED);
        iconTextPaint.setColor(Color.WHITE);
        iconTextPaint.setTextSize(14 * density);
        iconTextPaint.setTextAlign(Paint.Align.CENTER);
        iconTextPaint.setFakeBoldText(true);
    }

    /**
     * Adds the sticker centred, shrunk to half the view's width and height when larger, and
     * selects it.
     */
    public void addSticker(Sticker sticker) {
        // Example: a 1000x800 sticker in a 600x900 view gets min(1, min(300/1000, 450/800)) = 0.3,
        // is drawn 300x240 and is offset by (150, 330).
        float scale = 1f;
        // Before layout the width and height are 0, so the scale stays 1 and the offset comes out
        // as minus half the sticker's size, centring it on the view's top-left corner.
        if (getWidth() > 0 && getHeight() > 0)
            scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        Matrix matrix = sticker.getMatrix();
        // setScale resets the matrix first, so any earlier transform on the sticker is discarded.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        // Appended last, so it is drawn on top and wins hit tests.
        stickers.add(sticker);
        current = sticker;
        invalidate();
    }

    public void setShowBorder(boolean show) {
        showBorder = show;
        invalidate();
    }

    /**
     * Only drawing and the delete hit test depend on this flag; any touch that selects a sticker
     * sets it back to true.
     */
    public void setShowIcons(boolean show) {
        showIcons = show;
        invalidate();
    }

    public void clearSelection() {
        current = null;
        // Resetting touchMode matters: a MOVE in drag or zoom mode reads current, which is now
        // null.
        touchMode = MODE_NONE;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            canvas.save();
            // concat applies the sticker's matrix on top of the canvas transform, and save/restore
            // keeps it from carrying over to the next sticker.
            canvas.concat(sticker.getMatrix());
            sticker.draw(canvas);
            canvas.restore();
        }
        if (current == null)
            return;
        float[] c = current.getCorners();
        if (showBorder) {
            // Joins corner k to corner k+1 and wraps the last back to the first; for example i = 6
            // draws from (c[6], c[7]) to (c[0], c[1]).
            for (int i = 0; i < 8; i += 2)
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
        }
        if (showIcons) {
            canvas.drawCircle(c[0], c[1], iconRadius, iconPaint);
            // The baseline is lowered by a third of the text size so the X sits about centred; at
            // 14 dp and density 2 that is about 9.3 px.
            canvas.drawText("X", c[0], c[1] + iconTextPaint.getTextSize() / 3, iconTextPaint);
        }
    }

    /**
     * The topmost sticker under (x, y), or null.
     */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y))
                return stickers.get(i);
        }
        return null;
    }

    private boolean onDeleteIcon(MotionEvent event) {
        // Callers must make sure current is not null. Example: with a 24 px radius, a touch 20 px
        // right of and 10 px below corner 0 gives 400 + 100 = 500, not above 576, so it is a hit.
        float[] c = current.getCorners();
        float dx = event.getX() - c[0];
        float dy = event.getY() - c[1];
        return dx * dx + dy * dy <= iconRadius * iconRadius;
    }

    private float spacing(MotionEvent event) {
        // Only pointers 0 and 1 count; extra fingers are ignored.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private float angle(MotionEvent event) {
        // atan2 in degrees, from -180 to 180; the move angle minus the start angle is the turn, so
        // 30 rising to 75 turns by 45 degrees.
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The icon is checked before the stickers, so a tap on it wins even where it
                // overlaps another sticker.
                if (current != null && showIcons && onDeleteIcon(event)) {
                    touchMode = MODE_DELETE;
                    return true;
                }
                current = findSticker(event.getX(), event.getY());
                if (current == null) {
                    touchMode = MODE_NONE;
                    // The redraw is needed here because this early return skips the one at the
                    // end; returning false on DOWN gives up the gesture, so the views beneath
                    // receive it.
                    invalidate();
                    return false;
                }
                showIcons = true;
                // Snapshot of the matrix and the finger position; MOVE rebuilds the transform from
                // these.
                savedMatrix.set(current.getMatrix());
                startPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger with nothing selected, or during a delete tap, is ignored.
                if (current == null || touchMode == MODE_DELETE)
                    break;
                savedMatrix.set(current.getMatrix());
                startDistance = spacing(event);
                startAngle = angle(event);
                float[] c = current.getCorners();
                center.set((c[0] + c[4]) / 2, (c[1] + c[5]) / 2);
                touchMode = MODE_ZOOM;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    current.getMatrix().set(savedMatrix);
                    current.getMatrix().postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    Matrix matrix = current.getMatrix();
                    matrix.set(savedMatrix);
                    // Spacing growing from 100 px to 150 px scales by 1.5; a start of 10 px or
                    // less only turns.
                    if (startDistance > 10f) {
                        float scale = spacing(event) / startDistance;
                        matrix.postScale(scale, scale, center.x, center.y);
                    }
                    matrix.postRotate(angle(event) - startAngle, center.x, center.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                // The sticker is removed only when the finger lifts still inside the icon; sliding
                // off it cancels the removal.
                if (touchMode == MODE_DELETE && onDeleteIcon(event)) {
                    stickers.remove(current);
                    current = null;
                }
                touchMode = MODE_NONE;
                break;

            // Lifting any finger ends the gesture, as in the photo views.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // The finger left on the screen does not resume dragging, since only a new DOWN
                // sets drag mode.
                touchMode = MODE_NONE;
                break;
        }
        // Every handled event redraws, and returning true keeps the rest of the gesture coming to
        // this view.
        invalidate();
        return true;
    }
}
