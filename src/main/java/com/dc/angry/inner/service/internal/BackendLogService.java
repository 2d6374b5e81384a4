/*
 * Empty implementation of IBackendLogService, marked by ServiceProvider for registration under
 * that interface; it declares no members.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IBackendLogService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IBackendLogService.class)
public class BackendLogService implements IBackendLogService {
}
