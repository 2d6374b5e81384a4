/*
 * Checks two things. Calls made to AKLogger before any activity exists are cached and replayed to
 * LogServiceImpl in order. SystemLogger keeps its records across a failed upload. The gateway stub
 * records uploads in LogUploads, and uploaded polls it by path. RECORDS is static, so startServer
 * clears it before starting the stub, and the second test starts the stub only after its first
 * send has failed.
 */
package com.dc.angry.plugin_log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.CacheLogService;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_log.api.logger.ISystemLogger;
import com.dc.angry.plugin_log.log.logger.SystemLogger;
import com.dc.angry.stub.gateway.GatewayServer;
import com.dc.angry.stub.gateway.LogUploads;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {
    private final GatewayServer server = new GatewayServer();

    private void startServer() throws Exception {
        // Clearing the static records keeps an earlier test's uploads out of the checks.
        LogUploads.RECORDS.clear();
        server.start(GatewayServer.configuredPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String uploaded(String path) throws InterruptedException {
        // Polls up to 200 times at 100 ms, about 20 s, and returns whatever is recorded, even if
        // that is nothing.
        for (int i = 0; i < 200 && LogUploads.records(path).isEmpty(); i++) {
            Thread.sleep(100);
        }
        return JSON.toJSONString(LogUploads.records(path));
    }

    @Test
    public void cachedCallsAreReplayedToTheLogServiceAndOneFlushUploadsEveryLogger() throws Exception {
        startServer();
        // As before the SDK starts: AKLogger keeps every call until the activity's onCreate.
        Field log = AKLogger.class.getDeclaredField("log");
        log.setAccessible(true);
        // Every call below goes to this cache until onCreate replays them.
        log.set(null, new CacheLogService());
        AKLogger.trace("trace-1");
        AKLogger.debug("debug-1");
        AKLogger.info("info-1");
        AKLogger.event("event-type", "event-1", Map.of("k", 1));
        AKLogger.vital("vital-type", "vital-1", Map.of("k", 2));
        AKLogger.doMonitor(Map.of("monitor", 3));
        CompletableFuture<Boolean> sent = new CompletableFuture<>();
        Tasker.from(AKLogger.sendDcMonitor("monitor", Map.of("dc", 4))).await(sent::complete);
        // The monitor send cannot complete while it is only cached.
        assertFalse(sent.isDone());

        // onCreate installs LogServiceImpl and replays the cached calls.
        Robolectric.buildActivity(Activity.class).create();
        // Replayed in order on a sub thread, so the monitor upload answers last.
        assertTrue(sent.get(20, TimeUnit.SECONDS));
        assertTrue(log.get(null) instanceof LogServiceImpl);
        assertTrue(uploaded("/adtrace.v2/monitor").contains("\"dc\":4"));

        // Idling the main looper lets the flush run that uploads every logger's records.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        String system = uploaded("/sdkerr/system");
        assertTrue(system.contains("info-1"));
        // Not a debug build: trace and debug were dropped.
        assertFalse(system.contains("trace-1") || system.contains("debug-1"));
        assertTrue(uploaded("/sdkerr/event").contains("event-1"));
        assertTrue(uploaded("/sdkerr/vital").contains("vital-1"));
        assertTrue(uploaded("/adtrace.v2/bigdata").contains("\"monitor\":3"));
    }

    private static boolean send(SystemLogger logger) throws Exception {
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        logger.send(done::complete);
        return done.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void aFailedUploadKeepsTheRecordsUntilOneSucceeds() throws Exception {
        SystemLogger logger = new SystemLogger(true);
        logger.log(ISystemLogger.LogLevel.WARN, "kept");
        // With no server running, the send fails and the record is kept.
        assertFalse(send(logger));
        startServer();
        assertTrue(send(logger));
        assertTrue(send(logger));
        // Both later sends succeed, but only one upload holds "kept", so a record is not sent
        // again after it has been uploaded.
        assertEquals(1, LogUploads.records("/sdkerr/system").size());
        assertTrue(uploaded("/sdkerr/system").contains("kept"));
    }
}
