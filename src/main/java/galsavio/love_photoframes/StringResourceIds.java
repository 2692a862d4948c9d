package galsavio.love_photoframes;

/**
  * Android string resource ids.
  */
public abstract class StringResourceIds {

    /**
     * Type byte 0x0E: string1 is entry 36. The ids ascend with the suffix.
     */
    public static int string1 = 2131623972;
    public static int string2 = 2131623973;
    public static int string3 = 2131623974;
    public static int string4 = 2131623979;
    public static int string5 = 2131624005;
    public static int string6 = 2131624009;
    public static int string7 = 2131624060;
    public static int string8 = 2131624136;

    /**
     * Strings the code reads by name, read from the generated R class.
     */
    public static int app_share_title = R.string.app_share_title;
    public static int bannerAdUnitId = R.string.banner_ad_unit_id;
    public static int nativeAdUnitId = R.string.native_ad_unit_id;
    public static int shareVia = R.string.share_via;

}
