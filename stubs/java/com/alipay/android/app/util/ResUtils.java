// Stand-in for the Alipay mini SDK's ResUtils: finds the host app's resources by name (the SDK's
// widgets ship no R of their own). An unknown name gives 0.
package com.alipay.android.app.util;

import com.welrolio.groupurchasing.R;

public final class ResUtils {
    private ResUtils() {
    }

    private static int find(Class<?> type, String name) {
        try {
            return type.getField(name.replace('.', '_')).getInt(null);
        } catch (Exception e) {
            LogUtils.logDebug("no resource " + type.getSimpleName() + "/" + name);
            return 0;
        }
    }

    public static int getLayoutId(String name) {
        return find(R.layout.class, name);
    }

    public static int getId(String name) {
        return find(R.id.class, name);
    }

    public static int getStyleId(String name) {
        return find(R.style.class, name);
    }
}
