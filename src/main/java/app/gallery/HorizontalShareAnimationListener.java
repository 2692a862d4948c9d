/*
 * Runs when the fade started by a thumbnail tap finishes, and launches the share screen for that
 * thumbnail's photo. It reaches the fragment through the click listener and its adapter.
 */
package app.gallery;

import android.content.Intent;
import android.os.Parcelable;
import android.view.animation.Animation;

import galsavio.love_photoframes.activity.ShareActivity;

/**
 * After the fade, sends the photo at holder.getAdapterPosition() to ShareActivity. The same index goes out as
 * delete_pos, so onActivityResult can remove that entry from photos.
 */
class HorizontalShareAnimationListener implements Animation.AnimationListener {

    final HorizontalPhotoClickListener listener;

    HorizontalShareAnimationListener(HorizontalPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The index is read when the animation ends, not at tap time, so it reflects any removals
        // or moves since the cell was bound.
        listener.adapter.fragment.selectedPosition = listener.holder.getAdapterPosition();
        Intent intent = new Intent(listener.adapter.fragment.getActivity().getApplicationContext(),
                ShareActivity.class);
        intent.putExtra("media_object", (Parcelable) listener.adapter.fragment.photos.get(listener.adapter.fragment.selectedPosition));
        intent.putExtra("isFrom", true);
        intent.putExtra("delete_pos", listener.adapter.fragment.selectedPosition);
        // The activity is started from the fragment, so the result returns to this fragment's
        // onActivityResult with REQUEST_CODE.
        listener.adapter.fragment.startActivityForResult(intent, listener.adapter.fragment.REQUEST_CODE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
