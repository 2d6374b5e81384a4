package com.dc.angry.abstraction.impl.login;

import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;

/**
 * A login through a third party: the platform's social login service, the sender its events are
 * notified as and its provider name. The fields are set by the plugin's provider.
 */
public abstract class BaseSocialLoginService implements ILoginService {
    public IAndroidService mAndroidService;
    public INotifyService mNotifyService;
    public IUserService mUserService;
    public ILoginHelper mLoginHelper;

    public abstract ISocialLoginService getSocialLoginService();

    protected abstract String getSender();

    protected abstract String getServiceProvider();
}
