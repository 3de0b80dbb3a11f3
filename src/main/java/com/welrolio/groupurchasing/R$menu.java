/*
 * Holds the resource id of the single menu resource, main, which is inflated by id.
 */
package com.welrolio.groupurchasing;

public final class R$menu {
    public static final int main = 2131689472;

    public R$menu() {
    }
}
