/*
 * Handles a tap on a vertical grid thumbnail by fading it and attaching a listener that opens the
 * share screen when the fade ends; position is the index captured at bind time.
 */
package app.gallery;

import android.view.View;

class VerticalPhotoClickListener implements View.OnClickListener {
    final VerticalPhotoFragment.VerticalPhotoAdapter adapter;
    final VerticalPhotoFragment.VerticalPhotoHolder holder;
    final int position;

    VerticalPhotoClickListener(VerticalPhotoFragment.VerticalPhotoAdapter adapter, VerticalPhotoFragment.VerticalPhotoHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.holder.thumbnail.startAnimation(adapter.fragment.fadeAnimation);
        adapter.fragment.fadeAnimation.setAnimationListener(new VerticalShareAnimationListener(this));
    }
}
