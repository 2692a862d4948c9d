/*
 * Touch callback with no arguments that a photo view sends to its host.
 */
package listener;

/**
 * MyImageView1 calls it on every touch of its photo while not in alt mode.
 */
public interface ZoomTouchListener {
    void onTouch();
}
