/*
 * Event and purchase tracking calls, where the second variants add callback and partner string
 * maps, plus getAdjustId, which answers an id string.
 */
package com.dc.angry.api.service.external;

import java.util.Map;

public interface IAdjustMonitor {
    void trackEvent(String eventId);

    void trackEvent2(String eventId, Map<String, String> callbackParams, Map<String, String> partnerParams);

    void trackPurchase(String eventToken, float revenue, String currency);

    void trackPurchase2(String eventToken, float revenue, String currency, Map<String, String> callbackParams, Map<String, String> partnerParams);

    String getAdjustId();
}
