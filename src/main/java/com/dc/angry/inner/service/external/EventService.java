/*
 * Registers the IEventService implementation. Its empty body leaves everything to the interface.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEventService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IEventService.class)
public class EventService implements IEventService {
}
