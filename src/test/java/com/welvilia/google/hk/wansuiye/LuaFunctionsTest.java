/*
 * Each Lua function the app registers under the global wansuiye is checked by what it does to the
 * tracker records and the customer-service spy. Before every test, a fresh CoronaActivity is
 * launched through Robolectric, so its start registers the functions on a new Lua state. The
 * static records shared by all tests are then emptied, so each test sees only its own calls. The
 * functions are invoked through LuaExample.call, which leaves the first result on top of the
 * stack.
 */
package com.welvilia.google.hk.wansuiye;

import static android.os.Looper.getMainLooper;
import static com.welvilia.google.hk.wansuiye.LuaExample.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ansca.corona.CoronaActivity;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaRuntimeException;
import com.naef.jnlua.LuaState;
import com.qiyukf.unicorn.api.Unicorn;
import com.reyun.sdk.ReYunTrack;
import com.reyun.sdk.TrackingIO;
import com.welvilia.google.hk.wansuiye.LuaExample.UnicornSpy;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.qiyukf.unicorn.api", shadows = UnicornSpy.class)
public class LuaFunctionsTest {
    /**
     * AppsFlyerLib.getInstance() always returns the same static instance, so this list is shared
     * by every test and must be cleared in launchCorona.
     */
    private final List<Map<String, Object>> appsFlyer = AppsFlyerLib.getInstance().trackedEvents;
    private LuaState lua;

    @Before
    public void launchCorona() {
        lua = Robolectric.buildActivity(CoronaActivity.class).create().get().getLuaState();
        // These lists are static and outlive a test; clearing them keeps the exact-list assertions
        // below valid.
        TrackingIO.sent.clear();
        ReYunTrack.sent.clear();
        appsFlyer.clear();
        // The spy's fields are static too; resetting them to null lets
        // onlineDoesNothingWhenServiceUnavailable detect any call at all.
        UnicornSpy.userInfo = null;
        UnicornSpy.source = null;
    }

    @Test
    public void loginAndRegisterPassAccountIdToBothTrackers() {
        call(lua, "spLogin", "u1");
        call(lua, "spRegister", "u1");
        // TrackingIO records both calls in call order, while ReYunTrack is expected to get only
        // the register call.
        assertEquals(List.of("setLoginSuccessBusiness(u1)", "setRegisterWithAccountID(u1)"), TrackingIO.sent);
        assertEquals(List.of("setRegisterWithAccountID(u1)"), ReYunTrack.sent);
        assertEquals(Map.of("event", "af_login", "af_customer_user_id", "u1"), appsFlyer.get(0));
    }

    @Test
    public void paySendsRevenueCurrencyAndOrderOnUiThread() throws Exception {
        // The pay call runs on a separate thread, and the test expects nothing recorded until the
        // main looper is idled, so the tracking is posted there.
        Thread script = new Thread(() -> call(lua, "spPay", 4.99, "o-9"));
        script.start();
        script.join();
        assertTrue(appsFlyer.isEmpty() && TrackingIO.sent.isEmpty());
        shadowOf(getMainLooper()).idle();
        // AppsFlyer is expected to receive the revenue as a float in USD, while TrackingIO is
        // expected to receive the same amount in CNY with the payment channel.
        assertEquals(4.99f, appsFlyer.get(0).get("af_revenue"));
        assertEquals("USD", appsFlyer.get(0).get("af_currency"));
        assertEquals(List.of("setPayment(o-9, GooglePlay, CNY, 4.99)"), TrackingIO.sent);
    }

    @Test
    public void onlineOpensServiceWindowWithQuotedUserDataAndVipCappedAt10() throws Exception {
        Unicorn.initSdk();
        // The user id carries a quote, so reading it back through JSONArray proves the user data
        // is valid JSON. The last argument, "300", is expected to come out as VIP level 10.
        call(lua, "online", "a\"1", "n", "r", "s", "15", "300");
        assertEquals("a\"1", new JSONArray(UnicornSpy.userInfo.data).getJSONObject(0).getString("value"));
        assertEquals("返回", UnicornSpy.source.title);
        assertEquals(10, UnicornSpy.source.vipLevel);
    }

    @Test
    public void onlineDoesNothingWhenServiceUnavailable() {
        // Without Unicorn.initSdk() the service counts as unavailable, and neither the user info
        // nor the window may be set.
        call(lua, "online", "a", "n", "r", "s", "1", "0");
        assertNull(UnicornSpy.userInfo);
        assertNull(UnicornSpy.source);
    }

    @Test
    public void getAppIdReturnsManifestInteger() {
        call(lua, "getAppId");
        assertEquals(10086, lua.toInteger(-1));
    }

    @Test
    public void tableArgumentToLoginRaisesLuaErrorBeforeTracking() {
        // Map.of() is neither String nor Number, so call pushes a table; the error must come
        // before any tracker is reached.
        assertThrows(LuaRuntimeException.class, () -> call(lua, "spLogin", Map.of()));
        assertTrue(appsFlyer.isEmpty() && TrackingIO.sent.isEmpty());
    }
}
