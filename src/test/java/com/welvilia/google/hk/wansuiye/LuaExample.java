package com.welvilia.google.hk.wansuiye;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.ansca.corona.CoronaActivity;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.LuaRuntimeException;
import com.naef.jnlua.LuaState;
import com.reyun.sdk.ReYunTrack;
import com.reyun.sdk.TrackingIO;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Does Corona's part: launches the app's CoronaActivity under Robolectric (so the start registers the Lua
 * functions), calls each function as a script would, and prints what came back and what the trackers and the
 * customer service received.
 */
public class LuaExample {
    public static void main(String[] args) throws Exception {
        // Robolectric's sandbox reads the context class loader's jars; add androidx.test's monitor (unpacked
        // from its aar by the build, as for the tests).
        URLClassLoader classes = (URLClassLoader) Thread.currentThread().getContextClassLoader();
        List<URL> urls = new ArrayList<>(Arrays.asList(classes.getURLs()));
        urls.add(new File("target/aar/monitor.jar").toURI().toURL());
        Thread.currentThread().setContextClassLoader(new URLClassLoader(urls.toArray(new URL[0]), classes));
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // Robolectric's looper threads never end, so exit here.
        System.exit(result.wasSuccessful() ? 0 : 1);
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

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() {
            LuaState lua = Robolectric.buildActivity(CoronaActivity.class).create().get().getLuaState();
            call(lua, "spRegister", "player-7");
            call(lua, "spLogin", "player-7");
            call(lua, "spPay", 4.99, "order-1");
            System.out.println();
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
        }
    }
}
