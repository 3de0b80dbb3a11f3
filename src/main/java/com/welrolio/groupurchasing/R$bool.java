package com.welrolio.groupurchasing;

/**
 * Three boolean resource ids, 0x7f0c0000–0x7f0c0002; the last-listed underline default holds the
 * lowest.
 */
public final class R$bool {
    public static final int default_circle_indicator_centered=0x7f0c0001;
    public static final int default_circle_indicator_snap=0x7f0c0002;
    public static final int default_underline_indicator_fades=0x7f0c0000;
}
