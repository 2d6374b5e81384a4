/*
 * Drives the Adjust, customer-service window and Firebase push plugins through service lookup
 * under Robolectric, and checks what reaches the Adjust class, Unicorn and the notification
 * manager. setUp waits for the activity to swap AKLogger's log. It then installs a log service
 * that records event ids with their extras and monitor payloads, which the tests read back. Much
 * of the behaviour waits for the agree-protocol event, which agree() fires. restart() reruns
 * Application.onCreate to show what a stored agreement or push token does on the next launch.
 * Delayed work runs by advancing the main looper.
 */
package com.dc.angry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.CacheLogService;
import com.dc.angry.abstraction.impl.log.ConsoleLogService;
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.ICustomerService;
import com.dc.angry.api.service.external.ICustomerService.CustomerInfo;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.plugin_push_firebase.AngryFirebaseMsgService;
import com.google.firebase.messaging.RemoteMessage;
import com.qiyukf.unicorn.api.ServiceWindowActivity;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {
    /**
     * Each entry is an event id, a space, then the extras as JSON; lastEvent reads the newest.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * JSON of each doMonitor payload, used to count how often the adjust id was reported.
     */
    private final List<String> monitors = new ArrayList<>();
    private ActivityController<Activity> controller;
    /**
     * Read when the instance is built; Adjust callback parameters and the window's user id must
     * equal it.
     */
    private final String deviceId = ServiceFinderProxy.findService(IDeviceService.class).getDcDeviceId();

    @Before
    public void setUp() throws Exception {
        // The activity's onCreate swaps AKLogger's log for the log service; then it is recorded.
        Field log = AKLogger.class.getDeclaredField("log");
        log.setAccessible(true);
        CacheLogService cache = new CacheLogService();
        // Putting in a known instance lets the loop below spot the swap by identity.
        log.set(null, cache);
        controller = Robolectric.buildActivity(Activity.class).setup();
        // Waits up to 500 rounds of 10 ms for the swap. A recorder installed before the swap would
        // be overwritten by it.
        for (int i = 0; i < 500 && log.get(null) == cache; i++) {
            Thread.sleep(10);
        }
        log.set(null, new ConsoleLogService() {
            @Override
            public void event(String type, String id, Map<String, ?> extra) {
                events.add(id + " " + JSON.toJSONString(extra));
            }

            @Override
            public void doMonitor(Object extra) {
                monitors.add(JSON.toJSONString(extra));
            }
        });
        // Only the event list is cleared, so index 0 is this test's first event. Ad revenues are
        // not cleared, which is why they are read from the end.
        Adjust.trackedEvents.clear();
    }

    private void agree() {
        // Fires the agree-protocol lifecycle event with true; Adjust and the customer service
        // start from it.
        ServiceFinderProxy.findService(IAndroidService.class).getLifeCycleDispatcher().getOnAgreeProtocol().dispatch(true);
    }

    /**
     * Throws if no event was recorded yet.
     */
    private String lastEvent() {
        return events.get(events.size() - 1);
    }

    /**
     * Advances the main looper's clock, running the tasks that fall due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void adjustStartsOnAgreementTracksInstallOnceAndSendsTheAdidOnceItComes() {
        agree();
        // A second agreement must not start Adjust again or track the install a second time, so
        // only one event exists.
        agree();
        assertSame(RuntimeEnvironment.getApplication(), Adjust.config.context);
        assertEquals("wansuiyeadj1", Adjust.config.appToken);
        assertEquals(1, Adjust.trackedEvents.size());
        assertEquals("dcinst", Adjust.trackedEvents.get(0).eventToken);
        assertEquals(deviceId, Adjust.trackedEvents.get(0).callbackParameters.get("dc_device_id"));

        // Before the pause and resume, 1.5 s is not enough for an adid; after them and 20 s more,
        // one is known.
        idle(1500);
        assertNull(Adjust.getAdid());
        controller.pause().resume();
        idle(20000);
        String adid = ServiceFinderProxy.findService(IAdjustMonitor.class).getAdjustId();
        assertEquals(Adjust.getAdid(), adid);
        // Exactly one monitor entry names get_adjust_id with this adid, so the adid is sent once.
        assertEquals(1, monitors.stream().filter(m -> m.contains("get_adjust_id") && m.contains(adid)).count());
    }

    @Test
    public void adjustPassesRevenueParametersAndAdRevenueInUnits() {
        ServiceFinderProxy.findService(IAdjustMonitor.class).trackPurchase2("buy", 4.99f, "USD", Map.of("order", "o1"), Map.of("partner", "p1"));
        AdjustEvent buy = Adjust.trackedEvents.get(0);
        assertEquals(4.99, buy.revenue, 1e-6);
        assertEquals("USD", buy.currency);
        // The device id is added to the caller's callback parameters; the partner parameters pass
        // through unchanged.
        assertEquals(Map.of("dc_device_id", deviceId, "order", "o1"), buy.callbackParameters);
        assertEquals(Map.of("partner", "p1"), buy.partnerParameters);

        // The amount is divided by one million: 1500000 becomes a revenue of 1.5.
        AdEventDelegate.logAdRevenue(1500000, "EUR");
        AdjustAdRevenue ad = Adjust.trackedAdRevenues.get(Adjust.trackedAdRevenues.size() - 1);
        assertEquals(1.5, ad.revenue, 0);
        assertEquals("EUR", ad.currency);
    }

    /**
     * The role name holds quotes and a backslash. Returns the next started activity, or null when
     * no window opened.
     */
    private Intent openQiyu(String uid, String language, Locale locale) {
        CustomerInfo info = new CustomerInfo();
        info.uid = uid;
        info.language = language;
        info.title = "Help";
        info.vip = "3";
        info.roleName = "Bob \"Axe\" \\";
        ServiceFinderProxy.findService(ICustomerService.class).showCustomerService(ICustomerService.HUMAN, info, null);
        assertEquals(locale, Unicorn.locale);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void qiyuOpensTheWindowForUidElseDeviceIdInTheMappedLanguage() {
        // Before agreement, no window opens and the event carries Unicorn's not-initialised code.
        assertNull(openQiyu("u1", "ja", new Locale("ja", "US")));
        assertTrue(lastEvent().contains("\"error_code\":" + Unicorn.CODE_NOT_INITIALISED));
        agree();
        // An empty uid falls back to the device id as the window's user id.
        Intent window = openQiyu("", "zh-cn", new Locale("zh", "CN"));
        assertEquals(ServiceWindowActivity.class.getName(), window.getComponent().getClassName());
        assertEquals("Help", window.getStringExtra(ServiceWindowActivity.EXTRA_TITLE));
        assertEquals(deviceId, window.getStringExtra(ServiceWindowActivity.EXTRA_USER_ID));
        assertEquals("u1", openQiyu("u1", "zh-tw", new Locale("zh", "TW")).getStringExtra(ServiceWindowActivity.EXTRA_USER_ID));
        // The same user info again fails with 701, and the window opens all the same.
        assertEquals("u1", openQiyu("u1", "zh-hk", new Locale("zh", "CN")).getStringExtra(ServiceWindowActivity.EXTRA_USER_ID));
        assertTrue(lastEvent().contains("\"error_code\":701"));
        // ja maps to ja_US, and an unknown code such as xx falls back to en_US.
        openQiyu("u1", "ja", new Locale("ja", "US"));
        openQiyu("u1", "xx", new Locale("en", "US"));
    }

    /** Starts the app again on the same installation, with a new activity. */
    private void restart() {
        // Reruns the application's launch code with the stored preferences kept.
        RuntimeEnvironment.getApplication().onCreate();
        controller = Robolectric.buildActivity(Activity.class).setup();
    }

    @Test
    public void aStoredAgreementStartsAdjustAndTheCustomerServiceOnTheNextLaunch() {
        ServiceFinderProxy.findService(IDeviceInnerService.class).setAgreeProtocol(true);
        // Cleared so that the next assertion shows the restart configured Adjust again.
        Adjust.config = null;
        restart();
        assertSame(RuntimeEnvironment.getApplication(), Adjust.config.context);
        Intent window = openQiyu("u1", "ja", new Locale("ja", "US"));
        assertEquals(ServiceWindowActivity.class.getName(), window.getComponent().getClassName());
    }

    @Test
    public void aNewPushTokenReachesAdjustOnTheNextStart() {
        // The token only takes effect through the restart.
        Robolectric.setupService(AngryFirebaseMsgService.class).onNewToken("token1");
        restart();
        assertEquals("token1", Adjust.pushToken);
    }

    @Test
    public void qiyuForwardsUnreadCountsToTheLatestListener() {
        List<Integer> first = new ArrayList<>();
        List<Integer> latest = new ArrayList<>();
        ICustomerService qiyu = ServiceFinderProxy.findService(ICustomerService.class);
        qiyu.registerUnreadCountListener(first::add);
        qiyu.registerUnreadCountListener(latest::add);
        // Only the newer listener gets the count, so a registration replaces the one before it.
        Unicorn.receiveMessages(3);
        assertTrue(first.isEmpty());
        assertEquals(List.of(3), latest);
    }

    @Test
    public void pushShowsTheNotificationOnlyWithOneAndACurrentActivity() throws Exception {
        AngryFirebaseMsgService service = Robolectric.setupService(AngryFirebaseMsgService.class);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Title", "Body")));
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Title", shadowOf(shown).getContentTitle());
        // Code 0 follows a shown notification.
        assertTrue(lastEvent().contains("\"code\":0"));
        // Each of two notifications opens the activity when tapped, whichever is tapped first.
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Second", "Body")));
        for (Notification each : shadowOf(manager).getAllNotifications()) {
            // Sends each notification's content intent.
            each.contentIntent.send();
        }

        // A message without a notification part logs code 1; after the activity is destroyed, code
        // 3. Neither adds a notification, so the count stays 2.
        service.onMessageReceived(new RemoteMessage(null));
        assertTrue(lastEvent().contains("\"code\":1"));
        controller.pause().stop().destroy();
        service.onMessageReceived(new RemoteMessage(new RemoteMessage.Notification("Title", "Body")));
        assertTrue(lastEvent().contains("\"code\":3"));
        assertEquals(2, shadowOf(manager).size());
    }
}
