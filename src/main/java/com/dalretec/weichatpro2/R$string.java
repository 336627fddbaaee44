package com.dalretec.weichatpro2;

/**
 * String ids use type byte 0x10 and are read at run time through Resources, so the text they
 * resolve to is not part of this class.
 */
public final class R$string {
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

  private R$string() {}
}
