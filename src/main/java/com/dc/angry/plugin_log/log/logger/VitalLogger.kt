/*
 * Keeps each vital as a record of type, id and extra, uploaded in batches to S_PATH_ERR_AGENT with
 * HTTP path vital.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import com.dc.angry.base.global.constants.CONST_SERVER
import com.dc.angry.plugin_log.api.logger.IVitalLogger

class VitalLogger(context: Context, isTest: Boolean?) :
    BaseLogger(context, isTest, CONST_SERVER.gwPath.S_PATH_ERR_AGENT, "vital"), IVitalLogger {

    override fun logVital(vitalType: String, vitalId: String, extra: Map<String, Any>?) =
        keep("type" to vitalType, "id" to vitalId, "extra" to extra)
}
