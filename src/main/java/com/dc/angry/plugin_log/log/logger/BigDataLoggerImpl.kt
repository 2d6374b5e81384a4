/*
 * Keeps each logged value under data, for batched upload to S_PATH_ADTRACE with HTTP path bigdata.
 */
package com.dc.angry.plugin_log.log.logger

import android.content.Context
import com.dc.angry.base.global.constants.CONST_SERVER
import com.dc.angry.plugin_log.api.logger.IBigDataLogger

class BigDataLoggerImpl(context: Context, isTest: Boolean?) :
    BaseLogger(context, isTest, CONST_SERVER.gwPath.S_PATH_ADTRACE, "bigdata"), IBigDataLogger {

    override fun log(extra: Any) = keep("data" to extra)
}
