/*
 * Lets a photo view tell its host that it was touched.
 */
package listener;

/**
 * MyImageView calls it on every touch of its photo in alt mode.
 */
public interface DismissListener {
    void onDismiss();
}
