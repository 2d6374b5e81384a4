/*
 * Logs in through the social login service registered under "pgs" with a set-up Robolectric
 * activity, and checks the token it answers, the login info it keeps, and the failure when its
 * client id is empty. login() returns whatever the task delivered before await returned, so both
 * tests rely on the login finishing at once.
 */
package com.dc.angry.google_pgs_login.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dc.angry.abstraction.impl.login.BaseSocialLoginService;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.external.ILoginService;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.api.service.external.ISocialLoginService.UidAndToken;
import com.dc.angry.base.ex.DcEx;
import com.dc.angry.base.task.IAwait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePGSLoginTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ISocialLoginService social = ServiceFinderProxy.findService(ISocialLoginService.class, "pgs");

    /**
     * Holds a UidAndToken or the error, and stays null if neither was delivered by the time await
     * returned.
     */
    private Object login() {
        Object[] outcome = new Object[1];
        social.login(activity).await(new IAwait<UidAndToken>() {
            public void onSuccess(UidAndToken value) { outcome[0] = value; }
            public void onError(Throwable e) { outcome[0] = e; }
        });
        return outcome[0];
    }

    @Test
    public void loginAnswersServerAuthCodeAndKeepsIt() {
        // The login service under the same key wraps the very same social instance.
        BaseSocialLoginService login = (BaseSocialLoginService) ServiceFinderProxy.findService(ILoginService.class, "pgs");
        assertSame(social, login.getSocialLoginService());
        // Expects type id 149, an empty uid and a token starting with "4/", and getLoginInfo must
        // return this same object.
        UidAndToken token = (UidAndToken) login();
        assertEquals("149", token.typeId);
        assertEquals("", token.uid);
        assertTrue(token.token.startsWith("4/"));
        assertSame(token, social.getLoginInfo());
    }

    @Test
    public void loginWithoutClientIdFailsAsSocialError() {
        ((GooglePGSSocialLoginService) social).onServiceLoad(new GooglePGSSocialLoginService.Config(""));
        // After reloading with an empty client id, login fails with the SOCIAL_ERROR code and no
        // login info is kept.
        DcEx ex = (DcEx) login();
        assertEquals(ISocialLoginService.SocialExFactory.SOCIAL_ERROR.create().getCode(), ex.getCode());
        assertEquals(null, social.getLoginInfo());
    }
}
