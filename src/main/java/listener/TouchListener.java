/*
 * Touch callback without arguments, which a photo view fires to its host.
 */
package listener;

/**
 * MyImageView calls it on every touch of its photo while not in alt mode.
 */
public interface TouchListener {
    void onTouch();
}
