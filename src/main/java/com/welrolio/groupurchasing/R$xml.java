/*
 * Holds integer identifiers for the app's XML resources, one constant per resource. It has no
 * behavior beyond holding these values.
 */
package com.welrolio.groupurchasing;

public final class R$xml
{
    public static final int address = 2131034112;
    public static final int home_local = 2131034113;
    public static final int mini_keyboard_digits = 2131034114;
    public static final int mini_keyboard_qwerty = 2131034115;
    public static final int mini_keyboard_symbols = 2131034116;

    public R$xml()
    {
    }
}
