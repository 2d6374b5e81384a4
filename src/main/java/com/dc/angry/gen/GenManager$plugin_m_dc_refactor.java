/*
 * Module registry loaded by class name from the config's module list; it supplies one provider and
 * no type paths.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_m_dc_refactor.Provider$com$dc$angry$plugin_m_dc_refactor$BigDataMonitorService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry for the big-data monitor plugin.
 */
public class GenManager$plugin_m_dc_refactor implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new empty map on each call, so no type gets a path from this module.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Built again on each call; the container calls init on the provider during run.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_m_dc_refactor$BigDataMonitorService()
        };
    }
}
