package app.viewtag;

import android.view.View;

public abstract class ViewTagKt {
  /**
   * Replaces any owner already tagged on this view; passing null clears it.
   */
  public static final void setViewOwner(View obj, ViewModelOwner viewModelOwner) {
    obj.setTag(ViewTagKeys.viewOwnerTagKey, viewModelOwner);
  }
}
