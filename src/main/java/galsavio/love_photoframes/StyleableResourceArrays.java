/*
 * Holds five attribute id arrays and twenty index values, all mutable statics on an abstract
 * class. An index is only meaningful against an array long enough to contain it.
 */
package galsavio.love_photoframes;

/**
  * Android styleable attribute arrays and the attribute indices into them.
  */
public abstract class StyleableResourceArrays {

    /**
     * styleableValue1 to styleableValue17 count from 0 to 16. Index 16 fits only styleableArray3,
     * the one array with seventeen entries; styleableArray1 has sixteen entries and
     * styleableArray2 has eight.
     */
    public static int styleableValue1 = 0;
    public static int styleableValue2 = 1;
    public static int styleableValue3 = 2;
    public static int styleableValue4 = 3;
    public static int styleableValue5 = 4;
    public static int styleableValue6 = 5;
    public static int styleableValue7 = 6;
    public static int styleableValue8 = 7;
    public static int styleableValue9 = 8;
    public static int styleableValue10 = 9;
    public static int styleableValue11 = 10;
    public static int styleableValue12 = 11;
    public static int styleableValue13 = 12;
    public static int styleableValue14 = 13;
    public static int styleableValue15 = 14;
    public static int styleableValue16 = 15;
    public static int styleableValue17 = 16;
    /**
     * Counting restarts here at 0 and runs to 2, a range that styleableArray4, with three entries,
     * covers exactly; styleableArray5 accepts only index 0.
     */
    public static int styleableValue18 = 0;
    public static int styleableValue19 = 1;
    public static int styleableValue20 = 2;
    public static int [] styleableArray1 = {2130903194,2130903494,2130903495,2130903496,2130903497,2130903498,2130903501,2130903502,2130903503,2130903819,2130903840,2130903841,2130903842,2130903843,2130903844,2130903845};
    public static int [] styleableArray2 = {2130903217,2130903218,2130903219,2130903220,2130903221,2130903222,2130903223,2130903224};
    public static int [] styleableArray3 = {2130903367,2130903368,2130903369,2130903370,2130903371,2130903372,2130903373,2130903374,2130903375,2130903376,2130903377,2130903378,2130903379,2130903380,2130903381,2130903382,2130903383};
    public static int [] styleableArray4 = {2130903139,2130903140,2130903159};
    public static int [] styleableArray5 = {2130903344};

}
