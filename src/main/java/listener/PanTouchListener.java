/*
 * A touch callback with no arguments, from a photo view to its host.
 */
package listener;

/**
 * MyImageView2 calls it on every touch of its photo while not in alt mode.
 */
public interface PanTouchListener {
    void onTouch();
}
