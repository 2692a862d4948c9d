/*
 * Checks that setViewOwner stores the owner as a view tag under viewOwnerTagKey and that passing
 * null removes it.
 */
package app.viewtag;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;

import androidx.lifecycle.ViewModelStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewTagKtTest {

    @Test
    public void setViewOwnerTagsTheViewAndNullClearsIt() {
        View view = new View(RuntimeEnvironment.getApplication());
        // Only the identity of this owner is checked, so its methods just return new objects.
        ViewModelOwner owner = new ViewModelOwner() {
            @Override
            public OwnerHolder getHolder() {
                return new OwnerHolder();
            }

            @Override
            public ViewModelStore getViewModelStore() {
                return new ViewModelStore();
            }
        };
        ViewTagKt.setViewOwner(view, owner);
        assertSame(owner, view.getTag(ViewTagKeys.viewOwnerTagKey));
        // Null must clear the tag, so getTag then returns null.
        ViewTagKt.setViewOwner(view, null);
        assertNull(view.getTag(ViewTagKeys.viewOwnerTagKey));
    }
}
