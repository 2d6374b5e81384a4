/*
 * Registers the IEngineLogService implementation. The class body is empty, so the interface
 * supplies everything.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IEngineLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IEngineLogService.class)
public class EngineLogService implements IEngineLogService {
}
