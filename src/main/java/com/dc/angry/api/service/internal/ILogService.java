/*
 * Declares the SDK log service: six severity levels that take plain strings, events and vitals
 * keyed by a type and an id with extra data, reporting of internal throwables, and monitor calls,
 * one of which returns a task with a boolean.
 */
package com.dc.angry.api.service.internal;

import com.dc.angry.base.task.ITask;

import java.util.Map;

public interface ILogService {
    void trace(String info);

    void debug(String info);

    void info(String info);

    void warn(String info);

    void error(String info);

    void fatal(String info);

    void event(String eventType, String eventId, EventBean extra);

    void event(String eventType, String eventId, Map<String, ? extends Object> extra);

    void vital(String vitalType, String vitalId, Map<String, ? extends Object> extra);

    void internal(Throwable throwable);

    void doMonitor(Object extra);

    ITask<Boolean> sendDcMonitor(String httpPath, Map<String, ? extends Object> extra);

    /**
     * An event's data, written as JSON by the log service.
     */
    class EventBean {
    }
}
