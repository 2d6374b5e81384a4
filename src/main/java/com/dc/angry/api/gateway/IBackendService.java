/*
 * Answers an implementation of the given backend interface for callers to use.
 */
package com.dc.angry.api.gateway;

public interface IBackendService {
    <T> T getService(Class<T> serviceClass);
}
