/*
 * Holds 12 array resource ids under the 0x7f0e prefix, each value from 0x7f0e0000 to 0x7f0e000b
 * used once; listing order does not follow the ids, so bottom_bar_labels holds 0x7f0e0000.
 */
package com.welrolio.groupurchasing;

public final class R$array {
    public static final int bottom_bar_icon=0x7f0e0001;
    public static final int bottom_bar_labels=0x7f0e0000;
    public static final int character_appointments=0x7f0e000b;
    public static final int characters=0x7f0e000a;
    public static final int district_nearby=0x7f0e0007;
    /**
     * The three hotel_offer arrays hold adjacent ids 0x7f0e0003 to 0x7f0e0005.
     */
    public static final int hotel_offer_id=0x7f0e0003;
    public static final int hotel_offer_img_id=0x7f0e0005;
    public static final int hotel_offer_name=0x7f0e0004;
    public static final int welrolio_price=0x7f0e0002;
    public static final int meals_number=0x7f0e0006;
    public static final int send_time_array=0x7f0e0008;
    public static final int set_start_items=0x7f0e0009;
}
