/*
 * Shows a saved image with buttons to share it to installed apps, delete it or go home, plus a
 * native ad slot. Every button only stores a numeric code in selectedOption and starts the one
 * shared click animation. The animation's end listener then switches on that code, so each action
 * runs only after its animation finishes. The ad comes from a preloaded holder in the
 * application's ads manager, or is loaded on demand when the network is connected. Deleting asks
 * ImageSaver for a system delete request and falls back to FileRemover, reporting the item's
 * position back to the caller.
 */
package galsavio.love_photoframes.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.FileRemover;
import galsavio.love_photoframes.AdHolder;
import galsavio.love_photoframes.AnimationIds;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.LayoutResourceIds;
import galsavio.love_photoframes.StringResourceIds;
import galsavio.love_photoframes.StyleResourceIds;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.NetworkStatus;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.io.File;

public class ShareActivity extends AppCompatActivity {

    /**
     * Builds the hidden ".image_input" folder path under the storage root and creates it if it is
     * missing. The result of mkdirs is not checked. The same string is built again and returned,
     * so callers get the path even when creation failed.
     */
    public String getImageInputDir() {
        File dir = new File(StoragePaths.getRootPath(getApplicationContext()) +
            "/" + "Love Photo Frames Collage" + "/.image_input");
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return StoragePaths.getRootPath(getApplicationContext())
            + "/" + "Love Photo Frames Collage" + "/.image_input";
    }

    /**
     * Filled in onCreate from the ads manager's preloaded ad; only its native ad is used, copied
     * into nativeAd.
     */
    private AdHolder adHolder;

    /**
     * The ad that attachAdView fills the view with, from the preloaded holder or the load
     * callback. onDestroy only sets it to null and does not destroy it.
     */
    private NativeAd nativeAd;

    private View adContainerView;

    /**
     * The ad view found inside the inflated ad layout; onDestroy destroys it. pendingNativeAd is
     * set only by showNativeAd, so only ads from the on-demand load get destroyed there.
     */
    private NativeAdView nativeAdView;
    private NativeAd pendingNativeAd;

    /**
     * getPackageInfo throws NameNotFoundException for an absent package, so the result is true
     * only when the lookup returns normally.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean installed = false;
        try{
            pm.getPackageInfo(packagename, PackageManager.GET_META_DATA);
            installed = true;
        }catch (PackageManager.NameNotFoundException e) {
            installed =false;
        }
        return installed;

    }

    /**
     * One Animation instance and one listener serve every button. The action is read from
     * selectedOption when the animation ends, so a second tap before then replaces the first tap's
     * code.
     */
    private Animation clickAnimation;
    ImageView previewView;
    private Uri imageUri;
    /**
     * Read from the "media_object" extra. Its getUri string is parsed into imageUri, and the
     * object itself is passed to createDeleteRequest.
     */
    private model.ImageRef mediaObject;
    /**
     * Read from the "delete_pos" extra and sent back unchanged in the result intent after a
     * delete.
     */
    private int deletePosition;
    ImageView facebookView;
    ImageView whatsAppView;
    ImageView twitterView;
    ImageView instagramView;
    ImageView moreView;
    private Dialog dialog;

    // Request code for the system delete confirmation
    private static final int REQUEST_CODE = 10036;

    /**
     * Codes read by the animation listener: 1 to 5 are share targets, 6 confirms delete, 7
     * declines, 8 goes home and 9 opens the delete dialog. For example, tapping the delete icon
     * stores 9 and shows the dialog; tapping yes there stores 6 and runs the delete.
     */
    private int selectedOption;

    /**
     * Callback target for loadNativeAd in onCreate; any exception is caught and printed.
     */
    private void showNativeAd(RelativeLayout adLayout, NativeAd nativeAd) {
        try {
            // An ad that arrives after the activity is gone or being recreated is not shown. It is
            // passed to destroy() and the method returns.
            if (isDestroyed() || isFinishing() || isChangingConfigurations()) {
                nativeAd.destroy();
                return;
            }

            // Kept so that onDestroy can pass an ad that arrived late to destroy(), and in nativeAd,
            // from which attachAdView fills the view.
            this.pendingNativeAd = nativeAd;
            this.nativeAd = nativeAd;

            // Inflated without a parent, then added to the container by attachAdView.
            adContainerView = getLayoutInflater().inflate(LayoutResourceIds.nativeAdLayout, null);
            nativeAdView = adContainerView.findViewById(IdResourceIds.nativeAdView);

            attachAdView(adContainerView, adLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills nativeAdView from the nativeAd field rather than from a parameter, so that field must
     * be set first. removeAllViews keeps at most one ad view in the container.
     */
    private void attachAdView(View adView, RelativeLayout nativeAdLayout) {
        try {
            LovePhotoApplication.getInstance().getAdsManager().populateNativeAdView(nativeAd, nativeAdView, false);
            nativeAdLayout.removeAllViews();
            nativeAdLayout.addView(adView);
            nativeAdLayout.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            try {
                // The delete request is asked for again. When it is null, the file is removed
                // directly and the activity finishes with the position. When it is not null, this
                // branch does nothing more.
                IntentSender deleteRequest = saver.ImageSaver.createDeleteRequest(
                    getApplicationContext(),
                    mediaObject
                );

                if (deleteRequest == null) {
                    try {
                        new FileRemover(getApplicationContext(), imageUri.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The launching intent is reused as result data, with delete_pos added so the
                    // caller gets the position together with RESULT_OK.
                    Intent resultIntent = getIntent();
                    resultIntent.putExtra("delete_pos", deletePosition);
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activityShare);

        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimationIds.clickAnim);

        RelativeLayout adLayout = findViewById(IdResourceIds.adContainer);

        // A preloaded ad, when available, is shown at once without a network load.
        adHolder = LovePhotoApplication.getInstance().getAdsManager().getPreloadedAd();
        if (adHolder != null)
            nativeAd = adHolder.getNativeAd();

        // With no extras, mediaObject stays null and the else branch below finishes the activity.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mediaObject = bundle.getParcelable("media_object");
            deletePosition = bundle.getInt("delete_pos");
        }

        previewView = findViewById(IdResourceIds.previewImage);
        if (mediaObject != null) {
            imageUri = Uri.parse(mediaObject.getUri());

            previewView.setImageURI(imageUri);
        } else {
            // finish() only schedules closing, so the rest of onCreate still runs with imageUri
            // left null.
            finish();
        }

        // A preloaded ad is shown straight away. The slot is made visible first in case the layout
        // starts it as GONE.
        if (nativeAd != null) {
            if (adLayout.getVisibility() == View.GONE) {
                adLayout.setVisibility(View.VISIBLE);
            }

            adContainerView = getLayoutInflater().inflate(LayoutResourceIds.nativeAdLayout, null);
            nativeAdView = adContainerView.findViewById(IdResourceIds.nativeAdView);

            attachAdView(adContainerView, adLayout);
        } else {
            if (NetworkStatus.isConnected(getApplicationContext())) {
                adLayout.setVisibility(View.VISIBLE);
                // The lambda's nativeAd parameter hides the field. showNativeAd stores it in both
                // ad fields before filling the view.
                LovePhotoApplication.getInstance().getAdsManager().loadNativeAd(getString(StringResourceIds.nativeAdUnitId), nativeAd -> showNativeAd(adLayout, nativeAd));
            } else {
                // With no connection, no load is tried and the slot takes no space.
                adLayout.setVisibility(View.GONE);
            }
        }

        Bundle extras = getIntent().getExtras();
        // isFrom decides whether the delete icon is shown; it defaults to false when absent.
        boolean isFrom = extras.getBoolean("isFrom", false);

        facebookView = findViewById(IdResourceIds.facebook);
        whatsAppView = findViewById(IdResourceIds.whatsApp);
        twitterView = findViewById(IdResourceIds.twitter);
        instagramView = findViewById(IdResourceIds.instagram);
        moreView = findViewById(IdResourceIds.more);

        // Like each button below, this only records its code and starts the shared animation; the
        // sharing itself happens in onAnimationEnd.
        facebookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption = 1;
                facebookView.startAnimation(clickAnimation);
            }
        });

        whatsAppView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption =2;
                whatsAppView.startAnimation(clickAnimation);
            }
        });

        twitterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption =3;
                twitterView.startAnimation(clickAnimation);
            }
        });

        instagramView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption =4;
                instagramView.startAnimation(clickAnimation);
            }
        });

        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption =5;
                moreView.startAnimation(clickAnimation);
            }
        });

        // The chosen action runs once the click animation has finished
        clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs the action for whichever code was stored last. Any code outside 1 to 9 does
                // nothing.
                switch (selectedOption){
                    case 1 :
                        // Sends the image with ACTION_SEND to one fixed package, but only if that
                        // package is installed; otherwise a toast says so.
                        if(isPackageInstalled("com.facebook.katana"))
                        {
                            try {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                shareIntent.setType("image/*");
                                shareIntent.setPackage("com.facebook.katana");
                                startActivity(shareIntent);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else
                            Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone",Toast.LENGTH_SHORT).show();


                        break;
                    case 2:
                        if(isPackageInstalled("com.whatsapp"))
                        {
                            try {
                                Intent whatsAppIntent = new Intent();
                                whatsAppIntent.setAction(Intent.ACTION_SEND);
                                whatsAppIntent.setPackage("com.whatsapp");
                                whatsAppIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                whatsAppIntent.setType("image/*");
                                // Grants the receiving app read access to imageUri, which it may
                                // need when the URI is a content URI.
                                whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(whatsAppIntent);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else
                            Toast.makeText(getApplicationContext(),"WhatsApp is not currently installed on your phone",Toast.LENGTH_SHORT).show();

                        break;

                    case 3:
                        // Same package check and ACTION_SEND pattern as the first share target.
                        if(isPackageInstalled("com.twitter.android"))
                        {
                            Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                            twitterIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            twitterIntent.setType("image/*");
                            twitterIntent.setPackage("com.twitter.android");
                            startActivity(twitterIntent);
                        }
                        else
                            Toast.makeText(getApplicationContext(),"Twitter is not currently installed on your phone",Toast.LENGTH_SHORT).show();
                        break;


                    case 4:
                        // Same pattern as the second target, including the read-permission grant.
                        if(isPackageInstalled("com.instagram.android")) {
                            try {
                                Intent instagramIntent = new Intent();
                                instagramIntent.setAction(Intent.ACTION_SEND);
                                instagramIntent.setPackage("com.instagram.android");
                                instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                instagramIntent.setType("image/*");
                                instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(instagramIntent);
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        else{
                            Toast.makeText(getApplicationContext(),"Instagram is not currently installed on your phone",Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 5:
                        Intent shareIntent;

                        try {
                            // With no image URI, a toast is shown instead of the chooser.
                            if (imageUri != null) {
                                shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                shareIntent.setType("image/*");
                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(Intent.createChooser(shareIntent, getString(StringResourceIds.shareVia)));
                            }
                            else {
                                Toast.makeText(getApplicationContext(), "No Image To Found", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // A null delete request means no system confirmation is needed: FileRemover
                    // deletes the file and the activity returns RESULT_OK with the position.
                    // Otherwise the system prompt is launched, and its result arrives in
                    // onActivityResult under REQUEST_CODE.
                    case 6:IntentSender  deleteRequest = saver.ImageSaver.createDeleteRequest(
                            getApplicationContext(),
                            mediaObject
                        );

                        if (deleteRequest == null) {
                            try {
                                new FileRemover(getApplicationContext(), imageUri.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Intent resultIntent = getIntent();
                            resultIntent.putExtra("delete_pos", deletePosition);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();
                        } else {
                            try {
                                startIntentSenderForResult(deleteRequest, REQUEST_CODE, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }

                        // The dialog is cancelled in both paths, which fires its dismiss listener.
                        dialog.cancel();
                        break;

                    // The dialog's no button only closes the dialog.
                    case 7:
                        dialog.cancel();
                        break;

                    // CLEAR_TOP with SINGLE_TOP brings an existing Launcher back to the front.
                    // Activities above it are removed and the intent goes to that instance instead
                    // of a new one. This activity is then finished.
                    case 8:
                        Intent homeIntent = new Intent(ShareActivity.this,Launcher.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(homeIntent);
                        finish();
                        break;
                    // Opens the delete confirmation built at the end of onCreate.
                    case 9:
                        dialog.show();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        dialog = null;

        // Built after the listener is set, but the listener reads the dialog field only when an
        // animation ends. That happens after a click, so the dialog exists by then.
        dialog = new Dialog(ShareActivity.this, StyleResourceIds.dialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View dialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(LayoutResourceIds.deleteDialog, null);
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
        }

        final ImageView dialogImage = dialogView.findViewById(IdResourceIds.dialogImage);
        // Shows the same image in the dialog as a reminder of what will be deleted.
        dialogImage.setImageURI(imageUri);

        final Button btn_no = dialogView.findViewById(IdResourceIds.noButton);
        final Button btn_yes = dialogView.findViewById(IdResourceIds.yesButton);

        ((ImageView) dialogView.findViewById(IdResourceIds.closeButton)).setOnClickListener(new View.OnClickListener() {
            // The close icon cancels at once, without the click animation or a stored code.
            public void onClick(View v) {
               dialog.cancel();
            }
        });

        // No and yes go through the shared animation too, storing 7 and 6 for the listener.
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedOption =7;
                btn_no.startAnimation(clickAnimation);
            }
        });

        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectedOption =6;
                btn_yes.startAnimation(clickAnimation);
            }
        });

        final AppCompatImageView deleteView = findViewById(IdResourceIds.deleteButton);

        // INVISIBLE, not GONE, keeps the delete icon's space in the layout when it is hidden.
        if (isFrom) {
            deleteView.setVisibility(View.VISIBLE);
        } else {
            deleteView.setVisibility(View.INVISIBLE);
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Stops any click animation still running on the delete icon when the dialog closes.
            public void onDismiss(DialogInterface dialogInterface) {
                deleteView.clearAnimation();
            }
        });

        // Code 9 makes the listener show the delete dialog once the animation ends.
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               selectedOption =9;
               deleteView.startAnimation(clickAnimation);
            }
        });

        final AppCompatImageView homeView = findViewById(IdResourceIds.homeButton);
        // Code 8 makes the listener go back to Launcher and finish this screen.
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedOption =8;
                homeView.startAnimation(clickAnimation);
            }
        });


        // Clear leftover temporary input images
        File inputDirectory = new File(this.getImageInputDir());
        // Each entry listed in the folder is deleted with File.delete. A subfolder that still
        // holds files fails to delete and stays.
        if (inputDirectory.isDirectory()) {
            String[] fileNames = inputDirectory.list();
            for (String str : fileNames) {
                new File(inputDirectory, str).delete();
            }
        }

        Intent mediaScanIntent = new Intent(
            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Asks the media scanner to index the image at imageUri so gallery apps can see it.
        mediaScanIntent.setData(imageUri);
        sendBroadcast(mediaScanIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // A dialog still showing when its activity is destroyed leaks its window, so it is
            // dismissed first.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            // The ad view and any late-arriving ad are passed to destroy() and the fields cleared. The
            // cached ad field is only cleared.
            if (nativeAdView != null) {
                nativeAdView.destroy();
                nativeAdView = null;
            }

            if (nativeAd != null) {
                nativeAd = null;
            }

            if (pendingNativeAd != null) {
                pendingNativeAd.destroy();
                pendingNativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Only forwards to the superclass.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only forwards to the superclass.
        super.onResume();
    }

}
