/*
 * Routes logging calls to four loggers (system, event, vital and big data), writing each call to
 * the console through Agl first. onServiceLoad must run first to store the config. onServiceStart
 * then waits for the application-create signal, builds the loggers from the Android context and
 * the test flag, and ten seconds later asks every logger to send what it holds. Until that signal
 * fires, the logger fields are unset.
 */
package com.dc.angry.plugin_log

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField
import com.dc.angry.api.service.IServiceLifecycle
import com.dc.angry.api.service.internal.IAndroidService
import com.dc.angry.api.service.internal.ILogInnerService
import com.dc.angry.api.service.internal.ILogService
import com.dc.angry.base.apt.ano.ServiceProvider
import com.dc.angry.base.apt.ano.ServiceProviders
import com.dc.angry.base.task.ITask
import com.dc.angry.plugin_log.api.ISendListener
import com.dc.angry.plugin_log.api.logger.IBigDataLogger
import com.dc.angry.plugin_log.api.logger.IEventLogger
import com.dc.angry.plugin_log.api.logger.ISystemLogger
import com.dc.angry.plugin_log.api.logger.IVitalLogger
import com.dc.angry.plugin_log.task.TaskScheduler
import com.dc.angry.plugin_log.log.DcMonitorUploader
import com.dc.angry.plugin_log.log.logger.BigDataLoggerImpl
import com.dc.angry.plugin_log.log.logger.EventLogger
import com.dc.angry.plugin_log.log.logger.SystemLogger
import com.dc.angry.plugin_log.log.logger.VitalLogger
import com.dc.angry.utils.common.AppUtils
import com.dc.angry.utils.log.Agl

/**
 * The same instance is registered under both service interfaces it implements.
 */
@ServiceProviders(
    ServiceProvider(ILogService::class),
    ServiceProvider(ILogInnerService::class)
)
class LogServiceImpl : IServiceLifecycle<LogServiceImpl.Config>, ILogInnerService, ILogService {

    private lateinit var config: Config

    /**
     * These are assigned only in initContext, so calling a logging method before application
     * create throws UninitializedPropertyAccessException.
     */
    private lateinit var vitalLogger: IVitalLogger
    private lateinit var eventLogger: IEventLogger
    private lateinit var systemLogger: ISystemLogger
    private lateinit var bigDataLogger: IBigDataLogger

    private lateinit var sendListener: ISendListener

    /**
     * It is assigned from outside and read in onServiceStart, so it must be set before the service
     * starts.
     */
    lateinit var androidService: IAndroidService

    /**
     * In non-debug builds this is skipped entirely, with no console line and no systemLogger
     * entry; debug behaves the same way.
     */
    override fun trace(info: String) {
        if (AppUtils.isAppDebug()) {
            Agl.d("angry_log_trace: info = $info")
            systemLogger.log(ISystemLogger.LogLevel.TRACE, info)
        }
    }

    override fun debug(info: String) {
        if (AppUtils.isAppDebug()) {
            Agl.d("angry_log_debug: info = $info")
            systemLogger.log(ISystemLogger.LogLevel.DEBUG, info)
        }
    }

    /**
     * This and the levels below always run; fatal differs from error only in the level passed,
     * since both use Agl.e.
     */
    override fun info(info: String) {
        Agl.i("angry_log_info: info = $info")
        systemLogger.log(ISystemLogger.LogLevel.INFO, info)
    }

    override fun warn(info: String) {
        Agl.w("angry_log_warn: info = $info")
        systemLogger.log(ISystemLogger.LogLevel.WARN, info)
    }

    override fun error(info: String) {
        Agl.e("angry_log_error: info = $info")
        systemLogger.log(ISystemLogger.LogLevel.ERROR, info)
    }

    override fun fatal(info: String) {
        Agl.e("angry_log_fatal: info = $info")
        systemLogger.log(ISystemLogger.LogLevel.FATAL, info)
    }

    override fun event(eventType: String, eventId: String, extra: Map<String, Any>?) {
        Agl.d("angry_event: eventType = $eventType , eventId = $eventId , extra = $extra")
        eventLogger.log(eventType, eventId, extra)
    }

    override fun event(eventType: String, eventId: String, extra: ILogService.EventBean?) {
        Agl.d("angry_event: eventType = $eventType , eventId = $eventId , extra = $extra")
        eventLogger.log(eventType, eventId, extra)
    }

    override fun internal(throwable: Throwable) {
        Agl.d("angry_event_internal: throwable = $throwable")
        eventLogger.internal(throwable)
    }

    override fun vital(vitalType: String, vitalId: String, extra: Map<String, Any>?) {
        Agl.d("angry_vital: vitalType = $vitalType , vitalId = $vitalId , extra = $extra")
        vitalLogger.logVital(vitalType, vitalId, extra)
    }

    /**
     * This uses only config, not the loggers, so it works after onServiceLoad even before
     * application create; each call builds a new uploader.
     */
    override fun sendDcMonitor(httpPath: String, extra: Map<String, Any>): ITask<Boolean?> {
        Agl.d("sendDcMonitor: httpPath = $httpPath ,  extra = $extra")
        return DcMonitorUploader(config.isTest).upload(httpPath, extra)
    }

    override fun doMonitor(extra: Any) {
        Agl.d("angry_do_monitor: extra = $extra")
        bigDataLogger.log(extra)
    }

    /**
     * Each logger gets the same test flag; the loggers other than the system logger also get the
     * application context.
     */
    private fun initContext() {
        systemLogger = SystemLogger(config.isTest)
        eventLogger = EventLogger(androidService.context, config.isTest)
        vitalLogger = VitalLogger(androidService.context, config.isTest)
        bigDataLogger = BigDataLoggerImpl(androidService.context, config.isTest)
        // The casts reach send() on the concrete types and hold because of the assignments just
        // above; flushing goes in the order system, event, vital, big data.
        sendListener = ISendListener {
            (systemLogger as SystemLogger).send()
            (eventLogger as EventLogger).send()
            (vitalLogger as VitalLogger).send()
            (bigDataLogger as BigDataLoggerImpl).send()
        }
    }

    override fun onServiceLoad(config: Config) {
        this.config = config
    }

    /**
     * Subscribing here defers all logger setup to application creation rather than service start.
     */
    override fun onServiceStart() {
        androidService.lifeCycle.onApplicationCreate.subscribe {
            initContext()
            // Flush all loggers 10 seconds after the application is created
            TaskScheduler.instance.schedule(10000L) {
                sendListener.send()
            }
        }
    }

    override fun onServiceUnload() {
    }

    /**
     * The JSON key is_test is mapped to isTest through the annotated constructor.
     */
    data class Config @JSONCreator constructor(@JSONField(name = "is_test") val isTest: Boolean?)
}
