/*
 * Lists the plugin_l_qq providers for IGenManager. There are no service definitions, and there are
 * three provider objects for the social login, login and share provider classes imported above.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQLoginService;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQShareService;
import com.dc.angry.plugin_l_qq.Provider$com$dc$angry$plugin_l_qq$QQSocialLoginService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_l_qq implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Each call builds a fresh array with new provider instances, so two calls never share
        // provider objects.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_l_qq$QQSocialLoginService(),
                new Provider$com$dc$angry$plugin_l_qq$QQLoginService(),
                new Provider$com$dc$angry$plugin_l_qq$QQShareService()
        };
    }
}
