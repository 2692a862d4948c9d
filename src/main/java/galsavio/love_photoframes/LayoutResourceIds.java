/*
 * Holds Android layout resource ids as public static int fields on an abstract class that is read
 * statically. The numbered fields are fixed literals, and the named fields copy their values from
 * the generated R class at class initialization.
 */
package galsavio.love_photoframes;

/**
  * Android layout resource ids.
  */
public abstract class LayoutResourceIds {

    /**
     * The values are not in field order. layout4 to layout29 ascend with gaps from 2131427356 to
     * 2131427471, while layout1 to layout3 hold 2131427472, 2131427484 and 2131427493, above all
     * of them. None of the fields is final, so an assignment elsewhere changes what later readers
     * get.
     */
    public static int layout1 = 2131427472;
    public static int layout2 = 2131427484;
    public static int layout3 = 2131427493;
    public static int layout4 = 2131427356;
    public static int layout5 = 2131427357;
    public static int layout6 = 2131427358;
    public static int layout7 = 2131427359;
    public static int layout8 = 2131427361;
    public static int layout9 = 2131427364;
    public static int layout10 = 2131427365;
    public static int layout11 = 2131427366;
    public static int layout12 = 2131427368;
    public static int layout13 = 2131427369;
    public static int layout14 = 2131427385;
    public static int layout15 = 2131427387;
    public static int layout16 = 2131427388;
    public static int layout17 = 2131427389;
    public static int layout18 = 2131427390;
    public static int layout19 = 2131427391;
    public static int layout20 = 2131427392;
    public static int layout21 = 2131427393;
    public static int layout22 = 2131427394;
    public static int layout23 = 2131427395;
    public static int layout24 = 2131427396;
    public static int layout25 = 2131427442;
    public static int layout26 = 2131427468;
    public static int layout27 = 2131427469;
    public static int layout28 = 2131427470;
    public static int layout29 = 2131427471;

    /**
     * Layouts the code inflates by name, read from the generated R class.
     */
    public static int activityFramesDownload = R.layout.activity_frames_download_v;
    /**
     * Field names here mix camel case and underscores and don't always match the R name; for
     * example, activityFramesDownload above reads R.layout.activity_frames_download_v. Look up the
     * R name on the right before renaming a field. These fields are set in textual order, after
     * the numbered fields.
     */
    public static int activityShare = R.layout.activity_share;
    public static int activityVerticalFrame = R.layout.activity_vertical_frame;
    public static int activity_frame = R.layout.activity_frame;
    public static int activity_share_1 = R.layout.activity_share_1;
    public static int activity_splash = R.layout.activity_splash;
    public static int adItem = R.layout.ad_item;
    public static int bucketItem = R.layout.bucket_item;
    public static int deleteDialog = R.layout.delete_dialog;
    public static int dialogConnection = R.layout.dialog_connection;
    public static int fontItem = R.layout.font_item;
    public static int frameItem = R.layout.frame_item;
    public static int imageItem = R.layout.image_item;
    public static int model_dialog = R.layout.model_dialog;
    public static int nativeAdLayout = R.layout.native_ad_layout_v;
    public static int photoGridFragment = R.layout.photo_grid_fragment;
    public static int photoGridItem = R.layout.photo_grid_item;
    public static int previewDialog = R.layout.preview_dialog;
    public static int progressDialog = R.layout.progress_dialog;
    public static int shaderItem = R.layout.shader_item;
    public static int swatchItem = R.layout.swatch_item;
    public static int textDialog = R.layout.text_dialog;

}
