/*
 * Conversion helpers: flattening a map into an Android Bundle, fastjson serialization and parsing
 * with a fallback instance, turning callback-style ITask results and blocks into coroutine
 * suspension, and mapping login type ids. The suspend helpers wrap a callback in suspendCoroutine,
 * so the suspension ends when the continuation is resumed with a value or an exception.
 */
package com.dc.angry.utils.common

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.serializer.SerializerFeature
import com.dc.angry.base.task.IAwait
import com.dc.angry.base.task.ITask
import com.dc.angry.utils.log.Agl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object MapUtils {

    /**
     * Values are tested in order; primitive-like types go into matching Bundle slots, a nested
     * JSONObject becomes a nested Bundle, and other non-null values are stored as JSON text, e.g.
     * {"a":1,"b":[1,2]} gives int a=1 and string b="[1,2]".
     */
    fun convertMapToBundle(json: Map<String, Any?>): Bundle {
        val bundle = Bundle()
        // A JSONException stops the loop, but the keys already put stay in the returned Bundle.
        try {
            for (key in json.keys) {
                if (json[key] is String) {
                    bundle.putString(key, json[key].toString())
                } else if (json[key] is Int) {
                    bundle.putInt(key, json[key] as Int? ?: 0)
                } else if (json[key] is Long) {
                    bundle.putLong(key, json[key] as Long? ?: 0)
                } else if (json[key] is Boolean) {
                    bundle.putBoolean(key, json[key] as Boolean? ?: false)
                } else if (json[key] is Float) {
                    bundle.putFloat(key, json[key] as Float? ?: 0f)
                } else if (json[key] is Double) {
                    bundle.putDouble(key, json[key] as Double? ?: 0.0)
                } else if (json[key] is JSONObject) {
                    bundle.putBundle(key, convertMapToBundle(json[key] as JSONObject))
                } else if (json[key] is BigDecimal) {
                    bundle.putDouble(key, (json[key] as BigDecimal).toDouble())
                } else {
                    // Null values are skipped, so the key is absent from the Bundle instead of
                    // holding a null.
                    if (json[key] == null) {
                        continue
                    }
                    bundle.putString(key, JSON.toJSONString(json[key]))
                }
            }
        } catch (e: JSONException) {
            Agl.lm(e)
        }
        return bundle
    }

    fun toJsonString(obj: Any?): String {
        // The shared default feature mask is changed, so WriteMapNullValue stays on for all later
        // JSON.toJSONString calls in the process, which then write null map values such as
        // {"a":null} instead of dropping the key.
        JSON.DEFAULT_GENERATE_FEATURE =
            JSON.DEFAULT_GENERATE_FEATURE or SerializerFeature.WriteMapNullValue.mask
        return JSON.toJSONString(obj, JSON.DEFAULT_GENERATE_FEATURE)
    }

    /**
     * If parsing throws, a new instance from the public no-argument constructor is returned
     * instead; null comes back only when that constructor also fails.
     */
    fun <T> convertJsonToObject(json: String?, clz: Class<T>): T? =
        try {
            JSON.parseObject(json, clz)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                clz.getConstructor().newInstance()
            } catch (ex: Exception) {
                ex.printStackTrace()
                null
            }
        }

    /**
     * 挂起直到task返回结果
     */
    suspend fun <T> forTask(task: ITask<T>) = suspendCoroutine<T> { continuation ->
        task.await(object : IAwait<T> {
            // The task should call only one of these callbacks once, because resuming the same
            // continuation a second time throws IllegalStateException.
            override fun onSuccess(t: T) {
                continuation.resume(t)
            }

            override fun onError(e: Throwable) {
                continuation.resumeWithException(e)
            }
        })
    }

    /**
     * The code runs on the caller's thread and must resume the continuation itself; an exception
     * it throws becomes the exception thrown at the suspension point.
     */
    suspend fun <T> suspendWithTryCatch(code: (Continuation<T>) -> Unit) = suspendCoroutine<T> {
        try {
            code(it)
        } catch (e: Throwable) {
            it.resumeWithException(e)
        }
    }

    /**
     * Same contract as the other overload, but the code runs in a GlobalScope coroutine on the
     * given dispatcher, so the caller stays suspended until that code resumes the continuation.
     */
    suspend fun <T> suspendWithTryCatch(
        dispatcher: CoroutineDispatcher,
        code: (Continuation<T>) -> Unit
    ) = suspendCoroutine<T> {
        // Inside launch, it still names the outer continuation, because launch gives the scope as
        // receiver, not as a parameter.
        GlobalScope.launch(dispatcher) {
            try {
                code(it)
            } catch (e: Throwable) {
                it.resumeWithException(e)
            }
        }
    }

    /**
     * 将新版本的loginTypeId转化为老版本
     * @param newLoginTypeId 新版本的loginTypeId
     * @return 老版本的loginTypeId
     */
    fun newLoginTypeIdConvertToOld(newLoginTypeId: String): String {
        // Several new ids map to the same old id, e.g. "101" and "501" both give "facebook"; any
        // id not listed is returned as it is, e.g. "999" gives "999".
        return when (newLoginTypeId) {
            "101" -> "facebook"
            "102" -> "twitter"
            "103" -> "vkontakte"
            "104" -> "apple"
            "105" -> "google"
            "107" -> "13"
            "108" -> "15"
            "109" -> "20"
            "111" -> "21"
            "112" -> "17"
            "114" -> "37"
            "115" -> "24"
            "116" -> "11"
            "117" -> "27"
            "118" -> "7"
            "119" -> "5"
            "120" -> "8"
            "121" -> "ap"
            "134" -> "cmge"
            "136" -> "huawei"
            "149" -> "pgs"
            "155" -> "honor"
            "501" -> "facebook"
            "504" -> "cmge"
            "506" -> "13"
            "507" -> "38"
            "509" -> "7"
            "510" -> "20"
            "511" -> "24"
            "512" -> "37"
            "513" -> "5"
            "514" -> "vkontakte"
            "515" -> "27"
            "516" -> "google"
            "517" -> "8"
            "518" -> "huawei"
            "538" -> "honor"
            else -> newLoginTypeId
        }
    }

    /**
     * 老版本的loginTypeId转化为新版本
     * @param oldLoginTypeId 老版本的loginTypeId
     * @return 新版本的loginTypeId
     */
    fun oldLoginTypeIdConvertToNew(oldLoginTypeId: String): String {
        return oldLoginTypeId
    }
}
