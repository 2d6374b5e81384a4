package com.dc.angry.plugin_log.log.logger

import android.content.Context
import com.dc.angry.base.arch.action.Action1
import com.dc.angry.base.task.Tasker
import com.dc.angry.plugin_log.log.DcMonitorUploader

/**
 * Keeps the records given to a logger until send() has uploaded them; a failed upload leaves them
 * for the next send.
 */
abstract class BaseLogger(
    context: Context?, isTest: Boolean?, private val servicePath: String, private val httpPath: String
) {
    private val packageName = context?.packageName
    private val uploader = DcMonitorUploader(isTest)
    private val records = ArrayList<Map<String, Any?>>()

    protected fun keep(vararg fields: Pair<String, Any?>) {
        synchronized(records) { records.add(mapOf("time" to System.currentTimeMillis(), *fields)) }
    }

    /**
     * Uploads what is kept now and tells done whether the gateway accepted it.
     */
    @JvmOverloads
    fun send(done: Action1<Boolean> = Action1 {}) {
        val batch = synchronized(records) { ArrayList(records) }
        if (batch.isEmpty()) return done.call(true)
        Tasker.from(uploader.post(servicePath, httpPath, mapOf("package" to packageName, "records" to batch))).await { ok ->
            if (ok == true) synchronized(records) { records.removeAll { r -> batch.any { it === r } } }
            done.call(ok == true)
        }
    }
}
