/*
 * Maps each animation resource to a fixed int id, so callers pass a constant such as
 * R$anim.slide_in_from_bottom instead of a resource name. The ids share the 0x7f04 prefix and rise
 * by one in declaration order, from 0x7f040000 to 0x7f04001d, giving 30 distinct values.
 */
package com.welrolio.groupurchasing;

public final class R$anim {
    public static final int activity_close=0x7f040000;
    public static final int activity_open=0x7f040001;
    public static final int alipay_alpha_out=0x7f040002;
    public static final int alipay_left_in=0x7f040003;
    public static final int alipay_left_out=0x7f040004;
    public static final int alipay_right_in=0x7f040005;
    public static final int alipay_right_out=0x7f040006;
    public static final int alpha=0x7f040007;
    public static final int anim_enter=0x7f040008;
    public static final int anim_exit=0x7f040009;
    public static final int base_loading_large_anim=0x7f04000a;
    public static final int cycle_7=0x7f04000b;
    public static final int dialog_enter=0x7f04000c;
    public static final int dialog_exit=0x7f04000d;
    public static final int img_alpha=0x7f04000e;
    public static final int loading=0x7f04000f;
    public static final int progress_orange_round=0x7f040010;
    public static final int progress_round=0x7f040011;
    public static final int push_bottom_in=0x7f040012;
    public static final int push_bottom_out=0x7f040013;
    public static final int refresh_rotate=0x7f040014;
    public static final int register_line_anim_toleft=0x7f040015;
    public static final int register_line_anim_toright=0x7f040016;
    public static final int shake=0x7f040017;
    /**
     * Although their names end in gif, shake_hand_gif and shake_yao_gif are animation ids,
     * 0x7f040018 and 0x7f040019, like the rest of this class.
     */
    public static final int shake_hand_gif=0x7f040018;
    public static final int shake_yao_gif=0x7f040019;
    /**
     * The last four constants, slide_in_from_bottom through slide_out_to_top, hold 0x7f04001a to
     * 0x7f04001d, closing the run at index 29.
     */
    public static final int slide_in_from_bottom=0x7f04001a;
    public static final int slide_in_from_top=0x7f04001b;
    public static final int slide_out_to_bottom=0x7f04001c;
    public static final int slide_out_to_top=0x7f04001d;
}
