package com.dc.angry.abstraction.impl.log.operator;

import java.util.Map;

/**
 * The event payload of a pay in progress, which then replaces the package's event payload. No
 * pay flow is in this build, so there is none.
 */
public class BigDataPayEventDelegate {

    public static Map<String, Object> getEventPayload() {
        return null;
    }
}
