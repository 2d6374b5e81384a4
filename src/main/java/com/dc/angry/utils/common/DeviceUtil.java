/*
 * Reads an asset as UTF-8 text, gives the device model from Build.MODEL, and keeps one random UUID
 * in PreferManager's device store.
 */
package com.dc.angry.utils.common;

import android.content.Context;
import android.os.Build;

import com.dc.angry.utils.sp.PreferManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceUtil {

    /**
     * The asset's text, or null where it cannot be read.
     */
    public static String readAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Decoding waits until every chunk is collected, so a multi-byte UTF-8 character split
            // across two 4096-byte reads still decodes whole.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            return null;
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Made once per installation and kept in the device store.
     */
    public static synchronized String getUUID() {
        // A stored empty value counts as none, so a new UUID replaces it; the method is
        // synchronized so that two threads cannot each write a different one.
        String uuid = (String) PreferManager.useDevice().get("uuid", "");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PreferManager.useDevice().set("uuid", uuid);
        }
        return uuid;
    }
}
