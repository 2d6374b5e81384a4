/*
 * Keeps the level name and text for S_PATH_ERR_AGENT path system; with no Context, its uploads
 * carry a null package.
 */
package com.dc.angry.plugin_log.log.logger

import com.dc.angry.base.global.constants.CONST_SERVER
import com.dc.angry.plugin_log.api.logger.ISystemLogger

class SystemLogger(isTest: Boolean?) :
    BaseLogger(null, isTest, CONST_SERVER.gwPath.S_PATH_ERR_AGENT, "system"), ISystemLogger {

    override fun log(level: ISystemLogger.LogLevel, info: String) = keep("level" to level.name, "info" to info)
}
