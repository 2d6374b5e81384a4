/*
 * Declares UtilityService, with no members of its own, as the IUtilityService provider.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.service.external.IUtilityService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IUtilityService.class)
public class UtilityService implements IUtilityService {
}
