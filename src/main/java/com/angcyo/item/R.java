package com.angcyo.item;

public final class R {
  /**
   * Holds one int ID per animation resource, and the IDs run consecutively in name order from
   * 0x6f010000. Each name must map to exactly one distinct value.
   */
  public static final class anim {
    /**
     * The fields are static but not final, so code can reassign them and callers must read them at
     * use time.
     */
    public static int abc_fade_in = 0x6f010000;

    public static int abc_fade_out = 0x6f010001;

    public static int abc_grow_fade_in_from_bottom = 0x6f010002;

    public static int abc_popup_enter = 0x6f010003;

    public static int abc_popup_exit = 0x6f010004;

    public static int abc_shrink_fade_out_from_bottom = 0x6f010005;

    public static int abc_slide_in_bottom = 0x6f010006;

    public static int abc_slide_in_top = 0x6f010007;

    public static int abc_slide_out_bottom = 0x6f010008;

    public static int abc_slide_out_top = 0x6f010009;

    public static int abc_tooltip_enter = 0x6f01000a;

    public static int abc_tooltip_exit = 0x6f01000b;

    public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x6f01000c;

    public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x6f01000d;

    public static int btn_checkbox_to_checked_icon_null_animation = 0x6f01000e;

    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x6f01000f;

    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x6f010010;

    public static int btn_checkbox_to_unchecked_icon_null_animation = 0x6f010011;

    public static int btn_radio_to_off_mtrl_dot_group_animation = 0x6f010012;

    public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x6f010013;

    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x6f010014;

    public static int btn_radio_to_on_mtrl_dot_group_animation = 0x6f010015;

    public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x6f010016;

    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x6f010017;

    /**
     * Private so the class cannot be instantiated.
     */
    private anim() {
    }
  }

  private R() {}
}
