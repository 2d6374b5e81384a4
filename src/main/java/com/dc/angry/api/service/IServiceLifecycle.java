/*
 * Callbacks that a container gives a service: load with a config, start, and unload.
 */
package com.dc.angry.api.service;

public interface IServiceLifecycle<C> {
    void onServiceLoad(C config);

    void onServiceStart();

    void onServiceUnload();
}
