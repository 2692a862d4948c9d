/*
 * Pairs a ViewModelStoreOwner with the OwnerHolder it exposes through getHolder.
 */
package app.viewtag;

import androidx.lifecycle.ViewModelStoreOwner;

public interface ViewModelOwner extends ViewModelStoreOwner {
  OwnerHolder getHolder();
}
