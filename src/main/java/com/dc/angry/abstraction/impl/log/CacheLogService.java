/*
 * Records each ILogService call as a deferred action instead of logging it. A holder later takes
 * the list through popCacheLogs and runs each action against a real service, in the order the
 * calls arrived. Adding and popping are synchronized on the instance, so calls from several
 * threads are neither lost nor handed out twice.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps every call until a real log service is there to replay them to.
 */
public class CacheLogService implements ILogService {
    /**
     * Grows with every call until it is popped.
     */
    private final List<Action1<ILogService>> cacheLogs = new ArrayList<>();

    private synchronized void cache(Action1<ILogService> action) {
        cacheLogs.add(action);
    }

    /**
     * Copies and clears under one lock, so a call that arrives during a pop goes into the emptied
     * list for the next pop; an empty cache gives an empty list.
     */
    public synchronized List<Action1<ILogService>> popCacheLogs() {
        List<Action1<ILogService>> logs = new ArrayList<>(cacheLogs);
        cacheLogs.clear();
        return logs;
    }

    @Override
    public void trace(String info) {
        // The arguments are captured now; which service receives them is decided only when the
        // action is replayed.
        cache(log -> log.trace(info));
    }

    @Override
    public void debug(String info) {
        cache(log -> log.debug(info));
    }

    @Override
    public void info(String info) {
        cache(log -> log.info(info));
    }

    @Override
    public void warn(String info) {
        cache(log -> log.warn(info));
    }

    @Override
    public void error(String info) {
        cache(log -> log.error(info));
    }

    @Override
    public void fatal(String info) {
        cache(log -> log.fatal(info));
    }

    @Override
    public void event(String eventType, String eventId, EventBean extra) {
        cache(log -> log.event(eventType, eventId, extra));
    }

    @Override
    public void event(String eventType, String eventId, Map<String, ?> extra) {
        cache(log -> log.event(eventType, eventId, extra));
    }

    @Override
    public void vital(String vitalType, String vitalId, Map<String, ?> extra) {
        cache(log -> log.vital(vitalType, vitalId, extra));
    }

    @Override
    public void internal(Throwable throwable) {
        cache(log -> log.internal(throwable));
    }

    @Override
    public void doMonitor(Object extra) {
        cache(log -> log.doMonitor(extra));
    }

    /**
     * The upload waits in the cache too; the task answers once it has been replayed.
     */
    @Override
    public ITask<Boolean> sendDcMonitor(String httpPath, Map<String, ?> extra) {
        // The returned task answers only after the cached action has been replayed and the real
        // service's sendDcMonitor task passes its result to await; until a replay happens it gives
        // no answer.
        return Tasker.<Object>empty().<Boolean>hookMap((unit, await) ->
                cache(log -> log.sendDcMonitor(httpPath, extra).await(await))).toTask();
    }
}
