/*
 * Drives one RecyclerView of pickable options whose kind is fixed by a category string: "COLOR
 * LIST" and "BG LIST" show tinted swatches from colour resource IDs, "SHADERS" shows drawable
 * previews in square cards, and "FONTS" shows sample text rendered in asset fonts. The category
 * picks the inflated layout, the views the holder looks up, the item count and the click
 * behaviour, so all four switches must agree. Clicks report the position to the hosting context,
 * which must implement the listener interface for its category; swatch and shader clicks wait for
 * a click animation to end, while font clicks report at once and move the highlighted selection.
 */
package app.frames;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.AnimationIds;
import galsavio.love_photoframes.DimensionResourceIds;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.LayoutResourceIds;

public class OptionAdapter extends RecyclerView.Adapter {
    /**
     * Separate instance for "BG LIST" clicks; "COLOR LIST" and "SHADERS" both use
     * primaryAnimation.
     */
    private Animation backgroundAnimation;
    private Context context;
    /**
     * Set only by the resource-ID constructor; used to size shader cards.
     */
    private DisplayMetrics displayMetrics;
    private Fragment fragment;
    /**
     * File names resolved under the assets "fonts/" folder; set only by the font constructor.
     */
    private String[] fontFiles;
    /**
     * Category string compared by exact match against "COLOR LIST", "BG LIST", "SHADERS" and
     * "FONTS"; any other value yields an empty list.
     */
    private String listType;
    private Animation primaryAnimation;
    private int[] resourceIds;
    private Animation spareAnimation;
    /**
     * Sample text per font row, indexed by position, so a font list can show at most these 20
     * entries before the lookup goes out of bounds.
     */
    private String[] fontLabels = {"ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC", "ABC"};
    /**
     * Row whose selection mark is drawn at full alpha; starts at the first font.
     */
    private int selectedPosition = 0;
    /**
     * Chooses whether shader cards are sized from screen height rather than width; false as
     * initialised.
     */
    private boolean isHeightBased = false;

    public interface OnBackgroundSelectListener {
        void onBackgroundSelected(int position);
    }

    public interface OnColorSelectListener {
        void onColorSelected(int position);
    }

    public interface OnShaderSelectListener {
        void onShaderSelected(int position);
    }

    public interface OnFontSelectListener {
        void onFontSelected(int position, ImageView fontButton);
    }

    /**
     * Constructor for colour, background and shader lists; it loads three separate instances of
     * the same animation resource so each can carry its own listener.
     */
    public OptionAdapter(Context nContext, int[] backgroundList, String category) {
        this.context = nContext;
        this.resourceIds = backgroundList;
        this.listType = category;
        this.displayMetrics = nContext.getResources().getDisplayMetrics();
        this.primaryAnimation = AnimationUtils.loadAnimation(this.context, AnimationIds.optionClick);
        this.backgroundAnimation = AnimationUtils.loadAnimation(this.context, AnimationIds.optionClick);
        this.spareAnimation = AnimationUtils.loadAnimation(this.context, AnimationIds.optionClick);
    }

    /**
     * Sets only fontFiles and primaryAnimation, leaving resourceIds and displayMetrics null, so it
     * suits only the "FONTS" category.
     */
    public OptionAdapter(Context nContext, String[] fontAssets, String category) {
        this.context = nContext;
        this.fontFiles = fontAssets;
        this.listType = category;
        this.primaryAnimation = AnimationUtils.loadAnimation(nContext, AnimationIds.optionClick);
    }

    public void bindOption(OptionViewHolder holder, final int position) {
        // Both swatch categories reuse one drawable and tint it: MULTIPLY combines each pixel with
        // the colour from resourceIds[position], keeping the drawable's shape while taking on that
        // colour.
        if (this.listType.equals("COLOR LIST") || this.listType.equals("BG LIST")) {
            holder.swatchView.setImageResource(DimensionResourceIds.swatch);
            holder.swatchView.getDrawable().setColorFilter(this.context.getResources().getColor(this.resourceIds[position]), PorterDuff.Mode.MULTIPLY);
        }
        if (this.listType.equals("FONTS")) {
            holder.fontLabel.setText(this.fontLabels[position]);
            holder.fontLabel.setTypeface(Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontFiles[position]));
            // Unselected rows stay faintly visible at 0.2 alpha; the selected row shows at 1.0.
            holder.selectionMark.setAlpha(this.selectedPosition == position ? 1.0f : 0.2f);
        }
        if (this.listType.equals("SHADERS")) {
            holder.shaderPreview.setImageResource(this.resourceIds[position]);
            RelativeLayout.LayoutParams layoutParams;
            // Cards are square at one fifth of a screen side; on a 1080×1920 screen that is
            // 216×216 px by width, or 384×384 px by height.
            if (this.isHeightBased) {
                layoutParams = new RelativeLayout.LayoutParams(this.displayMetrics.heightPixels / 5, this.displayMetrics.heightPixels / 5);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(this.displayMetrics.widthPixels / 5, this.displayMetrics.widthPixels / 5);
            }
            holder.cardView.setLayoutParams(layoutParams);
        }
        // Each branch returns after installing its click handler; an unknown category attaches
        // none.
        switch (this.listType) {
            case "SHADERS":
                holder.shaderPreview.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        holder.cardView.startAnimation(OptionAdapter.this.primaryAnimation);
                        // Re-setting the listener on the shared primaryAnimation each click means
                        // the position reported when it ends is that of the latest click; the
                        // hosting context must implement OnShaderSelectListener or the cast throws
                        // ClassCastException.
                        OptionAdapter.this.primaryAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationEnd(Animation animation) {
                                ((OnShaderSelectListener) OptionAdapter.this.context).onShaderSelected(position);
                            }
                        });
                    }
                });
                return;
            case "FONTS":
                // Font clicks report immediately, with no animation, passing the clicked button
                // along with the position; the context must implement OnFontSelectListener.
                holder.fontButton.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        ((OnFontSelectListener) OptionAdapter.this.context).onFontSelected(position, holder.fontButton);
                        OptionAdapter.this.selectedPosition = position;
                        // notifyDataSetChanged rebinds every row, so the previously selected mark
                        // drops back to 0.2 through bindOption, while the check below marks the
                        // clicked row at once.
                        OptionAdapter.this.notifyDataSetChanged();
                        if (OptionAdapter.this.selectedPosition == position) {
                            holder.selectionMark.setAlpha(1.0f);
                        } else {
                            holder.selectionMark.setAlpha(0.2f);
                        }
                    }
                });
                return;
            case "BG LIST":
                holder.swatchView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        holder.swatchView.startAnimation(OptionAdapter.this.backgroundAnimation);
                        // Uses backgroundAnimation, so a background click and a colour or shader
                        // click do not overwrite each other's listener; the context must implement
                        // OnBackgroundSelectListener.
                        OptionAdapter.this.backgroundAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationEnd(Animation animation) {
                                ((OnBackgroundSelectListener) OptionAdapter.this.context).onBackgroundSelected(position);
                            }
                        });
                    }
                });
                return;
            case "COLOR LIST":
                holder.swatchView.setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public void onClick(View view) {
                        holder.swatchView.startAnimation(OptionAdapter.this.primaryAnimation);
                        // Shares primaryAnimation with the shader branch, replacing its listener
                        // on every click; the context must implement OnColorSelectListener.
                        OptionAdapter.this.primaryAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override // android.view.animation.Animation.AnimationListener
                            public void onAnimationEnd(Animation animation) {
                                ((OnColorSelectListener) OptionAdapter.this.context).onColorSelected(position);
                            }
                        });
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown category; getItemCount returns 0 for those, so no rows exist
        // that would need a holder.
        View view = null;
        switch (this.listType) {
            case "SHADERS":
                // Inflating against parent without attaching gives the item root layout params
                // matching the RecyclerView while leaving the attach to the adapter.
                view = LayoutInflater.from(this.context).inflate(LayoutResourceIds.shaderItem, parent, false);
                break;
            case "FONTS":
                view = LayoutInflater.from(this.context).inflate(LayoutResourceIds.fontItem, parent, false);
                break;
            case "BG LIST":
                // Both swatch categories share one layout and differ only in which listener their
                // clicks reach.
                view = LayoutInflater.from(this.context).inflate(LayoutResourceIds.swatchItem, parent, false);
                break;
            case "COLOR LIST":
                view = LayoutInflater.from(this.context).inflate(LayoutResourceIds.swatchItem, parent, false);
                break;
        }
        return new OptionViewHolder(view);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // Swatch and shader lists count resourceIds, fonts count fontFiles; the array that the
        // chosen constructor left null must not be reached.
        switch (this.listType) {
            case "SHADERS":
                return this.resourceIds.length;
            case "FONTS":
                return this.fontFiles.length;
            case "BG LIST":
                return this.resourceIds.length;
            case "COLOR LIST":
                return this.resourceIds.length;
            default:
                return 0;
        }
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private ImageView fontButton;
        private TextView fontLabel;
        private ImageView selectionMark;
        private ImageView shaderPreview;
        private ImageView swatchView;

        /**
         * Looks up only the views that exist in the layout chosen for this category; the remaining
         * fields stay null, and bindOption reads only the fields belonging to the same category.
         */
        OptionViewHolder(View itemView) {
            super(itemView);
            switch (OptionAdapter.this.listType) {
                case "SHADERS":
                    this.cardView = itemView.findViewById(IdResourceIds.shaderCard);
                    this.shaderPreview = itemView.findViewById(IdResourceIds.shaderImage);
                    return;
                case "FONTS":
                    this.fontButton = itemView.findViewById(IdResourceIds.fontButton);
                    this.fontLabel = itemView.findViewById(IdResourceIds.fontLabel);
                    this.selectionMark = itemView.findViewById(IdResourceIds.fontSelectionMark);
                    return;
                case "BG LIST":
                    this.swatchView = itemView.findViewById(IdResourceIds.swatchImage);
                    return;
                case "COLOR LIST":
                    this.swatchView = itemView.findViewById(IdResourceIds.swatchImage);
                    return;
                default:
                    return;
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns OptionViewHolder.
        bindOption((OptionViewHolder) viewHolder, position);
    }
}
