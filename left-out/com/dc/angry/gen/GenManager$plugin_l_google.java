/*
 * Registers the google_login module's providers with the surrounding service framework through
 * IGenManager. It declares no type-to-string definitions. It hands back three provider objects,
 * one for each imported Provider class.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.google_login.core.Provider$com$dc$angry$google_login$core$GoogleThirdSdkService;
import com.dc.angry.google_login.login.Provider$com$dc$angry$google_login$login$GoogleLoginService;
import com.dc.angry.google_login.login.Provider$com$dc$angry$google_login$login$GoogleSocialLoginService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_l_google implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // Each call builds a new empty map, so a caller that adds entries changes only its own
        // copy.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        return new IGenProvider[]{
                new Provider$com$dc$angry$google_login$login$GoogleLoginService(),
                new Provider$com$dc$angry$google_login$core$GoogleThirdSdkService(),
                new Provider$com$dc$angry$google_login$login$GoogleSocialLoginService()
        };
    }
}
