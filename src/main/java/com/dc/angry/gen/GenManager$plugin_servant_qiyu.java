/*
 * Module registry loaded by ServiceContainer from the name in the config; it supplies one provider
 * and nothing for the type paths.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_servant_qiyu.Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry for the Qiyu customer-service plugin.
 */
public class GenManager$plugin_servant_qiyu implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new empty map on each call, so no type path comes from this module.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Built again on each call; the container calls init on the provider during run.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_servant_qiyu$QiyuCustomerService()
        };
    }
}
