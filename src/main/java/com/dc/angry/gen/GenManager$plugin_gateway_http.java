/*
 * Module registry that ServiceContainer loads by class name; it supplies one provider and no type
 * paths.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_gateway_http.Provider$com$dc$angry$plugin_gateway_http$HttpGatewayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry for the HTTP gateway plugin. Its defines map is always empty.
 */
public class GenManager$plugin_gateway_http implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new empty map on each call, so no types are mapped to paths here.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Built again on each call; the container calls init on this provider to get its metadata.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_gateway_http$HttpGatewayService()
        };
    }
}
