/*
 * Exposes account operations (token login and refresh, email captcha, registration and login,
 * email binding and password reset, account binding, unregistering) by forwarding each call
 * unchanged to one AccountOperator picked when the service starts. onServiceStart asks
 * mLoginHelper whether the V4 user center is in use, builds either the V4 or V3 operator and calls
 * inject on it. Every account method then returns that operator's result as is, so onServiceStart
 * must run before any of them; until then mAccountOperator is null.
 */
package com.dc.angry.inner.service.external;

import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IUserService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;
import com.dc.angry.inner.service.helper.account.AccountOperator;
import com.dc.angry.inner.service.helper.account.AccountOperatorV3;
import com.dc.angry.inner.service.helper.account.AccountOperatorV4;

import java.util.List;

@ServiceProvider(IAccountService.class)
class AccountService implements IServiceLifecycle<Object>, IAccountService {

    /**
     * Of these four fields, only mLoginHelper is read in this class, and only in onServiceStart.
     */
    IDeviceService mDeviceService;
    IAndroidService mAndroidService;
    ILoginHelper mLoginHelper;
    IUserService mUserService;


    /**
     * Set once in onServiceStart and read by every account method; it stays null before that.
     */
    private AccountOperator mAccountOperator;

    @Override
    public void onServiceLoad(Object o) {

    }

    @Override
    public void onServiceStart() {
        // The V4 or V3 choice is made once per start; a later change in the helper's answer has no
        // effect until onServiceStart runs again.
        if (mLoginHelper.isV4UserCenter()) {
            mAccountOperator = new AccountOperatorV4();
        } else {
            mAccountOperator = new AccountOperatorV3();
        }
        // inject runs right after construction, before any call can reach the operator through the
        // methods below.
        mAccountOperator.inject();
    }

    @Override
    public ITask<ILoginService.UserInfo> tokenLogin() {
        return mAccountOperator.tokenLogin();
    }

    @Override
    public void deleteToken() {
        mAccountOperator.deleteToken();
    }


    @Override
    public ITask<ILoginService.UserInfo> refreshUserToken() {
        return mAccountOperator.refreshUserToken();
    }

    /**
     * Both arguments, including the int type, pass to the operator untouched; no check is made
     * here.
     */
    @Override
    public ITask<AngryVoid> getCaptchaFromEmail(String email, int type) {
        return mAccountOperator.getCaptchaFromEmail(email, type);
    }

    @Override
    public ITask<ILoginService.UserInfo> registerAccountFromEmail(String email, String captcha, String password, String operation, String userName) {
        return mAccountOperator.registerAccountFromEmail(email, captcha, password, operation, userName);
    }

    @Override
    public ITask<ILoginService.UserInfo> emailLogin(String email, String password) {
        return mAccountOperator.emailLogin(email, password);
    }

    @Override
    public ITask<AngryVoid> accountBindEmail(String email, String captcha) {
        return mAccountOperator.accountBindEmail(email, captcha);
    }

    @Override
    public ITask<AngryVoid> changeBindEmail(String email, String emailCode, String newEmail, String newEmailCode) {
        return mAccountOperator.changeBindEmail(email, emailCode, newEmail, newEmailCode);
    }

    @Override
    public ITask<AngryVoid> resetPasswordByEmail(String email, String captcha, String password, int type) {
        return mAccountOperator.resetPasswordByEmail(email, captcha, password, type);
    }

    /**
     * The device id is forwarded as given; an empty or null id reaches the operator unchanged.
     */
    @Override
    public ITask<List<String>> getEmailListByDeviceId(String deviceId) {
        return mAccountOperator.getEmailListByDeviceId(deviceId);
    }

    @Override
    public ITask<Boolean> checkEmailIsBind(String email) {
        return mAccountOperator.checkEmailIsBind(email);
    }

    @Override
    public ITask<AngryVoid> checkOldMailCaptcha(String email, String captcha) {
        return mAccountOperator.checkOldMailCaptcha(email, captcha);
    }

    @Override
    public ITask<UserInfoData> queryUserInfo() {
        return mAccountOperator.queryUserInfo();
    }

    @Override
    public ITask<AngryVoid> bind(String account) {
        return mAccountOperator.bind(account);
    }


    @Override
    public ITask<List<String>> getBindingList() {
        return mAccountOperator.getBindingList();
    }

    @Override
    public ITask<AngryVoid> unregisterAccount() {
        return mAccountOperator.unregisterAccount();
    }

    @Override
    public ITask<AngryVoid> revokeUnregisterAccount() {
        return mAccountOperator.revokeUnregisterAccount();
    }

    /**
     * Nothing is released here; the operator chosen at start stays assigned.
     */
    @Override
    public void onServiceUnload() {

    }


}
