/*
 * Empty implementation of IUserService, marked by ServiceProvider for registration under that
 * interface; it declares no members.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(IUserService.class)
public class UserService implements IUserService {
}
