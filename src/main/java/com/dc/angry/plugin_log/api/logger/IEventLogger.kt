/*
 * Event logger contract: a type and id with optional extras as a map or EventBean, plus
 * throwables.
 */
package com.dc.angry.plugin_log.api.logger

import com.dc.angry.api.service.internal.ILogService

interface IEventLogger {
    fun log(eventType: String, eventId: String, extra: Map<String, Any>?)

    fun log(eventType: String, eventId: String, extra: ILogService.EventBean?)

    fun internal(throwable: Throwable)
}
