package com.dc.angry.plugin_log.task

import com.dc.angry.utils.common.UIHandler

/**
 * Runs an action once on the main thread after a delay.
 */
class TaskScheduler private constructor() {

    fun schedule(delayMs: Long, action: () -> Unit) {
        UIHandler.postDelay({ action() }, delayMs)
    }

    companion object {
        val instance = TaskScheduler()
    }
}
