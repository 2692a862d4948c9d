/*
 * Stores a ViewModelOwner on a view as a keyed tag under ViewTagKeys.viewOwnerTagKey.
 */
package app.viewtag;

import android.view.View;

public abstract class ViewTagKt {
  public static final void setViewOwner(View view, ViewModelOwner viewModelOwner) {
    view.setTag(ViewTagKeys.viewOwnerTagKey, viewModelOwner);
  }
}
