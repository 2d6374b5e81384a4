/*
 * Keeps observers in a map keyed by random UUID strings, and notify passes each message to every
 * observer registered at that moment. A key returned by observe is the only handle for removing
 * that observer. The map is locked for every change, but observers are called outside the lock.
 */
package com.dc.angry.inner.service.external;

import com.alibaba.fastjson.JSONObject;
import com.dc.angry.api.service.external.INotifyService;
import com.dc.angry.base.apt.ano.ServiceProvider;
import com.dc.angry.base.arch.action.Action3;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Hands every notification to each observer, in the order they observed; an observer stays until
 * its key is removed.
 */
@ServiceProvider(INotifyService.class)
public class NotifyService implements INotifyService {

    /**
     * A LinkedHashMap keeps registration order, which sets the order in which notify calls
     * observers.
     */
    private final Map<String, Action3<String, String, JSONObject>> observers = new LinkedHashMap<>();

    @Override
    public void notify(String sender, String message, JSONObject params) {
        ArrayList<Action3<String, String, JSONObject>> current;
        // Observers run on a snapshot taken outside the lock, so one can observe or remove during
        // a notification without blocking or changing the map under iteration. Its change takes
        // effect from the next notify.
        synchronized (observers) {
            current = new ArrayList<>(observers.values());
        }
        for (Action3<String, String, JSONObject> observer : current) {
            observer.call(sender, message, params);
        }
    }

    @Override
    public void remove(String key) {
        synchronized (observers) {
            // An unknown or already-removed key changes nothing.
            observers.remove(key);
        }
    }

    @Override
    public String observe(Action3<String, String, JSONObject> action) {
        // Every call gets a fresh key, so observing the same action twice makes it fire twice per
        // notification.
        String key = UUID.randomUUID().toString();
        synchronized (observers) {
            observers.put(key, action);
        }
        return key;
    }
}
