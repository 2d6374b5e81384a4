/*
 * Keeps events as records of type, id and extra, for batched upload to S_PATH_ERR_AGENT under HTTP
 * path event.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import android.util.Log
import com.dc.angry.api.service.internal.ILogService
import com.dc.angry.base.global.constants.CONST_SERVER
import com.dc.angry.plugin_log.api.logger.IEventLogger

class EventLogger(context: Context, isTest: Boolean?) :
    BaseLogger(context, isTest, CONST_SERVER.gwPath.S_PATH_ERR_AGENT, "event"), IEventLogger {

    override fun log(eventType: String, eventId: String, extra: Map<String, Any>?) =
        keep("type" to eventType, "id" to eventId, "extra" to extra)

    /**
     * The EventBean goes into the record as is and is only turned into JSON when the batch is
     * posted.
     */
    override fun log(eventType: String, eventId: String, extra: ILogService.EventBean?) =
        keep("type" to eventType, "id" to eventId, "extra" to extra)

    /**
     * A throwable becomes a record with type internal, its class name as id and its stack trace
     * text as extra.
     */
    override fun internal(throwable: Throwable) =
        keep("type" to "internal", "id" to throwable.javaClass.name, "extra" to Log.getStackTraceString(throwable))
}
