package com.dalretec.weichatpro2;

/**
 * View ids use type byte 0x08. findViewById returns null for an id that does not occur in the
 * inflated layout, so a name must match the one used in that layout exactly.
 */
public final class R$id {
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

  private R$id() {}
}
