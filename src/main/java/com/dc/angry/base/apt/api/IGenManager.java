package com.dc.angry.base.apt.api;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * One module's registry: the paths of the service types it defines and its providers.
 */
public interface IGenManager {
    Map<Type, String> getServiceDefines();

    IGenProvider[] getServiceProviders();
}
