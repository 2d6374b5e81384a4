// Stand-in for Corona's environment (Corona's Android host, not served as a jar): holds the running
// CoronaActivity and the runtime listeners, and tells them when that activity loads the Lua runtime.
package com.ansca.corona;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CoronaEnvironment {
    private static final List<CoronaRuntimeListener> listeners = new CopyOnWriteArrayList<>();
    private static CoronaActivity coronaActivity;

    private CoronaEnvironment() {
    }

    public static CoronaActivity getCoronaActivity() {
        return coronaActivity;
    }

    public static Context getApplicationContext() {
        return coronaActivity == null ? null : coronaActivity.getApplicationContext();
    }

    public static void addRuntimeListener(CoronaRuntimeListener listener) {
        listeners.add(listener);
    }

    static void loaded(CoronaActivity activity, CoronaRuntime runtime) {
        coronaActivity = activity;
        for (CoronaRuntimeListener listener : listeners) {
            listener.onLoaded(runtime);
        }
    }
}
