/*
 * Holds resource ids for six raw files, such as beep and shake, which code opens as streams by id
 * rather than by path.
 */
package com.welrolio.groupurchasing;

public final class R$raw {
    public static final int alipay_push_prop = 2131099648;
    public static final int androidcss = 2131099649;
    public static final int beep = 2131099650;
    public static final int commoncss = 2131099651;
    public static final int msp = 2131099652;
    public static final int shake = 2131099653;

    public R$raw() {
    }
}
