/*
 * Contract for logging a vital record: type, id and optional extra map.
 */
package com.dc.angry.plugin_log.api.logger

interface IVitalLogger {
    fun logVital(vitalType: String, vitalId: String, extra: Map<String, Any>?)
}
