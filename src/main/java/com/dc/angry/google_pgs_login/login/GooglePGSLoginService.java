/*
 * Registers the login service under the "pgs" extra and hands social sign-in to
 * mGoogleSocialLoginService, which its provider class injects. The lifecycle hooks do nothing, and
 * the two overrides return the fixed sender and provider tags.
 */
package com.dc.angry.google_pgs_login.login;

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.ano.ServiceProvider;

@ServiceProvider(extra = "pgs", value = ILoginService.class)
public class GooglePGSLoginService extends BaseSocialLoginService implements IServiceLifecycle<Object> {

    /**
     * Package-private so the provider class in this package can assign it; it stays null until
     * that injection runs.
     */
    ISocialLoginService mGoogleSocialLoginService;

    @Override
    public ISocialLoginService getSocialLoginService(){
        return mGoogleSocialLoginService;
    }
    @Override
    public void onServiceLoad(Object config) {

    }

    @Override
    public void onServiceStart() {

    }

    @Override
    public void onServiceUnload() {

    }

    @Override
    protected String getSender() {
        return "PGS";
    }

    @Override
    protected String getServiceProvider() {
        return "pgs";
    }
}
