/*
 * Each public call builds a JSON body, picks an HTTP path, and passes both, with a reader
 * function, to send. send wraps them in a gateway request aimed at the service path fixed by the
 * subclass constructor, and sends it through the gateway service. It then checks the reply's code
 * and gives the reply's data object to the reader. Calls that return user info use keepUser as the
 * reader, so a successful login, registration or token refresh also stores the new token. inject
 * must run before any call's task executes, because send reads both service fields.
 */
package com.dc.angry.inner.service.helper.account;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.api.gateway.IBaseGatewayService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.IGatewayService;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.base.arch.AngryVoid;
import com.dc.angry.base.arch.func.Func1;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.global.constants.CONST_SERVER;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.sp.PreferManager;

import java.util.List;

/**
 * Sends each account call to the user center through the gateway. The user center answers
 * {"code", "info", "data"}; a non-zero code fails the call with a DcEx of that code. Each call
 * carries the DC device id. The signed-in user's token is kept under KEY_USER_TOKEN, where the
 * gateway reads it for the Authorization header.
 */
public abstract class AccountOperator {

    public static final String KEY_USER_TOKEN = "angry_user_token";

    /**
     * Paths under usercenter/client are this class's own. Quick login, bind and the binding list
     * use the gwPath constants from CONST_SERVER instead.
     */
    private static final String H_PATH_EMAIL_CAPTCHA = "usercenter/client/EmailCaptcha";
    private static final String H_PATH_EMAIL_REGISTER = "usercenter/client/EmailRegister";
    private static final String H_PATH_EMAIL_LOGIN = "usercenter/client/EmailLogin";
    private static final String H_PATH_REFRESH_TOKEN = "usercenter/client/RefreshToken";
    private static final String H_PATH_BIND_EMAIL = "usercenter/client/BindEmail";
    private static final String H_PATH_CHANGE_BIND_EMAIL = "usercenter/client/ChangeBindEmail";
    private static final String H_PATH_RESET_PASSWORD = "usercenter/client/ResetPassword";
    private static final String H_PATH_EMAIL_LIST = "usercenter/client/EmailListByDevice";
    private static final String H_PATH_CHECK_EMAIL_BIND = "usercenter/client/CheckEmailBind";
    private static final String H_PATH_CHECK_EMAIL_CAPTCHA = "usercenter/client/CheckEmailCaptcha";
    private static final String H_PATH_USER_INFO = "usercenter/client/UserInfo";
    private static final String H_PATH_UNREGISTER = "usercenter/client/Unregister";
    private static final String H_PATH_REVOKE_UNREGISTER = "usercenter/client/RevokeUnregister";

    /**
     * Set once by the subclass constructor; AccountOperatorV3 and AccountOperatorV4 differ only in
     * this value, which every request carries as its servicePath.
     */
    private final String mServicePath;
    private IGatewayService mGatewayService;
    private IDeviceService mDeviceService;

    /**
     * Package-private, so only classes in this package can extend it and choose the service path.
     */
    AccountOperator(String servicePath) {
        mServicePath = servicePath;
    }

    /**
     * Looks both services up through ServiceFinderProxy and stores them. Calling it again replaces
     * them with whatever the finder returns then. Until it runs, both fields are null and send's
     * first step would fail on the device id.
     */
    public void inject() {
        mGatewayService = ServiceFinderProxy.findService(IGatewayService.class);
        mDeviceService = ServiceFinderProxy.findService(IDeviceService.class);
    }

    /**
     * Sends an empty body; the server can tell who is calling from the token and the device id
     * header that send adds.
     */
    public ITask<ILoginService.UserInfo> tokenLogin() {
        return send(CONST_SERVER.gwPath.H_PATH_LOGINV4_QUICK_LOGIN, new JSONObject(), this::keepUser);
    }

    /**
     * Writes null under the token key; unlike the other calls, it makes no network request.
     */
    public void deleteToken() {
        PreferManager.set(KEY_USER_TOKEN, null);
    }

    public ITask<ILoginService.UserInfo> refreshUserToken() {
        return send(H_PATH_REFRESH_TOKEN, new JSONObject(), this::keepUser);
    }

    public ITask<AngryVoid> getCaptchaFromEmail(String email, int type) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("type", type);
        return send(H_PATH_EMAIL_CAPTCHA, body, data -> AngryVoid.instance);
    }

    public ITask<ILoginService.UserInfo> registerAccountFromEmail(String email, String captcha, String password, String operation, String userName) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("captcha", captcha);
        body.put("password", password);
        body.put("operation", operation);
        body.put("userName", userName);
        return send(H_PATH_EMAIL_REGISTER, body, this::keepUser);
    }

    public ITask<ILoginService.UserInfo> emailLogin(String email, String password) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("password", password);
        return send(H_PATH_EMAIL_LOGIN, body, this::keepUser);
    }

    public ITask<AngryVoid> accountBindEmail(String email, String captcha) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("captcha", captcha);
        return send(H_PATH_BIND_EMAIL, body, data -> AngryVoid.instance);
    }

    public ITask<AngryVoid> changeBindEmail(String email, String emailCode, String newEmail, String newEmailCode) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("captcha", emailCode);
        body.put("newEmail", newEmail);
        body.put("newCaptcha", newEmailCode);
        return send(H_PATH_CHANGE_BIND_EMAIL, body, data -> AngryVoid.instance);
    }

    public ITask<AngryVoid> resetPasswordByEmail(String email, String captcha, String password, int type) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("captcha", captcha);
        body.put("password", password);
        body.put("type", type);
        return send(H_PATH_RESET_PASSWORD, body, data -> AngryVoid.instance);
    }

    /**
     * Reads the "emails" array of data as a list of strings.
     */
    public ITask<List<String>> getEmailListByDeviceId(String deviceId) {
        JSONObject body = new JSONObject();
        body.put("deviceId", deviceId);
        return send(H_PATH_EMAIL_LIST, body, data -> data.getJSONArray("emails").toJavaList(String.class));
    }

    /**
     * The result is data's "bind" value as a Boolean object, not a primitive.
     */
    public ITask<Boolean> checkEmailIsBind(String email) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        return send(H_PATH_CHECK_EMAIL_BIND, body, data -> data.getBoolean("bind"));
    }

    public ITask<AngryVoid> checkOldMailCaptcha(String email, String captcha) {
        JSONObject body = new JSONObject();
        body.put("email", email);
        body.put("captcha", captcha);
        return send(H_PATH_CHECK_EMAIL_CAPTCHA, body, data -> AngryVoid.instance);
    }

    public ITask<UserInfoData> queryUserInfo() {
        return send(H_PATH_USER_INFO, new JSONObject(), data -> data.toJavaObject(UserInfoData.class));
    }

    public ITask<AngryVoid> bind(String account) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        return send(CONST_SERVER.gwPath.H_PATH_LOGINV4_BIND, body, data -> AngryVoid.instance);
    }

    /**
     * Reads the "accounts" array of data as a list of strings, in the order the server sent them.
     */
    public ITask<List<String>> getBindingList() {
        return send(CONST_SERVER.gwPath.H_PATH_LOGINV4_GET_BIND_LIST, new JSONObject(),
                data -> data.getJSONArray("accounts").toJavaList(String.class));
    }

    public ITask<AngryVoid> unregisterAccount() {
        return send(H_PATH_UNREGISTER, new JSONObject(), data -> AngryVoid.instance);
    }

    public ITask<AngryVoid> revokeUnregisterAccount() {
        return send(H_PATH_REVOKE_UNREGISTER, new JSONObject(), data -> AngryVoid.instance);
    }

    /**
     * Maps data onto ILoginService.UserInfo and stores its token before returning it. The store
     * happens inside the map step, so it runs only after the code check has passed.
     */
    private ILoginService.UserInfo keepUser(JSONObject data) {
        ILoginService.UserInfo userInfo = data.toJavaObject(ILoginService.UserInfo.class);
        PreferManager.set(KEY_USER_TOKEN, userInfo.token);
        return userInfo;
    }

    /**
     * The first step builds the request from mServicePath, the given httpPath, the body serialized
     * to JSON text, and a device id header taken from mDeviceService. taskMap passes that request
     * to the gateway's distribute, and map turns the reply into the result. For example,
     * checkEmailIsBind with the reply {"code":0,"data":{"bind":true}} yields true.
     */
    private <T> ITask<T> send(String httpPath, JSONObject body, Func1<JSONObject, T> read) {
        return Tasker.just(() -> {
            IBaseGatewayService.GatewayRequestInfo info = new IBaseGatewayService.GatewayRequestInfo();
            info.servicePath = mServicePath;
            info.httpPath = httpPath;
            info.setBody(body.toJSONString());
            info.getHeader().put(CONST_SERVER.gwHeader.SDK_DEVICE_ID, mDeviceService.getDcDeviceId());
            return info;
        }).taskMap(mGatewayService::distribute).map(res -> {
            // fastjson's getIntValue returns 0 for a missing "code", so a reply without a code is
            // treated as success. A reply {"code":1001,"info":"bad captcha"} fails with a DcEx
            // carrying 1001 and "bad captcha".
            JSONObject json = JSON.parseObject(res.body);
            int code = json.getIntValue("code");
            if (code != 0) {
                throw new DcEx(json.getString("info"), code, null, code, json.getString("info"));
            }
            // A missing or null "data" is replaced with an empty object, so readers that ignore
            // data, such as the AngryVoid ones, still succeed on a bare {"code":0}.
            JSONObject data = json.getJSONObject("data");
            return read.call(data == null ? new JSONObject() : data);
        }).toTask();
    }
}
