package com.welvilia.google.hk.wansuiye;

import android.app.Application;

import com.dc.angry.base.container.ServiceContainer;

/**
 * The app's start: it starts the SDK's service container.
 */
public class CoronaApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ServiceContainer.start(this);
    }
}
