/*
 * Robolectric tests of the protocol service's dialogs, its listener codes and the events it
 * reports. setUp starts the gateway stub, builds an activity and then replaces AKLogger's log with
 * one that records monitor payloads. It also fixes the engine language to "en" and collects
 * listener codes. start subscribes to a task and returns a holder that stays null until the task
 * completes. click presses a dialog button and idles the main looper so the result is delivered.
 * waitFor polls conditions that depend on background work. Agreement state lives in PreferManager,
 * the AppDatabase agreement DAO and the device service.
 */
package com.dc.angry.plugin_dc_protocol;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static com.dc.angry.plugin_dc_protocol.ProtocolService.AGREE_PROTOCOL_LANGUAGE;
import static com.dc.angry.plugin_dc_protocol.ProtocolService.IS_AGREE_TO_THE_AGREEMENT;
import static com.dc.angry.plugin_dc_protocol.ProtocolService.USER_AGREEMENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.abstraction.impl.log.CacheLogService;
import com.dc.angry.abstraction.impl.log.ConsoleLogService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IPackageService;
import com.dc.angry.api.service.external.IProtocolService;
import com.dc.angry.api.service.external.IProtocolService.ProtocolShowResult;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.api.service.internal.IProtocolInnerService;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.plugin_dc_protocol.bean.ProtocolBean;
import com.dc.angry.plugin_dc_protocol.db.AppDatabase;
import com.dc.angry.plugin_m_dc_refactor.api.IBigDataMonitor.CustomInfo;
import com.dc.angry.stub.gateway.GatewayServer;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ProtocolServiceTest {
    /**
     * Codes from the protocol listener, in the order they are reported.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Payloads passed to doMonitor, recorded in place of console output.
     */
    private final List<Object> monitors = new ArrayList<>();
    private final GatewayServer server = new GatewayServer();
    private IProtocolService service;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // A new stub is started before each test and stopped after it, on the configured port.
        server.start(GatewayServer.configuredPort());
        // The activity's onCreate swaps AKLogger's log for the log service; then it is recorded.
        Field log = AKLogger.class.getDeclaredField("log");
        log.setAccessible(true);
        CacheLogService cache = new CacheLogService();
        // The cache must be in place before the activity is built; waitFor then confirms that
        // onCreate has replaced it.
        log.set(null, cache);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        waitFor(() -> get(log) != cache);
        // Setting the recording log only after onCreate keeps it from being replaced by the log
        // service.
        log.set(null, new ConsoleLogService() {
            @Override
            public void doMonitor(Object extra) {
                monitors.add(extra);
            }
        });
        // Agreements are looked up by language plus document code, so "en" fixes the keys the
        // tests read.
        ServiceFinderProxy.findService(IPackageService.class).setEngineLanguage("en");
        ServiceFinderProxy.findService(IProtocolInnerService.class).registerProtocolListener(codes::add);
        service = ServiceFinderProxy.findService(IProtocolService.class);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void homePageRefusedThenAgreedThenAnsweredAtOnce() {
        List<Boolean> dispatched = new ArrayList<>();
        ServiceFinderProxy.findService(IAndroidService.class).getLifeCycle().getOnAgreeProtocol().subscribe(dispatched::add);
        AtomicReference<ProtocolShowResult> refused = start(service.showHomePage());
        // The refusal result stays null until a button is pressed.
        assertNull(refused.get());
        click(BUTTON_NEGATIVE);
        AtomicReference<ProtocolShowResult> agreed = start(service.showHomePage());
        click(BUTTON_POSITIVE);
        assertFalse(refused.get().isAccept);
        assertTrue(agreed.get().isAccept);
        // A refusal reports code 2 and an agreement reports code 1, in call order.
        assertEquals(List.of(2, 1), codes);
        // The agree-protocol lifecycle signal is sent once, with false.
        assertEquals(List.of(false), dispatched);
        assertTrue(ServiceFinderProxy.findService(IDeviceInnerService.class).isAgreeProtocol());
        // Only after_protocol client SDK events are kept. Their payload reasons, "2" then "1",
        // match the listener codes.
        List<CustomInfo> events = monitors.stream().map(m -> (CustomInfo) m)
                .filter(i -> "client_sdk_event".equals(i.getMsg_tag()) && "after_protocol".equals(i.getData().get("event_name")))
                .collect(Collectors.toList());
        assertEquals(List.of("2", "1"), events.stream()
                .map(i -> JSON.parseObject((String) i.getData().get("event_payload")).getString("reason"))
                .collect(Collectors.toList()));
        // The agreement event carries the app key, the device id and a positive client time.
        assertEquals(ServiceFinderProxy.findService(IPackageService.class).getAppKey(), events.get(1).getApp_key());
        assertEquals(ServiceFinderProxy.findService(IDeviceService.class).getDcDeviceId(), events.get(1).getDevice_id());
        assertTrue(events.get(1).getClient_time() > 0);

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        // Once agreed, the home page answers accept without opening a new dialog, so the latest
        // dialog is unchanged.
        assertTrue(start(service.showHomePage()).get().isAccept);
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void protocolFileCountsAsAgreementOnlyOnce() throws Exception {
        // An empty protocol.json under app_data counts as agreement: no dialog, and the device is
        // marked agreed.
        File file = new File(activity.getApplicationInfo().dataDir, "app_data/protocol.json");
        assertTrue(file.getParentFile().mkdirs() && file.createNewFile());
        assertTrue(start(service.showHomePage()).get().isAccept);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ServiceFinderProxy.findService(IDeviceInnerService.class).isAgreeProtocol());

        // With the preference cleared, the file no longer counts and the dialog shows again;
        // accepting it gives versionFlag 1.
        PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, false);
        AtomicReference<ProtocolShowResult> again = start(service.showHomePage());
        assertNull(again.get());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(BUTTON_POSITIVE);
        assertEquals(1, again.get().versionFlag);
    }

    @Test
    public void newerDocumentRevokesAgreementOnlyInTheAgreedLanguage() throws Exception {
        AppDatabase.AgreementDao dao = AppDatabase.getInstance().getAgreementDao();
        ProtocolBean old = new ProtocolBean();
        // The key is the language followed by the USER_AGREEMENT code.
        old.setLanguageAndCode("en" + USER_AGREEMENT);
        // Version "0" is older than the "1" the service stores later in this test.
        old.version = "0";
        dao.insert(old);
        PreferManager.set(IS_AGREE_TO_THE_AGREEMENT, true);
        // Agreed in "fr" while only an older "en" document is stored.
        PreferManager.set(AGREE_PROTOCOL_LANGUAGE, "fr");
        assertTrue(start(service.showHomePage()).get().isAccept);
        // Waits until the stored "en" document is updated to version 1. The sleep and idle then
        // let any revocation run before the checks.
        waitFor(() -> "1".equals(dao.getAgreementByLanguage("en" + USER_AGREEMENT).version));
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertTrue(PreferManager.get(IS_AGREE_TO_THE_AGREEMENT, false));
        // The agreement is kept and the agreed language becomes "en".
        assertEquals("en", PreferManager.get(AGREE_PROTOCOL_LANGUAGE, ""));

        // Putting the old version back while agreed in "en" makes the next check revoke the
        // agreement.
        dao.insert(old);
        assertTrue(start(service.showHomePage()).get().isAccept);
        waitFor(() -> !PreferManager.get(IS_AGREE_TO_THE_AGREEMENT, true));
    }

    @Test
    public void userAgreementIsFetchedStoredAndShownThenStoredCopyOn207ElseToast() throws Exception {
        service.showUserAgreement();
        // The first call fetches the agreement, stores it as version 1 and shows that text in a
        // dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        AppDatabase.AgreementDao dao = AppDatabase.getInstance().getAgreementDao();
        ProtocolBean stored = dao.getAgreementByLanguage("en" + USER_AGREEMENT);
        assertEquals("1", stored.version);
        assertTrue(stored.content.startsWith("Wansuiye user agreement"));
        assertEquals(stored.content, shadowOf(first).getMessage().toString());

        // Changing the stored copy shows that the second call displays the database text, not a
        // new fetch.
        stored.content = "Stored copy";
        dao.insert(stored);
        service.showUserAgreement();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != first);
        assertEquals("Stored copy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // For "ja" no dialog is shown; a toast appears instead.
        ServiceFinderProxy.findService(IPackageService.class).setEngineLanguage("ja");
        service.showUserAgreement();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void openBiddingAndAgeConfirmReportTheirCodes() {
        AtomicReference<ProtocolShowResult> bid = start(service.showOpenBidding());
        click(BUTTON_POSITIVE);
        AtomicReference<ProtocolShowResult> noBid = start(service.showOpenBidding());
        click(BUTTON_NEGATIVE);
        AtomicReference<Boolean> adult = start(service.showAgeConfirm(18));
        click(BUTTON_POSITIVE);
        AtomicReference<Boolean> minor = start(service.showAgeConfirm(18));
        click(BUTTON_NEGATIVE);
        assertTrue(bid.get().isAccept);
        assertFalse(noBid.get().isAccept);
        assertTrue(adult.get());
        assertFalse(minor.get());
        // Accepting and refusing open bidding give 3 and 4; confirming and denying age 18 give 5
        // and 6.
        assertEquals(List.of(3, 4, 5, 6), codes);
    }

    private static <T> AtomicReference<T> start(ITask<T> task) {
        AtomicReference<T> result = new AtomicReference<>();
        // The holder is set only when the task completes, so it can be checked right after a
        // click.
        Tasker.from(task).await(result::set);
        return result;
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling delivers the callbacks that the click posts to the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Wraps the checked IllegalAccessException so the read can run inside a BooleanSupplier.
     */
    private static Object get(Field field) {
        try {
            return field.get(null);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles then sleeps, up to 250 times at 20 ms, about 5 s; the final assert fails the test
        // if the condition never held.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }
}
