package com.dalretec.weichatpro2;

/**
 * Drawable ids use type byte 0x07. ic_launcher also exists in R$mipmap under a different id
 * (0x6f0d0000), because a resource name is unique only within its type.
 */
public final class R$drawable {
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

  private R$drawable() {}
}
