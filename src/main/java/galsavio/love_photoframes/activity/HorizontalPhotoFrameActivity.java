/*
 * Runs a landscape editor that places one, two or three picked photos inside a decorative frame
 * image, lets the user add text and image stickers on top, and saves and shares the result.
 * onCreate reads the frame count ("from") and the start frame, lists any downloaded frame files,
 * attaches the matching frame list adapter and calls applyFrame. applyFrame hands off to the
 * single, double or triple layout method, which sets the frame image and gives each photo
 * container margins that are fractions of the screen size. Tapping an empty photo view opens the
 * gallery, and the picked image is decoded off the main thread into the slot held in
 * selectedPhotoSlot. Toolbar and preview buttons only record a pendingAction and start one shared
 * click animation; the action runs when that animation ends, and the share action captures
 * canvasLayout into a bitmap, saves it and opens the share screen after an interstitial.
 */
package galsavio.love_photoframes.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.frames.OptionAdapter;
import galsavio.love_photoframes.DiscreteSeekBar;
import galsavio.love_photoframes.ImageUtils;
import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.R;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.ads.AdsManager;
import galsavio.love_photoframes.custom_gallery.GalleryActivity;
import galsavio.love_photoframes.new_sticker_view.StickerView1;
import galsavio.love_photoframes.view.MyImageView;
import galsavio.love_photoframes.view.MyImageView1;
import galsavio.love_photoframes.view.MyImageView2;

import com.bumptech.glide.Glide;
import model.ImageRef;
import saver.ImageSaver;
import sticker.BitmapSticker;
import sticker.TextSticker;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

import listener.DoubleTapListener;
import listener.ZoomTouchListener;
import listener.PanTouchListener;
import listener.TouchListener;

/**
 * All of the listener methods this class provides (onFontSelected, onColorSelected,
 * onBackgroundSelected, onDoubleTap and onTouch) are defined in it. The three frame adapters are
 * inner classes, so they read and write the frame arrays, the file lists and extraIconIds
 * directly.
 */
public class HorizontalPhotoFrameActivity extends Activity implements OptionAdapter.OnFontSelectListener, OptionAdapter.OnColorSelectListener, OptionAdapter.OnBackgroundSelectListener, ZoomTouchListener, DoubleTapListener, PanTouchListener, TouchListener {
    /**
     * Spacer size built in showTextDialog's layout listener from a measured keyboard height. It is
     * MATCH_PARENT wide and as tall as that keyboard.
     */
    LinearLayout.LayoutParams keyboardLayoutParams;
    RelativeLayout rootLayout;
    /**
     * captureView draws this view into the shared bitmap, so whatever it holds is what gets saved.
     * A tap on it also clears the sticker selection.
     */
    RelativeLayout canvasLayout;
    private ImageView frameButton;
    private MyImageView photoView1;
    private MyImageView1 photoView2;
    private MyImageView2 photoView3;
    /**
     * Which photo view receives the next picked image: 1, 2 or 3. It is set just before the
     * gallery opens. While it is still 0, a picked bitmap is decoded but shown in no view.
     */
    private int selectedPhotoSlot = 0;
    /**
     * Frame count chosen by the caller through the "from" extra: 0 single, 1 double, 2 triple.
     * These are the same codes applyFrame takes as frameType. Any other value leaves the frame
     * list without an adapter and applies no layout.
     */
    int mode = 0;
    private LinearLayout mainMenu;
    private LinearLayout framesMenu;
    private Animation showAnimation;
    private Animation hideAnimation;
    /**
     * 25 while the frames menu is showing and 0 otherwise. onBackPressed checks it so that Back
     * closes that menu instead of leaving the screen.
     */
    private int panelState = 0;

    private ImageView stickerButton;
    private ImageView shareButton;
    private ImageView textButton;
    /**
     * Last downloaded frame decoded from disk by a layout method. Built-in frames leave it
     * unchanged.
     */
    private Bitmap selectedBitmap;
    /**
     * One MATCH_PARENT, centred params object. It is given to whichever photo view gets a picked
     * image, so every filled view shares this same instance.
     */
    private RelativeLayout.LayoutParams centerLayoutParams;
    /**
     * Margin sets for the three photo containers. Each layout method rewrites them and then
     * assigns them to the containers again. onCreate creates them before applyFrame first runs.
     */
    private RelativeLayout.LayoutParams frame1Params;
    private RelativeLayout.LayoutParams frame2Params;
    private RelativeLayout.LayoutParams frame3Params;
    private RelativeLayout frame1Layout;
    private RelativeLayout frame2Layout;
    private RelativeLayout frame3Layout;
    /**
     * Thumbnail drawable ids for downloaded frames. The frame adapters append them in file-list
     * order, so entry i belongs to the i-th downloaded file of the current frame count.
     */
    private ArrayList extraIconIds;
    /**
     * Text shadow settings applied to the input with setShadowLayer and copied onto each text
     * sticker. The seek bars in showTextDialog write them: the radius never drops below 1, and dx
     * and dy range from -10 to 10 once a bar moves.
     */
    private int shadowRadius = 1;
    private int shadowDx = 1;
    private int shadowDy = 1;
    /**
     * Opaque black, the default text shadow colour.
     */
    private int shadowColor = Color.BLACK;
    /**
     * Opaque white, the default text colour.
     */
    private int textColor = Color.WHITE;
    /**
     * Twelve built-in frames for each layout. Their length is the split point throughout:
     * positions below 12 use these ids, and positions from 12 up read the downloaded file lists at
     * position minus 12.
     */
    private final Integer[] singleFrameIds = {R.drawable.single_frame_1, R.drawable.single_frame_2, R.drawable.single_frame_3, R.drawable.single_frame_4, R.drawable.single_frame_5, R.drawable.single_frame_6, R.drawable.single_frame_7, R.drawable.single_frame_8, R.drawable.single_frame_9, R.drawable.single_frame_10, R.drawable.single_frame_11, R.drawable.single_frame_12};
    private final Integer[] doubleFrameIds = {R.drawable.double_frame_1, R.drawable.double_frame_2, R.drawable.double_frame_3, R.drawable.double_frame_4, R.drawable.double_frame_5, R.drawable.double_frame_6, R.drawable.double_frame_7, R.drawable.double_frame_8, R.drawable.double_frame_9, R.drawable.double_frame_10, R.drawable.double_frame_11, R.drawable.double_frame_12};
    private final Integer[] tripleFrameIds = {R.drawable.triple_frame_1, R.drawable.triple_frame_2, R.drawable.triple_frame_3, R.drawable.triple_frame_4, R.drawable.triple_frame_5, R.drawable.triple_frame_6, R.drawable.triple_frame_7, R.drawable.triple_frame_8, R.drawable.triple_frame_9, R.drawable.triple_frame_10, R.drawable.triple_frame_11, R.drawable.triple_frame_12};
    /**
     * Display size in pixels, read once in onCreate. Every frame margin is computed as a fraction
     * of these two values.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * One animation shared by every toolbar and preview button. Its end listener in onCreate runs
     * whatever action pendingAction holds at that moment.
     */
    private Animation clickAnimation;
    /**
     * Shows a photo enlarged after a double tap, with buttons to close it or replace the photo.
     */
    private Dialog previewDialog;
    ImageView frameImage;
    private EditText textInput;
    private Dialog textDialog;
    private StickerView1 stickerView;
    private InputMethodManager inputMethodManager;
    private DisplayMetrics displayMetrics;
    /**
     * Downloaded frame files found in onCreate, one list per layout. A list stays empty when its
     * folder is missing, and each adapter adds the list's size to the twelve built-in rows.
     */
    private ArrayList singleFrameFiles;
    private ArrayList doubleFrameFiles;
    private ArrayList tripleFrameFiles;
    /**
     * Ten remote frame addresses per layout, of which only the final path segment is used.
     * isKnownFrame filters files by that segment, and the adapters match it to pick the icon at
     * the same index in the name id arrays.
     */
    private String[] singleFrameUrls = {"https://cdn.example/horizontal_single/13.png", "https://cdn.example/horizontal_single/14.png", "https://cdn.example/horizontal_single/15.png", "https://cdn.example/horizontal_single/16.png", "https://cdn.example/horizontal_single/17.png", "https://cdn.example/horizontal_single/18.png", "https://cdn.example/horizontal_single/19.png", "https://cdn.example/horizontal_single/20.png", "https://cdn.example/horizontal_single/21.png", "https://cdn.example/horizontal_single/22.png"};
    private String[] doubleFrameUrls = {"https://cdn.example/horizontal_double/13.png", "https://cdn.example/horizontal_double/14.png", "https://cdn.example/horizontal_double/15.png", "https://cdn.example/horizontal_double/16.png", "https://cdn.example/horizontal_double/17.png", "https://cdn.example/horizontal_double/18.png", "https://cdn.example/horizontal_double/19.png", "https://cdn.example/horizontal_double/20.png", "https://cdn.example/horizontal_double/21.png", "https://cdn.example/horizontal_double/22.png"};
    private String[] tripleFrameUrls = {"https://cdn.example/horizontal_tripple/13.png", "https://cdn.example/horizontal_tripple/14.png", "https://cdn.example/horizontal_tripple/15.png", "https://cdn.example/horizontal_tripple/16.png", "https://cdn.example/horizontal_tripple/17.png", "https://cdn.example/horizontal_tripple/18.png", "https://cdn.example/horizontal_tripple/19.png", "https://cdn.example/horizontal_tripple/20.png", "https://cdn.example/horizontal_tripple/21.png", "https://cdn.example/horizontal_tripple/22.png"};

    /**
     * 140 palette colours shared by the text colour list and the shadow colour list. OptionAdapter
     * reports a position, and onColorSelected or onBackgroundSelected turns it back into a colour
     * through this array. In a 10-column grid this gives 14 rows.
     */
    private int[] colorResIds = new int[]{
            R.color.palette_1, R.color.palette_2, R.color.palette_3, R.color.palette_4, R.color.palette_5,
            R.color.palette_6, R.color.palette_7, R.color.palette_8, R.color.palette_9, R.color.palette_10,
            R.color.palette_11, R.color.palette_12, R.color.palette_13, R.color.palette_14, R.color.palette_15,
            R.color.palette_16, R.color.palette_17, R.color.palette_18, R.color.palette_19, R.color.palette_20,
            R.color.palette_21, R.color.palette_22, R.color.palette_23, R.color.palette_24, R.color.palette_25,
            R.color.palette_26, R.color.palette_27, R.color.palette_28, R.color.palette_29, R.color.palette_30,
            R.color.palette_31, R.color.palette_32, R.color.palette_33, R.color.palette_34, R.color.palette_35,
            R.color.palette_36, R.color.palette_37, R.color.palette_38, R.color.palette_39, R.color.palette_40,
            R.color.palette_41, R.color.palette_42, R.color.palette_43, R.color.palette_44, R.color.palette_45,
            R.color.palette_46, R.color.palette_47, R.color.palette_48, R.color.palette_49, R.color.palette_50,
            R.color.palette_51, R.color.palette_52, R.color.palette_53, R.color.palette_54, R.color.palette_55,
            R.color.palette_56, R.color.palette_57, R.color.palette_58, R.color.palette_59, R.color.palette_60,
            R.color.palette_61, R.color.palette_62, R.color.palette_63, R.color.palette_64, R.color.palette_65,
            R.color.palette_66, R.color.palette_67, R.color.palette_68, R.color.palette_69, R.color.palette_70,
            R.color.palette_71, R.color.palette_72, R.color.palette_73, R.color.palette_74, R.color.palette_75,
            R.color.palette_76, R.color.palette_77, R.color.palette_78, R.color.palette_79, R.color.palette_80,
            R.color.palette_81, R.color.palette_82, R.color.palette_83, R.color.palette_84, R.color.palette_85,
            R.color.palette_86, R.color.palette_87, R.color.palette_88, R.color.palette_89, R.color.palette_90,
            R.color.palette_91, R.color.palette_92, R.color.palette_93, R.color.palette_94, R.color.palette_95,
            R.color.palette_96, R.color.palette_97, R.color.palette_98, R.color.palette_99, R.color.palette_100,
            R.color.palette_101, R.color.palette_102, R.color.palette_103, R.color.palette_104, R.color.palette_105,
            R.color.palette_106, R.color.palette_107, R.color.palette_108, R.color.palette_109, R.color.palette_110,
            R.color.palette_111, R.color.palette_112, R.color.palette_113, R.color.palette_114, R.color.palette_115,
            R.color.palette_116, R.color.palette_117, R.color.palette_118, R.color.palette_119, R.color.palette_120,
            R.color.palette_121, R.color.palette_122, R.color.palette_123, R.color.palette_124, R.color.palette_125,
            R.color.palette_126, R.color.palette_127, R.color.palette_128, R.color.palette_129, R.color.palette_130,
            R.color.palette_131, R.color.palette_132, R.color.palette_133, R.color.palette_134, R.color.palette_135,
            R.color.palette_136, R.color.palette_137, R.color.palette_138, R.color.palette_139, R.color.palette_140
    };

    /**
     * Asset names under fonts/, used verbatim in Typeface.createFromAsset. Each spelling and
     * letter case must therefore match the packaged file. Index 0 becomes the input's typeface
     * every time the text dialog opens.
     */
    private String[] fontFileNames = {"font1.TTF", "font2.TTF", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.TTF", "font8.ttf", "font9.ttf", "font10.ttf", "font11.ttf", "font12.ttf", "font13.ttf", "font14.ttf", "font15.ttf", "font16.ttf", "font17.ttf", "font18.ttf", "font19.ttf", "font20.ttf"};
    /**
     * Shown while a picked image is decoded. It is built not cancelable, so it stays up until
     * onPostExecute dismisses it.
     */
    private Dialog loadingDialog;
    /**
     * Written on the load task's background thread and read in onPostExecute on the main thread.
     */
    private Bitmap pickedBitmap;
    private ImageView previewImageView;
    /**
     * Code of the action waiting for the click animation to end: 1 close preview, 2 replace photo,
     * 3 frames menu, 4 text dialog, 5 sticker picker, 6 share.
     */
    private int pendingAction;
    /**
     * Frame position from the "frame_icon_position" extra. onCreate applies it once, and each
     * adapter copies it as its starting highlight.
     */
    private int initialFrameIndex;
    /**
     * Thumbnail icons for downloaded frames, parallel by index to the URL arrays: the frame whose
     * URL sits at index k shows icon k.
     */
    private Integer[] singleFrameNameIds = {R.drawable.single_frame_icon_13, R.drawable.single_frame_icon_14, R.drawable.single_frame_icon_15, R.drawable.single_frame_icon_16, R.drawable.single_frame_icon_17, R.drawable.single_frame_icon_18, R.drawable.single_frame_icon_19, R.drawable.single_frame_icon_20, R.drawable.single_frame_icon_21, R.drawable.single_frame_icon_22};
    private Integer[] doubleFrameNameIds = {R.drawable.double_frame_icon_13, R.drawable.double_frame_icon_14, R.drawable.double_frame_icon_15, R.drawable.double_frame_icon_16, R.drawable.double_frame_icon_17, R.drawable.double_frame_icon_18, R.drawable.double_frame_icon_19, R.drawable.double_frame_icon_20, R.drawable.double_frame_icon_21, R.drawable.double_frame_icon_22};
    private Integer[] tripleFrameNameIds = {R.drawable.triple_frame_icon_13, R.drawable.triple_frame_icon_14, R.drawable.triple_frame_icon_15, R.drawable.triple_frame_icon_16, R.drawable.triple_frame_icon_17, R.drawable.triple_frame_icon_18, R.drawable.triple_frame_icon_19, R.drawable.triple_frame_icon_20, R.drawable.triple_frame_icon_21, R.drawable.triple_frame_icon_22};
    /**
     * Thirty sticker drawables, indexed by the "position" that the sticker picker returns for
     * request code 10.
     */
    Integer[] stickerResIds = new Integer[]{
            R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4, R.drawable.sticker_5, R.drawable.sticker_6,
            R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9, R.drawable.sticker_10, R.drawable.sticker_11, R.drawable.sticker_12,
            R.drawable.sticker_13, R.drawable.sticker_14, R.drawable.sticker_15, R.drawable.sticker_16, R.drawable.sticker_17, R.drawable.sticker_18,
            R.drawable.sticker_19, R.drawable.sticker_20, R.drawable.sticker_21, R.drawable.sticker_22, R.drawable.sticker_23, R.drawable.sticker_24,
            R.drawable.sticker_25, R.drawable.sticker_26, R.drawable.sticker_27, R.drawable.sticker_28, R.drawable.sticker_29, R.drawable.sticker_30
    };

    /**
     * Sets the frame image for a two-photo layout and moves both photo containers inside it. Every
     * margin is a screen fraction. On a 1920 x 1080 screen, position 0 gives frame1 margins of
     * left 1920/25 = 76, top 1080/4 = 270, right (int)(1920/1.9) = 1010 and bottom 1080/9 = 120
     * px. That leaves an 834 x 690 px area when the parent matches the screen.
     */
    private void layoutDoubleFrame(int position) {
        // Positions 0 to 11 are drawable frames with margins set per frame in the chain below.
        // Higher positions come from downloaded files.
        if (position < doubleFrameIds.length) {
            frameImage.setImageResource(doubleFrameIds[position]);
            if (position == 0) {
                frame1Params.setMargins(screenWidth / 25, screenHeight / 4, (int) (screenWidth / 1.9d), screenHeight / 9);
                // The second container starts about 59 percent of the way across: on 1920 px,
                // (int)(1920 / 1.7) = 1129 px of left margin and 1920 / 23 = 83 px of right
                // margin.
                frame2Params.setMargins((int) (screenWidth / 1.7d), screenHeight / 3, screenWidth / 23, screenHeight / 9);
            } else if (position == 1) {
                frame1Params.setMargins(screenWidth / 15, screenHeight / 11, (int) (screenWidth / 1.7d), (int) (screenHeight / 3.8f));
                frame2Params.setMargins((int) (screenWidth / 1.8d), screenHeight / 4, screenWidth / 15, screenHeight / 9);
            } else if (position == 2) {
                frame1Params.setMargins(screenWidth / 13, screenHeight / 7, (int) (screenWidth / 1.7d), screenHeight / 4);
                frame2Params.setMargins((int) (screenWidth / 1.69d), screenHeight / 4, screenWidth / 19, screenHeight / 9);
            } else if (position == 3) {
                frame1Params.setMargins(screenWidth / 13, screenHeight / 7, (int) (screenWidth / 1.9d), (int) (screenHeight / 5.2f));
                frame2Params.setMargins((int) (screenWidth / 1.8d), screenHeight / 10, screenWidth / 15, screenHeight / 5);
            } else if (position == 4) {
                frame1Params.setMargins(screenWidth / 18, screenHeight / 5, (int) (screenWidth / 2.1d), (int) (screenHeight / 6.8f));
                frame2Params.setMargins(screenWidth / 2, (int) (screenHeight / 7.9d), screenWidth / 15, (int) (screenHeight / 3.7d));
            } else if (position == 5) {
                frame1Params.setMargins(screenWidth / 16, screenHeight / 12, (int) (screenWidth / 1.9d), (int) (screenHeight / 3.8f));
                frame2Params.setMargins(screenWidth / 2, (int) (screenHeight / 3.7d), screenWidth / 15, screenHeight / 14);
            } else if (position == 6) {
                frame1Params.setMargins(screenWidth / 16, screenHeight / 3, (int) (screenWidth / 1.9d), (int) (screenHeight / 9.8f));
                frame2Params.setMargins((int) (screenWidth / 1.8d), (int) (screenHeight / 14.7d), screenWidth / 18, (int) (screenHeight / 2.8d));
            } else if (position == 7) {
                frame1Params.setMargins((int) (screenWidth / 11.0f), (int) (screenHeight / 8.9d), (int) (screenWidth / 2.1d), screenHeight / 4);
                frame2Params.setMargins((int) (screenWidth / 2.1d), (int) (screenHeight / 6.3d), (int) (screenWidth / 11.8f), screenHeight / 5);
            } else if (position == 8) {
                frame1Params.setMargins(screenWidth / 19, screenHeight / 8, (int) (screenWidth / 1.9d), (int) (screenHeight / 7.8f));
                frame2Params.setMargins((int) (screenWidth / 1.8d), (int) (screenHeight / 8.3f), screenWidth / 25, screenHeight / 9);
            } else if (position == 9) {
                frame1Params.setMargins((int) (screenWidth / 15.0f), (int) (screenHeight / 8.9d), (int) (screenWidth / 1.8d), screenHeight / 4);
                frame2Params.setMargins((int) (screenWidth / 1.8d), (int) (screenHeight / 9.3d), (int) (screenWidth / 14.8f), screenHeight / 4);
            } else if (position == 10) {
                frame1Params.setMargins(screenWidth / 19, screenHeight / 4, (int) (screenWidth / 1.9d), (int) (screenHeight / 7.8f));
                frame2Params.setMargins((int) (screenWidth / 1.8d), (int) (screenHeight / 4.3f), screenWidth / 19, screenHeight / 9);
            } else if (position == 11) {
                frame1Params.setMargins(screenWidth / 19, screenHeight / 6, (int) (screenWidth / 1.9d), (int) (screenHeight / 7.8f));
                frame2Params.setMargins((int) (screenWidth / 1.8d), screenHeight / 6, screenWidth / 19, screenHeight / 8);
            } else {
                frame1Params.setMargins(screenWidth / 25, screenHeight / 4, (int) (screenWidth / 1.9d), screenHeight / 9);
                frame2Params.setMargins((int) (screenWidth / 1.7d), screenHeight / 3, screenWidth / 23, screenHeight / 9);
            }
        } else {
            // Position 12 reads the first downloaded file, position 13 the second, and so on. A
            // position past the end of the list throws IndexOutOfBoundsException.
            String absolutePath = ((File) this.doubleFrameFiles.get(position - this.doubleFrameIds.length)).getAbsolutePath();
            // The folder name starts with a dot, so indexOf finds a dot at or before it and never
            // returns -1 for these paths. The cut keeps the file name at the end of the string.
            String fromFirstDot = absolutePath.substring(absolutePath.indexOf("."));
            // decodeFile returns null when the file cannot be decoded. In that case the frame
            // image is cleared and selectedBitmap becomes null.
            Bitmap decodedFrame = BitmapFactory.decodeFile(((File) this.doubleFrameFiles.get(position - this.doubleFrameIds.length)).getAbsolutePath());
            this.selectedBitmap = decodedFrame;
            this.frameImage.setImageBitmap(decodedFrame);
            // Placeholder margins that one of the ten cases below replaces. The onCreate filter
            // admits only names that end a URL in doubleFrameUrls, so every listed file hits a
            // case.
            frame1Params.setMargins(0, 0, this.screenWidth - 1, this.screenHeight - 1);
            // Everything after the last slash is the bare file name. For example, a path ending in
            // "/15.png" gives "15.png" and layout 2.
            String fileName = fromFirstDot.substring(fromFirstDot.lastIndexOf("/") + 1);
            int layoutIndex;
            // Each remote file name has its own margin set, regardless of where the file sits in
            // the list, because listFiles returns entries in no fixed order.
            switch (fileName) {
                case "13.png":
                    layoutIndex = 0;
                    break;
                case "14.png":
                    layoutIndex = 1;
                    break;
                case "15.png":
                    layoutIndex = 2;
                    break;
                case "16.png":
                    layoutIndex = 3;
                    break;
                case "17.png":
                    layoutIndex = 4;
                    break;
                case "18.png":
                    layoutIndex = 5;
                    break;
                case "19.png":
                    layoutIndex = 6;
                    break;
                case "20.png":
                    layoutIndex = 7;
                    break;
                case "21.png":
                    layoutIndex = 8;
                    break;
                case "22.png":
                    layoutIndex = 9;
                    break;
                default:
                    layoutIndex = -1;
                    break;
            }
            if (layoutIndex == 0) {
                // Example for 13.png on 1920 x 1080: frame1 gets margins of 91, 180, (int)(1920 /
                // 1.7) = 1129 and (int)(1080 / 4.8) = 225 px. The left photo area is then 700 x
                // 675 px when the parent matches the screen.
                frame1Params.setMargins(screenWidth / 21, screenHeight / 6, (int) (screenWidth / 1.7d), (int) (screenHeight / 4.8f));
                frame2Params.setMargins((int) (screenWidth / 1.8d), screenHeight / 6, screenWidth / 19, (int) (screenHeight / 4.8f));
            } else if (layoutIndex == 1) {
                frame1Params.setMargins(screenWidth / 19, screenHeight / 6, (int) (screenWidth / 1.9d), (int) (screenHeight / 7.8f));
                frame2Params.setMargins((int) (screenWidth / 1.7d), screenHeight / 6, screenWidth / 24, (int) (screenHeight / 7.8f));
            } else if (layoutIndex == 2) {
                frame1Params.setMargins(screenWidth / 8, screenHeight / 10, (int) (screenWidth / 2.3d), (int) (screenHeight / 3.7f));
                frame2Params.setMargins(screenWidth / 2, screenHeight / 5, screenWidth / 13, screenHeight / 9);
            } else if (layoutIndex == 3) {
                // A zero bottom margin lets both containers reach the parent's bottom edge.
                frame1Params.setMargins(screenWidth / 8, screenHeight / 6, (int) (screenWidth / 2.3d), 0);
                frame2Params.setMargins((int) (screenWidth / 2.2d), screenHeight / 6, screenWidth / 8, 0);
            } else if (layoutIndex == 4) {
                frame1Params.setMargins(screenWidth / 5, screenHeight / 10, (int) (screenWidth / 2.6d), (int) (screenHeight / 3.7f));
                frame2Params.setMargins((int) (screenWidth / 1.8d), (int) (screenHeight / 4.59d), (int) (screenWidth / 19.9d), (int) (screenHeight / 7.25d));
            } else if (layoutIndex == 5) {
                frame1Params.setMargins(screenWidth / 12, screenHeight / 5, (int) (screenWidth / 1.9d), (int) (screenHeight / 5.3f));
                frame2Params.setMargins((int) (screenWidth / 1.9d), screenHeight / 8, screenWidth / 17, screenHeight / 3);
            } else if (layoutIndex == 6) {
                frame1Params.setMargins(screenWidth / 12, screenHeight / 8, (int) (screenWidth / 1.9d), (int) (screenHeight / 4.2f));
                frame2Params.setMargins((int) (screenWidth / 2.4d), screenHeight / 12, screenWidth / 10, (int) (screenHeight / 2.8d));
            } else if (layoutIndex == 7) {
                frame1Params.setMargins(screenWidth / 21, screenHeight / 4, (int) (screenWidth / 1.6d), screenHeight / 3);
                frame2Params.setMargins((int) (screenWidth / 1.6d), (int) (screenHeight / 5.4d), screenWidth / 21, (int) (screenHeight / 3.4d));
            } else if (layoutIndex == 8) {
                frame1Params.setMargins(screenWidth / 19, screenHeight / 9, (int) (screenWidth / 1.7d), (int) (screenHeight / 4.1f));
                frame2Params.setMargins((int) (screenWidth / 1.6d), screenHeight / 10, screenWidth / 23, (int) (screenHeight / 4.4f));
            } else if (layoutIndex == 9) {
                frame1Params.setMargins(screenWidth / 18, screenHeight / 5, (int) (screenWidth / 2.1d), screenHeight / 5);
                frame2Params.setMargins((int) (screenWidth / 1.7d), screenHeight / 5, screenWidth / 29, screenHeight / 5);
            }
        }
        // Assigning the params again makes the containers lay out with the new margins. The same
        // params objects are reused on every call, so no margin from a previous frame survives a
        // case that sets all four values.
        frame1Layout.setLayoutParams(frame1Params);
        frame2Layout.setLayoutParams(frame2Params);
        frame1Layout.invalidate();
        frame2Layout.invalidate();
        // Only a hint to the runtime, which may ignore it.
        System.gc();
    }

    /**
     * Swaps the main toolbar for the frames list with slide animations. It records panelState 25
     * so that Back reverses the swap.
     */
    private void showFramesMenu() {
        this.panelState = 25;
        this.mainMenu.startAnimation(this.hideAnimation);
        this.mainMenu.setVisibility(View.INVISIBLE);
        this.framesMenu.startAnimation(this.showAnimation);
        this.framesMenu.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the app's gallery screen with request code 1. onActivityResult then loads the pick
     * into the slot named by selectedPhotoSlot. If the screen fails to start, the exception is
     * printed and nothing else happens.
     */
    private void openGallery() {
        try {
            startActivityForResult(new Intent(getApplicationContext(), GalleryActivity.class), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the whole canvas, saves it under the "horizontal" tag, then shows an interstitial
     * before the share screen. A failed save shows an error message; exceptions from the ad call
     * are only printed.
     */
    private void shareFrame() {
        // This runs on the main thread from the click animation's end, so captureView clears the
        // sticker selection before the canvas is drawn.
        Bitmap capturedBitmap = captureView(this.canvasLayout);
        try {
            long currentTimeMillis = System.currentTimeMillis();
            // The same timestamp names the saved entry and the ImageRef. For example, 12345 gives
            // the name "12345.jpg".
            Uri savedUri = ImageSaver.saveBitmap(getApplicationContext(), capturedBitmap, currentTimeMillis, "horizontal");
            ImageRef mediaObject;
            if (savedUri != null) {
                mediaObject = new ImageRef();
                mediaObject.setUri(savedUri.toString());
                mediaObject.setName(currentTimeMillis + ".jpg");
            } else {
                mediaObject = null;
            }
            try {
                // The ad callback runs whether or not saving worked. Only a non-null Uri opens the
                // share screen; a failed save ends after the ad with an error message.
                LovePhotoApplication.getInstance().getAdsManager().showInterstitialAd(new AdsManager.AdCompletionListener() {
                    @Override
                    public void onAdCompleted() {
                        if (savedUri != null) {
                            Intent intent = new Intent(HorizontalPhotoFrameActivity.this.getApplicationContext(), ShareActivity1.class);
                            Bundle bundle = new Bundle();
                            // The share screen receives the saved image as a Parcelable under
                            // "media_object".
                            bundle.putParcelable("media_object", mediaObject);
                            intent.putExtras(bundle);
                            HorizontalPhotoFrameActivity.this.startActivity(intent);
                            HorizontalPhotoFrameActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                        } else {
                            Toast.makeText(HorizontalPhotoFrameActivity.this.getApplicationContext(), "somthing went worng,pls try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "somthing went worng,pls try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Chooses the layout by frame count: 0 single, 1 double, 2 triple, the same codes that mode
     * and the adapters pass. Any other frameType changes nothing. position follows the adapters'
     * numbering: 0 to 11 are built in, 12 and up are downloaded.
     */
    final void applyFrame(int frameType, int position) {
        if (frameType == 0) {
            layoutSingleFrame(position);
        } else if (frameType == 1) {
            layoutDoubleFrame(position);
        } else if (frameType == 2) {
            layoutTripleFrame(position);
        }
    }

    /**
     * One-photo version of the layout step, which moves only frame1Layout. For position 0 on 1920
     * x 1080, margins of 240, 108, 384 and 83 px leave a 1296 x 889 px area for the photo when the
     * parent matches the screen.
     */
    private void layoutSingleFrame(int position) {
        // Each of positions 0 to 11 has its own case below, so every built-in single frame sets
        // its own margins.
        if (position < this.singleFrameIds.length) {
            this.frameImage.setImageResource(this.singleFrameIds[position]);
            if (position == 0) {
                frame1Params.setMargins(screenWidth / 8, screenHeight / 10, screenWidth / 5, screenHeight / 13);
            } else if (position == 1) {
                frame1Params.setMargins((int) (screenWidth / 2.2d), screenHeight / 5, screenWidth / 15, screenHeight / 9);
            } else if (position == 2) {
                frame1Params.setMargins(screenWidth / 22, screenHeight / 21, (int) (screenWidth / 2.2d), (int) (screenHeight / 4.8d));
            } else if (position == 3) {
                frame1Params.setMargins((int) (screenWidth / 2.2d), screenHeight / 21, screenWidth / 22, (int) (screenHeight / 4.8d));
            } else if (position == 4) {
                frame1Params.setMargins(screenWidth / 22, (int) (screenHeight / 4.9d), (int) (screenWidth / 2.2d), (int) (screenHeight / 21.3d));
            } else if (position == 5) {
                frame1Params.setMargins(screenWidth / 22, screenHeight / 21, (int) (screenWidth / 2.2d), (int) (screenHeight / 4.8d));
            } else if (position == 6) {
                frame1Params.setMargins((int) (screenWidth / 1.9d), screenHeight / 7, screenWidth / 18, screenHeight / 9);
            } else if (position == 7) {
                frame1Params.setMargins(screenWidth / 22, screenHeight / 21, (int) (screenWidth / 2.2d), (int) (screenHeight / 4.8d));
            } else if (position == 8) {
                frame1Params.setMargins(screenWidth / 22, (int) (screenHeight / 2.9d), (int) (screenWidth / 2.2d), (int) (screenHeight / 21.3d));
            } else if (position == 9) {
                frame1Params.setMargins((int) (screenWidth / 1.9d), screenHeight / 8, screenWidth / 18, screenHeight / 5);
            } else if (position == 10) {
                frame1Params.setMargins(screenWidth / 3, screenHeight / 8, screenWidth / 18, screenHeight / 9);
            } else if (position == 11) {
                frame1Params.setMargins(screenWidth / 8, screenHeight / 4, screenWidth / 7, screenHeight / 13);
            }
        } else {
            // Downloaded frames start at position 12, so 12 reads index 0 of singleFrameFiles. A
            // position past the list throws.
            String absolutePath = ((File) this.singleFrameFiles.get(position - this.singleFrameIds.length)).getAbsolutePath();
            String fromFirstDot = absolutePath.substring(absolutePath.indexOf("."));
            Bitmap decodedFrame = BitmapFactory.decodeFile(((File) this.singleFrameFiles.get(position - this.singleFrameIds.length)).getAbsolutePath());
            this.selectedBitmap = decodedFrame;
            this.frameImage.setImageBitmap(decodedFrame);
            // Placeholder margins. Every name the onCreate filter admits matches one of the ten
            // cases below, which overwrite them.
            frame1Params.setMargins(0, 0, this.screenWidth - 1, this.screenHeight - 1);
            String fileName = fromFirstDot.substring(fromFirstDot.lastIndexOf("/") + 1);
            int layoutIndex;
            switch (fileName) {
                case "13.png":
                    layoutIndex = 0;
                    break;
                case "14.png":
                    layoutIndex = 1;
                    break;
                case "15.png":
                    layoutIndex = 2;
                    break;
                case "16.png":
                    layoutIndex = 3;
                    break;
                case "17.png":
                    layoutIndex = 4;
                    break;
                case "18.png":
                    layoutIndex = 5;
                    break;
                case "19.png":
                    layoutIndex = 6;
                    break;
                case "20.png":
                    layoutIndex = 7;
                    break;
                case "21.png":
                    layoutIndex = 8;
                    break;
                case "22.png":
                    layoutIndex = 9;
                    break;
                default:
                    layoutIndex = -1;
                    break;
            }
            if (layoutIndex == 0) {
                // Example for 13.png on 1920 x 1080: left (int)(1920 / 2.3) = 834, top 135, right
                // 128 and bottom 120 px. That gives a 958 x 825 px area starting 834 px from the
                // left.
                frame1Params.setMargins((int) (screenWidth / 2.3d), screenHeight / 8, screenWidth / 15, screenHeight / 9);
            } else if (layoutIndex == 1) {
                frame1Params.setMargins(screenWidth / 3, screenHeight / 8, screenWidth / 18, screenHeight / 5);
            } else if (layoutIndex == 2) {
                frame1Params.setMargins(screenWidth / 6, screenHeight / 8, screenWidth / 8, screenHeight / 7);
            } else if (layoutIndex == 3) {
                frame1Params.setMargins(screenWidth / 8, screenHeight / 8, screenWidth / 18, screenHeight / 6);
            } else if (layoutIndex == 4) {
                frame1Params.setMargins(screenWidth / 28, screenHeight / 8, screenWidth / 3, screenHeight / 6);
            } else if (layoutIndex == 5) {
                frame1Params.setMargins(screenWidth / 8, screenHeight / 9, screenWidth / 18, screenHeight / 5);
            } else if (layoutIndex == 6) {
                frame1Params.setMargins((int) (screenWidth / 2.5d), screenHeight / 11, screenWidth / 20, screenHeight / 4);
            } else if (layoutIndex == 7) {
                frame1Params.setMargins(screenWidth / 10, screenHeight / 9, screenWidth / 15, screenHeight / 5);
            } else if (layoutIndex == 8) {
                frame1Params.setMargins(screenWidth / 4, screenHeight / 9, screenWidth / 32, screenHeight / 5);
            } else if (layoutIndex == 9) {
                // A zero bottom margin lets the container reach the parent's bottom edge.
                frame1Params.setMargins(screenWidth / 31, screenHeight / 5, (int) (screenWidth / 1.7d), 0);
            }
        }
        frame1Layout.setLayoutParams(frame1Params);
        frame1Layout.invalidate();
        // The canvas is invalidated as well as the container, so the whole composite redraws with
        // the new frame.
        canvasLayout.invalidate();
        System.gc();
    }

    /**
     * Three-photo version, which moves frame1Layout, frame2Layout and frame3Layout. For position 0
     * on 1920 x 1080, frame3 gets left (int)(1920 / 1.6) = 1200, top (int)(1080 / 2.13) = 507,
     * right 1920 / 33 = 58 and bottom 1080 / 29 = 37 px. That is a 662 x 536 px area in the lower
     * right.
     */
    private void layoutTripleFrame(int position) {
        if (position < this.tripleFrameIds.length) {
            this.frameImage.setImageResource(this.tripleFrameIds[position]);
            if (position == 0) {
                // For frame1 at position 0, the margins are 1920 / 14 = 137 and (int)(1080 /
                // 12.38) = 87 px from the top left, with right (int)(1920 / 2.1) = 914 and bottom
                // 540 px. That leaves 869 x 453 px.
                frame1Params.setMargins(screenWidth / 14, (int) (screenHeight / 12.38d), (int) (screenWidth / 2.1d), screenHeight / 2);
                frame2Params.setMargins((int) (screenWidth / 2.2d), (int) (screenHeight / 12.3d), screenWidth / 7, screenHeight / 2);
                frame3Params.setMargins((int) (screenWidth / 1.6d), (int) (screenHeight / 2.13d), screenWidth / 33, screenHeight / 29);
            } else if (position == 1) {
                frame1Params.setMargins(screenWidth / 28, (int) (screenHeight / 8.8d), (int) (screenWidth / 1.6d), (int) (screenHeight / 2.8d));
                frame2Params.setMargins((int) (screenWidth / 3.1d), (int) (screenHeight / 3.7d), (int) (screenWidth / 3.1d), screenHeight / 26);
                frame3Params.setMargins((int) (screenWidth / 1.6d), screenHeight / 8, screenWidth / 28, (int) (screenHeight / 2.5d));
            } else if (position == 2) {
                frame1Params.setMargins(screenWidth / 32, (int) (screenHeight / 8.8d), (int) (screenWidth / 1.5d), (int) (screenHeight / 2.8d));
                frame2Params.setMargins((int) (screenWidth / 2.9d), (int) (screenHeight / 6.4d), (int) (screenWidth / 3.2d), screenHeight / 5);
                frame3Params.setMargins((int) (screenWidth / 1.5d), (int) (screenHeight / 8.3d), screenWidth / 28, (int) (screenHeight / 3.2d));
            } else if (position == 3) {
                frame1Params.setMargins(screenWidth / 28, (int) (screenHeight / 8.8d), (int) (screenWidth / 1.6d), (int) (screenHeight / 2.8d));
                frame2Params.setMargins((int) (screenWidth / 3.1d), (int) (screenHeight / 2.3d), (int) (screenWidth / 3.1d), screenHeight / 8);
                frame3Params.setMargins((int) (screenWidth / 1.5d), screenHeight / 8, screenWidth / 28, (int) (screenHeight / 2.5d));
            } else if (position == 4) {
                frame1Params.setMargins(screenWidth / 29, screenHeight / 4, (int) (screenWidth / 1.57d), screenHeight / 9);
                frame2Params.setMargins((int) (screenWidth / 2.8d), screenHeight / 5, screenWidth / 3, screenHeight / 3);
                frame3Params.setMargins((int) (screenWidth / 1.5d), (int) (screenHeight / 2.3d), screenWidth / 20, screenHeight / 23);
            } else if (position == 5) {
                frame1Params.setMargins(screenWidth / 32, screenHeight / 9, (int) (screenWidth / 1.4d), (int) (screenHeight / 2.3d));
                frame2Params.setMargins((int) (screenWidth / 2.6d), screenHeight / 13, (int) (screenWidth / 3.2d), (int) (screenHeight / 2.3d));
                frame3Params.setMargins((int) (screenWidth / 1.4d), screenHeight / 11, screenWidth / 23, (int) (screenHeight / 2.3d));
            } else if (position == 6) {
                frame1Params.setMargins(screenWidth / 32, screenHeight / 9, (int) (screenWidth / 1.6d), (int) (screenHeight / 2.4d));
                frame2Params.setMargins((int) (screenWidth / 2.9d), (int) (screenHeight / 2.5d), (int) (screenWidth / 3.2d), screenHeight / 19);
                frame3Params.setMargins((int) (screenWidth / 1.55d), screenHeight / 9, screenWidth / 23, (int) (screenHeight / 2.5d));
            } else if (position == 7) {
                frame1Params.setMargins(screenWidth / 32, screenHeight / 13, (int) (screenWidth / 1.5d), screenHeight / 9);
                frame2Params.setMargins((int) (screenWidth / 2.8d), screenHeight / 9, screenWidth / 3, screenHeight / 3);
                frame3Params.setMargins((int) (screenWidth / 1.5d), (int) (screenHeight / 7.8d), screenWidth / 20, screenHeight / 23);
            } else if (position == 8) {
                frame1Params.setMargins(screenWidth / 32, screenHeight / 9, (int) (screenWidth / 1.6d), (int) (screenHeight / 2.7d));
                frame2Params.setMargins((int) (screenWidth / 2.9d), (int) (screenHeight / 2.7d), (int) (screenWidth / 3.2d), screenHeight / 19);
                frame3Params.setMargins((int) (screenWidth / 1.5d), screenHeight / 9, screenWidth / 23, (int) (screenHeight / 2.7d));
            } else if (position == 9) {
                frame1Params.setMargins(screenWidth / 32, screenHeight / 6, (int) (screenWidth / 1.6d), (int) (screenHeight / 2.9d));
                frame2Params.setMargins((int) (screenWidth / 2.84d), (int) (screenHeight / 4.7d), (int) (screenWidth / 3.1d), (int) (screenHeight / 3.2d));
                frame3Params.setMargins((int) (screenWidth / 1.5d), screenHeight / 11, screenWidth / 23, (int) (screenHeight / 2.7d));
            } else if (position == 10) {
                frame1Params.setMargins(screenWidth / 32, screenHeight / 10, (int) (screenWidth / 1.5d), screenHeight / 4);
                frame2Params.setMargins((int) (screenWidth / 2.8d), screenHeight / 14, screenWidth / 3, screenHeight / 3);
                frame3Params.setMargins((int) (screenWidth / 1.5d), (int) (screenHeight / 8.8d), screenWidth / 20, screenHeight / 5);
            } else if (position == 11) {
                frame1Params.setMargins(screenWidth / 32, (int) (screenHeight / 8.8d), (int) (screenWidth / 1.5d), (int) (screenHeight / 2.8d));
                frame2Params.setMargins((int) (screenWidth / 2.9d), (int) (screenHeight / 4.8d), (int) (screenWidth / 3.2d), screenHeight / 6);
                frame3Params.setMargins((int) (screenWidth / 1.5d), screenHeight / 6, screenWidth / 28, (int) (screenHeight / 3.5d));
            } else {
                frame1Params.setMargins(screenWidth / 25, screenHeight / 4, (int) (screenWidth / 1.9d), screenHeight / 9);
                frame2Params.setMargins((int) (screenWidth / 1.7d), screenHeight / 3, screenWidth / 23, screenHeight / 9);
            }
        } else {
            // Position 12 maps to tripleFrameFiles index 0. An index larger than the list holds
            // throws.
            String absolutePath = ((File) this.tripleFrameFiles.get(position - this.tripleFrameIds.length)).getAbsolutePath();
            String fromFirstDot = absolutePath.substring(absolutePath.indexOf("."));
            Bitmap decodedFrame = BitmapFactory.decodeFile(((File) this.tripleFrameFiles.get(position - this.tripleFrameIds.length)).getAbsolutePath());
            this.selectedBitmap = decodedFrame;
            this.frameImage.setImageBitmap(decodedFrame);
            // Placeholder margins, replaced by the matching case below for any file the onCreate
            // filter admitted.
            frame1Params.setMargins(0, 0, this.screenWidth - 1, this.screenHeight - 1);
            String fileName = fromFirstDot.substring(fromFirstDot.lastIndexOf("/") + 1);
            int layoutIndex;
            switch (fileName) {
                case "13.png":
                    layoutIndex = 0;
                    break;
                case "14.png":
                    layoutIndex = 1;
                    break;
                case "15.png":
                    layoutIndex = 2;
                    break;
                case "16.png":
                    layoutIndex = 3;
                    break;
                case "17.png":
                    layoutIndex = 4;
                    break;
                case "18.png":
                    layoutIndex = 5;
                    break;
                case "19.png":
                    layoutIndex = 6;
                    break;
                case "20.png":
                    layoutIndex = 7;
                    break;
                case "21.png":
                    layoutIndex = 8;
                    break;
                case "22.png":
                    layoutIndex = 9;
                    break;
                default:
                    layoutIndex = -1;
                    break;
            }
            // Each case sets all three containers, so no margins from an earlier frame remain.
            if (layoutIndex == 0) {
                frame1Params.setMargins(screenWidth / 29, (int) (screenHeight / 5.8d), (int) (screenWidth / 1.5d), (int) (screenHeight / 4.1d));
                frame2Params.setMargins((int) (screenWidth / 2.9d), (int) (screenHeight / 2.5d), (int) (screenWidth / 3.3d), screenHeight / 12);
                frame3Params.setMargins((int) (screenWidth / 1.5d), screenHeight / 14, screenWidth / 29, (int) (screenHeight / 2.3d));
            } else if (layoutIndex == 1) {
                frame1Params.setMargins(screenWidth / 29, (int) (screenHeight / 7.9d), (int) (screenWidth / 1.6d), screenHeight / 3);
                frame2Params.setMargins((int) (screenWidth / 3.1d), (int) (screenHeight / 2.5d), (int) (screenWidth / 3.2d), screenHeight / 12);
                frame3Params.setMargins((int) (screenWidth / 1.5d), screenHeight / 6, screenWidth / 25, (int) (screenHeight / 3.5d));
            } else if (layoutIndex == 2) {
                frame1Params.setMargins(screenWidth / 29, (int) (screenHeight / 7.9d), (int) (screenWidth / 1.5d), screenHeight / 3);
                frame2Params.setMargins(screenWidth / 3, (int) (screenHeight / 3.5d), (int) (screenWidth / 3.29d), screenHeight / 6);
                frame3Params.setMargins((int) (screenWidth / 1.5d), screenHeight / 8, screenWidth / 31, (int) (screenHeight / 3.4d));
            } else if (layoutIndex == 3) {
                frame1Params.setMargins(screenWidth / 32, screenHeight / 8, (int) (screenWidth / 1.5d), screenHeight / 5);
                frame2Params.setMargins((int) (screenWidth / 3.2d), screenHeight / 8, (int) (screenWidth / 3.3d), screenHeight / 5);
                frame3Params.setMargins((int) (screenWidth / 1.5d), (int) (screenHeight / 2.9d), screenWidth / 20, screenHeight / 9);
            } else if (layoutIndex == 4) {
                frame1Params.setMargins(screenWidth / 31, (int) (screenHeight / 3.1d), (int) (screenWidth / 1.5d), screenHeight / 8);
                frame2Params.setMargins((int) (screenWidth / 3.1d), (int) (screenHeight / 3.9d), (int) (screenWidth / 3.2d), screenHeight / 4);
                frame3Params.setMargins((int) (screenWidth / 1.5d), screenHeight / 8, screenWidth / 31, (int) (screenHeight / 2.6d));
            } else if (layoutIndex == 5) {
                frame1Params.setMargins(screenWidth / 35, screenHeight / 5, (int) (screenWidth / 1.4d), screenHeight / 8);
                frame2Params.setMargins((int) (screenWidth / 3.5d), screenHeight / 16, (int) (screenWidth / 2.3d), (int) (screenHeight / 2.5d));
                frame3Params.setMargins((int) (screenWidth / 1.8d), (int) (screenHeight / 4.8d), (int) (screenWidth / 7.2d), screenHeight / 8);
            } else if (layoutIndex == 6) {
                frame1Params.setMargins(screenWidth / 31, (int) (screenHeight / 6.1d), (int) (screenWidth / 1.5d), screenHeight / 3);
                frame2Params.setMargins((int) (screenWidth / 3.1d), (int) (screenHeight / 3.1d), (int) (screenWidth / 3.2d), screenHeight / 5);
                frame3Params.setMargins((int) (screenWidth / 1.4d), screenHeight / 5, screenWidth / 19, (int) (screenHeight / 2.9d));
            } else if (layoutIndex == 7) {
                frame1Params.setMargins(screenWidth / 31, (int) (screenHeight / 7.1d), (int) (screenWidth / 1.5d), screenHeight / 2);
                frame2Params.setMargins((int) (screenWidth / 3.1d), (int) (screenHeight / 3.4d), (int) (screenWidth / 3.2d), (int) (screenHeight / 5.4d));
                frame3Params.setMargins((int) (screenWidth / 1.4d), (int) (screenHeight / 2.1d), screenWidth / 19, (int) (screenHeight / 7.4d));
            } else if (layoutIndex == 8) {
                frame1Params.setMargins(screenWidth / 24, (int) (screenHeight / 3.1d), (int) (screenWidth / 1.4d), screenHeight / 5);
                frame2Params.setMargins((int) (screenWidth / 2.8d), (int) (screenHeight / 8.45d), (int) (screenWidth / 3.4d), (int) (screenHeight / 3.7d));
                frame3Params.setMargins((int) (screenWidth / 1.4d), (int) (screenHeight / 2.5d), screenWidth / 23, (int) (screenHeight / 6.1d));
            } else if (layoutIndex == 9) {
                frame1Params.setMargins(screenWidth / 31, screenHeight / 3, (int) (screenWidth / 1.47d), screenHeight / 11);
                frame2Params.setMargins((int) (screenWidth / 2.8d), screenHeight / 12, screenWidth / 3, (int) (screenHeight / 2.4d));
                frame3Params.setMargins((int) (screenWidth / 1.4d), (int) (screenHeight / 2.7d), screenWidth / 24, screenHeight / 23);
            }
        }
        frame1Layout.setLayoutParams(frame1Params);
        frame2Layout.setLayoutParams(frame2Params);
        frame3Layout.setLayoutParams(frame3Params);
        frame1Layout.invalidate();
        frame2Layout.invalidate();
        frame3Layout.invalidate();
        System.gc();
    }

    /**
     * Shows the bitmap handed over by a photo view in the preview dialog. The preview's change
     * button later finds that view again through its doubleTapped flag.
     */
    @Override
    public void onDoubleTap(Bitmap bitmap) {
        this.previewImageView.setImageBitmap(bitmap);
        this.previewDialog.show();
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of the view's current size, at 4 bytes per pixel,
     * so 1920 x 1080 takes 8,294,400 bytes. It returns null for a null view, or when creating or
     * drawing throws; that includes a view not yet laid out, whose width or height is zero.
     */
    public Bitmap captureView(View view) {
        // runOnUiThread runs the Runnable at once when called on the main thread, so the selection
        // handles are gone before draw. Called from another thread, it is only queued and may run
        // after the capture.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HorizontalPhotoFrameActivity.this.clearStickerSelection();
            }
        });
        Bitmap bitmap = null;
        if (view != null) {
            try {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
            } catch (Exception e) {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        System.gc();
        return bitmap;
    }

    /**
     * Turns a palette position into a colour, stores it for the next text sticker and previews it
     * on the input. position must lie within the 140 palette entries.
     */
    @Override
    public void onColorSelected(int position) {
        int color = ContextCompat.getColor(getApplicationContext(), this.colorResIds[position]);
        this.textColor = color;
        this.textInput.setTextColor(color);
    }

    /**
     * Uses the palette colour as the shadow colour while keeping the current radius and offsets.
     */
    @Override
    public void onBackgroundSelected(int position) {
        int color = ContextCompat.getColor(getApplicationContext(), this.colorResIds[position]);
        this.shadowColor = color;
        this.textInput.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, color);
    }

    /**
     * Shows the text dialog and wires its controls each time it opens. It sets up three shadow
     * seek bars, the done button, the font and colour grids, four tabs that switch between the
     * keyboard and the font, colour and shadow panels, and a layout listener that sizes a spacer
     * to the keyboard. At most one of the three panels is visible at a time, and each tab handler
     * hides whichever one is.
     */
    void showTextDialog() {
        this.textDialog.show();
        RelativeLayout keyboardSpace = this.textDialog.findViewById(R.id.keyboard_space);
        final RelativeLayout keyboardTab = this.textDialog.findViewById(R.id.keyboard_tab);
        final RelativeLayout fontTab = this.textDialog.findViewById(R.id.font_tab);
        final RelativeLayout colorTab = this.textDialog.findViewById(R.id.color_tab);
        final RelativeLayout shadowTab = this.textDialog.findViewById(R.id.shadow_tab);
        final RelativeLayout fontPanel = this.textDialog.findViewById(R.id.font_panel);
        final RelativeLayout colorPanel = this.textDialog.findViewById(R.id.color_panel);
        final LinearLayout shadowPanel = this.textDialog.findViewById(R.id.shadow_panel);
        final RelativeLayout dialogRoot = this.textDialog.findViewById(R.id.dialog_root);
        RelativeLayout doneButton = this.textDialog.findViewById(R.id.done);
        RecyclerView fontList = this.textDialog.findViewById(R.id.font_list);
        RecyclerView colorList = this.textDialog.findViewById(R.id.color_list);
        RecyclerView shadowColorList = this.textDialog.findViewById(R.id.shadow_color_list);
        DiscreteSeekBar radiusSeekBar = this.textDialog.findViewById(R.id.shadow_radius_bar);
        DiscreteSeekBar dxSeekBar = this.textDialog.findViewById(R.id.shadow_x_bar);
        DiscreteSeekBar dySeekBar = this.textDialog.findViewById(R.id.shadow_y_bar);
        final int selectedTabColor = ContextCompat.getColor(getApplicationContext(), R.color.tab_selected);
        this.textInput = this.textDialog.findViewById(R.id.text_input);
        // Focus comes first so that the soft keyboard, set ALWAYS_VISIBLE on this dialog's window
        // in onCreate, opens on the input.
        this.textInput.requestFocus();
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from
        // covering the dialog with a full-screen editor in landscape.
        this.textInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // Radius range is 0 to 25. Progress 0 is stored as radius 1, so 0 gives 1 and 7 gives 7.
        radiusSeekBar.setMax(25);
        radiusSeekBar.setProgress(0);
        radiusSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (value == 0) {
                    HorizontalPhotoFrameActivity.this.shadowRadius = 1;
                } else {
                    HorizontalPhotoFrameActivity.this.shadowRadius = value;
                }
                // Every change reapplies all four shadow values, so the input previews the
                // combined result.
                HorizontalPhotoFrameActivity.this.textInput.setShadowLayer(HorizontalPhotoFrameActivity.this.shadowRadius, HorizontalPhotoFrameActivity.this.shadowDx, HorizontalPhotoFrameActivity.this.shadowDy, HorizontalPhotoFrameActivity.this.shadowColor);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        // Progress runs from 0 to 20, centred at 10, and the offset is value - 10. So 13 shifts
        // the shadow 3 px right and 4 shifts it 6 px left.
        dxSeekBar.setMax(20);
        dxSeekBar.setProgress(10);
        dxSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Each branch stores value - 10; at the centre, 10 gives 0.
                if (value == 10) {
                    HorizontalPhotoFrameActivity.this.shadowDx = 0;
                } else if (value > 10) {
                    HorizontalPhotoFrameActivity.this.shadowDx = value - 10;
                } else if (value < 10) {
                    HorizontalPhotoFrameActivity.this.shadowDx = value - 10;
                }
                HorizontalPhotoFrameActivity.this.textInput.setShadowLayer(HorizontalPhotoFrameActivity.this.shadowRadius, HorizontalPhotoFrameActivity.this.shadowDx, HorizontalPhotoFrameActivity.this.shadowDy, HorizontalPhotoFrameActivity.this.shadowColor);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        // Same mapping vertically, where positive dy moves the shadow down: 13 gives 3 and 4 gives
        // -6.
        dySeekBar.setMax(20);
        dySeekBar.setProgress(10);
        dySeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (value == 10) {
                    HorizontalPhotoFrameActivity.this.shadowDy = 0;
                } else if (value > 10) {
                    HorizontalPhotoFrameActivity.this.shadowDy = value - 10;
                } else if (value < 10) {
                    HorizontalPhotoFrameActivity.this.shadowDy = value - 10;
                }
                HorizontalPhotoFrameActivity.this.textInput.setShadowLayer(HorizontalPhotoFrameActivity.this.shadowRadius, HorizontalPhotoFrameActivity.this.shadowDx, HorizontalPhotoFrameActivity.this.shadowDy, HorizontalPhotoFrameActivity.this.shadowColor);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty input shows a toast and leaves the dialog open with nothing added.
                if (HorizontalPhotoFrameActivity.this.textInput.getText().toString().equals("")) {
                    Toast.makeText(HorizontalPhotoFrameActivity.this.getApplicationContext(), "Please enter some text", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The cursor is hidden before the input's look is copied onto the sticker.
                HorizontalPhotoFrameActivity.this.textInput.setCursorVisible(false);
                TextSticker textSticker = new TextSticker(HorizontalPhotoFrameActivity.this.getApplicationContext());
                textSticker.setText(HorizontalPhotoFrameActivity.this.textInput.getText());
                // The shadow is read back from the input itself, so the sticker gets exactly what
                // the preview showed, including any seek bar offsets.
                int shadowColor = HorizontalPhotoFrameActivity.this.textInput.getShadowColor();
                float shadowDx = HorizontalPhotoFrameActivity.this.textInput.getShadowDx();
                float shadowDy = HorizontalPhotoFrameActivity.this.textInput.getShadowDy();
                textSticker.setShadowLayer(HorizontalPhotoFrameActivity.this.textInput.getShadowRadius(), shadowDx, shadowDy, shadowColor);
                textSticker.setTypeface(HorizontalPhotoFrameActivity.this.textInput.getTypeface());
                // Colour comes from the textColor field, which onColorSelected keeps equal to the
                // input's colour.
                textSticker.setTextColor(HorizontalPhotoFrameActivity.this.textColor);
                HorizontalPhotoFrameActivity.this.stickerView.setShowBorder(true);
                // The input's alpha is applied to the whole sticker view, not just to this
                // sticker.
                HorizontalPhotoFrameActivity.this.stickerView.setAlpha(HorizontalPhotoFrameActivity.this.textInput.getAlpha());
                textSticker.resizeText();
                HorizontalPhotoFrameActivity.this.stickerView.addSticker(textSticker);
                // Icons stay hidden after adding. clearStickerSelection hides them again when the
                // canvas or a photo is touched.
                HorizontalPhotoFrameActivity.this.stickerView.setShowIcons(false);
                HorizontalPhotoFrameActivity.this.stickerView.invalidate();
                HorizontalPhotoFrameActivity.this.canvasLayout.invalidate();
                HorizontalPhotoFrameActivity.this.textDialog.dismiss();
                // Cleared after dismiss so the next opening starts with an empty input.
                HorizontalPhotoFrameActivity.this.textInput.setText(null);
            }
        });
        // Vertical grids: 4 fonts per row here and
        // 10 colours per row in the two colour lists.
        fontList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        // Each list gets its own OptionAdapter with this activity as the listener. Selections
        // return as positions into fontFileNames or colorResIds.
        fontList.setAdapter(new OptionAdapter(this, this.fontFileNames, "FONTS"));
        colorList.setLayoutManager(new GridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false));
        colorList.setAdapter(new OptionAdapter(this, this.colorResIds, "COLOR LIST"));
        shadowColorList.setLayoutManager(new GridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false));
        shadowColorList.setAdapter(new OptionAdapter(this, this.colorResIds, "BG LIST"));
        // The keyboard tab starts highlighted because the input has focus and the keyboard is
        // showing.
        keyboardTab.setBackgroundColor(selectedTabColor);
        keyboardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides whichever panel is open, then focuses the input and requests the soft
                // keyboard with SHOW_IMPLICIT.
                if (fontPanel.getVisibility() == View.VISIBLE) {
                    fontTab.setBackgroundColor(Color.TRANSPARENT);
                    fontPanel.setVisibility(View.GONE);
                } else if (colorPanel.getVisibility() == View.VISIBLE) {
                    colorTab.setBackgroundColor(Color.TRANSPARENT);
                    colorPanel.setVisibility(View.GONE);
                } else if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowTab.setBackgroundColor(Color.TRANSPARENT);
                    shadowPanel.setVisibility(View.GONE);
                }
                keyboardTab.setBackgroundColor(selectedTabColor);
                HorizontalPhotoFrameActivity.this.textInput.requestFocus();
                HorizontalPhotoFrameActivity.this.inputMethodManager.showSoftInput(HorizontalPhotoFrameActivity.this.textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        fontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dropping focus and hiding the keyboard by the dialog's window token frees the
                // space for the font panel. The colour and shadow tabs follow the same steps.
                HorizontalPhotoFrameActivity.this.textInput.clearFocus();
                HorizontalPhotoFrameActivity.this.inputMethodManager.hideSoftInputFromWindow(dialogRoot.getWindowToken(), 0);
                keyboardTab.setBackgroundColor(Color.TRANSPARENT);
                if (colorPanel.getVisibility() == View.VISIBLE) {
                    colorTab.setBackgroundColor(Color.TRANSPARENT);
                    colorPanel.setVisibility(View.GONE);
                } else if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowTab.setBackgroundColor(Color.TRANSPARENT);
                    shadowPanel.setVisibility(View.GONE);
                }
                fontTab.setBackgroundColor(selectedTabColor);
                fontPanel.setVisibility(View.VISIBLE);
            }
        });
        colorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.textInput.clearFocus();
                HorizontalPhotoFrameActivity.this.inputMethodManager.hideSoftInputFromWindow(dialogRoot.getWindowToken(), 0);
                keyboardTab.setBackgroundColor(Color.TRANSPARENT);
                if (fontPanel.getVisibility() == View.VISIBLE) {
                    fontTab.setBackgroundColor(Color.TRANSPARENT);
                    fontPanel.setVisibility(View.GONE);
                } else if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowTab.setBackgroundColor(Color.TRANSPARENT);
                    shadowPanel.setVisibility(View.GONE);
                }
                colorTab.setBackgroundColor(selectedTabColor);
                colorPanel.setVisibility(View.VISIBLE);
            }
        });
        shadowTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.textInput.clearFocus();
                HorizontalPhotoFrameActivity.this.inputMethodManager.hideSoftInputFromWindow(dialogRoot.getWindowToken(), 0);
                keyboardTab.setBackgroundColor(Color.TRANSPARENT);
                if (fontPanel.getVisibility() == View.VISIBLE) {
                    fontTab.setBackgroundColor(Color.TRANSPARENT);
                    fontPanel.setVisibility(View.GONE);
                } else if (colorPanel.getVisibility() == View.VISIBLE) {
                    colorTab.setBackgroundColor(Color.TRANSPARENT);
                    colorPanel.setVisibility(View.GONE);
                }
                shadowTab.setBackgroundColor(selectedTabColor);
                shadowPanel.setVisibility(View.VISIBLE);
            }
        });
        // Runs after every layout pass of the dialog. If the visible bottom sits more than 100 px
        // above the full display height, that counts as an open keyboard. For example, a 1080 px
        // display with a visible bottom of 680 gives 400, so the spacer becomes 400 px tall.
        dialogRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                dialogRoot.getWindowVisibleDisplayFrame(rect);
                int keyboardHeight = HorizontalPhotoFrameActivity.this.displayMetrics.heightPixels - rect.bottom;
                System.out.println("AAA keyboardHeight " + keyboardHeight);
                if (keyboardHeight > 100) {
                    // Reserve the keyboard's height so the tool panels open in its place
                    if (keyboardSpace.getVisibility() == View.INVISIBLE) {
                        // The width is MATCH_PARENT; the height is the measured keyboard
                        // height. This runs only while the spacer is still INVISIBLE, so the first
                        // height measured is kept for later openings.
                        HorizontalPhotoFrameActivity.this.keyboardLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
                        keyboardSpace.setLayoutParams(HorizontalPhotoFrameActivity.this.keyboardLayoutParams);
                        keyboardSpace.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no keyboard detected, the spacer is just made visible and keeps its
                    // current size.
                    keyboardSpace.setVisibility(View.VISIBLE);
                }
            }
        });
        // Resets the typeface to the first font on every opening, while the colour and shadow
        // fields keep their last values.
        this.textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + this.fontFileNames[0]));
        // Touching the input closes any open panel and highlights the keyboard tab. Returning
        // false lets the EditText still handle the touch itself.
        this.textInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (fontPanel.getVisibility() == View.VISIBLE) {
                    fontTab.setBackgroundColor(Color.TRANSPARENT);
                    fontPanel.setVisibility(View.GONE);
                    keyboardTab.setBackgroundColor(selectedTabColor);
                } else if (colorPanel.getVisibility() == View.VISIBLE) {
                    colorTab.setBackgroundColor(Color.TRANSPARENT);
                    colorPanel.setVisibility(View.GONE);
                    keyboardTab.setBackgroundColor(selectedTabColor);
                } else if (shadowPanel.getVisibility() == View.VISIBLE) {
                    shadowTab.setBackgroundColor(Color.TRANSPARENT);
                    shadowPanel.setVisibility(View.GONE);
                    keyboardTab.setBackgroundColor(selectedTabColor);
                }
                return false;
            }
        });
    }

    /**
     * Hides the sticker handles and drops the current selection, and does nothing while
     * stickerView is null. It is called before each capture, on canvas taps and on photo touches.
     */
    public void clearStickerSelection() {
        StickerView1 currentStickerView = this.stickerView;
        if (currentStickerView != null) {
            currentStickerView.setShowIcons(false);
            this.stickerView.clearSelection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the gallery pick started by openGallery. The
        // picked image arrives as a Uri in the "image_uri" extra.
        if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
            // Decoding runs in doInBackground, off the main thread. onPreExecute and onPostExecute
            // run on the main thread around it, showing and dismissing the loading dialog.
            AsyncTask<String, Void, String> loadTask = new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    Uri imageUri = intent.getParcelableExtra("image_uri");
                    // The intent from onActivityResult is read inside the task. A null bitmap from
                    // getBitmapFromUri leads to the error toast in onPostExecute.
                    HorizontalPhotoFrameActivity.this.pickedBitmap = ImageUtils.getBitmapFromUri(HorizontalPhotoFrameActivity.this.getApplicationContext(), imageUri);
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    if (HorizontalPhotoFrameActivity.this.pickedBitmap != null) {
                        // Only the view named by selectedPhotoSlot gets the image; the three
                        // checks cannot all match because the slot holds one value.
                        if (HorizontalPhotoFrameActivity.this.selectedPhotoSlot == 1) {
                            HorizontalPhotoFrameActivity.this.photoView1.setImageBitmap(HorizontalPhotoFrameActivity.this.pickedBitmap);
                            // Once bitmapSet is true, later taps on this view return early, and
                            // its click listener is also removed. Replacing the image then goes
                            // through the preview dialog instead.
                            HorizontalPhotoFrameActivity.this.photoView1.bitmapSet = true;
                            HorizontalPhotoFrameActivity.this.photoView1.setOnClickListener(null);
                            // Fills the container with the shared centred params.
                            HorizontalPhotoFrameActivity.this.photoView1.setLayoutParams(HorizontalPhotoFrameActivity.this.centerLayoutParams);
                        }
                        if (HorizontalPhotoFrameActivity.this.selectedPhotoSlot == 2) {
                            HorizontalPhotoFrameActivity.this.photoView2.setImageBitmap(HorizontalPhotoFrameActivity.this.pickedBitmap);
                            HorizontalPhotoFrameActivity.this.photoView2.bitmapSet = true;
                            HorizontalPhotoFrameActivity.this.photoView2.setOnClickListener(null);
                            HorizontalPhotoFrameActivity.this.photoView2.setLayoutParams(HorizontalPhotoFrameActivity.this.centerLayoutParams);
                        }
                        if (HorizontalPhotoFrameActivity.this.selectedPhotoSlot == 3) {
                            HorizontalPhotoFrameActivity.this.photoView3.setImageBitmap(HorizontalPhotoFrameActivity.this.pickedBitmap);
                            HorizontalPhotoFrameActivity.this.photoView3.bitmapSet = true;
                            HorizontalPhotoFrameActivity.this.photoView3.setOnClickListener(null);
                            HorizontalPhotoFrameActivity.this.photoView3.setLayoutParams(HorizontalPhotoFrameActivity.this.centerLayoutParams);
                        }
                    } else {
                        Toast.makeText(HorizontalPhotoFrameActivity.this.getApplicationContext(), "somthing went worng,pls try again", Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed on both success and failure.
                    HorizontalPhotoFrameActivity.this.loadingDialog.dismiss();
                }

                @Override
                protected void onPreExecute() {
                    HorizontalPhotoFrameActivity.this.loadingDialog.show();
                }
            };
            loadTask.execute();
        }
        // Request code 10 is the sticker picker, whose "position" extra indexes stickerResIds and
        // so must lie in 0 to 29. This branch reads the intent without a null check, so a
        // RESULT_OK reply must carry extras.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            int position = intent.getExtras().getInt("position");
            // The drawable is decoded at full resource size into a new BitmapSticker each time.
            // Adding the same sticker twice therefore gives two independent stickers.
            BitmapSticker bitmapSticker = new BitmapSticker(BitmapFactory.decodeResource(getResources(), this.stickerResIds[position]));
            this.stickerView.addSticker(bitmapSticker);
            this.stickerView.invalidate();
            this.canvasLayout.invalidate();
        }
    }

    /**
     * Stops the toolbar click animations first. With the frames menu open, Back slides the main
     * toolbar back in and stays on this screen; otherwise the default behaviour finishes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        this.shareButton.clearAnimation();
        this.stickerButton.clearAnimation();
        this.frameButton.clearAnimation();
        this.textButton.clearAnimation();
        if (this.panelState == 25) {
            this.framesMenu.startAnimation(this.hideAnimation);
            this.framesMenu.setVisibility(View.INVISIBLE);
            this.mainMenu.startAnimation(this.showAnimation);
            this.mainMenu.setVisibility(View.VISIBLE);
            this.panelState = 0;
            return;
        }
        super.onBackPressed();
    }

    /**
     * True when one of urls ends in "/" + name, as the frame lists name each downloaded frame.
     */
    private static boolean isKnownFrame(String name, String[] urls) {
        // Example: the name "14.png" matches a URL ending in "/14.png", while "x14.png" does not,
        // because the slash must come directly before the name.
        for (String url : urls) {
            if (url.endsWith("/" + name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the whole editor, and the order matters. The views, screen size and three margin
     * params must exist, and the downloaded file lists must be filled, before applyFrame runs,
     * because it reads all of them and a start position of 12 or more reads the file lists. The
     * launching intent must carry extras holding "from" and "frame_icon_position"; otherwise
     * getExtras() returns null and the first getInt throws.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_horizontal_photo_frame);
        this.clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.button_click);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        overridePendingTransition(R.anim.enter, R.anim.exit);
        // Frame count for this screen, in the same 0, 1, 2 codes used by applyFrame.
        this.mode = getIntent().getExtras().getInt("from");
        this.frameImage = findViewById(R.id.frame_image);
        this.rootLayout = findViewById(R.id.root_layout);
        this.canvasLayout = findViewById(R.id.canvas_layout);
        this.photoView1 = findViewById(R.id.photo_view_1);
        this.photoView2 = findViewById(R.id.photo_view_2);
        this.photoView3 = findViewById(R.id.photo_view_3);
        this.frameButton = findViewById(R.id.frames_button);
        this.mainMenu = findViewById(R.id.main_menu);
        this.framesMenu = findViewById(R.id.frames_menu);
        this.shareButton = findViewById(R.id.done);
        this.displayMetrics = getResources().getDisplayMetrics();
        this.showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in);
        this.hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out);
        this.screenWidth = this.displayMetrics.widthPixels;
        this.singleFrameFiles = new ArrayList();
        this.doubleFrameFiles = new ArrayList();
        this.tripleFrameFiles = new ArrayList();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Bundle extras = getIntent().getExtras();
        this.photoView1.altMode = false;
        this.photoView2.altMode = false;
        this.photoView3.altMode = false;
        // Read before the adapters are built, because each adapter copies it into selectedIndex
        // when it is constructed.
        this.initialFrameIndex = extras.getInt("frame_icon_position");
        this.frame1Layout = findViewById(R.id.photo_container_1);
        this.frame2Layout = findViewById(R.id.photo_container_2);
        this.frame3Layout = findViewById(R.id.photo_container_3);
        this.screenHeight = this.displayMetrics.heightPixels;
        // Downloaded frames come from hidden folders under the app's root path. listFiles returns
        // null when a folder is missing or unreadable; the list then stays empty and only the
        // twelve built-in frames appear. The extension check is case sensitive. Only files named
        // as a frame URL ends are listed, since each row takes the icon of its URL.
        File[] singleFiles = new File(StoragePaths.getRootPath(getApplicationContext()) + "/Love Photo Frames Collage/.downloaded_single_horizontal_frames/").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Both tests must pass: an image extension, and a name that ends one of the ten
                // single-frame URLs.
                return (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && isKnownFrame(name, singleFrameUrls);
            }
        });
        if (singleFiles != null) {
            Collections.addAll(this.singleFrameFiles, singleFiles);
        }
        File[] doubleFiles = new File(StoragePaths.getRootPath(getApplicationContext()) + "/Love Photo Frames Collage/.downloaded_double_horizontal_frames/").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Same filter for the double-frame folder, checked against doubleFrameUrls.
                return (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && isKnownFrame(name, doubleFrameUrls);
            }
        });
        if (doubleFiles != null) {
            Collections.addAll(this.doubleFrameFiles, doubleFiles);
        }
        File[] tripleFiles = new File(StoragePaths.getRootPath(getApplicationContext()) + "/Love Photo Frames Collage/.downloaded_triple_horizontal_frames/").listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Same filter for the triple-frame folder, checked against tripleFrameUrls.
                return (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && isKnownFrame(name, tripleFrameUrls);
            }
        });
        if (tripleFiles != null) {
            Collections.addAll(this.tripleFrameFiles, tripleFiles);
        }
        // Filled later by the adapter's bindItem, so it stays empty until a downloaded row is
        // bound.
        this.extraIconIds = new ArrayList();
        this.stickerView = findViewById(R.id.sticker_view);
        this.stickerView.setShowIcons(false);
        // Used by the text dialog's tabs to show and hide the soft keyboard.
        this.inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        this.centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.frame1Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.frame2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.frame3Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        RecyclerView framesList = findViewById(R.id.frames_list);
        framesList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Only the adapter for the current frame count is attached. The other two file lists are
        // still read from disk but never shown.
        int frameMode = this.mode;
        if (frameMode == 0) {
            framesList.setAdapter(new SingleFrameAdapter(this, this.singleFrameIds));
        } else if (frameMode == 1) {
            framesList.setAdapter(new DoubleFrameAdapter(this, this.doubleFrameIds));
        } else if (frameMode == 2) {
            framesList.setAdapter(new TripleFrameAdapter(this, this.tripleFrameIds));
        }
        // Applies the start frame before any photo is chosen, so the containers already sit at
        // their margins when the screen first appears.
        applyFrame(this.mode, this.initialFrameIndex);
        // Each photo view opens the gallery only while it is empty; once bitmapSet is true the tap
        // returns at once.
        this.photoView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HorizontalPhotoFrameActivity.this.photoView1.bitmapSet) {
                    return;
                }
                // The slot is recorded before the gallery starts, because the result handler reads
                // it afterwards.
                HorizontalPhotoFrameActivity.this.selectedPhotoSlot = 1;
                HorizontalPhotoFrameActivity.this.pickPhoto();
            }
        });
        this.photoView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HorizontalPhotoFrameActivity.this.photoView2.bitmapSet) {
                    return;
                }
                HorizontalPhotoFrameActivity.this.selectedPhotoSlot = 2;
                HorizontalPhotoFrameActivity.this.pickPhoto();
            }
        });
        this.photoView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HorizontalPhotoFrameActivity.this.photoView3.bitmapSet) {
                    return;
                }
                HorizontalPhotoFrameActivity.this.selectedPhotoSlot = 3;
                HorizontalPhotoFrameActivity.this.pickPhoto();
            }
        });
        this.textDialog = null;
        // The text dialog is built once here. showTextDialog only shows it and wires its controls.
        this.textDialog = new Dialog(this);
        // FEATURE_NO_TITLE must be requested before setContentView.
        this.textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View textDialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_add_text, null);
        this.textDialog.setContentView(textDialogView);
        // Full width, content height, pinned to the bottom of the screen.
        this.textDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        this.textDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.textDialog.getWindow().setGravity(Gravity.BOTTOM);
        // ADJUST_PAN moves the window up rather than resizing it when the keyboard opens, and
        // STATE_ALWAYS_VISIBLE shows the keyboard whenever the dialog window gets focus.
        this.textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        this.textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.textDialog.setCancelable(true);
        this.loadingDialog = new Dialog(this);
        View loadingView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_loading, null);
        this.loadingDialog.setContentView(loadingView);
        // getWindow can return null, so the size, gravity and background are set only when a
        // window exists.
        if (this.loadingDialog.getWindow() != null) {
            // A fixed 300 x 300 px, not scaled by density.
            this.loadingDialog.getWindow().getAttributes().width = 300;
            this.loadingDialog.getWindow().getAttributes().height = 300;
            this.loadingDialog.getWindow().setGravity(Gravity.CENTER);
            this.loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Neither Back nor an outside tap can close the loading dialog; only onPostExecute does.
        this.loadingDialog.setCancelable(false);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        TextView textView = this.loadingDialog.findViewById(R.id.loading_text);
        // A null typeface keeps the default family.
        textView.setTypeface(null, Typeface.BOLD);
        // Toolbar buttons only record an action code and start the shared click animation. The
        // action itself runs in onAnimationEnd.
        this.frameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.pendingAction = 3;
                HorizontalPhotoFrameActivity.this.frameButton.startAnimation(HorizontalPhotoFrameActivity.this.clickAnimation);
            }
        });
        this.textButton = findViewById(R.id.text_button);
        this.textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.pendingAction = 4;
                HorizontalPhotoFrameActivity.this.textButton.startAnimation(HorizontalPhotoFrameActivity.this.clickAnimation);
            }
        });
        this.stickerButton = findViewById(R.id.sticker_button);
        this.stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.pendingAction = 5;
                HorizontalPhotoFrameActivity.this.stickerButton.startAnimation(HorizontalPhotoFrameActivity.this.clickAnimation);
            }
        });
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.pendingAction = 6;
                HorizontalPhotoFrameActivity.this.shareButton.startAnimation(HorizontalPhotoFrameActivity.this.clickAnimation);
            }
        });
        // A tap on the canvas clears the sticker selection and hides its icons.
        this.canvasLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.clearStickerSelection();
            }
        });
        this.previewDialog = null;
        // Built once with the PreviewDialog style. onDoubleTap fills it with a new bitmap each
        // time.
        this.previewDialog = new Dialog(this, R.style.PreviewDialog);
        this.previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View previewView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_preview, null);
        this.previewDialog.setContentView(previewView);
        this.previewDialog.setCancelable(true);
        if (this.previewDialog.getWindow() != null) {
            this.previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.previewDialog.getWindow().setGravity(Gravity.CENTER);
        }
        // This is the view that onDoubleTap fills.
        this.previewImageView = previewView.findViewById(R.id.preview_image);
        final Button cancelButton = previewView.findViewById(R.id.preview_cancel);
        final Button changeButton = previewView.findViewById(R.id.preview_change);
        ((ImageView) previewView.findViewById(R.id.preview_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.previewDialog.cancel();
            }
        });
        // Cancel and change go through the click animation as codes 1 and 2.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.pendingAction = 1;
                cancelButton.startAnimation(HorizontalPhotoFrameActivity.this.clickAnimation);
            }
        });
        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HorizontalPhotoFrameActivity.this.pendingAction = 2;
                changeButton.startAnimation(HorizontalPhotoFrameActivity.this.clickAnimation);
            }
        });
        // Each button records its action and runs it once the click animation has finished
        this.clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // One Animation and one pendingAction serve all buttons. A second tap before the
                // animation ends replaces the recorded code, so only the later action runs.
                switch (HorizontalPhotoFrameActivity.this.pendingAction) {
                    case 1:
                        HorizontalPhotoFrameActivity.this.previewDialog.cancel();
                        return;
                    case 2:
                        // Checked in slot order 1, 2, 3. The first view with its doubleTapped flag
                        // set is reset to MATRIX scaling, becomes the target slot, and the gallery
                        // opens for it.
                        if (HorizontalPhotoFrameActivity.this.photoView1.doubleTapped) {
                            HorizontalPhotoFrameActivity.this.photoView1.doubleTapped = false;
                            HorizontalPhotoFrameActivity.this.photoView1.setScaleType(ImageView.ScaleType.MATRIX);
                            HorizontalPhotoFrameActivity.this.selectedPhotoSlot = 1;
                            HorizontalPhotoFrameActivity.this.pickPhoto();
                        } else if (HorizontalPhotoFrameActivity.this.photoView2.doubleTapped) {
                            HorizontalPhotoFrameActivity.this.photoView2.doubleTapped = false;
                            HorizontalPhotoFrameActivity.this.photoView2.setScaleType(ImageView.ScaleType.MATRIX);
                            HorizontalPhotoFrameActivity.this.selectedPhotoSlot = 2;
                            HorizontalPhotoFrameActivity.this.pickPhoto();
                        } else if (HorizontalPhotoFrameActivity.this.photoView3.doubleTapped) {
                            HorizontalPhotoFrameActivity.this.photoView3.doubleTapped = false;
                            HorizontalPhotoFrameActivity.this.photoView3.setScaleType(ImageView.ScaleType.MATRIX);
                            HorizontalPhotoFrameActivity.this.selectedPhotoSlot = 3;
                            HorizontalPhotoFrameActivity.this.pickPhoto();
                        }
                        // The preview closes whether or not any flag was set.
                        HorizontalPhotoFrameActivity.this.previewDialog.cancel();
                        return;
                    case 3:
                        HorizontalPhotoFrameActivity.this.showFramesMenu();
                        return;
                    case 4:
                        HorizontalPhotoFrameActivity.this.showTextDialog();
                        // Clears every toolbar animation once the text dialog is open.
                        HorizontalPhotoFrameActivity.this.shareButton.clearAnimation();
                        HorizontalPhotoFrameActivity.this.stickerButton.clearAnimation();
                        HorizontalPhotoFrameActivity.this.frameButton.clearAnimation();
                        HorizontalPhotoFrameActivity.this.textButton.clearAnimation();
                        return;
                    case 5:
                        // Request code 10 brings the picked sticker back through onActivityResult.
                        HorizontalPhotoFrameActivity.this.startActivityForResult(new Intent(HorizontalPhotoFrameActivity.this.getApplicationContext(), Stickers1.class), 10);
                        HorizontalPhotoFrameActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
                        return;
                    case 6:
                        // Capture, save, ad and share screen all follow from here.
                        HorizontalPhotoFrameActivity.this.shareFrame();
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Dismisses only the dialogs still showing and nulls those; dismissing them avoids leaking a
     * window that belongs to this activity. The photo view fields are nulled after
     * super.onDestroy().
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.photoView1 = null;
        this.photoView2 = null;
        this.photoView3 = null;
        Dialog preview = this.previewDialog;
        if (preview != null && preview.isShowing()) {
            this.previewDialog.dismiss();
            this.previewDialog = null;
        }
        Dialog text = this.textDialog;
        if (text != null && text.isShowing()) {
            this.textDialog.dismiss();
            this.textDialog = null;
        }
        Dialog loading = this.loadingDialog;
        if (loading != null && loading.isShowing()) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    /**
     * Every photo pick goes through here, after selectedPhotoSlot has been set.
     */
    private void pickPhoto() {
        openGallery();
    }

    /**
     * A touch on any of the three photo views clears the sticker selection, leaving icons hidden.
     */
    @Override
    public void onTouch() {
        clearStickerSelection();
    }

    /**
     * Adds nothing beyond the default state saving.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Loads the font at this position from assets each time and applies it to the input. The done
     * button later copies the input's typeface onto the sticker.
     */
    @Override
    public void onFontSelected(int position, ImageView imageView) {
        this.textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + this.fontFileNames[position]));
    }

    /**
     * Vertical list of double frames: the 12 built-in rows, then one row per downloaded file. The
     * highlighted row starts at initialFrameIndex and follows taps. A tap applies the frame with
     * type 1 and rebinds every row so the old highlight clears.
     */
    class DoubleFrameAdapter extends RecyclerView.Adapter {
        /**
         * Adapter position of the highlighted row. With 3 downloaded frames, positions run from 0
         * to 14.
         */
        int selectedIndex = HorizontalPhotoFrameActivity.this.initialFrameIndex;
        Context context;
        Integer[] frameIds;
        final Animation pressAnimation;

        DoubleFrameAdapter(Context context, Integer[] frameIds) {
            this.context = context;
            this.frameIds = frameIds;
            this.pressAnimation = AnimationUtils.loadAnimation(context, R.anim.button_click);
        }

        class DoubleFrameHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CardView cardView;

            DoubleFrameHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.frame_thumb);
                this.cardView = view.findViewById(R.id.frame_card);
            }
        }

        /**
         * Builds the accessibility text of a downloaded row from its icon's resource entry name,
         * with underscores turned into spaces. Position 12 reads extraIconIds entry 0.
         */
        private void setIconDescription(int position, Context context, ImageView imageView) {
            imageView.setContentDescription(context.getResources().getResourceEntryName((Integer) HorizontalPhotoFrameActivity.this.extraIconIds.get(position - HorizontalPhotoFrameActivity.this.doubleFrameIds.length)).replace("_", " "));
        }

        /**
         * Built-in rows load their drawable through Glide. Downloaded rows first append to
         * extraIconIds, then load the icon at position minus 12.
         */
        public void bindItem(DoubleFrameHolder holder, final int position) {
            if (position < this.frameIds.length) {
                Glide.with(this.context).load(this.frameIds[position]).into(holder.imageView);
            }

            if (position >= this.frameIds.length) {
                // Map each downloaded frame file to its thumbnail icon by file name
                for (int fileIndex = 0; fileIndex < HorizontalPhotoFrameActivity.this.doubleFrameFiles.size(); fileIndex++) {
                    for (int urlIndex = 0; urlIndex < HorizontalPhotoFrameActivity.this.doubleFrameUrls.length; urlIndex++) {
                        // Compares the file's last path segment with the URL's, both starting at
                        // the slash, for example "/15.png" against "/15.png". A match appends the
                        // icon at that URL's index.
                        if (((File) HorizontalPhotoFrameActivity.this.doubleFrameFiles.get(fileIndex)).getAbsolutePath().substring(((File) HorizontalPhotoFrameActivity.this.doubleFrameFiles.get(fileIndex)).getAbsolutePath().lastIndexOf("/")).equals(HorizontalPhotoFrameActivity.this.doubleFrameUrls[urlIndex].substring(HorizontalPhotoFrameActivity.this.doubleFrameUrls[urlIndex].lastIndexOf("/")))) {
                            HorizontalPhotoFrameActivity.this.extraIconIds.add(HorizontalPhotoFrameActivity.this.doubleFrameNameIds[urlIndex]);
                        }
                    }
                }
                // Entries are appended in file-list order, so entry position - 12 is the icon for
                // the same file that layoutDoubleFrame decodes at that position. Each bind appends
                // another full set after the existing entries, which leaves the first set, the one
                // read here, in place.
                Glide.with(this.context).load((Integer) HorizontalPhotoFrameActivity.this.extraIconIds.get(position - this.frameIds.length)).into(holder.imageView);
            }

            if (position < this.frameIds.length) {
                // Built-in rows describe the card: for example, the entry name double_frame_3
                // becomes "double frame 3". Downloaded rows describe the thumbnail instead.
                holder.cardView.setContentDescription(this.context.getResources().getResourceEntryName(HorizontalPhotoFrameActivity.this.doubleFrameIds[position]).replace("_", " "));
            }
            if (position >= this.frameIds.length) {
                setIconDescription(position, this.context, holder.imageView);
            }
            // position is captured at each bind. notifyDataSetChanged rebinds every row, so each
            // listener is refreshed with its current position.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DoubleFrameAdapter.this.selectedIndex = position;
                    HorizontalPhotoFrameActivity.this.applyFrame(1, position);
                    DoubleFrameAdapter.this.notifyDataSetChanged();
                }
            });
            // Only the row equal to selectedIndex gets the selected card colour. Every other row
            // gets the normal colour, which overwrites any colour left on a recycled holder.
            if (this.selectedIndex == position) {
                holder.cardView.setCardBackgroundColor(HorizontalPhotoFrameActivity.this.getResources().getColor(R.color.frame_card_selected));
            } else {
                holder.cardView.setCardBackgroundColor(HorizontalPhotoFrameActivity.this.getResources().getColor(R.color.frame_card_normal));
            }
        }

        @Override
        public DoubleFrameHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new DoubleFrameHolder(LayoutInflater.from(this.context).inflate(R.layout.item_frame, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // Example: with 3 downloaded double frames, the list has 12 + 3 = 15 rows.
            return this.frameIds.length + HorizontalPhotoFrameActivity.this.doubleFrameFiles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder creates only DoubleFrameHolder.
            bindItem((DoubleFrameHolder) viewHolder, position);
        }
    }

    /**
     * Same scheme as the double list, for three-photo frames. Taps call applyFrame with type 2,
     * and downloaded rows use tripleFrameFiles, tripleFrameUrls and tripleFrameNameIds.
     */
    class TripleFrameAdapter extends RecyclerView.Adapter {
        int selectedIndex = HorizontalPhotoFrameActivity.this.initialFrameIndex;
        Context context;
        Integer[] frameIds;
        final Animation pressAnimation;

        TripleFrameAdapter(Context context, Integer[] frameIds) {
            this.context = context;
            this.frameIds = frameIds;
            this.pressAnimation = AnimationUtils.loadAnimation(context, R.anim.button_click);
        }

        class TripleFrameHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CardView cardView;

            TripleFrameHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.frame_thumb);
                this.cardView = view.findViewById(R.id.frame_card);
            }
        }

        /**
         * Accessibility text for a downloaded triple row. Position 12 reads extraIconIds entry 0,
         * and underscores in the entry name become spaces.
         */
        private void setIconDescription(int position, Context context, ImageView imageView) {
            imageView.setContentDescription(context.getResources().getResourceEntryName((Integer) HorizontalPhotoFrameActivity.this.extraIconIds.get(position - HorizontalPhotoFrameActivity.this.tripleFrameIds.length)).replace("_", " "));
        }

        public void bindItem(TripleFrameHolder holder, final int position) {
            if (position < this.frameIds.length) {
                Glide.with(this.context).load(this.frameIds[position]).into(holder.imageView);
            }

            if (position >= this.frameIds.length) {
                // Map each downloaded frame file to its thumbnail icon by file name
                for (int fileIndex = 0; fileIndex < HorizontalPhotoFrameActivity.this.tripleFrameFiles.size(); fileIndex++) {
                    for (int urlIndex = 0; urlIndex < HorizontalPhotoFrameActivity.this.tripleFrameUrls.length; urlIndex++) {
                        // Matches by last path segment, slash included. A matching file appends
                        // the triple icon at the URL's index.
                        if (((File) HorizontalPhotoFrameActivity.this.tripleFrameFiles.get(fileIndex)).getAbsolutePath().substring(((File) HorizontalPhotoFrameActivity.this.tripleFrameFiles.get(fileIndex)).getAbsolutePath().lastIndexOf("/")).equals(HorizontalPhotoFrameActivity.this.tripleFrameUrls[urlIndex].substring(HorizontalPhotoFrameActivity.this.tripleFrameUrls[urlIndex].lastIndexOf("/")))) {
                            HorizontalPhotoFrameActivity.this.extraIconIds.add(HorizontalPhotoFrameActivity.this.tripleFrameNameIds[urlIndex]);
                        }
                    }
                }
                // Icons follow file-list order, so position - 12 names the same file that
                // layoutTripleFrame decodes.
                Glide.with(this.context).load((Integer) HorizontalPhotoFrameActivity.this.extraIconIds.get(position - this.frameIds.length)).into(holder.imageView);
            }
            if (position < this.frameIds.length) {
                holder.cardView.setContentDescription(this.context.getResources().getResourceEntryName(HorizontalPhotoFrameActivity.this.tripleFrameIds[position]).replace("_", " "));
            }
            if (position >= this.frameIds.length) {
                setIconDescription(position, this.context, holder.imageView);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TripleFrameAdapter.this.selectedIndex = position;
                    // Type 2 routes the tap to layoutTripleFrame.
                    HorizontalPhotoFrameActivity.this.applyFrame(2, position);
                    TripleFrameAdapter.this.notifyDataSetChanged();
                }
            });
            if (this.selectedIndex == position) {
                holder.cardView.setCardBackgroundColor(HorizontalPhotoFrameActivity.this.getResources().getColor(R.color.frame_card_selected));
            } else {
                holder.cardView.setCardBackgroundColor(HorizontalPhotoFrameActivity.this.getResources().getColor(R.color.frame_card_normal));
            }
        }

        @Override
        public TripleFrameHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new TripleFrameHolder(LayoutInflater.from(this.context).inflate(R.layout.item_frame, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // Twelve built-in rows plus one per downloaded triple frame.
            return this.frameIds.length + HorizontalPhotoFrameActivity.this.tripleFrameFiles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((TripleFrameHolder) viewHolder, position);
        }
    }

    /**
     * Same scheme for one-photo frames. Taps call applyFrame with type 0, and downloaded rows use
     * singleFrameFiles, singleFrameUrls and singleFrameNameIds.
     */
    class SingleFrameAdapter extends RecyclerView.Adapter {
        int selectedIndex = HorizontalPhotoFrameActivity.this.initialFrameIndex;
        Context context;
        Integer[] frameIds;
        final Animation pressAnimation;

        SingleFrameAdapter(Context context, Integer[] frameIds) {
            this.context = context;
            this.frameIds = frameIds;
            this.pressAnimation = AnimationUtils.loadAnimation(context, R.anim.button_click);
        }

        class SingleFrameHolder extends RecyclerView.ViewHolder {
            ImageView imageView;
            CardView cardView;

            SingleFrameHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.frame_thumb);
                this.cardView = view.findViewById(R.id.frame_card);
            }
        }

        /**
         * Accessibility text for a downloaded single row, taken from entry position - 12 of
         * extraIconIds with underscores turned into spaces.
         */
        private void setIconDescription(int position, Context context, ImageView imageView) {
            imageView.setContentDescription(context.getResources().getResourceEntryName((Integer) HorizontalPhotoFrameActivity.this.extraIconIds.get(position - HorizontalPhotoFrameActivity.this.singleFrameIds.length)).replace("_", " "));
        }

        public void bindItem(SingleFrameHolder holder, final int position) {
            if (position < this.frameIds.length) {
                Glide.with(this.context).load(this.frameIds[position]).into(holder.imageView);
            }
            if (position >= this.frameIds.length) {
                // Map each downloaded frame file to its thumbnail icon by file name
                for (int fileIndex = 0; fileIndex < HorizontalPhotoFrameActivity.this.singleFrameFiles.size(); fileIndex++) {
                    for (int urlIndex = 0; urlIndex < HorizontalPhotoFrameActivity.this.singleFrameUrls.length; urlIndex++) {
                        // Matches by last path segment, slash included. A matching file appends
                        // the single icon at the URL's index.
                        if (((File) HorizontalPhotoFrameActivity.this.singleFrameFiles.get(fileIndex)).getAbsolutePath().substring(((File) HorizontalPhotoFrameActivity.this.singleFrameFiles.get(fileIndex)).getAbsolutePath().lastIndexOf("/")).equals(HorizontalPhotoFrameActivity.this.singleFrameUrls[urlIndex].substring(HorizontalPhotoFrameActivity.this.singleFrameUrls[urlIndex].lastIndexOf("/")))) {
                            HorizontalPhotoFrameActivity.this.extraIconIds.add(HorizontalPhotoFrameActivity.this.singleFrameNameIds[urlIndex]);
                        }
                    }
                }
                // Icons follow file-list order, so position - 12 names the same file that
                // layoutSingleFrame decodes.
                Glide.with(this.context).load((Integer) HorizontalPhotoFrameActivity.this.extraIconIds.get(position - this.frameIds.length)).into(holder.imageView);
            }
            if (position < this.frameIds.length) {
                holder.cardView.setContentDescription(this.context.getResources().getResourceEntryName(HorizontalPhotoFrameActivity.this.singleFrameIds[position]).replace("_", " "));
            }
            if (position >= this.frameIds.length) {
                setIconDescription(position, this.context, holder.imageView);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SingleFrameAdapter.this.selectedIndex = position;
                    // Type 0 routes the tap to layoutSingleFrame, which moves only the first
                    // container.
                    HorizontalPhotoFrameActivity.this.applyFrame(0, position);
                    SingleFrameAdapter.this.notifyDataSetChanged();
                }
            });
            if (this.selectedIndex == position) {
                holder.cardView.setCardBackgroundColor(HorizontalPhotoFrameActivity.this.getResources().getColor(R.color.frame_card_selected));
            } else {
                holder.cardView.setCardBackgroundColor(HorizontalPhotoFrameActivity.this.getResources().getColor(R.color.frame_card_normal));
            }
        }

        @Override
        public SingleFrameHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new SingleFrameHolder(LayoutInflater.from(this.context).inflate(R.layout.item_frame, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            // Twelve built-in rows plus one per downloaded single frame; with none downloaded, the
            // list has exactly 12 rows.
            return this.frameIds.length + HorizontalPhotoFrameActivity.this.singleFrameFiles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            bindItem((SingleFrameHolder) viewHolder, position);
        }
    }
}
