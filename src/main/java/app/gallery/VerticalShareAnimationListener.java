/*
 * Finishes a vertical thumbnail tap: once the fade ends, it packages the tapped ImageRef and its
 * index into an intent and starts ShareActivity from the fragment.
 */
package app.gallery;

import android.content.Intent;
import android.os.Parcelable;
import android.view.animation.Animation;

import galsavio.love_photoframes.activity.ShareActivity;

/**
 * After the fade, selectedPosition takes the bind-time position. The photo sent and delete_pos
 * both use holder.getAdapterPosition() instead.
 */
class VerticalShareAnimationListener implements Animation.AnimationListener {

    final VerticalPhotoClickListener listener;

    VerticalShareAnimationListener(VerticalPhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        listener.adapter.fragment.selectedPosition = listener.position;
        // An explicit intent needs only a context to name the target class; the launch itself goes
        // through the fragment.
        Intent intent = new Intent(listener.adapter.fragment.getActivity().getApplicationContext(), ShareActivity.class);
        intent.putExtra("media_object", (Parcelable) listener.adapter.fragment.photos.get(listener.holder.getAdapterPosition()));
        intent.putExtra("isFrom", true);
        intent.putExtra("delete_pos", listener.holder.getAdapterPosition());
        // Launching through the fragment routes the result to
        // VerticalPhotoFragment.onActivityResult, where REQUEST_CODE is checked before delete_pos
        // is used.
        listener.adapter.fragment.startActivityForResult(intent, listener.adapter.fragment.REQUEST_CODE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
