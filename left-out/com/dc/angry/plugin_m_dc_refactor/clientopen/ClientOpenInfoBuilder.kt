/*
 * Gathers device, app, hardware and network details into one IBigDataMonitor.ClientOpenInfo and
 * returns it as a task. Values that can be read at once are collected when buildClientOpenInfo is
 * called: memory, the GL ES version, the client version, the open counter and the screen size.
 * Three identifiers arrive through callbacks and are merged in an AtomicReference holding a
 * Tuple3, and a one-second timer ends the wait even if some never report. TaskUtil.combine carries
 * those ids and the start timestamp to the final map step, which reads the remaining services and
 * Build fields and serialises the Android-specific extras to JSON.
 */
package com.dc.angry.plugin_m_dc_refactor.clientopen

import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.Build
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.SDCardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IAppsFlyer
import com.dc.angry.api.service.external.IDeviceService
import com.dc.angry.api.service.external.IPackageService
import com.dc.angry.api.service.external.ITrackingIO
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.base.arch.manager.DefaultAwaitManager
import com.dc.angry.base.arch.tuple.Tuple2
import com.dc.angry.base.arch.tuple.Tuple3
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor
import com.dc.angry.utils.TaskUtil
import com.dc.angry.utils.common.DateUtil
import com.dc.angry.utils.common.DeviceUtil
import com.dc.angry.utils.common.SPUtils
import com.dc.angry.utils.common.TelephonyHelper
import com.dc.angry.utils.log.Agl
import com.dc.angry.utils.time.SingleThread
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlin.math.min

/**
 * The services are injected once and read on every build, and appsFlyer may be null, in which case
 * the afId field is null.
 */
class ClientOpenInfoBuilder(
    private val androidService: IAndroidService,
    private val deviceService: IDeviceService,
    private val packageService: IPackageService,
    private val appsFlyer: IAppsFlyer?,
    private val clientOpenHelper: ClientOpenHelper
) {
    /**
     * Memory, GL version, client version and the open counter are read on the calling thread. The
     * three ids are gathered asynchronously, and the record is assembled only after that wait
     * ends.
     */
    fun buildClientOpenInfo(): ITask<IBigDataMonitor.ClientOpenInfo> {
        Agl.i("Sensitive information ClientOpenInfoBuilder build() 开始获取clientopen信息")
        // These stay at "" and 0 when no ActivityManager is available, so olVer is never null at
        // the later !!.
        var olVer: String? = ""
        var totalMem: Long = 0
        var usedMem: Long = 0

        val context = androidService.getActivity()
        val telephonyHelper = TelephonyHelper(context)
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // "activity" is the ActivityManager system service name, and the cast tolerates a null
        // result.
        val activityManager = androidService.getActivity().getSystemService("activity") as ActivityManager?
        if (activityManager != null) {
            val memInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
            activityManager.getMemoryInfo(memInfo)
            totalMem = memInfo.totalMem
            // Used memory is derived, not queried: for example, 8 GB total with 3 GB available
            // gives 5 GB used.
            usedMem = totalMem - memInfo.availMem
            // reqGlEsVersion packs the major version in the upper 16 bits and the minor in the
            // lower 16, so 0x00030002 yields "3.2".
            val verInt: Int = activityManager.deviceConfigurationInfo.reqGlEsVersion
            val major: Int = (verInt and 0xFFFF0000.toInt()) shr 16
            val minor: Int = verInt and 0x0000FFFF
            olVer = String.format("%d.%d", major, minor)
        }
        // This stays null if the package lookup throws NameNotFoundException, and the null is
        // passed through to the record.
        var clientVersion: String? = null
        try {
            clientVersion = deviceService.getClientVersion()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Every build bumps a persisted counter, so a stored 4 becomes 5 and is both saved and
        // reported. If SharedPreferences access throws, -1 is reported instead.
        var openTimes = -1
        try {
            var times: Int = SPUtils.getInstance().getInt("open_times", 0)
            times++
            SPUtils.getInstance().put("open_times", times)
            openTimes = times
        } catch (ignore: Throwable) {
        }
        val finalOpenTimes: Int = openTimes

        val finalOlVer: String = olVer!!
        val finalClientVersion = clientVersion
        val finalTotalMem: Long = totalMem
        val finalUsedMem: Long = usedMem
        // The timestamp taken here, before the id wait, is the value passed on as result.item2,
        // not the time the record is built.
        return Tasker.just(System.currentTimeMillis())
            .taskMap<Tuple2<Tuple3<String?, String?, String?>, Long>> { time: Long ->
                TaskUtil.combine(
                    { await: IAwait<Tuple3<String?, String?, String?>> ->
                        val awaitManager: DefaultAwaitManager<Tuple3<String?, String?, String?>> =
                            DefaultAwaitManager<Tuple3<String?, String?, String?>>()
                        // All three callbacks and the timer below complete the same manager, so
                        // the await passed in receives a single Tuple3.
                        awaitManager.push(await)

                        // Each slot starts as null. A callback that delivers null leaves its slot
                        // null, which blocks the early completion in the other callbacks, so only
                        // the timer can finish the wait.
                        val tuple3Atomic: AtomicReference<Tuple3<String?, String?, String?>> =
                            AtomicReference(
                                Tuple3(
                                    null, null,
                                    null
                                )
                            )
                        // After one second, complete with whatever ids have arrived so far
                        SingleThread.asyncWait(1000) { awaitManager.withSuccess(tuple3Atomic.get()) }
                        // Each callback copies the other two slots and replaces only its own. It
                        // completes early only once both other slots are non-null, meaning this
                        // callback was the last of the three to arrive.
                        deviceService.getAaid { aaid: String? ->
                            tuple3Atomic.set(
                                Tuple3(
                                    aaid,
                                    tuple3Atomic.get().item2,
                                    tuple3Atomic.get().item3
                                )
                            )
                            if (tuple3Atomic.get().item2 != null && tuple3Atomic.get().item3 != null) {
                                awaitManager.withSuccess(
                                    tuple3Atomic.get()
                                )
                            }
                        }
                        // Same merge as the aaid callback, but for the second slot.
                        deviceService.getOaid { oaid: String? ->
                            tuple3Atomic.set(
                                Tuple3(
                                    tuple3Atomic.get().item1,
                                    oaid,
                                    tuple3Atomic.get().item3
                                )
                            )
                            if (tuple3Atomic.get().item1 != null && tuple3Atomic.get().item3 != null) {
                                awaitManager.withSuccess(
                                    tuple3Atomic.get()
                                )
                            }
                        }
                        // Same merge for the third slot, with early completion once aaid and oaid
                        // are both present.
                        deviceService.getAfPreInstalled { afPreInstalled: String? ->
                            tuple3Atomic.set(
                                Tuple3(
                                    tuple3Atomic.get().item1,
                                    tuple3Atomic.get().item2,
                                    afPreInstalled
                                )
                            )
                            if (tuple3Atomic.get().item1 != null && tuple3Atomic.get().item2 != null) {
                                awaitManager.withSuccess(
                                    tuple3Atomic.get()
                                )
                            }
                        }
                    },
                    time
                )
            }
            .map { result ->
                val tracking = ServiceFinderProxy.findService(
                    ITrackingIO::class.java
                )
                // This is empty when no ITrackingIO service is registered, and it is stored only
                // inside the JSON extras.
                val userId: String = if (tracking != null) tracking.getDeviceId() else ""
                // Argument order must match the ClientOpenInfo constructor. The screen pair is
                // ordered by min and max, so 1080x2340 and 2340x1080 both report 1080 and 2340
                // regardless of rotation. Used storage is internal total minus available.
                // result.item1 supplies aaid, oaid and afPreInstalled in slot order, and the
                // AndroidReserveInfo extras are serialised to a JSON string rather than nested.
                val clientOpenInfo: IBigDataMonitor.ClientOpenInfo = IBigDataMonitor.ClientOpenInfo(
                    deviceService.ipAddress,
                    DeviceUtil.getUUID(),
                    appsFlyer?.afId,
                    androidService.getPackageName(),
                    deviceService.dcDeviceId,
                    deviceService.virtualRetailId,
                    deviceService.networkType,
                    deviceService.deviceOs,
                    deviceService.deviceLanguage,
                    deviceService.deviceType,
                    deviceService.osVersion,
                    DeviceUtil.getDeviceIdType(),
                    DeviceUtil.getMacAddress(),
                    DeviceUtil.getAndroidID(),
                    DeviceUtil.getModel(),
                    "3.2.8-rc.96",
                    packageService.appKey,
                    telephonyHelper.operatorCode,
                    result.item2,
                    SimpleDateFormat("ZZZZ", Locale.getDefault()).format(System.currentTimeMillis()),
                    finalClientVersion,
                    deviceService.isEmulator(),
                    if (DeviceUtils.isDeviceRooted()) 1 else 0,
                    min(screenWidth, screenHeight),
                    max(screenWidth, screenHeight),
                    finalUsedMem,
                    finalTotalMem,
                    SDCardUtils.getInternalTotalSize(),
                    SDCardUtils.getInternalTotalSize() - SDCardUtils.getInternalAvailableSize(),
                    clientOpenHelper.isFirstActive,
                    result.item1.item1,
                    result.item1.item2,
                    result.item1.item3,
                    deviceService.iMEI,
                    JSON.toJSONString(
                        IBigDataMonitor.AndroidReserveInfo(
                            android.os.Build.PRODUCT,
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) Build.SUPPORTED_ABIS else arrayOf(),
                            android.os.Build.DEVICE,
                            android.os.Build.BRAND,
                            android.os.Build.BOARD,
                            android.os.Build.MANUFACTURER,
                            android.os.Build.USER,
                            android.os.Build.HARDWARE,
                            android.os.Build.HOST,
                            android.os.Build.VERSION.SDK_INT,
                            android.os.Build.BOOTLOADER,
                            Build.getRadioVersion(),
                            telephonyHelper.operatorName,
                            telephonyHelper.serialNumber,
                            telephonyHelper.meid,
                            telephonyHelper.simSerialNumber,
                            telephonyHelper.subscribeId,
                            DeviceUtil.getDeviceId(),
                            finalOlVer,
                            userId,
                            deviceService.adjustId,
                            finalOpenTimes,
                            deviceService.isAndroidOnPC
                        )
                    ),
                    DeviceUtil.getEngineInfo("engineType"),
                    DeviceUtil.getEngineInfo("engineVersion")
                )
                // event_time is stamped when the record is assembled, after the id wait, so it can
                // trail the start time in result.item2 by up to about a second.
                clientOpenInfo.event_time = DateUtil.getISO8601Timestamp(Date())
                return@map clientOpenInfo
            }.toTask()
    }
}
