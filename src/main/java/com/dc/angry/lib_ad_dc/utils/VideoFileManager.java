package com.dc.angry.lib_ad_dc.utils;

import android.app.Activity;

import java.io.File;

/**
 * Where each placement's video lives: one file per placement id in the app's cache folder.
 */
public class VideoFileManager {
    private final File dir;

    public VideoFileManager(Activity activity) {
        dir = new File(activity.getCacheDir(), "dc_ad");
    }

    /**
     * The placement's file, which may not exist yet; null when the folder cannot be made.
     */
    public File getFile(String placementId) {
        return dir.isDirectory() || dir.mkdirs() ? new File(dir, placementId) : null;
    }
}
