/*
 * Builds the payload of init events, a duration and an init id, and sends it through
 * AKLogger.event with action type init. The error variant adds the throwable's message and, for a
 * DcEx, its code.
 */
package com.dc.angry.abstraction.impl.log.operator;

import com.dc.angry.abstraction.impl.log.AKLogger;
import com.dc.angry.base.ex.DcEx;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs the steps of the SDK's initialization as AKLogger events of type init.
 */
public class InitEventDelegate {

    public static void logClientInvokeEvent(String eventKey, long duration, String initId) {
        AKLogger.event(EventActionType.init, eventKey, data(duration, initId));
    }

    public static void logClientErrorEvent(Throwable throwable, String eventKey, long duration, String initId) {
        Map<String, Object> data = data(duration, initId);
        // String.valueOf turns a null message into the text null instead of failing.
        data.put("error", String.valueOf(throwable.getMessage()));
        if (throwable instanceof DcEx) {
            data.put("code", ((DcEx) throwable).getCode());
        }
        AKLogger.event(EventActionType.init, eventKey, data);
    }

    private static Map<String, Object> data(long duration, String initId) {
        // Each event gets a new map, so the error path can add keys without touching another
        // event's data.
        Map<String, Object> data = new HashMap<>();
        data.put("duration", duration);
        data.put("init_id", initId);
        return data;
    }
}
