/*
 * Holds Android resource ids of one kind as public static int fields on an abstract class that is
 * read statically. The numbered fields are fixed literals, grouped so that their numbers don't
 * follow value order. The single named field at the end copies its value from the generated R
 * class at class initialization, after every literal, because initializers run in textual order.
 * None of the fields is final, so they aren't compile-time constants and can be reassigned by any
 * code that can see them.
 */
package galsavio.love_photoframes;

/**
  * Android resource ids.
  */
public abstract class ValueResourceIds {

    /**
     * The fields come in groups of three that run in parallel. value1 to value3 hold 2131034194,
     * 2131034246 and 2131034298, and each later group is one higher in every position, so value4
     * to value6 hold 2131034195, 2131034247 and 2131034299. To find the field for an id you have
     * to scan, because the field number gives no direct formula.
     */
    public static int value1 = 2131034194;
    public static int value2 = 2131034246;
    public static int value3 = 2131034298;
    public static int value4 = 2131034195;
    public static int value5 = 2131034247;
    public static int value6 = 2131034299;
    public static int value7 = 2131034196;
    public static int value8 = 2131034248;
    public static int value9 = 2131034300;
    public static int value10 = 2131034197;
    public static int value11 = 2131034249;
    public static int value12 = 2131034301;
    public static int value13 = 2131034198;
    public static int value14 = 2131034250;
    public static int value15 = 2131034302;
    public static int value16 = 2131034199;
    public static int value17 = 2131034251;
    public static int value18 = 2131034303;
    public static int value19 = 2131034200;
    public static int value20 = 2131034252;
    public static int value21 = 2131034304;
    public static int value22 = 2131034201;
    public static int value23 = 2131034253;
    public static int value24 = 2131034305;
    public static int value25 = 2131034202;
    public static int value26 = 2131034254;
    public static int value27 = 2131034306;
    public static int value28 = 2131034203;
    public static int value29 = 2131034255;
    public static int value30 = 2131034307;
    public static int value31 = 2131034204;
    public static int value32 = 2131034256;
    public static int value33 = 2131034308;
    public static int value34 = 2131034205;
    public static int value35 = 2131034257;
    public static int value36 = 2131034309;
    public static int value37 = 2131034206;
    public static int value38 = 2131034258;
    /**
     * The third run ends at value36 with 2131034309. value39 and value42 jump to 2131034494 and
     * 2131034498 instead of continuing it.
     */
    public static int value39 = 2131034494;
    public static int value40 = 2131034207;
    public static int value41 = 2131034259;
    public static int value42 = 2131034498;
    /**
     * From value43 the groups shrink to two fields, with value43 and value44 holding 2131034208
     * and 2131034260. They stay pairs through value66.
     */
    public static int value43 = 2131034208;
    public static int value44 = 2131034260;
    public static int value45 = 2131034209;
    public static int value46 = 2131034261;
    public static int value47 = 2131034210;
    public static int value48 = 2131034262;
    public static int value49 = 2131034211;
    public static int value50 = 2131034263;
    public static int value51 = 2131034212;
    public static int value52 = 2131034264;
    public static int value53 = 2131034213;
    public static int value54 = 2131034265;
    public static int value55 = 2131034214;
    public static int value56 = 2131034266;
    public static int value57 = 2131034215;
    public static int value58 = 2131034267;
    public static int value59 = 2131034216;
    public static int value60 = 2131034268;
    public static int value61 = 2131034217;
    public static int value62 = 2131034269;
    public static int value63 = 2131034218;
    public static int value64 = 2131034270;
    public static int value65 = 2131034219;
    public static int value66 = 2131034271;
    /**
     * value67 is 2131034112, below every earlier value, and value70 is 2131034116. With these two
     * the groups are three wide again, and the other two positions continue from value65 and
     * value66.
     */
    public static int value67 = 2131034112;
    public static int value68 = 2131034220;
    public static int value69 = 2131034272;
    public static int value70 = 2131034116;
    public static int value71 = 2131034221;
    public static int value72 = 2131034273;
    /**
     * From value73 the first position runs steadily upward from 2131034170. All three runs end at
     * value142 to value144 with 2131034193, 2131034245 and 2131034297, each one below the matching
     * value of value1 to value3.
     */
    public static int value73 = 2131034170;
    public static int value74 = 2131034222;
    public static int value75 = 2131034274;
    public static int value76 = 2131034171;
    public static int value77 = 2131034223;
    public static int value78 = 2131034275;
    public static int value79 = 2131034172;
    public static int value80 = 2131034224;
    public static int value81 = 2131034276;
    public static int value82 = 2131034173;
    public static int value83 = 2131034225;
    public static int value84 = 2131034277;
    public static int value85 = 2131034174;
    public static int value86 = 2131034226;
    public static int value87 = 2131034278;
    public static int value88 = 2131034175;
    public static int value89 = 2131034227;
    public static int value90 = 2131034279;
    public static int value91 = 2131034176;
    public static int value92 = 2131034228;
    public static int value93 = 2131034280;
    public static int value94 = 2131034177;
    public static int value95 = 2131034229;
    public static int value96 = 2131034281;
    public static int value97 = 2131034178;
    public static int value98 = 2131034230;
    public static int value99 = 2131034282;
    public static int value100 = 2131034179;
    public static int value101 = 2131034231;
    public static int value102 = 2131034283;
    public static int value103 = 2131034180;
    public static int value104 = 2131034232;
    public static int value105 = 2131034284;
    public static int value106 = 2131034181;
    public static int value107 = 2131034233;
    public static int value108 = 2131034285;
    public static int value109 = 2131034182;
    public static int value110 = 2131034234;
    public static int value111 = 2131034286;
    public static int value112 = 2131034183;
    public static int value113 = 2131034235;
    public static int value114 = 2131034287;
    public static int value115 = 2131034184;
    public static int value116 = 2131034236;
    public static int value117 = 2131034288;
    public static int value118 = 2131034185;
    public static int value119 = 2131034237;
    public static int value120 = 2131034289;
    public static int value121 = 2131034186;
    public static int value122 = 2131034238;
    public static int value123 = 2131034290;
    public static int value124 = 2131034187;
    public static int value125 = 2131034239;
    public static int value126 = 2131034291;
    public static int value127 = 2131034188;
    public static int value128 = 2131034240;
    public static int value129 = 2131034292;
    public static int value130 = 2131034189;
    public static int value131 = 2131034241;
    public static int value132 = 2131034293;
    public static int value133 = 2131034190;
    public static int value134 = 2131034242;
    public static int value135 = 2131034294;
    public static int value136 = 2131034191;
    public static int value137 = 2131034243;
    public static int value138 = 2131034295;
    public static int value139 = 2131034192;
    public static int value140 = 2131034244;
    public static int value141 = 2131034296;
    public static int value142 = 2131034193;
    public static int value143 = 2131034245;
    public static int value144 = 2131034297;

    /**
     * Colour the code uses by name (type 0x05), read from the generated R class.
     */
    public static int dialogBackground = R.color.dialog_background;

}
