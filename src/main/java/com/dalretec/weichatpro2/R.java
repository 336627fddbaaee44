package com.dalretec.weichatpro2;

public final class R {
  /**
   * Each id packs three fields, 0xPPTTEEEE: package byte 0x6f, type byte 0x01 for animations, then a
   * 16-bit entry index. For example, 0x6f01001c gives package 0x6f, type 0x01, entry 0x001c.
   */
  public static final class anim {
    public static int enter_from_left = 0x6f01001c;

    public static int enter_from_right = 0x6f01001d;

    public static int exit_to_left = 0x6f01001e;

    public static int exit_to_right = 0x6f01001f;

    public static int fade_in = 0x6f010020;

    public static int fade_out = 0x6f010021;

    /**
     * Only static ids live here, so the private constructor keeps the class from being instantiated.
     */
    private anim() {}
  }

  /**
   * Attribute ids use type byte 0x03. The same ids appear as elements of the R$styleable arrays, so
   * both files must change together.
   */
  public static final class attr {
    public static int ansv_anim_scale = 0x6f03003a;

    public static int ansv_enable_end = 0x6f03003b;

    public static int ansv_enable_start = 0x6f03003c;

    public static int arv_enable_end = 0x6f030043;

    public static int arv_enable_start = 0x6f030044;

    public static int asv_anim_scale = 0x6f030045;

    public static int bgColorArray = 0x6f03007e;

    /**
     * The R$styleable.AppLinearLayout array holds this id, 0x6f030551, at index 0.
     */
    public static int useAlphaForLL = 0x6f030551;

    public static int useAlphaForRL = 0x6f030552;

    public static int useZoomForLL = 0x6f030556;

    public static int useZoomForRL = 0x6f030557;

    private attr() {}
  }

  /**
   * Colour ids use type byte 0x05. The hex digits in a name belong to the name only: the id does not
   * encode the colour, and the colour comes from the resource values.
   */
  public static final class color {
    public static int black = 0x6f050023;

    public static int color_0ab158 = 0x6f050037;

    public static int color_1794fa = 0x6f050038;

    public static int color_2a2b2c = 0x6f050039;

    public static int color_2bdbff = 0x6f05003a;

    public static int color_2f2f2f = 0x6f05003b;

    public static int color_333333 = 0x6f05003c;

    public static int color_373737 = 0x6f05003d;

    public static int color_444444 = 0x6f05003e;

    public static int color_4d000000 = 0x6f05003f;

    public static int color_555555 = 0x6f050040;

    public static int color_55dd7b = 0x6f050041;

    /**
     * Names are ordered by character code when ids are assigned. So color_55dd7b (0x41) comes before
     * color_E65c45fe (0x42), and uppercase E comes before lowercase e in color_eeeeee (0x44).
     */
    public static int color_E65c45fe = 0x6f050042;

    public static int color_E66195fc = 0x6f050043;

    public static int color_eeeeee = 0x6f050044;

    public static int color_fafafa = 0x6f050045;

    public static int color_ff3535 = 0x6f050046;

    public static int color_ff6029 = 0x6f050047;

    public static int color_ff9500 = 0x6f050048;

    public static int color_ffa200 = 0x6f050049;

    public static int color_ffffff = 0x6f05004a;

    /**
     * Entry indices jump here from 0x4a to 0x7b. Neighbouring ids cannot be used to work out a
     * missing one.
     */
    public static int gray = 0x6f05007b;

    public static int light_blue = 0x6f05008b;

    public static int light_gray = 0x6f05008c;

    public static int mask = 0x6f050240;

    public static int msg_name_text_color = 0x6f0502e5;

    public static int purple_200 = 0x6f050328;

    public static int purple_500 = 0x6f050329;

    public static int purple_700 = 0x6f05032a;

    public static int teal_200 = 0x6f050338;

    public static int teal_700 = 0x6f050339;

    public static int textColor = 0x6f05033a;

    public static int white = 0x6f05034b;

    private color() {}
  }

  /**
   * Dimension ids use type byte 0x06. These fields are public static but not final, so they are not
   * compile-time constants. They cannot be used as case labels in a switch, and code must read them
   * at run time rather than copy them.
   */
  public static final class dimen {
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
    private dimen() {}
  }

  /**
   * Drawable ids use type byte 0x07. ic_launcher also exists in R$mipmap under a different id
   * (0x6f0d0000), because a resource name is unique only within its type.
   */
  public static final class drawable {
    public static int badge_background = 0x6f07007a;

    public static int bg_file_msg = 0x6f07007b;

    public static int bg_tv_leader = 0x6f07007c;

    public static int button_bg = 0x6f070085;

    public static int cancel = 0x6f070086;

    public static int check_select = 0x6f070087;

    public static int collection = 0x6f070088;

    public static int delete = 0x6f070089;

    public static int group_icon = 0x6f07008f;

    public static int ic_cancel_focus = 0x6f070097;

    public static int ic_continue = 0x6f07009a;

    public static int ic_disconnect = 0x6f07009b;

    public static int ic_file = 0x6f07009c;

    public static int ic_launcher = 0x6f07009e;

    public static int ic_launcher_background = 0x6f07009f;

    public static int ic_launcher_foreground = 0x6f0700a0;

    public static int ic_msg_state_failure = 0x6f0700a4;

    public static int ic_netflow = 0x6f0700a9;

    public static int ic_page_tag_dot = 0x6f0700aa;

    public static int ic_report_choose = 0x6f0700ab;

    public static int ic_report_tick = 0x6f0700ac;

    public static int ic_tick = 0x6f0700ae;

    public static int ic_tick_not = 0x6f0700af;

    public static int ic_unbind = 0x6f0700b0;

    public static int ic_wifidownload = 0x6f0700b1;

    public static int item_background = 0x6f0700b3;

    public static int multiple_not_select = 0x6f0700ff;

    public static int multiple_select = 0x6f070100;

    public static int phone_refuse = 0x6f07010f;

    public static int phone_take = 0x6f070110;

    public static int phone_take_green = 0x6f070111;

    public static int play = 0x6f070112;

    public static int remark = 0x6f070113;

    public static int report_checkbox_selector = 0x6f070114;

    public static int restart = 0x6f070115;

    public static int right_arrow = 0x6f070116;

    public static int scrollbar_bg = 0x6f070117;

    public static int scrollbar_handle_horizontal = 0x6f070118;

    public static int scrollbar_handle_material = 0x6f070119;

    public static int scrollbar_handle_vertical = 0x6f07011a;

    public static int shut_down = 0x6f07011b;

    public static int single_not_select = 0x6f07011c;

    public static int single_select = 0x6f07011d;

    public static int small_video = 0x6f07011e;

    public static int sure = 0x6f07011f;

    public static int uncollected = 0x6f070123;

    public static int video_communication = 0x6f070124;

    public static int voice_communication = 0x6f070125;

    /**
     * The three weichat_list_item entries are separate drawables with consecutive indices 0x126 to
     * 0x128. Choosing one does not bring in the others.
     */
    public static int weichat_list_item = 0x6f070126;

    public static int weichat_list_item_normal = 0x6f070127;

    public static int weichat_list_item_press = 0x6f070128;

    private drawable() {}
  }

  /**
   * View ids use type byte 0x08. findViewById returns null for an id that does not occur in the
   * inflated layout, so a name must match the one used in that layout exactly.
   */
  public static final class id {
    public static int active_button = 0x6f080055;

    public static int appInfo = 0x6f080062;

    public static int appVersion = 0x6f080063;

    public static int backup = 0x6f08006b;

    public static int button = 0x6f080079;

    public static int cancel_button = 0x6f08007e;

    public static int cb_message_comment_check = 0x6f080080;

    public static int check = 0x6f080089;

    public static int check_update_button = 0x6f08008a;

    public static int checkbox = 0x6f08008b;

    public static int clearBtn = 0x6f08008f;

    public static int clearButton = 0x6f080090;

    public static int confirm_card = 0x6f080099;

    public static int content_layout = 0x6f08009e;

    public static int content_textview = 0x6f08009f;

    public static int conversationSelectBtn = 0x6f0800a2;

    public static int counterSelect = 0x6f0800a5;

    public static int createBtn = 0x6f0800a8;

    public static int createNew = 0x6f0800a9;

    public static int custom_msg_content = 0x6f0800ad;

    public static int custom_msg_create_time = 0x6f0800ae;

    public static int custom_msg_progress_view = 0x6f0800af;

    public static int custom_msg_progress_view_text = 0x6f0800b0;

    public static int custom_msg_send_status = 0x6f0800b1;

    public static int custom_msg_sender_logo = 0x6f0800b2;

    public static int custom_msg_sender_name = 0x6f0800b3;

    public static int download_progress = 0x6f0800ca;

    public static int extraSwitch = 0x6f0800e6;

    /**
     * fileName/file_name and fileSize/file_size are distinct ids (0xe8 vs 0xea, 0xe9 vs 0xeb). Using
     * the wrong spelling looks up a different view.
     */
    public static int fileName = 0x6f0800e8;

    public static int fileSize = 0x6f0800e9;

    public static int file_name = 0x6f0800ea;

    public static int file_size = 0x6f0800eb;

    public static int file_view = 0x6f0800ec;

    public static int fragment_container = 0x6f0800fa;

    public static int icon = 0x6f08010d;

    public static int itemIndex = 0x6f08011b;

    public static int itemName = 0x6f08011c;

    public static int itemTip = 0x6f08011d;

    public static int keywordEditText = 0x6f080122;

    public static int limitSwitch = 0x6f080139;

    public static int linearLayout = 0x6f08013d;

    public static int loading_long_solid_btn = 0x6f080140;

    public static int lsb_sure = 0x6f080142;

    public static int main = 0x6f080145;

    public static int margin_long_solid_btn = 0x6f080146;

    public static int name = 0x6f080183;

    public static int nameEditText = 0x6f080184;

    public static int nameLayout = 0x6f080185;

    public static int openSwitch = 0x6f08019f;

    public static int photoAndTipSwitch = 0x6f0801bc;

    public static int progress = 0x6f0801c2;

    public static int progressIndicator = 0x6f0801c3;

    public static int progress_bar = 0x6f0801c4;

    public static int progress_view = 0x6f0801c7;

    public static int read_btn = 0x6f0801ca;

    public static int recyclerView = 0x6f0801cc;

    public static int replyContentEditText = 0x6f0801cd;

    public static int requesting_indicator = 0x6f0801cf;

    public static int restore = 0x6f0801d0;

    public static int rl_scroll_bar = 0x6f0801d6;

    public static int scroll_thumb = 0x6f0801e3;

    public static int scroll_view = 0x6f0801e4;

    public static int selectAll = 0x6f0801f0;

    public static int selectBtn = 0x6f0801f1;

    public static int senderNameInContentSwitch = 0x6f0801f5;

    public static int statement_textview = 0x6f080217;

    public static int status_icon = 0x6f08021b;

    public static int status_text = 0x6f08021c;

    public static int support_detail = 0x6f080222;

    public static int swipeRefresh = 0x6f080223;

    public static int tagsLayout = 0x6f080233;

    public static int text = 0x6f080234;

    /**
     * textInput and textInput1 to textInput3 are four separate ids with no built-in relation. A view
     * found under one is not found under another.
     */
    public static int textInput = 0x6f080237;

    public static int textInput1 = 0x6f080238;

    public static int textInput2 = 0x6f080239;

    public static int textInput3 = 0x6f08023a;

    public static int textView = 0x6f08023f;

    public static int timeEditText = 0x6f08024c;

    public static int timeTextView = 0x6f08024d;

    public static int tip = 0x6f08024e;

    /**
     * titleTextView (0x251) and title_textview (0x253) are different ids, just as textView and text
     * are.
     */
    public static int titleTextView = 0x6f080251;

    public static int title_textview = 0x6f080253;

    public static int toolbar = 0x6f080255;

    public static int tvTitle = 0x6f080264;

    public static int tv_long_solid_btn = 0x6f080265;

    public static int update_button = 0x6f08026a;

    public static int uuidTextView = 0x6f08026c;

    public static int version_card = 0x6f08026d;

    public static int version_view = 0x6f08026e;

    public static int view_loading = 0x6f080270;

    private id() {}
  }

  /**
   * Layout ids use type byte 0x0b and are passed to inflation calls. Entry indices jump from 0x28 to
   * 0x2e and from 0x35 to 0x52, so nearby ids do not tell you how many layouts exist.
   */
  public static final class layout {
    public static int activity_about = 0x6f0b001c;

    public static int activity_active_self = 0x6f0b001d;

    public static int activity_crash = 0x6f0b001e;

    public static int activity_main = 0x6f0b001f;

    public static int activity_notice = 0x6f0b0020;

    public static int activity_notice_info = 0x6f0b0021;

    public static int activity_notice_main = 0x6f0b0022;

    public static int activity_select_conversation = 0x6f0b0023;

    public static int activity_settings_ui_host = 0x6f0b0024;

    public static int activity_statement = 0x6f0b0025;

    public static int activity_test = 0x6f0b0026;

    public static int activity_update = 0x6f0b0027;

    public static int activity_version_support_detail = 0x6f0b0028;

    public static int cell_conversation_multi_select_item = 0x6f0b002e;

    public static int cell_conversation_select_action = 0x6f0b002f;

    public static int cell_conversation_select_item = 0x6f0b0030;

    public static int cell_keyword_reply_and_timing_message_action = 0x6f0b0031;

    public static int cell_list_setting_item = 0x6f0b0032;

    public static int cell_normal_setting_item = 0x6f0b0033;

    public static int cell_setting_item = 0x6f0b0034;

    public static int compatible_scroll_bar = 0x6f0b0035;

    public static int fragment_auto_red_envelop_setting = 0x6f0b0052;

    public static int fragment_auto_reply_setting = 0x6f0b0053;

    public static int fragment_background_setting = 0x6f0b0054;

    public static int fragment_backup_and_restore = 0x6f0b0055;

    public static int fragment_config_manage = 0x6f0b0056;

    public static int fragment_file_info = 0x6f0b0057;

    public static int fragment_group_sync_setting_activity = 0x6f0b0058;

    public static int fragment_keyword_reply_detail = 0x6f0b0059;

    public static int fragment_keyword_reply_setting = 0x6f0b005a;

    public static int fragment_log = 0x6f0b005b;

    public static int fragment_normal_setting = 0x6f0b005c;

    public static int fragment_record_time_setting = 0x6f0b005d;

    public static int fragment_settings_main = 0x6f0b005e;

    public static int fragment_timing_message_detail = 0x6f0b005f;

    public static int fragment_tts_custom_setting = 0x6f0b0060;

    public static int group_sync_choose_item = 0x6f0b0061;

    public static int item_msg_file_left = 0x6f0b0065;

    public static int item_msg_file_right = 0x6f0b0066;

    public static int layout_solid_btn = 0x6f0b0067;

    public static int notice_item_layout = 0x6f0b009b;

    public static int notice_title_layout = 0x6f0b009c;

    /**
     * recyclerview is a layout id of type 0x0b. It is a different id from R$id.recyclerView
     * (0x6f0801cc), which differs only in letter case.
     */
    public static int recyclerview = 0x6f0b00ac;

    public static int statement_content = 0x6f0b00b0;

    private layout() {}
  }

  /**
   * Mipmap ids use type byte 0x0d, which keeps them apart from the drawable of the same name,
   * ic_launcher.
   */
  public static final class mipmap {
    public static int ic_launcher = 0x6f0d0000;

    public static int ic_launcher_round = 0x6f0d0001;

    private mipmap() {}
  }

  /**
   * String ids use type byte 0x10 and are read at run time through Resources, so the text they
   * resolve to is not part of this class.
   */
  public static final class string {
    public static int about_text_info = 0x6f10001b;

    public static int active_self_tip = 0x6f10001c;

    public static int active_this_module = 0x6f10001d;

    public static int app_name = 0x6f100022;

    public static int auto_redenvelop = 0x6f100025;

    public static int auto_redenvelop_self = 0x6f100026;

    public static int auto_reply_min_limit_time = 0x6f100027;

    public static int auto_reply_plus = 0x6f100028;

    public static int auto_reply_switch = 0x6f100029;

    public static int backup = 0x6f10002a;

    public static int cancel = 0x6f100038;

    public static int chat_background_setting = 0x6f10003c;

    public static int check_update = 0x6f10003d;

    public static int common = 0x6f10003f;

    public static int contact_head_dislocation_tag = 0x6f100040;

    public static int contact_head_last_update_tag = 0x6f100041;

    public static int crash_log_give_to_dev = 0x6f100042;

    public static int create = 0x6f100043;

    public static int create_new = 0x6f100044;

    public static int current_version = 0x6f100045;

    public static int download = 0x6f100048;

    public static int download_complete = 0x6f100049;

    public static int downloaded = 0x6f10004a;

    public static int downloaded_progress = 0x6f10004b;

    public static int empty = 0x6f10004c;

    public static int export = 0x6f10004f;

    public static int file_name = 0x6f100053;

    public static int file_size = 0x6f100054;

    public static int five_mins_limit_switch = 0x6f100055;

    public static int found_new_version = 0x6f100056;

    public static int group_owner = 0x6f100057;

    public static int group_sync = 0x6f100058;

    public static int i_read = 0x6f10005a;

    public static int ignore_create_table_sql = 0x6f10005c;

    /**
     * A field cannot be named import, because import is a Java keyword. That is why this string has
     * the suffix.
     */
    public static int import_str = 0x6f10005d;

    public static int input_number = 0x6f10005e;

    public static int input_reply_content = 0x6f10005f;

    public static int input_time = 0x6f100060;

    public static int keyword = 0x6f100062;

    public static int keyword_reply = 0x6f100063;

    public static int main_title = 0x6f10007d;

    public static int name = 0x6f1000d2;

    public static int notice_list = 0x6f1000d5;

    public static int photo_and_tip = 0x6f1000db;

    public static int please_input_content = 0x6f1000dc;

    public static int progress_not_download = 0x6f1000dd;

    public static int record_time_edit = 0x6f1000de;

    public static int reply_content = 0x6f1000df;

    public static int reset_default = 0x6f1000e0;

    public static int restore = 0x6f1000e1;

    public static int restore_default = 0x6f1000e2;

    public static int save_to_file = 0x6f1000e3;

    public static int select = 0x6f1000e8;

    public static int select_file = 0x6f1000e9;

    public static int select_target_group = 0x6f1000ea;

    public static int sender_name_in_content = 0x6f1000eb;

    public static int set_min_limit_time_tip = 0x6f1000ec;

    public static int set_pitch = 0x6f1000ed;

    public static int set_reply_content = 0x6f1000ee;

    public static int set_speaker = 0x6f1000ef;

    public static int set_speed = 0x6f1000f0;

    public static int set_volume = 0x6f1000f1;

    public static int statement_text = 0x6f1000f4;

    /**
     * sure and cancel here are strings. The drawable and id entries with similar names are separate
     * ids of other types.
     */
    public static int sure = 0x6f1000f6;

    public static int target_conversation = 0x6f1000f7;

    public static int text_to_voice_plus = 0x6f1000f8;

    public static int time = 0x6f1000f9;

    public static int timing_message = 0x6f1000fa;

    public static int tip_unit_second = 0x6f1000fb;

    public static int todo = 0x6f1000fc;

    public static int tts_param_tip = 0x6f1000fd;

    public static int update = 0x6f1000fe;

    public static int version_display = 0x6f1000ff;

    public static int weichat_crash = 0x6f100100;

    public static int weichatpro2_setting = 0x6f100101;

    private string() {}
  }

  /**
   * Style ids use type byte 0x11. In field names, the dots of a resource name become underscores, so
   * this field is referred to as Theme.WeichatPro2 in resource files.
   */
  public static final class style {
    public static int Theme_WeichatPro2 = 0x6f110287;

    public static int style_msg_item_leader = 0x6f11047a;

    public static int style_msg_item_left_name = 0x6f11047b;

    public static int style_msg_item_left_root_layout = 0x6f11047c;

    public static int style_msg_item_name = 0x6f11047d;

    public static int style_msg_item_root_layout = 0x6f11047e;

    public static int style_msg_item_time = 0x6f11047f;

    private style() {}
  }

  /**
   * Each int[] lists attribute ids in ascending order. The matching index constants are positions in
   * the array returned by obtainStyledAttributes, so the array and its indices must change together.
   */
  public static final class styleable {
    /**
     * Index 0 of AppLinearLayout is 0x6f030551, which is R$attr.useAlphaForLL. Index 1 is
     * 0x6f030556, which is useZoomForLL.
     */
    public static int AppLinearLayout_useAlphaForLL = 0;

    public static int AppLinearLayout_useZoomForLL = 1;

    /**
     * Here the order is anim_scale (0x3a), enable_end (0x3b), enable_start (0x3c). The indices
     * follow that id order, which is why enable_end comes before enable_start.
     */
    public static int AppNestedScrollView_ansv_anim_scale = 0;

    public static int AppNestedScrollView_ansv_enable_end = 1;

    public static int AppNestedScrollView_ansv_enable_start = 2;

    public static int AppRecyclerView_arv_enable_end = 0;

    public static int AppRecyclerView_arv_enable_start = 1;

    public static int AppRelativeLayout_useAlphaForRL = 0;

    public static int AppRelativeLayout_useZoomForRL = 1;

    public static int AppScrollView_asv_anim_scale = 0;

    public static int LongSolidButton_bgColorArray = 0;

    public static int[] AppLinearLayout = new int[] { 0x6f030551, 0x6f030556 };

    public static int[] AppNestedScrollView = new int[] { 0x6f03003a, 0x6f03003b, 0x6f03003c };

    public static int[] AppRecyclerView = new int[] { 0x6f030043, 0x6f030044 };

    public static int[] AppRelativeLayout = new int[] { 0x6f030552, 0x6f030557 };

    public static int[] AppScrollView = new int[] { 0x6f030045 };

    public static int[] LongSolidButton = new int[] { 0x6f03007e };

    private styleable() {}
  }

  /**
   * XML resource ids use type byte 0x13. These entries are separate files, not parts of one file.
   */
  public static final class xml {
    public static int backup_rules = 0x6f130000;

    public static int data_extraction_rules = 0x6f130001;

    public static int file_paths = 0x6f130002;

    private xml() {}
  }

  private R() {}
}
