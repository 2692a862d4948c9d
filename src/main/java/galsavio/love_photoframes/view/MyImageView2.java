/*
 * Provides an image view whose content can be panned with one finger and scaled and rotated with
 * two, using its own matrix that is set on the view after each handled event. Touch handling is
 * enabled by setting a bitmap and disabled by setting a resource. The hosting context receives
 * preview or pan-touch calls on every event and cancel or double-tap calls on a double tap,
 * depending on altMode. It must implement these interfaces. Two downs under 300 ms apart make a
 * double tap.
 */
package galsavio.love_photoframes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import listener.CancelListener;
import listener.DoubleTapListener;
import listener.PanTouchListener;
import listener.PreviewListener;

public class MyImageView2 extends AppCompatImageView {

    /**
     * Set to true on a double tap in the matching mode. This class never clears them.
     */
    public boolean doubleTapped = false;
    public boolean doubleTappedAlt = false;
    public boolean bitmapSet = false;
    /**
     * When true, the context gets preview and cancel calls. Otherwise it gets pan-touch and
     * double-tap calls.
     */
    public boolean altMode = false;
    public boolean matrixInitialized = false;
    public boolean touchEnabled = false;
    Bitmap bitmap;
    /**
     * Milliseconds of the two downs under comparison. tapCount flips between 0 and 1 so that every
     * second down closes a pair.
     */
    long firstTapTime = 0;
    long secondTapTime = 0;
    int tapCount = 0;
    Matrix imageMatrix = new Matrix();
    /**
     * Snapshot taken at gesture start. Moves rebuild the live matrix from it rather than adding to
     * the previous frame.
     */
    Matrix savedMatrix = new Matrix();
    final int MODE_NONE = 0;
    final int MODE_DRAG = 1;
    final int MODE_ZOOM = 2;
    int touchMode = MODE_NONE;
    float rotation = 0;
    /**
     * Present only while two fingers are down. Rotation uses it as an on or off switch.
     */
    float[] pointerCoords = null;
    float startAngle = 0;
    PointF startPoint = new PointF();
    PointF midPoint = new PointF();
    float startDistance = 1.0f;
    private Context context;
    public MyImageView2(Context con, AttributeSet attr) {
        super(con, attr);
        context = con;
        bitmapSet = false;
    }
    // Reads the action name and pointer data of the event; nothing is logged.
    private void logEvent(MotionEvent event)
    {
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        // Masking off the pointer index lets POINTER_DOWN and POINTER_UP select names 5 and 6.
        String name = names[event.getAction() & MotionEvent.ACTION_MASK];
        for (int i = 0; i < event.getPointerCount(); i++) {
            event.getPointerId(i);
            event.getX(i);
            event.getY(i);
        }
    }
    /**
     * Midpoint of pointers 0 and 1, for example (50,50) and (150,250) give (100,150). Two pointers
     * are required.
     */
    private void midPoint(PointF pt, MotionEvent e)
    {
        float x = e.getX(0) + e.getX(1);
        float y = e.getY(0) + e.getY(1);
        pt.set(x / 2, y / 2);
    }
    /**
     * Degree angle of the vector from pointer 1 to pointer 0. For example, dx=0 and dy=20 give 90.
     */
    private float angle(MotionEvent event)
    {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }
    /**
     * For example, finger offsets of 5 and 12 give a spacing of 13.
     */
    private float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The super result is discarded. Always returning true here keeps later events of the
        // gesture coming to this view.
        super.onTouchEvent(event);
        if(!touchEnabled)
            return true;
        // A context that lacks the cast interface triggers ClassCastException. The call repeats
        // for every move.
        if(altMode)
            ((PreviewListener)context).onPreview();
        else
            ((PanTouchListener)context).onTouch();

        logEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // On the first touch, the view's current matrix is copied and the view is switched
                // to MATRIX, the only mode in which ImageView honors setImageMatrix, so the image
                // does not jump.
                if (!matrixInitialized) {
                    imageMatrix.set(this.getImageMatrix());
                    matrixInitialized = true;
                    this.setScaleType(ImageView.ScaleType.MATRIX);
                }
                savedMatrix.set(imageMatrix);
                startPoint.set(event.getX(), event.getY());
                touchMode = MODE_DRAG;
                pointerCoords = null;
                // Trace: the first down stores firstTapTime and tapCount goes to 1, then the
                // second stores secondTapTime and tapCount wraps to 0.
                if(tapCount == 0)
                    firstTapTime = System.currentTimeMillis();
                if(tapCount == 1)
                    secondTapTime = System.currentTimeMillis();
                tapCount++;
                if(tapCount > 1)
                    tapCount = 0;

                // Two taps within 300 ms count as a double tap
                if(altMode) {
                    // For example, downs at 2000 and 2290 ms differ by 290, under 300, so the tap
                    // fires. Clearing the times keeps these taps from being reused.
                    if(Math.abs(secondTapTime - firstTapTime) < 300) {
                        secondTapTime = 0;
                        firstTapTime = 0;
                        tapCount = 0;
                        doubleTappedAlt = true;
                        ((CancelListener)context).onCancel(bitmap);
                    }
                } else {
                    if (Math.abs(secondTapTime - firstTapTime) < 300) {
                        secondTapTime = 0;
                        firstTapTime = 0;
                        tapCount = 0;
                        doubleTapped = true;
                        ((DoubleTapListener) context).onDoubleTap(bitmap);
                    }
                }
                break;

            // A second finger snapshots the current matrix and records the starting spacing,
            // midpoint and angle.
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = spacing(event);
                savedMatrix.set(imageMatrix);
                midPoint(midPoint, event);
                touchMode = MODE_ZOOM;
                pointerCoords = new float[4];
                pointerCoords[0] = event.getX(0);
                pointerCoords[1] = event.getX(1);
                pointerCoords[2] = event.getY(0);
                pointerCoords[3] = event.getY(1);
                startAngle = angle(event);
                break;

            case MotionEvent.ACTION_UP:
                touchMode = MODE_NONE;
                pointerCoords = null;
                break;

            // Lifting one of two fingers stops movement. The other finger cannot pan until a new
            // DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = MODE_NONE;
                pointerCoords = null;
                break;

            case MotionEvent.ACTION_MOVE:
                if (touchMode == MODE_DRAG) {
                    // Applies the total displacement since DOWN to the snapshot.
                    imageMatrix.set(savedMatrix);
                    imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                } else if (touchMode == MODE_ZOOM && event.getPointerCount() == 2) {
                    float space = spacing(event);
                    imageMatrix.set(savedMatrix);
                    // Scaling is skipped at a spacing of 10 px or less. For example, spacing from
                    // 80 to 120 gives a scale of 1.5.
                    if (space > 10f) {
                        float scale = space / startDistance;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                    if (pointerCoords != null) {
                        rotation = angle(event);
                        float r = rotation - startAngle;
                        // The pivot is the view's center. For example, a start of -10 and a
                        // current 20 rotate the image 30 degrees.
                        imageMatrix.postRotate(r, this.getMeasuredWidth() / 2, this.getMeasuredHeight() / 2);
                    }
                }
                break;
        }
        // Set and redrawn after each event that passes the touch gate.
        this.setImageMatrix(imageMatrix);
        invalidate();
        return true;
    }
    @Override
    public void setImageBitmap(Bitmap b) {
        // Remembers the bitmap passed later to the cancel and double-tap listeners, and enables
        // touch.
        super.setImageBitmap(b);
        bitmap = b;
        bitmapSet = true;
        touchEnabled = true;
    }
    @Override
    public void setImageResource(int r) {
        // Disables touch. The bitmap field is left unchanged.
        super.setImageResource(r);
        bitmapSet = false;
        touchEnabled = false;
    }
}
