// Stand-in for Blankj's AndroidUtilCode (an AAR, not served as a jar): the root check, which
// looks for an su binary in the usual system folders.
package com.blankj.utilcode.util;

import java.io.File;

public class DeviceUtils {
    private static final String[] SU_FOLDERS = {"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/",
            "/system/bin/failsafe/", "/data/local/xbin/", "/data/local/bin/", "/data/local/", "/system/sbin/", "/vendor/bin/"};

    public static boolean isDeviceRooted() {
        for (String folder : SU_FOLDERS) {
            if (new File(folder + "su").exists()) {
                return true;
            }
        }
        return false;
    }
}
