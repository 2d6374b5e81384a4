/*
 * Module registry that ServiceContainer loads by class name; it supplies one provider and no type
 * paths.
 */
package com.dc.angry.gen;

import com.dc.angry.abstraction.impl.log.Provider$com$dc$angry$abstraction$impl$log$AKLogger;
import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry for the abstraction module: AKLogger. Its defines map is always empty.
 */
public class GenManager$abstraction implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new empty map on each call, so this module adds no entries to the container's
        // type-to-path map.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // A new provider object on each call; the container asks once per module while it starts.
        return new IGenProvider[]{
                new Provider$com$dc$angry$abstraction$impl$log$AKLogger()
        };
    }
}
