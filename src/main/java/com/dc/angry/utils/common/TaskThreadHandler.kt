package com.dc.angry.utils.common

import com.dc.angry.base.task.api.ITaskThreadHandler

/**
 * Runs each posted step on the main looper.
 */
class TaskThreadHandler : ITaskThreadHandler {
    override fun post(runnable: Runnable) {
        UIHandler.HANDLER.post(runnable)
    }
}
