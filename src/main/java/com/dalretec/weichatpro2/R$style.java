package com.dalretec.weichatpro2;

/**
 * Style ids use type byte 0x11. In field names, the dots of a resource name become underscores, so
 * this field is referred to as Theme.WeichatPro2 in resource files.
 */
public final class R$style {
  public static int Theme_WeichatPro2 = 0x6f110287;

  public static int style_msg_item_leader = 0x6f11047a;

  public static int style_msg_item_left_name = 0x6f11047b;

  public static int style_msg_item_left_root_layout = 0x6f11047c;

  public static int style_msg_item_name = 0x6f11047d;

  public static int style_msg_item_root_layout = 0x6f11047e;

  public static int style_msg_item_time = 0x6f11047f;

  private R$style() {}
}
