/*
 * On creation, checks the storage permission through CheckPermission and, when permissionSet
 * reports true for it, opens PermissionActivity for a result with request code 1; subclasses may
 * override startPermissionActivity.
 */
package com.welrolio.groupurchasing.activity;

import android.os.Bundle;

import com.welrolio.groupurchasing.utils.CheckPermission;
import com.welrolio.groupurchasing.utils.ConstantValues;

public abstract class BaseStoreActivity extends BaseActivity {
    protected CheckPermission checkPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkPermission = CheckPermission.getInstance(this);
        if (checkPermission.permissionSet(ConstantValues.PERMISSION_STORAGE)) {
            startPermissionActivity();
        }
    }

    protected void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, 1, ConstantValues.PERMISSION_STORAGE);

    }
}
