/*
 * Logger contract for a text message at one of six levels, TRACE through FATAL.
 */
package com.dc.angry.plugin_log.api.logger

interface ISystemLogger {
    fun log(level: LogLevel, info: String)

    enum class LogLevel { TRACE, DEBUG, INFO, WARN, ERROR, FATAL }
}
