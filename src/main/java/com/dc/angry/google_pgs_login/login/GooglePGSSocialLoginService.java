/*
 * Signs in through Play Games by requesting server-side access for the configured client id, and
 * resolves the pending await with a uid-and-token object. onServiceLoad must run before login,
 * because login reads the client id from config. The last successful result is kept for
 * getLoginInfo. Logout, user-state listening and activity results do nothing here.
 */
package com.dc.angry.google_pgs_login.login;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.dc.angry.api.interfaces.ISocialLifecycle;
import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.external.ISocialLoginService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.manager.AbstractAwaitManager;
import com.dc.angry.base.proxy.IUserStateListener;
import com.dc.angry.base.task.IAwait;
import com.dc.angry.base.task.ITask;
import com.dc.angry.base.task.Tasker;
import com.dc.angry.utils.log.Agl;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;

@ServiceProvider(extra = "pgs", value = ISocialLoginService.class)
public class GooglePGSSocialLoginService implements ISocialLifecycle, IServiceLifecycle<GooglePGSSocialLoginService.Config> , ISocialLoginService {
    private Config config;
    private UidAndToken loginInfo;
    /**
     * login pushes each await here so the completion listener can finish it with withSuccess or
     * withError; makeException supplies the cancel-type error for this manager.
     */
    private final AbstractAwaitManager<UidAndToken> mLoginAwaitManager = new AbstractAwaitManager<UidAndToken>() {
        @Override
        public Throwable makeException() {
            return SocialExFactory.SOCIAL_CANCEL.create(808003);
        }
    };

    @Override
    public void onServiceLoad(Config config) {
        this.config = config;
    }

    @Override
    public UidAndToken getLoginInfo() {
        return loginInfo;
    }

    @Override
    public ITask<UidAndToken> login(Activity activity) {
        // The await is pushed before the request starts, so it is already registered when the
        // listener fires and calls the manager.
        return Tasker.empty().hookMap((Object notUse, IAwait<UidAndToken> await)->{
            mLoginAwaitManager.push(await);
            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(activity);
            // In the Play Games API the second argument is forceRefreshToken, and a successful
            // task's result is the server auth code string.
            gamesSignInClient.requestServerSideAccess(config.mClientId, false)
                    .addOnCompleteListener(task -> {
                        Agl.d("requestServerSideAccess!!!!");
                        if (task.isSuccessful()) {
                            // Also stored in loginInfo, so getLoginInfo returns the latest
                            // success; a failure leaves the previous value in place.
                            UidAndToken token = loginInfo = new UidAndToken(
                                    "149",
                                    "",
                                    task.getResult()
                            );
                            mLoginAwaitManager.withSuccess(token);
                        } else {
                            mLoginAwaitManager.withError(SocialExFactory.SOCIAL_ERROR.create(task.getException()));
                            Agl.d("serverAuthToken error!!!!");
                        }
                    });

        }).toTask();
    }


    /**
     * Nothing is handled here, because the sign-in result arrives through the task listener in
     * login.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public Action0 registerUserStateListener(IUserStateListener listener) {
        // The listener is never stored, and the returned unregister action does nothing.
        return ()-> {

        };
    }

    @Override
    public void logout(Activity activity) {

    }

    @Override
    public boolean isTourist() {
        // Always false: this service has no guest mode.
        return false;
    }

    @Override
    public void onServiceStart() {

    }

    @Override
    public void onServiceUnload() {

    }

    /**
     * Built by fastjson from the plugin config, and the JSON key "client_id" fills mClientId.
     */
    static class Config {
        private final String mClientId;

        @JSONCreator
        public Config(@JSONField(name = "client_id") String clientId) {
            this.mClientId = clientId;
        }
    }
}
