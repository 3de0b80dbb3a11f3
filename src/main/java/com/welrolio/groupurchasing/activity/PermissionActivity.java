/*
 * Asks the user for the permissions passed in the launching intent and returns PERMISSIONS_GRANTED
 * or PERMISSIONS_DENIED as the result code. onCreate reads the array and sets requireCheck.
 * onResume then finishes at once if nothing is missing, or requests only the missing permissions.
 * onRequestPermissionsResult either finishes or clears requireCheck and shows a dialog. The
 * dialog's settings button sets requireCheck again, so coming back from the system settings screen
 * runs a fresh check in onResume. finishWith copies the outcome into the static location flag for
 * location permissions before finishing.
 */
package com.welrolio.groupurchasing.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import com.welrolio.groupurchasing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请页：申请调用者给出的权限，全部允许时以 PERMISSIONS_GRANTED (0) 返回，否则提示去设置或以
 * PERMISSIONS_DENIED 返回。
 */
public class PermissionActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;
    private static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult counts the answer as
     * granted only when this code comes back.
     */
    private static final int REQUEST_PERMISSIONS = 0;

    /** 定位权限是否已允许；未允许时 LocationUtils 提示手动定位 */
    public static boolean isLoacationSussces = true;

    private String[] permissions;
    /**
     * Gates the check in onResume, so a resume while the missing-permission dialog is up does not
     * request the permissions again.
     */
    private boolean requireCheck;

    /**
     * The caller gets the outcome in its onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The result goes to the fragment's onActivityResult. */
    public static void startActivityForResult(Fragment fragment, int requestCode, String... permissions) {
        Intent intent = new Intent(fragment.getActivity(), PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        // Without the extra there is nothing to check, so the activity closes without calling
        // setResult.
        if (permissions == null) {
            finish();
            return;
        }
        requireCheck = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!requireCheck) {
            return;
        }
        // Only still-denied permissions are collected; an empty permissions array leaves this
        // empty and finishes as granted.
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            finishWith(true);
        } else {
            requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        // Starts false for a foreign request code or an empty result array, then is ANDed with
        // each result. For example, {GRANTED, DENIED} gives false.
        boolean granted = requestCode == REQUEST_PERMISSIONS && grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            finishWith(true);
        } else {
            // Stops onResume from asking again while the dialog waits for a button.
            requireCheck = false;
            showMissingPermissionDialog();
        }
    }

    private void showMissingPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setNegativeButton(R.string.permission_quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishWith(false);
                    }
                })
                .setPositiveButton(R.string.permission_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sets the flag again so that returning from the app-details settings
                        // screen triggers a new check in onResume.
                        requireCheck = true;
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * Any fine or coarse location permission in the requested array sets isLoacationSussces to
     * this outcome, where true means every requested permission was granted. Other permissions
     * leave the flag alone.
     */
    private void finishWith(boolean granted) {
        for (String permission : permissions) {
            if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                    || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
                isLoacationSussces = granted;
            }
        }
        setResult(granted ? PERMISSIONS_GRANTED : PERMISSIONS_DENIED);
        finish();
    }
}
