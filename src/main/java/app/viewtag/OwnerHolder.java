package app.viewtag;

/**
 * Holder that a ViewModelOwner supplies through getHolder().
 */
public class OwnerHolder {
}
