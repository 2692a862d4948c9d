package app.viewtag;

import androidx.lifecycle.o_2;

/**
 * Owner that can be stored on a view; it must supply its OwnerHolder.
 */
public interface ViewModelOwner extends o_2 {
  OwnerHolder getHolder();
}
