/*
 * Contract for reading device and app information and for a few device actions. The information
 * covers emulator checks, memory, the safe screen area, network, identifiers, CPU, storage and
 * locale. The actions include clipboard, permissions, saving images, relaunching and exiting. Most
 * getters return directly. Muting, image saving, advertising ids, pre-install data and permission
 * requests answer through an ITask or an Action1 callback instead. SafeRectArea and DcMemory are
 * plain mutable holders with public fields.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.ano.Hide;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * 设备信息操作
 */
public interface IDeviceService {

    int isEmulator();
    int isAndroidOnPC();
    boolean isNotchScreen();
    //获取安全区域
    SafeRectArea getSafeRectArea();

    DcMemory getCurrentMemory();

    long getTotalMemory();


    // 复制到系统剪切板,只支持字符串
    void copyClipboard(String msg);

    // 获取系统剪切板字符串
    String pasteClipboard();

    // 设置内存警告监听
    void setMemoryWarningMonitor(Action0 crashMonitor);

    // 返回设备类型 Android IOS/WebGL/...
    String getDeviceType();

    // 获取操作系统版本
    String getDeviceOs();

    String getAndroidId();

    /**
     * @param path jpg图片存储路径
     */
    ITask<Void> saveImageToPhoto(String path);
    /**
     * 获取desid
     */
    String getDcDeviceId();

    // 设置模拟的设备id
    void mockDeviceId(String deviceId);

    /**
     * 获取引擎统计需要使用deviceid
     */
    @Hide
    @Deprecated
    String getEngineDeviceId();

    /**
     * Setter paired with getEngineDeviceId; both carry Hide and Deprecated.
     */
    @Hide
    @Deprecated
    void setEngineDeviceId(String deviceid);
    /**
     *  获取设备所属的国家代码
     */
    String getDeviceCountryCode();


    float getDeviceVolume();
    /*
     * 是否静音
     */
    ITask<Boolean> isMuted();

    /**
     * 获取网络类型
     */
    String getNetworkType();

    /**
     * 获取运营商编号
     */
    String getNetworkCode();

    float getPower();

    /**
     * 获取GAID
     */
    void getAaid(Action1<String> callback);
    /**
     * 获取OAID  OAID只能从握手服务上取出来  目前游戏代码大量使用OAID，为兼容同时保留两个接口 用于取AAID的底层逻辑，取OAID只需要调用getAaid
     */
    void getOaid(Action1<String> callback);

    /**
     * 获取Apps flyer id
     */
    String getAppsflyerId();

    /**
     * 获取Adjust id
     */
    String getAdjustId();

//  获取当前app的版本
    String getClientVersion();
    /**
     * The version code comes back as a String, so it must be parsed before any numeric comparison.
     */
    String getClientVersionCode();

    /**
     * 校验是否拥有权限
     */
    boolean isPermissionGranted(List<String> permission);
    /**
     * 请求权限
     * 用户点击完成之后，回调当前权限校验结果
     */
    void requestPermission(List<String> permission,Action1<Boolean> callback);

    /**
     * android only
     * 获取 cpu的信息
     */
    long getCPUMinFrequency();
    /**
     * Counterpart of getCPUMinFrequency, returned as a long as well.
     */
    long getCPUMaxFrequency();

    /**
     * 获取GoogleStore渠道号
     * @param callback
     */
    void getAfPreInstalled(Action1<String> callback);

    String getVirtualRetailId();

    // 获取设备mac地址
    String getMacAddress();

    // 获取ip地址地址
    String getIpAddress();

    // 返回packageName包名
    String getPackageName();

    // 重启游戏app
    void relaunchApplication();

    // 判断是否需要GDPR权限
    boolean isGDPRPermissionRequired();

    // 判断是否支持Google服务
    boolean isSupportGoogleServices();

    //隐藏底部白条
    void hideBar();

    //退出游戏
    void exit();

    // 获取当前安装 APK 目录
    String getPackageResourcePath();

    // 存储空间是否足够
    boolean isStorageEnough(long filesize);

    boolean isChineseMainland();

    boolean isRoot();

    String getIMEI();

    String getIMSI();

    String getOsVersion();

    String getDeviceLanguage();

    String getDeviceLanguageCode();

    /**
     * The constructor order is left, right, top, bottom. That is not left, top, right, bottom, so
     * arguments must follow this signature.
     */
    class SafeRectArea {
        public int left;
        public int right;
        public int top;
        public int bottom;
        public SafeRectArea(int left, int right, int top, int bottom) {
            this.left = left;
            this.right = right;
            this.top = top;
            this.bottom = bottom;
        }
    };

    /**
     * No constructor, so both floats stay 0.0f until an implementation assigns them.
     */
    class DcMemory {
        public float totalMemory;
        public float uniqueMemory;
    };

}
