/*
 * Implements ISteepListener without adding any members or behavior of its own.
 */
package com.welrolio.groupurchasing.fragment;

import com.melnodex.widget.pulltorefresh.library.ISteepListener;

final class NoOpSteepListener implements ISteepListener {
    // do nothing
}
