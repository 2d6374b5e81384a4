/*
 * Reports one named event together with a map of extension values.
 */
package com.dc.angry.api.service.external;

import java.util.Map;

public interface IBigDataMonitorService {
    void doMonitor(String eventName, Map<String, Object> extensions);
}
