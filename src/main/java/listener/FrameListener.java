/*
 * Lets a photo view notify its host of a touch, with no data.
 */
package listener;

/**
 * MyImageView1 calls it on every touch of its photo in alt mode.
 */
public interface FrameListener {
    void onFrame();
}
