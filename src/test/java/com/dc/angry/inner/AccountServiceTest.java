/*
 * Runs IAccountService against a GatewayServer on the configured port and checks the user-center
 * paths the requests reach. register() fetches the email captcha that the server's UserCenter
 * keeps in its MAILBOX and signs the user up with it. Failures come back from await as the
 * exception, so code() reads the DcEx code.
 */
package com.dc.angry.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.bean.service.login.UserInfoData;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.IAccountService;
import com.dc.angry.api.service.external.IDeviceService;
import com.dc.angry.api.service.external.ILoginService.UserInfo;
import com.dc.angry.api.service.helper.ILoginHelper;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.Tasks;
import com.dc.angry.base.task.ITask;
import com.dc.angry.inner.service.helper.LoginHelper;
import com.dc.angry.stub.gateway.GatewayServer;
import com.dc.angry.stub.gateway.UserCenter;
import com.dc.angry.utils.sp.PreferManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    private final GatewayServer server = new GatewayServer();

    @Before
    public void startServer() throws Exception {
        server.start(GatewayServer.configuredPort());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @SuppressWarnings("unchecked")
    private static <T> T await(ITask<T> task) throws Exception {
        return (T) Tasks.await(task);
    }

    private static int code(ITask<?> task) throws Exception {
        // The cast through Object lets any result be cast to DcEx; a success here makes the cast
        // throw and the test fail.
        return ((DcEx) (Object) await(task)).getCode();
    }

    /**
     * Uses the captcha mailed to the address, password pw1 and display name Ann.
     */
    private static UserInfo register(IAccountService account, String email) throws Exception {
        await(account.getCaptchaFromEmail(email, 1));
        return await(account.registerAccountFromEmail(email, UserCenter.MAILBOX.get(email), "pw1", "register", "Ann"));
    }

    /**
     * Path of the newest request the server received; throws if there is none.
     */
    private String lastPath() {
        List<JSONObject> received = server.received();
        return received.get(received.size() - 1).getString("path");
    }

    @Test
    public void emailRegisterLoginAndTokenLoginGoToUserCenterV4() throws Exception {
        IAccountService account = ServiceFinderProxy.findService(IAccountService.class);
        UserInfo registered = register(account, "ann@example.com");
        UserInfo signedIn = await(account.emailLogin("ann@example.com", "pw1"));
        assertEquals(registered.userId, signedIn.userId);
        assertEquals(signedIn.token, PreferManager.get("angry_user_token", ""));
        // Token login with the stored token returns the same user through the v4 FastLogin path.
        assertEquals(registered.userId, await(account.tokenLogin()).userId);
        assertEquals("/usercenter-v4/usercenter/client/FastLogin", lastPath());
        UserInfoData data = await(account.queryUserInfo());
        assertEquals("ann@example.com", data.email);
        String deviceId = ServiceFinderProxy.findService(IDeviceService.class).getDcDeviceId();
        assertTrue(await(account.getEmailListByDeviceId(deviceId)).contains("ann@example.com"));
        account.deleteToken();
        // After deleteToken, token login fails with BAD_TOKEN.
        assertEquals(UserCenter.BAD_TOKEN, code(account.tokenLogin()));
    }

    @Test
    public void userCenterV3ServesTheCallsOnceTheHelperSaysV3AndTheServiceStartsAgain() throws Exception {
        ((LoginHelper) ServiceFinderProxy.findService(ILoginHelper.class)).onServiceLoad(new LoginHelper.Config());
        // With LoginHelper reloaded from a default Config, the account service has to start again
        // before calls switch from /usercenter-v4/ to /usercenter/.
        IAccountService account = ServiceFinderProxy.findService(IAccountService.class);
        ((IServiceLifecycle<?>) account).onServiceStart();
        register(account, "v3@example.com");
        assertEquals("/usercenter/usercenter/client/EmailRegister", lastPath());
    }

    @Test
    public void wrongPasswordUnknownEmailAndCaptchaMismatchFailWithTheServersCode() throws Exception {
        IAccountService account = ServiceFinderProxy.findService(IAccountService.class);
        register(account, "bob@example.com");
        assertEquals(UserCenter.WRONG_PASSWORD, code(account.emailLogin("bob@example.com", "nope")));
        assertEquals(UserCenter.UNKNOWN_EMAIL, code(account.emailLogin("nobody@example.com", "pw1")));
        await(account.getCaptchaFromEmail("cy@example.com", 1));
        // A captcha was issued for cy, but "x" is passed instead of it.
        assertEquals(UserCenter.CAPTCHA_MISMATCH, code(account.registerAccountFromEmail("cy@example.com", "x", "pw", "register", "Cy")));
    }
}
