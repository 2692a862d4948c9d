package galsavio.love_photoframes;

/**
  * Android style resource ids.
  */
public abstract class StyleResourceIds {

    /**
     * Type byte 0x0F: style1 is entry 9. The ids ascend with the suffix.
     */
    public static int style1 = 2131689481;
    public static int style2 = 2131689712;
    public static int style3 = 2131689713;
    public static int style4 = 2131690119;
    public static int style5 = 2131690120;

}
