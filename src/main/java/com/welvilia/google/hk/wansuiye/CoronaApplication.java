package com.welvilia.google.hk.wansuiye;

import android.app.Application;

import com.ansca.corona.CoronaEnvironment;
import com.dc.angry.base.container.ServiceContainer;
import com.naef.jnlua.NamedJavaFunction;
import com.zendabex.base.AppIdLuaFunction;

/**
 * The app's start: it starts the SDK's service container and, when Corona loads the Lua runtime,
 * registers the app's Lua functions in the library table "wansuiye".
 */
public class CoronaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceContainer.start(this);
        CoronaEnvironment.addRuntimeListener(runtime -> {
            runtime.getLuaState().register("wansuiye", new NamedJavaFunction[]{new LoginLuaFunction(),
                    new OnlineLuaFunction(), new RegisterLuaFunction(), new TrackPayFunction(),
                    new AppIdLuaFunction()});
            runtime.getLuaState().pop(1);
        });
    }
}
