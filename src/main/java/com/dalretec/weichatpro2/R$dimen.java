package com.dalretec.weichatpro2;

/**
 * Dimension ids use type byte 0x06. These fields are public static but not final, so they are not
 * compile-time constants. They cannot be used as case labels in a switch, and code must read them
 * at run time rather than copy them.
 */
public final class R$dimen {
  public static int dp_0 = 0x6f060091;

  /**
   * The number in a name says nothing about its id. Ids follow the string order of the names, not
   * their numeric value.
   */
  public static int dp_0_point_5 = 0x6f060092;

  public static int dp_1 = 0x6f060093;

  /**
   * Because of string order, dp_10 (0x94) directly follows dp_1 (0x93), and dp_100 to dp_109 come
   * before dp_11 (0x9f). Adding one to dp_1's id gives dp_10, not dp_2.
   */
  public static int dp_10 = 0x6f060094;

  public static int dp_100 = 0x6f060095;

  public static int dp_101 = 0x6f060096;

  public static int dp_102 = 0x6f060097;

  public static int dp_103 = 0x6f060098;

  public static int dp_104 = 0x6f060099;

  public static int dp_105 = 0x6f06009a;

  public static int dp_106 = 0x6f06009b;

  public static int dp_107 = 0x6f06009c;

  public static int dp_108 = 0x6f06009d;

  public static int dp_109 = 0x6f06009e;

  public static int dp_11 = 0x6f06009f;

  public static int dp_110 = 0x6f0600a0;

  public static int dp_111 = 0x6f0600a1;

  public static int dp_112 = 0x6f0600a2;

  public static int dp_113 = 0x6f0600a3;

  public static int dp_114 = 0x6f0600a4;

  public static int dp_115 = 0x6f0600a5;

  public static int dp_116 = 0x6f0600a6;

  public static int dp_117 = 0x6f0600a7;

  public static int dp_118 = 0x6f0600a8;

  public static int dp_119 = 0x6f0600a9;

  public static int dp_12 = 0x6f0600aa;

  public static int dp_120 = 0x6f0600ab;

  public static int dp_121 = 0x6f0600ac;

  public static int dp_122 = 0x6f0600ad;

  public static int dp_123 = 0x6f0600ae;

  public static int dp_124 = 0x6f0600af;

  public static int dp_125 = 0x6f0600b0;

  public static int dp_126 = 0x6f0600b1;

  public static int dp_127 = 0x6f0600b2;

  public static int dp_128 = 0x6f0600b3;

  public static int dp_129 = 0x6f0600b4;

  public static int dp_13 = 0x6f0600b5;

  public static int dp_130 = 0x6f0600b6;

  public static int dp_131 = 0x6f0600b7;

  public static int dp_132 = 0x6f0600b8;

  public static int dp_133 = 0x6f0600b9;

  public static int dp_134 = 0x6f0600ba;

  public static int dp_135 = 0x6f0600bb;

  public static int dp_136 = 0x6f0600bc;

  public static int dp_137 = 0x6f0600bd;

  public static int dp_138 = 0x6f0600be;

  public static int dp_139 = 0x6f0600bf;

  public static int dp_14 = 0x6f0600c0;

  public static int dp_140 = 0x6f0600c1;

  public static int dp_141 = 0x6f0600c2;

  public static int dp_142 = 0x6f0600c3;

  public static int dp_143 = 0x6f0600c4;

  public static int dp_144 = 0x6f0600c5;

  public static int dp_145 = 0x6f0600c6;

  public static int dp_146 = 0x6f0600c7;

  public static int dp_147 = 0x6f0600c8;

  public static int dp_148 = 0x6f0600c9;

  public static int dp_149 = 0x6f0600ca;

  public static int dp_15 = 0x6f0600cb;

  public static int dp_150 = 0x6f0600cc;

  public static int dp_151 = 0x6f0600cd;

  public static int dp_152 = 0x6f0600ce;

  public static int dp_153 = 0x6f0600cf;

  public static int dp_154 = 0x6f0600d0;

  public static int dp_155 = 0x6f0600d1;

  public static int dp_156 = 0x6f0600d2;

  public static int dp_157 = 0x6f0600d3;

  public static int dp_158 = 0x6f0600d4;

  public static int dp_159 = 0x6f0600d5;

  public static int dp_16 = 0x6f0600d6;

  public static int dp_160 = 0x6f0600d7;

  public static int dp_161 = 0x6f0600d8;

  public static int dp_162 = 0x6f0600d9;

  public static int dp_163 = 0x6f0600da;

  public static int dp_164 = 0x6f0600db;

  public static int dp_165 = 0x6f0600dc;

  public static int dp_166 = 0x6f0600dd;

  public static int dp_167 = 0x6f0600de;

  public static int dp_168 = 0x6f0600df;

  public static int dp_169 = 0x6f0600e0;

  public static int dp_17 = 0x6f0600e1;

  public static int dp_170 = 0x6f0600e2;

  public static int dp_171 = 0x6f0600e3;

  public static int dp_172 = 0x6f0600e4;

  public static int dp_173 = 0x6f0600e5;

  public static int dp_174 = 0x6f0600e6;

  public static int dp_175 = 0x6f0600e7;

  public static int dp_176 = 0x6f0600e8;

  public static int dp_177 = 0x6f0600e9;

  public static int dp_178 = 0x6f0600ea;

  public static int dp_179 = 0x6f0600eb;

  public static int dp_18 = 0x6f0600ec;

  public static int dp_180 = 0x6f0600ed;

  public static int dp_181 = 0x6f0600ee;

  public static int dp_182 = 0x6f0600ef;

  public static int dp_183 = 0x6f0600f0;

  public static int dp_184 = 0x6f0600f1;

  public static int dp_185 = 0x6f0600f2;

  public static int dp_186 = 0x6f0600f3;

  public static int dp_187 = 0x6f0600f4;

  public static int dp_188 = 0x6f0600f5;

  public static int dp_189 = 0x6f0600f6;

  public static int dp_19 = 0x6f0600f7;

  public static int dp_190 = 0x6f0600f8;

  public static int dp_191 = 0x6f0600f9;

  public static int dp_192 = 0x6f0600fa;

  public static int dp_193 = 0x6f0600fb;

  public static int dp_194 = 0x6f0600fc;

  public static int dp_195 = 0x6f0600fd;

  public static int dp_196 = 0x6f0600fe;

  public static int dp_197 = 0x6f0600ff;

  public static int dp_198 = 0x6f060100;

  public static int dp_199 = 0x6f060101;

  /**
   * Here dp_1_point_5 sorts after dp_199, because '_' has a higher character code than any digit.
   * Its id is 0x102, well away from dp_1 at 0x093.
   */
  public static int dp_1_point_5 = 0x6f060102;

  public static int dp_2 = 0x6f060103;

  public static int dp_20 = 0x6f060104;

  public static int dp_200 = 0x6f060105;

  public static int dp_21 = 0x6f060106;

  public static int dp_22 = 0x6f060107;

  public static int dp_23 = 0x6f060108;

  /**
   * Fractional names sit right after their whole-number prefix: dp_23_point_5 (0x109) falls
   * between dp_23 and dp_24.
   */
  public static int dp_23_point_5 = 0x6f060109;

  public static int dp_24 = 0x6f06010a;

  public static int dp_25 = 0x6f06010b;

  public static int dp_26 = 0x6f06010c;

  public static int dp_27 = 0x6f06010d;

  public static int dp_28 = 0x6f06010e;

  public static int dp_29 = 0x6f06010f;

  public static int dp_3 = 0x6f060110;

  public static int dp_30 = 0x6f060111;

  public static int dp_31 = 0x6f060112;

  public static int dp_32 = 0x6f060113;

  public static int dp_33 = 0x6f060114;

  public static int dp_34 = 0x6f060115;

  public static int dp_35 = 0x6f060116;

  public static int dp_35_point_5 = 0x6f060117;

  public static int dp_36 = 0x6f060118;

  public static int dp_37 = 0x6f060119;

  public static int dp_38 = 0x6f06011a;

  public static int dp_39 = 0x6f06011b;

  public static int dp_4 = 0x6f06011c;

  public static int dp_40 = 0x6f06011d;

  public static int dp_41 = 0x6f06011e;

  public static int dp_42 = 0x6f06011f;

  public static int dp_43 = 0x6f060120;

  public static int dp_44 = 0x6f060121;

  public static int dp_45 = 0x6f060122;

  public static int dp_46 = 0x6f060123;

  public static int dp_47 = 0x6f060124;

  public static int dp_48 = 0x6f060125;

  public static int dp_49 = 0x6f060126;

  public static int dp_5 = 0x6f060127;

  public static int dp_50 = 0x6f060128;

  public static int dp_51 = 0x6f060129;

  public static int dp_52 = 0x6f06012a;

  public static int dp_53 = 0x6f06012b;

  public static int dp_54 = 0x6f06012c;

  public static int dp_55 = 0x6f06012d;

  public static int dp_56 = 0x6f06012e;

  public static int dp_57 = 0x6f06012f;

  public static int dp_58 = 0x6f060130;

  public static int dp_59 = 0x6f060131;

  public static int dp_6 = 0x6f060132;

  public static int dp_60 = 0x6f060133;

  public static int dp_61 = 0x6f060134;

  public static int dp_62 = 0x6f060135;

  public static int dp_63 = 0x6f060136;

  public static int dp_64 = 0x6f060137;

  public static int dp_65 = 0x6f060138;

  public static int dp_66 = 0x6f060139;

  public static int dp_67 = 0x6f06013a;

  public static int dp_68 = 0x6f06013b;

  public static int dp_69 = 0x6f06013c;

  public static int dp_7 = 0x6f06013d;

  public static int dp_70 = 0x6f06013e;

  public static int dp_71 = 0x6f06013f;

  public static int dp_72 = 0x6f060140;

  public static int dp_73 = 0x6f060141;

  public static int dp_74 = 0x6f060142;

  public static int dp_75 = 0x6f060143;

  public static int dp_76 = 0x6f060144;

  public static int dp_76_point_5 = 0x6f060145;

  public static int dp_77 = 0x6f060146;

  public static int dp_78 = 0x6f060147;

  public static int dp_79 = 0x6f060148;

  /**
   * In the same way, dp_7_point_5 (0x149) comes after dp_79, not after dp_7 (0x13d).
   */
  public static int dp_7_point_5 = 0x6f060149;

  public static int dp_8 = 0x6f06014a;

  public static int dp_80 = 0x6f06014b;

  public static int dp_81 = 0x6f06014c;

  public static int dp_82 = 0x6f06014d;

  public static int dp_83 = 0x6f06014e;

  public static int dp_84 = 0x6f06014f;

  public static int dp_85 = 0x6f060150;

  public static int dp_86 = 0x6f060151;

  public static int dp_87 = 0x6f060152;

  public static int dp_88 = 0x6f060153;

  public static int dp_89 = 0x6f060154;

  public static int dp_9 = 0x6f060155;

  public static int dp_90 = 0x6f060156;

  public static int dp_91 = 0x6f060157;

  public static int dp_92 = 0x6f060158;

  public static int dp_93 = 0x6f060159;

  public static int dp_94 = 0x6f06015a;

  public static int dp_95 = 0x6f06015b;

  public static int dp_96 = 0x6f06015c;

  public static int dp_97 = 0x6f06015d;

  public static int dp_98 = 0x6f06015e;

  public static int dp_99 = 0x6f06015f;

  /**
   * Entry indices jump from 0x15f to 0x16d here and jump again below. These ids are not a
   * continuous run after the dp_ series.
   */
  public static int long_btn_width = 0x6f06016d;

  public static int msg_time_text_size = 0x6f060317;

  public static int normal_btn_loading_margin = 0x6f0603de;

  public static int normal_btn_loading_size = 0x6f0603df;

  public static int normal_btn_title_text_size = 0x6f0603e0;

  public static int round_btn_size = 0x6f0603f0;

  public static int text_margin = 0x6f0603fa;

  /**
   * Only static ids live here, so the private constructor keeps the class from being instantiated.
   */
  private R$dimen() {}
}
