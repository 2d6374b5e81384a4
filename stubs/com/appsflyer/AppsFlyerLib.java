// Stand-in for the AppsFlyer attribution SDK (not served as a jar): a plain tracking service that
// records the events it is sent and hands out one AppsFlyer id per installation.
package com.appsflyer;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /**
     * What trackEvent was sent, oldest first: each entry holds "event" and the event's values.
     */
    public final List<Map<String, Object>> trackedEvents = new ArrayList<>();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public synchronized void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Map<String, Object> event = new HashMap<>(eventValues);
        event.put("event", eventName);
        trackedEvents.add(event);
    }

    public String getAppsFlyerUID(Context context) {
        android.content.SharedPreferences store = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = store.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + UUID.randomUUID().getMostSignificantBits();
            store.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
