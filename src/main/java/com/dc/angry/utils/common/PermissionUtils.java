/*
 * Checks one runtime permission for the app Utils holds, so Utils.init must run first.
 */
package com.dc.angry.utils.common;

import android.content.pm.PackageManager;

public class PermissionUtils {
    public static boolean isGranted(String permission) {
        return Utils.getApp().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
