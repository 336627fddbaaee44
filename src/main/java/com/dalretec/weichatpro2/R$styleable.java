package com.dalretec.weichatpro2;

/**
 * Each int[] lists attribute ids in ascending order. The matching index constants are positions in
 * the array returned by obtainStyledAttributes, so the array and its indices must change together.
 */
public final class R$styleable {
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

  private R$styleable() {}
}
