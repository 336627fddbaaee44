package com.dalretec.weichatpro2;

/**
 * Attribute ids use type byte 0x03. The same ids appear as elements of the R$styleable arrays, so
 * both files must change together.
 */
public final class R$attr {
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

  private R$attr() {}
}
