/*
 * Turns each ILogService call into one Agl log line that starts with the call's name. Map and bean
 * extras are serialized with fastjson, and nothing is sent off the device. trace and debug share
 * the debug level, fatal shares the error level, and throwables go to Agl.lm.
 */
package com.dc.angry.abstraction.impl.log;

import com.alibaba.fastjson.JSON;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;

import java.util.Map;

/**
 * The fallback when no log service is registered: everything goes to logcat, nothing is sent.
 */
public class ConsoleLogService implements ILogService {
    @Override
    public void trace(String info) {
        // trace is logged at debug level, so only its prefix tells it apart from debug.
        Agl.d("trace %s", info);
    }

    @Override
    public void debug(String info) {
        Agl.d("debug %s", info);
    }

    @Override
    public void info(String info) {
        Agl.i("info %s", info);
    }

    @Override
    public void warn(String info) {
        Agl.w("warn %s", info);
    }

    @Override
    public void error(String info) {
        Agl.e("error %s", info);
    }

    @Override
    public void fatal(String info) {
        // fatal is logged at error level, so only its prefix tells it apart from error.
        Agl.e("fatal %s", info);
    }

    @Override
    public void event(String eventType, String eventId, EventBean extra) {
        // fastjson writes a null extra as the text null, so the line is still printed.
        Agl.i("event %s %s %s", eventType, eventId, JSON.toJSONString(extra));
    }

    @Override
    public void event(String eventType, String eventId, Map<String, ?> extra) {
        Agl.i("event %s %s %s", eventType, eventId, JSON.toJSONString(extra));
    }

    @Override
    public void vital(String vitalType, String vitalId, Map<String, ?> extra) {
        Agl.i("vital %s %s %s", vitalType, vitalId, JSON.toJSONString(extra));
    }

    @Override
    public void internal(Throwable throwable) {
        Agl.lm(throwable);
    }

    @Override
    public void doMonitor(Object extra) {
        Agl.i("monitor %s", JSON.toJSONString(extra));
    }

    @Override
    public ITask<Boolean> sendDcMonitor(String httpPath, Map<String, ?> extra) {
        Agl.i("monitor %s %s", httpPath, JSON.toJSONString(extra));
        // Answers false at once, which tells callers that no upload took place.
        return Tasker.success(false);
    }
}
