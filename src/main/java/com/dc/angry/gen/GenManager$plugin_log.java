/*
 * Module registry loaded by ServiceContainer from the name in the config, supplying one provider
 * and nothing for the type paths.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_log.Provider$com$dc$angry$plugin_log$LogServiceImpl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry for the log plugin: the log service behind AKLogger.
 */
public class GenManager$plugin_log implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // Empty, so this module maps no service type to a path.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Built again on each call; the container calls init on the provider while it starts.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_log$LogServiceImpl()
        };
    }
}
