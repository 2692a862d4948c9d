/*
 * A callback with no arguments through which a photo view signals its host.
 */
package listener;

/**
 * MyImageView2 calls it on every touch of its photo in alt mode.
 */
public interface PreviewListener {
    void onPreview();
}
