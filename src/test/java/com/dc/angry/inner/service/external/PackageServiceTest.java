/*
 * Checks the package service found through findService: how it lists providers, builds the app key
 * and retail id, picks the engine language, fills the event payload and runs the SDK initialize
 * chain. Each test reads shared static state: the sub channel id, the default locale, preferences,
 * AKLogger's log and the gateway stub. The initialize test depends on order. The gateway is
 * started before the successful calls and stopped before the last one, so the failing health check
 * gives its own sub code. @After resets the sub channel and the locale so a later test sees the
 * default app key and locale.
 */
package com.dc.angry.inner.service.external;

import static com.dc.angry.Tasks.await;
import static com.dc.angry.api.service.ServiceFinderProxy.findService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.CacheLogService;
import com.dc.angry.abstraction.impl.log.ConsoleLogService;
import com.dc.angry.abstraction.FieldBridge;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IPackageInnerService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.stub.gateway.GatewayServer;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PackageServiceTest {

    @After
    public void reset() {
        // mSubChannelId is static, and the app-key test sets it to "7". Without clearing it, the
        // payload test's plain "wansuiye" app key would carry the "_7" suffix.
        FieldBridge.mSubChannelId = null;
        // Three tests switch the default locale to TAIWAN, FRANCE or CHINA, which changes the
        // suggested engine language and the mainland check.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void servicesAreListedByTheirApiNames() {
        IPackageService pkg = findService(IPackageService.class);
        // A known service lists exactly one provider, the empty name. An unknown service gives an
        // empty list, not null.
        assertEquals(List.of(""), pkg.getServiceProviders("DeviceService"));
        assertTrue(pkg.getServiceProviders("NoSuchService").isEmpty());
        assertTrue(pkg.isServiceExists("NotifyService", ""));
        assertFalse(pkg.isServiceExists("NotifyService", "other"));
        // A null provider name is not treated as the empty provider name.
        assertFalse(pkg.isServiceExists("NotifyService", null));
        // The package config is JSON keyed by interface name. IPackageService is present with its
        // provider list and IAndroidService is absent.
        Map<String, Object> config = JSON.parseObject(pkg.getPackageConfig());
        assertEquals(List.of(""), config.get("IPackageService"));
        assertFalse(config.containsKey("IAndroidService"));
    }

    @Test
    public void appKeyTakesTheSubChannelOnceAndRetailIdFallsBack() {
        IPackageService pkg = findService(IPackageService.class);
        assertEquals("1001", pkg.getRetailId());
        FieldBridge.mSubChannelId = "7";
        // The app key is the base key, an underscore and the sub channel. The second call must
        // give the same "wansuiye_7", not a doubled suffix.
        assertEquals("wansuiye_7", pkg.getAppKey());
        assertEquals("wansuiye_7", pkg.getAppKey());

        PackageService other = new PackageService();
        // A fresh service is fed a Config directly. With backup_retail_id "2002" present,
        // getRetailId returns 2002 rather than the @retail_id 1001.
        other.onServiceLoad(JSON.parseObject("{\"package\":{\"@retail_id\":\"1001\",\"@app_key\":\"k\",\"backup_retail_id\":\"2002\"}}", PackageService.Config.class));
        assertEquals("2002", other.getRetailId());
        // With no retail id of either kind, the retail id is "-1".
        other.onServiceLoad(JSON.parseObject("{\"package\":{\"@app_key\":\"k\"}}", PackageService.Config.class));
        assertEquals("-1", other.getRetailId());
    }

    @Test
    public void engineLanguageIsTheStoredOneElseTheSuggestedOne() throws InterruptedException {
        IPackageService pkg = findService(IPackageService.class);
        Locale.setDefault(Locale.TAIWAN);
        // Polls up to 500 times at 10 ms, about 5 s, until the TAIWAN locale shows up as "zh-tw";
        // the assert below then fails if it never does.
        for (int i = 0; i < 500 && !"zh-tw".equals(pkg.getEngineLanguage()); i++) {
            Thread.sleep(10);
        }
        assertEquals("zh-tw", pkg.getEngineLanguage());
        Locale.setDefault(Locale.FRANCE);
        // The FRANCE locale gives "en" as the suggested language.
        assertEquals("en", pkg.getEngineLanguage());
        pkg.setEngineLanguage("ja");
        // An empty language is ignored, so "ja" stays stored, both in the service and under
        // "engineLanguage" in the device preferences.
        pkg.setEngineLanguage("");
        assertEquals("ja", pkg.getEngineLanguage());
        assertEquals("ja", PreferManager.useDevice().get("engineLanguage", ""));
        assertEquals(2, pkg.getScreenOrientation());
    }

    @Test
    public void eventPayloadHoldsDeviceFieldsOnlyOnceAgreedInTheMainland() {
        IPackageInnerService pkg = findService(IPackageInnerService.class);
        Locale.setDefault(Locale.CHINA);
        // In the CHINA locale, before agreement, the payload has no device_id but still has
        // log_env "PRO".
        Map<String, Object> before = pkg.getEventPayload();
        assertNull(before.get("device_id"));
        assertEquals("PRO", before.get("log_env"));
        // Once the protocol is agreed, the same call adds the DC device id and the plain app key.
        findService(IDeviceInnerService.class).setAgreeProtocol(true);
        Map<String, Object> after = pkg.getEventPayload();
        assertEquals(findService(IDeviceService.class).getDcDeviceId(), after.get("device_id"));
        assertEquals("wansuiye", after.get("app_key"));
    }

    /**
     * Every init failure here shares main code 810001; only the sub code tells the cases apart.
     */
    private static int subCode(Object error) {
        assertEquals(810001, ((IPackageInnerService.PackageEx) error).getCode());
        return ((IPackageInnerService.PackageEx) error).getSubCode();
    }

    @Test
    public void initializeChecksTheGatewayRunsAddedTasksThenMigrates() throws Exception {
        IPackageInnerService pkg = findService(IPackageInnerService.class);
        CacheLogService events = new CacheLogService();
        // Reflection swaps AKLogger's static log for a cache, so every init event is kept and can
        // be replayed and checked at the end.
        Field log = AKLogger.class.getDeclaredField("log");
        log.setAccessible(true);
        log.set(null, events);
        List<String> steps = new ArrayList<>();
        // The added chain step records that it ran and then completes successfully.
        pkg.addInitializeChain(await -> { steps.add("added"); await.onSuccess(null); });
        GatewayServer server = new GatewayServer();
        server.start(GatewayServer.configuredPort());
        try {
            assertSame(AngryVoid.instance, await(pkg.initializeSDK()));
            assertTrue(pkg.isInitialized());
            assertEquals(List.of("added"), steps);
            // A successful init sent a health-check ping to the gateway stub.
            assertTrue(server.received().toString().contains("/healthcheck/ping"));
            PreferManager.set("cached", "kept");
            assertSame(AngryVoid.instance, await(pkg.initializeSDKWithMigrate("2002")));
            // Migrating to "2002" copies default preferences into "angry_default_2002", so the
            // value set just before is found there.
            assertEquals("kept", RuntimeEnvironment.getApplication().getSharedPreferences("angry_default_2002", 0).getString("cached", null));
            // An empty migrate id fails with sub code 810004.
            assertEquals(810004, subCode(await(pkg.initializeSDKWithMigrate(""))));
            // A failing added task makes initialization fail with sub code 810999.
            pkg.addInitializeChain(Tasker.error(new IllegalStateException("added task failed")));
            assertEquals(810999, subCode(await(pkg.initializeSDK())));
        } finally {
            server.stop();
        }
        // With the gateway stopped, initialization fails with sub code 810003.
        assertEquals(810003, subCode(await(pkg.initializeSDK())));
        // Replays the cached events through a console log service so they reach ShadowLog under
        // the tag "Angry".
        events.popCacheLogs().forEach(event -> event.call(new ConsoleLogService()));
        // Keeps only "event android_init" messages and takes their third word, the event id.
        List<String> ids = ShadowLog.getLogsForTag("Angry").stream().filter(e -> e.msg.startsWith("event android_init"))
                .map(e -> e.msg.split(" ")[2]).collect(Collectors.toList());
        // The exact id sequence pins both the order and the number of init events across the five
        // initialize calls above.
        assertEquals(List.of("init_2005", "init_2006", "init_2008", "init_2009", "init_2008", "init_2010",
                "init_2005", "init_2007", "init_2005", "init_2007"), ids);
    }
}
