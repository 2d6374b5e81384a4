/*
 * Hands IGenManager the plugin_lp_wechat providers from its core, share, pay and login packages.
 * The module defines no service types of its own, so getServiceDefines yields an empty map and
 * getServiceProviders yields five provider objects.
 */
package com.dc.angry.gen;

import com.dc.angry.base.apt.api.IGenManager;
import com.dc.angry.base.apt.api.IGenProvider;
import com.dc.angry.plugin_lp_wechat.core.Provider$com$dc$angry$plugin_lp_wechat$core$WechatThirdService;
import com.dc.angry.plugin_lp_wechat.login.Provider$com$dc$angry$plugin_lp_wechat$login$WechatLoginService;
import com.dc.angry.plugin_lp_wechat.login.Provider$com$dc$angry$plugin_lp_wechat$login$WechatSocialLoginService;
import com.dc.angry.plugin_lp_wechat.pay.Provider$com$dc$angry$plugin_lp_wechat$pay$WechatPayService;
import com.dc.angry.plugin_lp_wechat.share.Provider$com$dc$angry$plugin_lp_wechat$share$WechatShareService;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GenManager$plugin_lp_wechat implements IGenManager {

    @Override
    public Map<Type, String> getServiceDefines() {
        // A fresh HashMap is returned each time, and nothing is shared between calls.
        return new HashMap<>();
    }

    @Override
    public IGenProvider[] getServiceProviders() {
        // The array is constructed anew on every call. The core provider WechatThirdService comes
        // first and the two login providers come last.
        return new IGenProvider[]{
                new Provider$com$dc$angry$plugin_lp_wechat$core$WechatThirdService(),
                new Provider$com$dc$angry$plugin_lp_wechat$share$WechatShareService(),
                new Provider$com$dc$angry$plugin_lp_wechat$pay$WechatPayService(),
                new Provider$com$dc$angry$plugin_lp_wechat$login$WechatSocialLoginService(),
                new Provider$com$dc$angry$plugin_lp_wechat$login$WechatLoginService()
        };
    }
}
