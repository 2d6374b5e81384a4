/*
 * Reads SIM serial number and MEID through TelephonyManager and caches each result in a
 * per-instance map. Both lookups use the same pattern: an unlocked cache read, then a second read
 * inside a lock on the class object, then the query. On Android 10 (Q) and above, or without
 * READ_PHONE_STATE, they cache and return an empty string. The other getters return empty strings
 * without any lookup.
 */
package com.dc.angry.utils.common

import android.content.Context
import android.os.Build
import android.app.Activity
import android.telephony.TelephonyManager
import com.dc.angry.utils.log.Agl
import java.util.HashMap

class TelephonyHelper(var activity: Activity) {

    /**
     * An empty string counts as a cache hit, so once a value is stored as empty the lookup is not
     * tried again on this instance, even if the permission is granted later.
     */
    private val telephonyDataCache = HashMap<String, String>()

    fun getOperatorName(): String {
        return ""
    }

    fun getSubscribeId(): String {
        return ""
    }

    fun getOperatorCode(): String {
        return ""
    }

    fun getSimSerialNumber(): String {
        return ""
    }

    fun getSerialNumber(): String? {
        val cached = telephonyDataCache["serialNumber"]
        if (cached != null) {
            return cached
        }
        var serialNumber: String?
        synchronized(TelephonyHelper::class.java) {
            val cachedInLock = telephonyDataCache["serialNumber"]
            if (cachedInLock != null) {
                return cachedInLock
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                telephonyDataCache["serialNumber"] = ""
                return ""
            }
            if (!checkReadPhonePermission()) {
                telephonyDataCache["serialNumber"] = ""
                return ""
            }
            serialNumber = ""
            try {
                val telephonyManager: TelephonyManager? = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    // If the manager returns null, the cache stores an empty string but this call
                    // returns null; later calls on the instance return the empty string.
                    serialNumber = telephonyManager.simSerialNumber
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            telephonyDataCache["serialNumber"] = serialNumber.orEmpty()
        }
        // Only reached when telephony was actually queried; the cached and early-return paths skip
        // this log line.
        Agl.i("Sensitive information1 TelephonyHelper getSerialNumber")
        return serialNumber
    }

    fun getMeid(): String? {
        val meid = telephonyDataCache["meid"]
        if (meid != null) {
            return meid
        }
        var meidStr: String?
        synchronized(TelephonyHelper::class.java) {
            val cachedInLock = telephonyDataCache["meid"]
            if (cachedInLock != null) {
                return cachedInLock
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                telephonyDataCache["meid"] = ""
                return ""
            }
            if(!checkReadPhonePermission()) {
                telephonyDataCache["meid"] = ""
                return ""
            }
            meidStr = ""
            try {
                val telephonyManager: TelephonyManager? = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                if (telephonyManager != null) {
                    // The meid property exists from API 26 (O); below that, meidStr stays empty
                    // and the empty string is cached.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        meidStr = telephonyManager.meid
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            telephonyDataCache["meid"] = meidStr.orEmpty()
        }
        Agl.i("Sensitive information1 TelephonyHelper getMeid")
        return meidStr
    }

    private fun checkReadPhonePermission(): Boolean {
        return PermissionUtils.isGranted(android.Manifest.permission.READ_PHONE_STATE)
    }

}
