package app.viewtag;

/**
 * Keys for View.setTag(int, Object), which rejects keys that are not resource ids.
 */
public abstract class ViewTagKeys {
  // Resource id used as the key for the view tag.
  public static int viewOwnerTagKey = 2131231374;
}
