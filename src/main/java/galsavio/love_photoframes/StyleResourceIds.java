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

    /**
     * Dialog themes the code uses by name, read from the generated R class.
     */
    public static int AlertDialogCustom = R.style.AlertDialogCustom;
    public static int connectionDialogStyle = R.style.DialogLightTheme;
    public static int dialogTheme = R.style.dialogTheme;
    public static int previewDialog = R.style.PreviewDialog;
    public static int progressDialogStyle = R.style.ThemeDialog;

}
