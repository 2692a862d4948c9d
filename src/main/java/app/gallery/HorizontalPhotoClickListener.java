/*
 * Handles a tap on a grid thumbnail by fading it, then handing off to a listener that opens the
 * share screen.
 */
package app.gallery;

import android.view.View;

class HorizontalPhotoClickListener implements View.OnClickListener {
    final HorizontalPhotoFragment.HorizontalPhotoAdapter adapter;
    final HorizontalPhotoFragment.HorizontalPhotoHolder holder;

    HorizontalPhotoClickListener(HorizontalPhotoFragment.HorizontalPhotoAdapter adapter, HorizontalPhotoFragment.HorizontalPhotoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.holder.thumbnail.startAnimation(adapter.fragment.fadeAnimation);
        // One fadeAnimation is shared by every thumbnail, so each tap replaces its listener, and
        // the latest tap's listener receives onAnimationEnd.
        adapter.fragment.fadeAnimation.setAnimationListener(new HorizontalShareAnimationListener(this));
    }
}
