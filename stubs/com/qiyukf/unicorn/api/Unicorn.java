// Stand-in for the Qiyu customer-service SDK (an AAR, not served as a jar): it keeps the options,
// language, user info (refused when its data is no JSON array) and unread count it is given, and
// opens its own plain service window.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.content.Intent;

import com.qiyukf.nimlib.sdk.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class Unicorn {
    /**
     * Failure codes of setUserInfo: the SDK is not initialised, this user info is set already, or
     * its data is no JSON array.
     */
    public static final int CODE_NOT_INITIALISED = 1000;
    public static final int CODE_SAME_USER_INFO = 701;
    public static final int CODE_BAD_USER_DATA = 400;

    private static final List<UnreadCountChangeListener> listeners = new ArrayList<>();
    private static YSFOptions options;
    private static boolean initialised;
    private static YSFUserInfo userInfo;
    private static int unreadCount;
    public static Locale locale;

    /**
     * Configures the SDK for the app; it serves only after initSdk().
     */
    public static void config(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader imageLoader) {
        options = ysfOptions;
        initialised = false;
        userInfo = null;
        unreadCount = 0;
        listeners.clear();
    }

    public static void initSdk() {
        initialised = options != null;
    }

    public static boolean isServiceAvailable() {
        return initialised;
    }

    public static void setLocalLanguage(String language, String country) {
        locale = new Locale(language, country);
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void setUserInfo(YSFUserInfo info, RequestCallback<Void> callback) {
        if (!initialised) {
            callback.onFailed(CODE_NOT_INITIALISED);
        } else if (userInfo != null && Objects.equals(userInfo.userId, info.userId) && Objects.equals(userInfo.data, info.data)) {
            callback.onFailed(CODE_SAME_USER_INFO);
        } else if (!isJsonArray(info.data)) {
            callback.onFailed(CODE_BAD_USER_DATA);
        } else {
            userInfo = info;
            callback.onSuccess(null);
        }
    }

    private static boolean isJsonArray(String data) {
        try {
            new JSONArray(data);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public static void logout() {
        userInfo = null;
    }

    /**
     * Opens the service window for the user set, under the title.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ServiceWindowActivity.class)
                .putExtra(ServiceWindowActivity.EXTRA_TITLE, title)
                .putExtra(ServiceWindowActivity.EXTRA_USER_ID, userInfo == null ? null : userInfo.userId);
        context.startActivity(intent);
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        if (add) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    /**
     * Stands for staff messages arriving: they raise the unread count, and the listeners are told.
     */
    public static void receiveMessages(int count) {
        unreadCount += count;
        for (UnreadCountChangeListener listener : new ArrayList<>(listeners)) {
            listener.onUnreadCountChange(unreadCount);
        }
    }
}
