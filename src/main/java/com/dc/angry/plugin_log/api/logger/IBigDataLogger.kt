/*
 * Logger contract taking one non-null value of any type per call.
 */
package com.dc.angry.plugin_log.api.logger

interface IBigDataLogger {
    fun log(extra: Any)
}
