/*
 * Registers the plugin_lsm_facebook module in two ways. A static initializer binds a short name to
 * IFacebookMonitor through ExternalApiMapper. The IGenManager methods return an empty definitions
 * map plus five provider objects, covering the social login, share, monitor, login and core
 * packages.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.base.global.ExternalApiMapper;
import com.dc.angry.plugin_lsm_facebook.core.Provider$com$dc$angry$plugin_lsm_facebook$core$FacebookThirdSdkService;
import com.dc.angry.plugin_lsm_facebook.login.Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookLoginService;
import com.dc.angry.plugin_lsm_facebook.login.Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookSocialLoginService;
import com.dc.angry.plugin_lsm_facebook.monitor.IFacebookMonitor;
import com.dc.angry.plugin_lsm_facebook.monitor.Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService;
import com.dc.angry.plugin_lsm_facebook.share.Provider$com$dc$angry$plugin_lsm_facebook$share$FacebookShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lsm_facebook implements IGenManager {

    static {
        // A static block runs once, when the JVM initializes this class, and that happens before
        // any instance exists. So the "FacebookMonitor" binding is in place by the time
        // getServiceProviders can be called. The name is the interface's simple name without its
        // leading I.
        ExternalApiMapper.map("FacebookMonitor" , IFacebookMonitor.class);
    }

    @Override
    public Map<Type, String> getServiceDefines() {
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // FacebookMonitorService is listed among the login, share and core providers. Every call
        // builds new instances of all five.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookSocialLoginService(),
                new Provider$com$dc$angry$plugin_lsm_facebook$share$FacebookShareService(),
                new Provider$com$dc$angry$plugin_lsm_facebook$monitor$FacebookMonitorService(),
                new Provider$com$dc$angry$plugin_lsm_facebook$login$FacebookLoginService(),
                new Provider$com$dc$angry$plugin_lsm_facebook$core$FacebookThirdSdkService()
        };
    }
}
