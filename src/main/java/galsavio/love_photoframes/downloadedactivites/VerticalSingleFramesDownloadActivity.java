/*
 * Shows a two-column grid of vertical photo frames for one of three modes (single, double or
 * triple, picked by the "tell" extra), mixing bundled preview drawables with frames that can be
 * downloaded. Once the grid's width is known, the mode's folder is listed and frames not yet on
 * disk are collected as pending. The grid is then built as previews, then downloaded frames, then
 * pending ones, with a native ad slot at position 12 when an ad or a network is available. Tapping
 * an available frame shows an interstitial and then opens VerticalPhotoFrameActivity; tapping a
 * pending frame downloads it in the background, saves it under its URL's file name, and repeats
 * the scan and rebuild. Without a connection, a dialog offers Wi-Fi or data settings, and the
 * settings result re-checks connectivity.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.AdHolder;
import galsavio.love_photoframes.AnimationIds;
import galsavio.love_photoframes.DrawableResourceIds;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.LayoutResourceIds;
import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.NetworkStatus;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.StringResourceIds;
import galsavio.love_photoframes.StyleResourceIds;
import galsavio.love_photoframes.ValueResourceIds;
import galsavio.love_photoframes.activity.VerticalPhotoFrameActivity;
import galsavio.love_photoframes.ads.AdsManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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

/**
 * The grid, adapter and download task share the item list, counts, folder listing and preferences
 * held in these fields, so the order of scan and rebuild calls matters.
 */
public class VerticalSingleFramesDownloadActivity extends AppCompatActivity {

    /**
     * 1, 2 or 3 from the "tell" extra; selects the single, double or triple folder, arrays and
     * title, and maps to "from" 0, 1 or 2 when a frame is opened.
     */
    private int frameMode;
    private int totalFrameCount;
    private String currentFolder;
    /**
     * Point at one mode's arrays once layout runs; currentUrls[j] and currentIds[j] describe the
     * same frame, an index alignment that rebuildGrid and scanDownloadedFrames rely on.
     */
    private String[] currentUrls;
    private Integer[] currentIds;
    private Integer[] currentPreviews;
    private NativeAd nativeAd;
    private boolean downloadFailed = false;
    /**
     * Recomputed on each frame bind; positions below it are opened on tap, positions at or above
     * it are downloaded on tap.
     */
    private int projectorFrameCount;
    AdView bannerAdView;
    /**
     * 1 when frameItems holds an ad slot at adGridPosition, else 0; added into
     * projectorFrameCount.
     */
    private int adSlotCount;
    FrameLayout bannerContainer;
    private Bitmap downloadedBitmap;
    /** Grid item (drawable id) of the frame last tapped for download; it blinks as new. */
    private Object newFrameItem;
    private int selectedFrameIndex;
    FrameAdapter frameAdapter;
    /**
     * Set to 12 in the constructor, equal to the number of bundled previews per mode, so the ad
     * slot sits right after them.
     */
    private int adGridPosition;
    private CardView dataCard;
    /**
     * Absolute paths of folder files whose name matched a URL; cleared and refilled by
     * rebuildGrid.
     */
    private AbstractList matchedPaths;
    private Animation cardAnimation;
    private Animation newBadgeAnimation;
    /**
     * Tags for the pressed dialog card; the animation-end switch compares pendingSettingsId with
     * the literals 5504 and 5505, so these values must stay in step with it.
     */
    private final int wifiCardId;
    private String doubleFolder;
    private SharedPreferences prefs;
    RelativeLayout.LayoutParams itemLayoutParams;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Grid model: Integer drawable ids for frame cells and, at adGridPosition, a null placeholder,
     * a short-lived -1, or a NativeAd.
     */
    private ArrayList frameItems;
    private Animation cardInAnimation;
    private String[] singleUrls;
    private CardView wifiCard;
    private File[] downloadedFiles;
    private int frameListWidth;
    private int pendingSettingsId;
    /**
     * Request code for the settings screens; onActivityResult acts only on results that carry it.
     */
    private int settingsRequestCode;
    private ProgressDialog progressDialog;
    private Integer[] doublePreviews;
    private RecyclerView frameList;
    ArrayList allUrls;
    private File currentDirFile;
    private Integer[] triplePreviews;
    private Integer[] singleIds;
    private Integer[] doubleIds;
    private Dialog dialog;
    private String tripleFolder;
    private Animation cardOutAnimation;
    private Integer[] singlePreviews;
    private final int dataCardId;
    private String[] tripleUrls;
    /**
     * Maps each pending drawable id to its download URL; rebuilt in rebuildGrid from pendingIds
     * and pendingUrls.
     */
    HashMap idToUrl;
    /**
     * Parallel lists of frames whose file is not in the folder; scanDownloadedFrames only appends
     * to them, so they are cleared before a rescan.
     */
    private ArrayList pendingUrls;
    private ArrayList pendingIds;
    private String singleFolder;
    private Integer[] tripleIds;
    private String[] doubleUrls;

    /**
     * Fills the per-mode tables: ten downloadable URLs with matching drawable ids (frames 13 to
     * 22) and twelve bundled previews (frames 1 to 12).
     */
    public VerticalSingleFramesDownloadActivity() {
        this.frameItems = new ArrayList();
        this.wifiCardId = 5504;
        this.dataCardId = 5505;
        this.settingsRequestCode = 2306;
        // Each URL ends in the frame's file name, which becomes the saved file's name and the key
        // matched against the folder listing.
        this.singleUrls = new String[]{"https://storage.googleapis.com/example-bucket/vertical_single/13.png", "https://storage.googleapis.com/example-bucket/vertical_single/14.png", "https://storage.googleapis.com/example-bucket/vertical_single/15.png", "https://storage.googleapis.com/example-bucket/vertical_single/16.png", "https://storage.googleapis.com/example-bucket/vertical_single/17.png", "https://storage.googleapis.com/example-bucket/vertical_single/18.png", "https://storage.googleapis.com/example-bucket/vertical_single/19.png", "https://storage.googleapis.com/example-bucket/vertical_single/20.png", "https://storage.googleapis.com/example-bucket/vertical_single/21.png", "https://storage.googleapis.com/example-bucket/vertical_single/22.png"};
        this.doubleUrls = new String[]{"https://storage.googleapis.com/example-bucket/vertical_double/13.png", "https://storage.googleapis.com/example-bucket/vertical_double/14.png", "https://storage.googleapis.com/example-bucket/vertical_double/15.png", "https://storage.googleapis.com/example-bucket/vertical_double/16.png", "https://storage.googleapis.com/example-bucket/vertical_double/17.png", "https://storage.googleapis.com/example-bucket/vertical_double/18.png", "https://storage.googleapis.com/example-bucket/vertical_double/19.png", "https://storage.googleapis.com/example-bucket/vertical_double/20.png", "https://storage.googleapis.com/example-bucket/vertical_double/21.png", "https://storage.googleapis.com/example-bucket/vertical_double/22.png"};
        this.doubleIds = new Integer[]{DrawableResourceIds.doubleFrame13, DrawableResourceIds.doubleFrame14, DrawableResourceIds.doubleFrame15, DrawableResourceIds.doubleFrame16, DrawableResourceIds.doubleFrame17, DrawableResourceIds.doubleFrame18, DrawableResourceIds.doubleFrame19, DrawableResourceIds.doubleFrame20, DrawableResourceIds.doubleFrame21, DrawableResourceIds.doubleFrame22};
        this.doublePreviews = new Integer[]{DrawableResourceIds.doubleFrame1, DrawableResourceIds.doubleFrame2, DrawableResourceIds.doubleFrame3, DrawableResourceIds.doubleFrame4, DrawableResourceIds.doubleFrame5, DrawableResourceIds.doubleFrame6, DrawableResourceIds.doubleFrame7, DrawableResourceIds.doubleFrame8, DrawableResourceIds.doubleFrame9, DrawableResourceIds.doubleFrame10, DrawableResourceIds.doubleFrame11, DrawableResourceIds.doubleFrame12};
        this.singleIds = new Integer[]{DrawableResourceIds.singleFrame13, DrawableResourceIds.singleFrame14, DrawableResourceIds.singleFrame15, DrawableResourceIds.singleFrame16, DrawableResourceIds.singleFrame17, DrawableResourceIds.singleFrame18, DrawableResourceIds.singleFrame19, DrawableResourceIds.singleFrame20, DrawableResourceIds.singleFrame21, DrawableResourceIds.singleFrame22};
        this.currentDirFile = null;
        this.singlePreviews = new Integer[]{DrawableResourceIds.singleFrame1, DrawableResourceIds.singleFrame2, DrawableResourceIds.singleFrame3, DrawableResourceIds.singleFrame4, DrawableResourceIds.singleFrame5, DrawableResourceIds.singleFrame6, DrawableResourceIds.singleFrame7, DrawableResourceIds.singleFrame8, DrawableResourceIds.singleFrame9, DrawableResourceIds.singleFrame10, DrawableResourceIds.singleFrame11, DrawableResourceIds.singleFrame12};
        this.tripleUrls = new String[]{"https://storage.googleapis.com/example-bucket/vertical_tripple/13.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/14.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/15.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/16.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/17.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/18.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/19.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/20.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/21.png", "https://storage.googleapis.com/example-bucket/vertical_tripple/22.png"};
        this.tripleIds = new Integer[]{DrawableResourceIds.tripleFrame13, DrawableResourceIds.tripleFrame14, DrawableResourceIds.tripleFrame15, DrawableResourceIds.tripleFrame16, DrawableResourceIds.tripleFrame17, DrawableResourceIds.tripleFrame18, DrawableResourceIds.tripleFrame19, DrawableResourceIds.tripleFrame20, DrawableResourceIds.tripleFrame21, DrawableResourceIds.tripleFrame22};
        this.triplePreviews = new Integer[]{DrawableResourceIds.tripleFrame1, DrawableResourceIds.tripleFrame2, DrawableResourceIds.tripleFrame3, DrawableResourceIds.tripleFrame4, DrawableResourceIds.tripleFrame5, DrawableResourceIds.tripleFrame6, DrawableResourceIds.tripleFrame7, DrawableResourceIds.tripleFrame8, DrawableResourceIds.tripleFrame9, DrawableResourceIds.tripleFrame10, DrawableResourceIds.tripleFrame11, DrawableResourceIds.tripleFrame12};
        this.adGridPosition = 12;
    }

    /**
     * Dismisses any showing connection dialog first, then reports whether mobile data or Wi-Fi is
     * connected; callers show the dialog again when it returns false.
     */
    private boolean isNetworkAvailable() {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Mobile data or Wi-Fi being connected counts as online;
            // an exception counts as offline.
            if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) {
                connected = true;
            } else if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }


    /**
     * Needs downloadedFiles from resolveCurrentDirectory and the pending lists from
     * scanDownloadedFrames; builds frameItems, the id-to-URL map, the ad slot and a fresh adapter
     * and layout manager. Any exception is only printed.
     */
    private void rebuildGrid() {

        try {
            frameItems.clear();
            matchedPaths.clear();


           ArrayList downloadedPaths = new ArrayList();


            for (File file : downloadedFiles) {
                downloadedPaths.add(file.getAbsolutePath());
            }

            // Bundled previews fill positions 0 to 11.
            Collections.addAll(frameItems, currentPreviews);
            // Matched ids are added in folder-listing order, not URL order.
            for (int i = 0; i < downloadedPaths.size(); i++) {
                for (int j = 0; j < currentUrls.length; j++) {
                    // Both sides keep the leading slash, e.g. "/15.png" from a path and from a
                    // URL, so the test compares bare file names.
                    String fileName = ((String) downloadedPaths.get(i)).substring(((String) downloadedPaths.get(i)).lastIndexOf("/"));
                    String urlName = currentUrls[j].substring(currentUrls[j].lastIndexOf("/"));
                    if (fileName.equals(urlName)) {
                        frameItems.add(currentIds[j]);
                        matchedPaths.add((String) downloadedPaths.get(i));
                    }
                }

            }
            // Pending frames go last, after the downloaded ones, so the cells past
            // projectorFrameCount are those offered for download.
            frameItems.addAll(pendingIds);


            frameAdapter = new FrameAdapter(VerticalSingleFramesDownloadActivity.this);


            // Keyed by the Integer drawable id, the same object a cell holds, so a tapped cell's
            // item looks up its URL directly.
            idToUrl.clear();
            for (int i = 0; i < pendingIds.size(); i++) {
                idToUrl.put(pendingIds.get(i), pendingUrls.get(i));
            }


            // A preloaded ad, if any, is shown at once; a fresh one is still requested and
            // replaces it when it arrives.
            AdHolder adHolder = LovePhotoApplication.getInstance().getAdsManager().getPreloadedAd();
            if (adHolder != null) {
                nativeAd = adHolder.getNativeAd();
            }

            // With an ad, a -1 is inserted and immediately swapped for the ad by showNativeAdAt;
            // online without one, a null placeholder waits for requestNativeAd.
            if (nativeAd != null) {
                frameItems.add(adGridPosition, -1);
                showNativeAdAt(adGridPosition);
                requestNativeAd(adGridPosition);
            } else if (NetworkStatus.isConnected(getApplicationContext())) {
                frameItems.add(adGridPosition, null);
                showNativeAdAt(adGridPosition);
                requestNativeAd(adGridPosition);
            }

            // adSlotCount must be 1 exactly when the list holds a slot, because
            // projectorFrameCount adds it to shift the boundary between available and pending
            // cells.
            if (nativeAd != null) {
                adSlotCount = 1;
            } else if (NetworkStatus.isConnected(getApplicationContext())) {
                adSlotCount = 1;
            } else {
                adSlotCount = 0;
            }


            frameList.setHasFixedSize(true);
            // Two columns; with 12 previews before it, the ad at position 12 starts a new row and
            // spans both columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = VerticalSingleFramesDownloadActivity.this.frameAdapter.getItemViewType(position); // <--- view type

                    switch (viewType) {
                        case 0:
                            return 1; // photo frame list item
                        case 1:
                            return 2; // native ad
                    }
                    return -1;
                }
            });

            frameList.setLayoutManager(gridLayoutManager);
            frameList.setAdapter(frameAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows an interstitial through the app's ads manager and starts VerticalPhotoFrameActivity
     * only from the completion callback, passing selectedFrameIndex, the mode as "from" 0 to 2,
     * and "main" true.
     */
    private void openSelectedFrame() {

        try {
            LovePhotoApplication.getInstance().getAdsManager().showInterstitialAd(new AdsManager.AdCompletionListener() {
                @Override
                public void onAdCompleted() {

                    Intent intent = new Intent(VerticalSingleFramesDownloadActivity.this.getApplicationContext(), VerticalPhotoFrameActivity.class);
                    intent.putExtra("frame_icon_position", selectedFrameIndex);

                    switch (frameMode) {

                        case 1:
                            intent.putExtra("from", 0);
                            break;
                        case 2:
                            intent.putExtra("from", 1);
                            break;
                        case 3:
                            intent.putExtra("from", 2);
                            break;
                    }

                    intent.putExtra("main", true);
                    startActivity(intent);
                    // Custom enter and exit animations apply to the transition just started.
                    VerticalSingleFramesDownloadActivity.this.overridePendingTransition(AnimationIds.activityEnter, AnimationIds.activityExit);


                }
            }, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Puts a freshly loaded ad into the slot and rebinds just that cell, where the adapter reports
     * view type 1 and fills the ad layout.
     */
    private void onNativeAdLoaded(int position, NativeAd ad) {
        try {
            // If the activity is going away the ad is not put into the list; only destroy() is
            // called on it.
            if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                ad.destroy();
                return;
            }

            // position is the slot index passed to requestNativeAd; set() assumes the slot already
            // exists there.
            frameItems.set(position, ad);
            frameAdapter.notifyItemChanged(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sizes the container to the manager's banner size before loading, so the space is reserved; a
     * null size hides the container instead.
     */
    private void loadBannerAd() {

        AdSize adSize = LovePhotoApplication.getInstance().getAdsManager().getBannerSize();

        if (adSize != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerContainer.getLayoutParams();
            params.height = adSize.getHeightInPixels(getApplicationContext());
            bannerContainer.setLayoutParams(params);

            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(getString(StringResourceIds.bannerAdUnitId));
            bannerAdView.setAdSize(adSize);
            bannerAdView.setAdListener(new VerticalSingleFramesDownloadActivity.BannerAdListener());

            // The "collapsible" extra with "bottom" asks AdMob for a collapsible banner anchored
            // at the bottom.
            Bundle extras = new Bundle();
            extras.putString("collapsible", "bottom");

            AdRequest request = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            bannerAdView.loadAd(request);
        } else {
            bannerContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the placeholder at the index with the held ad; with no held ad the placeholder
     * stays for requestNativeAd to fill.
     */
    private void showNativeAdAt(int adPlaceholderIndex) {
        if (nativeAd != null) {
            frameItems.set(adPlaceholderIndex, nativeAd);
            frameAdapter.notifyItemChanged(adPlaceholderIndex);
        }
    }


    /**
     * When onAdLoaded() is called back, earlier views are removed so the container holds one
     * banner at a time.
     */
    private class BannerAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();

            bannerContainer.removeAllViews();

            Animation bottomUp = AnimationUtils.loadAnimation(getApplicationContext(), AnimationIds.bannerAppear);

            // First add while invisible
            bannerAdView.setVisibility(View.INVISIBLE);
            bannerContainer.addView(bannerAdView);

            // Then show with animation
            bannerAdView.setVisibility(View.VISIBLE);
            bannerAdView.startAnimation(bottomUp);
        }
    }


    /**
     * Lists .png names in currentFolder and appends every URL whose file name is absent, together
     * with its id, to the pending lists.
     */
    private void scanDownloadedFrames() {
        try {
            File folder = new File(currentFolder);   // currentFolder = path to the folder
            String[] downloadedFrames = folder.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".png");   // only pick .png files
                }
            });

            // An empty folder makes all of the mode's URLs pending, e.g. all ten.
            if (downloadedFrames != null && downloadedFrames.length == 0) {
                Collections.addAll(pendingUrls, currentUrls);
                Collections.addAll(pendingIds, currentIds);
            } else {
                // isFound is reset after each URL so the next URL starts unmatched.
                boolean isFound = false;
                for (int i = 0; i < currentUrls.length; i++) {

                    for (String fileName : downloadedFrames) {
                        String[] urlParts = currentUrls[i].split("/");

                        // Split on "/", these URLs give scheme, empty, host, two folders and the
                        // file name, so index 5 is the file name, e.g. "17.png".
                        if (urlParts[5].equals(fileName)) {
                            isFound = true;
                            break;
                        }
                    }

                    if (!isFound) {
                        pendingUrls.add(currentUrls[i]);
                        pendingIds.add(currentIds[i]);
                    } else {
                        isFound = false;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows the dialog, inflates a fresh layout into it and wires the two cards; a tap records
     * which card and plays the press animation, and the settings screen opens only when that
     * animation ends.
     */
    private void showConnectionDialog() {

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(ValueResourceIds.dialogBackground);
        }

        if (!dialog.isShowing()) {
            dialog.show();
        }

        // Inflated on every call, so the card fields and listeners below are replaced each time.
        View dialogView = LayoutInflater.from(this).inflate(LayoutResourceIds.dialogConnection, null, false);
        dialog.setContentView(dialogView);

        wifiCard = dialog.findViewById(IdResourceIds.wifiCard);
        dataCard = dialog.findViewById(IdResourceIds.dataCard);
        cardAnimation = AnimationUtils.loadAnimation(this, AnimationIds.cardPress);

        wifiCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataCard.clearAnimation();
                pendingSettingsId = wifiCardId;
                wifiCard.startAnimation(cardAnimation);


            }
        });

        dataCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wifiCard.clearAnimation();
                pendingSettingsId = dataCardId;
                dataCard.startAnimation(cardAnimation);

            }
        });

        // One listener on the shared animation serves both cards, so pendingSettingsId decides
        // which settings screen opens.
        cardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (pendingSettingsId) {
                    case 5504:
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        // For WiFi Settings
                        try {
                            // Opened for a result so onActivityResult can re-check the network and
                            // show the dialog again if still offline.
                            Intent i = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            startActivityForResult(i, settingsRequestCode);
                        } catch (ActivityNotFoundException e) {
                            // Falls back to general settings when no activity handles the Wi-Fi
                            // action.
                            Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivityForResult(i, settingsRequestCode);
                        }

                        break;

                    case 5505:
                        if (dialog != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            // Targets the settings app's data usage screen by component; if no
                            // such activity resolves, general settings open.
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                            startActivityForResult(intent, settingsRequestCode);
                        } catch (ActivityNotFoundException e) {
                            Intent i = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivityForResult(i, settingsRequestCode);
                        }

                        break;
                }

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Scales by densityDpi over the 160 dpi baseline; e.g. 250 dp at 480 dpi gives 250 × 3 = 750
     * px, truncated to int.
     */
    public int dpToPx(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (dp * (density / 160.0f));
    }

    /**
     * Points currentDirFile at the mode's folder and, when it is a directory, stores its listing
     * in downloadedFiles, which rebuildGrid and the adapter read; otherwise downloadedFiles keeps
     * its earlier value.
     */
    public void resolveCurrentDirectory() {
        try {
            switch (frameMode) {
                case 1:
                    currentDirFile = new File(singleFolder);
                    break;
                case 2:
                    currentDirFile = new File(doubleFolder);
                    break;

                case 3:
                    currentDirFile = new File(tripleFolder);
                    break;
            }

            if (currentDirFile.isDirectory()) {
                downloadedFiles = currentDirFile.listFiles();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On return from settings, isNetworkAvailable already dismisses the dialog when online;
     * offline, the dialog is shown again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == settingsRequestCode) {
            if (isNetworkAvailable()) {
                if ((dialog != null)) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            } else {
                if ((dialog != null)) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }

            }
        }
    }


    /**
     * Sets up views, folders, preferences, dialogs and the banner; grid building waits for the
     * first global layout, when the list's width is known for sizing cells.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activityFramesDownload);
        this.frameList = findViewById(IdResourceIds.frameRecycler);
        FrameLayout backButton = findViewById(IdResourceIds.backButton);
        idToUrl = new HashMap();
        allUrls = new ArrayList();

        // Modes 1, 2 and 3 are the values the switches in this class handle.
        frameMode = getIntent().getExtras().getInt("tell");

        // Banner Ad
        bannerContainer = findViewById(IdResourceIds.bannerContainer);

        if (LovePhotoApplication.getInstance().getSettings().isBannerEnabled()) {
            // post() runs loadBannerAd in a later main-thread message, after this setup finishes.
            bannerContainer.post(() -> loadBannerAd());
        } else {
            bannerContainer.setVisibility(View.GONE);
        }


        // Each mode saves into its own folder; DownloadFrameTask writes to the same three paths
        // that the listing and scan read.
        singleFolder =  StoragePaths.getRootPath(getApplicationContext())+"/Love Photo Frames Collage/.downloaded_single_vertical_frames/";
        doubleFolder =  StoragePaths.getRootPath(getApplicationContext())+"/Love Photo Frames Collage/.downloaded_double_vertical_frames/";
        tripleFolder =  StoragePaths.getRootPath(getApplicationContext())+"/Love Photo Frames Collage/.downloaded_tripple_vertical_frames/";

        // 250 dp is the height used for the native ad container.
        itemLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dpToPx(250, getApplicationContext()));

        // The "newProjectorFrame" flag is cleared on entry, so no cell blinks as new until a
        // download in this screen sets it again.
        prefs = getApplicationContext().getSharedPreferences("ProjectorPref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("newProjectorFrame", false);
        prefsEditor.apply();
        matchedPaths = new ArrayList();

        final TextView titleText = findViewById(IdResourceIds.titleText);


        newBadgeAnimation = AnimationUtils.loadAnimation(this, AnimationIds.newFrameBlink);

        cardInAnimation = AnimationUtils.loadAnimation(this, AnimationIds.cardTransition);
        cardOutAnimation = AnimationUtils.loadAnimation(this, AnimationIds.cardTransition);

        pendingUrls = new ArrayList();
        pendingIds = new ArrayList();

        progressDialog = new ProgressDialog(this, StyleResourceIds.progressDialogStyle);
        progressDialog.setMessage("Downloading .....");
        progressDialog.setCancelable(false);

        this.frameList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the setup below runs once.
                frameList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Half of this width becomes each cell's width.
                frameListWidth = frameList.getWidth();


                switch (frameMode) {


                    case 1:
                        currentFolder = singleFolder;
                        titleText.setText("Single Frames");
                        currentUrls = singleUrls;
                        currentIds = singleIds;
                        currentPreviews = singlePreviews;
                        Collections.addAll(allUrls, singleUrls);
                        currentDirFile = new File(singleFolder);

                        break;
                    case 2:
                        currentFolder = doubleFolder;
                        titleText.setText("Double Frames");
                        currentUrls = doubleUrls;
                        currentIds = doubleIds;
                        currentPreviews = doublePreviews;
                        Collections.addAll(allUrls, doubleUrls);
                        break;

                    case 3:
                        currentFolder = tripleFolder;
                        titleText.setText("Triple Frames");
                        currentUrls = tripleUrls;
                        currentIds = tripleIds;
                        currentPreviews = triplePreviews;
                        Collections.addAll(allUrls, tripleUrls);
                        break;
                }


                // The folder is created if missing so the listing and the .png scan see an
                // existing, possibly empty, directory.
                currentDirFile = new File(currentFolder);

                if (!currentDirFile.exists()) {
                    currentDirFile.mkdirs();
                }
                // Order matters: listing first, then the pending scan, then the rebuild, which
                // reads both.
                resolveCurrentDirectory();
                scanDownloadedFrames();

                rebuildGrid();

            }
        });

        // Created once here and reused by showConnectionDialog, isNetworkAvailable and
        // onActivityResult.
        dialog = new Dialog(this, StyleResourceIds.connectionDialogStyle);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                onBackPressed();

            }
        });

    }


    /**
     * Dismisses both dialogs while the window still exists, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Asks the ads manager for a native ad; the callback hands it, with position, to
     * onNativeAdLoaded, which destroys it if the activity is ending.
     */
    public void requestNativeAd(int position) {

        LovePhotoApplication.getInstance().getAdsManager().loadNativeAd(getString(StringResourceIds.nativeAdUnitId), nativeAd -> {

            VerticalSingleFramesDownloadActivity.this.onNativeAdLoaded(position, nativeAd);
        });
    }


    /**
     * Downloads one frame image off the main thread, saves it as PNG in the mode's folder and, on
     * success, rescans and rebuilds the grid. The outcome travels through the activity fields
     * downloadedBitmap and downloadFailed rather than the result parameter.
     */
    private class DownloadFrameTask extends AsyncTask<String, String, Bitmap> {
        ImageView imageView;
        private String url;

        DownloadFrameTask(String url, ImageView imageView) {
            this.url = url;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(String... param) {
            InputStream in = null;
            File file = null;
            FileOutputStream out = null;
            try {
                in = new URL(this.url).openStream();
                // A null decode makes compress below throw, and the inner catch marks the download
                // failed.
                downloadedBitmap = BitmapFactory.decodeStream(in);
                in.close();


                File dir = null;
                switch (frameMode) {

                    case 1:
                        dir = new File(singleFolder);
                        break;
                    case 2:
                        dir = new File(doubleFolder);
                        break;
                    case 3:
                        dir = new File(tripleFolder);
                        break;

                }
                dir.mkdirs();
                // The file name is the URL's last segment, e.g. "19.png", the same name that
                // scanDownloadedFrames and rebuildGrid match against.
                file = new File(dir, this.url.substring(this.url.lastIndexOf("/") + 1));
                // An existing file is removed so the new write replaces it.
                if (file.exists()) {
                    file.delete();
                }

                try {
                    out = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    downloadedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                } catch (Exception e) {
                    // A partial file is deleted so a later scan keeps the frame pending.
                    if (file.exists()) {
                        file.delete();
                    }
                    downloadFailed = true;
                    e.printStackTrace();
                    return downloadedBitmap;
                } finally {
                    if (null != out) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return downloadedBitmap;
            } catch (Exception e) {
                // Network or decode errors also delete any written file and set downloadFailed, so
                // onPostExecute skips the rebuild.
                if (!(file == null || !file.exists() || file == null)) {
                    file.delete();
                }
                downloadFailed = true;
                e.printStackTrace();
                return downloadedBitmap;
            }
        }

        @Override
        protected void onProgressUpdate(String... progress) {
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // On failure only the progress dialog closes; the grid stays as it was.
            if (!downloadFailed) {
                imageView.setImageBitmap(downloadedBitmap);
                // Same order as in onCreate; pending lists are cleared first because
                // scanDownloadedFrames only appends.
                resolveCurrentDirectory();
                pendingUrls.clear();
                pendingIds.clear();
                scanDownloadedFrames();
                rebuildGrid();

                // The flag makes the bind step blink the badge on newFrameItem's cell.
                prefsEditor.putBoolean("newProjectorFrame", true);
                prefsEditor.apply();

                // newFrameItem, the tapped id, now sits among the downloaded frames, so indexOf
                // finds its new position.
                frameList.smoothScrollToPosition(frameItems.indexOf(newFrameItem));
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            // Reset on each run so an earlier failure does not suppress this one's rebuild.
            downloadFailed = false;
        }
    }


    /**
     * Binds frameItems to two view types, 0 for a frame cell and 1 for the native ad slot; cell
     * layout and taps depend on projectorFrameCount and adSlotCount from the activity.
     */
    private class FrameAdapter extends RecyclerView.Adapter {
        private Context context;

        FrameAdapter(Context pcontext) {
            this.context = pcontext;
        }


        @Override
        public int getItemViewType(int position) {
            // With an ad held, only the cell at adGridPosition is type 1.
            if (nativeAd != null) {
                return (position == adGridPosition) ? 1 : 0;
            } else if (NetworkStatus.isConnected(getApplicationContext())) {
                // 10 downloadable ids plus 12 previews gives 22. A list of exactly 22 has no ad
                // slot yet, so one is inserted at 12, counted in adSlotCount and an ad requested;
                // the grid binds again once the running layout is done. After that the size is
                // 23, so this branch runs at most once per rebuild.
                totalFrameCount = currentIds.length + currentPreviews.length;

                if (getItemCount() == totalFrameCount) {
                    frameItems.add(adGridPosition, null);
                    adSlotCount = 1;
                    frameList.post(this::notifyDataSetChanged);
                    requestNativeAd(adGridPosition);
                    return (position == adGridPosition) ? 1 : 0;
                } else {
                    return (position == adGridPosition) ? 1 : 0;
                }
            }
            // Offline and without an ad, a slot exists only when rebuildGrid or the branch above
            // counted it in adSlotCount.
            return (adSlotCount == 1 && position == adGridPosition) ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            switch (getItemViewType(position)) {
                case 0:
                    FrameViewHolder frameHolder = (FrameViewHolder) holder;

                    // e.g. 12 previews, 3 files in the folder and an ad slot give 16: positions 0
                    // to 15 open (12 being the ad), 16 onward download.
                    projectorFrameCount = currentPreviews.length + downloadedFiles.length + adSlotCount;

                    int halfWidth = frameListWidth / 2;
                    // Cells keep a 225:375 shape; a 1080 px list gives 540 px wide and 540 × 375 /
                    // 225 = 900 px tall.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(halfWidth, halfWidth * 375 / 225);
                    frameHolder.cardView.setLayoutParams(params);


                    try {
                        // Glide loads the cell's drawable id into the thumbnail; both callbacks
                        // return false so Glide still applies or handles the result, and the
                        // listener only hides the loading bar.
                        Glide.with(getApplicationContext())
                                .load(frameItems.get(position))
                                .animate(AnimationIds.imageAppear)
                                .listener(new RequestListener<Object, GlideDrawable>() {
                                    @Override
                                    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                        frameHolder.loadingBar.setVisibility(View.GONE);
                                        return false;
                                    }
                                })
                                .fitCenter().into(frameHolder.thumbnail);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (position < projectorFrameCount) {
                        frameHolder.newBadge.setVisibility(View.GONE);
                        frameHolder.downloadIcon.setVisibility(View.GONE);

                        // After a download the flag is true, and only the downloaded frame's cell
                        // blinks as new.
                        if (prefs.getBoolean("newProjectorFrame", false)) {
                            if (!frameItems.get(position).equals(newFrameItem)) {
                                frameHolder.newBadge.setVisibility(View.GONE);
                            } else {
                                frameHolder.newBadge.setVisibility(View.VISIBLE);
                                frameHolder.newBadge.startAnimation(newBadgeAnimation);
                            }
                        }
                    } else {
                        // Pending cells show the download icon and never the new badge.
                        frameHolder.newBadge.setVisibility(View.GONE);
                        frameHolder.downloadIcon.setVisibility(View.VISIBLE);
                    }

                    frameHolder.cardView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {

                            // ── Frame already available ──
                            if (position < projectorFrameCount) {

                                // With no ad slot the list length equals URLs plus previews and
                                // positions map straight through; otherwise cells after the ad
                                // shift down one, e.g. position 14 with the ad at 12 gives index
                                // 13.
                                if (getItemCount() == currentUrls.length + currentPreviews.length) {
                                    selectedFrameIndex = position;
                                } else {
                                    if (position < adGridPosition) {
                                        selectedFrameIndex = position;
                                    } else {
                                        selectedFrameIndex = position - 1;
                                    }
                                }

                                frameHolder.newBadge.setVisibility(View.GONE);
                                prefsEditor.putBoolean("newProjectorFrame", false);
                                prefsEditor.apply();
                                openSelectedFrame();


                            }
                            // ── Frames not yet downloaded - only if online ──
                            else {
                                // Pending cells download only when online; offline, the connection
                                // dialog opens instead.
                                if (NetworkStatus.isConnected(getApplicationContext())) {
                                    prefsEditor.putBoolean("newProjectorFrame", false);
                                    prefsEditor.apply();
                                    // Recorded before the download so onPostExecute can scroll to
                                    // it and the next bind can blink it.
                                    newFrameItem = frameItems.get(position);
                                    try {
                                        // The cell holds a drawable id; idToUrl turns it into the
                                        // URL, which then names the saved file.
                                        new DownloadFrameTask((String) idToUrl.get(frameItems.get(position)), frameHolder.thumbnail).execute();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    showConnectionDialog();
                                }
                            }
                        }
                    });


                    break;


                case 1:
                    try {

                        AdViewHolder adViewHolder = (AdViewHolder) holder;
                        // A new ad layout is inflated on every bind and replaces the container's
                        // previous child.
                        View adView = getLayoutInflater().inflate(LayoutResourceIds.nativeAdLayout, null);
                        NativeAdView nativeAdView = adView.findViewById(IdResourceIds.nativeAdView);
                        // A null item is the placeholder still waiting for requestNativeAd; the
                        // cell stays empty until onNativeAdLoaded rebinds it.
                        if (frameItems.get(position) != null) {
                            NativeAd ad = (NativeAd) frameItems.get(position);

                            if (ad != null) {
                                LovePhotoApplication.getInstance().getAdsManager().populateNativeAdView(ad, nativeAdView, false);

                                adViewHolder.frameLayout.removeAllViews();
                                adViewHolder.frameLayout.addView(adView);
                                // itemLayoutParams gives the ad a full-width, 250 dp tall
                                // container.
                                adViewHolder.frameLayout.setLayoutParams(itemLayoutParams);
                                adViewHolder.frameLayout.invalidate();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;


            }


        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            switch (viewType) {
                case 1:
                    View adItemView = LayoutInflater.from(VerticalSingleFramesDownloadActivity.this).inflate(LayoutResourceIds.adItem, null);
                    return new AdViewHolder(adItemView);
                default:
                    // Inflated against the list with attachToRoot false, so the item gets layout
                    // params suited to the RecyclerView without being added to it yet.
                    View frameItemView = LayoutInflater.from(VerticalSingleFramesDownloadActivity.this).inflate(LayoutResourceIds.frameItem, parent, false);
                    return new FrameViewHolder(frameItemView);
            }
        }

        @Override
        public int getItemCount() {
            // Counts the ad slot too when one is present.
            return frameItems.size();
        }


        /**
         * Holds a frame cell's views: the thumbnail, a loading bar hidden when Glide finishes, the
         * download icon for pending cells, the blinking new badge and the clickable card.
         */
        class FrameViewHolder extends RecyclerView.ViewHolder {
            private ImageView thumbnail;
            LinearLayout newBadge;
            CardView cardView;
            private ProgressBar loadingBar;
            private ImageView downloadIcon;

            FrameViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(IdResourceIds.frameThumbnail);
                loadingBar = itemView.findViewById(IdResourceIds.frameProgress);
                downloadIcon = itemView.findViewById(IdResourceIds.downloadIcon);
                newBadge = itemView.findViewById(IdResourceIds.newFrameBadge);
                cardView = itemView.findViewById(IdResourceIds.frameCard);
            }
        }


        /**
         * Holds the container that each ad bind empties and refills.
         */
        class AdViewHolder extends RecyclerView.ViewHolder {
            private FrameLayout frameLayout;

            AdViewHolder(View view) {
                super(view);
                frameLayout = view.findViewById(IdResourceIds.adContainer);
            }
        }


    }
}
