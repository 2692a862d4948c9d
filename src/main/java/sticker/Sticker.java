/*
 * Base class for stickers: each one owns a single Matrix that maps its box onto the view, and uses
 * it both for corners and for hit testing.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Something StickerView1 draws: content in a box from (0, 0) to (width, height), placed on the
 * view by its matrix, which moving, scaling and turning change.
 */
public abstract class Sticker {
    private final Matrix matrix = new Matrix();

    public Matrix getMatrix() {
        return matrix;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in box coordinates; the caller has applied the matrix.
     */
    public abstract void draw(Canvas canvas);

    /**
     * The box corners in view coordinates: top-left, top-right, bottom-right, bottom-left, as
     * x, y pairs.
     */
    public float[] getCorners() {
        // Example: a 100 by 50 box under a plain translate of (10, 20) gives the corners (10,20),
        // (110,20), (110,70) and (10,70).
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    /**
     * Whether the view point (x, y) falls inside the box, however it is turned.
     */
    public boolean contains(float x, float y) {
        // Maps the point back into box space. A matrix that cannot be inverted, such as one scaled
        // to zero, reports no hit.
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse))
            return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
