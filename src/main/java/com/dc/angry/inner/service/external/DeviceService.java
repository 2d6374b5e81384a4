/*
 * Serves device, app and locale facts for IDeviceService and IDeviceInnerService, mostly by asking
 * Android system services through the context that the injected IAndroidService returns.
 * mAndroidService and mPackageService must be written before any method runs. onServiceLoad takes
 * the game id from the "package" config, and onServiceStart must run before permission requests
 * can complete. requestPermission queues a check that the resume subscription runs once and then
 * drops. The DC device id and the protocol agreement live in the device preference store, so they
 * outlive the process, while the engine device id and the game id are held in memory only.
 */
package com.dc.angry.inner.service.external;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Process;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.alibaba.fastjson.annotation.JSONField;
import com.appsflyer.AppsFlyerLib;
import com.blankj.utilcode.util.DeviceUtils;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.apt.ano.ServiceProviders;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.common.DeviceUtil;
import com.dc.angry.utils.common.PermissionUtils;
import com.dc.angry.utils.common.UIHandler;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The device, through the plain Android API. The DC device id is made once and kept in the device
 * store; permissions, relaunch and exit go through the current activity.
 */
@ServiceProviders({
        @ServiceProvider(IDeviceService.class),
        @ServiceProvider(IDeviceInnerService.class)
})
public class DeviceService implements IServiceLifecycle<DeviceService.Config>, IDeviceService, IDeviceInnerService {

    // The preference key under which getDcDeviceId keeps the generated id and mockDeviceId
    // overwrites it.
    private static final String KEY_DC_DEVICE_ID = "dc_device_id";
    // A stored boolean. isAgreeProtocol reads it as false until setAgreeProtocol has written it.
    private static final String KEY_AGREE_PROTOCOL = "agree_protocol";
    // Upper-case two-letter country codes. isGDPRPermissionRequired upper-cases the locale country
    // before looking it up here.
    private static final List<String> GDPR_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS",
            "LI", "NO", "GB", "CH");

    // Every context, activity and lifecycle call goes through this field, so almost every method
    // fails until the provider has set it.
    IAndroidService mAndroidService;
    // Only getVirtualRetailId reads this.
    IPackageService mPackageService;

    // Stays "" when the config, or its gameId, is null.
    private String mGameId = "";
    // Held in memory only, so it is "" again after a restart until setEngineDeviceId runs.
    private String mEngineDeviceId = "";
    // Permission requests wait for the activity to resume after the system dialog.
    private final List<Runnable> mPendingPermissionChecks = new ArrayList<>();

    @Override
    public void onServiceLoad(Config config) {
        if (config != null && config.gameId != null) {
            mGameId = config.gameId;
        }
    }

    @Override
    public void onServiceStart() {
        // Checks are copied and the list is cleared under the lock, and then they run outside it.
        // A check can therefore call requestPermission again and queue a new entry without
        // deadlocking or changing the list while it is being iterated, and each queued check runs
        // on exactly one resume.
        mAndroidService.getLifeCycle().getOnResume().subscribe(() -> {
            List<Runnable> checks;
            synchronized (mPendingPermissionChecks) {
                checks = new ArrayList<>(mPendingPermissionChecks);
                mPendingPermissionChecks.clear();
            }
            for (Runnable check : checks) {
                check.run();
            }
        });
    }

    @Override
    public void onServiceUnload() {
    }

    // The context is read again on every call, never cached here.
    private Context context() {
        return mAndroidService.getContext();
    }

    // The cast is unchecked. A wrong type argument at a call site fails with ClassCastException
    // where the result is assigned.
    @SuppressWarnings("unchecked")
    private <T> T system(String name) {
        return (T) context().getSystemService(name);
    }

    @Override
    public int isEmulator() {
        // Any single match counts as an emulator. For example, Build.HARDWARE equal to "ranchu"
        // alone returns 1.
        boolean emulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu") || Build.PRODUCT.startsWith("sdk");
        return emulator ? 1 : 0;
    }

    @Override
    public int isAndroidOnPC() {
        // Returns 1 or 0 rather than a boolean, matching isEmulator.
        return context().getPackageManager().hasSystemFeature("com.google.android.play.feature.HPE_EXPERIENCE") ? 1 : 0;
    }

    private DisplayCutout cutout() {
        Activity activity = mAndroidService.getActivity();
        // Cutouts exist only from API 28 (P), and without an activity there is no window to ask.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        // The root insets are null until the decor view is attached, so a call made too early
        // reports no notch.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    @Override
    public boolean isNotchScreen() {
        return cutout() != null;
    }

    @Override
    public SafeRectArea getSafeRectArea() {
        DisplayCutout cutout = cutout();
        if (cutout == null) {
            // No cutout, no activity or an old API level all give an all-zero area, the same as a
            // screen without a notch.
            return new SafeRectArea(0, 0, 0, 0);
        }
        // The arguments go in the order left, right, top, bottom.
        return new SafeRectArea(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight(), cutout.getSafeInsetTop(), cutout.getSafeInsetBottom());
    }

    /**
     * The app's memory in MB: its proportional set and its private dirty pages.
     */
    @Override
    public DcMemory getCurrentMemory() {
        // MemoryInfo reports kilobytes, and dividing by 1024f gives MB as a float. For example, a
        // total PSS of 51200 KB becomes 50.0.
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        DcMemory memory = new DcMemory();
        memory.totalMemory = info.getTotalPss() / 1024f;
        memory.uniqueMemory = info.getTotalPrivateDirty() / 1024f;
        return memory;
    }

    @Override
    public long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        this.<ActivityManager>system(Context.ACTIVITY_SERVICE).getMemoryInfo(info);
        // Unlike getCurrentMemory, this is the device's total RAM in bytes, not MB.
        return info.totalMem;
    }

    @Override
    public void copyClipboard(String msg) {
        this.<ClipboardManager>system(Context.CLIPBOARD_SERVICE).setPrimaryClip(ClipData.newPlainText("text", msg));
    }

    @Override
    public String pasteClipboard() {
        ClipData clip = this.<ClipboardManager>system(Context.CLIPBOARD_SERVICE).getPrimaryClip();
        // Returns "" when there is no clip, when the clip is empty, or when its first item holds
        // no text, such as a URI-only clip.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return "";
        }
        return clip.getItemAt(0).getText().toString();
    }

    @Override
    public void setMemoryWarningMonitor(Action0 crashMonitor) {
        // Each call registers another callback that is never removed, so calling this twice makes
        // every warning fire both monitors.
        context().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Only the two running-low trim levels count. Background and UI-hidden trims are
                // ignored.
                if (level == TRIM_MEMORY_RUNNING_LOW || level == TRIM_MEMORY_RUNNING_CRITICAL) {
                    crashMonitor.call();
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                crashMonitor.call();
            }
        });
    }

    @Override
    public String getDeviceType() {
        return "Android";
    }

    @Override
    public String getDeviceOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    @Override
    public String getAndroidId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings can return null, and callers get "" instead.
        return id == null ? "" : id;
    }

    @Override
    public ITask<Void> saveImageToPhoto(String path) {
        return Tasker.<Void>just(() -> {
            String uri = null;
            try {
                // The gallery title is the file's own name. For example, "/sdcard/a/shot.png" is
                // titled "shot.png".
                uri = MediaStore.Images.Media.insertImage(context().getContentResolver(), path, new File(path).getName(), null);
            } catch (FileNotFoundException e) {
                Agl.lm(e);
            }
            // A missing file is logged and leaves uri null, so both a missing file and a rejected
            // insert end in this exception inside the task.
            if (uri == null) {
                throw new IllegalStateException("cannot save " + path + " to the photos");
            }
            return null;
        }).toTask();
    }

    @Override
    public synchronized String getDcDeviceId() {
        String id = (String) PreferManager.useDevice().get(KEY_DC_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = DeviceUtil.getUUID();
            PreferManager.useDevice().set(KEY_DC_DEVICE_ID, id);
        }
        return id;
    }

    @Override
    public synchronized void mockDeviceId(String deviceId) {
        PreferManager.useDevice().set(KEY_DC_DEVICE_ID, deviceId);
    }

    @Override
    public String getEngineDeviceId() {
        return mEngineDeviceId;
    }

    @Override
    public void setEngineDeviceId(String deviceid) {
        // null is stored as "", so getEngineDeviceId never returns null.
        mEngineDeviceId = deviceid == null ? "" : deviceid;
    }

    @Override
    public String getDeviceCountryCode() {
        // Taken from the default locale, not from the SIM or the network, and it can be "".
        return Locale.getDefault().getCountry();
    }

    @Override
    public float getDeviceVolume() {
        AudioManager audio = system(Context.AUDIO_SERVICE);
        // The cast comes before the division so the result is a fraction. With a volume of 7 and a
        // maximum of 15 it gives about 0.467; plain int division would give 0.
        return (float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public ITask<Boolean> isMuted() {
        return Tasker.just(() -> {
            AudioManager audio = system(Context.AUDIO_SERVICE);
            // Silent or vibrate ringer mode counts as muted even when the music stream is audible.
            return audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL || audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
        }).toTask();
    }

    @Override
    public String getNetworkType() {
        NetworkInfo info = this.<ConnectivityManager>system(Context.CONNECTIVITY_SERVICE).getActiveNetworkInfo();
        // Returns "NONE" both when there is no active network and when the active one is not yet
        // connected.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            default:
                return "OTHER";
        }
    }

    @Override
    public String getNetworkCode() {
        // The MCC+MNC string of the registered network, which can be "" without service.
        return this.<TelephonyManager>system(Context.TELEPHONY_SERVICE).getNetworkOperator();
    }

    /**
     * The battery level in percent.
     */
    @Override
    public float getPower() {
        // The capacity percentage as a float, for example 85.0.
        return this.<BatteryManager>system(Context.BATTERY_SERVICE).getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    @Override
    public void getAaid(Action1<String> callback) {
        // The advertising-id lookup blocks, so it runs on a worker thread. The callback always
        // lands on the UI thread, with "" if the lookup threw.
        UIHandler.INSTANCE.runOnSubThread(() -> {
            String id = "";
            try {
                id = AdvertisingIdClient.getAdvertisingIdInfo(context()).getId();
            } catch (Exception e) {
                Agl.lm(e);
            }
            // The copy is needed because id is reassigned and cannot be captured by the lambda.
            String result = id;
            UIHandler.INSTANCE.runOnUiThread(() -> callback.call(result));
        });
    }

    @Override
    public void getOaid(Action1<String> callback) {
        // Shares getAaid's lookup, threading and "" fallback.
        getAaid(callback);
    }

    @Override
    public String getAppsflyerId() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context());
    }

    @Override
    public String getAdjustId() {
        IAdjustMonitor adjust = ServiceFinderProxy.findService(IAdjustMonitor.class);
        // Returns "" when no IAdjustMonitor is registered or it has no id yet.
        return adjust == null || adjust.getAdjustId() == null ? "" : adjust.getAdjustId();
    }

    private PackageInfo packageInfo() {
        try {
            // The app's own package always exists, so the checked exception is rethrown unchecked
            // instead of being declared.
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getClientVersion() {
        return packageInfo().versionName;
    }

    @Override
    public String getClientVersionCode() {
        // Returned as a decimal string. For example, version code 10203 gives "10203".
        return String.valueOf(packageInfo().getLongVersionCode());
    }

    @Override
    public boolean isPermissionGranted(List<String> permission) {
        // An empty list grants nothing to check and returns true.
        for (String name : permission) {
            if (!PermissionUtils.isGranted(name)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks through the current activity; the answer is read when the activity resumes after the
     * system dialog.
     */
    @Override
    public void requestPermission(List<String> permission, Action1<Boolean> callback) {
        Activity activity = mAndroidService.getActivity();
        // The callback answers at once when everything is already granted, or when there is no
        // activity to ask through; in the second case it reports the current state, usually false.
        if (isPermissionGranted(permission) || activity == null) {
            callback.call(isPermissionGranted(permission));
            return;
        }
        // Queued before the dialog opens, so the resume that follows the dialog finds the check.
        // The check reads the grant state at that moment rather than the request's result.
        synchronized (mPendingPermissionChecks) {
            mPendingPermissionChecks.add(() -> callback.call(isPermissionGranted(permission)));
        }
        activity.requestPermissions(permission.toArray(new String[0]), 0x6a);
    }

    private long readCpuFrequency(String name) {
        try {
            // Only cpu0 is read. A missing file, a denied read or text that is not a number all
            // give 0, and the value is returned as the file holds it (cpufreq files use kHz).
            return Long.parseLong(new String(Files.readAllBytes(new File("/sys/devices/system/cpu/cpu0/cpufreq/" + name).toPath())).trim());
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getCPUMinFrequency() {
        return readCpuFrequency("cpuinfo_min_freq");
    }

    @Override
    public long getCPUMaxFrequency() {
        return readCpuFrequency("cpuinfo_max_freq");
    }

    /**
     * The pre-install name that the store build names in its manifest meta-data, "" for none.
     */
    @Override
    public void getAfPreInstalled(Action1<String> callback) {
        // The callback runs synchronously on the caller's thread, with "" when the meta-data or
        // the key is absent.
        String name = "";
        try {
            android.os.Bundle meta = context().getPackageManager().getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta != null && meta.getString("AF_PRE_INSTALL_NAME") != null) {
                name = meta.getString("AF_PRE_INSTALL_NAME");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Agl.lm(e);
        }
        callback.call(name);
    }

    @Override
    public String getVirtualRetailId() {
        return mPackageService.getRetailId();
    }

    @Override
    public String getMacAddress() {
        try {
            // Only the "wlan0" interface is tried. Its absence, a missing address or any exception
            // gives "".
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            for (byte b : mac) {
                // Each byte becomes two upper-case hex digits, joined by colons. For example,
                // bytes 0x0A and 0xAB give "0A:AB", because a negative byte is formatted as its
                // unsigned value.
                builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in enumeration order, so IPv6 addresses
            // are skipped, and "" when none is found or enumeration throws.
            for (NetworkInterface network : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(network.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Agl.lm(e);
        }
        return "";
    }

    @Override
    public String getPackageName() {
        return context().getPackageName();
    }

    @Override
    public void relaunchApplication() {
        Activity activity = mAndroidService.getActivity();
        Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // Without both an activity and a launch intent, nothing happens and the process keeps
        // running.
        if (activity == null || intent == null) {
            return;
        }
        // NEW_TASK together with CLEAR_TASK starts the launcher activity in a fresh task in place
        // of the old stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // The new activity is started before the current task is finished and the process killed,
        // so the relaunch is already requested when the process dies.
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }

    @Override
    public boolean isGDPRPermissionRequired() {
        // For example, a locale country of "de" becomes "DE" and matches. An empty country never
        // matches.
        return GDPR_COUNTRIES.contains(getDeviceCountryCode().toUpperCase(Locale.ROOT));
    }

    @Override
    public boolean isSupportGoogleServices() {
        try {
            // Only checks that the package is installed, not its version or whether it is enabled.
            context().getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void hideBar() {
        Activity activity = mAndroidService.getActivity();
        if (activity == null) {
            return;
        }
        // Changing the system UI must happen on the UI thread, hence runOnUiThread. Without an
        // activity the call does nothing.
        activity.runOnUiThread(() -> activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
    }

    @Override
    public void exit() {
        Activity activity = mAndroidService.getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
        // The process is killed even when there is no activity to finish.
        Process.killProcess(Process.myPid());
    }

    @Override
    public String getPackageResourcePath() {
        return context().getPackageResourcePath();
    }

    @Override
    public boolean isStorageEnough(long filesize) {
        // Measures the volume holding the app's files dir, and the comparison is strict. A request
        // exactly equal to the free bytes returns false.
        return new StatFs(context().getFilesDir().getAbsolutePath()).getAvailableBytes() > filesize;
    }

    @Override
    public boolean isChineseMainland() {
        // Based only on the locale country, as getDeviceCountryCode gives it.
        return "CN".equalsIgnoreCase(getDeviceCountryCode());
    }

    @Override
    public boolean isRoot() {
        return DeviceUtils.isDeviceRooted();
    }

    /**
     * From Android 10 on, apps cannot read the IMEI or IMSI: "".
     */
    @Override
    @SuppressWarnings("MissingPermission")
    public String getIMEI() {
        // Also returns "" on older releases when READ_PHONE_STATE has not been granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        return this.<TelephonyManager>system(Context.TELEPHONY_SERVICE).getImei();
    }

    @Override
    @SuppressWarnings("MissingPermission")
    public String getIMSI() {
        // Same rule as getIMEI: "" from Android 10 on, or without READ_PHONE_STATE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || !PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return "";
        }
        return this.<TelephonyManager>system(Context.TELEPHONY_SERVICE).getSubscriberId();
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The language as the packaged languages are named: "en", or "zh-tw" with the country for
     * Chinese.
     */
    @Override
    public String getDeviceLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage().toLowerCase(Locale.ROOT);
        // For example, zh_TW gives "zh-tw", zh with no country gives "zh", and en_US gives "en".
        if ("zh".equals(language) && !locale.getCountry().isEmpty()) {
            return language + "-" + locale.getCountry().toLowerCase(Locale.ROOT);
        }
        return language;
    }

    @Override
    public String getDeviceLanguageCode() {
        // Unlike getDeviceLanguage, this is the raw language code with no country. For example,
        // zh_TW gives "zh".
        return Locale.getDefault().getLanguage();
    }

    /**
     * The SDK shows no exit dialog of its own; the game does.
     */
    @Override
    public boolean provideExitUI() {
        return false;
    }

    @Override
    public boolean isAgreeProtocol() {
        // The stored value is cast to Boolean, with false when nothing has been stored yet.
        return (Boolean) PreferManager.useDevice().get(KEY_AGREE_PROTOCOL, false);
    }

    @Override
    public void setAgreeProtocol(boolean agree) {
        PreferManager.useDevice().set(KEY_AGREE_PROTOCOL, agree);
    }

    @Override
    public String getGameId() {
        return mGameId;
    }

    // Built by fastjson from the "package" section.
    public static class Config {
        @JSONField(name = "@game_id")
        public String gameId;
    }
}
