/*
 * Reports whether the running app is built debuggable; gives false while Utils has no app set.
 */
package com.dc.angry.utils.common;

import android.content.pm.ApplicationInfo;

public class AppUtils {
    public static boolean isAppDebug() {
        return Utils.getApp() != null && (Utils.getApp().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
