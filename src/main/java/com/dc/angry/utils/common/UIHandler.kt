/*
 * Schedules work on four places: a main-looper Handler for the UI thread, a bounded thread pool
 * for background runnables, a two-thread scheduled pool for repeating work, and a lazily created
 * ITaskThreadHandler that sub() and main() both return.
 */
package com.dc.angry.utils.common

import android.os.Handler
import android.os.Looper
import com.dc.angry.base.arch.action.Action0
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.api.ITaskThreadHandler
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object UIHandler {

    internal val HANDLER = Handler(Looper.getMainLooper())
    private var threadHandler: ITaskThreadHandler? = null
    /**
     * Beyond 30 threads, new ones start only once 1000 tasks are queued; with 70 threads busy and
     * the queue full, execute throws RejectedExecutionException, and idle threads, core ones
     * included, end after 30 seconds.
     */
    private val mThreadPool: ThreadPoolExecutor = ThreadPoolExecutor(30, 70, 30L,
        TimeUnit.SECONDS, LinkedBlockingDeque<Runnable>(1000)).apply {
        allowCoreThreadTimeOut(true)//启用该功能的线程会随超时而终止
    }
    private val mScheduledPool = Executors.newScheduledThreadPool(2)

    /**
     * 快捷化操作，在主线程运行代码
     */
    fun runOnUiThread(action: Action0) {
        HANDLER.post { action.call() }
    }

    /**
     * The returned task posts onSuccess with data to its callback on the main thread.
     */
    fun <T> runOnUiThread(data: T) = ITask<T> {
        HANDLER.post { it.onSuccess(data) }
    }

    /**
     * 快捷化操作，在次线程运行代码
     */
    fun runOnSubThread(action: Action0) {
        execute2SubThread { action.call() }
    }

    /**
     * 快捷化操作，循环执行
     */
    fun scheduledWithFixDelay(runnable: Runnable, delay: Long, timeUnit: TimeUnit) {
        // The first run waits one delay, then each run starts one delay after the previous one
        // ends.
        mScheduledPool.scheduleWithFixedDelay(runnable, delay, delay, timeUnit)
    }

    fun postDelay(runnable: Runnable, time: Long) {
        HANDLER.postDelayed(runnable, time)
    }

    fun cancelPost(action: Runnable) {
        HANDLER.removeCallbacks(action)
    }

    fun sub() = getTaskThreadHandler()

    fun main() = getTaskThreadHandler()

    private fun getTaskThreadHandler(): ITaskThreadHandler {
        // The handler is created on first use without a lock.
        if (threadHandler == null) {
            threadHandler = TaskThreadHandler()
        }
        return threadHandler!!
    }

    /**
     * An interrupt is caught and printed, and the thread's interrupt flag ends up cleared.
     */
    fun sleep(time: Long) {
        try {
            Thread.sleep(time)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun sleep() {
        // Sleeps for 3 milliseconds.
        sleep(3)
    }


    internal fun execute2SubThread(runnable: Runnable) {
        mThreadPool.execute(runnable)
    }

}
