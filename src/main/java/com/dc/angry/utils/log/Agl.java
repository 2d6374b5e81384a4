/*
 * Every level logs under the one tag Angry; isDebugMode asks AppUtils whether the app is
 * debuggable, and lm logs a throwable's stack trace at error level.
 */
package com.dc.angry.utils.log;

import android.util.Log;

import com.dc.angry.utils.common.AppUtils;

/**
 * The SDK's logcat writer; messages take String.format arguments.
 */
public class Agl {
    private static final String TAG = "Angry";

    public static boolean isDebugMode() {
        return AppUtils.isAppDebug();
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void i(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void w(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void lm(Throwable throwable) {
        Log.e(TAG, Log.getStackTraceString(throwable));
    }

    private static String format(String format, Object... args) {
        // With no arguments the text is logged as is, so a lone % in a plain message cannot make
        // String.format throw.
        return args.length == 0 ? format : String.format(format, args);
    }
}
