/*
 * Holds the Application passed to init for static access; getApp gives null before that.
 */
package com.dc.angry.utils.common;

import android.app.Application;

public class Utils {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }
}
