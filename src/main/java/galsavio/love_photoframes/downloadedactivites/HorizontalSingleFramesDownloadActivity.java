/*
 * Lists one kind of horizontal frame, picked by the "tell" extra (1 single, 2 double, 3 triple),
 * in a two-column grid: built-in icons, then thumbnails of frames saved in that kind's folder,
 * then locked thumbnails of unsaved frames, plus one full-width native ad slot. After the first
 * layout, resolveCurrentDir, loadDownloadedFrames and loadFrames scan the folder and rebuild
 * gridItems and the adapter. Tapping an open cell shows an interstitial and starts
 * HorizontalPhotoFrameActivity; tapping a locked one runs ImageDownloadTask, which saves the PNG
 * and repeats the rebuild. gridItems, frameCount, adSlots and selectedPosition are shared with the
 * adapter and the click classes.
 */
package galsavio.love_photoframes.downloadedactivites;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.AdHolder;
import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.NetworkStatus;
import galsavio.love_photoframes.R;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.activity.HorizontalPhotoFrameActivity;

import com.google.android.gms.ads.nativead.NativeAdView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class HorizontalSingleFramesDownloadActivity extends androidx.appcompat.app.AppCompatActivity
{
    /**
     * newBadgeAnimation plays on the new-frame badge. The other two both load the same pulse
     * animation.
     */
    public Animation shakeAnimation;
    public Animation newBadgeAnimation;
    public Animation pulseAnimation;
    /**
     * These per-kind folders are built in onCreate. frameDir is set to one of them once the layout
     * callback switches on frameType.
     */
    private String singleDir;
    private String doubleDir;
    private String tripleDir;
    private String frameDir;
    private FrameLayout backLayout;
    private Animation buttonAnimation;

    private RecyclerView        recyclerView;
    /**
     * Raw list behind the grid. Frame cells hold Integer drawable ids; the ad slot holds null, -1
     * or a NativeAd. Glide is given each frame item as its load model, and DelayedOpenTask uses a
     * locked item as its key into resIdToUrl.
     */
    ArrayList                   gridItems = new ArrayList();
    FrameAdapter                frameAdapter;
    /**
     * Number of leading cells that open in the editor. It is recomputed on every frame bind, and
     * cells at or after it are drawn locked.
     */
    int                         frameCount;
    private int                 totalFrameCount;
    /**
     * frameType is 1, 2 or 3, taken from the intent. adSlots is 1 while the list holds an ad slot
     * and 0 otherwise.
     */
    private int                 frameType, adSlots;

    /**
     * The chosen kind's urls, index-aligned with thumbResIds. frameIcons holds that kind's
     * built-in icons.
     */
    String[]                    frameUrls;
    private Integer[]           thumbResIds;
    Integer []                  frameIcons;
    private SharedPreferences   prefs;
    /**
     * Editor for the "newProjectorFrame" badge flag, which both this class and DelayedOpenTask
     * write.
     */
    SharedPreferences.Editor    prefsEditor;
    /**
     * Maps each missing thumbnail id to its url. loadFrames rebuilds it from the two parallel
     * pending lists.
     */
    HashMap                     resIdToUrl;
    ArrayList                   frameUrlList;
    /**
     * Every entry of the current kind's folder, filled by resolveCurrentDir. Its length feeds
     * frameCount.
     */
    private File    []          frameFiles = null;
    /**
     * pendingUrls and missingResIds are parallel: entry i of each describes the same unsaved
     * frame. Both are only appended to, so they must be cleared before loadDownloadedFrames runs
     * again.
     */
    private ArrayList pendingUrls;
    /**
     * viewWidth is the grid's measured width, taken once the first layout has run. Cell sizes are
     * derived from it.
     */
    private int pageSize = 12, viewWidth;
    private ArrayList           missingResIds;
    /**
     * Folder paths that matched a url, in the order their thumbnails were appended to gridItems.
     */
    private AbstractList        matchedPaths;
    /**
     * Ad taken from the application's ads manager. While it is non-null, getItemViewType treats
     * newSlotPosition as the ad cell.
     */
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;
    /**
     * Downloadable single frames. Each url's last path segment becomes the saved file name, and
     * folder files are matched against it. Entry i pairs with singleResIds[i].
     */
    private String[]            singleUrls =
    {
            "https://cdn.example/assets/horizontal_single/13.png",
            "https://cdn.example/assets/horizontal_single/14.png",
            "https://cdn.example/assets/horizontal_single/15.png",
            "https://cdn.example/assets/horizontal_single/16.png",
            "https://cdn.example/assets/horizontal_single/17.png",
            "https://cdn.example/assets/horizontal_single/18.png",
            "https://cdn.example/assets/horizontal_single/19.png",
            "https://cdn.example/assets/horizontal_single/20.png",
            "https://cdn.example/assets/horizontal_single/21.png",
            "https://cdn.example/assets/horizontal_single/22.png",
    };

    /**
     * Thumbnails for the downloadable single frames, in url order. They serve as grid items and as
     * resIdToUrl keys.
     */
    private Integer[] singleResIds =
    {
            R.drawable.single_thumb_1,
            R.drawable.single_thumb_2,
            R.drawable.single_thumb_3,
            R.drawable.single_thumb_4,
            R.drawable.single_thumb_5,
            R.drawable.single_thumb_6,
            R.drawable.single_thumb_7,
            R.drawable.single_thumb_8,
            R.drawable.single_thumb_9,
            R.drawable.single_thumb_10
    };

    private File currentDirFile = null;

    /**
     * Built-in single icons, listed first. Their twelve entries fill positions 0 to 11, so
     * newSlotPosition 12 falls right after them.
     */
    private Integer[] singleIcons =
    {
            R.drawable.single_icon_1,
            R.drawable.single_icon_2,
            R.drawable.single_icon_3,
            R.drawable.single_icon_4,
            R.drawable.single_icon_5,
            R.drawable.single_icon_6,
            R.drawable.single_icon_7,
            R.drawable.single_icon_8,
            R.drawable.single_icon_9,
            R.drawable.single_icon_10,
            R.drawable.single_icon_11,
            R.drawable.single_icon_12
    };

    /**
     * The double and triple arrays below play the same roles as the single ones, for frameType 2
     * and 3.
     */
    private String[] doubleUrls =
    {
            "https://cdn.example/assets/horizontal_double/13.png",
            "https://cdn.example/assets/horizontal_double/14.png",
            "https://cdn.example/assets/horizontal_double/15.png",
            "https://cdn.example/assets/horizontal_double/16.png",
            "https://cdn.example/assets/horizontal_double/17.png",
            "https://cdn.example/assets/horizontal_double/18.png",
            "https://cdn.example/assets/horizontal_double/19.png",
            "https://cdn.example/assets/horizontal_double/20.png",
            "https://cdn.example/assets/horizontal_double/21.png",
            "https://cdn.example/assets/horizontal_double/22.png",
    };

    private Integer[] doubleResIds =
    {
            R.drawable.double_thumb_1,
            R.drawable.double_thumb_2,
            R.drawable.double_thumb_3,
            R.drawable.double_thumb_4,
            R.drawable.double_thumb_5,
            R.drawable.double_thumb_6,
            R.drawable.double_thumb_7,
            R.drawable.double_thumb_8,
            R.drawable.double_thumb_9,
            R.drawable.double_thumb_10
    };

    private Integer[] doubleIcons =
    {
            R.drawable.double_icon_1,
            R.drawable.double_icon_2,
            R.drawable.double_icon_3,
            R.drawable.double_icon_4,
            R.drawable.double_icon_5,
            R.drawable.double_icon_6,
            R.drawable.double_icon_7,
            R.drawable.double_icon_8,
            R.drawable.double_icon_9,
            R.drawable.double_icon_10,
            R.drawable.double_icon_11,
            R.drawable.double_icon_12
    };

    private String[] tripleUrls =
    {
            "https://cdn.example/assets/horizontal_tripple/13.png",
            "https://cdn.example/assets/horizontal_tripple/14.png",
            "https://cdn.example/assets/horizontal_tripple/15.png",
            "https://cdn.example/assets/horizontal_tripple/16.png",
            "https://cdn.example/assets/horizontal_tripple/17.png",
            "https://cdn.example/assets/horizontal_tripple/18.png",
            "https://cdn.example/assets/horizontal_tripple/19.png",
            "https://cdn.example/assets/horizontal_tripple/20.png",
            "https://cdn.example/assets/horizontal_tripple/21.png",
            "https://cdn.example/assets/horizontal_tripple/22.png",
    };

    private Integer[] tripleResIds =
    {
            R.drawable.triple_thumb_1,
            R.drawable.triple_thumb_2,
            R.drawable.triple_thumb_3,
            R.drawable.triple_thumb_4,
            R.drawable.triple_thumb_5,
            R.drawable.triple_thumb_6,
            R.drawable.triple_thumb_7,
            R.drawable.triple_thumb_8,
            R.drawable.triple_thumb_9,
            R.drawable.triple_thumb_10
    };

    private Integer[] tripleIcons =
    {
            R.drawable.triple_icon_1,
            R.drawable.triple_icon_2,
            R.drawable.triple_icon_3,
            R.drawable.triple_icon_4,
            R.drawable.triple_icon_5,
            R.drawable.triple_icon_6,
            R.drawable.triple_icon_7,
            R.drawable.triple_icon_8,
            R.drawable.triple_icon_9,
            R.drawable.triple_icon_10,
            R.drawable.triple_icon_11,
            R.drawable.triple_icon_12
    };

    private Dialog dialog;
    private FrameLayout loadingLayout;
    /**
     * The network dialog's cards store these values in pendingAction. As final fields with
     * constant initializers they are compile-time constants, which the switch in onAnimationEnd
     * needs for its case labels.
     */
    private final int wifiPendingCode = 5504;
    private final int dataPendingCode = 5505;
    private int pendingAction;
    private CardView wifiCard, dataCard;
    /**
     * Reset in onPreExecute, set on the worker thread when fetching or saving throws, and read in
     * showResult on the main thread.
     */
    private boolean downloadFailed = false;
    private ProgressDialog downloadDialog;
    /**
     * Bitmap from the latest download. It is written on the worker thread and read in showResult.
     */
    private Bitmap downloadedBitmap;
    /** Grid item (thumbnail id) of the frame last tapped for download; it takes the new badge. */
    Object newFrameItem;
    /**
     * Request code for the settings screens that the network dialog starts; onActivityResult
     * checks it.
     */
    private int settingsRequestCode = 2306;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frames_download);
        // Each kind keeps its files in its own folder under the storage root. The leading dot
        // follows the Unix convention for hidden names.
        singleDir = StoragePaths.getRootPath(this.getApplicationContext())+"/Love Photo Frames Collage/.downloaded_single_horizontal_frames/";
        doubleDir = StoragePaths.getRootPath(this.getApplicationContext())+"/Love Photo Frames Collage/.downloaded_double_horizontal_frames/";
        tripleDir = StoragePaths.getRootPath(this.getApplicationContext())+"/Love Photo Frames Collage/.downloaded_triple_horizontal_frames/";
        recyclerView = findViewById(R.id.recycler_view);
        backLayout = findViewById(R.id.back_layout);
        resIdToUrl = new HashMap<Integer, String>();
        frameUrlList = new ArrayList();
        // The badge flag is cleared on entry, so a badge only shows after a download made during
        // this visit.
        prefs = this.getApplicationContext().getSharedPreferences("ProjectorPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("newProjectorFrame", false);
        prefsEditor.apply();
        // Read once. It picks the folders, arrays and title, and the "from" extra later passed to
        // the editor.
        frameType = this.getIntent().getExtras().getInt("tell");
        // Full width and 250 dp tall. It is applied to the ad container when an ad is bound.
        itemLayoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.dpToPx( 250, this.getApplicationContext()));
        matchedPaths = new ArrayList<>();
        loadingLayout = findViewById(R.id.loading_layout);
        loadingLayout.setVisibility(View.GONE);
        TextView title = findViewById(R.id.title_text);
        newBadgeAnimation = AnimationUtils.loadAnimation(this, R.anim.new_badge_anim);
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_anim);
        pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.pulse_anim);
        pendingUrls = new ArrayList();
        missingResIds = new ArrayList();
        // Not cancelable, so it stays up until showResult dismisses it.
        downloadDialog = new ProgressDialog(HorizontalSingleFramesDownloadActivity.this, R.style.ThemeDialog);
        downloadDialog.setMessage("Downloading .....");
        downloadDialog.setCancelable(false);

        // Cell sizes need the grid's width, which is only known after layout, so all list building
        // waits for the first layout pass. The listener removes itself, so this runs once.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                viewWidth = recyclerView.getWidth();
                switch (frameType) {
                    case 1:
                        frameDir = singleDir;
                        title.setText("Single Frames");
                        frameUrls = singleUrls;
                        thumbResIds = singleResIds;
                        frameIcons = singleIcons;
                        Collections.addAll(frameUrlList, singleUrls);
                        break;
                    case 2:
                        frameDir = doubleDir;
                        title.setText("Double Frames");
                        frameUrls = doubleUrls;
                        thumbResIds = doubleResIds;
                        frameIcons = doubleIcons;
                        Collections.addAll(frameUrlList, doubleUrls);
                        break;
                    case 3:
                        frameDir = tripleDir;
                        title.setText("Triple Frames");
                        frameUrls = tripleUrls;
                        thumbResIds = tripleResIds;
                        frameIcons = tripleIcons;
                        Collections.addAll(frameUrlList, tripleUrls);
                        break;
                }
                // Creating the folder first lets resolveCurrentDir find a directory and set
                // frameFiles, which loadFrames iterates.
                currentDirFile = new File(frameDir);
                if (!currentDirFile.exists())
                    currentDirFile.mkdirs();
                // Order matters: frameFiles and the pending lists must be filled before loadFrames
                // reads them.
                resolveCurrentDir();
                loadDownloadedFrames();
                loadFrames();
            }
        });
        // Built once with no content. showNetworkDialog sets its view each time it is shown.
        dialog = new Dialog(HorizontalSingleFramesDownloadActivity.this,R.style.DialogLightTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
    //List filtering
    private void loadFrames()
    {
        try
        {
            // Both lists are rebuilt from scratch on each call. The pending lists are not cleared
            // here; showResult clears them before calling again.
            gridItems.clear();
            matchedPaths.clear();
            ArrayList downloadedFramesPath = new ArrayList();
            for(int i=0;i<frameFiles.length;i++) {
                downloadedFramesPath.add(frameFiles[i].getAbsolutePath());
            }
            //downloadedFramesPath contains absolute paths of all downloaded frames
            Collections.addAll(gridItems,frameIcons);
            for (int j=0;j < downloadedFramesPath.size();j++)
            {
                for (int k=0; k < frameUrls.length; k++) {
                    //checking all downloaded frames path containing names of frames
                    String onDevice = ((String) downloadedFramesPath.get(j)).substring(((String) downloadedFramesPath.get(j)).lastIndexOf("/"));
                    //checking all url of frames containing names of frames
                    String onServer = frameUrls[k].substring(frameUrls[k].lastIndexOf("/"));
                    // Both sides keep the leading slash. A file ".../15.png" and the url
                    // ".../horizontal_single/15.png" both give "/15.png", so thumbResIds[2] is
                    // appended. Thumbnails follow the folder listing order, and files that match
                    // no url add nothing.
                    if (onDevice.equals(onServer))
                    {
                        //a downloaded frame matches this url: show its thumbnail and remember its path
                        gridItems.add(thumbResIds[k]);
                        matchedPaths.add(downloadedFramesPath.get(j));
                    }
                }
            }

            gridItems.addAll(missingResIds);
            //thumbnails of frames not yet downloaded follow the downloaded ones
            frameAdapter = new FrameAdapter(HorizontalSingleFramesDownloadActivity.this);
            // Key i comes from missingResIds and value i from pendingUrls, the pairing
            // DelayedOpenTask relies on.
            resIdToUrl.clear();
            for (int i=0;i<missingResIds.size();i++)
            {
                resIdToUrl.put(missingResIds.get(i), pendingUrls.get(i).toString());
            }
            // When no preloaded ad is returned, the field keeps its earlier value. A rebuild after
            // a download therefore still gets a slot if an ad was held before.
            AdHolder adHolder = LovePhotoApplication.getInstance().getAdsManager().getPreloadedAd();
            if(adHolder != null)
                nativeAd = adHolder.getNativeAd();
            if (nativeAd != null) {
                // Index 12 is in range because the twelve icons are already in the list.
                // showCachedAd at once replaces the -1 placeholder with the held ad, and a fresh
                // ad replaces that one when it loads.
                gridItems.add(newSlotPosition, -1);
                showCachedAd(newSlotPosition);
                requestNativeAd(newSlotPosition);
            }
            else
                {
                if(NetworkStatus.isConnected(getApplicationContext())) {
                        // Online without an ad, a null slot is inserted; showCachedAd does
                        // nothing, and the slot stays empty until requestNativeAd's callback fills
                        // it. Offline, no slot is added here.
                        gridItems.add(newSlotPosition, null);
                        showCachedAd(newSlotPosition);
                        requestNativeAd(newSlotPosition);
                    }
                }
            // adSlots is 1 exactly when the list holds a slot, so frameCount counts that slot.
            if (nativeAd != null)
                adSlots = 1;
            else if (NetworkStatus.isConnected(getApplicationContext()))
                adSlots = 1;
            else adSlots = 0;
            recyclerView.setHasFixedSize(true);
            // Two columns: frame cells take one span and the ad cell takes both, so the ad sits on
            // its own row. getItemViewType returns only the two handled types, so the final -1 is
            // not reached.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // When online, this call can insert the ad slot, as getItemViewType does.
                    switch (frameAdapter.getItemViewType(position))
                    {
                        case FrameAdapter.FRAME_ITEM :
                            return 1;
                        case FrameAdapter.AD_ITEM :
                            return 2;
                    }
                    return -1;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(frameAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Converts dp to pixels using densityDpi / 160 as the scale, truncating the result. At 480
     * dpi, 250 dp gives 3 × 250 = 750 px.
     */
    public int dpToPx(float densityPixels, Context context)
    {
        float scale = context.getResources().getDisplayMetrics().densityDpi / 160F;
        return (int) (densityPixels * scale);
    }
    /**
     * Index of the ad slot in gridItems. loadFrames, the adapter and DelayedOpenTask read it, the
     * last to shift positions past the slot.
     */
    int newSlotPosition = 12;
    private RelativeLayout.LayoutParams itemLayoutParams;

    /**
     * Binds gridItems to frame cells or ad cells. It reads the activity's fields directly, and the
     * click classes reach the activity through its activity field.
     */
    class FrameAdapter extends RecyclerView.Adapter
    {
        HorizontalSingleFramesDownloadActivity activity = HorizontalSingleFramesDownloadActivity.this;
        private Context context;
        private final static int FRAME_ITEM = 0;
        private final static int AD_ITEM = 1;
        FrameAdapter(Context context)
        {
            this.context = context;
        }
        @Override
        public int getItemViewType(int position) {
            // A held ad means loadFrames inserted a slot, so only newSlotPosition is the ad cell.
            if(nativeAd != null)
            {
                if (position == newSlotPosition)
                    return AD_ITEM;
                else
                    return FRAME_ITEM;
            }
            if(NetworkStatus.isConnected(getApplicationContext())) {
                // 12 icons plus 10 thumbnails gives 22, the list size before any ad slot is added.
                // If the list was built offline without a slot, going online adds the slot here on
                // the next lookup, counts it in adSlots, requests an ad for it and, once the
                // running layout is done, has the grid bind again.
                totalFrameCount = frameIcons.length + thumbResIds.length;
                // the list holds only frames yet: insert the ad slot and load an ad for it
                if (getItemCount() == totalFrameCount)
                {
                    gridItems.add(newSlotPosition, null);
                    adSlots = 1;
                    recyclerView.post(this::notifyDataSetChanged);
                    requestNativeAd(newSlotPosition);
                }
                if (position == newSlotPosition)
                    return AD_ITEM;
                else
                    return FRAME_ITEM;
            }
            else
                return (adSlots == 1 && position == newSlotPosition) ? AD_ITEM : FRAME_ITEM;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            // The type is recomputed from the position, which when online can also insert the
            // slot, as getItemViewType does.
            int viewType = getItemViewType(position);
            switch (viewType)
            {
                case FRAME_ITEM:
                    FrameHolder frameHolder = (FrameHolder) holder;
                    // Example: 12 icons, 3 folder entries and an ad slot give 16. Positions 0–11
                    // are icons, 12 is the ad, 13–15 are saved frames, and 16 onward are locked.
                    // Every folder entry is counted.
                    frameCount = frameIcons.length + frameFiles.length + adSlots;
                    // Each cell is half the grid width, with height at 150/225 of that width: a
                    // 1080 px grid gives 540 × 360 cells.
                    int cellWidth = viewWidth / 2;
                    int cellHeight = cellWidth * 150 / 225;
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cellWidth,cellHeight);
                    frameHolder.card.setLayoutParams(layoutParams);
                    try
                    {
                        // Locked cells load their thumbnail too. The spinner is hidden once the
                        // image is ready and stays on failure, where returning false leaves
                        // Glide's own error handling in place.
                        Glide.with(activity.getApplicationContext())
                                .load(gridItems.get(position))
                                .animate(R.anim.animation_placeholder)
                                .listener(new RequestListener<Object, GlideDrawable>() {
                                    public boolean hideProgress(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromCache) {
                                        frameHolder.loader.setVisibility(View.GONE);
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFirstResource, boolean isFromCache) {
                                        return hideProgress(resource, model, target, isFirstResource, isFromCache);
                                    }

                                    @Override
                                    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .fitCenter()
                                .into(frameHolder.thumbnail);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Open cells lose the lock icon and, by default, the badge.
                    if(position < frameCount)
                    {
                        frameHolder.newLabel.setVisibility(View.GONE);
                        frameHolder.lockIcon.setVisibility(View.GONE);
                        // The badge goes only on the newly downloaded frame's cell, and only while
                        // the flag set by a successful download is on.
                        if(prefs.getBoolean("newProjectorFrame",false)) {
                            if(gridItems.get(position).equals(newFrameItem)) {
                                frameHolder.newLabel.setVisibility(View.VISIBLE);
                                frameHolder.newLabel.startAnimation(newBadgeAnimation);
                            }
                            else frameHolder.newLabel.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // Locked cells show the lock icon and never the badge.
                        frameHolder.newLabel.setVisibility(View.GONE);
                        frameHolder.lockIcon.setVisibility(View.VISIBLE);

                    }
                    // Each bind makes a new listener that carries this position and holder to
                    // DelayedOpenTask.
                    frameHolder.card.setOnClickListener(new FrameClickListener(this, position, frameHolder));
                    break;
                case AD_ITEM:
                    try
                    {
                        // A fresh ad layout is inflated on each bind and replaces the container's
                        // children, so a recycled holder shows a single ad. A null slot means no
                        // ad has arrived yet; onAdLoaded notifies this position once one does.
                        AdContainerHolder adContainerHolder = (AdContainerHolder) holder;
                        View adView = getLayoutInflater().inflate(R.layout.native_ad_layout, null);
                        NativeAdView adContainer = adView.findViewById(R.id.native_ad_view);
                        if (gridItems.get(position) != null)
                        {
                            // This local shadows the nativeAd field; it is the ad stored in the
                            // slot.
                            com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) gridItems.get(position);
                            if(nativeAd != null)
                            {
                                LovePhotoApplication.getInstance().getAdsManager().populateNativeAdView(nativeAd, adContainer, false);
                                adContainerHolder.adContainer.removeAllViews();
                                adContainerHolder.adContainer.addView(adView);
                                adContainerHolder.adContainer.setLayoutParams(itemLayoutParams);
                                adContainerHolder.adContainer.invalidate();
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            switch (viewType)
            {
                // The ad layout is inflated without a parent, so its size comes from
                // itemLayoutParams, set when it is bound.
                case AD_ITEM:
                    View adLayout =
                            LayoutInflater.from(HorizontalSingleFramesDownloadActivity.this)
                                    .inflate(R.layout.item_ad_container, null);
                    return new AdContainerHolder(adLayout);
                default:
                    // Frame cells are inflated against the parent without attaching, so the
                    // RecyclerView adds them itself.
                    View view =
                            LayoutInflater.from(HorizontalSingleFramesDownloadActivity.this).inflate(R.layout.item_frame, parent, false);
                    return new FrameHolder(view);
            }
        }

        @Override
        public int getItemCount()
        {
            // Includes the ad slot, so with a slot this is one more than the number of frame
            // items.
            return gridItems.size();
        }
        /**
         * Views of one frame cell: thumbnail, lock icon, new badge, card and loading spinner.
         */
        class FrameHolder extends RecyclerView.ViewHolder
        {
            ImageView thumbnail;
            CardView card;
            LinearLayout newLabel;
            private ImageView lockIcon;
            private ProgressBar loader;
            FrameHolder(View view)
            {
                super(view);
                thumbnail = view.findViewById(R.id.thumbnail);
                lockIcon = view.findViewById(R.id.lock_icon);
                newLabel = view.findViewById(R.id.new_label);
                card = view.findViewById(R.id.frame_card);
                loader = view.findViewById(R.id.progress_bar);
            }
        }
        class AdContainerHolder extends RecyclerView.ViewHolder
        {
            private FrameLayout adContainer;
            AdContainerHolder(View view)
            {
                super(view);
                adContainer = view.findViewById(R.id.ad_container);
            }
        }
    }
    /**
     * The position is captured when the request is made, and onAdLoaded stores the loaded ad at
     * that index.
     */
    public void requestNativeAd(int pos)
    {
        LovePhotoApplication.getInstance().getAdsManager().loadNativeAd(getString(R.string.native_ad_unit_id),
                ad -> onAdLoaded(pos , ad));
    }

    private void onAdLoaded(int pos,com.google.android.gms.ads.nativead.NativeAd nativeAd)
    {
        try
        {
            // While the activity is finishing, destroyed or being recreated, the ad is not placed
            // in the list and destroy() is called on it instead.
            if (this.isDestroyed() || this.isFinishing() || this.isChangingConfigurations()) {
                nativeAd.destroy();
                return;
            }
            // Replaces the slot's null, -1 or older ad, then rebinds only that cell.
            gridItems.set(pos,nativeAd);
            frameAdapter.notifyItemChanged(pos);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Puts the held ad into the slot right away, so the cell has content before the fresh request
     * returns. Does nothing when no ad is held.
     */
    private void showCachedAd(int pos)
    {
        com.google.android.gms.ads.nativead.NativeAd cachedAd = nativeAd;
        if (cachedAd != null)
        {
            gridItems.set(pos, cachedAd);
            frameAdapter.notifyItemChanged(pos);
        }
    }
    /**
     * openFrameActivity is passed as the callback to showInterstitialAd, so the editor opens when
     * that callback runs.
     */
    final void showAdThenOpen()
    {
        // If the call throws, the error is only logged and the editor does not open.
        try
        {
            LovePhotoApplication.getInstance().getAdsManager().showInterstitialAd(
                    HorizontalSingleFramesDownloadActivity.this:: openFrameActivity
            ,1);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Frame index passed to the editor. DelayedOpenTask sets it, leaving the ad slot out of the
     * count.
     */
    int selectedPosition;
    private void openFrameActivity()
    {
        Intent intent = new Intent(this.getApplicationContext(), HorizontalPhotoFrameActivity.class);
        intent.putExtra("frame_icon_position",selectedPosition);
        // The "from" value is frameType minus one: 0, 1 or 2.
        switch (frameType)
        {
            case 1:
                intent.putExtra("from",0);
                break;
            case 2:
                intent.putExtra("from",1);
                break;
            case 3:
                intent.putExtra("from",2);
                break;
            default:break;
        }
        intent.putExtra("main",true);
        startActivity(intent);
        overridePendingTransition(R.anim.animation_id_enter, R.anim.animation_id_exit);
    }
    @Override
    protected void onDestroy()
    {
        // The ad reference is dropped. Dialogs still showing are dismissed so they do not outlive
        // this activity's window.
        if(nativeAd != null)
            nativeAd = null;
        if(dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }
        if(downloadDialog != null && downloadDialog.isShowing())
        {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Downloads one frame. onPreExecute shows the progress dialog on the main thread,
     * doInBackground saves the image on a worker thread, and onPostExecute passes control to
     * showResult on the main thread. Only the url field is used; execute() is called without
     * arguments.
     */
    class ImageDownloadTask extends AsyncTask<String,String,Bitmap>
    {
        private String url;
        ImageView target;
        ImageDownloadTask(String url, ImageView target)
        {
            this.url = url;
            this.target =target;
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if(downloadDialog != null && !downloadDialog.isShowing())
                downloadDialog.show();
            downloadFailed = false;
        }
        protected Bitmap downloadImage(String... urlAL)
        {
            File downloadedFileHere = null;
            try
            {
                // decodeStream returns null for data it cannot decode. compress then throws inside
                // the inner try, which removes the file and marks the failure.
                InputStream inputStream = new URL(url).openStream();
                downloadedBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                // Same folder as frameDir for this frameType.
                File dir;
                switch (frameType)
                {
                    case 1:
                        dir = new File(singleDir);
                        break;
                    case 2:
                        dir = new File(doubleDir);
                        break;
                    case 3:
                        dir = new File(tripleDir);
                        break;
                    default:
                        dir = null;
                        break;
                }
                dir.mkdirs();
                // The file is named after the url's last segment, so ".../15.png" is saved as
                // "15.png", the name both folder scans match against.
                downloadedFileHere = new File(dir, url.substring(url.lastIndexOf("/") + 1));
                // An existing file with that name is deleted first, so the new image replaces it.
                if (downloadedFileHere.exists())
                    downloadedFileHere.delete();
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(downloadedFileHere);
                    // PNG is lossless, so the quality value has no effect.
                    downloadedBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                }
                catch (Exception e) {
                    if(downloadedFileHere.exists())
                        downloadedFileHere.delete();
                    downloadFailed = true;
                    e.printStackTrace();
                }
                finally {
                    // The stream is closed whether or not writing succeeded.
                    try {
                        if(fileOutputStream != null)
                            fileOutputStream.close();
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e) {
                // A failure before or during saving deletes any file already created, so a partial
                // file is not left to count as downloaded.
                if(downloadedFileHere != null && downloadedFileHere.exists())
                    downloadedFileHere.delete();
                downloadFailed = true;
                e.printStackTrace();
            }
            return  downloadedBitmap;
        }
        protected void updateProgress(String... progress) {

        }
        protected void showResult(Bitmap result) {

            // The dialog is dismissed on both outcomes. On failure the cell stays locked and
            // nothing else changes.
            if(downloadDialog != null && downloadDialog.isShowing())
                downloadDialog.dismiss();
            if(!downloadFailed)
            {
                // The bitmap is set on the tapped cell's ImageView before the list is rebuilt.
                target.setImageBitmap(downloadedBitmap);
                // Order matters: relist the folder, clear the pending lists (loadDownloadedFrames
                // only appends to them), recompute them, then rebuild gridItems and the adapter.
                resolveCurrentDir();
                pendingUrls.clear();
                missingResIds.clear();
                loadDownloadedFrames();
                loadFrames();
                // Turns on the badge for the new frame's cell.
                prefsEditor.putBoolean("newProjectorFrame", true);
                prefsEditor.apply();
                // newFrameItem is the thumbnail id, which now sits among the saved thumbnails.
                // indexOf finds its first position, and the grid scrolls there.
                recyclerView.scrollToPosition(gridItems.indexOf(newFrameItem));
            }
        }
        @Override
        protected Bitmap doInBackground(String... strings)
        {
            return downloadImage(strings);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showResult(result);
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            updateProgress(progress);
        }
    }
    /**
     * Points currentDirFile at the folder for frameType and lists every entry into frameFiles. If
     * the path is not a directory, frameFiles keeps its previous value.
     */
    public void resolveCurrentDir()
    {
        try
        {
            switch (frameType)
            {
                case 1:
                    currentDirFile = new File(singleDir);
                    break;
                case 2:
                    currentDirFile = new File(doubleDir);
                    break;
                case 3:
                    currentDirFile = new File(tripleDir);
                    break;
            }
            if(currentDirFile != null && currentDirFile.isDirectory()) {
                frameFiles = currentDirFile.listFiles();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Fills pendingUrls and missingResIds with the urls and thumbnails whose file names are not
     * among the folder's .png files.
     */
    private void loadDownloadedFrames()
    {
        try
        {
            File dir = new File(frameDir);
            String savedFiles[] = dir.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".png");
                }
            });
            // An empty folder means every url is pending.
            if (savedFiles != null && savedFiles.length == 0) {
                Collections.addAll(pendingUrls, frameUrls);
                Collections.addAll(missingResIds, thumbResIds);
                //Resource ids of undownloaded frames and their corresponding urls are added to missingResIds and pendingUrls respectively.
            } else {
                boolean isMatched = false;
                for (int i = 0; i < frameUrls.length; i++) {
                    for (String downloadedFile : savedFiles) {
                        // Splitting ".../assets/horizontal_single/15.png" on "/" gives "https:",
                        // "", the host, "assets", "horizontal_single", "15.png". Index 5 is
                        // therefore the file name for urls of exactly this depth.
                        String onServer = frameUrls[i].split("/")[5];
                        if (onServer.equals(downloadedFile))
                            isMatched = true;
                    }
                    // isMatched is reset after each url, so one match does not carry over to the
                    // next.
                    if (!isMatched) {
                        //checking downloaded files type(e.g.. frames.png) with url frames.png.
                        pendingUrls.add(frameUrls[i]);
                        missingResIds.add(thumbResIds[i]);
                    } else isMatched = false;
                }
                //Resource ids of undownloaded frames and their corresponding urls are added to missingResIds and pendingUrls respectively.
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Shows the dialog, then gives it a fresh view on each call. A card tap only records its
     * choice and plays the shared button animation; the settings screen opens when that animation
     * ends.
     */
    final void showNetworkDialog()
    {
        if(dialog != null && !dialog.isShowing())
            dialog.show();
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawableResource(R.color.dialog_background);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_network, null, false);
        dialog.setContentView(dialogView);
        wifiCard = dialog.findViewById(R.id.wifi_card);
        dataCard = dialog.findViewById(R.id.id_data_card);
        buttonAnimation = AnimationUtils.loadAnimation(HorizontalSingleFramesDownloadActivity.this, R.anim.button_animation);
        wifiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // pendingAction keeps only the last tapped card's choice, and onAnimationEnd reads
                // it.
                dataCard.clearAnimation();
                pendingAction = wifiPendingCode;
                wifiCard.startAnimation(buttonAnimation);
            }
        });
        dataCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                wifiCard.clearAnimation();
                pendingAction = dataPendingCode;
                dataCard.startAnimation(buttonAnimation);
            }
        });
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }
            @Override
            public void onAnimationEnd(Animation animation)
            {
                switch (pendingAction)
                {
                    case wifiPendingCode:
                        if(dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        try
                        {
                            // Opens Wi-Fi settings, or general settings if no activity handles
                            // that action.
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            HorizontalSingleFramesDownloadActivity.this.startActivityForResult(intent, settingsRequestCode);
                        } catch (ActivityNotFoundException e1) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            HorizontalSingleFramesDownloadActivity.this.startActivityForResult(intent, settingsRequestCode);

                        }
                        break;
                    case dataPendingCode:
                        if(dialog != null && dialog.isShowing())
                            dialog.dismiss();
                        try
                        {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            // Names the system Settings data-usage screen directly. General
                            // settings are the fallback when that screen is not found.
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                            HorizontalSingleFramesDownloadActivity.this.startActivityForResult(intent, settingsRequestCode);
                        } catch (ActivityNotFoundException e1) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            HorizontalSingleFramesDownloadActivity.this.startActivityForResult(intent, settingsRequestCode);

                        }
                        break;
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
    }

    /**
     * True when either the mobile or the Wi-Fi network info reports CONNECTED. False otherwise,
     * including when the lookup throws.
     */
    private boolean isNetworkAvailable()
    {
        boolean result = false;
        try
        {
            ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if((conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED)
                    && ((conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED))) result = false;
            else result = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the dialog is hidden if a network is up and shown again
        // otherwise. The download is not retried here.
        if (requestCode == settingsRequestCode)
            if (isNetworkAvailable()) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            } else {
                if (dialog != null && !dialog.isShowing())
                    dialog.show();
            }
    }
}
