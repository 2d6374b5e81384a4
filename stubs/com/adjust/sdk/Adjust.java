// Stand-in for the Adjust SDK (an AAR, not served as a jar): a plain tracking service that records
// what it is sent and hands out an adid once its first session has started.
package com.adjust.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Adjust {
    public static final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public static final List<AdjustAdRevenue> trackedAdRevenues = new ArrayList<>();
    public static AdjustConfig config;
    public static String pushToken;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    /**
     * A resume after onCreate starts a session; the first session creates the device's adid.
     */
    public static void onResume() {
        if (config != null && getAdid() == null) {
            store().edit().putString("adid", UUID.randomUUID().toString().replace("-", "")).apply();
        }
    }

    public static void onPause() {
    }

    public static synchronized void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }

    public static synchronized void trackAdRevenue(AdjustAdRevenue adRevenue) {
        trackedAdRevenues.add(adRevenue);
    }

    public static String getAdid() {
        return config == null ? null : store().getString("adid", null);
    }

    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    private static SharedPreferences store() {
        return config.context.getSharedPreferences("adjust", Context.MODE_PRIVATE);
    }
}
