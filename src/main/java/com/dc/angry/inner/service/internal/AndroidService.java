/*
 * Holds five Event objects: two sticky, for application create and protocol agreement, and three
 * plain ones for activity create, resume and pause. The Android activity callbacks feed the plain
 * events and also track the current activity. ILifeCycle exposes the events for subscribing, and
 * ILifeCycleDispatcher exposes only onAgreeProtocol for firing. Start must run before any activity
 * callback can arrive, because it is what registers this object with the Application.
 */
package com.dc.angry.inner.service.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.dc.angry.api.service.IServiceLifecycle;
import com.dc.angry.api.service.ServiceFinderProxy;
import com.dc.angry.api.service.internal.IAndroidService;
import com.dc.angry.api.service.internal.IDeviceInnerService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action0;
import com.dc.angry.base.arch.action.Action1;
import com.dc.angry.utils.common.Utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the app's activities and hands their lifecycle to the services that subscribe.
 * onApplicationCreate and onAgreeProtocol are sticky: a later subscriber runs at once.
 * onApplicationCreate fires when this service starts, in Application.onCreate; so does onAgreeProtocol
 * (with true) when the agreement was stored on an earlier launch.
 */
@ServiceProvider(IAndroidService.class)
public class AndroidService implements IServiceLifecycle<Object>, IAndroidService, Application.ActivityLifecycleCallbacks {

    private final Event<Object> onApplicationCreate = new Event<>(true);
    private final Event<Activity> onCreate = new Event<>(false);
    private final Event<Object> onResume = new Event<>(false);
    private final Event<Object> onPause = new Event<>(false);
    private final Event<Boolean> onAgreeProtocol = new Event<>(true);
    /**
     * Volatile so any thread reading getActivity sees the latest write. It can be null before the
     * first activity is created and after the current one is destroyed.
     */
    private volatile Activity mActivity;

    @Override
    public void onServiceLoad(Object config) {
    }

    @Override
    public void onServiceStart() {
        // Registration comes before the sticky dispatches; a subscriber to onApplicationCreate
        // receives it now, or at once when it subscribes later.
        getApplication().registerActivityLifecycleCallbacks(this);
        onApplicationCreate.dispatch(null);
        IDeviceInnerService deviceInnerService = ServiceFinderProxy.findService(IDeviceInnerService.class);
        if (deviceInnerService != null && deviceInnerService.isAgreeProtocol()) {
            onAgreeProtocol.dispatch(true);
        }
    }

    @Override
    public void onServiceUnload() {
        getApplication().unregisterActivityLifecycleCallbacks(this);
    }

    private final ILifeCycle lifeCycle = new ILifeCycle() {
        @Override
        public IEvent0 getOnApplicationCreate() {
            return onApplicationCreate;
        }

        @Override
        public IEvent1<Activity> getOnCreate() {
            return onCreate;
        }

        @Override
        public IEvent0 getOnResume() {
            return onResume;
        }

        @Override
        public IEvent0 getOnPause() {
            return onPause;
        }

        @Override
        public IEvent1<Boolean> getOnAgreeProtocol() {
            return onAgreeProtocol;
        }
    };

    @Override
    public ILifeCycle getLifeCycle() {
        return lifeCycle;
    }

    @Override
    public ILifeCycleDispatcher getLifeCycleDispatcher() {
        // The lambda implements the interface's single method by returning onAgreeProtocol, so
        // callers can fire the agreement event. Because that event is sticky, services that
        // subscribe afterwards still receive the value.
        return () -> onAgreeProtocol;
    }

    @Override
    public Context getContext() {
        return getApplication();
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public Application getApplication() {
        return Utils.getApp();
    }

    @Override
    public String getPackageName() {
        return getApplication().getPackageName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivity = activity;
        onCreate.dispatch(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mActivity = activity;
        onResume.dispatch(null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        onPause.dispatch(null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the current one. For example, if A is
        // created, then B is created (current is B), then A is destroyed, the current activity
        // stays B.
        if (mActivity == activity) {
            mActivity = null;
        }
    }

    /**
     * One type serves as a no-argument event, a one-argument event and a dispatcher. Subscribing
     * and recording the fired state share the object's lock, so a sticky replay and a dispatch
     * cannot interleave their updates to fired and last.
     */
    private static class Event<T> implements IEvent0, IEvent1<T>, IDispatcher<T> {
        private final List<Action1<T>> actions = new CopyOnWriteArrayList<>();
        private final boolean sticky;
        private volatile boolean fired;
        private T last;

        Event(boolean sticky) {
            this.sticky = sticky;
        }

        @Override
        public void subscribe(Action0 action) {
            subscribe(value -> action.call());
        }

        @Override
        public synchronized void subscribe(Action1<T> action) {
            actions.add(action);
            // For a sticky event that has fired, the new action runs at once with the last value.
            // Plain events never set fired, so late subscribers get nothing until the next
            // dispatch.
            if (fired) {
                action.call(last);
            }
        }

        @Override
        public void dispatch(T value) {
            // fired takes the sticky flag, so a plain event stays unfired after dispatch, while a
            // sticky one remembers its value for later subscribers. Only this bookkeeping runs
            // under the lock.
            synchronized (this) {
                fired = sticky;
                last = value;
            }
            // The actions run outside the lock, over the list's snapshot at loop start. An action
            // that subscribes during dispatch does not break the loop, but the new action is not
            // called by this pass.
            for (Action1<T> action : actions) {
                action.call(value);
            }
        }
    }
}
