/*
 * Checks the inner module wiring and its services under Robolectric. First it checks that the
 * ServiceContainer hands every generated service its found services, which fieldsOf spots by
 * scanning fields. Then it checks lifecycle dispatch, the notify service, device answers under
 * shadowed system services and locales, and AKLogger's replay of calls made before the first
 * activity. The logger test puts a CacheLogService in AKLogger's private log field and polls
 * ShadowLog until the replay shows up.
 */
package com.dc.angry.inner;

import static com.dc.angry.api.service.ServiceFinderProxy.findService;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.CacheLogService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.apt.meta.ServiceFindingMetadata;
import com.dc.angry.base.apt.meta.ServiceProviderMetadata;
import com.dc.angry.base.container.ServiceContainer;
import com.dc.angry.gen.GenManager$inner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class InnerModuleTest {

    /**
     * Walks the class and every superclass, collecting the values of fields whose declared type is
     * exactly the given type. A field declared as a supertype or subtype is not counted.
     */
    private static List<Object> fieldsOf(Object service, Class<?> type) throws IllegalAccessException {
        List<Object> values = new ArrayList<>();
        for (Class<?> c = service.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    values.add(field.get(service));
                }
            }
        }
        return values;
    }

    @Test
    public void containerHandsEachFindingItsServiceThenLoadsAndStarts() throws Exception {
        ServiceContainer container = ServiceContainer.getInstance();
        assertTrue(container.getModules().contains("inner"));
        for (IGenProvider provider : new GenManager$inner().getServiceProviders()) {
            for (ServiceProviderMetadata metadata : provider.init()) {
                // For each provider's metadata, the container must resolve the service. That
                // service must hold, in a field of the finding's type, the same instance the
                // container returns for that finding.
                Object service = container.find((Class<?>) metadata.serviceType, metadata.extra);
                assertNotNull(metadata.serviceType.getTypeName(), service);
                for (ServiceFindingMetadata<?, ?> finding : metadata.serviceFindings) {
                    assertTrue(fieldsOf(service, finding.type).contains(container.find(finding.type, finding.extra)));
                }
            }
        }
        // Loaded with the config, then started: the sticky application event has fired.
        assertTrue(findService(ILoginHelper.class).isV4UserCenter());
        assertEquals("318", findService(IDeviceInnerService.class).getGameId());
        List<String> seen = new ArrayList<>();
        // The handler runs during subscribe itself, with no new dispatch.
        findService(IAndroidService.class).getLifeCycle().getOnApplicationCreate().subscribe(() -> seen.add("app"));
        assertEquals(List.of("app"), seen);
    }

    @Test
    public void lifecycleEventsReachSubscribers() {
        IAndroidService android = findService(IAndroidService.class);
        List<Object> seen = new ArrayList<>();
        android.getLifeCycle().getOnCreate().subscribe(seen::add);
        android.getLifeCycle().getOnResume().subscribe(() -> seen.add("resume"));
        android.getLifeCycle().getOnPause().subscribe(() -> seen.add("pause"));
        android.getLifeCycle().getOnAgreeProtocol().subscribe(seen::add);
        Activity activity = Robolectric.buildActivity(Activity.class).create().resume().pause().get();
        android.getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
        // Order follows the calls: onCreate passes the activity, resume and pause carry no value,
        // and the agreement passes true.
        assertEquals(List.of(activity, "resume", "pause", true), seen);
        assertSame(activity, android.getActivity());
    }

    @Test
    public void notifyReachesEveryObserverUntilRemoved() {
        INotifyService notify = findService(INotifyService.class);
        List<String> seen = new ArrayList<>();
        // observe returns an id; remove(first) stops only that observer, so "again" reaches only
        // the second.
        String first = notify.observe((sender, message, params) -> seen.add("1 " + sender + " " + message + " " + params.get("k")));
        notify.observe((sender, message, params) -> seen.add("2 " + message));
        JSONObject params = new JSONObject();
        params.put("k", "v");
        notify.notify(INotifyService.Sender.DC, INotifyService.APP_KEY_EVENT, params);
        notify.remove(first);
        notify.notify(INotifyService.Sender.DC, "again", params);
        assertEquals(List.of("1 DC app_key_event v", "2 app_key_event", "2 again"), seen);
    }

    @Test
    public void deviceServiceAnswersWhatTheSystemHolds() {
        IDeviceService device = findService(IDeviceService.class);
        Application app = RuntimeEnvironment.getApplication();
        // Shadows a connected Wi-Fi network and an operator code; the service must report WIFI and
        // the code unchanged.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(app.getSystemService(TelephonyManager.class)).setNetworkOperator("46692");
        device.copyClipboard("copied");
        assertEquals("copied", device.pasteClipboard());
        assertEquals("WIFI", device.getNetworkType());
        assertEquals("46692", device.getNetworkCode());

        Locale.setDefault(Locale.TAIWAN);
        // The default locale decides both the language tag and the mainland check: Taiwan gives
        // zh-tw and false, China gives true. The test ends on Locale.US.
        assertEquals("zh-tw", device.getDeviceLanguage());
        assertFalse(device.isChineseMainland());
        Locale.setDefault(Locale.CHINA);
        assertTrue(findService(IDeviceInnerService.class).isChineseMainland());
        Locale.setDefault(Locale.US);

        String id = device.getDcDeviceId();
        assertEquals(id, device.getDcDeviceId());
        // The id stays the same across calls until mockDeviceId replaces it.
        device.mockDeviceId("mocked-id");
        assertEquals("mocked-id", device.getDcDeviceId());
        assertEquals("1.0.0", device.getClientVersion());
    }

    @Test
    public void akLoggerReplaysEarlyCallsInOrderAfterTheActivityIsCreated() throws Exception {
        Field log = AKLogger.class.getDeclaredField("log");
        log.setAccessible(true);
        // Calls made while this cache is in place must not reach the log yet.
        log.set(null, new CacheLogService());
        AKLogger.info("early one");
        AKLogger.warn("early two");
        assertTrue(early().isEmpty());
        Robolectric.buildActivity(Activity.class).create();
        // Creating the activity replays the cached calls; waits up to 500 rounds of 10 ms for
        // both.
        for (int i = 0; i < 500 && early().size() < 2; i++) {
            Thread.sleep(10);
        }
        List<String> early = early();
        assertEquals(2, early.size());
        assertTrue(early.get(0).contains("early one") && early.get(1).contains("early two"));
    }

    /**
     * Messages under the Angry tag that contain "early", in logged order.
     */
    private static List<String> early() {
        return ShadowLog.getLogsForTag("Angry").stream().map(entry -> entry.msg)
                .filter(msg -> msg.contains("early")).collect(Collectors.toList());
    }
}
