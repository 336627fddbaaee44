package com.dalretec.weichatpro2;

/**
 * Layout ids use type byte 0x0b and are passed to inflation calls. Entry indices jump from 0x28 to
 * 0x2e and from 0x35 to 0x52, so nearby ids do not tell you how many layouts exist.
 */
public final class R$layout {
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

  private R$layout() {}
}
