package com.dalretec.weichatpro2;

/**
 * Each id packs three fields, 0xPPTTEEEE: package byte 0x6f, type byte 0x01 for animations, then a
 * 16-bit entry index. For example, 0x6f01001c gives package 0x6f, type 0x01, entry 0x001c.
 */
public final class R$anim {
  public static int enter_from_left = 0x6f01001c;

  public static int enter_from_right = 0x6f01001d;

  public static int exit_to_left = 0x6f01001e;

  public static int exit_to_right = 0x6f01001f;

  public static int fade_in = 0x6f010020;

  public static int fade_out = 0x6f010021;

  /**
   * Only static ids live here, so the private constructor keeps the class from being instantiated.
   */
  private R$anim() {}
}
