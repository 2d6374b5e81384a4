/*
 * Static logging facade that sends every call to one shared ILogService, which at first is a
 * CacheLogService that holds the calls. Once the service is started, it waits for the Android
 * create event. On a sub thread it then pops the held calls and looks up the real ILogService
 * through ServiceFinderProxy, falling back to ConsoleLogService when none is found. It installs
 * that service and replays the held calls into it. onServiceStart dereferences androidService, so
 * that field must be assigned before start.
 */
package com.dc.angry.abstraction.impl.log;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.ILogService;
import com.dc.angry.api.service.internal.IThirdSdkService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.base.task.ITask;
import com.dc.angry.utils.common.UIHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ServiceProvider(value = IThirdSdkService.class)
public class AKLogger implements IServiceLifecycle<Object>, IThirdSdkService {

    /**
     * Shared by all static methods. Calls made before the swap in onServiceStart are held by the
     * cache; calls made after it go to the found or console service.
     */
    private static ILogService log = new CacheLogService();
    IAndroidService androidService;

    public static void trace(String msg) {
        log.trace(msg);
    }

    public static void debug(String msg) {
        log.debug(msg);

    }

    public static void info(String msg) {
        log.info(msg);
    }

    public static void warn(String msg) {
        log.warn(msg);
    }

    public static void error(String msg) {
        log.error(msg);
    }

    public static void fatal(String msg) {
        log.fatal(msg);
    }

    public static void event(String actionId, String tag, ILogService.EventBean actionData) {
        log.event(actionId, tag, actionData);
    }

    public static void event(String actionId, String tag, Map<String, ?> data) {
        log.event(actionId, tag, data);
    }

    public static void vital(String actionId, String tag, Map<String, ?> data) {
        log.vital(actionId, tag, data);
    }


    public static void doMonitor(Object monitor) {
        log.doMonitor(monitor);
    }

    public static ITask<Boolean> sendDcMonitor(String api, Map<String, ?> params) {
        return log.sendDcMonitor(api, params);
    }

    @Override
    public void onServiceStart() {
        androidService.getLifeCycle().getOnCreate().subscribe(args -> UIHandler.INSTANCE.runOnSubThread(() -> {
            // If log is no longer a CacheLogService, for example after a second start, an empty
            // list is used and nothing is replayed.
            List<Action1<ILogService>> cacheLogs = log instanceof CacheLogService
                    ? ((CacheLogService) log).popCacheLogs()
                    : new ArrayList<>();
            // 找不到正式日志服务时退回到控制台日志，并重放缓存的日志
            ILogService reallyLog = ServiceFinderProxy.findService(ILogService.class);
            // The field is reassigned before the loop below, so each replayed action and each new
            // call reach the same service.
            log = reallyLog == null ? new ConsoleLogService() : reallyLog;
            for (Action1<ILogService> action :
                    cacheLogs) {
                // Each cached action replays one earlier call, in the order popCacheLogs returned
                // them.
                action.call(log);
            }
        }));
    }

    /**
     * No work on load or unload; all setup is deferred to onServiceStart.
     */
    @Override
    public void onServiceLoad(Object param) {

    }

    @Override
    public void onServiceUnload() {

    }
}
