package com.dc.angry.abstraction.compat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.utils.common.Utils;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Takes over what older versions of the SDK left on the device: each step does nothing when the
 * old data it looks for is absent, and never replaces a device id the SDK already keeps.
 */
public class OldSDKCompatUtil {

    private static final String KEY_DC_DEVICE_ID = "dc_device_id";

    /**
     * The old game build kept its data in files/longe9.json; its device_id is taken over and the
     * file removed.
     */
    public static void compatWsyLonge9JSONData(Context context) {
        File file = new File(context.getFilesDir(), "longe9.json");
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            keepDeviceId(data == null ? null : data.getString("device_id"));
            file.delete();
        } catch (Exception e) {
            Agl.lm(e);
        }
    }

    /**
     * Old packages named the retail id and app key in the manifest's meta-data; they apply when
     * the config has no retail id.
     */
    public static void checkIfShouldCompatRetailId(String retailId, IPackageInnerService packageInner, String appKey) {
        if (!TextUtils.isEmpty(retailId)) {
            return;
        }
        Bundle meta;
        try {
            meta = Utils.getApp().getPackageManager().getApplicationInfo(Utils.getApp().getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (meta != null && meta.get("retail_id") != null) {
            packageInner.updateAppKeyWithRetailId(meta.getString("app_key", appKey), String.valueOf(meta.get("retail_id")));
        }
    }

    /**
     * Old versions kept the device id in a preference file named after the app key.
     */
    public static void checkIfShouldCompatOldWayDeviceId(String appKey) {
        if (TextUtils.isEmpty(appKey)) {
            return;
        }
        keepDeviceId(Utils.getApp().getSharedPreferences(appKey, Context.MODE_PRIVATE).getString("device_id", null));
    }

    private static void keepDeviceId(String deviceId) {
        if (!TextUtils.isEmpty(deviceId) && TextUtils.isEmpty((String) PreferManager.useDevice().get(KEY_DC_DEVICE_ID, ""))) {
            PreferManager.useDevice().set(KEY_DC_DEVICE_ID, deviceId);
        }
    }
}
