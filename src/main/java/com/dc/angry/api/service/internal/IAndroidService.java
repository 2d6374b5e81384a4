/*
 * Gives services the Android context, the current activity and the application. It also offers
 * lifecycle events to subscribe to and a dispatcher for the agree-protocol event. Events can only
 * be subscribed to, and agree-protocol is the only one with a dispatcher, so it is the one event a
 * service can raise.
 */
package com.dc.angry.api.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;

/**
 * The app and its activities, and the lifecycle events that the services follow.
 */
public interface IAndroidService {
    ILifeCycle getLifeCycle();

    ILifeCycleDispatcher getLifeCycleDispatcher();

    Context getContext();

    Activity getActivity();

    Application getApplication();

    String getPackageName();

    interface ILifeCycle {
        IEvent0 getOnApplicationCreate();

        IEvent1<Activity> getOnCreate();

        IEvent0 getOnResume();

        IEvent0 getOnPause();

        /**
         * Carries the Boolean that the agree-protocol dispatcher sends out.
         */
        IEvent1<Boolean> getOnAgreeProtocol();
    }

    interface ILifeCycleDispatcher {
        IDispatcher<Boolean> getOnAgreeProtocol();
    }

    interface IEvent0 {
        void subscribe(Action0 action);
    }

    interface IEvent1<T> {
        void subscribe(Action1<T> action);
    }

    interface IDispatcher<T> {
        void dispatch(T value);
    }
}
