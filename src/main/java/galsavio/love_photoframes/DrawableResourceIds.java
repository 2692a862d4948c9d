/*
 * Copies drawable ids from R into static fields grouped by family: double, single and triple
 * frames numbered 1 to 22, and stickers numbered 1 to 30, listed in alphabetical order of field
 * name. Each field takes its value once, when the class is initialised, and none is final, so an
 * assignment anywhere in the app changes the id that every later reader gets. The class is
 * abstract and has nothing but these fields, so it is only used through its statics.
 */
package galsavio.love_photoframes;

/**
  * Android drawable resource ids.
  */
public abstract class DrawableResourceIds {

    /**
     * The vertical editor's frames 1..22 of each family (13..22 serve as thumbnails) and the 30
     * stickers both editors decode, read from the generated R class.
     */
    public static int doubleFrame1 = R.drawable.vertical_double_frame_1;
    public static int doubleFrame2 = R.drawable.vertical_double_frame_2;
    public static int doubleFrame3 = R.drawable.vertical_double_frame_3;
    public static int doubleFrame4 = R.drawable.vertical_double_frame_4;
    public static int doubleFrame5 = R.drawable.vertical_double_frame_5;
    public static int doubleFrame6 = R.drawable.vertical_double_frame_6;
    public static int doubleFrame7 = R.drawable.vertical_double_frame_7;
    public static int doubleFrame8 = R.drawable.vertical_double_frame_8;
    public static int doubleFrame9 = R.drawable.vertical_double_frame_9;
    public static int doubleFrame10 = R.drawable.vertical_double_frame_10;
    public static int doubleFrame11 = R.drawable.vertical_double_frame_11;
    public static int doubleFrame12 = R.drawable.vertical_double_frame_12;
    public static int doubleFrame13 = R.drawable.vertical_double_frame_13;
    public static int doubleFrame14 = R.drawable.vertical_double_frame_14;
    public static int doubleFrame15 = R.drawable.vertical_double_frame_15;
    public static int doubleFrame16 = R.drawable.vertical_double_frame_16;
    public static int doubleFrame17 = R.drawable.vertical_double_frame_17;
    public static int doubleFrame18 = R.drawable.vertical_double_frame_18;
    public static int doubleFrame19 = R.drawable.vertical_double_frame_19;
    public static int doubleFrame20 = R.drawable.vertical_double_frame_20;
    public static int doubleFrame21 = R.drawable.vertical_double_frame_21;
    /**
     * The last double frame; a frame 23 would need both a drawable named vertical_double_frame_23
     * and a new field here, since a reference to an R entry that does not exist fails to compile.
     */
    public static int doubleFrame22 = R.drawable.vertical_double_frame_22;
    /**
     * Single frames follow the same pattern, singleFrameN holding
     * R.drawable.vertical_single_frame_N for N from 1 to 22, so the three frame families line up
     * number for number.
     */
    public static int singleFrame1 = R.drawable.vertical_single_frame_1;
    public static int singleFrame2 = R.drawable.vertical_single_frame_2;
    public static int singleFrame3 = R.drawable.vertical_single_frame_3;
    public static int singleFrame4 = R.drawable.vertical_single_frame_4;
    public static int singleFrame5 = R.drawable.vertical_single_frame_5;
    public static int singleFrame6 = R.drawable.vertical_single_frame_6;
    public static int singleFrame7 = R.drawable.vertical_single_frame_7;
    public static int singleFrame8 = R.drawable.vertical_single_frame_8;
    public static int singleFrame9 = R.drawable.vertical_single_frame_9;
    public static int singleFrame10 = R.drawable.vertical_single_frame_10;
    public static int singleFrame11 = R.drawable.vertical_single_frame_11;
    public static int singleFrame12 = R.drawable.vertical_single_frame_12;
    public static int singleFrame13 = R.drawable.vertical_single_frame_13;
    public static int singleFrame14 = R.drawable.vertical_single_frame_14;
    public static int singleFrame15 = R.drawable.vertical_single_frame_15;
    public static int singleFrame16 = R.drawable.vertical_single_frame_16;
    public static int singleFrame17 = R.drawable.vertical_single_frame_17;
    public static int singleFrame18 = R.drawable.vertical_single_frame_18;
    public static int singleFrame19 = R.drawable.vertical_single_frame_19;
    public static int singleFrame20 = R.drawable.vertical_single_frame_20;
    public static int singleFrame21 = R.drawable.vertical_single_frame_21;
    /**
     * The last single frame, matching doubleFrame22 and tripleFrame22 in number.
     */
    public static int singleFrame22 = R.drawable.vertical_single_frame_22;
    /**
     * Stickers run from 1 to 30 rather than 22, and their resource names carry no vertical_
     * prefix: stickerN holds R.drawable.sticker_N.
     */
    public static int sticker1 = R.drawable.sticker_1;
    public static int sticker2 = R.drawable.sticker_2;
    public static int sticker3 = R.drawable.sticker_3;
    public static int sticker4 = R.drawable.sticker_4;
    public static int sticker5 = R.drawable.sticker_5;
    public static int sticker6 = R.drawable.sticker_6;
    public static int sticker7 = R.drawable.sticker_7;
    public static int sticker8 = R.drawable.sticker_8;
    public static int sticker9 = R.drawable.sticker_9;
    public static int sticker10 = R.drawable.sticker_10;
    public static int sticker11 = R.drawable.sticker_11;
    public static int sticker12 = R.drawable.sticker_12;
    public static int sticker13 = R.drawable.sticker_13;
    public static int sticker14 = R.drawable.sticker_14;
    public static int sticker15 = R.drawable.sticker_15;
    public static int sticker16 = R.drawable.sticker_16;
    public static int sticker17 = R.drawable.sticker_17;
    public static int sticker18 = R.drawable.sticker_18;
    public static int sticker19 = R.drawable.sticker_19;
    public static int sticker20 = R.drawable.sticker_20;
    public static int sticker21 = R.drawable.sticker_21;
    public static int sticker22 = R.drawable.sticker_22;
    public static int sticker23 = R.drawable.sticker_23;
    public static int sticker24 = R.drawable.sticker_24;
    public static int sticker25 = R.drawable.sticker_25;
    public static int sticker26 = R.drawable.sticker_26;
    public static int sticker27 = R.drawable.sticker_27;
    public static int sticker28 = R.drawable.sticker_28;
    public static int sticker29 = R.drawable.sticker_29;
    /**
     * The last sticker; adding one means a drawable sticker_31 and a field sticker31.
     */
    public static int sticker30 = R.drawable.sticker_30;
    /**
     * Triple frames, tripleFrameN holding R.drawable.vertical_triple_frame_N for N from 1 to 22,
     * come after the stickers only in the alphabetical order of field names; the place of a field
     * in the file has no effect on its value.
     */
    public static int tripleFrame1 = R.drawable.vertical_triple_frame_1;
    public static int tripleFrame2 = R.drawable.vertical_triple_frame_2;
    public static int tripleFrame3 = R.drawable.vertical_triple_frame_3;
    public static int tripleFrame4 = R.drawable.vertical_triple_frame_4;
    public static int tripleFrame5 = R.drawable.vertical_triple_frame_5;
    public static int tripleFrame6 = R.drawable.vertical_triple_frame_6;
    public static int tripleFrame7 = R.drawable.vertical_triple_frame_7;
    public static int tripleFrame8 = R.drawable.vertical_triple_frame_8;
    public static int tripleFrame9 = R.drawable.vertical_triple_frame_9;
    public static int tripleFrame10 = R.drawable.vertical_triple_frame_10;
    public static int tripleFrame11 = R.drawable.vertical_triple_frame_11;
    public static int tripleFrame12 = R.drawable.vertical_triple_frame_12;
    public static int tripleFrame13 = R.drawable.vertical_triple_frame_13;
    public static int tripleFrame14 = R.drawable.vertical_triple_frame_14;
    public static int tripleFrame15 = R.drawable.vertical_triple_frame_15;
    public static int tripleFrame16 = R.drawable.vertical_triple_frame_16;
    public static int tripleFrame17 = R.drawable.vertical_triple_frame_17;
    public static int tripleFrame18 = R.drawable.vertical_triple_frame_18;
    public static int tripleFrame19 = R.drawable.vertical_triple_frame_19;
    public static int tripleFrame20 = R.drawable.vertical_triple_frame_20;
    public static int tripleFrame21 = R.drawable.vertical_triple_frame_21;
    /**
     * Closes the triple family, which has the same length as the double and single families.
     */
    public static int tripleFrame22 = R.drawable.vertical_triple_frame_22;

}
