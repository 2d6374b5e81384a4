package com.welvilia.google.hk.wansuiye;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.ansca.corona.CoronaActivity;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaRuntimeException;
import com.naef.jnlua.LuaState;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.reyun.sdk.ReYunTrack;
import com.reyun.sdk.TrackingIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;

/**
 * Does Corona's part: launches the app's CoronaActivity (so the start registers the Lua functions), calls
 * each function as a script would, and prints what came back and what the trackers and the customer service
 * received. Run: mvn -B -q test -Dtest=LuaExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.qiyukf.unicorn.api", shadows = LuaExample.UnicornSpy.class)
public class LuaExample {
    /**
     * Keeps the user info and consult source the customer service is given, in place of its window.
     */
    @Implements(Unicorn.class)
    public static class UnicornSpy {
        static YSFUserInfo userInfo;
        static ConsultSource source;

        @Implementation
        protected static void setUserInfo(YSFUserInfo info) {
            userInfo = info;
        }

        @Implementation
        protected static void openServiceActivity(Context context, String title, ConsultSource consultSource) {
            source = consultSource;
        }
    }

    /**
     * Calls wansuiye[name](args) as a script would, leaving its first result on top; a String or Number
     * argument is pushed as such, any other as a table.
     */
    static void call(LuaState lua, String name, Object... args) {
        lua.getGlobal("wansuiye");
        lua.getField(-1, name);
        for (Object arg : args) {
            if (arg instanceof String) {
                lua.pushString((String) arg);
            } else if (arg instanceof Number) {
                lua.pushNumber(((Number) arg).doubleValue());
            } else {
                lua.newTable();
            }
        }
        lua.call(args.length, 1);
    }

    @Test
    public void run() {
        LuaState lua = Robolectric.buildActivity(CoronaActivity.class).create().get().getLuaState();
        call(lua, "spRegister", "player-7");
        call(lua, "spLogin", "player-7");
        call(lua, "spPay", 4.99, "order-1");
        System.out.println();
        Unicorn.initSdk(); // as when the player agrees to the protocol
        call(lua, "online", "player-7", "Hero \"Zed\"", "r-1", "s-3", 15, 300);
        call(lua, "getAppId");
        System.out.println("wansuiye.getAppId() returned " + lua.toInteger(-1));
        try {
            call(lua, "spLogin", new HashMap<>());
        } catch (LuaRuntimeException e) {
            System.out.println("wansuiye.spLogin({}) raised: " + e.getMessage());
        }
        shadowOf(getMainLooper()).idle();
        System.out.println("TrackingIO received: " + TrackingIO.sent);
        System.out.println("ReYunTrack received: " + ReYunTrack.sent);
        System.out.println("AppsFlyer received: " + AppsFlyerLib.getInstance().trackedEvents);
        System.out.println("Qiyu was given user " + UnicornSpy.userInfo.userId + " " + UnicornSpy.userInfo.data
                + "\nand asked to open its window under \"" + UnicornSpy.source.title + "\" at VIP level "
                + UnicornSpy.source.vipLevel);
    }
}
