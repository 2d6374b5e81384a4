/*
 * A fun interface, so a lambda with no arguments can implement send.
 */
package com.dc.angry.plugin_log.api

fun interface ISendListener {
    fun send()
}
