// Stand-in for the device-id SDK's (com.welbelio) error log: writes failures to the Android log.
package com.welbelio;

import android.util.Log;

public final class y {
    private y() {
    }

    public static void a(Throwable e) {
        Log.e("welbelio", "cache table error", e);
    }
}
