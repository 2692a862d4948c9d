/*
 * Shows a saved image, shares it, and can delete it. The image comes from an ImageRef passed in
 * the launch extras, and each share button hands its URI to another app through an ACTION_SEND
 * intent. Every button only records an action code in selectedAction and plays the one shared
 * click animation. The animation listener then runs the action when the animation ends. The edit
 * button opens a confirmation dialog, and its continue button deletes the image either at once or
 * through a system request whose answer comes back in onActivityResult.
 */
package galsavio.love_photoframes.activity;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import galsavio.love_photoframes.AnimationIds;
import galsavio.love_photoframes.FileRemover;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.LayoutResourceIds;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.StringResourceIds;
import galsavio.love_photoframes.StyleResourceIds;

import model.ImageRef;

import saver.ImageSaver;

import java.io.File;

/**
 * The screen's lifetime sets the dialog's lifetime: onCreate builds it and onDestroy dismisses it.
 */
public class ShareActivity1 extends AppCompatActivity {

    /**
     * Read from the "media_object" parcelable extra. Its getUri() string is the only source of
     * imageUri, and the delete request in both case 6 and onActivityResult is built from it.
     */
    private ImageRef mediaObject;
    /**
     * Used for the preview, for the EXTRA_STREAM of every share intent, for the dialog preview,
     * for FileRemover and for the media scanner broadcast. It stays null when no ImageRef arrives.
     */
    private Uri imageUri;
    private ImageView previewImage;

    private Animation clickAnimation;
    /**
     * Action code: 1 to 5 are the share targets, 6 and 7 are dialog continue and cancel, 8 is home
     * and 9 opens the dialog. Because all the buttons share one Animation, the code written by the
     * last tap decides what onAnimationEnd runs.
     */
    private int selectedAction;
    /**
     * Built once at the end of onCreate. Case 9 shows it; cases 6 and 7 and the exit icon cancel
     * it.
     */
    private Dialog shareDialog;

    private ImageView facebookButton, whatsappButton, twitterButton, instagramButton, moreButton;

    // Helper method to check if a package is installed
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Creates the .image_input folder under the StoragePaths root if it is missing, then builds
     * and returns the same path string again. The mkdirs result is not checked, so the returned
     * path may not exist.
     */
    public String getImageInputPath() {
        File file = new File(StoragePaths
                .getRootPath(getApplicationContext()) + "/Love Photo Frames Collage/.image_input");
        if (!file.exists()) {
            file.mkdirs();
        }
        return StoragePaths.getRootPath(getApplicationContext())
                + "/Love Photo Frames Collage/.image_input";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10036 is the request code passed to startIntentSenderForResult in case 6, so results for
        // any other request are ignored here.
        if (requestCode != 10036) {
            return;
        }
        // A denied or cancelled request leaves the image untouched.
        if (resultCode == RESULT_OK) {
            try {
                // FileRemover runs, and the screen closes, only when no further write request is
                // returned; if one is still returned, nothing else happens.
                if (ImageSaver.createDeleteRequest(getApplicationContext(), mediaObject) == null) {
                    try {
                        // The FileRemover constructor gets the URI as a string. Any exception it
                        // throws is only printed, and the screen then stays open.
                        new FileRemover(getApplicationContext(), imageUri.toString());
                        finish();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before any listener is attached, because every click handler and the animation
        // listener below share this one instance.
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimationIds.button_click);
        setContentView(LayoutResourceIds.activity_share_1);

        // Decides later whether the edit button, and with it the delete dialog, is visible. It
        // defaults to false when the extra is absent.
        boolean isFrom = getIntent().getExtras().getBoolean("isFrom", false);
        previewImage = findViewById(IdResourceIds.imageView_share);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.mediaObject = extras.getParcelable("media_object");
        }
        ImageRef imageRef = this.mediaObject;
        if (imageRef != null) {
            this.imageUri = Uri.parse(imageRef.getUri());
            previewImage.setImageURI(this.imageUri);
        } else {
            finish();
        }

        // Initialize social media buttons
        facebookButton = findViewById(IdResourceIds.facebook_button);
        whatsappButton = findViewById(IdResourceIds.whatsapp_button);
        twitterButton = findViewById(IdResourceIds.twitter_button);
        instagramButton = findViewById(IdResourceIds.instagram_button);
        moreButton = findViewById(IdResourceIds.share_more_button);

        // Facebook Share
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share button works the same way: it stores its code, and the actual share
                // waits until the click animation has finished.
                selectedAction = 1;
                facebookButton.startAnimation(clickAnimation);
            }
        });

        // WhatsApp Share
        whatsappButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAction = 2;
                whatsappButton.startAnimation(clickAnimation);
            }
        });

        // Twitter Share
        twitterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAction = 3;
                twitterButton.startAnimation(clickAnimation);
            }
        });

        // Instagram Share
        instagramButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAction = 4;
                instagramButton.startAnimation(clickAnimation);
            }
        });

        // More Share
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAction = 5;
                moreButton.startAnimation(clickAnimation);
            }
        });

        // Handle animation completion for button clicks
        clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs on the UI thread when the shared click animation ends, and dispatches on
                // the last code stored by a click handler. An unknown code, including 0 before any
                // click, does nothing.
                switch (selectedAction) {
                    case 1: // Facebook Share
                        // Check if Facebook is installed
                        if (isPackageInstalled("com.facebook.katana")) {
                            // Proceed with Facebook sharing
                            try {
                                // setPackage limits the intent to that one app. If it has no
                                // matching activity, startActivity throws, and the surrounding
                                // catch only prints the error.
                                Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                                facebookIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                facebookIntent.setType("image/*");
                                facebookIntent.setPackage("com.facebook.katana");  // Direct to Facebook app
                                startActivity(facebookIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Facebook app is not installed, show a warning
                            Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 2: // WhatsApp Share
                        // Check if WhatsApp is installed
                        if (isPackageInstalled("com.whatsapp")) {
                            // Proceed with WhatsApp sharing
                            try {
                                Intent whatsAppIntent = new Intent();
                                whatsAppIntent.setAction(Intent.ACTION_SEND);
                                whatsAppIntent.setPackage("com.whatsapp");  // Direct to WhatsApp
                                whatsAppIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                whatsAppIntent.setType("image/*");
                                // The read grant lets the
                                // receiving app read imageUri.
                                whatsAppIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(whatsAppIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // WhatsApp is not installed, show a warning
                            Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 3: // Twitter Share
                        // Check if Twitter is installed
                        if (isPackageInstalled("com.twitter.android")) {
                            // Proceed with Twitter sharing
                            Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                            twitterIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            twitterIntent.setType("image/*");
                            twitterIntent.setPackage("com.twitter.android");  // Direct to Twitter app
                            startActivity(twitterIntent);
                        } else {
                            // Twitter is not installed, show a warning
                            Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 4: // Instagram Share
                        // Check if Instagram is installed
                        if (isPackageInstalled("com.instagram.android")) {
                            // Proceed with Instagram sharing
                            try {
                                Intent instagramIntent = new Intent();
                                instagramIntent.setAction(Intent.ACTION_SEND);
                                instagramIntent.setPackage("com.instagram.android");  // Direct to Instagram
                                instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                                instagramIntent.setType("image/*");
                                instagramIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(instagramIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Instagram is not installed, show a warning
                            Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case 5: // More Share
                        Intent moreIntent = new Intent();
                        moreIntent.setAction(Intent.ACTION_SEND);
                        moreIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        moreIntent.setType("image/*");
                        // As with the other targets, the grant lets the app the user picks read
                        // imageUri.
                        moreIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(moreIntent, getString(StringResourceIds.app_share_title)));
                        break;
                    case 6: // Dialog continue
                        // A non-null IntentSender is launched with request code 10036 and its
                        // result is handled in onActivityResult, so the screen stays open for it;
                        // null means FileRemover runs right away and the screen closes.
                        IntentSender intentSender = ImageSaver.createDeleteRequest(getApplicationContext(), mediaObject);
                        if (intentSender == null) {
                            try {
                                new FileRemover(getApplicationContext(), imageUri.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        } else {
                            try {
                                // No fill-in intent and zero flags, so the sender is launched as
                                // ImageSaver built it. A SendIntentException is only printed, and
                                // the screen stays open.
                                ShareActivity1.this.startIntentSenderForResult(intentSender, 10036, null, 0, 0, 0, null);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs in both branches, so the dialog closes whether the screen is
                        // finishing or waiting for the system result.
                        shareDialog.cancel();
                        break;
                    case 7: // Dialog cancel
                        shareDialog.cancel();
                        break;
                    case 8: // Back to home
                        // CLEAR_TOP with SINGLE_TOP means that if a Launcher is already in the
                        // task, the activities above it are removed and that instance is reused
                        // instead of being recreated. This screen then finishes as well.
                        Intent homeIntent = new Intent(ShareActivity1.this, Launcher.class);
                        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(homeIntent);
                        finish();
                        break;
                    case 9: // Show Dialog
                        // Only the edit button stores code 9, so the dialog can be opened only
                        // from that button.
                        shareDialog.show();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        shareDialog = null;
        // Created after the animation listener is set, but that order does not matter because
        // cases 6, 7 and 9 reach shareDialog only after a click.
        this.shareDialog = new Dialog(this, StyleResourceIds.AlertDialogCustom);
        // Window features must be requested before setContentView.
        this.shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with a null parent, so the root layout params in the XML are not applied until
        // setContentView attaches the view to the dialog.
        View dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResourceIds.model_dialog, null);
        this.shareDialog.setContentView(dialogView);
        // With this set, the back key also cancels the dialog, in the same way as the exit icon.
        this.shareDialog.setCancelable(true);
        if (this.shareDialog.getWindow() != null) {
            // A transparent window, so only the inflated layout's own background shows.
            this.shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.shareDialog.getWindow().setGravity(Gravity.CENTER);
        }
        ((ImageView) dialogView.findViewById(IdResourceIds.imageView_model)).setImageURI(this.imageUri);
        Button continueButton = dialogView.findViewById(IdResourceIds.button_continue);
        Button cancelButton = dialogView.findViewById(IdResourceIds.button_cancel);

        ((ImageView) dialogView.findViewById(IdResourceIds.imageView_exit_dialog)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.cancel();
            }
        });
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAction = 6;
                continueButton.startAnimation(clickAnimation);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAction = 7;
                cancelButton.startAnimation(clickAnimation);
            }
        });
        final AppCompatImageView editButton = findViewById(IdResourceIds.button_edit);
        // INVISIBLE rather than GONE keeps the button's space in the layout, so the other views
        // stay where they are either way.
        if (isFrom) {
            editButton.setVisibility(View.VISIBLE);
        } else {
            editButton.setVisibility(View.INVISIBLE);
        }
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAction = 9;
                editButton.startAnimation(clickAnimation);
            }
        });
        final AppCompatImageView homeButton = findViewById(IdResourceIds.button_back_home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAction = 8;
                homeButton.startAnimation(clickAnimation);
            }
        });

        // Each time the screen is created, every entry directly inside .image_input is deleted.
        // File.delete fails on a directory that is not empty, so such a folder and its contents
        // stay.
        File file = new File(getImageInputPath());
        if (file.isDirectory()) {
            for (String str : file.list()) {
                new File(file, str).delete();
            }
        }
        // Asks the media scanner to index imageUri, so other apps can find the saved image.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(this.imageUri);
        sendBroadcast(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away keeps its window
        // from outliving the activity. A hidden dialog is left as it is.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Adds nothing to the default pause behaviour.
        super.onPause();
    }
}
