package galsavio.love_photoframes;

/**
  * Android view id resource ids.
  */
public abstract class IdResourceIds {

    /**
     * Type byte 0x08: 2131230850 is entry 130. Two runs alternate: id1 and id3 are 130 and 131,
     * and id2 and id4 are 334 and 335. The fields are static but not final, so they are read at
     * runtime and cannot be switch case labels. They are valid only while they match the view ids
     * in the built resource table.
     */
    public static int id1 = 2131230850;
    public static int id2 = 2131231054;
    public static int id3 = 2131230851;
    public static int id4 = 2131231055;
    public static int id5 = 2131230852;
    public static int id6 = 2131231057;
    public static int id7 = 2131230853;
    public static int id8 = 2131231063;
    public static int id9 = 2131230854;
    public static int id10 = 2131231068;
    public static int id11 = 2131230855;
    public static int id12 = 2131231078;
    public static int id13 = 2131230863;
    public static int id14 = 2131231079;
    public static int id15 = 2131230864;
    public static int id16 = 2131231080;
    public static int id17 = 2131230865;
    public static int id18 = 2131231081;
    public static int id19 = 2131230871;
    public static int id20 = 2131231082;
    public static int id21 = 2131230872;
    public static int id22 = 2131231083;
    public static int id23 = 2131230873;
    public static int id24 = 2131231084;
    public static int id25 = 2131230878;
    public static int id26 = 2131231085;
    public static int id27 = 2131230887;
    public static int id28 = 2131231086;
    public static int id29 = 2131230909;
    public static int id30 = 2131231093;
    public static int id31 = 2131230910;
    public static int id32 = 2131231120;
    public static int id33 = 2131230911;
    public static int id34 = 2131231129;
    public static int id35 = 2131230943;
    public static int id36 = 2131231131;
    public static int id37 = 2131230949;
    public static int id38 = 2131231164;
    public static int id39 = 2131230963;
    public static int id40 = 2131231165;
    public static int id41 = 2131230984;
    public static int id42 = 2131231173;
    public static int id43 = 2131230985;
    public static int id44 = 2131231175;
    public static int id45 = 2131230989;
    public static int id46 = 2131231191;
    public static int id47 = 2131230999;
    public static int id48 = 2131231197;
    public static int id49 = 2131231000;
    public static int id50 = 2131231201;
    public static int id51 = 2131231001;
    public static int id52 = 2131231204;
    /**
     * From id53 a third run joins at entry 77, so rows hold three fields. That run ends at id128
     * (entry 129), one below id1's 130. The second run ends at id129 (entry 333), one below id2's
     * 334. id130 (entry 666) is the largest, and read run by run the ids ascend without repeats.
     */
    public static int id53 = 2131230797;
    public static int id54 = 2131231002;
    public static int id55 = 2131231213;
    public static int id56 = 2131230798;
    public static int id57 = 2131231003;
    public static int id58 = 2131231237;
    public static int id59 = 2131230799;
    public static int id60 = 2131231004;
    public static int id61 = 2131231239;
    public static int id62 = 2131230801;
    public static int id63 = 2131231005;
    public static int id64 = 2131231240;
    public static int id65 = 2131230802;
    public static int id66 = 2131231008;
    public static int id67 = 2131231244;
    public static int id68 = 2131230804;
    public static int id69 = 2131231009;
    public static int id70 = 2131231246;
    public static int id71 = 2131230805;
    public static int id72 = 2131231010;
    public static int id73 = 2131231247;
    public static int id74 = 2131230807;
    public static int id75 = 2131231011;
    public static int id76 = 2131231249;
    public static int id77 = 2131230808;
    public static int id78 = 2131231013;
    public static int id79 = 2131231250;
    public static int id80 = 2131230810;
    public static int id81 = 2131231014;
    public static int id82 = 2131231251;
    public static int id83 = 2131230813;
    public static int id84 = 2131231015;
    public static int id85 = 2131231252;
    public static int id86 = 2131230814;
    public static int id87 = 2131231016;
    public static int id88 = 2131231253;
    public static int id89 = 2131230820;
    public static int id90 = 2131231022;
    public static int id91 = 2131231260;
    public static int id92 = 2131230821;
    public static int id93 = 2131231023;
    public static int id94 = 2131231285;
    public static int id95 = 2131230822;
    public static int id96 = 2131231024;
    public static int id97 = 2131231286;
    public static int id98 = 2131230823;
    public static int id99 = 2131231030;
    public static int id100 = 2131231302;
    public static int id101 = 2131230825;
    public static int id102 = 2131231044;
    public static int id103 = 2131231320;
    public static int id104 = 2131230828;
    public static int id105 = 2131231045;
    public static int id106 = 2131231327;
    public static int id107 = 2131230832;
    public static int id108 = 2131231046;
    public static int id109 = 2131231337;
    public static int id110 = 2131230837;
    public static int id111 = 2131231047;
    public static int id112 = 2131231358;
    public static int id113 = 2131230844;
    public static int id114 = 2131231048;
    public static int id115 = 2131231360;
    public static int id116 = 2131230845;
    public static int id117 = 2131231049;
    public static int id118 = 2131231369;
    public static int id119 = 2131230846;
    public static int id120 = 2131231050;
    public static int id121 = 2131231376;
    public static int id122 = 2131230847;
    public static int id123 = 2131231051;
    public static int id124 = 2131231379;
    public static int id125 = 2131230848;
    public static int id126 = 2131231052;
    public static int id127 = 2131231381;
    public static int id128 = 2131230849;
    public static int id129 = 2131231053;
    public static int id130 = 2131231386;

}
