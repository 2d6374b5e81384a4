/*
 * Module registry loaded by ServiceContainer from the name in the config; it supplies a single
 * provider and no type paths.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_dc_protocol.Provider$com$dc$angry$plugin_dc_protocol$ProtocolService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry for the protocol plugin.
 */
public class GenManager$plugin_dc_protocol implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // Empty, so types from this module keep whatever path another module gave them, or "".
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Built again on each call; init on the provider yields the service metadata.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_dc_protocol$ProtocolService()
        };
    }
}
