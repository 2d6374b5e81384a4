/*
 * Every call answers an ITask. Sign-ins answer ILoginService.UserInfo with the id and token, calls
 * without a result answer AngryVoid, and queryUserInfo answers the stored account details.
 */
package com.dc.angry.api.service.external;

import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.task.ITask;

import java.util.List;

/**
 * The signed-in user's account at the user center: email sign-up and sign-in, the kept token,
 * email binding, third-party binding and unregistering.
 */
public interface IAccountService {
    ITask<ILoginService.UserInfo> tokenLogin();

    void deleteToken();

    ITask<ILoginService.UserInfo> refreshUserToken();

    ITask<AngryVoid> getCaptchaFromEmail(String email, int type);

    /**
     * Sign-up takes the emailed captcha along with the password, an operation string and a user
     * name.
     */
    ITask<ILoginService.UserInfo> registerAccountFromEmail(String email, String captcha, String password, String operation, String userName);

    ITask<ILoginService.UserInfo> emailLogin(String email, String password);

    ITask<AngryVoid> accountBindEmail(String email, String captcha);

    /**
     * Changing the bound email needs a code for the current address and a code for the new
     * address.
     */
    ITask<AngryVoid> changeBindEmail(String email, String emailCode, String newEmail, String newEmailCode);

    ITask<AngryVoid> resetPasswordByEmail(String email, String captcha, String password, int type);

    /**
     * Answers the email addresses linked to the given device id.
     */
    ITask<List<String>> getEmailListByDeviceId(String deviceId);

    ITask<Boolean> checkEmailIsBind(String email);

    ITask<AngryVoid> checkOldMailCaptcha(String email, String captcha);

    ITask<UserInfoData> queryUserInfo();

    ITask<AngryVoid> bind(String account);

    ITask<List<String>> getBindingList();

    /**
     * revokeUnregisterAccount undoes an unregister request.
     */
    ITask<AngryVoid> unregisterAccount();

    ITask<AngryVoid> revokeUnregisterAccount();
}
