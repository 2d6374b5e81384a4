// Stand-in for Google Play services' advertising-id client (an AAR, not served as a jar): it hands
// out one advertising id per installation, kept in the app's preferences.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        SharedPreferences store = context.getSharedPreferences("adid_settings", Context.MODE_PRIVATE);
        String id = store.getString("adid_key", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString("adid_key", id).apply();
        }
        return new Info(id);
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
