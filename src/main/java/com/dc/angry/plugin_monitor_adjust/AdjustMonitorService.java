/*
 * Connects the host's services to the Adjust SDK. Lifecycle events forward resume and pause to
 * Adjust, and agreement to the protocol creates Adjust from the loaded Config, sends the install
 * event once and starts fetching the Adjust ID. The ID is cached in a field and in preferences.
 * While Adjust has none, a main-looper handler asks again every 5 seconds. The first ID that comes
 * from the SDK is reported to the big-data monitor. Tracked events and purchases all carry the
 * device id plus optional callback and partner parameters. onServiceLoad must run before
 * onServiceStart, because the agreement callback reads config.
 */
package com.dc.angry.plugin_monitor_adjust;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.Util;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.abstraction.impl.log.operator.AdEventDelegate;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAdjustMonitor;
import com.dc.angry.api.service.external.IBigDataMonitorService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.utils.log.Agl;
import com.dc.angry.utils.sp.PreferManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@ServiceProvider(IAdjustMonitor.class)
public class AdjustMonitorService implements IServiceLifecycle<AdjustMonitorService.Config>, IAdjustMonitor {

    /**
     * Preference key for the first Adjust ID obtained; getAdjustId reads it before asking the SDK.
     */
    public static final String ADJUST_MONITOR_ID = "adjust_monitor_id";

    private Config config;
    IAndroidService mAndroidService;
    IBigDataMonitorService mBigDataMonitorService;
    IDeviceInnerService mDeviceInnerService;

    IDeviceService mDeviceService;

    /**
     * Cached Adjust ID; once it is non-empty it short-circuits both getAdjustId and the polling
     * handler.
     */
    private String mAdjustId;

    /**
     * Polls Adjust on the main looper until an ID appears; arg1 carries the attempt count, which
     * is only logged.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A message still queued after the ID was found elsewhere ends here, so the ID is not
            // reported twice.
            if (!TextUtils.isEmpty(mAdjustId))
                return;

            mAdjustId = Adjust.getAdid();
            int count = msg.arg1;
            Agl.d("AdjustMonitorService handleMessage count: %s", count);
            if (!TextUtils.isEmpty(mAdjustId)) {
                addClientSdkEvent();
                PreferManager.set(ADJUST_MONITOR_ID, mAdjustId);
                Agl.d("AdjustMonitorService handleMessage mAdjustId: %s", mAdjustId);
            } else {
                // Re-queues with the count raised by one after 5 s, with no upper bound: starting
                // from getAdjustDelayed, attempts fall at about 1.5 s, 6.5 s and 11.5 s, and so on
                // until Adjust returns an ID.
                Message message = mHandler.obtainMessage();
                message.what = 17;
                message.arg1 = count + 1;
                mHandler.sendMessageDelayed(message, 5000);
            }
        }
    };

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public void onServiceStart() {
        if (mAndroidService != null) {
            mAndroidService.getLifeCycle().getOnApplicationCreate().subscribe(() -> {
                // Copies the device's mainland-China flag into Adjust's Util when the application
                // is created.
                Util.isChineseMainland = mDeviceInnerService.isChineseMainland();
            });
            mAndroidService.getLifeCycle().getOnResume().subscribe(() -> {
                Agl.d("AdjustMonitorService Adjust.onResume");
                Adjust.onResume();
            });
            mAndroidService.getLifeCycle().getOnPause().subscribe(Adjust::onPause);
            // Adjust is created only here, on protocol agreement; the install event and the ID
            // polling follow it, so both need the SDK to exist first.
            mAndroidService.getLifeCycle().getOnAgreeProtocol().subscribe(isAgree -> {
                // is_product selects the production environment; otherwise events go to the
                // sandbox.
                AdjustConfig adjustConfig = new AdjustConfig(mAndroidService.getApplication(), config.mAppToken, config.isProduct ? AdjustConfig.ENVIRONMENT_PRODUCTION : AdjustConfig.ENVIRONMENT_SANDBOX, true);
                adjustConfig.setLogLevel(LogLevel.VERBOSE);
                Agl.d("AdjustMonitorService getOnAgreeProtocol  Adjust.onCreate");
                Adjust.onCreate(adjustConfig);
                // The adjust_first_open flag lets the install event go out once per stored
                // preferences; it is set only after trackEvent has been called.
                if (!PreferManager.get("adjust_first_open", false)) {
                    Agl.d("AdjustMonitorService dc_app_install %s", config.firstEventId);
                    trackEvent(config.firstEventId);
                    PreferManager.set("adjust_first_open", true);
                }
                getAdjustDelayed();
            });
        }

        // Ad revenue arrives scaled by a million: an amount of 2,500,000 is reported as 2.5 in the
        // given currency, with source admob_sdk.
        AdEventDelegate.adjustRegisterAdSuccess((amount, currencyCode) -> {
            // 1. 创建回传对象，并传入 ad revenue 的 source(ad revenue 渠道来源)等参数信息。
            AdjustAdRevenue adjustAdRevenue = new AdjustAdRevenue("admob_sdk");

            // 2. 设置 amount（Double 类型）信息，并且设置 currency 信息。
            adjustAdRevenue.setRevenue(amount / 1E06, currencyCode);

            // 3. 回传
            Adjust.trackAdRevenue(adjustAdRevenue);
        });

        String firebasePushToken = PreferManager.get("firebase_push_token", "");
        Agl.d("AdjustMonitorService Get FirebasePushToken " + firebasePushToken);
        // An empty string means no token was stored; only a non-empty token is passed to Adjust.
        if (!Objects.equals(firebasePushToken, ""))
            Adjust.setPushToken(firebasePushToken, this.mAndroidService.getContext());
    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    public void trackEvent(String eventId) {
        trackEvent2(eventId, null, null);
    }

    @Override
    public void trackEvent2(String eventId, Map<String, String> callbackParams, Map<String, String> partnerParams) {
        // Each event carries dc_device_id as its first callback parameter; null maps add nothing
        // more.
        AdjustEvent adjustEvent = new AdjustEvent(eventId);
        adjustEvent.addCallbackParameter("dc_device_id", mDeviceService.getDcDeviceId());
        if (callbackParams != null) {
            for (String key : callbackParams.keySet()) {
                adjustEvent.addCallbackParameter(key, callbackParams.get(key));
            }
        }
        if (partnerParams != null) {
            for (String key : partnerParams.keySet()) {
                adjustEvent.addPartnerParameter(key, partnerParams.get(key));
            }
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public void trackPurchase(String eventToken, float revenue, String currency) {
        trackPurchase2(eventToken, revenue, currency, null, null);
    }

    @Override
    public void trackPurchase2(String eventToken, float revenue, String currency, Map<String, String> callbackParams, Map<String, String> partnerParams) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        adjustEvent.addCallbackParameter("dc_device_id", mDeviceService.getDcDeviceId());
        // Same as trackEvent2, with revenue and currency set before the extra parameters are
        // added.
        adjustEvent.setRevenue(revenue, currency);
        if (callbackParams != null) {
            for (String key : callbackParams.keySet()) {
                adjustEvent.addCallbackParameter(key, callbackParams.get(key));
            }
        }
        if (partnerParams != null) {
            for (String key : partnerParams.keySet()) {
                adjustEvent.addPartnerParameter(key, partnerParams.get(key));
            }
        }
        Adjust.trackEvent(adjustEvent);
    }

    @Override
    public String getAdjustId() {
        if (!TextUtils.isEmpty(mAdjustId)) {
            return mAdjustId;
        }

        mAdjustId = PreferManager.get(ADJUST_MONITOR_ID, "");
        if (!TextUtils.isEmpty(mAdjustId)) {
            return mAdjustId;
        }

        mAdjustId = Adjust.getAdid();
        if (!TextUtils.isEmpty(mAdjustId)) {
            addClientSdkEvent();
            PreferManager.set(ADJUST_MONITOR_ID, mAdjustId);
        }

        return mAdjustId;
    }

    private void addClientSdkEvent() {
        Agl.d("AdjustMonitorService addClientSdkEvent");
        // Sent as client_sdk_event with event_name get_adjust_id; the ID goes inside a JSON string
        // payload, e.g. {"adjust_id":"abc"}.
        Map<String, Object> extensions = new HashMap<>();
        extensions.put("event_name", "get_adjust_id");
        JSONObject eventPayloads = new JSONObject();
        eventPayloads.put("adjust_id", mAdjustId);
        extensions.put("event_payload", eventPayloads.toJSONString());

        mBigDataMonitorService.doMonitor("client_sdk_event", extensions);
    }

    /**
     * Starts polling only when getAdjustId comes back empty; the first attempt runs 1.5 s later
     * with count 1.
     */
    public void getAdjustDelayed() {
        if (!TextUtils.isEmpty(getAdjustId())) {
            return;
        }
        Message message = mHandler.obtainMessage();
        message.what = 17;
        message.arg1 = 1;
        mHandler.sendMessageDelayed(message, 1500);
    }

    /**
     * Built by fastjson from the keys app_token, is_product and dc_app_installed; the last holds
     * the event token sent on first open.
     */
    static class Config {
        private final String mAppToken;
        private final boolean isProduct;
        private final String firstEventId;

        @JSONCreator
        Config(@JSONField(name = "app_token") String mAppToken,
               @JSONField(name = "is_product") boolean isProduct,
               @JSONField(name = "dc_app_installed")String firstEventId) {
            this.mAppToken = mAppToken;
            this.isProduct = isProduct;
            this.firstEventId = firstEventId;
        }
    }
}
