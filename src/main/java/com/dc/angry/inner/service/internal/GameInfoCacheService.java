/*
 * Empty class that implements no interface, so ServiceProvider registers it under its own class.
 */
package com.dc.angry.inner.service.internal;

import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(GameInfoCacheService.class)
public class GameInfoCacheService {
}
