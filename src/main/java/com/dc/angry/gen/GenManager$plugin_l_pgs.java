/*
 * Registers the google_pgs_login providers for IGenManager. It returns an empty definitions map
 * and two provider objects, one for login and one for social login.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.google_pgs_login.login.Provider$com$dc$angry$google_pgs_login$login$GooglePGSLoginService;
import com.dc.angry.google_pgs_login.login.Provider$com$dc$angry$google_pgs_login$login$GooglePGSSocialLoginService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_l_pgs implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // Both providers are newly constructed on every call, so repeated calls return distinct
        // objects.
        return new IGenProvider[]{
                new Provider$com$dc$angry$google_pgs_login$login$GooglePGSLoginService(),
                new Provider$com$dc$angry$google_pgs_login$login$GooglePGSSocialLoginService()
        };
    }
}
