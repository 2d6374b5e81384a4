/*
 * Creates one instance from a factory on first use and caches it; getSingleTon is synchronized, so
 * the factory runs once unless it returns null.
 */
package com.dc.angry.base.global;

import com.dc.angry.base.arch.func.Func0;

public class InstanceProvider<T> {
    private final Func0<T> factory;
    private volatile T instance;

    public InstanceProvider(Func0<T> factory) {
        this.factory = factory;
    }

    public synchronized T getSingleTon() {
        if (instance == null) {
            instance = factory.call();
        }
        return instance;
    }
}
