/*
 * Lists this app's vertical collages from MediaStore in a two-column grid and routes a tapped
 * photo to the share screen. onCreateView fills photos with ImageRef entries from two collage
 * buckets whose names end in vertical.jpg, then attaches VerticalPhotoAdapter. Taps pass through
 * VerticalPhotoClickListener and VerticalShareAnimationListener to ShareActivity, which is started
 * with REQUEST_CODE. onActivityResult removes the entry at the returned delete_pos. Those listener
 * classes read the fragment's photos list, fadeAnimation and REQUEST_CODE directly through the
 * adapter's fragment field.
 */
package app.gallery;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.AnimationIds;
import galsavio.love_photoframes.DimensionResourceIds;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.LayoutResourceIds;
import galsavio.love_photoframes.StoragePaths;

import com.bumptech.glide.Glide;
import model.ImageRef;
import util.RtlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VerticalPhotoFragment extends Fragment {
    /**
     * Set by VerticalShareAnimationListener to the position captured when the tapped cell was
     * bound.
     */
    public int selectedPosition;
    public final int REQUEST_CODE = 12345;
    Animation fadeAnimation;
    /**
     * Untyped list of ImageRef. bindPhoto casts entries to ImageRef and the share listener casts
     * them to Parcelable.
     */
    final ArrayList photos = new ArrayList();
    private ImageView emptyView;
    private VerticalPhotoAdapter adapter;

    /**
     * The system needs a public no-argument constructor to recreate the fragment.
     */
    public VerticalPhotoFragment() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Without a delete_pos extra in the result, the default 0 is used and the first
                // photo is removed.
                int pos = data.getIntExtra("delete_pos", 0);
                photos.remove(pos);
                // Removing index 1 of 4 shifts old indexes 2 and 3 to 1 and 2, and only that one
                // row is animated out.
                adapter.notifyItemRemoved(pos);
                // The grid keeps its adapter; only the empty image's visibility changes once the
                // last photo is gone.
                if (photos.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResourceIds.photoGridFragment, container, false);

        // Makes sure the collage folder exists. Its name matches the second bucket in the query,
        // since a MediaStore bucket name is its folder name.
        File collageDir = new File(StoragePaths.getRootPath(getContext()) + "/Love Photo Frames Collage");

        if (!collageDir.exists()) {
            collageDir.mkdirs();
        }

        emptyView = v.findViewById(IdResourceIds.emptyImage);
        emptyView.setImageResource(DimensionResourceIds.noPhotosImage);
        // A single animation instance is loaded per view creation and started on whichever
        // thumbnail is tapped.
        fadeAnimation = AnimationUtils.loadAnimation(getActivity(),
                AnimationIds.fadeInAnimation);

        try {
            // The id is used to build the content URI and the display name to filter by suffix.
            String[] projection = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.ImageColumns.DISPLAY_NAME};

            // Sorts by capture time, newest first.
            String sortOrder = MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC";
            // The two bucket names fill the placeholders in order, so a row from either folder
            // matches.
            final String selection = MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=? OR "
                    + MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=? ";

            final String[] selectionArgs = new String[]{"Love Photo Frames Collage NL", "Love Photo Frames Collage"};

            Cursor cur = getActivity().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, // Which columns to return
                    selection, // Which rows to return
                    selectionArgs, // Selection arguments
                    sortOrder       // Ordering
            );
            if (cur != null) {
                photos.clear();
                // The loop steps through the cursor by index, so every row is checked against the
                // name filter.
                for (int i = 0; i < cur.getCount(); i++) {
                    cur.moveToPosition(i);
                    String imageName = cur.getString(cur
                            .getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                    // Rows with a null name or without the vertical.jpg suffix are dropped.
                    if (imageName != null && imageName.endsWith("vertical.jpg")) {
                        long id = cur.getLong(cur
                                .getColumnIndexOrThrow(MediaStore.Images.Media._ID));

                        // For example, id 7 gives the external images content URI ending in /7.
                        Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        ImageRef imageRef = new ImageRef();
                        imageRef.setUri(uri.toString());
                        imageRef.setName(imageName);
                        imageRef.setId(id);
                        photos.add(imageRef);
                    }
                }

                cur.close();
            }

            if (photos.size() > 0) {
                // Under right-to-left layout, the order is reversed so the oldest photo comes
                // first.
                if (RtlHelper.isRtl()) {
                    Collections.reverse(photos);
                }

                emptyView.setVisibility(View.GONE);
                // With no photos, this is never reached, so no adapter is set on the grid.
                adapter = new VerticalPhotoAdapter();
                RecyclerView list =  v.findViewById(IdResourceIds.photoList);
                list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                list.setAdapter(adapter);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Keeps the cell's thumbnail view, which receives both the image load and the click listener.
     */
    class VerticalPhotoHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;

        public VerticalPhotoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(IdResourceIds.photoThumbnail);
        }

    }

    /**
     * Reads photos by position and hands itself to each click listener so the listeners can reach
     * the fragment.
     */
    class VerticalPhotoAdapter extends RecyclerView.Adapter {
        final VerticalPhotoFragment fragment = VerticalPhotoFragment.this;

        public void bindPhoto(final VerticalPhotoHolder holder, final int position) {
            // Glide loads a 10% preview first, then the full image from the stored content URI.
            Glide.with(fragment.getActivity())
                    .load(Uri.parse(((ImageRef) photos.get(position)).getUri()))
                    .thumbnail(0.1f)
                    .into(holder.thumbnail);

            // The position is fixed into the listener here. If rows are removed without rebinding
            // this cell, it can differ from the holder's adapter position.
            holder.thumbnail.setOnClickListener(new VerticalPhotoClickListener(this, holder, position));
        }

        @Override
        public VerticalPhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View localView = LayoutInflater.from(fragment.getActivity())
                    .inflate(LayoutResourceIds.photoGridItem, null);
            return new VerticalPhotoHolder(localView);
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public long getItemId(int position) {
            // Returning the position means ids move when earlier rows are removed.
            return position;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Safe to cast because onCreateViewHolder creates only VerticalPhotoHolder instances.
            bindPhoto((VerticalPhotoHolder) viewHolder, position);
        }
    }

}
