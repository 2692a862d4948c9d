/*
 * Drives a two-list photo picker: folders (buckets) read from MediaStore, and a two-column grid of
 * the chosen bucket's images. The constructor starts initBuckets, which queries buckets on an
 * RxJava io thread; back on the main thread the result is stored, the images of selectedPosition
 * are loaded and the bucket adapter is attached. A bucket click reloads the grid and moves the
 * highlight. An image click returns its content Uri to the hosting activity as an OK result under
 * "image_uri" and finishes it. Both lists' scroll states can be saved and passed back into the
 * constructor, and release disposes the pending query.
 */
package ui.gallery;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import galsavio.love_photoframes.activity.VerticalPhotoFrameActivity;
import galsavio.love_photoframes.custom_gallery.GalleryActivity;
import galsavio.love_photoframes.DimensionResourceIds;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.LayoutResourceIds;

import model.ImageRef;

import com.bumptech.glide.Glide;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

public class FramePickerController {
    private final RecyclerView imageRecycler;
    /**
     * Restored by each loadImages call until a bucket click or an out-of-range selection sets it
     * to null. saveImagesState replaces it.
     */
    private Parcelable imagesState;
    private final ConstraintLayout root;
    /**
     * Besides indexing buckets, this is compared with each row's position in bindBucket to pick
     * the highlighted background.
     */
    private int selectedPosition;
    private final GalleryActivity activity;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until onNext stores the query result. loadSelectedBucket and the bucket adapter read it
     * only afterwards.
     */
    private ArrayList buckets;
    private final RecyclerView bucketRecycler;
    /**
     * Applied once, in onComplete, to the bucket list's new layout manager.
     */
    private Parcelable bucketsState;
    private final TextView emptyView;
    /**
     * Content Uris of the current bucket, rebuilt by every loadImages call. The ImageAdapter
     * receives this same list object, and pickImage indexes it by adapter position.
     */
    private ArrayList images;
    /**
     * Set when queryBuckets starts. Bucket clicks reload the grid only once it is true.
     */
    private boolean queried;
    /**
     * Holds the old selection during a click so that row can be redrawn without its highlight.
     */
    private int previousPosition = -1;

    public FramePickerController(ConstraintLayout root, Parcelable imagesState, Parcelable bucketsState, int selectedPosition, GalleryActivity activity) {
        this.root = root;
        this.bucketRecycler = root.findViewById(IdResourceIds.bucketList);
        this.emptyView = root.findViewById(IdResourceIds.emptyText);
        this.imageRecycler = root.findViewById(IdResourceIds.imageList);
        this.imagesState = imagesState;
        this.bucketsState = bucketsState;
        this.selectedPosition = selectedPosition;
        this.activity = activity;
        // The three views are looked up first because the async callbacks use them. The query runs
        // later on the io thread, so the constructor returns before either list is filled.
        this.initBuckets();
    }

    /**
     * Runs only from onComplete, after onNext has stored buckets.
     */
    private void loadSelectedBucket() {
        if (this.bucketRecycler != null) {
            // selectedPosition comes from the caller and is used as an index into buckets; past
            // the fetched list (a saved bucket that is gone) it falls back to the first bucket,
            // from the top. Without any bucket the null bucketId shows the empty text.
            if (this.selectedPosition >= this.buckets.size()) {
                this.selectedPosition = 0;
                this.imagesState = null;
            }
            this.loadImages(this.buckets.isEmpty() ? null : ((FramePickerController.ImageItem)this.buckets.get(this.selectedPosition)).bucketId);
        }
    }

    private ArrayList queryBuckets() {
        // Any exception, such as a null cursor from the resolver, is printed, and the buckets
        // gathered up to that point are returned.
        ArrayList result = new ArrayList();
        try {
            this.queried = true;
            // Rows come newest first, so the first row seen for each bucket is its newest image.
            Cursor cursor = this.root.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "bucket_display_name", "bucket_id"}, null, null, "datetaken DESC ");
            HashSet seenIds = new HashSet();
            for (int i = 0; i < cursor.getCount(); i++) {
                FramePickerController.ImageItem item = new FramePickerController.ImageItem();
                cursor.moveToPosition(i);
                int nameColumn = cursor.getColumnIndex("bucket_display_name");
                int idColumn = cursor.getColumnIndex("bucket_id");
                String name = cursor.getString(nameColumn);
                item.setBucketName(name);
                // Each row's image id becomes a content Uri by appending it to the external images
                // Uri; id 42, for example, yields that Uri with /42 added.
                int imageId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                item.setCoverUri(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId));
                item.bucketId = cursor.getString(idColumn);
                // One entry per bucket (folders may share a name); its cover is the newest image
                if (seenIds.add(item.bucketId)) {
                    result.add(item);
                }
            }
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private void loadImages(String bucketId) {
        // Runs on the main thread, from loadSelectedBucket and from bucket clicks, and queries
        // MediaStore synchronously there. A null bucketId skips the query, leaving images empty so
        // the empty text ends up shown.
        try {
            Cursor cursor;
            if (bucketId != null) {
                cursor = this.root.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "bucket_id=?", new String[]{bucketId}, "datetaken DESC");
            } else {
                cursor = null;
            }
            this.images = new ArrayList();
            if (cursor != null) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    // Only _id is selected. The Uri added to images is the same appended content
                    // Uri that the grid loads and pickImage returns.
                    long imageId = cursor.getLong(cursor.getColumnIndex("_id"));
                    Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId);
                    ImageRef imageRef = new ImageRef();
                    imageRef.setUri(uri.toString());
                    imageRef.setId(imageId);
                    this.images.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getInt(cursor.getColumnIndexOrThrow("_id"))));
                }
                cursor.close();
            }
            // The grid is shown first and hidden again
            // further down when no images were found.
            this.emptyView.setVisibility(View.GONE);
            this.imageRecycler.setVisibility(View.VISIBLE);
            // A new layout manager is made on every call, so the previous bucket's scroll position
            // is not kept unless imagesState restores it.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            this.imageRecycler.setLayoutManager(manager);
            // The saved grid state is restored until a bucket click drops it. Restoring before
            // setAdapter lets the pending scroll position apply on the first layout.
            if (this.imagesState != null) {
                RecyclerView.LayoutManager layoutManager = this.imageRecycler.getLayoutManager();
                Objects.requireNonNull(layoutManager);
                layoutManager.onRestoreInstanceState(this.imagesState);
            }
            // The adapter gets the same list object that pickImage reads, so both see identical
            // positions.
            FramePickerController.ImageAdapter adapter = new FramePickerController.ImageAdapter(this.root.getContext(), this.images);
            this.imageRecycler.setAdapter(adapter);
            if (this.imageRecycler.getItemAnimator() != null) {
                ((SimpleItemAnimator)this.imageRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            if (this.images == null || this.images.size() <= 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.imageRecycler.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList fetchBuckets(String seed) {
        // Runs inside map on the io thread with the item from source. queryBuckets catches its own
        // exceptions and returns its list.
        ArrayList result = null;
        try {
            result = this.queryBuckets();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Emits a single item and completes, so the chain runs the bucket query once.
     */
    private static Observable source() {
        return Observable.just("");
    }

    // Queries the buckets asynchronously, then shows them together with the selected bucket's images.
    private void initBuckets() {
        try {
            // subscribeOn moves the map step, and so the MediaStore query, to the io scheduler.
            // observeOn delivers onNext and onComplete on the main thread, where views may be
            // touched. The disposable is kept so release can cancel the chain.
            this.disposables.add((Disposable)source().map(value -> this.fetchBuckets((String)value)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver() {
                // onNext has already stored buckets when this runs, because the single item is
                // emitted before completion.
                @Override
                public void onComplete() {
                    try {
                        FramePickerController.this.loadSelectedBucket();
                        FramePickerController.BucketAdapter adapter = FramePickerController.this.new BucketAdapter(FramePickerController.this.root.getContext(), FramePickerController.this.buckets);
                        FramePickerController.this.bucketRecycler.setLayoutManager(new LinearLayoutManager(FramePickerController.this.root.getContext(), LinearLayoutManager.VERTICAL, false));
                        // The saved scroll state is applied to the fresh layout manager before
                        // setAdapter, as in the image grid.
                        if (FramePickerController.this.bucketsState != null) {
                            RecyclerView.LayoutManager layoutManager = FramePickerController.this.bucketRecycler.getLayoutManager();
                            Objects.requireNonNull(layoutManager);
                            layoutManager.onRestoreInstanceState(FramePickerController.this.bucketsState);
                        }

                        FramePickerController.this.bucketRecycler.setAdapter(adapter);
                        // With change animations off, the notifyItemChanged calls from bucket
                        // clicks redraw the two rows without a cross-fade.
                        if (FramePickerController.this.bucketRecycler.getItemAnimator() != null) {
                            ((SimpleItemAnimator)FramePickerController.this.bucketRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // Copies the result into a new list. The BucketAdapter made in onComplete is given
                // this list.
                public void setBuckets(ArrayList list) {
                    FramePickerController.this.buckets = new ArrayList();
                    FramePickerController.this.buckets.addAll(list);
                }

                @Override
                public void onNext(Object item) {
                    this.setBuckets((ArrayList)item);
                }

                @Override
                protected void onStart() {
                    super.onStart();
                }

                @Override
                public void onError(Throwable error) {
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Needs the layout manager set in onComplete; before that, requireNonNull throws. The state is
     * returned for passing into a new controller and is also kept in bucketsState.
     */
    public Parcelable saveBucketsState() {
        RecyclerView.LayoutManager layoutManager = this.bucketRecycler.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        return this.bucketsState = layoutManager.onSaveInstanceState();
    }

    /**
     * The grid's layout manager exists only after loadImages has run. The state kept here is
     * restored by the next loadImages unless a bucket click clears it.
     */
    public Parcelable saveImagesState() {
        RecyclerView.LayoutManager layoutManager = this.imageRecycler.getLayoutManager();
        Objects.requireNonNull(layoutManager);
        return this.imagesState = layoutManager.onSaveInstanceState();
    }

    public void release() {
        // Cancels the bucket query chain. If it has not delivered yet, onNext and onComplete are
        // not called.
        this.disposables.dispose();
    }

    private class BucketAdapter extends RecyclerView.Adapter {
        Context context;
        ArrayList buckets;
        LayoutInflater inflater;

        public BucketAdapter(Context context, ArrayList buckets) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.buckets = buckets;
        }

        /**
         * Positions are read from the holder at click time, not captured at bind time. For
         * example, with selection 0, a click on row 3 sets previousPosition 0 and selectedPosition
         * 3. Rows 3 and 0 are then rebound, which swaps their backgrounds.
         */
        private void onBucketClicked(FramePickerController.BucketAdapter.BucketViewHolder holder, View view) {
            try {
                if (FramePickerController.this.queried) {
                    // Clearing the saved state makes the newly chosen bucket open at the top.
                    FramePickerController.this.imagesState = null;
                    FramePickerController.this.loadImages(((FramePickerController.ImageItem)FramePickerController.this.buckets.get(holder.getAdapterPosition())).bucketId);
                }

                FramePickerController.this.previousPosition = FramePickerController.this.selectedPosition;
                FramePickerController.this.selectedPosition = holder.getAdapterPosition();
                this.notifyItemChanged(FramePickerController.this.selectedPosition);
                this.notifyItemChanged(FramePickerController.this.previousPosition);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindBucket((FramePickerController.BucketAdapter.BucketViewHolder)holder, position);
        }

        /**
         * The click listener is attached again on every bind, replacing the holder's earlier one,
         * so a recycled holder acts on its current row.
         */
        public void bindBucket(FramePickerController.BucketAdapter.BucketViewHolder holder, int position) {
            try {
                // The cover is the bucket's newest image, center-cropped by Glide into the
                // thumbnail.
                Glide.with(this.context).load(((FramePickerController.ImageItem)this.buckets.get(holder.getAdapterPosition())).coverUri).centerCrop().into(holder.thumbnail);
                holder.title.setText(((FramePickerController.ImageItem)this.buckets.get(holder.getAdapterPosition())).bucketName);
                holder.container.setOnClickListener((view) -> {
                    this.onBucketClicked(holder, view);
                });
                // Selected and unselected rows differ only in the container background. The text
                // is black in both cases.
                if (FramePickerController.this.selectedPosition == position) {
                    holder.container.setBackgroundResource(DimensionResourceIds.selectedBucketBackground);
                    holder.indicator.setBackgroundResource(DimensionResourceIds.bucketIndicatorBackground);
                    holder.title.setTextColor(Color.BLACK);
                } else {
                    holder.container.setBackgroundResource(DimensionResourceIds.bucketBackground);
                    holder.title.setTextColor(Color.BLACK);
                    holder.indicator.setBackgroundResource(DimensionResourceIds.bucketIndicatorBackground);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return this.buckets.size();
        }

        @Override
        public FramePickerController.BucketAdapter.BucketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(LayoutResourceIds.bucketItem, parent, false);
            return new FramePickerController.BucketAdapter.BucketViewHolder(view);
        }

        private class BucketViewHolder extends RecyclerView.ViewHolder {
            private final LinearLayout container;
            private final ImageView thumbnail;
            private final TextView title;
            private final LinearLayout indicator;

            public BucketViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(IdResourceIds.thumbnail);
                this.title = view.findViewById(IdResourceIds.bucketName);
                this.container = view.findViewById(IdResourceIds.bucketItem);
                this.indicator = view.findViewById(IdResourceIds.indicator);
            }
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter {
        private final Context context;
        private ArrayList items;
        private final int itemHeight;
        private final int itemWidth;

        /**
         * Cell size comes from the screen. A 1080 by 2340 pixel display gives itemWidth (int)(1080
         * / 2.8) = 385 and itemHeight 2340 / 5 = 468.
         */
        public ImageAdapter(Context context, ArrayList items) {
            this.context = context;
            this.items = items;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int widthPixels = metrics.widthPixels;
            int heightPixels = metrics.heightPixels;
            this.itemWidth = (int)(widthPixels / 2.8D);
            this.itemHeight = heightPixels / 5;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindImage((FramePickerController.ImageAdapter.ImageViewHolder)holder, position);
        }

        /**
         * The Uri goes back as the "image_uri" extra of an OK result. finish then closes the
         * activity so its caller receives that result.
         */
        private void pickImage(FramePickerController.ImageAdapter.ImageViewHolder holder, View view) {
            Uri uri = (Uri)FramePickerController.this.images.get(holder.getAdapterPosition());
            Intent intent = new Intent(this.context.getApplicationContext(), VerticalPhotoFrameActivity.class);
            intent.putExtra("image_uri", uri);
            FramePickerController.this.activity.setResult(Activity.RESULT_OK, intent);
            FramePickerController.this.activity.finish();
        }

        /**
         * Loads the cell's Uri with Glide, center-cropped, and reattaches the click listener for
         * the recycled holder.
         */
        public void bindImage(FramePickerController.ImageAdapter.ImageViewHolder holder, int position) {
            try {
                Glide.with(this.context).load((Uri)this.items.get(holder.getAdapterPosition())).centerCrop().into(holder.thumbnail);
                holder.card.setOnClickListener((view) -> {
                    this.pickImage(holder, view);
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public FramePickerController.ImageAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(LayoutResourceIds.imageItem, parent, false);
            return new FramePickerController.ImageAdapter.ImageViewHolder(view);
        }

        private class ImageViewHolder extends RecyclerView.ViewHolder {
            private final CardView card;
            private final ImageView thumbnail;

            public ImageViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(IdResourceIds.thumbnail);
                this.card = view.findViewById(IdResourceIds.card);
                // Every grid cell is given the fixed width and height computed in the adapter
                // constructor.
                view.setLayoutParams(new RelativeLayout.LayoutParams(ImageAdapter.this.itemWidth, ImageAdapter.this.itemHeight));
            }
        }
    }

    /**
     * One bucket row: the id used in the image query, the display name shown as the title, and the
     * newest image's Uri used as its cover.
     */
    private static class ImageItem {
        private String bucketId;
        private String bucketName;
        private Uri coverUri;

        public void setBucketName(String bucketName) {
            this.bucketName = bucketName;
        }

        public void setCoverUri(Uri coverUri) {
            this.coverUri = coverUri;
        }
    }
}
