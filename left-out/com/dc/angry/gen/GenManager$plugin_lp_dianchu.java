/*
 * Exposes the plugin_lp_dianchu providers to IGenManager, covering its core, login and pay
 * packages. The module contributes no service definitions. getServiceDefines returns an empty map,
 * and getServiceProviders returns five new provider instances.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_lp_dianchu.core.Provider$com$dc$angry$plugin_lp_dianchu$core$ChannelService;
import com.dc.angry.plugin_lp_dianchu.core.Provider$com$dc$angry$plugin_lp_dianchu$core$DianchuThirdSdkService;
import com.dc.angry.plugin_lp_dianchu.login.Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService;
import com.dc.angry.plugin_lp_dianchu.login.Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuSocialLoginService;
import com.dc.angry.plugin_lp_dianchu.pay.Provider$com$dc$angry$plugin_lp_dianchu$pay$DianchuPayService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lp_dianchu implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // The map is empty and newly built on each call, so callers may change it without
        // affecting later calls.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The array has five entries: two from core (ChannelService and DianchuThirdSdkService),
        // two from login and one from pay. Each is a distinct object per call.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuLoginService(),
                new Provider$com$dc$angry$plugin_lp_dianchu$core$ChannelService(),
                new Provider$com$dc$angry$plugin_lp_dianchu$login$DianchuSocialLoginService(),
                new Provider$com$dc$angry$plugin_lp_dianchu$pay$DianchuPayService(),
                new Provider$com$dc$angry$plugin_lp_dianchu$core$DianchuThirdSdkService()
        };
    }
}
