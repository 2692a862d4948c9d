/*
 * Holds Android dimension resource ids as public static int fields on an abstract class. The class
 * can't be instantiated itself, so callers read the ids statically, for example
 * DimensionResourceIds.dimension1. The numbered fields are fixed integer literals. The named
 * fields at the end take their values from the generated R class when this class is first
 * initialized. There are no methods, each field stands alone, and nothing in the class links a
 * numbered field to a named one.
 */
package galsavio.love_photoframes;

/**
  * Android dimension resource ids.
  */
public abstract class DimensionResourceIds {

    /**
     * None of these fields is final, so they are not compile-time constants. They can't serve as
     * switch case labels, and reads of them aren't inlined into other classes. Any assignment from
     * elsewhere changes the id that every later reader sees.
     */
    public static int dimension1 = 2131165354;
    public static int dimension2 = 2131165485;
    public static int dimension3 = 2131165544;
    /**
     * Field numbering doesn't follow value order. The fields come in groups of three, and each
     * group is one above the previous group in every position. For example, dimension1 to
     * dimension3 hold 2131165354, 2131165485 and 2131165544, and dimension4 to dimension6 hold
     * 2131165355, 2131165486 and 2131165545. Finding the field for a given id therefore means
     * scanning; it can't be computed from a field number.
     */
    public static int dimension4 = 2131165355;
    public static int dimension5 = 2131165486;
    public static int dimension6 = 2131165545;
    public static int dimension7 = 2131165356;
    public static int dimension8 = 2131165487;
    public static int dimension9 = 2131165546;
    public static int dimension10 = 2131165357;
    public static int dimension11 = 2131165488;
    public static int dimension12 = 2131165547;
    public static int dimension13 = 2131165358;
    public static int dimension14 = 2131165489;
    public static int dimension15 = 2131165548;
    public static int dimension16 = 2131165359;
    public static int dimension17 = 2131165490;
    public static int dimension18 = 2131165549;
    public static int dimension19 = 2131165360;
    public static int dimension20 = 2131165491;
    public static int dimension21 = 2131165550;
    public static int dimension22 = 2131165361;
    public static int dimension23 = 2131165492;
    public static int dimension24 = 2131165551;
    public static int dimension25 = 2131165362;
    public static int dimension26 = 2131165493;
    public static int dimension27 = 2131165552;
    public static int dimension28 = 2131165363;
    public static int dimension29 = 2131165494;
    public static int dimension30 = 2131165553;
    public static int dimension31 = 2131165364;
    public static int dimension32 = 2131165495;
    public static int dimension33 = 2131165554;
    public static int dimension34 = 2131165365;
    public static int dimension35 = 2131165496;
    public static int dimension36 = 2131165555;
    public static int dimension37 = 2131165366;
    public static int dimension38 = 2131165497;
    public static int dimension39 = 2131165556;
    public static int dimension40 = 2131165367;
    public static int dimension41 = 2131165498;
    public static int dimension42 = 2131165557;
    public static int dimension43 = 2131165368;
    public static int dimension44 = 2131165499;
    public static int dimension45 = 2131165558;
    public static int dimension46 = 2131165369;
    public static int dimension47 = 2131165500;
    public static int dimension48 = 2131165559;
    public static int dimension49 = 2131165370;
    public static int dimension50 = 2131165501;
    public static int dimension51 = 2131165560;
    public static int dimension52 = 2131165371;
    public static int dimension53 = 2131165502;
    public static int dimension54 = 2131165561;
    public static int dimension55 = 2131165372;
    public static int dimension56 = 2131165503;
    public static int dimension57 = 2131165562;
    public static int dimension58 = 2131165373;
    public static int dimension59 = 2131165504;
    public static int dimension60 = 2131165563;
    public static int dimension61 = 2131165374;
    public static int dimension62 = 2131165505;
    public static int dimension63 = 2131165564;
    public static int dimension64 = 2131165375;
    public static int dimension65 = 2131165506;
    public static int dimension66 = 2131165565;
    public static int dimension67 = 2131165376;
    public static int dimension68 = 2131165507;
    public static int dimension69 = 2131165566;
    public static int dimension70 = 2131165377;
    public static int dimension71 = 2131165508;
    public static int dimension72 = 2131165567;
    public static int dimension73 = 2131165378;
    public static int dimension74 = 2131165509;
    public static int dimension75 = 2131165568;
    public static int dimension76 = 2131165379;
    public static int dimension77 = 2131165510;
    public static int dimension78 = 2131165569;
    /**
     * From dimension79 the groups hold four fields. dimension79 is 2131165190, below every earlier
     * value. dimension80 to dimension82 carry on the three earlier runs with 2131165380,
     * 2131165511 and 2131165570.
     */
    public static int dimension79 = 2131165190;
    public static int dimension80 = 2131165380;
    public static int dimension81 = 2131165511;
    public static int dimension82 = 2131165570;
    public static int dimension83 = 2131165191;
    public static int dimension84 = 2131165381;
    public static int dimension85 = 2131165512;
    public static int dimension86 = 2131165571;
    public static int dimension87 = 2131165192;
    public static int dimension88 = 2131165382;
    public static int dimension89 = 2131165513;
    public static int dimension90 = 2131165572;
    /**
     * The new fourth position doesn't form a single run. dimension87 is 2131165192, dimension91
     * jumps to 2131165272 and dimension107 jumps to 2131165330, so consecutive groups can differ
     * by more than one in that position.
     */
    public static int dimension91 = 2131165272;
    public static int dimension92 = 2131165383;
    public static int dimension93 = 2131165514;
    public static int dimension94 = 2131165573;
    public static int dimension95 = 2131165273;
    public static int dimension96 = 2131165384;
    public static int dimension97 = 2131165515;
    public static int dimension98 = 2131165574;
    public static int dimension99 = 2131165274;
    public static int dimension100 = 2131165385;
    /**
     * The second position also skips values. dimension97 is 2131165515, dimension101 is 2131165520
     * and dimension105 is 2131165524, so adding one to a neighbour's value doesn't give the next
     * id.
     */
    public static int dimension101 = 2131165520;
    public static int dimension102 = 2131165575;
    public static int dimension103 = 2131165275;
    public static int dimension104 = 2131165386;
    public static int dimension105 = 2131165524;
    public static int dimension106 = 2131165576;
    public static int dimension107 = 2131165330;
    public static int dimension108 = 2131165387;
    public static int dimension109 = 2131165525;
    public static int dimension110 = 2131165577;
    public static int dimension111 = 2131165331;
    public static int dimension112 = 2131165388;
    public static int dimension113 = 2131165526;
    public static int dimension114 = 2131165578;
    public static int dimension115 = 2131165332;
    public static int dimension116 = 2131165389;
    public static int dimension117 = 2131165527;
    public static int dimension118 = 2131165579;
    public static int dimension119 = 2131165338;
    public static int dimension120 = 2131165390;
    public static int dimension121 = 2131165528;
    public static int dimension122 = 2131165580;
    public static int dimension123 = 2131165339;
    public static int dimension124 = 2131165391;
    public static int dimension125 = 2131165529;
    public static int dimension126 = 2131165581;
    public static int dimension127 = 2131165340;
    public static int dimension128 = 2131165392;
    public static int dimension129 = 2131165530;
    public static int dimension130 = 2131165582;
    public static int dimension131 = 2131165341;
    public static int dimension132 = 2131165393;
    public static int dimension133 = 2131165531;
    public static int dimension134 = 2131165583;
    public static int dimension135 = 2131165342;
    public static int dimension136 = 2131165394;
    public static int dimension137 = 2131165532;
    public static int dimension138 = 2131165584;
    public static int dimension139 = 2131165343;
    public static int dimension140 = 2131165395;
    public static int dimension141 = 2131165533;
    public static int dimension142 = 2131165585;
    public static int dimension143 = 2131165344;
    public static int dimension144 = 2131165396;
    public static int dimension145 = 2131165534;
    public static int dimension146 = 2131165586;
    public static int dimension147 = 2131165345;
    public static int dimension148 = 2131165397;
    public static int dimension149 = 2131165535;
    public static int dimension150 = 2131165587;
    public static int dimension151 = 2131165346;
    public static int dimension152 = 2131165398;
    public static int dimension153 = 2131165536;
    public static int dimension154 = 2131165588;
    public static int dimension155 = 2131165347;
    public static int dimension156 = 2131165399;
    public static int dimension157 = 2131165537;
    public static int dimension158 = 2131165589;
    public static int dimension159 = 2131165348;
    public static int dimension160 = 2131165400;
    public static int dimension161 = 2131165538;
    public static int dimension162 = 2131165590;
    /**
     * From dimension163 the groups drop back to three fields. The run that reached 2131165590 at
     * dimension162 stops there. dimension163 to dimension165 continue the other runs with
     * 2131165349, 2131165401 and 2131165539.
     */
    public static int dimension163 = 2131165349;
    public static int dimension164 = 2131165401;
    public static int dimension165 = 2131165539;
    public static int dimension166 = 2131165350;
    public static int dimension167 = 2131165402;
    public static int dimension168 = 2131165540;
    public static int dimension169 = 2131165351;
    public static int dimension170 = 2131165403;
    public static int dimension171 = 2131165541;
    public static int dimension172 = 2131165352;
    /**
     * dimension173 breaks its run: after dimension170 at 2131165403 it holds 2131165466, and
     * dimension176 holds 2131165484.
     */
    public static int dimension173 = 2131165466;
    public static int dimension174 = 2131165542;
    public static int dimension175 = 2131165353;
    public static int dimension176 = 2131165484;
    public static int dimension177 = 2131165543;

    /**
     * Drawables the code uses by name (type 0x07), read from the generated R class.
     */
    public static int bucketBackground = R.drawable.bucket_background;
    /**
     * The named fields here are assigned during static initialization, by copying whatever values
     * R holds. Initializers run in textual order, so this happens after every numbered field is
     * set. Unlike the literals above, these values follow R when resources are rebuilt.
     * Reassigning one of them later leaves R itself unchanged.
     */
    public static int bucketIndicatorBackground = R.drawable.bucket_indicator_background;
    public static int noPhotosImage = R.drawable.no_photos_image;
    public static int selectedBucketBackground = R.drawable.selected_bucket_background;
    public static int swatch = R.drawable.swatch;

}
