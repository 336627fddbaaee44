// Stand-in for the host chat app (com.xtc.weichat): resource ids the module looks up by name; strings and drawables point at the module's own resources.
package com.xtc.weichat;

public final class R {
    public static final class string {
        public static int contact_head_dislocation_tag = com.dalretec.weichatpro2.R.string.contact_head_dislocation_tag;
        public static int contact_head_last_update_tag = com.dalretec.weichatpro2.R.string.contact_head_last_update_tag;
    }

    public static final class drawable {
        public static int ic_func_class_activities = com.dalretec.weichatpro2.R.drawable.voice_communication;
        public static int ic_func_location = com.dalretec.weichatpro2.R.drawable.ic_page_tag_dot;
    }

    public static final class id {
        public static final int iv_delete_cancel = 0x7f0b0001;
        public static final int iv_cancle_one = 0x7f0b0002;
        public static final int iv_cancle = 0x7f0b0003;
        public static final int iv_cancel = 0x7f0b0004;
    }
}
