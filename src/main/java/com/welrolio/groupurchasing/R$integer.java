/*
 * Holds resource ids for three integer values, the circle indicator's default orientation and the
 * underline indicator's fade delay and fade length, which are looked up by id.
 */
package com.welrolio.groupurchasing;

public final class R$integer {
    public static final int default_circle_indicator_orientation = 2131558402;
    public static final int default_underline_indicator_fade_delay = 2131558400;
    public static final int default_underline_indicator_fade_length = 2131558401;

    public R$integer() {
    }
}
