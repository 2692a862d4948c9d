/*
 * Runs the vertical photo-frame editor. onCreate reads the launch extras "from" (one, two or three
 * photo slots) and "frame_icon_position", lists the downloaded frame files and fills a horizontal
 * frame strip; a row click calls applyFrameSelection, which swaps the frame image and moves the
 * slot views through screen-relative margins. Tapping an empty slot records selectedSlot and opens
 * the gallery, and onActivityResult decodes the chosen image on a background task and places it
 * into that slot. Toolbar buttons set pendingAction and start one shared click animation, whose
 * end callback runs the chosen action: the frame panel, the text dialog, the sticker picker, a
 * preview change or sharing. Sharing renders frameRoot to a bitmap and saves it before the share
 * screen opens.
 */
package galsavio.love_photoframes.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import galsavio.love_photoframes.AnimationIds;
import galsavio.love_photoframes.ColorResourceIds;
import galsavio.love_photoframes.DiscreteSeekBar;
import galsavio.love_photoframes.DrawableResourceIds;
import galsavio.love_photoframes.IdResourceIds;
import galsavio.love_photoframes.ImageUtils;
import galsavio.love_photoframes.LayoutResourceIds;
import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.StoragePaths;
import galsavio.love_photoframes.StyleResourceIds;
import galsavio.love_photoframes.custom_gallery.GalleryActivity;
import galsavio.love_photoframes.new_sticker_view.StickerView1;
import galsavio.love_photoframes.view.MyImageView;
import galsavio.love_photoframes.view.MyImageView1;
import galsavio.love_photoframes.view.MyImageView2;

import model.ImageRef;

import sticker.BitmapSticker;
import sticker.TextSticker;

import saver.ImageSaver;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;

import app.frames.OptionAdapter;

import listener.CancelListener;
import listener.DismissListener;
import listener.FrameListener;
import listener.PreviewListener;

/**
 * Acts as its own listener for the font, colour and shadow-colour grids and for the cancel,
 * dismiss, frame and preview callbacks; the dismiss, frame and preview callbacks only clear the
 * sticker selection. Most state sits in fields shared by onCreate, the apply*Frame methods, the
 * text dialog listeners and onActivityResult, so those methods depend on onCreate having run
 * first.
 */
public class VerticalPhotoFrameActivity extends AppCompatActivity implements OptionAdapter.OnFontSelectListener, OptionAdapter.OnColorSelectListener, OptionAdapter.OnBackgroundSelectListener, CancelListener, DismissListener, FrameListener, PreviewListener{

    /**
     * Shows the frame artwork above the slots; the apply*Frame methods set it from a drawable for
     * a built-in frame or from a decoded file for a downloaded one.
     */
    ImageView frameImage;
    /**
     * Slot that receives the next gallery result: 1, 2 or 3, set just before the gallery opens.
     * onPostExecute matches only those three values, so while it is 0 a picked image is decoded
     * but placed nowhere.
     */
    private  int selectedSlot=0;
    /**
     * Template that each slot view copies once it holds a photo: MATCH_PARENT in both directions
     * and centred, so the photo fills its slot container.
     */
    private  RelativeLayout.LayoutParams fullScreenParams;
    /**
     * Slot count from the "from" extra: 0 one slot, 1 two, 2 three. It selects both the strip
     * adapter and the apply method that applyFrameSelection calls.
     */
    int entryMode=0;
    /**
     * topParams, middleParams and bottomParams are created once in onCreate and then mutated on
     * every frame change; their margins cut a box out of the full-size parent for the top, middle
     * and bottom slot.
     */
    private  RelativeLayout.LayoutParams topParams;
    private  RelativeLayout.LayoutParams middleParams;
    private  RelativeLayout.LayoutParams bottomParams;
    /**
     * Slot containers that receive those params. A one-slot frame moves only topFrame, a two-slot
     * frame moves topFrame and middleFrame, and a three-slot frame moves all three.
     */
    private  RelativeLayout topFrame;
    private  RelativeLayout bottomFrame;
    /**
     * These dialogs are built once in onCreate and reused; setupTextPanel shows textDialog again
     * each time the text button's animation ends.
     */
    private  Dialog textDialog;
    private  Dialog previewDialog;
    private  Dialog progressDialog;
    /**
     * Shows and hides the soft keyboard when the text dialog's tabs switch between typing and the
     * option panels.
     */
    private  InputMethodManager inputMethodManager;
    /**
     * Receives both text and bitmap stickers; deselectStickers hides its icons and selection
     * before a capture so they are not drawn into the saved image.
     */
    private StickerView1 stickerView;
    /**
     * Frame applied at start and highlighted first in the strip, read from the
     * "frame_icon_position" extra.
     */
    private  int frameIconPosition;
    private RelativeLayout middleFrame;
    /**
     * Toolbar buttons. Their click handlers only set pendingAction and start clickAnimation, and
     * onBackPressed clears their running animations.
     */
    private  ImageView shareButton;
    private  ImageView stickerButton;
    private  ImageView textButton;
    private  ImageView editButton;
    /**
     * One animation object shared by every toolbar and preview button; the listener set at the end
     * of onCreate runs the action named by pendingAction when it ends.
     */
    private  Animation clickAnimation;
    /**
     * Slide animations played when mainPanel and framePanel swap places.
     */
    private  Animation showAnimation;
    private  Animation hideAnimation;
    /**
     * Played on the font cell that was tapped, in onFontSelected.
     */
    private  Animation fontItemAnimation;
    RelativeLayout frameRoot;
    /**
     * Source of screenWidth and screenHeight, and of the full display height that the keyboard
     * detector in setupTextPanel measures against.
     */
    private DisplayMetrics displayMetrics;
    /**
     * Holds the most recently decoded downloaded frame; each downloaded-frame selection replaces
     * it.
     */
    private  Bitmap lastBitmap;
    /**
     * Action code read when clickAnimation ends: 1 closes the preview, 2 replaces the
     * double-tapped photo, 3 opens the frame panel, 4 the text dialog, 5 the sticker picker and 6
     * shares. Because every button shares one animation, the button tapped last decides what runs.
     */
    private  int pendingAction;
    /**
     * Assigned in setupTextPanel; onColorSelected, onBackgroundSelected and onFontSelected
     * dereference it, so they rely on the text dialog having been set up first.
     */
    private  EditText textInput;
    /**
     * Copied onto each new TextSticker by the Done button; only onColorSelected changes it.
     */
    private  int textColor=Color.WHITE;
    /**
     * Written on the background thread in doInBackground and read on the UI thread in
     * onPostExecute.
     */
    private  Bitmap pickedBitmap;
    /**
     * shadowRadius, shadowDx, shadowDy and shadowColor mirror the seek bars and the shadow-colour
     * grid; each change re-applies all four to textInput through setShadowLayer, and the Done
     * button reads them back from textInput.
     */
    private  int shadowRadius=1;
    /**
     * Value of panelProgress meaning the frame panel is showing; switchToFramePanel sets
     * panelProgress to the same 25, and onBackPressed compares against this field.
     */
    int maxPanelProgress=25;
    private  int shadowDx=1;
    private  int shadowDy=1;
    private  int shadowColor=Color.BLACK;
    /**
     * Replaced with the measured keyboard height when the layout listener in setupTextPanel first
     * sizes the keyboard container.
     */
    LinearLayout.LayoutParams keyboardParams;
    /**
     * Photo views for the top, middle and bottom slot. bitmapSet marks a slot that already holds a
     * photo, which makes its click listener return early, and doubleTappedAlt is read when the
     * preview's change button finishes animating.
     */
    private  MyImageView photoSlotOne;
    private  MyImageView1 photoSlotTwo;
    private  MyImageView2 photoSlotThree;
    /**
     * Toolbar panel and frame-strip panel; switchToFramePanel and onBackPressed swap which one is
     * visible.
     */
    LinearLayout mainPanel;
    LinearLayout framePanel;
    /**
     * Image inside the preview dialog, filled by onCancel before the dialog is shown.
     */
    private ImageView previewImage;
    /**
     * Display size in pixels, read in onCreate; every slot margin is computed as a fraction of
     * these two values.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Thumbnails of downloaded frames, appended by the adapters' bindFrame in frame-file order. An
     * index of row position minus twelve selects a row's thumbnail and its content description.
     */
    private  ArrayList selectedIcons;
    /**
     * 0 while the toolbar shows and 25 while the frame panel shows.
     */
    private  int panelProgress=0;
    /**
     * 140 palette colour resources, listed by both colour grids. onColorSelected and
     * onBackgroundSelected use the tapped grid position directly as an index here, so both grids
     * must show this array in this order.
     */
    private  final int[] colorIds = {ColorResourceIds.palette1, ColorResourceIds.palette2, ColorResourceIds.palette3,
            ColorResourceIds.palette4, ColorResourceIds.palette5, ColorResourceIds.palette6, ColorResourceIds.palette7,
            ColorResourceIds.palette8, ColorResourceIds.palette9, ColorResourceIds.palette10, ColorResourceIds.palette11,
            ColorResourceIds.palette12, ColorResourceIds.palette13, ColorResourceIds.palette14, ColorResourceIds.palette15,
            ColorResourceIds.palette16, ColorResourceIds.palette17, ColorResourceIds.palette18, ColorResourceIds.palette19,
            ColorResourceIds.palette20, ColorResourceIds.palette21, ColorResourceIds.palette22, ColorResourceIds.palette23,
            ColorResourceIds.palette24, ColorResourceIds.palette25, ColorResourceIds.palette26, ColorResourceIds.palette27,
            ColorResourceIds.palette28, ColorResourceIds.palette29, ColorResourceIds.palette30, ColorResourceIds.palette31,
            ColorResourceIds.palette32, ColorResourceIds.palette33, ColorResourceIds.palette34, ColorResourceIds.palette35,
            ColorResourceIds.palette36, ColorResourceIds.palette37, ColorResourceIds.palette38, ColorResourceIds.palette39,
            ColorResourceIds.palette40, ColorResourceIds.palette41, ColorResourceIds.palette42, ColorResourceIds.palette43,
            ColorResourceIds.palette44, ColorResourceIds.palette45, ColorResourceIds.palette46, ColorResourceIds.palette47,
            ColorResourceIds.palette48, ColorResourceIds.palette49, ColorResourceIds.palette50, ColorResourceIds.palette51,
            ColorResourceIds.palette52, ColorResourceIds.palette53, ColorResourceIds.palette54, ColorResourceIds.palette55,
            ColorResourceIds.palette56, ColorResourceIds.palette57, ColorResourceIds.palette58, ColorResourceIds.palette59,
            ColorResourceIds.palette60, ColorResourceIds.palette61, ColorResourceIds.palette62, ColorResourceIds.palette63,
            ColorResourceIds.palette64, ColorResourceIds.palette65, ColorResourceIds.palette66, ColorResourceIds.palette67,
            ColorResourceIds.palette68, ColorResourceIds.palette69, ColorResourceIds.palette70, ColorResourceIds.palette71,
            ColorResourceIds.palette72, ColorResourceIds.palette73, ColorResourceIds.palette74, ColorResourceIds.palette75,
            ColorResourceIds.palette76, ColorResourceIds.palette77, ColorResourceIds.palette78, ColorResourceIds.palette79,
            ColorResourceIds.palette80, ColorResourceIds.palette81, ColorResourceIds.palette82, ColorResourceIds.palette83,
            ColorResourceIds.palette84, ColorResourceIds.palette85, ColorResourceIds.palette86, ColorResourceIds.palette87,
            ColorResourceIds.palette88, ColorResourceIds.palette89, ColorResourceIds.palette90, ColorResourceIds.palette91,
            ColorResourceIds.palette92, ColorResourceIds.palette93, ColorResourceIds.palette94, ColorResourceIds.palette95,
            ColorResourceIds.palette96, ColorResourceIds.palette97, ColorResourceIds.palette98, ColorResourceIds.palette99,
            ColorResourceIds.palette100, ColorResourceIds.palette101, ColorResourceIds.palette102, ColorResourceIds.palette103,
            ColorResourceIds.palette104, ColorResourceIds.palette105, ColorResourceIds.palette106, ColorResourceIds.palette107,
            ColorResourceIds.palette108, ColorResourceIds.palette109, ColorResourceIds.palette110, ColorResourceIds.palette111,
            ColorResourceIds.palette112, ColorResourceIds.palette113, ColorResourceIds.palette114, ColorResourceIds.palette115,
            ColorResourceIds.palette116, ColorResourceIds.palette117, ColorResourceIds.palette118, ColorResourceIds.palette119,
            ColorResourceIds.palette120, ColorResourceIds.palette121, ColorResourceIds.palette122, ColorResourceIds.palette123,
            ColorResourceIds.palette124, ColorResourceIds.palette125, ColorResourceIds.palette126, ColorResourceIds.palette127,
            ColorResourceIds.palette128, ColorResourceIds.palette129, ColorResourceIds.palette130, ColorResourceIds.palette131,
            ColorResourceIds.palette132, ColorResourceIds.palette133, ColorResourceIds.palette134, ColorResourceIds.palette135,
            ColorResourceIds.palette136, ColorResourceIds.palette137, ColorResourceIds.palette138, ColorResourceIds.palette139,
            ColorResourceIds.palette140};
    /**
     * Font asset names under "fonts/", loaded with Typeface.createFromAsset. The first entry is
     * textInput's starting typeface, and onFontSelected indexes this array with the tapped grid
     * position. Asset lookups match names exactly, extension case included.
     */
    private  final String[] fontFiles = {"font1.TTF",
            "font2.TTF",
            "font3.ttf",
            "font4.ttf",
            "font5.ttf",
            "font6.ttf",
            "font7.TTF",
            "font8.ttf",
            "font9.ttf",
            "font10.ttf",
            "font11.ttf",
            "font12.ttf",
            "font13.ttf",
            "font14.ttf",
            "font15.ttf", "font16.ttf",
            "font17.ttf",
            "font18.ttf",
            "font19.ttf",
            "font20.ttf"};
    /**
     * Twelve built-in one-slot frames. They fill strip positions 0 to 11, and downloaded frames
     * start after them.
     */
    private  final Integer[] oneSlotIcons= {DrawableResourceIds.singleFrame1,DrawableResourceIds.singleFrame2,DrawableResourceIds.singleFrame3,
            DrawableResourceIds.singleFrame4,DrawableResourceIds.singleFrame5,DrawableResourceIds.singleFrame6,DrawableResourceIds.singleFrame7,
            DrawableResourceIds.singleFrame8,DrawableResourceIds.singleFrame9,DrawableResourceIds.singleFrame10,DrawableResourceIds.singleFrame11,
            DrawableResourceIds.singleFrame12};
    /**
     * Downloaded frame files for one, two and three slots, filled in onCreate; strip position 12 +
     * i shows file i of the list for the current mode.
     */
    private  ArrayList singleFrameFiles;
    private  ArrayList doubleFrameFiles;
    private  ArrayList tripleFrameFiles;
    /**
     * Twelve built-in two-slot frames, occupying strip positions 0 to 11 in two-slot mode.
     */
    private final Integer[] twoSlotIcons={DrawableResourceIds.doubleFrame1,DrawableResourceIds.doubleFrame2,DrawableResourceIds.doubleFrame3,
            DrawableResourceIds.doubleFrame4,DrawableResourceIds.doubleFrame5,DrawableResourceIds.doubleFrame6,DrawableResourceIds.doubleFrame7,
            DrawableResourceIds.doubleFrame8,DrawableResourceIds.doubleFrame9,DrawableResourceIds.doubleFrame10,DrawableResourceIds.doubleFrame11,
            DrawableResourceIds.doubleFrame12};
    /**
     * Twelve built-in three-slot frames, occupying strip positions 0 to 11 in three-slot mode.
     */
    private  final Integer[] threeSlotIcons={DrawableResourceIds.tripleFrame1,DrawableResourceIds.tripleFrame2,DrawableResourceIds.tripleFrame3,
            DrawableResourceIds.tripleFrame4,DrawableResourceIds.tripleFrame5,DrawableResourceIds.tripleFrame6,DrawableResourceIds.tripleFrame7,
            DrawableResourceIds.tripleFrame8,DrawableResourceIds.tripleFrame9,DrawableResourceIds.tripleFrame10,DrawableResourceIds.tripleFrame11,
            DrawableResourceIds.tripleFrame12};
    /**
     * Parallel to oneSlotDownloadIcons: the URL file name at index u ("13.png" upward) matches the
     * drawable at index u.
     */
    private  String[] oneSlotUrls={"https://cdn.example/vertical_single/13.png","https://cdn.example/vertical_single/14.png",
            "https://cdn.example/vertical_single/15.png", "https://cdn.example/vertical_single/16.png","https://cdn.example/vertical_single/17.png"
            ,"https://cdn.example/vertical_single/18.png","https://cdn.example/vertical_single/19.png","https://cdn.example/vertical_single/20.png","https://cdn.example/vertical_single/21.png",
            "https://cdn.example/vertical_single/22.png"};
    /**
     * Two-slot download names. onCreate keeps only files whose name ends one of these, and
     * bindFrame pairs index u here with twoSlotDownloadIcons[u].
     */
    private   String[] twoSlotUrls={"https://cdn.example/vertical_double/13.png","https://cdn.example/vertical_double/14.png",
            "https://cdn.example/vertical_double/15.png","https://cdn.example/vertical_double/16.png","https://cdn.example/vertical_double/17.png"
            ,"https://cdn.example/vertical_double/18.png","https://cdn.example/vertical_double/19.png","https://cdn.example/vertical_double/20.png"
            ,"https://cdn.example/vertical_double/21.png","https://cdn.example/vertical_double/22.png"};
    /**
     * Three-slot download names. They filter tripleFrameFiles in onCreate and pair by index with
     * threeSlotDownloadIcons in bindFrame.
     */
    private   String[] threeSlotUrls={ "https://cdn.example/vertical_tripple/13.png",
            "https://cdn.example/vertical_tripple/14.png", "https://cdn.example/vertical_tripple/15.png","https://cdn.example/vertical_tripple/16.png","https://cdn.example/vertical_tripple/17.png",
            "https://cdn.example/vertical_tripple/18.png","https://cdn.example/vertical_tripple/19.png","https://cdn.example/vertical_tripple/20.png", "https://cdn.example/vertical_tripple/21.png",
            "https://cdn.example/vertical_tripple/22.png"};
    /**
     * Strip thumbnails for downloaded one-slot frames, in the same order as oneSlotUrls.
     */
    private Integer[] oneSlotDownloadIcons={DrawableResourceIds.singleFrame13,DrawableResourceIds.singleFrame14,DrawableResourceIds.singleFrame15,
            DrawableResourceIds.singleFrame16,DrawableResourceIds.singleFrame17,DrawableResourceIds.singleFrame18,DrawableResourceIds.singleFrame19,
            DrawableResourceIds.singleFrame20,DrawableResourceIds.singleFrame21,DrawableResourceIds.singleFrame22};
    /**
     * Thumbnails for downloaded two-slot frames, in twoSlotUrls order.
     */
    private Integer[] twoSlotDownloadIcons={DrawableResourceIds.doubleFrame13,DrawableResourceIds.doubleFrame14,DrawableResourceIds.doubleFrame15,
            DrawableResourceIds.doubleFrame16,DrawableResourceIds.doubleFrame17,DrawableResourceIds.doubleFrame18,DrawableResourceIds.doubleFrame19,
            DrawableResourceIds.doubleFrame20,DrawableResourceIds.doubleFrame21,DrawableResourceIds.doubleFrame22};
    /**
     * Thumbnails for downloaded three-slot frames, in threeSlotUrls order.
     */
    private Integer[] threeSlotDownloadIcons={DrawableResourceIds.tripleFrame13,DrawableResourceIds.tripleFrame14,DrawableResourceIds.tripleFrame15,
            DrawableResourceIds.tripleFrame16,DrawableResourceIds.tripleFrame17,DrawableResourceIds.tripleFrame18,DrawableResourceIds.tripleFrame19,
            DrawableResourceIds.tripleFrame20,DrawableResourceIds.tripleFrame21,DrawableResourceIds.tripleFrame22};

    /**
     * Thirty sticker drawables. The sticker picker returns an index into this array under the
     * "position" extra.
     */
    Integer[] stickerResIds={ DrawableResourceIds.sticker1,DrawableResourceIds.sticker2,DrawableResourceIds.sticker3,DrawableResourceIds.sticker4,
            DrawableResourceIds.sticker5,DrawableResourceIds.sticker6,DrawableResourceIds.sticker7,DrawableResourceIds.sticker8,DrawableResourceIds.sticker9,
            DrawableResourceIds.sticker10,DrawableResourceIds.sticker11,DrawableResourceIds.sticker12,DrawableResourceIds.sticker13,DrawableResourceIds.sticker14,
            DrawableResourceIds.sticker15,DrawableResourceIds.sticker16,DrawableResourceIds.sticker17,DrawableResourceIds.sticker18,DrawableResourceIds.sticker19,
            DrawableResourceIds.sticker20,DrawableResourceIds.sticker21,DrawableResourceIds.sticker22,DrawableResourceIds.sticker23,DrawableResourceIds.sticker24,
            DrawableResourceIds.sticker25,DrawableResourceIds.sticker26,DrawableResourceIds.sticker27,DrawableResourceIds.sticker28,DrawableResourceIds.sticker29,
            DrawableResourceIds.sticker30};


    /**
     * Positions below twelve use a built-in frame and take both slot boxes from the switch. Higher
     * positions decode a downloaded file and choose margins by its file name. Both branches end by
     * handing the mutated params back to the slot views, and that step is what makes the new
     * margins take effect.
     */
    private void applyTwoSlotFrame(int position) {


            if (position<twoSlotIcons.length){

                frameImage.setImageResource(twoSlotIcons[position]);


                // Margins are given as left, top, right, bottom. On a 1080 x 1920 screen case 0
                // gives the top slot 83, 120, 135, 1010, a box from x 83 to 945 and y 120 to 910,
                // and the middle slot 180, 1010, 108, 160, from y 1010 to 1760. A plain /
                // truncates as integer division, while the (int) casts truncate a float quotient.
                switch (position) {
                    case 0:
                        topParams.setMargins(screenWidth / 13, screenHeight / 16, screenWidth / 8, (int) (screenHeight / 1.9f));
                        middleParams.setMargins(screenWidth / 6, (int) (screenHeight / 1.9f), screenWidth / 10, screenHeight / 12);
                        break;
                    case 1:
                        topParams.setMargins(screenWidth / 8, screenHeight / 16, screenWidth / 10, (int) (screenHeight / 2.1f));
                        middleParams.setMargins(screenWidth / 13, (int) (screenHeight / 1.9f), screenWidth / 4, screenHeight / 10);

                        break;
                    case 2:
                        topParams.setMargins(screenWidth / 13, screenHeight / 16, screenWidth / 4, (int) (screenHeight / 2f));
                        middleParams.setMargins(screenWidth / 6, (int) (screenHeight / 2.1f), screenWidth / 12, screenHeight / 10);
                        break;
                    case 3:
                        topParams.setMargins(screenWidth / 10, screenHeight / 19, screenWidth / 6, (int) (screenHeight / 1.8f));
                        middleParams.setMargins(screenWidth / 9, (int) (screenHeight / 2.1f), screenWidth / 6, screenHeight / 10);
                        break;
                    case 4:
                        topParams.setMargins((screenWidth / 7), screenHeight / 19, (screenWidth / 11), (int) (screenHeight / 1.9f));
                        middleParams.setMargins(screenWidth / 9, (int) (screenHeight / 2.1f), screenWidth / 4, screenHeight / 10);
                        break;
                    case 5:
                        topParams.setMargins((screenWidth / 7), screenHeight / 19, (screenWidth / 11), (int) (screenHeight / 1.8f));
                        middleParams.setMargins(screenWidth / 9, (int) (screenHeight / 2.3f), screenWidth / 4, screenHeight / 6);

                        break;
                    case 6:
                        topParams.setMargins((screenWidth / 7), screenHeight / 14, (screenWidth / 11), (int) (screenHeight / 1.9));
                        middleParams.setMargins(screenWidth / 14, (int) (screenHeight / 1.9f), (int) (screenWidth / 5.9), screenHeight / 19);
                        break;

                    case 7:
                        topParams.setMargins(screenWidth / 13, screenHeight / 18, screenWidth / 4, (int) (screenHeight / 1.8f));
                        middleParams.setMargins((int) (screenWidth / 4.3), (int) (screenHeight / 1.9f), screenWidth / 14, screenHeight / 16);
                        break;
                    case 8:
                        topParams.setMargins((int) (screenWidth / 5.3), screenHeight / 16, (int) (screenWidth / 5.3), (int) (screenHeight / 1.9f));
                        middleParams.setMargins((int) (screenWidth / 5.3), (int) (screenHeight / 1.8f), (int) (screenWidth / 5.3), screenHeight / 18);
                        break;
                    case 9:
                        topParams.setMargins((int) (screenWidth / 5.3), screenHeight / 16, (int) (screenWidth / 5.3), (int) (screenHeight / 1.9f));
                        middleParams.setMargins((int) (screenWidth / 3.7), (int) (screenHeight / 1.9f), (int) (screenWidth / 7.9), screenHeight / 12);
                        break;
                    case 10:
                        topParams.setMargins((int) (screenWidth / 5.3), screenHeight / 16, (int) (screenWidth / 5.9), (int) (screenHeight / 2.1f));
                        middleParams.setMargins((int) (screenWidth / 6.9), (int) (screenHeight / 1.9f), (int) (screenWidth / 4.9), screenHeight / 18);
                        break;
                    case 11:
                        topParams.setMargins(screenWidth / 13, screenHeight / 33, screenWidth / 8, (int) (screenHeight / 1.59f));
                        middleParams.setMargins(screenWidth / 10, (int) (screenHeight / 2.6f), screenWidth / 6, screenHeight / 6);
                        break;
                    default:
                        topParams.setMargins(screenWidth / 13, screenHeight / 16, screenWidth / 8, (int) (screenHeight / 1.9f));
                        middleParams.setMargins(screenWidth / 6, (int) (screenHeight / 1.9f), screenWidth / 10, screenHeight / 12);
                        break;
                }
            }else {


                // Downloaded frames follow the twelve built-in ones, so position 14 reads file
                // index 2 of doubleFrameFiles.
                String imagePath = ((File) doubleFrameFiles.get(position - oneSlotIcons.length)).getAbsolutePath();
                // The onCreate filter admits only names with an extension, so indexOf finds a dot.
                // The substring starts at the first dot anywhere in the path and still ends with
                // the file name.
                String pathFromFirstDot = imagePath.substring(imagePath.indexOf("."));
                // decodeFile returns null when the file cannot be decoded, and the frame image is
                // then cleared.
                lastBitmap=BitmapFactory.decodeFile(((File) doubleFrameFiles.get(position - oneSlotIcons.length)).getAbsolutePath());
                frameImage.setImageBitmap(lastBitmap);


                // Shrinks the top box to one pixel before the name switch. A name that matches no
                // case keeps this box, and middleParams keeps the margins of the previous frame.
                topParams.setMargins(0, 0, screenWidth - 1, (screenHeight - 1));

                // Downloaded frames are laid out by their file name
                String label=pathFromFirstDot.substring(pathFromFirstDot.lastIndexOf("/")+1);
        // For a path ending ".downloaded_double_vertical_frames/17.png" the label is "17.png". The
        // cases cover the names 13 to 22 that the filter accepts.
        switch (label) {
            case "13.png":
                topParams.setMargins(screenWidth / 18, screenHeight / 18, (int) (screenWidth / 2.5),
                        (int) (screenHeight / 1.8f));
                middleParams.setMargins((int) (screenWidth / 2.3), (int) (screenHeight / 1.6f), screenWidth / 16, screenHeight / 19);
                break;
            case "14.png":
                topParams.setMargins((int) (screenWidth / 5.3), screenHeight / 16, (int) (screenWidth / 5.3),
                        (int) (screenHeight / 1.9f));
                middleParams.setMargins((int) (screenWidth / 3.9), (int) (screenHeight / 1.8f), (int) (screenWidth / 7.1), screenHeight / 13);
                break;
            case "15.png":
                topParams.setMargins((int) (screenWidth / 23.1), (int) (screenHeight / 3.7f), (int) (screenWidth / 2.4),
                        (int) (screenHeight / 2.9f));
                middleParams.setMargins((int) (screenWidth / 2.8),
                        (int) (screenHeight / 1.6f), 0, screenHeight / 15);
                break;
            case "16.png":
                topParams.setMargins((int) (screenWidth / 8.8), screenHeight / 14, screenWidth / 4,
                        (int) (screenHeight / 2.2f));
                middleParams.setMargins((int) (screenWidth / 3.9), (int) (screenHeight / 2.1f), (int) (screenWidth / 9.3),
                        screenHeight / 13);
                break;
            case "17.png":
                topParams.setMargins((int) (screenWidth / 6.5), screenHeight / 16, screenWidth / 8,
                        (int) (screenHeight / 1.9f));
                middleParams.setMargins((int) (screenWidth / 5.9), (int) (screenHeight / 1.9f), (int) (screenWidth / 5.3), screenHeight / 16);
                break;
            case "18.png":
                topParams.setMargins((int) (screenWidth / 8.8), screenHeight / 15, screenWidth / 6, (int) (screenHeight / 2.0f));
                middleParams.setMargins((int) (screenWidth / 4.2), (int) (screenHeight / 2.0f),
                        screenWidth / 9, screenHeight / 15);

                break;
            case "19.png":
                topParams.setMargins((int) (screenWidth / 20.1), (int) (screenHeight / 3.5f), (int) (screenWidth / 3.4),
                        (int) (screenHeight / 2.6f));
                middleParams.setMargins((int) (screenWidth / 2.7),
                        (int) (screenHeight / 1.6f), (int) (screenWidth / 17.6f), screenHeight / 15);

                break;
            case "20.png":
                topParams.setMargins((int) (screenWidth / 8.8), screenHeight / 15, screenWidth / 6, (int) (screenHeight / 2.0f));
                middleParams.setMargins((int) (screenWidth / 4.9), (int) (screenHeight / 2.0f),
                        screenWidth / 7, screenHeight / 15);
                break;
            case "21.png":
                topParams.setMargins(screenWidth / 6, screenHeight / 19, screenWidth / 13, (int) (screenHeight / 1.9f));
                middleParams.setMargins(screenWidth / 9, (int) (screenHeight / 1.9f), screenWidth / 6, screenHeight / 16);

                break;
            case "22.png":
                topParams.setMargins(screenWidth / 16, screenHeight / 15, screenWidth / 5,
                        (int) (screenHeight / 2.1f));
                middleParams.setMargins(screenWidth / 18, (int) (screenHeight / 1.7f), screenWidth / 4, screenHeight / 18);

                break;
        }
    }
        // setLayoutParams hands the mutated objects back and requests a new layout; changing the
        // margins alone would not move the views.
        topFrame.setLayoutParams(topParams);
        middleFrame.setLayoutParams(middleParams);
        topFrame.invalidate();
        middleFrame.invalidate();
        // System.gc only asks the VM for a collection; nothing here depends on whether one
        // happens.
        System.gc();
}

    /**
     * Sets panelProgress to 25, the maxPanelProgress value, so a back press then returns to the
     * toolbar instead of closing the activity. Each visibility is set right after its animation
     * starts, so the view reaches its final state at once while the animation plays.
     */
    private void switchToFramePanel() {
        panelProgress = 25;
        mainPanel.startAnimation(hideAnimation);
        mainPanel.setVisibility(View.INVISIBLE);
        framePanel.startAnimation(showAnimation);
        framePanel.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the gallery with request code 1, which onActivityResult decodes into the slot named
     * by selectedSlot. A failure to start it is only printed.
     */
    private void openGallery() {
        try {
            Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
            startActivityForResult(intent, 1);


        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Renders frameRoot, saves the bitmap through ImageSaver and opens the share screen from the
     * interstitial-ad callback. Any exception in the capture or save shows a toast, and no share
     * screen opens.
     */
    private void shareImage() {

        // captureView clears the sticker selection before drawing, so sticker handles are left out
        // of the image.
        Bitmap capturedBitmap = captureView(frameRoot);

        try {
            // The same millisecond value goes to ImageSaver and names the ImageRef as that value
            // followed by ".jpg".
            long date = System.currentTimeMillis();

            Uri shareImageUri = ImageSaver.saveBitmap(getApplicationContext(), capturedBitmap, date, "vertical");

            // imageRef stays null when no URI came back. launchShareScreen then shows an error.
            ImageRef imageRef = null;
            if (shareImageUri != null) {

                imageRef = new ImageRef();

                imageRef.setUri(shareImageUri.toString());

                imageRef.setName(date + ".jpg");
            }
            // Copies into a final local so the lambda can capture it.
            final ImageRef savedImageRef = imageRef;
            // launchShareScreen runs inside the callback passed to showInterstitialAd rather than
            // directly, with the URI and ref captured at this point.
            LovePhotoApplication.getInstance().getAdsManager().showInterstitialAd(() -> {
                launchShareScreen(shareImageUri, savedImageRef);
            }, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Something went wrong,pls try again", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends imageRef to ShareActivity in a Bundle under "media_object" and plays the slide
     * transition.
     */
    private void launchShareScreen(Uri shareImageUri, ImageRef imageRef) {
        // With a null URI the share screen is not opened at all, and an error is shown.
        if (shareImageUri !=null) {
            Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("media_object", imageRef);
            intent.putExtras(bundle);
            startActivity(intent);
            // overridePendingTransition applies to the activity start just before it, so it has to
            // follow startActivity.
            overridePendingTransition(AnimationIds.slideInAnimation, AnimationIds.slideOutAnimation);

        } else {
            Toast.makeText(getApplicationContext(), "Something went wrong,pls try again", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * mode uses the entryMode values: 0 one slot, 1 two, 2 three. Other values do nothing.
     * position is the frame list position.
     */
    final void applyFrameSelection(int mode, int position) {
        if (mode==0){

        applyOneSlotFrame(position);

        }
        else if (mode==1){

        applyTwoSlotFrame(position);


        }
        else if (mode==2){

            applyThreeSlotFrame(position);

        }

    }


    /**
     * Moves only topFrame, since a one-slot frame holds one photo. Positions 0 to 11 use built-in
     * drawables; later positions decode singleFrameFiles at position - 12 and choose margins by
     * file name.
     */
    private void applyOneSlotFrame(int position) {

        if (position<oneSlotIcons.length) {

            // Each case from 0 to 11 below replaces this one-pixel box, so for built-in positions
            // it is only a starting value.
            topParams.setMargins(0, 0, screenWidth - 1, screenHeight - 1);
            frameImage.setImageResource(oneSlotIcons[position]);

            // With a 1080 x 1920 screen, case 0 gives margins 43, 208, 270, 336, so the photo
            // fills x 43 to 810 and y 208 to 1584 inside the frame.
            switch (position) {

                case 0:
                    topParams.setMargins(screenWidth / 25, (int) (screenHeight / 9.2), screenWidth / 4, (int) (screenHeight / 5.7f));

                    break;
                case 1:
                    topParams.setMargins(screenWidth / 25, (screenHeight / 5), (screenWidth / 13), (screenHeight / 5));
                    break;
                case 2:
                    topParams.setMargins((screenWidth / 8), (screenHeight / 4), (screenWidth / 16), (screenHeight / 5));
                    break;

                case 3:
                    topParams.setMargins((screenWidth / 10), screenHeight / 5, (screenWidth / 10), (int) (screenHeight / 3.5f));
                    break;
                case 4:
                    topParams.setMargins((screenWidth / 9), (screenHeight / 6), (screenWidth / 10), (screenHeight / 6));
                    break;
                case 5:
                    topParams.setMargins((screenWidth / 10), (screenHeight / 8), (screenWidth / 11), (screenHeight / 4));
                    break;
                case 6:
                    topParams.setMargins((screenWidth / 12), (screenHeight / 28), (screenWidth / 12), (screenHeight / 2));

                    break;
                case 7:
                    topParams.setMargins((screenWidth / 8), (screenHeight / 5), (screenWidth / 9), (screenHeight / 4));
                    break;
                case 8:
                    topParams.setMargins((screenWidth / 8), (screenHeight / 6), (screenWidth / 8), (int) (screenHeight / 4.8f));

                    break;
                case 9:
                    topParams.setMargins((screenWidth / 8), (int) (screenHeight / 5.5f), (screenWidth / 8), (int) (screenHeight / 3.5f));

                    break;
                case 10:
                    topParams.setMargins((screenWidth / 16), (screenHeight / 5), (screenWidth / 20), (screenHeight / 5));
                    break;
                case 11:
                    topParams.setMargins((screenWidth / 7), (screenHeight / 4), (screenWidth / 7), (screenHeight / 9));
                    break;
            }
        }
        else {

            // Position 13 reads file index 1 of singleFrameFiles.
            String imagePath = ((File) singleFrameFiles.get(position - oneSlotIcons.length)).getAbsolutePath();

            String pathFromFirstDot = imagePath.substring(imagePath.indexOf("."));

            lastBitmap = BitmapFactory.decodeFile(((File) singleFrameFiles.get(position - oneSlotIcons.length)).getAbsolutePath());
            frameImage.setImageBitmap(lastBitmap);

            topParams.setMargins(0, 0, screenWidth - 1, screenHeight - 1);

            // "/x/.downloaded_single_vertical_frames/15.png" yields "15.png". A name outside 13 to
            // 22 leaves the one-pixel box set just above.
            String label = pathFromFirstDot.substring(pathFromFirstDot.lastIndexOf("/") + 1);
            if (label.equals("13.png")) {
                topParams.setMargins(screenWidth / 20, screenHeight / 9, (screenWidth / 17), screenHeight / 3);
            } else if (label.equals("14.png")) {
                topParams.setMargins(screenWidth / 3, screenHeight / 8, screenWidth / 20, (screenHeight / 3));
            } else if (label.equals("15.png")) {
                topParams.setMargins((screenWidth / 9), (screenHeight / 6), (screenWidth / 10), (screenHeight / 6));
            } else if (label.equals("16.png")) {
                topParams.setMargins((screenWidth / 8), (screenHeight / 5), (int) (screenWidth / 8.4), (screenHeight / 4));
            } else if (label.equals("17.png")) {
                topParams.setMargins((screenWidth / 11), (int) (screenHeight / 3.8), (screenWidth / 5), (screenHeight / 8));

            } else if (label.equals("18.png")) {
                topParams.setMargins((screenWidth / 9), (screenHeight / 7), (screenWidth / 10), (screenHeight / 6));
            } else if (label.equals("19.png")) {
                topParams.setMargins((screenWidth / 16), (screenHeight / 13), (screenWidth / 19), (screenHeight / 3));

            } else if (label.equals("20.png")) {
                topParams.setMargins((screenWidth / 9), (screenHeight / 8), (screenWidth / 10), (screenHeight / 6));

            } else if (label.equals("21.png")) {
                topParams.setMargins((screenWidth / 9), (screenHeight / 8), (screenWidth / 10), (screenHeight / 6));
            } else if (label.equals("22.png")) {
                topParams.setMargins(screenWidth / 6, screenHeight / 10, screenWidth / 13, (screenHeight / 3));
            }
        }
        // Redrawing frameRoot as well repaints the whole composition with the new frame image.
        topFrame.setLayoutParams(topParams);
        topFrame.invalidate();
        frameRoot.invalidate();
        System.gc();
    }

    /**
     * Moves all three slot containers. Built-in positions take their margins from the switch;
     * later positions decode tripleFrameFiles at position - 12 and choose margins by file name.
     */
    private void applyThreeSlotFrame(int position) {
        if (position < twoSlotIcons.length) {
            frameImage.setImageResource(threeSlotIcons[position]);
            // With a 1080 x 1920 screen, case 0 places the top slot at x 67 to 590 and y 83 to
            // 743, the middle slot at x 540 to 1003 and y 662 to 1280, and the bottom slot at x 90
            // to 695 and y 1200 to 1819.
            switch (position) {
                case 0:
                    topParams.setMargins(screenWidth / 16, screenHeight / 23, (int) (screenWidth / 2.2), (int) (screenHeight / 1.63f));
                    middleParams.setMargins(screenWidth / 2, (int) (screenHeight / 2.9f), screenWidth / 14, screenHeight / 3);
                    bottomParams.setMargins(screenWidth / 12, (int) (screenHeight / 1.6f), (int) (screenWidth / 2.8), screenHeight / 19);break;
                case 1:
                    topParams.setMargins(screenWidth / 15, screenHeight / 25, (int) (screenWidth / 2.3), (int) (screenHeight / 1.6f));
                    middleParams.setMargins((int) (screenWidth / 2.4), (int) (screenHeight / 2.9f), screenWidth / 14, (int) (screenHeight / 2.9));
                    bottomParams.setMargins(screenWidth / 14, (int) (screenHeight / 1.57f), (int) (screenWidth / 2.7), screenHeight / 19);
                    break;
                case 2:
                    topParams.setMargins(screenWidth / 12, screenHeight / 29, screenWidth / 3, (int)
                            (screenHeight / 1.5f));
                    middleParams.setMargins((int) (screenWidth / 2.5), (int) (screenHeight / 3.2f), screenWidth / 13, (int) (screenHeight / 2.7));
                    bottomParams.setMargins(screenWidth / 14, (int) (screenHeight / 1.73f), (int) (screenWidth / 2.5), screenHeight / 20);
                    break;
                case 3:
                    topParams.setMargins(screenWidth / 10, screenHeight / 25, (int) (screenWidth / 3.3), (int)
                            (screenHeight / 1.58f));
                    middleParams.setMargins((int) (screenWidth / 2.6), (int)
                            (screenHeight / 2.8f), screenWidth / 14, screenHeight / 3);
                    bottomParams.setMargins(screenWidth / 14, (int) (screenHeight / 1.6f),
                            (screenWidth / 3), screenHeight / 19);
                    break;
                case 4:

                    topParams.setMargins(screenWidth / 12, screenHeight / 25, screenWidth / 3, (int)
                            (screenHeight / 1.54f));
                    middleParams.setMargins((screenWidth / 3), (int) (screenHeight / 2.9f), screenWidth / 11, (int)
                            (screenHeight / 2.9));
                    bottomParams.setMargins(screenWidth / 12, (int) (screenHeight / 1.56f),
                            (screenWidth / 3), screenHeight / 19);

                    break;
                case 5:
                    topParams.setMargins(screenWidth / 15, screenHeight / 29, (int) (screenWidth / 2.5f), (int) (screenHeight / 1.54f));
                    middleParams.setMargins((int) (screenWidth / 2.5), screenHeight / 3, screenWidth / 15, screenHeight / 3);
                    bottomParams.setMargins(screenWidth / 12, (int) (screenHeight / 1.54f), screenWidth / 3, screenHeight / 28);
                    break;
                case 6:
                    topParams.setMargins(screenWidth / 15, screenHeight / 25, (int) (screenWidth / 2.5f), (int) (screenHeight / 1.58f));
                    middleParams.setMargins((int) (screenWidth / 2.5), screenHeight / 3, screenWidth / 15, screenHeight / 3);
                    bottomParams.setMargins(screenWidth / 15, (int) (screenHeight / 1.6f), (int) (screenWidth / 2.5), screenHeight / 19);

                    break;
                case 7:
                    topParams.setMargins((screenWidth / 13), screenHeight / 25, (int) (screenWidth / 2.8f), (int)
                            (screenHeight / 1.58f));
                    middleParams.setMargins((int)
                            (screenWidth / 2.5), screenHeight / 3, screenWidth / 15, screenHeight / 3);
                    bottomParams.setMargins(screenWidth / 13, (int) (screenHeight / 1.6f), (int)
                            (screenWidth / 2.8), screenHeight / 19);
                    break;
                case 8:
                    topParams.setMargins((int) (screenWidth / 2.8f), screenHeight / 29, screenWidth / 13, (int)
                            (screenHeight / 1.5f));
                    middleParams.setMargins((screenWidth /15), (int) (screenHeight / 3.2), (int)
                            (screenWidth / 2.5), (int) (screenHeight / 2.76));
                    bottomParams.setMargins((int) (screenWidth / 2.8), (int)
                            (screenHeight / 1.63f), (screenWidth / 13), screenHeight / 21);
                    break;
                case 9:
                    topParams.setMargins(screenWidth / 4, screenHeight / 28, (int) (screenWidth / 6.1f), (int)
                            (screenHeight / 1.55f));
                    middleParams.setMargins((int)
                            (screenWidth / 2.5), (int) (screenHeight / 2.9), screenWidth / 18, screenHeight / 3);
                    bottomParams.setMargins(screenWidth / 13, (int)
                            (screenHeight / 1.52f), (int) (screenWidth / 2.8), screenHeight / 22);
                    break;
                case 10:
                    topParams.setMargins((int) (screenWidth / 5.8), screenHeight / 28, (int) (screenWidth / 3.1f),
                            (int) (screenHeight / 1.55f));
                    middleParams.setMargins((int) (screenWidth / 2.5), screenHeight / 3, screenWidth / 15, screenHeight / 3);
                    bottomParams.setMargins(screenWidth / 13, (int)
                            (screenHeight / 1.55f), (int) (screenWidth / 2.8), screenHeight / 22);
                    break;
                case 11:
                    topParams.setMargins((int) (screenWidth / 8.1), screenHeight / 28, (int) (screenWidth / 2.3f), (int)
                            (screenHeight / 1.6f));
                    middleParams.setMargins((int)
                            (screenWidth / 2.3), screenHeight / 3, screenWidth / 19, (int)
                            (screenHeight / 3.1));
                    bottomParams.setMargins(screenWidth / 13, (int)
                            (screenHeight / 1.55f), (int) (screenWidth / 2.8), screenHeight / 22);

                    break;
                default:
                    topParams.setMargins(screenWidth / 16, screenHeight / 23, (int) (screenWidth / 2.2), (int)
                            (screenHeight / 1.63f));
                    middleParams.setMargins(screenWidth / 2, (int) (screenHeight / 2.9f), screenWidth / 14, screenHeight / 3);
                    bottomParams.setMargins(screenWidth / 12, (int) (screenHeight / 1.6f), (int) (screenWidth / 2.8), screenHeight / 19);
                    break;
            }


        } else {


            // Position 12 reads the first downloaded three-slot file.
            String imagePath = ((File) tripleFrameFiles.get(position - threeSlotIcons.length)).getAbsolutePath();

            String pathFromFirstDot = imagePath.substring(imagePath.indexOf("."));

            lastBitmap = BitmapFactory.decodeFile(((File) tripleFrameFiles.get(position - threeSlotIcons.length)).getAbsolutePath());
            frameImage.setImageBitmap(lastBitmap);


            // Only the top box is collapsed here, so a name without a case leaves the middle and
            // bottom boxes as the previous frame set them.
            topParams.setMargins(0, 0, screenWidth - 1, screenHeight - 1);

            // Downloaded frames are laid out by their file name
            String label=pathFromFirstDot.substring(pathFromFirstDot.lastIndexOf("/")+1);


        // The label is the bare file name after the last slash, such as "18.png", matched against
        // the names 13 to 22.
        switch (label) {
            case "13.png":
                topParams.setMargins(screenWidth / 14, screenHeight / 28, screenWidth / 3, (int) (screenHeight / 1.44f));
                middleParams.setMargins((int) (screenWidth / 2.5), (int) (screenHeight / 2.8f), (int) (screenWidth / 12.8), screenHeight / 3);
                bottomParams.setMargins((screenWidth / 12), (int) (screenHeight / 1.46f), screenWidth / 3, screenHeight / 21);
                break;
            case "14.png":
                topParams.setMargins((int) (screenWidth / 10.8), screenHeight / 29, (int) (screenWidth / 2.3f), (int)
                        (screenHeight / 1.5f));
                middleParams.setMargins((int) (screenWidth / 3.8), screenHeight / 3, (int) (screenWidth / 6.3), (int) (screenHeight / 3.2));
                bottomParams.setMargins((int) (screenWidth / 2.1), (int) (screenHeight / 1.45f),
                        (int) (screenWidth / 10.8), screenHeight / 24);
                break;
            case "15.png":
                topParams.setMargins(screenWidth / 14, screenHeight / 27, screenWidth / 3, (int) (screenHeight / 1.54f));
                middleParams.setMargins((int) (screenWidth / 2.5), (int) (screenHeight / 2.9f), (int) (screenWidth / 12.8), screenHeight / 3);
                bottomParams.setMargins((int) (screenWidth / 3.5), (int) (screenHeight / 1.45f), (int) (screenWidth / 10.8), screenHeight / 24);

                break;
            case "16.png":
                topParams.setMargins((int) (screenWidth / 7.9), screenHeight / 26, (int) (screenWidth / 2.5f), (int) (screenHeight / 1.5f));
                middleParams.setMargins(screenWidth / 29, screenHeight / 3, (int) (screenWidth / 2.1), (int) (screenHeight / 2.9));
                bottomParams.setMargins((int) (screenWidth / 3.9), (int) (screenHeight / 1.45f), (int) (screenWidth / 5.6), screenHeight / 25);
                break;
            case "17.png":
                topParams.setMargins((int) (screenWidth / 4.9), screenHeight / 28, (int) (screenWidth / 20.0f), (int) (screenHeight / 1.5f));
                middleParams.setMargins(screenWidth / 9, (int) (screenHeight / 3.4), screenWidth / 3, (int) (screenHeight / 2.4));
                bottomParams.setMargins(screenWidth / 3, (int) (screenHeight / 1.8f), (int)
                        (screenWidth / 9.8), screenHeight / 12);
                break;
            case "18.png":
                topParams.setMargins((int) (screenWidth / 9.4), screenHeight / 28, (int) (screenWidth / 2.4f), (int) (screenHeight / 1.6f));
                middleParams.setMargins((int) (screenWidth / 2.3), screenHeight / 3, (int) (screenWidth / 12.5), (int)
                        (screenHeight / 3.1));
                bottomParams.setMargins((int) (screenWidth / 9.7), (int) (screenHeight / 1.55f), (int) (screenWidth / 3.1), screenHeight / 22);
                break;
            case "19.png":
                topParams.setMargins(screenWidth / 15, screenHeight / 28, (int) (screenWidth / 2.5), (int) (screenHeight / 1.5f));
                middleParams.setMargins(screenWidth / 4, (int) (screenHeight / 3.3), screenWidth / 7, (int) (screenHeight / 3.2));
                bottomParams.setMargins(screenWidth / 3, (int) (screenHeight / 1.5f), (int) (screenWidth / 9.8), screenHeight / 19);
                break;
            case "20.png":
                topParams.setMargins((int) (screenWidth / 2.8), screenHeight / 28, (int) (screenWidth / 10.4f), (int)
                        (screenHeight / 1.5f));
                middleParams.setMargins((int) (screenWidth / 13.4), screenHeight / 3, (int) (screenWidth / 2.5), (int) (screenHeight / 2.9));
                bottomParams.setMargins((int) (screenWidth / 2.5), (int) (screenHeight / 1.55f), screenWidth / 11, screenHeight / 22);
                break;
            case "21.png":
                topParams.setMargins((int) (screenWidth / 10.1), screenHeight / 15, (int) (screenWidth / 2.1f), (int) (screenHeight / 2.1f));
                middleParams.setMargins((int) (screenWidth / 1.9), screenHeight / 3, screenWidth / 19, (int) (screenHeight / 3.1));
                bottomParams.setMargins(screenWidth / 16, (int) (screenHeight / 1.9f), (int) (screenWidth / 2.1), screenHeight / 18);
                break;
            case "22.png":
                topParams.setMargins((int) (screenWidth / 3.8f), screenHeight / 29, screenWidth / 11, (int)
                        (screenHeight / 1.5f));
                middleParams.setMargins(screenWidth / 13, (int) (screenHeight / 3.1), (int)
                        (screenWidth / 3.5), (int) (screenHeight / 2.96));
                bottomParams.setMargins(screenWidth / 4, (int) (screenHeight / 1.53f), screenWidth / 10, screenHeight / 23);
                break;
        }
    }

        // All three param objects are handed back so each container is laid out with its new
        // margins.
        topFrame.setLayoutParams(topParams);
        middleFrame.setLayoutParams(middleParams);
        bottomFrame.setLayoutParams(bottomParams);
        topFrame.invalidate();
        middleFrame.invalidate();
        bottomFrame.invalidate();
        System.gc();
    }

    /**
     * Clears the sticker selection, then draws the view into a new ARGB_8888 bitmap of the view's
     * current size. When called on the UI thread, runOnUiThread runs the deselect at once, so it
     * finishes before drawing. Returns null when the view is null, and also when createBitmap or
     * draw throws, for example on a zero size before layout; the error is only logged.
     */
    public Bitmap captureView(final View view) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deselectStickers();

            }
        });


        Bitmap screenshot = null;
        try {
            if (view != null) {
                screenshot = Bitmap.createBitmap(view.getWidth(),
                        view.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(screenshot);
                // draw renders the view and all its children, so the frame, photos and stickers
                // end up in one bitmap.
                view.draw(canvas);
            }
        } catch (Exception e) {
            Log.d("ScreenShotActivity",
                    "Failed to capture screenshot because:" + e.getMessage());
        }

        System.gc();
        return screenshot;
    }

    /**
     * Shows textDialog and wires its views on every call: three shadow seek bars, the Done button,
     * three option grids and four tabs (keyboard, font, colour, shadow) that keep at most one
     * option panel open. The seek bars are reset to their neutral positions each time, while the
     * shadow fields keep their last values.
     */
    void setupTextPanel() {


        textDialog.show();

        final RelativeLayout keyboardContainer = textDialog.findViewById(IdResourceIds.keyboardContainer);
        final RelativeLayout keyboardTab = textDialog.findViewById(IdResourceIds.keyboardTab);
        final RelativeLayout fontTab = textDialog.findViewById(IdResourceIds.fontTab);
        final RelativeLayout colorTab = textDialog.findViewById(IdResourceIds.colorTab);
        final RelativeLayout shadowTab = textDialog.findViewById(IdResourceIds.shadowTab);
        final RelativeLayout fontPanel = textDialog.findViewById(IdResourceIds.fontPanel);
        final RelativeLayout colorPanel = textDialog.findViewById(IdResourceIds.colorPanel);


        final LinearLayout shadowPanel = textDialog.findViewById(IdResourceIds.shadowPanel);
        final RelativeLayout rootView = textDialog.findViewById(IdResourceIds.textDialogRoot);
        final View doneButton = (RelativeLayout) textDialog.findViewById(IdResourceIds.doneButton);
        final RecyclerView fontList = textDialog.findViewById(IdResourceIds.fontList);

        final RecyclerView colorList = textDialog.findViewById(IdResourceIds.colorList);
        final RecyclerView bgColorList = textDialog.findViewById(IdResourceIds.bgColorList);
        final DiscreteSeekBar shadowRadiusSeekbar = textDialog.findViewById(IdResourceIds.shadowRadiusSeekBar);
        final DiscreteSeekBar shadowDxSeekbar = textDialog.findViewById(IdResourceIds.shadowDxSeekBar);
        final DiscreteSeekBar shadowDySeekbar = textDialog.findViewById(IdResourceIds.shadowDySeekBar);
        textInput = textDialog.findViewById(IdResourceIds.textInput);
        textInput.requestFocus();
        // Radius runs from 0 to 25 on the bar.
        shadowRadiusSeekbar.setMax(25);
        shadowRadiusSeekbar.setProgress(0);
        shadowRadiusSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Progress 0 maps to radius 1, so the radius never reaches zero; values 1 to 25
                // pass through unchanged.
                if (value == 0) {
                    shadowRadius = 1;
                } else {
                    shadowRadius = value;
                }
                textInput.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // Dx runs over progress 0 to 20 with 10 at the centre, giving offsets -10 to 10: progress
        // 3 gives -7, progress 14 gives 4.
        shadowDxSeekbar.setMax(20);
        shadowDxSeekbar.setProgress(10);
        shadowDxSeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // The three branches amount to value - 10 in every case.
                if (value == 10) {
                    shadowDx = 0;
                } else if (value > 10) {
                    shadowDx = value - 10;
                } else if (value < 10) {
                    shadowDx = value - 10;
                }
                textInput.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });

        // Same mapping as Dx: progress 10 means no vertical offset, and 0 and 20 give -10 and 10.
        shadowDySeekbar.setMax(20);
        shadowDySeekbar.setProgress(10);
        shadowDySeekbar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                if (value == 10) {
                    shadowDy = 0;

                } else if (value > 10) {
                    shadowDy = value - 10;
                } else if (value < 10) {
                    shadowDy = value - 10;
                }

                textInput.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);

            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {

            }
        });


        // Rejects empty text with a toast. Otherwise it copies the text, shadow and typeface from
        // textInput, plus the stored textColor, into a new TextSticker, adds it, closes the dialog
        // and clears the field for the next use.
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (textInput.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(),"Please enter some text",Toast.LENGTH_SHORT).show();

                } else {
                    textInput.setCursorVisible(false);
                    TextSticker textSticker = new TextSticker(getApplicationContext());
                    textSticker.setText(textInput.getText());
                    // The shadow is read back from textInput, so the sticker matches exactly what
                    // the input previewed.
                    int activeColor = textInput.getShadowColor();
                    float dx = textInput.getShadowDx();
                    float dy = textInput.getShadowDy();
                    textSticker.setShadowLayer(textInput.getShadowRadius(), dx, dy, activeColor);


                    textSticker.setTypeface(textInput.getTypeface());
                    // textColor stays opaque white until a colour is picked.
                    textSticker.setTextColor(textColor);
                    stickerView.setShowBorder(true);
                    // The alpha goes on the whole sticker view, not on this sticker alone.
                    stickerView.setAlpha(textInput.getAlpha());
                    textSticker.resizeText();
                    stickerView.addSticker(textSticker);
                    stickerView.setShowIcons(false);
                    textDialog.dismiss();
                    // Clearing after dismiss leaves the field empty the next time setupTextPanel
                    // shows the dialog.
                    textInput.setText(null);

                }

            }
        });

        // The fonts show in four columns.
        fontList.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));

        // The activity itself is the listener; a tap on a font cell comes back through
        // onFontSelected with an index into fontFiles.
        OptionAdapter fontAdapter = new OptionAdapter(this, fontFiles, "FONTS");

        fontList.setAdapter(fontAdapter);

        // Ten columns lay the 140 colours out in 14 rows. Positions from this grid index colorIds
        // and set the text colour.
        colorList.setLayoutManager(new GridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false));
        OptionAdapter textAdp = new OptionAdapter(this, colorIds, "COLOR LIST");

        colorList.setAdapter(textAdp);


        // Same palette again; positions from this grid end in onBackgroundSelected, which sets the
        // shadow colour.
        bgColorList.setLayoutManager(new GridLayoutManager(this, 10, GridLayoutManager.VERTICAL, false));
        OptionAdapter bgTextAdp = new OptionAdapter(this, colorIds, "BG LIST");
        bgColorList.setAdapter(bgTextAdp);

        // The keyboard tab starts highlighted, because the dialog opens with focus and keyboard on
        // textInput.
        keyboardTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorResourceIds.tabSelected));

        // Closes whichever option panel is open and brings back the keyboard. Checking only one
        // panel in the else-if chain relies on the tab handlers keeping at most one panel visible.
        keyboardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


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
                keyboardTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorResourceIds.tabSelected));

                textInput.requestFocus();
                VerticalPhotoFrameActivity.this.inputMethodManager.showSoftInput(textInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // Hides the keyboard using the dialog root's window token, un-highlights the keyboard tab,
        // closes any other open panel and shows the font grid.
        fontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                keyboardTab.setBackgroundColor(Color.TRANSPARENT);

                if (colorPanel.getVisibility() == View.VISIBLE) {

                    colorTab.setBackgroundColor(Color.TRANSPARENT);
                    colorPanel.setVisibility(View.GONE);
                } else if (shadowPanel.getVisibility() == View.VISIBLE) {

                    shadowTab.setBackgroundColor(Color.TRANSPARENT);

                    shadowPanel.setVisibility(View.GONE);
                }
                fontTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorResourceIds.tabSelected));

                fontPanel.setVisibility(View.VISIBLE);
            }
        });

        // Same steps as the font tab, but opens the colour panel.
        colorTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                keyboardTab.setBackgroundColor(Color.TRANSPARENT);

                if (fontPanel.getVisibility() == View.VISIBLE) {
                    fontTab.setBackgroundColor(Color.TRANSPARENT);
                    fontPanel.setVisibility(View.GONE);

                } else if (shadowPanel.getVisibility() == View.VISIBLE) {

                    shadowTab.setBackgroundColor(Color.TRANSPARENT);
                    shadowPanel.setVisibility(View.GONE);
                }
                colorTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorResourceIds.tabSelected));
                colorPanel.setVisibility(View.VISIBLE);
            }
        });

        // Same steps again, opening the shadow panel with the three seek bars.
        shadowTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textInput.clearFocus();
                inputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                keyboardTab.setBackgroundColor(Color.TRANSPARENT);

                if (fontPanel.getVisibility() == View.VISIBLE) {
                    fontTab.setBackgroundColor(Color.TRANSPARENT);
                    fontPanel.setVisibility(View.GONE);

                } else if (colorPanel.getVisibility() == View.VISIBLE) {
                    colorTab.setBackgroundColor(Color.TRANSPARENT);
                    colorPanel.setVisibility(View.GONE);
                }
                shadowTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorResourceIds.tabSelected));
                shadowPanel.setVisibility(View.VISIBLE);

            }
        });

        // Reserve room for the soft keyboard once it is shown
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();

                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                rootView.getRootView().getHeight();


                // With a 1920-pixel display and a visible frame ending at y 1100 the difference is
                // 820, so the container becomes 820 pixels tall and visible. Differences of 100 or
                // less leave it hidden, and once it is visible later layouts do not resize it.
                int heightDifference = displayMetrics.heightPixels - visibleFrame.bottom;
                if (heightDifference > 100 && keyboardContainer.getVisibility() == View.INVISIBLE) {

                    keyboardParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, heightDifference);
                    keyboardContainer.setLayoutParams(keyboardParams);
                    keyboardContainer.setVisibility(View.VISIBLE);

                }
            }
        });

        // The first font is the default, matching fontList position 0.
        textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[0]));

        // A tap on the input closes any open option panel and re-highlights the keyboard tab.
        // Returning false lets the EditText still handle the touch itself.
        textInput.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (fontPanel.getVisibility() == View.VISIBLE) {
                    fontTab.setBackgroundColor(Color.TRANSPARENT);
                    fontPanel.setVisibility(View.GONE);
                    keyboardTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorResourceIds.tabSelected));

                } else if (colorPanel.getVisibility() == View.VISIBLE) {
                    colorTab.setBackgroundColor(Color.TRANSPARENT);
                    colorPanel.setVisibility(View.GONE);

                    keyboardTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorResourceIds.tabSelected));
                } else if (shadowPanel.getVisibility() == View.VISIBLE) {

                    shadowTab.setBackgroundColor(Color.TRANSPARENT);

                    shadowPanel.setVisibility(View.GONE);
                    keyboardTab.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), ColorResourceIds.tabSelected));
                }
                return false;
            }
        });


    }

    /**
     * Does nothing while stickerView is null; otherwise hides the sticker icons and clears the
     * current selection.
     */
    public void deselectStickers() {

        if (stickerView != null) {
            stickerView.setShowIcons(false);
            stickerView.clearSelection();
        }


    }


    /**
     * colorPosition indexes colorIds, e.g. 0 resolves palette1 into an ARGB colour. The value is
     * stored as well, because the Done button reads textColor rather than textInput's colour.
     */
    @Override
    public void onColorSelected(int colorPosition) {

        int activeColor = ContextCompat.getColor(getApplicationContext(), colorIds[colorPosition]);
        textColor = activeColor;
        textInput.setTextColor(activeColor);

    }


    /**
     * Despite the name, the picked colour becomes the shadow colour; radius and offsets keep their
     * current values.
     */
    @Override
    public void onBackgroundSelected(int colorPosition) {

        int activeColor = ContextCompat.getColor(getApplicationContext(), colorIds[colorPosition]);
        shadowColor = activeColor;
        textInput.setShadowLayer(shadowRadius, shadowDx, shadowDy, activeColor);

    }


    /**
     * Shows the given bitmap in the preview dialog, whose buttons then set pendingAction to 1 or
     * 2.
     */
    @Override
    public void onCancel(Bitmap bitmap) {

        previewImage.setImageBitmap(bitmap);
        previewDialog.show();
    }

    /**
     * Request code 1 carries a gallery image for the selected slot; request code 10 carries a
     * sticker index from the sticker picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // AsyncTask runs doInBackground on a worker thread and onPreExecute and onPostExecute
            // on the UI thread, so decoding does not block the UI while the view updates stay on
            // the UI thread.
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {
                    // Cleared first, so that a failure below leaves no earlier photo to place.
                    VerticalPhotoFrameActivity.this.pickedBitmap = null;
                    try {
                        // The gallery returns the picked image as a Uri extra under "image_uri".
                        Uri imageUri = data.getParcelableExtra("image_uri");
                        // Decoding runs off the UI thread. Any failure is only logged, and
                        // onPostExecute reports it.
                        VerticalPhotoFrameActivity.this.pickedBitmap = ImageUtils.getBitmapFromUri(getApplicationContext(), imageUri);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                // The progress dialog cannot be cancelled, so it stays until onPostExecute
                // dismisses it.
                @Override
                protected void onPreExecute() {
                    TextView progressText = progressDialog.findViewById(IdResourceIds.progressText);
                    progressText.setTypeface(null, Typeface.BOLD);
                    progressDialog.show();
                }

                // Places the decoded bitmap into the slot named by selectedSlot, marks that slot
                // filled and removes its click listener; a null bitmap only shows a toast.
                @Override
                protected void onPostExecute(String out) {

                    if (pickedBitmap != null) {
                        if (selectedSlot == 1) {
                            photoSlotOne.setImageBitmap(pickedBitmap);
                            photoSlotOne.bitmapSet = true;
                            photoSlotOne.setOnClickListener(null);
                            // Each slot gets its own copy of fullScreenParams, so later changes to
                            // one slot's params leave the others untouched.
                            photoSlotOne.setLayoutParams(new RelativeLayout.LayoutParams(fullScreenParams));


                        }
                        if (selectedSlot == 2) {

                            photoSlotTwo.setImageBitmap(pickedBitmap);

                            photoSlotTwo.bitmapSet = true;
                            photoSlotTwo.setOnClickListener(null);
                            photoSlotTwo.setLayoutParams(new RelativeLayout.LayoutParams(fullScreenParams));


                        }
                        if (selectedSlot == 3) {

                            photoSlotThree.setImageBitmap(pickedBitmap);
                            photoSlotThree.bitmapSet = true;
                            photoSlotThree.setOnClickListener(null);
                            photoSlotThree.setLayoutParams(new RelativeLayout.LayoutParams(fullScreenParams));


                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Something went wrong,pls try again", Toast.LENGTH_SHORT).show();

                    }
                    // Dismissed on both outcomes.
                    progressDialog.dismiss();


                }
            }.execute();
        }

        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                // The index selects from stickerResIds, so the picker must return a value from 0
                // to 29.
                int stickerIndex = extras.getInt("position");
                Bitmap stickerBitmap = BitmapFactory.decodeResource(getResources(), stickerResIds[stickerIndex]);
                BitmapSticker sticker = new BitmapSticker(stickerBitmap);
                stickerView.addSticker(sticker);

            }
        }
    }

    /**
     * While the frame panel is open, back slides the toolbar in again and resets panelProgress to
     * 0; otherwise the normal back behaviour closes the activity.
     */
    @Override
    public void onBackPressed() {
        shareButton.clearAnimation();
        stickerButton.clearAnimation();
        editButton.clearAnimation();
        textButton.clearAnimation();
        if (panelProgress == maxPanelProgress) {
            framePanel.startAnimation(hideAnimation);
            framePanel.setVisibility(View.INVISIBLE);
            mainPanel.startAnimation(showAnimation);
            mainPanel.setVisibility(View.VISIBLE);
            panelProgress = 0;
        } else {
            super.onBackPressed();
        }

    }

    /**
     * True when one of urls ends in "/" + name, as the frame lists name each downloaded frame.
     */
    private static boolean isKnownFrame(String name, String[] urls) {
        for (String url : urls) {
            // Requiring the slash keeps the match to whole names: "17.png" matches a URL ending in
            // "/17.png", but "117.png" does not.
            if (url.endsWith("/" + name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Setup order matters: the screen size, the frame file lists and the three param objects must
     * all exist before applyFrameSelection runs at the end of the frame setup, and the click
     * listeners at the end dispatch through the shared clickAnimation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activityVerticalFrame);
        // getExtras returns null when the intent has no extras at all, so the launcher must supply
        // them; inside a present bundle a missing key gives 0.
        entryMode=getIntent().getExtras().getInt("from");
        frameIconPosition=getIntent().getExtras().getInt("frame_icon_position");
        frameImage=findViewById(IdResourceIds.frameImage);
        clickAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimationIds.clickAnimation);
        frameRoot = findViewById(IdResourceIds.frameRoot);
        photoSlotOne = findViewById(IdResourceIds.photoSlotOne);

        fontItemAnimation = AnimationUtils.loadAnimation(this, AnimationIds.fontItemAnimation);
        photoSlotTwo = findViewById(IdResourceIds.photoSlotTwo);
        photoSlotThree = findViewById(IdResourceIds.photoSlotThree);

        editButton=findViewById(IdResourceIds.editButton);
        shareButton = findViewById(IdResourceIds.doneButton);
        selectedIcons=new ArrayList();
        mainPanel = findViewById(IdResourceIds.mainPanel);
        framePanel = findViewById(IdResourceIds.framePanel);
        photoSlotOne.altMode = true;
        photoSlotTwo.altMode = true;
        photoSlotThree.altMode = true;
        showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimationIds.slideInAnimation);
        hideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimationIds.slideOutAnimation);
        displayMetrics = getResources().getDisplayMetrics();
        Rect r = new Rect();


        // r is only created, so r.bottom is 0 and this starting height equals the full display
        // height. The layout listener in setupTextPanel later replaces keyboardParams with a
        // measured value.
        int heightDifference = displayMetrics.heightPixels - r.bottom;
        keyboardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, heightDifference);


        stickerView = findViewById(IdResourceIds.stickerView);
        stickerView.setShowIcons(false);
        // screenWidth and screenHeight must be set before any apply method runs, because every
        // margin divides them.
        screenWidth = displayMetrics.widthPixels;
        topFrame = findViewById(IdResourceIds.topFrame);
        middleFrame = findViewById(IdResourceIds.middleFrame);
        bottomFrame = findViewById(IdResourceIds.bottomFrame);



        screenHeight = displayMetrics.heightPixels;


        // CENTER_IN_PARENT centres a filled slot view inside its container.
        fullScreenParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        fullScreenParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        // The lists exist even when nothing has been downloaded, so the adapters' getItemCount
        // reads an empty size rather than null.
        singleFrameFiles = new ArrayList();
        doubleFrameFiles = new ArrayList();
        tripleFrameFiles = new ArrayList();


        // listFiles returns null when the folder is missing or unreadable, hence the checks below.
        // The filter is case-sensitive, so ".PNG" or ".JPG" files are skipped. The listing order
        // is not specified, and downloaded frames appear in the list in that order. Only files
        // named as a frame URL ends are listed, since each row takes the icon of its URL.
        File[] single_frames = new File(StoragePaths.getRootPath(getApplicationContext())+"/Love Photo Frames Collage/.downloaded_single_vertical_frames/").listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File file, String name) {

                // A file is listed only when its extension is .jpg, .jpeg or .png and its name
                // ends one of oneSlotUrls, so each listed file pairs with exactly one thumbnail.
                if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && isKnownFrame(name, oneSlotUrls)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (single_frames!=null){
        Collections.addAll(singleFrameFiles, single_frames);}


        File[] double_frames = new File(StoragePaths.getRootPath(getApplicationContext())+"/Love Photo Frames Collage/.downloaded_double_vertical_frames/").listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File file, String name) {

                // Same filter against twoSlotUrls for two-slot frames.
                if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && isKnownFrame(name, twoSlotUrls)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (double_frames!=null){
        Collections.addAll(doubleFrameFiles, double_frames);}


        File[] triple_frames = new File(StoragePaths.getRootPath(getApplicationContext())+"/Love Photo Frames Collage/.downloaded_tripple_vertical_frames/").listFiles(new FilenameFilter() {

            @Override
            public boolean accept(File file, String name) {

                // Same filter against threeSlotUrls for three-slot frames.
                if ((name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) && isKnownFrame(name, threeSlotUrls)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (triple_frames!=null){
        Collections.addAll(tripleFrameFiles, triple_frames);}

        inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        // Full-size params whose margins the apply methods overwrite; they must exist before the
        // first applyFrameSelection.
        topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        middleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

         RecyclerView frames = findViewById(IdResourceIds.frameList);


        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        frames.setLayoutManager(horizontalLayoutManager);
        // The adapter matches entryMode. Any other value leaves the strip without an adapter, and
        // applyFrameSelection then changes nothing.
        if (entryMode==0) {
            SingleFrameAdapter singleFrameAdapter = new SingleFrameAdapter(VerticalPhotoFrameActivity.this, oneSlotIcons);
            frames.setAdapter(singleFrameAdapter);
        }
            else if (entryMode==1) {
            DoubleFrameAdapter doubleFrameAdapter = new DoubleFrameAdapter(VerticalPhotoFrameActivity.this, twoSlotIcons);
            frames.setAdapter(doubleFrameAdapter);
        }
            else if (entryMode==2){
            TripleFrameAdapter tripleFrameAdapter = new TripleFrameAdapter(VerticalPhotoFrameActivity.this, threeSlotIcons);
            frames.setAdapter(tripleFrameAdapter);

        }
        // Applies the launch frame. A downloaded position works here only because the file lists
        // were filled above.
        applyFrameSelection(entryMode,frameIconPosition);


        // An empty slot records its number and opens the gallery; a filled slot ignores the tap.
        // selectedSlot has to be set before the gallery opens, because onPostExecute reads it to
        // route the result.
        photoSlotOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (photoSlotOne.bitmapSet) {
                    return;
                }
                selectedSlot = 1;
                openGalleryForSlot();
            }
        });
        photoSlotTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (photoSlotTwo.bitmapSet) {
                    return;
                }
                selectedSlot = 2;
                openGalleryForSlot();
            }
        });
        photoSlotThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoSlotThree.bitmapSet) {

                    return;
                }
                selectedSlot = 3;
                openGalleryForSlot();
            }
        });

        textDialog = null;
        // The text dialog has no title, spans the width, sits at the bottom and keeps the keyboard
        // visible while panning the content above it.
        textDialog = new Dialog(this);

        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater textDialogInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View textView = textDialogInflater.inflate(LayoutResourceIds.textDialog, null);
        textDialog.setContentView(textView);
        // Editing the attributes object sets the width and height the window uses.
        textDialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        textDialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;


        textDialog.getWindow().setGravity(Gravity.BOTTOM);
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE raises the keyboard when the dialog gains focus, and
        // ADJUST_PAN moves the content instead of resizing it.
        textDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setCancelable(true);
        LayoutInflater progressLayoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The progress dialog is shown during gallery decoding in onActivityResult.
        View progress_view = progressLayoutInflater.inflate(LayoutResourceIds.progressDialog, null);

        progressDialog = new Dialog(this);

        progressDialog.setContentView(progress_view);
        if (progressDialog.getWindow() != null) {
            // Fixed 300 x 300 pixels, centred on a transparent background.
            progressDialog.getWindow().getAttributes().width = 300;
            progressDialog.getWindow().getAttributes().height = 300;
            progressDialog.getWindow().setGravity(Gravity.CENTER);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Neither back nor an outside tap closes it; only onPostExecute does.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);



        // Code 3 opens the frame panel once the click animation ends.
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 3;
                editButton.startAnimation(clickAnimation);
            }
        });
         // Tapping the frame area outside a sticker clears the sticker selection.
         frameRoot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deselectStickers();
            }
        });

        textButton= findViewById(IdResourceIds.textButton);
        // Code 4 opens the text dialog once the click animation ends.
        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 4;
                textButton.startAnimation(clickAnimation);
            }
        });

        stickerButton= findViewById(IdResourceIds.stickerButton);
        // Code 5 opens the sticker picker once the click animation ends.
        stickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 5;
                stickerButton.startAnimation(clickAnimation);
            }
        });
        // Code 6 shares once the click animation ends.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 6;
                shareButton.startAnimation(clickAnimation);
            }
        });
        previewDialog = null;
        // The preview dialog uses its own style, has no title and can be cancelled.
        previewDialog = new Dialog(this, StyleResourceIds.previewDialog);

        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater previewDialogInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View previewView = previewDialogInflater.inflate(LayoutResourceIds.previewDialog, null);
        previewDialog.setContentView(previewView);
        previewDialog.setCancelable(true);
        if (previewDialog.getWindow() != null) {
            previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            previewDialog.getWindow().setGravity(Gravity.CENTER);
        }
        previewImage = previewView.findViewById(IdResourceIds.previewImage);

        // The change and cancel buttons go through clickAnimation like the toolbar; the close icon
        // below cancels at once.
        final Button editPic = previewView.findViewById(IdResourceIds.previewChange);
        final Button cancel = previewView.findViewById(IdResourceIds.previewCancel);
        ImageView close = previewView.findViewById(IdResourceIds.previewClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels with no animation and no pendingAction.
                previewDialog.cancel();


            }
        });

        // Code 2 lets the double-tapped slot pick a new photo.
        editPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 2;
                editPic.startAnimation(clickAnimation);
            }
        });
        // Code 1 only closes the preview.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 1;
                cancel.startAnimation(clickAnimation);
            }
        });
        // Every button plays the click animation first; the chosen action runs when it ends
        clickAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Dispatches on the last pendingAction written. Codes outside 1 to 6 do nothing.
            @Override
            public void onAnimationEnd(Animation animation) {

                switch (pendingAction) {
                    case 1:
                        previewDialog.cancel();

                        break;
                    case 2:
                        // Only the first slot with doubleTappedAlt set is handled. Its flag is
                        // cleared, its scale type set to MATRIX and the gallery reopened;
                        // onPostExecute does not check bitmapSet, so the new photo replaces the
                        // old one.
                        if (photoSlotOne.doubleTappedAlt) {
                            photoSlotOne.doubleTappedAlt = false;
                            photoSlotOne.setScaleType(ImageView.ScaleType.MATRIX);
                            selectedSlot = 1;
                            openGalleryForSlot();
                        } else if (photoSlotTwo.doubleTappedAlt) {
                            photoSlotTwo.doubleTappedAlt = false;
                            photoSlotTwo.setScaleType(ImageView.ScaleType.MATRIX);
                            selectedSlot = 2;
                            openGalleryForSlot();
                        } else if (photoSlotThree.doubleTappedAlt) {
                            photoSlotThree.doubleTappedAlt = false;
                            photoSlotThree.setScaleType(ImageView.ScaleType.MATRIX);
                            selectedSlot = 3;
                            openGalleryForSlot();
                        }

                        // The preview closes whether or not a flagged slot was found.
                        previewDialog.cancel();
                        break;
                    case 3:
                        switchToFramePanel();
                        break;
                    case 4:
                        // Opens the text dialog, then clears every button's animation.
                        setupTextPanel();
                        shareButton.clearAnimation();
                        stickerButton.clearAnimation();
                        editPic.clearAnimation();
                        cancel.clearAnimation();
                        editButton.clearAnimation();
                        textButton.clearAnimation();
                        break;
                    case 5:
                        // Request code 10 brings back the sticker index handled in
                        // onActivityResult.
                        Intent stickerIntent = new Intent(getApplicationContext(), Stickers.class);
                        startActivityForResult(stickerIntent, 10);
                        overridePendingTransition(AnimationIds.slideInAnimation, AnimationIds.slideOutAnimation);
                        break;

                    case 6:
                        // shareImage runs on the UI thread here, so captureView's deselect happens
                        // before drawing.
                        shareImage();
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Closes any dialog still showing and drops references before the activity is torn down.
     */
    @Override
    protected void onDestroy() {


        photoSlotOne = null;
        photoSlotTwo = null;
        photoSlotThree = null;


        // Each dialog is dismissed only while showing; a dialog that is not showing keeps its
        // reference.
        if (previewDialog != null && previewDialog.isShowing()) {
            previewDialog.dismiss();

            previewDialog = null;
        }

        if (textDialog != null && textDialog.isShowing()) {

            textDialog.dismiss();
            textDialog = null;
        }


        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        super.onDestroy();
    }

    /**
     * Plays the cell animation and loads the chosen asset font into textInput; the Done button
     * copies this typeface onto the sticker.
     */
    @Override
    public void onFontSelected(int fontPosition, ImageView fontText) {

        fontText.startAnimation(fontItemAnimation);

        textInput.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + fontFiles[fontPosition]));


    }

    /**
     * Both slot taps and the preview's change action open the gallery through this method.
     */
    private void openGalleryForSlot() {
        openGallery();


    }

    /**
     * Strip rows for one-slot frames: the twelve built-in icons first, then one row per downloaded
     * file, e.g. 12 + 3 files gives 15 rows.
     */
    class SingleFrameAdapter extends RecyclerView.Adapter {
        /**
         * Starts at the launch extra's frame, so the highlight first marks the frame the screen
         * opened with; a row click moves it.
         */
        int initialSelection = frameIconPosition;
        Context context;
        Integer[] icons;
        final Animation clickAnim;

        SingleFrameAdapter(Context context, Integer[] icons) {
            this.context = context;
            this.icons = icons;
            clickAnim = AnimationUtils.loadAnimation(context, AnimationIds.clickAnimation);

        }

        class SingleFrameViewHolder extends RecyclerView.ViewHolder {

            CardView card;
            ImageView thumbnail;

            SingleFrameViewHolder(View v) {
                super(v);
                card = v.findViewById(IdResourceIds.frameCard);
                thumbnail = v.findViewById(IdResourceIds.frameThumbnail);
            }
        }

        /**
         * Turns a resource entry name into spoken text by replacing underscores with spaces;
         * position - 12 selects from selectedIcons.
         */
        private void setFrameDescription(int position, Context c, CardView card) {

            String frameName = c.getResources().getResourceEntryName(((Integer) selectedIcons.get(position - oneSlotIcons.length))).replace("_", " ");
            card.setContentDescription(frameName);
        }

        @Override
        public SingleFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView;
            layoutView = LayoutInflater.from(context).inflate(LayoutResourceIds.frameItem, parent, false);
            return new SingleFrameViewHolder(layoutView);
        }

        /**
         * The list size is fixed in onCreate, so the count holds while the activity lives.
         */
        @Override
        public int getItemCount() {
            return icons.length+singleFrameFiles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            SingleFrameViewHolder holder = (SingleFrameViewHolder) viewHolder;
            bindFrame(holder, position);
        }

        public void bindFrame(SingleFrameViewHolder holder, int position) {

            // Glide loads the built-in drawable into the row thumbnail.
            if (position<icons.length) {


                Glide.with(context).load(icons[position]).into(holder.thumbnail);

            }
            // Scans every file against every download name and appends the matching thumbnail. The
            // filter guarantees exactly one match per file, so on the first pass selectedIcons
            // lines up with singleFrameFiles, and later passes only append after those entries.
            if (position>=icons.length) {

                // Match each downloaded frame file to its thumbnail by file name
                for (int f = 0; f < singleFrameFiles.size(); f ++) {
                    for (int u = 0; u < oneSlotUrls.length; u++) {

                        if (((File) singleFrameFiles.get(f)).getAbsolutePath() .substring(((File) singleFrameFiles.get(f)).getAbsolutePath().lastIndexOf("/")).equals(oneSlotUrls[u].substring(oneSlotUrls[u].lastIndexOf("/")))){
                            selectedIcons.add(oneSlotDownloadIcons[u]);

                        }

                    }
                }
                // Position 13 shows entry 1, the thumbnail of the same file that applyOneSlotFrame
                // decodes for position 13.
                Glide.with(context).load((Integer) selectedIcons.get(position - icons.length)).into(holder.thumbnail);

            }

            if (position<icons.length) {


                String frameName = context.getResources().getResourceEntryName(oneSlotIcons[position]).replace("_", " ");
                holder.card.setContentDescription(frameName);


            }


            if (position>=icons.length) {setFrameDescription(position, context, holder.card);}
            // Each bind gives the card a listener carrying this position, so a click applies that
            // frame in mode 0.
            holder.card.setOnClickListener(new SingleFrameClickListener(this,holder,position));

            // Only the row equal to initialSelection gets the selected colour; rebinding after a
            // click moves the highlight.
            if (initialSelection ==position){

                holder.card.setCardBackgroundColor(getResources().getColor(ColorResourceIds.frameCardSelected));

            }else
                holder.card.setCardBackgroundColor(getResources().getColor(ColorResourceIds.frameCardBackground));


        }
    }

    /**
     * Three-slot version of SingleFrameAdapter: twelve built-in rows, then the downloaded
     * three-slot files, with clicks applied in mode 2.
     */
    class TripleFrameAdapter extends RecyclerView.Adapter {
        /**
         * Starts at the launch frame and moves to the clicked row.
         */
        int initialSelection = frameIconPosition;
        Context context;
        Integer[] icons;
        final Animation clickAnim;

        TripleFrameAdapter(Context context, Integer[] icons) {
            this.context = context;
            this.icons = icons;
            clickAnim = AnimationUtils.loadAnimation(context, AnimationIds.clickAnimation);

        }

        class TripleFrameViewHolder extends RecyclerView.ViewHolder {

            CardView card;
            ImageView thumbnail;

            TripleFrameViewHolder(View v) {
                super(v);
                card = v.findViewById(IdResourceIds.frameCard);
                thumbnail = v.findViewById(IdResourceIds.frameThumbnail);
            }
        }

        private void setFrameDescription(int position, Context c, CardView card) {

            // Names the card after its downloaded thumbnail resource, with underscores turned into
            // spaces.
            String frameName = c.getResources().getResourceEntryName(((Integer) selectedIcons.get(position - threeSlotIcons.length))).replace("_", " ");
            card.setContentDescription(frameName);
        }

        @Override
        public TripleFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView;
            layoutView = LayoutInflater.from(context).inflate(LayoutResourceIds.frameItem, parent, false);
            return new TripleFrameViewHolder(layoutView);
        }

        @Override
        public int getItemCount() {
            // Twelve built-in rows plus one per listed three-slot file.
            return  icons.length+tripleFrameFiles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            TripleFrameViewHolder holder = (TripleFrameViewHolder) viewHolder;
            bindFrame(holder, position);
        }

        public void bindFrame(TripleFrameViewHolder holder, int position) {

            if (position<icons.length) {

                // Built-in three-slot frame thumbnail.
                Glide.with(context).load(icons[position]).into(holder.thumbnail);


            }
            if (position>=icons.length) {

                // Match each downloaded frame file to its thumbnail by file name
                for (int f = 0; f < tripleFrameFiles.size(); f ++) {
                    for (int u = 0; u < threeSlotUrls.length; u++) {
                        // Matches the downloaded file name to a URL file name. The index found
                        // selects the thumbnail from threeSlotDownloadIcons.
                        if (((File) tripleFrameFiles.get(f)).getAbsolutePath() .substring(((File) tripleFrameFiles.get(f)).getAbsolutePath().lastIndexOf("/")).equals(threeSlotUrls[u].substring(threeSlotUrls[u].lastIndexOf("/")))){
                            selectedIcons.add(threeSlotDownloadIcons[u]);

                        }

                    }
                }
                // Same pairing as the single adapter: entry position - 12 belongs to
                // tripleFrameFiles index position - 12.
                Glide.with(context).load((Integer) selectedIcons.get(position - icons.length)).into(holder.thumbnail);

            }

            if (position<icons.length) {


                String frameName = context.getResources().getResourceEntryName(threeSlotIcons[position]).replace("_", " ");
                holder.card.setContentDescription(frameName);


            }


            if (position>=icons.length) {setFrameDescription(position, context, holder.card);}
            // Clicks apply the frame in mode 2 and rebind the strip.
            holder.card.setOnClickListener(new TripleFrameClickListener(this,holder,position));

            // Selected colour for the current row, plain card colour for all the others.
            if (initialSelection ==position){

                holder.card.setCardBackgroundColor(getResources().getColor(ColorResourceIds.frameCardSelected));

            }else
                holder.card.setCardBackgroundColor(getResources().getColor(ColorResourceIds.frameCardBackground));


        }
    }

    /**
     * Two-slot version: twelve built-in rows, then the downloaded two-slot files, with clicks
     * applied in mode 1.
     */
    class DoubleFrameAdapter extends RecyclerView.Adapter {
        /**
         * Starts at the launch frame and moves to the clicked row.
         */
        int initialSelection = frameIconPosition;
        Context context;
        Integer[] icons;
        final Animation clickAnim;

        DoubleFrameAdapter(Context context, Integer[] icons) {
            this.context = context;
            this.icons = icons;
            clickAnim = AnimationUtils.loadAnimation(context, AnimationIds.clickAnimation);

        }

        class DoubleFrameViewHolder extends RecyclerView.ViewHolder {

            CardView card;
            ImageView thumbnail;

            DoubleFrameViewHolder(View v) {
                super(v);
                card = v.findViewById(IdResourceIds.frameCard);
                thumbnail = v.findViewById(IdResourceIds.frameThumbnail);
            }
        }

        private void setFrameDescription(int position, Context c, CardView card) {
            // Names the card after its downloaded thumbnail resource, with underscores turned into
            // spaces.
            String frameName = c.getResources().getResourceEntryName(((Integer) selectedIcons.get(position - twoSlotIcons.length))).replace("_", " ");
            card.setContentDescription(frameName);
        }

        @Override
        public DoubleFrameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView;
            layoutView = LayoutInflater.from(context).inflate(LayoutResourceIds.frameItem, parent, false);
            return new DoubleFrameViewHolder(layoutView);
        }

        @Override
        public int getItemCount() {
            // Twelve built-in rows plus one per listed two-slot file.
            return  icons.length+doubleFrameFiles.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DoubleFrameViewHolder holder = (DoubleFrameViewHolder) viewHolder;
            bindFrame(holder, position);
        }

        public void bindFrame(DoubleFrameViewHolder holder, int position) {

            if (position<icons.length) {


                // Built-in two-slot frame thumbnail.
                Glide.with(context).load(icons[position]).into(holder.thumbnail);

            }
            if (position>=icons.length) {

                // Match each downloaded frame file to its thumbnail by file name
                for (int f = 0; f < doubleFrameFiles.size(); f ++) {
                    for (int u = 0; u < twoSlotUrls.length; u++) {
                        // Matches the downloaded file name to a URL file name. The index found
                        // selects the thumbnail from twoSlotDownloadIcons.
                        if (((File) doubleFrameFiles.get(f)).getAbsolutePath() .substring(((File) doubleFrameFiles.get(f)).getAbsolutePath().lastIndexOf("/")).equals(twoSlotUrls[u].substring(twoSlotUrls[u].lastIndexOf("/")))){
                            selectedIcons.add(twoSlotDownloadIcons[u]);

                        }

                    }
                }
                // Entry position - 12 is the thumbnail of doubleFrameFiles index position - 12,
                // which applyTwoSlotFrame decodes for this row.
                Glide.with(context).load((Integer) selectedIcons.get(position - icons.length)).into(holder.thumbnail);

            }

            if (position<icons.length) {


                String frameName = context.getResources().getResourceEntryName(twoSlotIcons[position]).replace("_", " ");
                holder.card.setContentDescription(frameName);


            }


            if (position>=icons.length) {setFrameDescription(position, context, holder.card);}
            // Clicks apply the frame in mode 1 and rebind the strip.
            holder.card.setOnClickListener(new DoubleFrameClickListener(this,holder,position));

            // Selected colour for the current row, plain card colour for all the others.
            if (initialSelection ==position){

                holder.card.setCardBackgroundColor(getResources().getColor(ColorResourceIds.frameCardSelected));

            }else
                holder.card.setCardBackgroundColor(getResources().getColor(ColorResourceIds.frameCardBackground));


        }
    }

    /**
     * Frame row clicks: mark the row selected, apply that frame (0 one slot, 1 two, 2 three) and
     * rebind every row so only the new row is highlighted.
     */
    class FrameRowClickListener implements View.OnClickListener {
        /**
         * adapter is the strip to rebind, select moves that adapter's highlight, and mode and
         * position are passed to applyFrameSelection.
         */
        final RecyclerView.Adapter<?> adapter;
        final Runnable select;
        final int mode;
        final int position;

        FrameRowClickListener(RecyclerView.Adapter<?> adapter, Runnable select, int mode, int position) {
            this.adapter = adapter;
            this.select = select;
            this.mode = mode;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The highlight moves first, then the frame is applied, then every row is rebound so
            // only the new row keeps the selected colour.
            select.run();
            applyFrameSelection(mode, position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Mode 0: the lambda writes the clicked position into the single adapter's initialSelection.
     */
    class SingleFrameClickListener extends FrameRowClickListener {
        SingleFrameClickListener(SingleFrameAdapter adapter, SingleFrameAdapter.SingleFrameViewHolder holder, int position) {
            super(adapter, () -> adapter.initialSelection = position, 0, position);
        }
    }

    /**
     * Mode 1 for the two-slot strip.
     */
    class DoubleFrameClickListener extends FrameRowClickListener {
        DoubleFrameClickListener(DoubleFrameAdapter adapter, DoubleFrameAdapter.DoubleFrameViewHolder holder, int position) {
            super(adapter, () -> adapter.initialSelection = position, 1, position);
        }
    }

    /**
     * Mode 2 for the three-slot strip.
     */
    class TripleFrameClickListener extends FrameRowClickListener {
        TripleFrameClickListener(TripleFrameAdapter adapter, TripleFrameAdapter.TripleFrameViewHolder holder, int position) {
            super(adapter, () -> adapter.initialSelection = position, 2, position);
        }
    }

    /**
     * The dismiss, frame and preview callbacks all only clear the sticker selection.
     */
    @Override
    public void onDismiss() {
        deselectStickers();
    }

    @Override
    public void onFrame() {
        deselectStickers();
    }

    @Override
    public void onPreview() {
        deselectStickers();
    }
    @Override
    protected void onPause() {

        super.onPause();


    }
}
