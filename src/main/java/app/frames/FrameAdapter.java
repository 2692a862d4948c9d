/*
 * Fills RecyclerView rows with frame images from an array of drawable resource IDs, loading each
 * through Glide. onBindViewHolder hands every row to bindFrame, which loads the image and attaches
 * a click handler. A click plays one shared click animation and, when it ends, reports the row
 * position to the hosting context, which must implement OnFrameClickListener.
 */
package app.frames;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.AnimationIds;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.LayoutResourceIds;

import com.bumptech.glide.Glide;

public class FrameAdapter extends RecyclerView.Adapter {
    private Context context;
    private int[] frameIds;
    /**
     * One Animation instance shared by every row, so its listener is replaced on each click.
     */
    private final Animation fadeAnimation;

    public interface OnFrameClickListener {
        void onFrameClick(int position);
    }

    public FrameAdapter(Context nContext, int[] resourceIds) {
        this.frameIds = resourceIds;
        this.context = nContext;
        this.fadeAnimation = AnimationUtils.loadAnimation(nContext, AnimationIds.frameClick);
    }

    public void bindFrame(FrameViewHolder holder, int position) {
        // Glide first shows a thumbnail request at 10% of the full size, then the full image.
        Glide.with(context).load(frameIds[position]).thumbnail(0.1f).into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                holder.imageView.startAnimation(FrameAdapter.this.fadeAnimation);
                // The listener is set on the shared animation per click, so when the animation
                // ends the position reported is that of the most recent click.
                FrameAdapter.this.fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationStart(Animation animation) {
                    }

                    // The hosting context must implement OnFrameClickListener, otherwise the cast
                    // in this callback throws ClassCastException.
                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationEnd(Animation animation) {
                        ((OnFrameClickListener) FrameAdapter.this.context).onFrameClick(position);
                    }
                });
            }
        });
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public FrameViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with no parent, so the item root gets no layout params from the RecyclerView at
        // inflation time.
        return new FrameViewHolder(LayoutInflater.from(this.context).inflate(LayoutResourceIds.frameItem, null));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public long getItemId(int position) {
        // The row position doubles as its stable ID.
        return position;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // One row per frame resource ID; an empty array gives an empty list.
        return this.frameIds.length;
    }

    class FrameViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public FrameViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(IdResourceIds.frameImage);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindFrame((FrameViewHolder) viewHolder, position);
    }
}
