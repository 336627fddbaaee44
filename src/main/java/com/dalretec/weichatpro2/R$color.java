package com.dalretec.weichatpro2;

/**
 * Colour ids use type byte 0x05. The hex digits in a name belong to the name only: the id does not
 * encode the colour, and the colour comes from the resource values.
 */
public final class R$color {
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

  private R$color() {}
}
