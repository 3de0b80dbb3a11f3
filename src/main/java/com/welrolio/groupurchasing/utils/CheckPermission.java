/*
 * Tells whether any runtime permission is still denied, through one shared instance that keeps the
 * application context of the first caller.
 */
package com.welrolio.groupurchasing.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 运行时权限检查
 */
public class CheckPermission {

    private static CheckPermission instance;

    private final Context context;

    private CheckPermission(Context context) {
        // Later getInstance calls ignore their context argument, so the stored context has to
        // outlive any one activity; the application context does.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized CheckPermission getInstance(Context context) {
        if (instance == null) {
            instance = new CheckPermission(context);
        }
        return instance;
    }

    /**
     * 是否还有没授予的权限（有则需要去申请）
     */
    public boolean permissionSet(String... permissions) {
        // Returns at the first denied permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
