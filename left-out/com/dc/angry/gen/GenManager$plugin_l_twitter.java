/*
 * Supplies IGenManager with the plugin_l_twitter providers, which come from its login, core and
 * share packages. The definitions map is always empty, so this module adds providers only and
 * defines no type names.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_l_twitter.core.Provider$com$dc$angry$plugin_l_twitter$core$TwitterThirdSdkService;
import com.dc.angry.plugin_l_twitter.login.Provider$com$dc$angry$plugin_l_twitter$login$TwitterLoginService;
import com.dc.angry.plugin_l_twitter.login.Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService;
import com.dc.angry.plugin_l_twitter.share.Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_l_twitter implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A new HashMap is made per call, so changes by one caller never show up in another call's
        // result.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Four providers are constructed anew on each call, and the array holds them in the order
        // listed, from the login provider first to the share provider last.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_l_twitter$login$TwitterLoginService(),
                new Provider$com$dc$angry$plugin_l_twitter$login$TwitterSocialLoginService(),
                new Provider$com$dc$angry$plugin_l_twitter$core$TwitterThirdSdkService(),
                new Provider$com$dc$angry$plugin_l_twitter$share$TwitterShareService()
        };
    }
}
