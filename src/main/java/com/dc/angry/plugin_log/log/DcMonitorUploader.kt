/*
 * Posts a log body through the IGatewayService that ServiceFinderProxy finds at call time. upload
 * always targets S_PATH_ADTRACE; post takes any service path and is what BaseLogger calls.
 */
package com.dc.angry.plugin_log.log

import com.alibaba.fastjson.JSON
import com.dc.angry.api.gateway.IBaseGatewayService
import com.dc.angry.api.service.ServiceFinderProxy
import com.dc.angry.api.service.external.IGatewayService
import com.dc.angry.base.global.constants.CONST_SERVER
import com.dc.angry.base.task.ITask
import com.dc.angry.base.task.Tasker
import com.dc.angry.utils.log.Agl

/**
 * Posts a map as JSON through the registered gateway; the task answers whether the gateway
 * accepted it.
 */
class DcMonitorUploader(private val isTest: Boolean?) {

    fun upload(httpPath: String, extra: Map<String, Any?>): ITask<Boolean?> =
        post(CONST_SERVER.gwPath.S_PATH_ADTRACE, httpPath, extra)

    internal fun post(servicePath: String, httpPath: String, body: Map<String, Any?>): ITask<Boolean?> {
        // With no gateway registered, the task succeeds with false, the same answer as a failed
        // upload.
        val gateway = ServiceFinderProxy.findService(IGatewayService::class.java)
            ?: return Tasker.success(false)
        val request = IBaseGatewayService.GatewayRequestInfo()
        request.servicePath = servicePath
        request.httpPath = httpPath
        // body + pair makes a new map, so the caller's map stays unchanged, and an is_test key
        // already in body is replaced by the flag.
        request.setBody(JSON.toJSONString(body + ("is_test" to isTest)))
        return Tasker.from(gateway.distribute(request))
            .map<Boolean?> { true }
            .doOnError {
                Agl.w("upload to %s/%s failed: %s", servicePath, httpPath, it)
                // The error is logged and turned into a success of false, so a failed distribute
                // reaches the caller as false rather than as an error.
                Tasker.success<Boolean?>(false)
            }
            .toTask()
    }
}
