/*
 * Empty implementation of IDCEventManagerService, marked by ServiceProvider for registration under
 * that interface; it declares no members.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IDCEventManagerService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IDCEventManagerService.class)
public class DCEventManagerService implements IDCEventManagerService {
}
